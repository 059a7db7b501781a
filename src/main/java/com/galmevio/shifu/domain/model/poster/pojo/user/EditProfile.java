package com.galmevio.shifu.domain.model.poster.pojo.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of clients.updateClient and clients.changeClientBonus: the id of the client, null on failure.
 */
public class EditProfile {

    @Expose
    @SerializedName("response")
    private Integer response;

    public Integer getResponse() {
        return response;
    }
}
