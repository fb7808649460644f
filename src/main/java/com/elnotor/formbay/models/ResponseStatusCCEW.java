package com.elnotor.formbay.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PATCH form_details (CCEW update): "status" is a Boolean here, with the server's message.
 */
public class ResponseStatusCCEW {

    @SerializedName("status")
    private boolean responseStatus;

    @SerializedName("msg")
    private String message;

    public boolean getResponseStatus() {
        return responseStatus;
    }

    public String getMessage() {
        return message;
    }
}
