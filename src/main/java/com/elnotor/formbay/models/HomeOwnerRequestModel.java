/*
 * Holds a JSON response mapped by Gson: a message, a boolean taken from the status key and an
 * ophone value, each exposed through a read-only getter.
 */
package com.elnotor.formbay.models;

import com.google.gson.annotations.SerializedName;

public class HomeOwnerRequestModel {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private boolean responseStatus;

    @SerializedName("ophone")
    private String ophone;

    public String getMessage() {
        return message;
    }

    public String getOphone() {
        return ophone;
    }

    public boolean isStatus() {
        return responseStatus;
    }
}
