/*
 * Declares the Retrofit endpoints the app uses to reach its installer back end: sign-in and
 * registration, form structure and values, job detail updates, equipment catalogues, signature
 * requests, notifications, job selling and device management. Retrofit builds the implementation
 * from the annotations, so each annotated method only describes the HTTP verb, the path, and how
 * its arguments become query strings, form fields, headers, multipart parts or a JSON body.
 * Relative paths resolve against the Retrofit base URL, while methods taking an @Url argument send
 * to whatever address the caller supplies. Most methods are suspend functions returning Response,
 * so HTTP error statuses arrive as unsuccessful responses with a null body rather than as
 * exceptions, while transport failures are thrown. The two methods returning Call give back an
 * unexecuted request that the caller must execute or enqueue exactly once.
 */
package com.elnotor.formbay.interfaces

import com.google.gson.JsonElement
import com.elnotor.formbay.models.AddressResponse
import com.elnotor.formbay.models.AppSetting
import com.elnotor.formbay.models.BatteryModel
import com.elnotor.formbay.models.CCEW_Electrician
import com.elnotor.formbay.models.Client
import com.elnotor.formbay.models.Designer
import com.elnotor.formbay.models.DesignerSignatureRequestModel
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.models.Electrician
import com.elnotor.formbay.models.ElectricianSignatureRequestModel
import com.elnotor.formbay.models.ForgotPasswordResponse
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.FormSet
import com.elnotor.formbay.models.HelpDeskModel
import com.elnotor.formbay.models.HomeOwnerRequestModel
import com.elnotor.formbay.models.Installer
import com.elnotor.formbay.models.InstallerProof
import com.elnotor.formbay.models.InstallerRegistrationResponse
import com.elnotor.formbay.models.InverterMake
import com.elnotor.formbay.models.InverterModel
import com.elnotor.formbay.models.LoggedInDeviceModel
import com.elnotor.formbay.models.Notification
import com.elnotor.formbay.models.PanelMake
import com.elnotor.formbay.models.PanelModel
import com.elnotor.formbay.models.PostCode
import com.elnotor.formbay.models.ResponseDeleteAccount
import com.elnotor.formbay.models.ResponseJobDetail
import com.elnotor.formbay.models.ResponseStatus
import com.elnotor.formbay.models.ResponseStatus1
import com.elnotor.formbay.models.ResponseStatusCCEW
import com.elnotor.formbay.models.ServerTime
import com.elnotor.formbay.models.SkipProfileVerification
import com.elnotor.formbay.models.Token
import com.elnotor.formbay.models.UploadResponse
import com.elnotor.formbay.models.UserDetail
import com.elnotor.formbay.models.ValidateABNTempValue
import com.elnotor.formbay.models.ccew.CCEWContractors
import com.elnotor.formbay.models.docXml.Example
import com.elnotor.formbay.models.fetchFb2Form.Fb2Assigment
import com.elnotor.formbay.models.formDetail.Address
import com.elnotor.formbay.models.formDetail.Customers
import com.elnotor.formbay.models.formDetail.Team
import com.elnotor.formbay.models.jobSell.ResponseJobSell
import com.elnotor.formbay.models.jobSell.TradePrice
import com.elnotor.formbay.models.jobSell.soldResponse.JobSoldResponse
import com.elnotor.formbay.models.refreshEntryPointFb2.RefreshEntryPoint

import java.util.HashMap

