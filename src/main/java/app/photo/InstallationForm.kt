/*
 * Holds the data of one installation job as mutable properties: the assigned installer, designer
 * and electrician, the site address and client, the panel, inverter, battery and solar water
 * heater equipment, and lists of equipment models. Nearly all values start empty, zero or null and
 * are filled by callers. The only logic is that setting formType clears the fresh flag, and the
 * init block gives equipmentList an empty list.
 */
package app.photo

import android.view.View
import com.elnotor.formbay.models.EquipModelNew
import com.elnotor.formbay.models.EquipmentModel

class InstallationForm {
    var jobAvailableBinary: String = ""
    var installer
            = 0
    var installerName: String? = null
    var designer: Int = 0
    var designerName: String? = null
    var electrician: Int = 0
    var electricianName: String? = null
    /**
     * Starts true and, with its private setter, can only be cleared by the formType setter;
     * nothing in this class sets it back to true.
     */
    var fresh: Boolean = true
        private set
    /**
     * Starts at -1, whereas the other numeric fields start at 0.
     */
    var installationType
            = -1
    var gst: Int = 0
    var unitNo: String? = null
    var streetNo: String? = null
    var streetName: String? = null
    var streetType: String? = null
    var subUrb: String? = null
    var stateCode: String? = null
    var postalCode: String? = null
    var latitude: String? = null
    var longitute: String? = null
    var formType
            = 0
        set(value) {
            // Any assignment clears fresh, even one that writes the value already held.
            field = value
            fresh = false
        }
    var address: String? = null
    var installationDate: String? = null
    var installationTimeStamp: Long = 0
    var firstName: String? = null
    var surName: String? = null
    var clientId: Int = 0
    var jobAvailable: Int = 0
    var phone: String? = null
    var deemingPeriod
            = 0
    var tankSize = 0
    var email: String? = null
    var subDomainName: String? = null
    var userName: String? = null

    var organizationName: String?=null
    /**
     * Readable anywhere but only writable from the same module.
     */
    var isSecondHand: Int=0
        internal set
    var streetTypeName: String?=null
    var isCommercialInt=0
    var isGridConnectedInt=0
    var nmi: String? = null
    var supplier: String? = null
    var supplierName: String? = null
    var abn: String? = null
    var addressType: String=""
    var addressTypeCode: String=""
    var ownerType: String?=null
    var signeeName: String?=null
    var signeePos: String?=null
    var swhPurpose
            = 0

    var swhpurposeIsclaimed = 0
    var swhpurposeSize: String? = null
    var swhpurposeTankserial: String? = null
    var swhpurposeHowmany: String? = null

    var isBatteryEnabled = false
    /**
     * Declared val with no other assignment, so it stays 0 for every instance.
     */
    val batteryMakeId = 0
    var installerOrerStatus: String? = null
    var designerOrerStatus: String? = null
    var electricianOrerStatus: String? = null
    var panelMakeId: Int = 0
    var panelMakeExpiryDate: Long = 0
    var panelMake: String? = null

    var panelModelId: Int = 0
    var panelModelExpiryDate: Long = 0
    var panelModel: String? = null

    var panelRatedPower = 0.0
    var panelWattage: String? = null

    var noOfPanels: Int = 0
    var totalPanelRating: String? = null
    var inverterMakeId: Int = 0
    var inverterMakeExpiryDate: Long = 0
    var inverterModelExpiryDate: Long = 0
    var inverterModelId: Int = 0

    var inverterSeriesId: Int = 0
    var inverterAcPower: String? = null

    var noOfInverter: Int = 0
    var batteryMake: String? = null
    var batteryModel: String? = null
    var batteryRatedPower = 0.0
    var batteryAcPower: String? = null
    var noOfBattery: Int = 0

    var expandableListChildView: View? = null

    var isTechnicianDetailVisible = false

    /**
     * Typed as a read-only List, so callers change it by assigning a new list rather than adding
     * to this one.
     */
    var equipmentList: List<EquipModelNew>
    var equipmentListBattery: ArrayList<EquipmentModel.EquipmentItemBatteryCreate>? = null
    var equipmentListSwh: ArrayList<EquipmentModel.EquipmentItemSWh>? = null

    var isPartOfAggregatedControl = 0
    var isManufacturerSettingChanged = 0


    init {
        equipmentList = ArrayList()
    }

    fun setStateName() {}

}
