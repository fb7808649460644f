/*
 * Flattens the nested sections of a Form (address, agent, client, customers, equipment,
 * installation, pv, team, job status, swh and required documents) into the form's own flat fields,
 * working in place on that instance. parseResponse is the entry point. It handles each section
 * behind a null check and finishes with loadRequiredDocument. That step rebuilds the companion's
 * shared requiredSubDocumentList and turns the required-document groups into JSON with Gson, so
 * after each call the list reflects only the form processed most recently.
 */
package com.elnotor.formbay.models

import com.google.gson.Gson

class FormResponse {

    /**
     * One required-document group: the main document id, read from the JSON object's key, plus its
     * integer sub-document ids. loadRequiredDocument serializes these objects with Gson.
     */
    class RequiredDocumentList {
        var id = 0
        val requiredSubDocumentList: ArrayList<Int> = ArrayList()
    }

    companion object {

        /**
         * Shared by every call and replaced at the start of each loadRequiredDocument. It holds
         * the sub-document ids as text and feeds form.requiredSubdocTypes.
         */
        private var requiredSubDocumentList: ArrayList<String>? = null
        /**
         * Type codes compared with each equipment element's type in parseResponse. Each code
         * selects which group of flat fields that entry fills.
         */
        private var EQUIPMENT_TYPE_PANEL = 0
        private var EQUIPMENT_TYPE_INVERTER = 1
        private var EQUIPMENT_TYPE_TANK = 2
        private var EQUIPMENT_TYPE_BATTERY = 3

        /**
         * Compared to form.formType ignoring case; only a match lets the pv section be copied.
         */
        private var FORMTYPE_PV = "pv"
        var FORMTYPE_CCEW = "ccew"

        /**
         * Each requireDocument element is read as a JSON object whose first key is a numeric main
         * id mapped to an array of sub-ids. For example, {"12":[3,4]} becomes a group with id 12
         * and sub-ids [3,4], and adds "3" and "4" to the shared list. It returns null when
         * requireDocument is null. An object with no keys makes first() throw, and a non-numeric
         * key throws NumberFormatException.
         */
        private fun loadRequiredDocument(form: Form): String? {

            val requiredDocument = form.requireDocument

            requiredSubDocumentList = ArrayList()

            val requiredDocumentList: MutableList<RequiredDocumentList>

            if (requiredDocument != null) {
                requiredDocumentList = mutableListOf()
                for (obj in requiredDocument) {
                    val data = obj.asJsonObject
                    val keySet = data.keySet()
                    val requiredDocObj = RequiredDocumentList()
                    // Only the first key of each object is read, so any further keys in the same
                    // object are ignored.
                    val mainDocId = keySet.first().toInt()
                    requiredDocObj.id = mainDocId

                    for (subDocId in data.getAsJsonArray(keySet.first())) {
                        requiredDocObj.requiredSubDocumentList.add(subDocId.asInt)
                        // toString gives the element's JSON text, so a numeric id stays as its
                        // digits, while a string element would keep its quotes.
                        requiredSubDocumentList!!.add(subDocId.toString().trim())
                    }
                    requiredDocumentList.add(requiredDocObj)
                }

                try {
                    // Sub-ids from all groups are joined with commas and duplicates are kept; for
                    // example, groups [3,4] and [4,7] give "3,4,4,7".
                    form.requiredSubdocTypes = requiredSubDocumentList!!.joinToString(",")
                } catch (e: Exception) {
                }

                return Gson().toJson(requiredDocumentList)
            }

            return null
        }

        /**
         * A null input returns null. Otherwise the same instance is changed and returned. Later
         * steps can overwrite fields written by earlier ones, so the order of the sections decides
         * which values win.
         */
        fun parseResponse(form: Form?): Form? {

            if (form == null){
                return null
            }

            if (form.address != null) {
                val address = form.address
                form.pcity = address?.city
                // The postcode is asserted non-null, so an address without a postcode throws
                // NullPointerException here.
                form.pPostalCode = address?.postcode!!
                form.pstate = address.state
                form.pStreetName = address.streetName
                form.pstreetNum = address.streetNumber
                form.pStreetTypeCode = address.streetType
                // The same source value goes to two fields: streetType fills both street fields,
                // and unitType fills both unit fields below.
                form.pStreetType = address.streetType
                form.punitType = address.unitType
                form.punitCode = address.unitType
                form.punitNum = address.unitNumber
            }

            val agent = form.agent
            if (agent != null) {
                form.groupId = agent.name
                form.subDomainName = agent.subdomain
            }

            val client = form.client
            if (client != null) {
                form.retailerCompany = client.company
                form.retailerEmail = client.email
                form.retailerLogo = client.logo
                form.retailerPhone = client.phone
                form.clientId = client.id
                form.retailerName = client.name

                // jobAvailable keeps its earlier value unless the client supplies jobsAvailable.
                if (client.jobsAvailable != null)
                    form.jobAvailable = client.jobsAvailable!!
            }

            if (form.customers != null) {
                if (form.customers?.owner != null) {
                    val owner = form.customers?.owner!!
                    form.oemail = owner.email
                    form.ofName = owner.fname
                    form.osName = owner.lname
                    form.ophone = owner.phone
                }
                if (form.customers?.partner != null) {
                    val partner = form.customers?.partner
                    form.partnerFName = partner?.fname
                    form.partnerSName = partner?.lname
                } else if (form.customers?.company != null) {
                    val company = form.customers?.company
                    form.abn = company?.abn
                    form.oemail = company?.email
                    form.ownerOrganisation = company?.name
                    form.ofName = company?.name
                    form.osName = ""
                    form.ophone = company?.phone
                    form.signeePos = company?.position
                    form.signeeName = company?.signee
                    form.ownerType = company?.type
                    // An empty or missing gst leaves form.gst unchanged. Text that is not a number
                    // throws NumberFormatException.
                    if (company!!.gst != null && company.gst != "")
                        form.gst = company.gst!!.toInt()
                }
            }

            // Counts from entries of the same type are added up, while brand, model and wattage
            // keep the last entry's values. Each flag makes the first entry of its type replace
            // the old count instead of adding to it. For example, panel entries with counts 10 and
            // 6 give npanels 16.
            if (form.equipment != null) {
                var setPanel = false
                var setInverter = false
                var setTank = false
                var setBattery = false

                for (ele in form.equipment!!) {
                    if (ele.type == EQUIPMENT_TYPE_PANEL) {
                        form.pnlBrand = ele.brand
                        form.pnlModel = ele.model
                        form.panelWattage = ele.wattage
                        if (setPanel) {
                            form.npanels = form.npanels + ele.count!!.toInt()
                        } else {
                            form.npanels = ele.count!!.toInt()
                            setPanel = true
                        }
                    }
                    if (ele.type == EQUIPMENT_TYPE_INVERTER) {
                        form.invBrand = ele.brand
                        form.invSeries = ele.series
                        form.invModel = ele.model
                        // Wattage is stored as kilowatts in text, so 5000 becomes "5.0". A null
                        // wattage gives the text "null".
                        form.inverterWattage = (ele.wattage?.toFloat()?.div(1000)).toString()
                        if (setInverter) {
                            form.nInverter = form.nInverter + ele.count!!.toInt()
                        } else {
                            form.nInverter = ele.count!!.toInt()
                            setInverter = true
                        }
                    }
                    // Tank entries write the same panel fields and npanels as panels do, but use
                    // their own flag. As a result, a panel count of 10 followed by a tank count of
                    // 2 leaves npanels at 2, not 12.
                    if (ele.type == EQUIPMENT_TYPE_TANK) {
                        form.pnlBrand = ele.brand
                        form.pnlModel = ele.model
                        form.panelWattage = ele.wattage
                        form.tanksize = ele.tankSize!!.toInt()
                        if (setTank) {
                            form.npanels = form.npanels + ele.count!!.toInt()
                        } else {
                            form.npanels = ele.count!!.toInt()
                            setTank = true
                        }
                        // Both this value and tanksize come from the last tank entry; a null
                        // tankSize throws here.
                        form.systemSecondHand = ele.secondhand == 1
                    }
                    if (ele.type == EQUIPMENT_TYPE_BATTERY) {
                        form.batteryBrand = ele.brand
                        form.batteryModel = ele.model
                        if (setBattery) {
                            form.numberOfBatteries = form.numberOfBatteries + ele.count!!.toInt()
                        } else {
                            form.numberOfBatteries = ele.count!!.toInt()
                            setBattery = true
                        }
                        form.batteryWattage = ele.wattage
                        // A flag is true only when the source value is exactly 1, and each battery
                        // entry overwrites the previous one.
                        form.isBatteryAggregatedControl = ele.aggregated == 1
                        form.isBatterySettingChanged = ele.defaultSetting == 1
                    }
                }
            }
            // installation
            if (form.installation != null) {
                val installation = form.installation
                form.comment = installation?.comment
                form.priorInstallPanel = installation?.existedCount
                form.panelFacingDirection = installation?.existedDirection
                // isExistingSystem is true only when sameLine equals 1.
                form.isExistingSystem = installation!!.sameLine == 1
                form.installationType = installation.type
            }

            // Pv data is copied only when formType matches "pv" in any letter case and a pv
            // section is present.
            if (form.formType != null && form.pv != null && form.formType.equals(
                    FORMTYPE_PV, true
                )
            ) {
                val pv = form.pv
                if (pv != null)
                    form.systemMode = pv.grid
                form.pNmi = pv?.nmi

                form.requiredSubdocTypesToPerformSerialVerification =
                    pv?.requiredSubtypes
                form.isShowInvalid = pv!!.showInvalid
                form.verificationStatus = pv.verificationStatus
                form.serialVerifiedEnabled = pv.verificationShow
                form.deemingPeriod = pv.deemingPeriod
                form.evergenStatus = pv.evergenStatus
                form.nmiCompanyName = pv.nmiCompanyName
            }

            // Each team member is copied only if present. The installer's id is asserted non-null,
            // so a missing id throws.
            if (form.team != null) {
                val designer = form.team!!.designer
                if (designer != null) {
                    form.did = designer.id
                    form.designerFName = designer.fname
                    form.designerSName = designer.lname
                    form.designerEmail = designer.email
                    form.designerMobile = designer.mobile
                    form.designerPhone = designer.phone
                    form.designerProfilePicUrl = designer.imageUrl
                    form.designerOrerStatus = designer.designerOrerStatus
                }

                val electrician = form.team!!.electrician
                if (electrician != null) {
                    form.eid = electrician.id
                    form.electricianFName = electrician.fname
                    form.electricianSName = electrician.lname
                    form.electricianEmail = electrician.email
                    form.electricianMobile = electrician.mobile
                    form.electricianPhone = electrician.phone
                    form.electricianProfilePicUrl = electrician.imageUrl
                    form.electricianOrerStatus = electrician.electricianOrerStatus
                }

                val installer = form.team!!.installer
                if (installer != null) {
                    form.iid = installer.id!!
                    form.installerFName = installer.fname
                    form.installerSname = installer.lname
                    form.installerEmail = installer.email
                    form.installerMobile = installer.mobile
                    form.installerPhone = installer.phone
                    form.installerProfilePicUrl = installer.imageUrl
                    form.installerOrerStatus = installer.installerOrerStatus
                }
            }

            if (form.jobStatus != null) {
                form.formStatus = form.jobStatus!!.job
                form.sellJob = form.jobStatus!!.sell

                form.totalStc = form.jobStatus!!.stc
                form.tradingDate = form.jobStatus!!.date
                // An exception in these three assignments is printed and swallowed. Any
                // assignments made before the failing one keep their new values.
                try {
                    form.approvedPrice = form.jobStatus!!.price
                    form.jobSellAmount = form.jobStatus!!.total
                    form.installerComplete = form.jobStatus!!.installerComplete > 0
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // claimed is true only when the swh value equals 1. purpose, count and isVeecs are
            // read through non-null assertions on swh.
            if (form.swh != null) {
                form.purpose = form.swh!!.purpose
                form.claimed =
                    form.swh?.claimed == 1
                form.count = form.swh!!.count
                form.serial = form.swh?.serial
                form.stcTankSize = form.swh?.stcTankSize
                form.isVeecs = form.swh!!.isVeecs
            }

            // This runs last and overwrites requiredDocuments with null when the form has no
            // requireDocument data.
            form.requiredDocuments = loadRequiredDocument(form)

            return form
        }
    }
}
