/*
 * Wraps a Retrofit interface and one OkHttp client built against the base_url resource, and keeps
 * the user's credentials, environment suffix, token and user id as shared state.
 * initializeHttpClient must run before any request because api and httpClient are lateinit;
 * fetchToken then stores the token, and saveToken rebuilds both with it. Most methods are one-line
 * suspend calls that turn their arguments into string maps of fields or query parts, while the job
 * methods build nested maps per job section. uploadFile bypasses Retrofit and posts through the
 * shared OkHttp client directly.
 */
package app.api2

import android.content.Context
import android.util.Log
import app.api.HttpClientFactory
import com.elnotor.formbay.R
import com.elnotor.formbay.interfaces.FormbayApiInterface
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.models.Form
import app.photo.InstallationForm
import com.elnotor.formbay.models.InstallerProof.ProofList
import com.elnotor.formbay.models.InstallerRegistration
import com.elnotor.formbay.models.Token
import com.elnotor.formbay.models.UploadResponse
import com.elnotor.formbay.models.UserDetail
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineExceptionHandler
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.File
import java.util.HashMap
import kotlin.jvm.internal.Ref

/**
 * The app's one client of the backend: holds the signed-in installer's credentials and token, and
 * maps each call of the app.telvonex requests onto the FormbayApiInterface method that serves it.
 * The base URL is the string resource base_url.
 */
class FormbayApiClient(private val app: Context) {

    /**
     * Set by fetchToken before it sends the request; username is a read-only view of the same
     * value.
     */
    var userName: String? = null
    val username: String? get() = userName
    /**
     * Kept from the last fetchToken call and null until then.
     */
    var password: String? = null
    /**
     * Passed to the pinned builder, with a null value sent as an empty string; fetchToken
     * overwrites it only with a non-null value, so a null argument keeps the previous environment.
     */
    var suffix: String? = null
    var email: String? = null
    /**
     * Sent with push registration and unregistration, as an empty string while null.
     */
    var deviceId: String? = null
    /**
     * A non-empty value marks a helper session; userOverride returns it as it is.
     */
    var helperToken: String? = null
    /**
     * Readable from outside but written only inside the class: saveToken stores it and fetchToken
     * clears it to null before asking for a new one.
     */
    var accessToken: String? = null
        private set
    /**
     * Taken from the token response body in fetchToken and later sent by refreshEntryPoint.
     */
    var userId: String? = null
        private set
    /**
     * Read once at construction. initializeHttpClient hands it to Retrofit and its scheme picks
     * the builder, and uploadFile puts it in front of relative URLs.
     */
    var baseUrl: String = app.getString(R.string.base_url)

    /** A helper signed in for the installer: the jobs are not the helper's own. */
    val userOverride: String? get() = helperToken
    /**
     * A blank token counts as absent, the same as null.
     */
    val isHelperTokenExist: Boolean get() = !helperToken.isNullOrEmpty()

    /**
     * The last flag given to initializeHttpClient; saveToken reuses it, so rebuilding after
     * sign-in makes the same builder choice.
     */
    private var cheatCodeApplied = false
    /**
     * Touching either field before initializeHttpClient has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var httpClient: OkHttpClient
    private lateinit var api: FormbayApiInterface
    /**
     * Used only by registerInstaller, to turn an InstallerRegistration into a JSON tree.
     */
    private val gson = Gson()

