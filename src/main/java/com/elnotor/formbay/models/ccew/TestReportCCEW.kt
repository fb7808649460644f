/*
 * Holds eight test-report flags from JSON, where a value of 1 means selected. loadTestReports
 * turns the selection into a bracketed index list in testReportItems, preferring an explicitly
 * passed list over the flags. isTestReportAvailable says whether any flag is set.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Arrays

class TestReportCCEW : BaseCCEW() {
    @Expose
    @SerializedName("earthing_connected")
    var earthingConnected = 0

    @Expose
    @SerializedName("residual_operation")
    var residualOperation = 0

    @Expose
    @SerializedName("insulation_resistance")
    var insulationResistance = 0

    @Expose
    @SerializedName("polarity")
    var polarity = 0

    @Expose
    @SerializedName("visual_check")
    var visualCheck = 0

    @Expose
    @SerializedName("complies_with_AS4509")
    var compliesWithAS4509 = 0

    @Expose
    @SerializedName("correct_connections")
    var correctConnections = 0

    @Expose
    @SerializedName("fault_loop")
    var faultLoop = 0

    @Transient
    var testReportItems: String? = null

    /**
     * Load all values from selected Test Reports
     *
     * @param testReportList selected Test Reports
     */
    fun loadTestReports(testReportList: ArrayList<Int>?) {
        // A null or empty list falls back to rebuilding the selection from the flags.
        if (testReportList != null && testReportList.isNotEmpty()) {
            // Arrays.toString gives text like "[1, 4]".
            testReportItems = Arrays.toString(testReportList.toTypedArray())
        } else {
            // Indices are added in field order, not numeric order. For example, earthingConnected,
            // residualOperation and polarity set to 1 give "[0, 4, 2]", and no flags set gives
            // "[]".
            val mTestReportList = ArrayList<Int>()
            if (earthingConnected == 1) {
                mTestReportList.add(0)
            }
            if (residualOperation == 1) {
                mTestReportList.add(4)
            }
            if (insulationResistance == 1) {
                mTestReportList.add(1)
            }
            if (polarity == 1) {
                mTestReportList.add(2)
            }
            if (visualCheck == 1) {
                mTestReportList.add(5)
            }
            if (compliesWithAS4509 == 1) {
                mTestReportList.add(6)
            }
            if (correctConnections == 1) {
                mTestReportList.add(3)
            }
            if (faultLoop == 1) {
                mTestReportList.add(7)
            }
            testReportItems = Arrays.toString(mTestReportList.toTypedArray())
        }
    }

    /**
     * Checks the any Test Reports are selected or not
     *
     * @return true or false
     */
    val isTestReportAvailable: Boolean
        get() = earthingConnected == 1 || residualOperation == 1 || insulationResistance == 1 || polarity == 1 || visualCheck == 1 || compliesWithAS4509 == 1 || correctConnections == 1 || faultLoop == 1
}
