/*
 * Holds one equipment entry whose nullable fields cover panel, inverter and battery attributes in
 * a single data class.
 */
package com.elnotor.formbay.models

data class EquipModelNew(var brand : String? = null,
                         var model : String? = null,
                         var count : String? = null,
                         var type : Int? = null,
                         @Transient var wattage : String? = null,
                         @Transient var selectedWattage : String? = null,
                         var series : String? = null,
                         var aggregated : Int? = null,
                         var setting : Int? = null
)
