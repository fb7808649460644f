/*
 * Gson model of an electrical test report: each check maps a snake_case JSON key to an integer,
 * which stays 0 when the key is absent.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.SerializedName

class TestReport {
    @SerializedName("visual_check")
    var visualCheck = 0

    @SerializedName("correct_connections")
    var correctConnections = 0

    @SerializedName("earthing_connected")
    var earthingConnected = 0

    @SerializedName("insulation_resistance")
    var insulationResistance = 0

    @SerializedName("residual_operation")
    var residualOperation = 0

    @SerializedName("polarity")
    var polarity = 0

    @SerializedName("fault_loop")
    var faultLoop = 0

    
}
