/*
 * Records five special-condition flags as integers, where only the value 1 means a condition is
 * set. loadSpecialConditions turns either a caller-supplied index list or the set flags into
 * bracketed text, and isSpecialConditionAvailable reports whether any flag is set.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SpecialConditions : BaseCCEW() {

    @SerializedName("over_100_amps")
    @Expose
    var over100Amps: Int = 0

    @SerializedName("high_voltage")
    @Expose
    var highVoltage: Int = 0

    @SerializedName("hazardous_area")
    @Expose
    var hazardousArea: Int = 0

    @SerializedName("generator")
    @Expose
    var generator: Int = 0

    @SerializedName("unmetered_supply")
    @Expose
    var unMeteredSupply: Int = 0

    /**
     * Transient, so Gson's default settings leave this summary out of the JSON.
     */
    @Transient
    var specialConditions :String? = null


    fun isSpecialConditionAvailable() : Boolean{
        return (over100Amps == 1 || highVoltage == 1 || hazardousArea == 1 || generator ==1 || unMeteredSupply == 1)
    }

    /**
     * The derived indices match the companion constants. With highVoltage and generator set to 1
     * and no input list, the result is "[1, 3]"; a flag value such as 2 counts as unset.
     */
    fun loadSpecialConditions(it: ArrayList<Int>?) {
        if (it.isNullOrEmpty()) {
            val tempList = ArrayList<Int>()
            if (over100Amps == 1) { tempList.add(0) }
            if (highVoltage == 1) { tempList.add(1) }
            if (hazardousArea == 1) { tempList.add(2) }
            if (generator == 1) { tempList.add(3) }
            if (unMeteredSupply == 1) { tempList.add(4) }
            specialConditions = tempList.toTypedArray().contentToString()
            return
        }
        specialConditions = it.toTypedArray().contentToString()
    }

    companion object {
        const val OVER_100_AMPS = 0
        const val HIGH_VOLTAGE = 1
        const val HAZARDOUS_AREA = 2
        const val GENERATOR = 3
        const val UNMETERED_SUPPLY = 4
    }


}
