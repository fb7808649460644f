/*
 * Gson model where only is_veecs and tanksize have explicit JSON names, and only tanksize carries
 * @Expose.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SWH {
    @SerializedName("is_veecs")
    var isVeecs = 0
    var purpose = 0
    var serial: String? = null
    var count = 0
    var claimed = 0

    @SerializedName("tanksize")
    @Expose
    var stcTankSize: String? = null

}
