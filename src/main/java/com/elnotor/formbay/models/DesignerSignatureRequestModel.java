/*
 * Gson-decoded reply to a designer signature request: a phone number under the "ophone" key, a
 * message and a status flag.
 */
package com.elnotor.formbay.models;

import com.google.gson.annotations.SerializedName;

public class DesignerSignatureRequestModel {
    @SerializedName("ophone")
    private String designerPhoneNumber;

    @SerializedName("message")
    private String responseMessage;

    /**
     * Reads false when the key is absent, Gson's primitive default.
     */
    @SerializedName("status")
    private boolean responseStatus;

    public String getDesignerPhoneNumber() {
        return designerPhoneNumber;
    }

    public String getMessage() {
        return responseMessage;
    }

    public boolean isStatus() {
        return responseStatus;
    }
}
