/*
 * Holds the equipment section of a CCEW record as Gson-mapped fields plus nested sub-sections.
 * loadEquipment either copies a caller-supplied index list or, when none is given, derives one
 * from whichever sub-sections report content. It stores the result as bracketed text in
 * selectedEquipment, while isEquipmentAvailable runs the same per-section checks without building
 * a list.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EquipmentNew : BaseCCEW() {
    @SerializedName("comment")
    @Expose
    var comment: String? = null

    @SerializedName("count")
    @Expose
    var count: String? = null

    @SerializedName("rating")
    @Expose
    var rating: String? = null

    @SerializedName("switchboards")
    @Expose
    var switchboards: Switchboards? = Switchboards()

    @SerializedName("circuits")
    @Expose
    var circuits: Circuits? = Circuits()

    @SerializedName("lighting")
    @Expose
    var lighting: Lighting? = Lighting()

    @SerializedName("socket_outlets")
    @Expose
    var socketOutlets: SocketOutlets? = SocketOutlets()

    @SerializedName("appliances")
    @Expose
    var appliances: Appliances? = Appliances()
    /**
     * Bracketed text such as "[0, 3]" built by loadEquipment; it stays null until that runs.
     */
    var selectedEquipment : String? = null


    /**
     * A non-empty list is used as given, even if it names empty sections. With no list and only
     * lighting and appliances filled, the result is "[2, 4]"; with nothing filled it is "[]".
     */
    fun loadEquipment(it: ArrayList<Int>?) {
        if (it.isNullOrEmpty()) {
            val tempList = ArrayList<Int>()
            if (switchboards?.isSwitchboardsAvailable() == true) { tempList.add(SWITCHBOARD) }
            if (circuits?.isCircuitsAvailable() == true) { tempList.add(CIRCUITS) }
            if (lighting?.isLightingAvailable() == true) { tempList.add(
                LIGHTING) }
            if (socketOutlets?.isSocketOutletsAvailable() == true) { tempList.add(SOCKET_OUTLETS) }
            if (appliances?.isAppliancesAvailable == true) { tempList.add(APPLIANCES) }
            selectedEquipment = tempList.toTypedArray().contentToString()
            return
        }
        selectedEquipment = it.toTypedArray().contentToString()
    }

    fun isEquipmentAvailable(): Boolean {
        return (switchboards?.isSwitchboardsAvailable() == true || circuits?.isCircuitsAvailable() == true || lighting?.isLightingAvailable() == true || socketOutlets?.isSocketOutletsAvailable() == true || appliances?.isAppliancesAvailable == true)
    }

    companion object {
        const val SWITCHBOARD = 0
        const val CIRCUITS = 1
        const val LIGHTING = 2
        const val SOCKET_OUTLETS = 3
        const val APPLIANCES = 4
    }

}
