/*
 * Turns a job JSON object into a Form. formResponse creates a new Form, stores it in the
 * companion's shared form field, then reads each optional JSON section and copies its values
 * across. Most reads use optString or optInt, so an absent key gives an empty string or zero
 * rather than an error. Equipment entries are summed per type, and installation, type and pv are
 * read only when an equipment array is present. loadRequiredDocument runs last because it writes
 * into form as well as returning a JSON string. The returned object stays in the companion, so the
 * next call replaces it.
 */
package com.elnotor.formbay.models

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.json.JSONArray
import org.json.JSONObject

class FormResponseNew {
    companion object{
        /**
         * Equipment type codes, compared against the numeric "type" field of each equipment entry.
         */
        private var EQUIPMENT_TYPE_PANEL = 0
        private var EQUIPMENT_TYPE_INVERTER = 1
        private var EQUIPMENT_TYPE_TANK = 2
        private var EQUIPMENT_TYPE_BATTERY = 3
        /**
         * Compared case-insensitively against the top-level "type" to decide whether the pv
         * section is read.
         */
        private var FORMTYPE_PV = "pv"
        var FORMTYPE_CCEW = "ccew"
        /**
         * Rebuilt on every loadRequiredDocument call; it collects the trimmed text of every
         * sub-document number across all required documents.
         */
        private var requiredSubDocumentList : ArrayList<String>? = null

        /**
         * Shared across calls; formResponse assigns a new Form here before filling it, and
         * loadRequiredDocument writes into the same instance.
         */
        lateinit var form : Form

        /**
         * Each array element is an object with a single key, the document id, mapped to an array
         * of sub-document numbers. For example, [{"5":[1,2]}] yields a RequiredDocumentList with
         * id 5 and list [1,2], sets form.requiredSubdocTypes to "1,2", and returns the Gson JSON
         * of that list. A null array leaves requiredSubdocTypes untouched and returns null.
         */
        private fun loadRequiredDocument(
            requiredJsonArray: JSONArray?
        ): String?{
            // Reset before parsing, so numbers from an earlier response never leak into this one's
            // comma-joined list.
            requiredSubDocumentList = ArrayList()

            var requiredDocuments =  ArrayList<RequiredDocumentList>()
            requiredJsonArray?.let { requiredListJson ->
                for (index in 0 until requiredListJson.length()){
                    // The org.json element is re-parsed with Gson so its key set and arrays can be
                    // walked with Gson's JsonObject API.
                    val exampleJson = JsonParser.parseString(
                        requiredListJson[index].toString()
                    ).asJsonObject

                    // Only the first key of each object is used; toInt throws
                    // NumberFormatException if that key is not numeric.
                    val keys = exampleJson.keySet()!!
                    val requiredListObject = RequiredDocumentList().apply {
                        id = keys.first().toInt()

                        exampleJson.getAsJsonArray(keys.first()).forEach {
                            // Inside apply this unqualified name resolves to the
                            // RequiredDocumentList instance's own list, so each number goes into
                            // the per-document object.
                            requiredSubDocumentList.add(it.asInt)
                            // Qualified with the class name to reach the companion's list instead,
                            // which feeds the comma-joined requiredSubdocTypes.
                            FormResponseNew.requiredSubDocumentList!!.add(it.toString().trim())
                        }
                    }
                    requiredDocuments.add(requiredListObject)
                }

                // Any exception while writing into form is swallowed, so the JSON string is still
                // returned.
                try {
                    form.requiredSubdocTypes = FormResponseNew.requiredSubDocumentList!!.joinToString(",")
                }catch (e:Exception){

                }

                // Gson serialises each RequiredDocumentList by its field names, e.g.
                // [{"id":5,"requiredSubDocumentList":[1,2]}].
                return Gson().toJson(requiredDocuments)
            }
            return null
        }

        /**
         * Callers get back the shared form instance, not a copy.
         */
        fun formResponse(jsonElement : JSONObject?) : Form {

            // With a null argument nothing is rebuilt, and the form from the previous call is
            // returned; that needs an earlier call to have initialised form.
            if (jsonElement != null){

                form = Form()

                var address = jsonElement.optJSONObject("address")

                if (address != null) {
                    // Every optString(...).toString() below stores an empty string when the key is
                    // absent.
                    form.pcity = address.optString("city").toString()
                    form.pPostalCode = address.optString("postcode").toString()
                    form.pstate = address.optString("state").toString()
                    form.pStreetName = address.optString("street_name").toString()
                    form.pstreetNum = address.optString("street_number").toString()
                    form.pStreetTypeCode = address.optString("street_type").toString()
                    // street_type fills both the code and the text field, just as unit_type fills
                    // both unit fields below.
                    form.pStreetType = address.optString("street_type").toString()
                    form.punitType = address.optString("unit_type").toString()
                    form.punitCode = address.optString("unit_type").toString()
                    form.punitNum = address.optString("unit_number").toString()
                }

                var agent = jsonElement.optJSONObject("agent")

                if (agent != null){
                    form.groupId = agent.optString("name").toString()
                    form.subDomainName = agent.optString("subdomain").toString()
                }
                var client = jsonElement.optJSONObject("client")

                if (client != null){

                    form.retailerCompany = client.optString("company").toString()
                    form.retailerEmail =  client.optString("email").toString()
                    form.retailerLogo = client.optString("logo").toString()
                    form.retailerPhone = client.optString("phone").toString()
                    // optInt gives 0 when id is missing or not numeric.
                    form.clientId = client.optInt("id")
                    form.retailerName = client.optString("subdomain").toString()
                    if(client.optString("jobs_available") != null)
                        form.jobAvailable = client.optInt("jobs_available")

                }
                var customers = jsonElement.optJSONObject("customers")
                if (customers != null){
                    var owner = customers.optJSONObject("owner")

                    if (owner != null){
                        form.oemail =owner.optString("email").toString()
                        form.ofName =owner.optString("fname").toString()
                        form.osName =owner.optString("lname").toString()
                        form.ophone =owner.optString("phone").toString()
                    }

                    var partner = customers.optJSONObject("partner")
                    var company = customers.optJSONObject("company")
                    // Partner details take precedence: company data is read only when no partner
                    // object is present.
                    if (partner != null){
                        form.partnerFName = partner.optString("fname").toString()
                        form.partnerSName  = partner.optString("lname").toString()
                    }else if (company != null){
                        form.abn = company.optString("abn").toString()
                        // A company customer overwrites the owner fields: the company name becomes
                        // the first name, the surname is cleared, and email and phone come from
                        // the company.
                        form.oemail =company.optString("email").toString()
                        form.ownerOrganisation = company.optString("name").toString()
                        form.ofName =company.optString("name").toString()
                        form.osName = ""
                        form.ophone =company.optString("phone").toString()
                        form.signeePos =company.optString("position").toString()
                        form.signeeName =company.optString("position").toString()
                        form.ownerType =company.optString("type").toString()

                        // gst is parsed only when it is non-empty and not JSON null. A non-numeric
                        // value throws NumberFormatException out of formResponse.
                        var gst: String? = company.optString("gst")
                        if (!gst.equals("") && !company.isNull("gst")){
                            form.gst = Integer.parseInt(gst!!)
                        }

                    }
                }
                var equipment = jsonElement.optJSONArray("equipment")

                if (equipment != null){

                    // First-entry flags, one per equipment type. The first matching entry sets the
                    // count and later ones add to it, so the total doesn't depend on the count a
                    // new Form starts with.
                    var panelInt = 0
                    var inverInt = 0
                    var tankInt = 0
                    var battryInt = 0

                    for (i in 0 until equipment.length()){
                        // The cast throws ClassCastException if an array element is not a JSON
                        // object.
                        var equipmentArray = equipment.get(i) as JSONObject
                        var count = equipmentArray.optInt("count")
                        if (equipmentArray.optInt("type") == EQUIPMENT_TYPE_PANEL){
                            // When several panel entries exist, brand, model and wattage come from
                            // the last one, while counts are summed. For example, entries with
                            // counts 10 and 6 give npanels 16.
                            form.pnlBrand =equipmentArray.optString("brand").toString()
                            form.pnlModel = equipmentArray.optString("model").toString()
                            form.panelWattage = equipmentArray.optString("wattage").toString()

                            if (panelInt != 0){
                                form.npanels = form.npanels + count

                            }else{
                                form.npanels = count
                                panelInt = 1
                            }
                        }
                        if (equipmentArray.optInt("type") == EQUIPMENT_TYPE_INVERTER){
                            form.invBrand =equipmentArray.optString("brand").toString()
                            form.invSeries = equipmentArray.optString("series").toString()
                            form.invModel = equipmentArray.optString("model").toString()

                            var wattage = equipmentArray.optString("wattage")

                            // Wattage is converted to kilowatts: "5000" becomes 5.0 and is stored
                            // as "5.0". An empty or non-numeric wattage throws
                            // NumberFormatException.
                            var watt = wattage.toFloat() / 1000

                            form.inverterWattage = watt.toString()
                            if (inverInt != 0){
                                form.nInverter = form.nInverter + count
                            }else{
                                form.nInverter = count
                                inverInt = 1
                            }

                        }
                        // Unlike the checks above, the tank and battery checks parse type as a
                        // string, so a missing or non-numeric type throws here.
                        val type = equipmentArray.optString("type")
                        if(Integer.parseInt(type) == EQUIPMENT_TYPE_TANK)
                        {
                            // Tank entries fill the same brand, model, wattage and npanels fields
                            // as panels. The first tank entry sets npanels to its own count,
                            // replacing any panel total accumulated earlier in the loop.
                            form.pnlBrand =equipmentArray.optString("brand").toString()
                            form.pnlModel = equipmentArray.optString("model").toString()
                            form.panelWattage = equipmentArray.optString("wattage").toString()
                            form.tanksize = equipmentArray.optInt("tanksize")

                            if (tankInt != 0){
                                form.npanels = form.npanels + count

                            }else{
                                form.npanels = count
                                tankInt = 1
                            }
                            val secondHand = equipmentArray.optString("secondhand")
                            // A secondhand value of 1 marks the system second-hand; any other
                            // number clears the flag. A missing value parses "" and throws.
                            if(Integer.parseInt(secondHand) == 1){
                                form.systemSecondHand = true
                            }else{
                                form.systemSecondHand = false
                            }

                        }
                        if(Integer.parseInt(type) == EQUIPMENT_TYPE_BATTERY)
                        {
                            // The indexed get throws JSONException when brand, model or wattage is
                            // missing, unlike the opt calls elsewhere.
                            form.batteryBrand =equipmentArray["brand"].toString()
                            form.batteryModel = equipmentArray["model"].toString()

                            if (battryInt != 0){
                                form.numberOfBatteries = form.numberOfBatteries + count
                            }else{
                                form.numberOfBatteries = count
                                battryInt = 1
                            }
                            form.batteryWattage = equipmentArray["wattage"].toString()
                            // Only the value 1 sets these flags; a missing value gives 0 and
                            // leaves them false.
                            form.isBatteryAggregatedControl = equipmentArray.optInt("aggregated") == 1
                            form.isBatterySettingChanged = equipmentArray.optInt("setting")==1
                        }
                    }

                    // installation, type and pv sit inside the equipment branch, so a response
                    // without an equipment array leaves all of them unset.
                    var installation = jsonElement.optJSONObject("installation")
                    if (installation != null){
                        form.comment = installation.optString("comment").toString()
                        form.priorInstallPanel = installation.optString("existed_count").toString()
                        form.panelFacingDirection = installation.optString("existed_direction").toString()
                        form.isExistingSystem = installation.optInt("same_line")==1
                        form.installationType = installation.optInt("type")
                    }

                    // optString returns "" for a missing type, so formType becomes an empty string
                    // and the pv block is skipped.
                    var formType = jsonElement.optString("type").toString()

                    if(formType != null){
                        form.formType = formType

                        var pv = jsonElement.optJSONObject("pv")
                        // pv fields are copied only for forms of type "pv", matched ignoring case.
                        if (pv != null && form.formType.equals(FORMTYPE_PV, true)) {
                            form.systemMode = pv.optInt("grid")
                            form.pNmi = pv.optString("nmi").toString()
                            // Uses get rather than an opt call, so a pv object without
                            // required_subtypes throws JSONException.
                            form.requiredSubdocTypesToPerformSerialVerification = pv.get("required_subtypes").toString()
                            form.isShowInvalid = pv.optInt("show_invalid")
                            form.verificationStatus = pv.optInt("verification_status")
                            form.serialVerifiedEnabled = pv.optInt("verification_show")

                            form.deemingPeriod=pv.optString("deemingperiod").toString()
                            form.evergenStatus = pv.optInt("evergen_status")
                        }
                    }
                }

                val team = jsonElement.optJSONObject("team")
                if (team != null){
                    val designer = team.optJSONObject("designer")
                    if (designer != null){
                        form.did = designer.optInt("id")
                        form.designerFName = designer.optString("fname").toString()
                        form.designerSName = designer.optString("lname").toString()
                        form.designerEmail = designer.optString("email").toString()
                        form.designerMobile = designer.optString("mobile").toString()
                        form.designerPhone = designer.optString("phone").toString()
                        form.designerProfilePicUrl = designer.optString("image_url").toString()
                    }

                    var electrician = team.optJSONObject("electrician")
                    if (electrician != null){
                        form.eid = electrician.optInt("id")
                        form.electricianFName = electrician.optString("fname").toString()
                        form.electricianSName = electrician.optString("lname").toString()
                        form.electricianEmail = electrician.optString("email").toString()
                        form.electricianMobile = electrician.optString("mobile").toString()
                        form.electricianPhone = electrician.optString("phone").toString()
                        form.electricianProfilePicUrl = electrician.optString("image_url").toString()
                    }

                    var installer = team.optJSONObject("installer")
                    if (installer != null){
                        form.iid = installer.optInt("id")
                        form.installerFName = installer.optString("fname").toString()
                        form.installerSname = installer.optString("lname").toString()
                        form.installerEmail = installer.optString("email").toString()
                        form.installerMobile = installer.optString("mobile").toString()
                        form.installerPhone = installer.optString("phone").toString()
                        form.installerProfilePicUrl = installer.optString("image_url").toString()
                    }
                }

                var status = jsonElement.optJSONObject("status")
                if (status != null){
                    form.formStatus = status.optInt("job")
                    form.sellJob = status.optInt("sell")
                    form.totalStc = status.optInt("stc")
                    form.tradingDate = status.optString("date").toString()

                    // Exceptions while reading price, total or installerComplete are printed and
                    // not rethrown, so the rest of the form is still built.
                    try {
                        form.approvedPrice = status.optString("price").toString()
                        form.jobSellAmount = status.optString("total").toString()
                        // Any positive installerComplete counts as complete; zero or a missing
                        // value gives false.
                        form.installerComplete = status.optInt("installerComplete") > 0

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                var swh = jsonElement.optJSONObject("swh")
                if (swh !=null){
                    form.purpose = swh.optInt("purpose")
                    // Only a claimed value of 1 sets claimed to true.
                    form.claimed = swh.optInt("claimed") == 1
                    form.count = swh.optInt("count")
                    form.serial = swh.optString("serial").toString()
                    form.stcTankSize = swh.optString("tanksize").toString()
                    form.isVeecs = swh.optInt("isVeecs")


                }

                var requiredDocs = jsonElement.optJSONArray("required_documents")
                // A missing required_documents array leaves requiredDocuments null.
                form.requiredDocuments = loadRequiredDocument(requiredDocs)

            }
            return form


        }

    }

    /**
     * One entry of required_documents: the document id plus its sub-document numbers, serialised
     * into Form.requiredDocuments as JSON.
     */
    class RequiredDocumentList{
        var id = 0
        val requiredSubDocumentList = ArrayList<Int>()
    }
}