    /**
     * Builds the HTTP stack. The debug toggle selects HttpClientFactory's trust-all builder; else the
     * builder with the pinned certificate of the environment (suffix). A plain http base URL (this
     * machine) has no TLS, so the pinned builder, which only speaks TLS, is not used for it.
     */
    fun initializeHttpClient(cheatCodeApplied: Boolean) {
        // Stored first so that a later saveToken rebuild can repeat the same choice.
        this.cheatCodeApplied = cheatCodeApplied
        // The instance is not kept, and both builders below are reached through the class itself.
        HttpClientFactory(app)
        // Example: a base_url starting with http: takes the first builder even with the flag
        // false, while an https URL with the flag false takes the second builder with the suffix.
        val builder = if (cheatCodeApplied || baseUrl.startsWith("http:"))
            HttpClientFactory.getUnsafeOkHttpClient(accessToken, false)
        else
            HttpClientFactory.getSafeOkHttpClient(accessToken, false, suffix ?: "")
        // One client serves everything: Retrofit uses it for every api call, and uploadFile posts
        // through it directly.
        httpClient = builder.build()
        // Retrofit asks the converter factories in the order they were added, so the scalars
        // converter takes String and primitive bodies and results, and the rest fall through to
        // Gson.
        api = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FormbayApiInterface::class.java)
    }

    /** Keeps the token (valid for sessionTime seconds) and rebuilds the client so every call carries it. */
    fun saveToken(accessToken: String, sessionTime: Long) {
        // The token goes into the builder, so the client must be rebuilt; a client built earlier
        // keeps sending the old token or none.
        this.accessToken = accessToken
        initializeHttpClient(cheatCodeApplied)
    }

    /** The base the help pages (news, support, terms...) resolve their relative links against. */
    fun getAboutRfiURL(rfiType: Int): String? = baseUrl

    /**
     * A map with the single key ClientId holding the id as text, e.g. 7 becomes "7".
     */
    private fun clientHeader(clientId: Int) = hashMapOf("ClientId" to clientId.toString())

    /**
     * Text parts for documentFields; a null value becomes an empty text/plain part, so every key
     * in the map always gets a part.
     */
    private fun text(value: String?): RequestBody = RequestBody.create(MediaType.parse("text/plain"), value ?: "")

    // ---- account -------------------------------------------------------------------------------

    /** token is the environment suffix the user signed in under. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchToken(userName: String, passWord: String, token: String?): Response<Token> {
        // The credentials are stored before the request, so they stay set even when sign-in fails.
        this.userName = userName
        this.password = passWord
        // A null token argument leaves the stored suffix unchanged.
        if (token != null) suffix = token
        accessToken = null
        // Password grant: the credentials travel in the second map, and the first map asks for
        // JSON.
        val params = hashMapOf("Accept" to "application/json")
        val extraParams = hashMapOf("grant_type" to "password", "username" to userName, "password" to passWord)
        // fetchTokenCoroutine leaves its result in holder.element, which is then cast to
        // Response<Token>; a value of another class there fails at that cast with
        // ClassCastException.
        val holder = Ref.ObjectRef<Any?>()
        fetchTokenCoroutine(holder, api, params, extraParams)
        val response = holder.element as Response<Token>
        // Only a response with a body updates userId and, when the body has one, the token; an
        // error response is returned untouched for the caller to inspect.
        response.body()?.let { body ->
            userId = body.userId
            body.accessToken?.let { saveToken(it, body.expiresIn) }
        }
        return response
    }

    /** The installer's details; their e-mail becomes the client's email. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getUserDetail(lastUpdatedTime: Long): Response<UserDetail?> {
        // lastUpdatedTime is sent as text under the user_id key.
        val response = api.fetchUserDetail(hashMapOf("user_id" to lastUpdatedTime.toString()))
        // email changes only when a body arrives, so a failed call keeps the previous value.
        response.body()?.let { email = it.email }
        return response as Response<UserDetail?>
    }

    /** Every field the profile screens edit; the profile photo (a file the app saved) travels as base64 in profile_photo. */
    suspend fun updateUserDetail(userDetail: UserDetail, updateType: Int) = api.updateUserDetail(
        "inst_details?client_id=$updateType", hashMapOf(
            "ifname" to (userDetail.firstName ?: ""), "isname" to (userDetail.lastName ?: ""),
            "email" to (userDetail.email ?: ""), "imobile" to (userDetail.mobile ?: ""),
            "itelephone" to (userDetail.telephone ?: ""), "iabn" to (userDetail.abn ?: ""), "ifax" to (userDetail.fax ?: ""),
            "iunittype" to (userDetail.unitTypeCode ?: userDetail.unitType ?: ""), "iunitnum" to (userDetail.unitNo ?: ""),
            "istreetnum" to (userDetail.streetNo ?: ""), "istreetname" to (userDetail.streetName ?: ""),
            "istreettype" to (userDetail.streetType ?: ""), "icity" to (userDetail.city ?: ""),
            "istate" to (userDetail.state ?: ""), "ipostalcode" to (userDetail.postalCode ?: "")).apply {
            // The photo goes in only when the path names an existing regular file. Its bytes are
            // read whole into memory and base64-encoded without line breaks, and with no such file
            // profile_photo is left out of the map.
            userDetail.profilePhotoPath?.let { File(it) }?.takeIf { it.isFile }
                ?.let { put("profile_photo", android.util.Base64.encodeToString(it.readBytes(), android.util.Base64.NO_WRAP)) }
        })

    /**
     * Both passwords are passed straight through as separate arguments rather than as a map.
     */
    suspend fun changePassword(oldPassword: String, newPassword: String) = api.changePassword(oldPassword, newPassword)

    /**
     * All five values go as text; userId is converted with toString.
     */
    suspend fun createNewPasswordNew(oldUsername: String, userId: Int, newUsername: String, newPassword: String, accessToken: String) =
        api.createNewPassword(hashMapOf("old_username" to oldUsername, "user_id" to userId.toString(),
            "username" to newUsername, "password" to newPassword, "access_token" to accessToken))

    suspend fun verifyUsername(username: String) = api.verifyUsername(hashMapOf("username" to username))

    /**
     * Registration and password recovery both start from a mobile number, and their verify calls
     * send the SMS code together with an id as text.
     */
    suspend fun installerRegistrationOtpCode(mobile: String) = api.installerRegistrationOtpCode(hashMapOf("mobile" to mobile))

    suspend fun verifyCodeInstallerRegistrationRequest(smsCode: String, installerId: Int) =
        api.verifyInstallerRegistrationCode(hashMapOf("code" to smsCode, "installer_id" to installerId.toString()))

    /**
     * Each top-level property of the registration becomes a string entry; asString fails for a
     * nested object, and properties that Gson leaves out when null by default are missing from the
     * map.
     */
    suspend fun registerInstaller(registration: InstallerRegistration) =
        api.registerInstaller(gson.toJsonTree(registration).asJsonObject.entrySet().associate { it.key to it.value.asString })

    suspend fun forgotPasswordRecoveryCode(mobile: String) = api.forgotPasswordRecoveryCode(hashMapOf("mobile" to mobile))

    suspend fun verifyCodeForgotPasswordRequest(sms: String, recoveryRequestId: Int) =
        api.verifyForgotPasswordCode(hashMapOf("code" to sms, "request_id" to recoveryRequestId.toString()))

    suspend fun getOtpForAccountDelete() = api.deleteAccount()

    suspend fun verifyDeleteAccountConfirmationRequest(sms: String, accountId: Int) =
        api.verifyDeleteAccount(hashMapOf("code" to sms, "account_id" to accountId.toString()))

    suspend fun getQuestion() = api.fetchInstallerQuestion()

    /**
     * The skip count goes as a decimal string.
     */
    suspend fun skipProfileVerification(deviceSkipCount: Int) =
        api.skipProfileVerification(hashMapOf("skip_count" to deviceSkipCount.toString()))

    suspend fun uploadInstallerKycProof(proof: ProofList): Response<*> {
        val holder = Ref.ObjectRef<RequestBody>()
        // buildProofPdfBody fills holder.element, which becomes the file part's body below.
        buildProofPdfBody(proof, holder)
        // The part name falls back to identity when key is null, and the file name is the last
        // path segment of value's text.
        return api.uploadInstallerProof(MultipartBody.Part.createFormData(proof.key ?: "identity",
            File(proof.value.toString()).name, holder.element))
    }

    suspend fun fetchLoggedInDevices() = api.fetchLoggedInDevices()

    suspend fun lockLoggedInDevice(deviceId: String) = api.lockDevice(deviceId)

    /**
     * The device id goes alongside the push token, and each is sent as an empty string when null.
     */
    suspend fun subscribePushNotification(token: String?) =
        api.registerDevice(hashMapOf("regid" to (token ?: ""), "device_id" to (deviceId ?: "")))

    suspend fun sendPushNotificationUnregistration(token: String?) =
        api.unRegisterDevice(hashMapOf("regid" to (token ?: ""), "device_id" to (deviceId ?: "")))

    /**
     * The help and background-restriction flags are merged with OR into the last argument, so
     * either being true sends true.
     */
    suspend fun contactFormbaySupports(phone: String, email: String, locationEnabled: Boolean, cameraEnabled: Boolean,
                                       online: Boolean, navigatedFromHelp: Boolean, backgroundRestricted: Boolean) =
        api.contactFormbaySupport(phone, email, locationEnabled.toString(), cameraEnabled.toString(), online.toString(),
            (navigatedFromHelp || backgroundRestricted).toString())

    suspend fun helpDeskDetail() = api.contactFormbayHelpDesk()

    suspend fun getAppSetting() = api.getAppSetting()

    suspend fun getServerTime() = api.getServerTime()

    suspend fun getCertCertificate() = api.downLoadCert()

    suspend fun getNecaOverView() = api.getNecaOverview()

    suspend fun downloadHtml(url: String) = api.downloadHtml(url, hashMapOf())

    // ---- reference data ------------------------------------------------------------------------

    suspend fun fetchClients() = api.fetchClients()

    /**
     * Both values go as text in one map, which carries Since as well as the ClientId key that
     * clientHeader builds.
     */
    suspend fun getStreetType(clientId: Int, since: Long) = api.fetchStreetTypes(hashMapOf("ClientId" to clientId.toString(), "Since" to since.toString()))

    suspend fun getUnitType(clientId: Int, since: Long) = api.fetchUnitTypes(hashMapOf("ClientId" to clientId.toString(), "Since" to since.toString()))

    /**
     * The make type and the filter are written into the relative path's query string by
     * templating.
     */
    suspend fun getAllPanelMakes(clientId: Int, makeType: Int, filter: Int) =
        api.fetchAllPanelMakes("pv_brands?v=1&type=$makeType&filter=$filter", clientHeader(clientId))

    suspend fun getAllMostUsedPanelMakes(clientId: Int) = api.fetchAllMostUsedPanelMakes(clientHeader(clientId))

    suspend fun getAllPanelModels(make: String, clientId: Int, formType: Int, limit: Int) =
        api.fetchAllPanelModel("pv_models?v=1", clientHeader(clientId),
            hashMapOf("brand" to make, "type" to formType.toString(), "limit" to limit.toString()))

    suspend fun getMostUsedPanelModels(make: String, clientId: Int) = api.fetchMostUsedPanelModel(clientHeader(clientId), hashMapOf("brand" to make))

    suspend fun getAllInverterMake(clientId: Int) = api.fetchAllInverterMakes(clientHeader(clientId))

    /**
     * Unlike getAllInverterMake, the id is passed as a plain string argument and not as the
     * ClientId map.
     */
    suspend fun getAllMostUsedInverterMake(clientId: Int) = api.fetchAllMostUsedInverterMakes(clientId.toString())

    suspend fun getAllInverterSeries(makeTitle: String, clientId: Int) =
        api.fetchAllInverterSeries(hashMapOf(), hashMapOf("brand" to makeTitle, "panel_id" to clientId.toString()))

    suspend fun getAllInverterModel(makeTitle: String, seriesTitle: String, clientId: Int) =
        api.fetchAllInverterModel(hashMapOf(), hashMapOf("brand" to makeTitle, "series" to seriesTitle, "count" to clientId.toString()))

    suspend fun getAllBatteryMakes(clientId: Int) = api.fetchAllBatteryMakes("battery_brands", clientHeader(clientId))

    suspend fun getAllBatteryModels(make: String, clientId: Int) =
        api.fetchAllBatteryModel("battery_models", hashMapOf(), hashMapOf("brand" to make, "category" to clientId.toString()))

    /**
     * state and formType are put into the path's query string as given, and the client id is
     * passed separately as text.
     */
    suspend fun getInstallers(clientId: Int, state: String, formType: String) =
        api.fetchInstallers("installers?state=$state&ftype=$formType", clientId.toString())

    /**
     * since goes as a query value in the path string.
     */
    suspend fun getDesigners(clientId: Int, since: Long) = api.fetchDesigner("designers?since=$since", clientId.toString())

    suspend fun getElectrician(clientId: Int, stateCode: String, since: Int) =
        api.fetchElectrician("electricians?state=$stateCode&since=$since", clientId.toString())

    suspend fun getContractor(clientId: Int) = api.fetchContractor(clientId.toString())

    /**
     * The client id rides in the path, with an empty map passed alongside.
     */
    suspend fun validateInstallerForClient(clientId: Int) = api.validateInstaller("validate_installer?client_id=$clientId", hashMapOf())

    suspend fun validateABN(abn: String) = api.validateABN(hashMapOf("abn" to abn))

    suspend fun getAddress(address: String) = api.getAddress(hashMapOf("q" to address))

    suspend fun getPostCode(postCode: String?) = api.getPostalCode(hashMapOf("postcode" to (postCode ?: "")))

    /**
     * With a stored eTag the request carries If-None-Match, so the server may answer 304 Not
     * Modified with no body; a null eTag sends an empty map.
     */
    suspend fun fetchDocumentTypes(eTag: String?) =
        api.fetchDocumentTypes(if (eTag == null) hashMapOf() else hashMapOf("If-None-Match" to eTag), hashMapOf())

    // ---- jobs ----------------------------------------------------------------------------------

    /** idsByType: the server ids the app holds, per job type. */
    suspend fun refreshForms(idsByType: HashMap<String, String>) = api.fetchForms(idsByType)

    /**
     * The flag goes as "1" or "0".
     */
    suspend fun fetchCompletedForms(uploadMode: Boolean) = api.fetchCompletedForms(hashMapOf("upload_mode" to (if (uploadMode) "1" else "0")))

    /**
     * Asks for the sub-documents of one job by its server id and type.
     */
    suspend fun refreshDocs(serverFormId: Int, formType: String) =
        api.fetchSubDocuments("form_docs", hashMapOf("id" to serverFormId.toString(), "ftype" to formType))

    /** The job's sections in the shape the server sends them back in (see Form's SerializedNames). */
    private fun address(form: Form) = hashMapOf<Any, Any>("unit_number" to (form.punitNum ?: ""), "unit_type" to (form.punitType ?: ""),
        "street_number" to (form.pstreetNum ?: ""), "street_name" to (form.pStreetName ?: ""), "street_type" to (form.pStreetTypeCode ?: ""),
        "city" to (form.pcity ?: ""), "state" to (form.pstate ?: ""), "postcode" to (form.pPostalCode ?: ""))

    /** An owner of address type 1 is a company (the job's reader takes the company only where no partner is sent). */
    private fun customers(form: Form) = hashMapOf<Any, Any>(
        "owner" to hashMapOf("fname" to (form.ofName ?: ""), "lname" to (form.osName ?: ""), "email" to (form.oemail ?: ""), "phone" to (form.ophone ?: "")),
        if (form.addressType == 0) "partner" to hashMapOf("fname" to (form.partnerFName ?: ""), "lname" to (form.partnerSName ?: ""))
        else "company" to company(form.abn, form.ownerOrganisation, form.gst, form.ownerType, form.signeeName, form.signeePos, form.ophone, form.oemail))

    /** A commercial owner under the keys of formDetail.Company. */
    private fun company(abn: String?, name: String?, gst: Int, type: String?, signee: String?, position: String?, phone: String?, email: String?) =
        hashMapOf("abn" to (abn ?: ""), "name" to (name ?: ""), "gst" to gst.toString(), "type" to (type ?: ""), "signee" to (signee ?: ""),
            "position" to (position ?: ""), "phone" to (phone ?: ""), "email" to (email ?: ""))

    /**
     * Wraps one job section as id, type and the named value, e.g. section(12, "pv", "address",
     * map) yields id 12, type pv and address mapped to that map; the section updates below send
     * through it.
     */
    private fun section(formId: Int, formType: String, name: String, value: Any) = hashMapOf<Any, Any>("id" to formId, "type" to formType, name to value)

    /**
     * The new job's body, read from the create-form wizard's InstallationForm (TempFormHolder), in the shape the server's
     * job holds: the team by id (0: none picked), an inverter's wattage in watts (Equipment reads it with toInt).
     */
    private suspend fun createForm(form: InstallationForm, jobType: String, comment: String?) = api.createForm(hashMapOf(),
        hashMapOf("type" to jobType, "date_string" to (form.installationDate ?: ""), "commercial" to form.isCommercialInt,
            "address" to hashMapOf<Any, Any>("unit_number" to (form.unitNo ?: ""), "street_number" to (form.streetNo ?: ""),
                "street_name" to (form.streetName ?: ""), "street_type" to (form.streetType ?: ""), "city" to (form.subUrb ?: ""),
                "state" to (form.stateCode ?: ""), "postcode" to (form.postalCode ?: "")),
            "customers" to hashMapOf("owner" to hashMapOf("fname" to (form.firstName ?: ""), "lname" to (form.surName ?: ""),
                "email" to (form.email ?: ""), "phone" to (form.phone ?: ""))).apply { if (form.isCommercialInt == 1)
                    // company sits beside owner inside customers only for commercial jobs
                    // (isCommercialInt 1), and the owner's phone and email double as the
                    // company's.
                    put("company", company(form.abn, form.organizationName, form.gst, form.ownerType, form.signeeName, form.signeePos, form.phone, form.email)) },
            "team" to listOf("installer" to form.installer, "designer" to form.designer, "electrician" to form.electrician)
                .filter { it.second > 0 }.associate { it.first to hashMapOf("id" to it.second) },
            "installation" to hashMapOf("type" to form.installationType, "comment" to (comment ?: ""), "status" to 0),
            "equipment" to form.equipmentList.map { hashMapOf("type" to it.type, "brand" to it.brand, "series" to it.series, "model" to it.model,
                "count" to it.count?.toIntOrNull(), "aggregated" to it.aggregated, "setting" to it.setting,
                "wattage" to if (it.type == 1) it.selectedWattage?.toDoubleOrNull()?.let { kw -> Math.round(kw * 1000).toString() } else it.selectedWattage) }
                .ifEmpty { form.equipmentListSwh.orEmpty().map { hashMapOf("type" to it.type, "brand" to it.brand, "model" to it.model, "count" to it.count,
                    "tanksize" to it.tanksize, "secondhand" to it.secondhand) } }
                .ifEmpty { listOfNotNull(form.panelMake?.let { hashMapOf("type" to 0, "brand" to it, "model" to (form.panelModel ?: ""), "count" to form.noOfPanels, "wattage" to (form.panelWattage ?: "")) },
                form.batteryMake?.let { hashMapOf("type" to 3, "brand" to it, "model" to (form.batteryModel ?: ""), "count" to form.noOfBattery, "wattage" to (form.batteryAcPower ?: ""),
                    "aggregated" to form.isPartOfAggregatedControl, "setting" to form.isManufacturerSettingChanged) }) },
            "client" to hashMapOf("id" to form.clientId)).apply {
            // The pv and swh sections are added after the main map is built, each only for its own
            // job type code, so any other type gets neither.
            if (jobType == "pv") put("pv", hashMapOf("grid" to form.isGridConnectedInt, "nmi" to (form.nmi ?: "")))
            // count is parsed with toIntOrNull, so a non-numeric swhpurposeHowmany is sent as null
            // instead of failing.
            if (jobType == "swh") put("swh", hashMapOf("purpose" to form.swhPurpose, "claimed" to form.swhpurposeIsclaimed,
                "count" to form.swhpurposeHowmany?.toIntOrNull(), "tanksize" to form.swhpurposeSize, "serial" to form.swhpurposeTankserial))
        })

    /**
     * All four create calls go through createForm. Equipment comes from the first non-empty
     * source: equipmentList, then equipmentListSwh, then the single panel and battery fields. For
     * type 1 entries the wattage is read as kilowatts and sent in whole watts, e.g. "5.5" becomes
     * "5500", and team members with an id of 0 or below are left out.
     */
    suspend fun createNewForm(tempForm: InstallationForm, jobType: String, comment: String) = createForm(tempForm, jobType, comment)

    /**
     * The create calls differ only in the job type and the comment; the service and SWH calls pass
     * null, which createForm sends as an empty comment.
     */
    suspend fun createNewFormBattery(tempForm: InstallationForm, jobType: String, comment: String) = createForm(tempForm, jobType, comment)

    suspend fun createNewFormService(tempForm: InstallationForm, jobType: String) = createForm(tempForm, jobType, null)

    suspend fun createNewFormSwh(f: InstallationForm, jobType: String) = createForm(f, jobType, null)

    /**
     * Sends only the address section, built by address(form) with each null as an empty string.
     */
    suspend fun updateAddressDetail(formId: Int, formType: String, form: Form) = api.updateAddressDetail(section(formId, formType, "address", address(form)))

    /**
     * commercial carries addressType itself; customers(form) sends partner for 0 and company for
     * any other value.
     */
    suspend fun updateOwnerDetail(formId: Int, fType: String, form: Form) =
        api.updateOwnerDetail(section(formId, fType, "customers", customers(form)).apply { put("commercial", form.addressType) })

    /**
     * Only the installation type and comment are sent, with a null comment as an empty string.
     */
    suspend fun updatePVInstallationDetails(formId: Int, formType: String, form: Form) =
        api.updatePVInstallationDetails(section(formId, formType, "installation", hashMapOf("type" to form.installationType, "comment" to (form.comment ?: ""))))

    /**
     * The SWH section: tank size, the VEECS flag and the purpose taken from the Form.
     */
    suspend fun updateSWHInstDetails(formId: Int, fType: String, form: Form) =
        api.updateSystemDetails1(section(formId, fType, "swh", hashMapOf("tanksize" to form.tanksize, "is_veecs" to form.isVeecs, "purpose" to form.purpose)))

    /**
     * This call and the next three pass the caller's map through unchanged, so the caller must
     * build the id, type and section shape itself.
     */
    suspend fun updateTechnicianDetails(technicianDetails: HashMap<String, Any>) = api.updateTechnicianDetail(technicianDetails)

    suspend fun updateSystemDetails(equipmentDetail: HashMap<String, Any>) = api.updateSystemDetails(equipmentDetail)

    suspend fun updateGridAndBatteryDetail(equipmentDetail: HashMap<String, Any>) = api.updateGridAndBatteryDetail(equipmentDetail)

    suspend fun updateCCEWDetails(ccewData: HashMap<String, Any>) = api.updateCCEWDetail(ccewData)

    /**
     * Unlike most calls, the map holds the id as an Int and not as text.
     */
    suspend fun updateFormInstDate(serverId: Int, formType: String, dateText: String) =
        api.updateFormInstDate(hashMapOf("id" to serverId, "type" to formType, "date_string" to dateText))

    /**
     * The coordinates go as the strings given, with the id and status as decimal text.
     */
    suspend fun updateInstallationStatus(serverId: Int, status: Int, ftype: String, longitude: String, latitude: String) =
        api.updateFormStatus(hashMapOf("id" to serverId.toString(), "status" to status.toString(), "ftype" to ftype,
            "longitude" to longitude, "latitude" to latitude))

    suspend fun updateFB2Stats(formId: Int, formType: String, fb2FormId: Int) =
        api.updateFB2Stats(hashMapOf("id" to formId.toString(), "ftype" to formType, "type" to fb2FormId.toString()))

    /**
     * This call and the next three identify the job only by its server id and ftype, both as text.
     */
    suspend fun deleteForm(serverId: Int, formType: String) = api.deleteForm(hashMapOf("id" to serverId.toString(), "ftype" to formType))

    suspend fun completeJob(jobId: Int, formType: String) = api.completeJob(hashMapOf("id" to jobId.toString(), "ftype" to formType))

    suspend fun jobPendingRequirement(jobId: Int, formType: String) = api.jobPendingRequirement(hashMapOf("id" to jobId.toString(), "ftype" to formType))

    suspend fun orerJobPack(serverId: Int, formType: String) = api.orerJobPack(hashMapOf("id" to serverId.toString(), "ftype" to formType))

    // ---- signatures ----------------------------------------------------------------------------

    suspend fun getDesignerSignRequest(formId: Int, signToken: String) =
        api.designerSignatureRequest(hashMapOf("designer_id" to formId.toString(), "token" to signToken))

    /**
     * The job's id and type go under id and ftype.
     */
    suspend fun getHomeOwnerSignRequest(formId: Int, fileType: String) =
        api.homeOwnerSignatureRequest(hashMapOf("id" to formId.toString(), "ftype" to fileType))

    suspend fun getElectricianSignRequest(formId: Int, formType: String) =
        api.electricianSignatureRequest(hashMapOf("id" to formId.toString(), "ftype" to formType))

    /**
     * A sign request is cancelled by its token alone.
     */
    suspend fun cancelSignRequest(token: String) = api.cancelSignRequest(hashMapOf("token" to token))

    // ---- documents and serials -----------------------------------------------------------------

    private fun documentFields(formServerId: Int, docTypeId: Int, document: Document): HashMap<String, RequestBody> = hashMapOf(
        "formid" to text(formServerId.toString()), "subtype_id" to text(docTypeId.toString()), "uuid" to text(document.appIdentifier),
        "captured" to text(document.isManualCaptured), "latitude" to text(document.latitude), "longitude" to text(document.longitude),
        "accuracy" to text(document.accuracy), "altitude" to text(document.altitude), "angle" to text(document.documentAngle))

    /**
     * The photo bytes from loadPhotoBytes go as image/jpeg under the part name file; photoPath
     * must be non-null, or !! throws NullPointerException before any request is made.
     */
    suspend fun uploadDocument(formServerId: Int, docTypeId: Int, document: Document): Response<UploadResponse> {
        val body = RequestBody.create(MediaType.parse("image/jpeg"), loadPhotoBytes(document))
        return api.uploadDocument(hashMapOf(), documentFields(formServerId, document.docTypeId, document),
            MultipartBody.Part.createFormData("file", File(document.photoPath!!).name, body))
    }

    suspend fun uploadSerial(formServerId: Int, document: Document): Response<UploadResponse> {
        // The same text fields as a photo upload, including the position and capture data.
        val fields = documentFields(formServerId, document.docTypeId, document)
        fields["serial"] = text(document.additionalInfo)
        // The picture is loaded through loadPhotoBytesRetry only when photoPath names an existing
        // file; otherwise an empty JPEG part is sent, so the request keeps the same parts.
        val bytes = if (document.photoPath != null && File(document.photoPath!!).exists()) loadPhotoBytesRetry(document) else ByteArray(0)
        return api.uploadDocument(hashMapOf(), fields,
            MultipartBody.Part.createFormData("file", "serial.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes)))
    }

    /**
     * The unchecked cast succeeds at runtime because generics are erased, so a body of another
     * type fails only where it is read.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun verifiedScannedSerial(document: Document) = api.verifySerial(hashMapOf("serial" to (document.additionalInfo ?: ""),
        "uuid" to (document.appIdentifier ?: ""), "formid" to document.formServerId.toString(), "subtype_id" to document.docTypeId.toString())) as Response<Document?>

    /**
     * Changes the serial of a document already on the server, addressed by its server id.
     */
    suspend fun updateSerial(docServerId: Int, formType: String, newSerial: String) =
        api.updateSerial(hashMapOf("docid" to docServerId.toString(), "ftype" to formType, "serial" to newSerial))

    suspend fun deleteDoc(docServerID: Int, docType: String) = api.deleteDocs(hashMapOf("docid" to docServerID.toString(), "ftype" to docType))

    @Suppress("UNCHECKED_CAST")
    suspend fun getTemplateImage(imgUrl: String) = api.getTemplateImage(imgUrl, hashMapOf()) as Response<ResponseBody?>

    // ---- FB2 forms -----------------------------------------------------------------------------

    private fun etag(eTag: String?) = if (eTag == null) hashMapOf() else hashMapOf("If-None-Match" to eTag)

    /**
     * An empty user id is sent while none is stored, e.g. before fetchToken has run.
     */
    suspend fun refreshEntryPoint() = api.registerEntryPoint(hashMapOf("user_id" to (userId ?: "")), hashMapOf())

    /**
     * The ids are joined to the entry-point URL as its query string.
     */
    suspend fun refreshFormSet(formSetIds: String, entryPointUrl: String) = api.formsetInstance("$entryPointUrl?ids=$formSetIds", hashMapOf())

    /**
     * The assignment URL is used as it is, with an empty map.
     */
    suspend fun refreshFormInstancesForAssignemntUrl(assignmentUrl: String) = api.formInstancesForAssignemntUrl(assignmentUrl, hashMapOf())

    /**
     * Carries If-None-Match through etag, in the same way as fetchDocumentTypes.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchFormStructure(templateUrl: String, eTag: String?) = api.getFb2FormStructure(templateUrl, etag(eTag)) as Response<JsonElement?>

    /** The values come back as a list of JSON objects, one a field. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchFormValues(url: String, etag: String?) = api.getFb2FormValues(url, etag(etag)) as Response<List<JsonObject>?>

    /**
     * Writes use If-Match: under the standard HTTP precondition the server can refuse the write if
     * the form changed since that etag was read; with no etag the map is empty.
     */
    suspend fun fb2SubmitForm(url: String?, valuesJson: String, etag: String?) =
        api.submitFb2Form(url, if (etag == null) hashMapOf() else hashMapOf("If-Match" to etag),
            RequestBody.create(MediaType.parse("application/json"), valuesJson))

    suspend fun finalizeForm(url: String?, etag: String?) = api.finalizeFb2Form(url, if (etag == null) hashMapOf() else hashMapOf("If-Match" to etag))

    /** Uploads one file of an FB2 form; returns the id the server gives it. */
    suspend fun uploadFile(url: String?, localPath: String): String? {
        // The whole file is read into memory before the request is built.
        val file = File(localPath)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file.readBytes()))
            .build()
        // url must be non-null; httpClientUrl puts baseUrl in front of a relative one.
        val request = Request.Builder().url(httpClientUrl(url!!)).post(body).build()
        // execute blocks the calling thread until the response arrives, and use closes the
        // response once the body is read.
        httpClient.newCall(request).execute().use { response ->
            val text = response.body()?.string()
            // Only a successful response with a body yields an id; the body must be a JSON object
            // with an id member, or parsing throws.
            return if (response.isSuccessful && text != null) JsonParser.parseString(text).asJsonObject.get("id").asString else null
        }
    }

    /**
     * A value starting with http is used as it is; anything else is appended to baseUrl with no
     * separator added, so the slash must come from one of the two.
     */
    private fun httpClientUrl(url: String) = if (url.startsWith("http")) url else baseUrl + url

    // ---- notifications -------------------------------------------------------------------------

    suspend fun fetchNotification(lastUpdatedTime: String) = api.fetchNotification(hashMapOf("user_id" to lastUpdatedTime))

    suspend fun fetchIndividualNotification(nId: String) = api.fetchIndividualNotification(hashMapOf("notification_id" to nId))

    suspend fun updateIndividualNotification(notificationId: String) = api.updateIndividualNotification(hashMapOf("notification_id" to notificationId))

    suspend fun deleteIndividualNotification(notificationId: String) = api.deleteIndividualNotification(hashMapOf("notification_id" to notificationId))

    // ---- trading -------------------------------------------------------------------------------

    suspend fun getRecCount(clientId: Int, postcode: String, kilowatts: Double, deemingPeriod: Int, notFirstTime: Boolean,
                            notFirstTimeSecondary: Boolean, firstTime: Boolean, firstTimeSecondary: Boolean, installationType: Int, installationDate: String) =
        api.getPVRecCount(hashMapOf(), hashMapOf("panels" to clientId.toString(), "postcode" to postcode, "kilowatts" to kilowatts.toString(),
            "battery_capacity" to deemingPeriod.toString(), "battery" to notFirstTime.toString(), "grid" to notFirstTimeSecondary.toString(),
            "smart_meter" to firstTime.toString(), "owner" to firstTimeSecondary.toString(), "roof_angle" to installationType.toString(),
            "installation_date" to installationDate))

    suspend fun getSwhRecCount(clientId: Int, pcode: String, instdate: String, brand: String, model: String) =
        api.getSWHRecCount(hashMapOf(), hashMapOf("type" to clientId.toString(), "postcode" to pcode, "installation_date" to instdate,
            "brand" to brand, "model" to model))

    suspend fun getTradePrice(clientId: Int) = api.getTradePrice(hashMapOf("TradeId" to clientId.toString()))

    /**
     * A null formType goes as an empty code.
     */
    suspend fun getSoldPrice(formType: String?, formId: Int) = api.getSoldPrice(hashMapOf("code" to (formType ?: ""), "price_id" to formId.toString()))

    suspend fun getJobSellState(jobId: Int, formType: String, clientId: Int) =
        api.getJobSellState(hashMapOf(), hashMapOf("id" to jobId.toString(), "ftype" to formType, "state" to clientId.toString()))

    suspend fun getJobSellTermConditions(jobId: Int, formType: String) = api.getJobSellTermCondition(hashMapOf("id" to jobId.toString(), "ftype" to formType))

    suspend fun processForm(formId: Int, formType: String, clientId: Int) =
        api.processForm(hashMapOf(), hashMapOf("id" to formId.toString(), "ftype" to formType, "variant" to clientId.toString()))

    suspend fun jobSell(jobId: Int, formType: String, price: String, clientId: Int, note: String?) =
        api.jobSell(hashMapOf(), hashMapOf("id" to jobId.toString(), "ftype" to formType, "price" to price, "quantity" to clientId.toString(), "note" to (note ?: "")))

    /**
     * A shared handler for coroutines it is installed in: it logs an uncaught exception with its
     * stack trace under the FormbayApiClient tag.
     */
    companion object {
        // @JvmField exposes the handler to Java callers as a static field, with no getter.
        @JvmField
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Log.e("FormbayApiClient", "request failed", throwable)
        }
    }
}
