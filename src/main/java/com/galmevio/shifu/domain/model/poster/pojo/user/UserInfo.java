package com.galmevio.shifu.domain.model.poster.pojo.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseUserInfo;
import java.util.List;

/**
 * Answer of clients.getClientInfo.
 */
public class UserInfo {

    @Expose
    @SerializedName("response")
    private List<ResponseUserInfo> response;

    public List<ResponseUserInfo> getResponse() {
        return response;
    }
}
