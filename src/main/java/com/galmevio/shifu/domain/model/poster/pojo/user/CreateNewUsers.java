package com.galmevio.shifu.domain.model.poster.pojo.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of clients.createClient: the id of the new client, null on failure.
 */
public class CreateNewUsers {

    @Expose
    @SerializedName("response")
    private Integer response;

    public Integer getResponse() {
        return response;
    }
}