import kotlin.jvm.JvmSuppressWildcards

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface FormbayApiInterface {

    // get token call
    @FormUrlEncoded
    @POST("token")
    fun fetchToken(
        @HeaderMap headersMap: Map<String, String>?,
        @FieldMap fieldsMap: Map<String, String>?
    ): Call<Token>

    // get token call
    @FormUrlEncoded
    @POST("token")
    suspend fun fetchToken1(
        @HeaderMap headersMap: Map<String, String>?,
        @FieldMap fieldsMap: Map<String, String>?
    ): Response<Token>

    /**
     * The map keys become the form field names as they are, and each key and value is
     * percent-encoded. The InstallerRegistrationResponse model is also returned by the username
     * check, code verification, password update and OTP request calls below.
     */
    @FormUrlEncoded
    @POST("installer_register")
    suspend fun registerInstaller(
        @FieldMap fields: Map<String, String>?
    ): Response<InstallerRegistrationResponse>

    // check for username availibilty
    @GET("check_username")
    suspend fun verifyUsername(
        @QueryMap querymap: Map<String, String>?,
    ): Response<InstallerRegistrationResponse>

    /**
     * Posts the received code together with whatever identifying fields the caller puts in the
     * map, and reads the outcome from InstallerRegistrationResponse.
     */
    @FormUrlEncoded
    @POST("verify_otp")
    suspend fun verifyInstallerRegistrationCode(
        @FieldMap fields: Map<String, String>?
    ): Response<InstallerRegistrationResponse>

    /**
     * Shares the inst_password_update path with changePassword. This variant sends an arbitrary
     * field map and parses the reply as InstallerRegistrationResponse, while changePassword sends
     * fixed oldpassword and newpassword fields and returns the reply as a string.
     */
    @FormUrlEncoded
    @POST("inst_password_update")
    suspend fun createNewPassword(
        @FieldMap fields: Map<String, String>?
    ): Response<InstallerRegistrationResponse>

    // get otp for registration
    @GET("otp_code")
    suspend fun installerRegistrationOtpCode(
        @QueryMap querymap: Map<String, String>?
    ): Response<InstallerRegistrationResponse>

    // reset installer password
    @FormUrlEncoded
    @POST("installer_register")
    fun forgotPassword(
        @FieldMap fields: Map<String, String>?
    ): Call<ForgotPasswordResponse>

    // verify recovery code
    @FormUrlEncoded
    @POST("verify_recovery_code")
    suspend fun verifyForgotPasswordCode(
        @FieldMap fields: Map<String, String>?
    ): Response<ForgotPasswordResponse>

    // get recovery code
    @GET("recovery_code")
    suspend fun forgotPasswordRecoveryCode(
        @QueryMap querymap: Map<String, String>?
    ): Response<ForgotPasswordResponse>

    /// get user details
    @GET("inst_details")
    suspend fun fetchUserDetail(
        @QueryMap querymap: HashMap<String, String>
    ): Response<UserDetail>

    /// get struture of form
    @GET
    suspend fun getFb2FormStructure(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?,
    ): Response<JsonElement>

    /// get updated value of form
    @GET
    suspend fun getFb2FormValues(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?,
    ): Response<List<JsonElement>>

    /// download the html for fb2
    @GET
    suspend fun downloadHtml(
        @Url url: String?,
        @HeaderMap map: Map<String, String>
    ): Response<String>

    /// get list of clients
    @GET("inst_clients")
    suspend fun fetchClients(): Response<List<Client>>

    /// get list of installers
    @GET
    suspend fun fetchInstallers(
        @Url url: String?,
        @Header("ClientId") clientIdAsHeader: String?
    ): Response<List<Installer>>

    /**
     * Like fetchInstallers, the address comes from the caller and the client id travels as a
     * ClientId header. A null id omits the header instead of sending an empty one.
     */
    @GET
    suspend fun fetchDesigner(
        @Url url: String?,
        @Header("ClientId") clientIdAsHeader: String?
    ): Response<List<Designer>>

    @GET
    suspend fun fetchElectrician(
        @Url url: String?,
        @Header("ClientId") clientIdAsHeader: String?
    ): Response<List<Electrician>>

    // get all status of signature request
    @GET("sign_request_designer")
    suspend fun designerSignatureRequest(
        @QueryMap querymap: Map<String, String>?
    ): Response<DesignerSignatureRequestModel>

    // get all status of homeowner signature request
    @GET("sign_request_homeowner")
    suspend fun homeOwnerSignatureRequest(
        @QueryMap querymap: Map<String, String>?
    ): Response<HomeOwnerRequestModel>

    // get all status of electrician signature request /ccp_request_electrician
    @GET("ccp_request_electrician")
    suspend fun electricianSignatureRequest(
        @QueryMap querymap: Map<String, String>?
    ): Response<ElectricianSignatureRequestModel>

    // cancel signature request
    @DELETE("signature_request?")
    suspend fun cancelSignRequest(
        @QueryMap queryMap: Map<String, String>?
    ): Response<ResponseStatus1>

    // fetch postcodes
    @GET("postcodes")
    suspend fun getPostalCode(
        @QueryMap map: Map<String, String>,
    ): Response<List<PostCode>>

    @GET
    suspend fun getTemplateImage(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?,
    ): Response<ResponseBody>

    /**
     * Declared identically to getTemplateImage, so both build the same request for the same
     * arguments.
     */
    @GET
    suspend fun getTemplateImage1(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?,
    ): Response<ResponseBody>

    // fetch unit types
    @GET("unit_types")
    suspend fun fetchUnitTypes(
        @HeaderMap fields: Map<String, String>?
    ): Response<JsonElement>

    /**
     * Sends the caller's headers and query parameters together, and parses the docxml reply into
     * the Example model.
     */
    @GET("docxml")
    suspend fun fetchDocumentTypes(
        @HeaderMap headers: Map<String, String>?,
        @QueryMap fields: Map<String, String>?
    ): Response<Example>

    /**
     * The only input is the optional ClientId header, and the reply is read as a list of CCEW
     * contractors.
     */
    @GET("ccew_contractors")
    suspend fun fetchContractor(
        @Header("ClientId") clientIdAsHeader: String?
    ): Response<List<CCEWContractors>>

    @Multipart
    @POST("doc?v=2")
    suspend fun uploadCCEWDocument(
        @Part image: MultipartBody.Part,
    ): Response<InstallerProof>

    //update form instance date
    @PATCH("form_details")
    @JvmSuppressWildcards
    suspend fun updateFormInstDate(
        @Body fields: Map<String, Any>?
    ): Response<JsonElement>

    /// delete docs
    @DELETE("form_doc?")
    suspend fun deleteDocs(
        @QueryMap queryMap: Map<String, String>?
    ): Response<ResponseStatus1>

    // delete form
    @DELETE("/api_inst/call/form?")
    suspend fun deleteForm(
        @QueryMap fieldmap: Map<String, String>?
    ): Response<String>

    // fetch all street types
    @GET("street_types")
    suspend fun fetchStreetTypes(
        @HeaderMap fields: Map<String, String>?
    ): Response<JsonElement>

    /**
     * Completed forms are selected entirely by the query map; an empty map sends the bare path.
     */
    @GET("complete_forms")
    suspend fun fetchCompletedForms(
        @QueryMap fields: Map<String, String>?
    ): Response<List<Form>>

    /**
     * The caller supplies the URL, headers and filter query. Query entries are appended after any
     * query already in the URL, joined with ampersands.
     */
    @GET
    suspend fun fetchAllPanelModel(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?, @QueryMap fields: Map<String, String>?
    ): Response<List<PanelModel>>

    /**
     * Despite its name, the fields parameter is a header map, so its entries go out as HTTP
     * headers, not query parameters.
     */
    @GET
    suspend fun fetchAllPanelMakes(
        @Url url: String?,
        @HeaderMap fields: Map<String, String>?
    ): Response<List<PanelMake>>

    /**
     * The v=1 query is fixed in the path, and the header map is the only input.
     */
    @GET("pv_brands_recently_used?v=1")
    suspend fun fetchAllMostUsedPanelMakes(
        @HeaderMap fields: Map<String, String>?
    ): Response<List<PanelMake>>

    /**
     * Declared identically to getFb2FormValues. It returns the values as a list of raw JSON
     * elements, so the caller interprets each entry itself.
     */
    @GET
    suspend fun getFb2FormValues1(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?,
    ): Response<List<JsonElement>>

    /**
     * A POST with no body parameter, so Retrofit sends an empty request body. Anything the server
     * needs must be in the URL or the headers.
     */
    @POST
    suspend fun finalizeFb2Form(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?,
    ): Response<ResponseStatus>

    // validate ABN number
    @GET("abn_info")
    suspend fun validateABN(
        @QueryMap querymap: Map<String, String>?
    ): Response<ValidateABNTempValue>

    ///// Form call

    @FormUrlEncoded
    @POST("forms")
    suspend fun fetchForms(
        @FieldMap fields: Map<String, String>?
    ): Response<List<JsonElement>>

    /**
     * Fetches form-instance assignments from an address the caller builds, parsed into
     * Fb2Assigment objects.
     */
    @GET
    suspend fun formInstancesForAssignemntUrl(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?
    ): Response<List<Fb2Assigment>>

    /**
     * Same pattern as formInstancesForAssignemntUrl, but the reply is parsed into FormSet objects.
     */
    @GET
    suspend fun formsetInstance(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?
    ): Response<List<FormSet>>

    // get Address on the basis of search
    @GET("address_search")
    suspend fun getAddress(
        @QueryMap querymap: Map<String, String>?
    ): Response<List<AddressResponse>>

    // contact formbay support
    @FormUrlEncoded
    @POST("contact_support")
    suspend fun contactFormbaySupport(
        @Field("phone") phone: String?,
        @Field("email") email: String?,
        @Field("location_services") locationServices: String?,
        @Field("camera_enabled") cameraEnabled: String?,
        @Field("internet_available") internetAvailable: String?,
        @Field("background_app_update") backgroundAppUpdate: String?
    ): Response<String>

    // get contact ussupport request for formbay help desk
    @GET("webview_app?v=3")
    suspend fun contactFormbayHelpDesk(): Response<HelpDeskModel>

    // get download cert
    @GET("common/formbay_cert/android")
    suspend fun downLoadCert(): Response<ResponseBody>

    /**
     * Electricians for CCEW are selected only by the optional ClientId header.
     */
    @GET("ccew_electricians")
    suspend fun fetchCCEWElectrician(
        @Header("ClientId") clientIdAsHeader: String?,
    ): Response<List<CCEW_Electrician>>

    // fetch notification
    @GET("notifications")
    suspend fun fetchNotification(
        @QueryMap fieldsmap: Map<String, String>?
    ): Response<List<Notification>>

    /**
     * Although it is a GET, the whole payload is the query map, and the reply is read as
     * ResponseStatus.
     */
    @GET("update_fb2_stats")
    suspend fun updateFB2Stats(
        @QueryMap querymap: Map<String, String>?
    ):  Response<ResponseStatus>

    /**
     * Takes no arguments and returns the question texts as a list of strings.
     */
    @GET("security_questions")
    suspend fun fetchInstallerQuestion(): Response<List<String>>

    /**
     * The type=identity query is fixed in the path, and the proof file arrives as a single
     * multipart part that names itself.
     */
    @Multipart
    @POST("inst_details?type=identity")
    suspend fun uploadInstallerProof(
        @Part image: MultipartBody.Part,
    ): Response<InstallerProof>

    /**
     * Posts to the same inst_details path, with type=identity_skipped fixed in the path. The
     * parameter is declared as a HashMap, not the general Map the other form calls take.
     */
    @FormUrlEncoded
    @POST("inst_details?type=identity_skipped")
    suspend fun skipProfileVerification(
        @FieldMap fieldsMap: HashMap<String, String>,
    ): Response<SkipProfileVerification>

    /**
     * Reads the app_settings path that getAppSetting also uses, but parses the reply into
     * SkipProfileVerification instead of AppSetting.
     */
    @GET("app_settings")
    suspend fun skipProfileVerification1(
    ): Response<SkipProfileVerification>

    // complete job
    @FormUrlEncoded
    @POST("complete")
    suspend fun completeJob(
        @FieldMap fields: Map<String, String>?
    ): Response<Form>

    // job pending requirement
    @GET("form_complete")
    suspend fun jobPendingRequirement(
        @QueryMap fields: Map<String, String>?
    ): Response<Form>

    // update form installation status
    @FormUrlEncoded
    @POST("installation_status")
    suspend fun updateFormStatus(
        @FieldMap fieldmap: Map<String, String>?
    ): Response<Int>

    @PATCH("form_details")
    @JvmSuppressWildcards
    suspend fun updateCCEWDetail(
        @Body fields: Map<String, Any>?
    ): Response<ResponseStatusCCEW>

    // update owner detial detail
    @PATCH("form_details")
    suspend fun updateOwnerDetail(
        @Body items: HashMap<Any, Any>
    ): Response<Customers>

    /**
     * The same form_details PATCH, with the body sent as a HashMap and the reply parsed as an
     * Address.
     */
    @PATCH("form_details")
    suspend fun updateAddressDetail(
        @Body items: HashMap<Any, Any>
    ): Response<Address>

    /**
     * The same form_details PATCH, reading back the Team model.
     */
    @PATCH("form_details")
    suspend fun updateTechnicianDetail(
        @Body items: HashMap<String, Any>
    ): Response<Team>

    /**
     * Builds the same PATCH as updateSystemDetails1 and parses into the same ResponseJobDetail, so
     * only the map contents set by the caller tell the two apart.
     */
    @PATCH("form_details")
    suspend fun updatePVInstallationDetails(
        @Body items: HashMap<Any, Any>
    ): Response<ResponseJobDetail>

    // update grid and battery detail
    @PATCH("form_details")
    suspend fun updateGridAndBatteryDetail(
        @Body items: HashMap<String, Any>?
    ): Response<ResponseJobDetail>

    // update system details
    @PATCH("form_details")
    suspend fun updateSystemDetails(
        @Body items: HashMap<String, Any>?
    ): Response<ResponseJobDetail>

    // update system details
    @PATCH("form_details")
    suspend fun updateSystemDetails1(
        @Body items: HashMap<Any, Any>
    ): Response<ResponseJobDetail>

    // get most used inverter make
    @GET("pv_brands_recently_used?v=1&type=inv")
    suspend fun fetchAllMostUsedInverterMakes(
        @Header("ClientId") clientIdAsHeader: String?,
    ): Response<List<InverterMake>>

    //get all inverter makes
    @GET("pv_inverter_brands?v=1")
    suspend fun fetchAllInverterMakes(
        @HeaderMap fields: Map<String, String>?
    ): Response<List<InverterMake>>

    // get all inverter series
    @GET("pv_inverter_series")
    suspend fun fetchAllInverterSeries(
        @HeaderMap headers: Map<String, String>?,
        @QueryMap fields: Map<String, String>?
    ): Response<List<String>>

    /**
     * Recently used panel models: headers and the query map are both passed through, with v=1
     * fixed in the path.
     */
    @GET("pv_models_recently_used?v=1")
    suspend fun fetchMostUsedPanelModel(
        @HeaderMap headers: Map<String, String>?,
        @QueryMap fields: Map<String, String>?
    ): Response<List<PanelModel>>

    /**
     * The v=1 query is fixed in the path, and the query map adds the caller's filters after it,
     * joined with ampersands.
     */
    @GET("pv_inverter_models?v=1")
    suspend fun fetchAllInverterModel(
        @HeaderMap headers: Map<String, String>?,
        @QueryMap fields: Map<String, String>?
    ): Response<List<InverterModel>>

    //get all battery makes
    @GET
    suspend fun fetchAllBatteryMakes(
        @Url url: String?,
        @HeaderMap fields: Map<String, String>?
    ): Response<List<String>>

    /**
     * Fetches battery models from a caller-supplied address, with headers and a filter query,
     * parsed into BatteryModel objects. The matching makes call returns plain strings instead.
     */
    @GET
    suspend fun fetchAllBatteryModel(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?,
        @QueryMap fields: Map<String, String>?
    ): Response<List<BatteryModel>>

    // orer job pack
    @GET("orer_job_pack")
    suspend fun orerJobPack(
        @QueryMap querymap: Map<String, String>?
    ): Response<String>

    @GET("form_sold_details")
    suspend fun getSoldPrice(
        @QueryMap headers: Map<String, String>?,
    ): Response<JobSoldResponse>

    // verify installer
    @GET
    suspend fun validateInstaller(
        @Url url: String?,
        @HeaderMap headermap: Map<String, String>?,
    ): Response<ResponseStatus>

    // job sell state
    @GET("is_job_in_sell_state")
    suspend fun getJobSellState(
        @HeaderMap headersMap: Map<String, String>?,
        @QueryMap fieldsmap: Map<String, String>?
    ): Response<ResponseJobSell>

    // job process form
    @FormUrlEncoded
    @POST("process_form")
    suspend fun processForm(
        @HeaderMap headersMap: Map<String, String>?,
        @FieldMap fieldsmap: Map<String, String>?
    ): Response<ResponseJobSell>

    // job sell
    @FormUrlEncoded
    @POST("sell_form")
    suspend fun jobSell(
        @HeaderMap headersMap: Map<String, String>?,
        @FieldMap fieldsmap: Map<String, String>?
    ): Response<ResponseJobSell>

    /**
     * Takes no arguments and returns the whole settings object as AppSetting.
     */
    @GET("app_settings")
    suspend fun getAppSetting(): Response<AppSetting>

    /**
     * A relative path under images/, resolved against the base URL, with the page returned as a
     * string.
     */
    @GET("images/neca_info.html")
    suspend fun getNecaOverview(): Response<String>

    // edit individual notification
    @FormUrlEncoded
    @PUT("notification")
    suspend fun updateIndividualNotification(
        @FieldMap fieldsmap: Map<String, String>?
    ): Response<Notification>

    /**
     * GET, PUT and DELETE share the notification path. The map is the query string here and for
     * deletion, while the update sends it as form fields.
     */
    @GET("notification")
    suspend fun fetchIndividualNotification(
        @QueryMap fieldsmap: Map<String, String>?
    ): Response<Notification>

    /**
     * Deletion also returns a Notification model parsed from the reply body.
     */
    @DELETE("notification")
    suspend fun deleteIndividualNotification(
        @QueryMap fieldsmap: Map<String, String>?
    ): Response<Notification>

    /**
     * Sends headers plus the calculator inputs as form fields, and reads the count from
     * ResponseStatus.
     */
    @FormUrlEncoded
    @POST("pv_recs_calculator")
    suspend fun getPVRecCount(
        @HeaderMap headers: Map<String, String>?,
        @FieldMap fields: Map<String, String>?
    ): Response<ResponseStatus>

    /**
     * Same calling pattern as getPVRecCount, but sent to the swh_recs_calculator path.
     */
    @FormUrlEncoded
    @POST("swh_recs_calculator")
    suspend fun getSWHRecCount(
        @HeaderMap headers: Map<String, String>?,
        @FieldMap fields: Map<String, String>?
    ): Response<ResponseStatus>

    /**
     * Fetches the consent text as a string, filtered by the caller's query map.
     */
    @GET("retailer_submission_consent")
    suspend fun getJobSellTermCondition(
        @QueryMap fields: Map<String, String>?
    ): Response<String>

    /**
     * Sends a prebuilt RequestBody as it is, so no converter runs on it and the caller chooses its
     * media type and serialisation.
     */
    @PATCH
    suspend fun submitFb2Form(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?,
        @Body array: RequestBody,
    ): Response<JsonElement>

    @Multipart
    @POST("doc?v=2")
    @JvmSuppressWildcards
    suspend fun uploadDocument(
        @HeaderMap headers: Map<String, String>?,
        @PartMap fields: Map<String, RequestBody>?,
        @Part image: MultipartBody.Part,
    ): Response<UploadResponse>

    fun getFileUploadResponce()

    // create forms
    @POST("create_form")
    @Headers("Content-Type: application/json")
    @JvmSuppressWildcards
    suspend fun createForm(
        @HeaderMap headers: Map<String, String>?,
        @Body fields: Map<String, Any>?
    ): Response<ResponseStatus>

    /**
     * Takes no arguments and parses the server's reply into ServerTime.
     */
    @GET("server_time")
    suspend fun getServerTime(): Response<ServerTime>

    //get post trade in values for a job
    @GET("trade_prices")
    suspend fun getTradePrice(
        @HeaderMap headers: Map<String, String>?,
    ): Response<TradePrice>

    /**
     * The caller supplies the address and query filters, and the sub-documents come back inside a
     * single Form.
     */
    @GET
    suspend fun fetchSubDocuments(
        @Url url: String?,
        @QueryMap querymap: Map<String, String>?
    ): Response<Form>

    /**
     * Posts form fields to a caller-supplied address and returns the reply as text.
     */
    @FormUrlEncoded
    @POST
    suspend fun updateUserDetail(
        @Url url: String?,
        @FieldMap fields: Map<String, String>?,
    ): Response<String>

    // change password
    @FormUrlEncoded
    @POST("inst_password_update")
    suspend fun changePassword(
        @Field("oldpassword") oldPassword: String?,
        @Field("newpassword") newpassword: String?
    ): Response<String>

    /**
     * A DELETE with no parameters. It uses the same path as verifyDeleteAccount, which PATCHes it
     * with a JSON body.
     */
    @DELETE("user_account")
    suspend fun deleteAccount(): Response<ResponseDeleteAccount>

    /**
     * Sends the map as a JSON body on the user_account path, and parses the reply into the same
     * model deleteAccount uses.
     */
    @PATCH("user_account")
    @JvmSuppressWildcards
    suspend fun verifyDeleteAccount(
        @Body fieldsMap: Map<String, String>?
    ): Response<ResponseDeleteAccount>

    /**
     * Checks a serial sent as form fields, with the reply parsed into a Document.
     */
    @FormUrlEncoded
    @POST("verify_serial")
    suspend fun verifySerial(
        @FieldMap fields: Map<String, String>?,
    ): Response<Document>

    /**
     * A form-encoded PUT. Nothing follows the ? in the path, and the fields travel in the request
     * body.
     */
    @FormUrlEncoded
    @PUT("serial?")
    suspend fun updateSerial(
        @FieldMap fieldMap: Map<String, String>?
    ): Response<ResponseStatus>

    /**
     * Registers a device using whatever fields the map carries. unRegisterDevice posts to the
     * matching device_unregid path.
     */
    @FormUrlEncoded
    @POST("device_regid")
    suspend fun registerDevice(
        @FieldMap fieldsMap: Map<String, String>?
    ): Response<ResponseStatus>

    /**
     * Counterpart of registerDevice, with the same parameter and reply shape.
     */
    @FormUrlEncoded
    @POST("device_unregid")
    suspend fun unRegisterDevice(
        @FieldMap fieldsMap: Map<String, String>?
    ): Response<ResponseStatus>

    /**
     * Takes form fields plus extra headers, and parses the reply into RefreshEntryPoint.
     */
    @FormUrlEncoded
    @POST("entrypoint")
    suspend fun registerEntryPoint(
        @FieldMap fieldsMap: Map<String, String>?,
        @HeaderMap headerMap: Map<String, String>?
    ): Response<RefreshEntryPoint>

    /**
     * Takes no arguments and returns a list of LoggedInDeviceModel entries.
     */
    @GET("login_devices")
    suspend fun fetchLoggedInDevices(): Response<List<LoggedInDeviceModel>>

    /**
     * Sends a single device_id form field. A null id drops the field, leaving an empty form body.
     */
    @FormUrlEncoded
    @POST("lock_device")
    suspend fun lockDevice(
        @Field("device_id") deviceId: String?,
    ): Response<ResponseStatus>

}
