/*
 * Holds a server reply to an onsite location check. Gson fills it from the keys status, msg and
 * distance, and it is read only through getters, since it has no setters.
 */
package com.elnotor.formbay.models;

import com.google.gson.annotations.SerializedName;

public class VerifyOnsiteLocation {
    @SerializedName("status")
    private boolean responseStatus;

    @SerializedName("msg")
    private String responseMessage;

    @SerializedName("distance")
    private double maxDistanceBetweenLocation;

    public boolean isResponseStatus() {
        return responseStatus;
    }

    public String getResponseMessage() {
        return responseMessage;
    }



    public double getMaxDistanceBetweenLocation() {
        return maxDistanceBetweenLocation;
    }
}
