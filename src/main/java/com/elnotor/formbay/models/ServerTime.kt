package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

/**
 * Body of GET server_time: the server's clock in seconds since the epoch.
 */
class ServerTime {
    @SerializedName("server_time")
    var serverTime: Long = 0
}
