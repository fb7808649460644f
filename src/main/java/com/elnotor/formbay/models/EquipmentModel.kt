/*
 * Groups one mutable holder class per equipment kind, nested without inner, so each can be built
 * without an outer instance and none shares state.
 */
package com.elnotor.formbay.models

class EquipmentModel {

    class EquipmentItemPanel {
        var model: String? = null
        var brand: String? = null
        var count: Int = 0
        var type: Int = 0
    }

    class EquipmentItemInverter {
        var brand: String? = null
        var series: String? = null
        var model: String? = null
        var count: Int = 0
        var type: Int = 0
    }

    class EquipmentItemBattery {
        var type: Int = 0
        var brand: String? = null
        var model: String? = null
        var aggregated: Int = 0
        var setting: Int = 0
        var count: Int = 0
    }

    /**
     * Same fields as EquipmentItemBattery, except that count is nullable text rather than an Int
     * defaulting to 0.
     */
    class EquipmentItemBatteryCreate{
        var type: Int = 0
        var brand: String? = null
        var model: String? = null
        var aggregated: Int = 0
        var setting: Int = 0
        var count: String? = null
    }


    /**
     * Adds secondhand as an Int and tank size as text, alongside the common type, brand, model and
     * count.
     */
    class EquipmentItemSWh {
        var type: Int = 0
        var model: String? = null
        var brand: String? = null
        var secondhand: Int = 0
        var tanksize: String? = null
        var count: Int = 0
    }

    /**
     * Carries only the type and a deleted marker, with no brand, model or count.
     */
    class DeletedEquipmentBattery {
        var type: Int = 0
        var deleted: Int = 0
    }


}
