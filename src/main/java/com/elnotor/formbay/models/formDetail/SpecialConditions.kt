/*
 * Five integer condition flags that Gson maps from snake_case keys, each left at 0 when absent;
 * none carry @Expose.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.SerializedName

class SpecialConditions {
    @SerializedName("unmetered_supply")
    var unMeteredSupply = 0

    @SerializedName("over_100_amps")
    var over100Amps = 0

    @SerializedName("hazardous_area")
    var hazardousArea = 0

    @SerializedName("high_voltage")
    var highVoltage = 0

    @SerializedName("generator")
    var generator = 0


}
