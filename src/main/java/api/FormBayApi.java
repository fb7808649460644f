/*
 * Puts the app's server and background operations behind one shared facade. Most public methods
 * take a Context and a request id, build one object from the app.telvonex package with the
 * caller's arguments, and return nothing. No built object is stored, so each operation must be set
 * going by its own constructor, and the caller gets no handle to track or cancel it. The class
 * declares no fields. Its single instance comes from a holder class, and startFormbayService
 * reaches bindToService, which binds FormBayService through the serviceConnection inherited from
 * BaseValidator.
 */
package api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.elnotor.formbay.models.Document;
import com.elnotor.formbay.models.Form;
import com.elnotor.formbay.models.InstallerProof;
import com.elnotor.formbay.models.InstallerRegistration;
import com.elnotor.formbay.models.UserDetail;
import com.elnotor.formbay.models.ccew.CcewForm;
import com.elnotor.formbay.services.FormBayService;

import app.telvonex.AbnValidationRequest;
import app.telvonex.AccountDeleteOtpRequest;
import app.telvonex.AddressRequest;
import app.telvonex.AddressUpdateRequest;
import app.telvonex.AppSettingRequest;
import app.telvonex.DocumentDownloader;
import app.telvonex.BatteryMakeRequest;
import app.telvonex.BatteryModelSync;
import app.telvonex.CancelSignRequest;
import app.telvonex.CcewUpdateTask;
import app.telvonex.CertRequest;
import app.telvonex.ChangePasswordJob;
import app.telvonex.ClientListRequest;
import app.telvonex.CompleteJobRequest;
import app.telvonex.HistoryListRequest;
import app.telvonex.ContactSupportRequest;
import app.telvonex.CcewContractorRequest;
import app.telvonex.ChangeCredentialsRequest;
import app.telvonex.FormAlertUpdateRequest;
import app.telvonex.DeleteAccountConfirmation;
import app.telvonex.DeleteFormRequest;
import app.telvonex.DeleteNotificationRequest;
import app.telvonex.DesignerListRequest;
import app.telvonex.DesignerSignTask;
import app.telvonex.DeviceLockRequest;
import app.telvonex.DocumentDeleteRequest;
import app.telvonex.DocumentThumbnailRequest;
import app.telvonex.DocumentUploadRequest2;
import app.telvonex.ElectricianSignRequest;
import app.telvonex.ElectricianSyncRequest;
import app.telvonex.FormFinalizeRequest;
import app.telvonex.InstanceSyncRequest;
import app.telvonex.LoadInstancesJob;
import app.telvonex.FormProcessTask;
import app.telvonex.SaveFormInstanceRequest;
import app.telvonex.FormSetSyncTask;
import app.telvonex.FormStatsUpdateRequest;
import app.telvonex.FormStatusRequest;
import app.telvonex.FormsListRequest;
import app.telvonex.GridBatteryRequest;
import app.telvonex.HelpDeskRequest;
import app.telvonex.HomeOwnerSignRequest;
import app.telvonex.HtmlDownloadRequest;
import app.telvonex.InstDateUpdateTask;
import app.telvonex.InstallerOtpRequest;
import app.telvonex.SmsVerificationRequest;
import app.telvonex.InstallerProofRequest;
import app.telvonex.InstallerRegistrationRequest;
import app.telvonex.InstallerValidationRequest;
import app.telvonex.InstallersListRequest;
import app.telvonex.InverterModelSync;
import app.telvonex.InverterSeriesRequest;
import app.telvonex.InverterMakeSyncRequest;
import app.telvonex.FormVerificationRequest;
import app.telvonex.JobSellRequest;
import app.telvonex.JobSellStateRequest;
import app.telvonex.MarkNotificationReadRequest;
import app.telvonex.PhotoMigrationTask;
import app.telvonex.NecaOverviewRequest;
import app.telvonex.NotificationSyncRequest;
import app.telvonex.NotificationRequest;
import app.telvonex.OwnerDetailUpdateRequest;
import app.telvonex.PanelModelRequest;
import app.telvonex.PanelMakeSyncRequest;
import app.telvonex.PasswordRecoveryRequest;
import app.telvonex.JobPendingTask;
import app.telvonex.PhotoUploadRequest;
import app.telvonex.SubmitBatteryJob;
import app.telvonex.PostCodeLookupTask;
import app.telvonex.SubmitFormJob;
import app.telvonex.TempFormCreateRequest;
import app.telvonex.CreateFormRequest;
import app.telvonex.ProfilePhotoRequest;
import app.telvonex.ProfileSkipRequest;
import app.telvonex.PushSubscribeTask;
import app.telvonex.PvInstallationUpdateTask;
import app.telvonex.QuestionRequest;
import app.telvonex.RecordCountRequest;
import app.telvonex.VerifyCodeRequest;
import app.telvonex.FormInstanceUpdateRequest;
import app.telvonex.SaveTokenRequest;
import app.telvonex.DocumentSyncer;
import app.telvonex.SerialUpdateRequest;
import app.telvonex.ServerTimeRequest;
import app.telvonex.CriticalAlertUpdater;
import app.telvonex.SoldPriceRequest;
import app.telvonex.StreetTypeListRequest;
import app.telvonex.DocumentTypeSyncRequest;
import app.telvonex.FormRefreshSync;
import app.telvonex.FormWrapperRequest;
import app.telvonex.FormUpdateRequest;
import app.telvonex.SwhRecCountRequest;
import app.telvonex.EquipmentDetailRequest;
import app.telvonex.TechnicianDetailsRequest;
import app.telvonex.FormPagesSyncRequest;
import app.telvonex.JobSellTermsRequest;
import app.telvonex.LoginJob;
import app.telvonex.LoggedInDeviceRequest;
import app.telvonex.UnitTypeListRequest;
import app.telvonex.UserDetailRequest;
import app.telvonex.UserDetailUpdateRequest;
import app.telvonex.UsernameVerifyRequest;
import app.validation.BaseValidator;

import java.util.Date;
import java.util.HashMap;

/**
 * Extending BaseValidator is what supplies serviceConnection to bindToService. Because FormBayApi
 * declares no fields of its own, its methods work only on their arguments and that inherited
 * member.
 */
public class FormBayApi extends BaseValidator {

    /**
     * Returns the shared {@code FormBayApi} instance.
     * @return {@code FormBayApi} instance.
     */
    @NonNull
    public static FormBayApi getInstance() {
        // The first call loads InstanceHolder, whose static initializer builds the FormBayApi. The
        // JVM runs that initializer once under its class-initialization lock, so concurrent first
        // callers receive the same object and later calls only read the field.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Passes token and serverId to CancelSignRequest in the order received, after context and
     * requestId. The new object is discarded, so this method gives the caller no result.
     */
    public void CancelSignRequest(Context context, long requestId, String token, int serverId) {
        new CancelSignRequest(context, requestId, token, serverId);
    }

    /**
     * The class built is ChangePasswordJob. Both passwords pass straight through, with no check
     * here that they are non-null or differ.
     */
    public void ChangePasswordRequest(Context context, long requestId, String oldPassword, String newPassword) {
        new ChangePasswordJob(context, requestId, oldPassword, newPassword);
    }

    /**
     * All five boolean flags are copied by position, so swapping two of them in a call compiles
     * but sends the wrong values. Keep the order locationEnabled, cameraEnabled, online,
     * navigatedFromHelp, backgroundRestricted when changing either side.
     */
    public void ContactFormbaySupport(@NonNull Context context, long requestId, String phone, String email,
            boolean locationEnabled, boolean cameraEnabled, boolean online, boolean navigatedFromHelp,
            boolean backgroundRestricted) {
        new ContactSupportRequest(context, requestId, phone, email, locationEnabled, cameraEnabled, online,
                navigatedFromHelp, backgroundRestricted);
    }

    /**
     * manualProfile is a boxed Integer, so null can reach ChangeCredentialsRequest unchecked. The
     * access token goes along with the old username and the new username and password.
     */
    public void CreateUserNamePasswordRequest(Context context, long requestId, String oldUsername,
            Integer manualProfile, String newUsername, String newPassword, String accessToken) {
        new ChangeCredentialsRequest(context, requestId, oldUsername, manualProfile, newUsername, newPassword,
                accessToken);
    }

    /**
     * Only the document's id is forwarded; no form id or form type goes with it.
     */
    public void DeleteDocument(@NonNull Context context, long requestId, int documentId) {
        new DocumentDeleteRequest(context, requestId, documentId);
    }

    /**
     * serverId and formType are passed together, so the same numeric id can name different forms
     * depending on the type string.
     */
    public void DeleteFormRequest(Context context, long requestId, int serverId, String formType) {
        new DeleteFormRequest(context, requestId, serverId, formType);
    }

    /**
     * DesignerSignatureRequest, ElectricianSignatureRequest and HomeOwnerSignatureRequest share
     * one shape: context, requestId, a form id and a type string. They differ only in which
     * request class they build.
     */
    public void DesignerSignatureRequest(@NonNull Context context, long requestId, int formId, String ftype) {
        new DesignerSignTask(context, requestId, formId, ftype);
    }

    /**
     * One of the methods with no request id. gallerySaved is a boxed Boolean, so null can be
     * passed through alongside the thumbnail data and local path.
     */
    public void DocumentPhotoUpdate(Context context, int formId, int documentServerId, String thumbdata,
            String localUrl, Boolean gallerySaved) {
        new DocumentThumbnailRequest(context, formId, documentServerId, thumbdata, localUrl, gallerySaved);
    }

    /**
     * suffix reaches CertRequest unchanged. token also takes a suffix, which it passes to
     * LoginJob.
     */
    public void DownLoadCert(Context context, long requestId, String suffix) {
        new CertRequest(context, requestId, suffix);
    }

    /**
     * photoName is an int, not a string. It goes with imageUrl to ProfilePhotoRequest, and no
     * request id is involved.
     */
    public void DownloadProfilePhotoRequest(Context context, int photoName, String imageUrl) {
        new ProfilePhotoRequest(context, photoName, imageUrl);
    }

    public void ElectricianSignatureRequest(@NonNull Context context, long requestId, int formId, String formType) {
        new ElectricianSignRequest(context, requestId, formId, formType);
    }

    /**
     * instanceId is a long, unlike the int formId taken by most form methods. forceReload is
     * forwarded as given.
     */
    public void Fb2FormFinalizeRequest(Context context, long requestId, long instanceId, boolean forceReload) {
        new FormFinalizeRequest(context, requestId, instanceId, forceReload);
    }

    /**
     * The caller's array object itself is handed over, so later writes to it by the caller are
     * visible to anything that keeps the reference.
     */
    public void FetchIndividualFormset(Context context, long reqId, long[] formSetIds) {
        new FormSetSyncTask(context, reqId, formSetIds);
    }

    public void FormBackgroundDocRequest(Context context, long requestId, int formId, String ftype) {
        new DocumentDownloader(context, requestId, formId, ftype);
    }

    public void GetQuestions(Context context, long reqId) {
        new QuestionRequest(context, reqId);
    }

    /**
     * Eleven values follow context by position. The four adjacent booleans notFirstTime,
     * notFirstTimeSecondary, firstTime and firstTimeSecondary share a type, so the compiler cannot
     * catch them being reordered. kilowatts stays a double and installationDate a String, neither
     * converted here.
     */
    public void GetRecCount(Context context, long reqId, int clientId, String postcode, double kilowatts,
            int deemingPeriod, boolean notFirstTime, boolean notFirstTimeSecondary, boolean firstTime,
            boolean firstTimeSecondary, int installationType, String installationDate) {
        new RecordCountRequest(context, reqId, clientId, postcode, kilowatts, deemingPeriod, notFirstTime,
                notFirstTimeSecondary, firstTime, firstTimeSecondary, installationType, installationDate);
    }

    public void GetSwhRecCount(Context context, long requestId, int clientId, String brand, String model, String pcode,
            String instdate) {
        // The order changes here: pcode goes first, then brand and model, with instdate last. If
        // either parameter list changes, this mapping has to be checked again by hand.
        new SwhRecCountRequest(context, requestId, clientId, pcode, brand, model, instdate);
    }

    public void HelpDeskDetail(Context context, long requestId) {
        new HelpDeskRequest(context, requestId);
    }

    public void HomeOwnerSignatureRequest(@NonNull Context context, long requestId, int formId, String ftype) {
        new HomeOwnerSignRequest(context, requestId, formId, ftype);
    }

    /**
     * deviceId is a String that goes straight to DeviceLockRequest.
     */
    public void LockLoggedInDevice(@NonNull Context context, long requestId, String deviceId) {
        new DeviceLockRequest(context, requestId, deviceId);
    }

    /**
     * Takes only a Context. Without a request id, nothing ties this migration to a caller's
     * request.
     */
    public void MigrationRequest(Context context) {
        new PhotoMigrationTask(context);
    }

    /**
     * First half of an account-deletion pair. verifyOtpForDeleteAccount later takes the received
     * sms text and an accountId.
     */
    public void OtpRequestForAccountDelete(@NonNull Context context, long requestId) {
        new AccountDeleteOtpRequest(context, requestId);
    }

    /**
     * PostNewForm and PostNewFormBattery take a comment. PostNewFormService and PostNewFormSwh
     * take only jobType. Each of the four builds a different request class.
     */
    public void PostNewForm(Context context, long requestId, String jobType, String comment) {
        new SubmitFormJob(context, requestId, jobType, comment);
    }

    public void PostNewFormBattery(@NonNull Context context, long requestId, String jobType, String comment) {
        new SubmitBatteryJob(context, requestId, jobType, comment);
    }

    public void PostNewFormService(@NonNull Context context, long requestId, String jobType) {
        new TempFormCreateRequest(context, requestId, jobType);
    }

    public void PostNewFormSwh(@NonNull Context context, long requestId, String jobType) {
        new CreateFormRequest(context, requestId, jobType);
    }

    /**
     * RefreshTemplateImage builds FormPagesSyncRequest for one instance id.
     */
    public void RefreshTemplateImage(Context context, long requestId, long instanceId) {
        new FormPagesSyncRequest(context, requestId, instanceId);
    }

    /**
     * The caller's InstallerRegistration object is passed as is, not rebuilt here.
     */
    public void RegisterInstaller(@NonNull Context context, long requestId, InstallerRegistration registration) {
        new InstallerRegistrationRequest(context, requestId, registration);
    }

    public void SearchAddress(@NonNull Context context, long requestId, String address) {
        new AddressRequest(context, requestId, address);
    }

    /**
     * No request id. The form is identified only by formId and formType for CriticalAlertUpdater.
     */
    public void SignatureAlertStatusUpdate(Context context, int formId, String formType) {
        new CriticalAlertUpdater(context, formId, formType);
    }

    public void SingleFormInstacesRefresh(Context context, int formId, long formsetId) {
        // Context moves to the end and formId goes before formsetId. This request's constructor
        // order differs from this method's own order.
        new LoadInstancesJob(formId, formsetId, context);
    }

    public void SingleForm_FormInstace_Refresh(Context context, long requestId, long instanceId) {
        new InstanceSyncRequest(context, requestId, instanceId);
    }

    /**
     * Battery make lookups are filtered by clientId and makeType. UpdateBatteryModel then takes a
     * make title as a String with clientId and modelType.
     */
    public void UpdateBatteryMake(Context context, long requestId, int clientId, int makeType) {
        new BatteryMakeRequest(context, requestId, clientId, makeType);
    }

    public void UpdateBatteryModel(Context context, long requestId, String make, int clientId, int modelType) {
        new BatteryModelSync(context, requestId, make, clientId, modelType);
    }

    public void UpdateDesigner(Context context, long requestId, String user, int clientId) {
        new DesignerListRequest(context, requestId, user, clientId);
    }

    /**
     * formId and fb2FormId are both ints separated only by formType, so passing them in the wrong
     * order compiles without error.
     */
    public void UpdateFb2Stats(@NonNull Context context, long requestId, int formId, String formType, int fb2FormId) {
        new FormStatsUpdateRequest(context, requestId, formId, formType, fb2FormId);
    }

    /**
     * instDate is a java.util.Date object passed as the caller's own instance, with user after it.
     */
    public void UpdateFormInstDate(@NonNull Context context, long reqId, int serverId, String formType, Date instDate,
            String user) {
        new InstDateUpdateTask(context, reqId, serverId, formType, instDate, user);
    }

    /**
     * Longitude comes before latitude, both as Strings. Swapping them compiles, and numeric
     * coordinates must be turned into text by the caller.
     */
    public void UpdateFormStatus(@NonNull Context context, long requestId, int serverId, String ftype, int formStatus,
            String longitude, String latitude) {
        new FormStatusRequest(context, requestId, serverId, ftype, formStatus, longitude, latitude);
    }

    /**
     * Besides clientId, the installer list request is narrowed by formType and a state string.
     */
    public void UpdateInstaller(Context context, long requestId, String requestUserName, int clientId, String formType,
            String state) {
        new InstallersListRequest(context, requestId, requestUserName, clientId, formType, state);
    }

    /**
     * Inverter lookups narrow step by step: UpdateInverters takes only clientId,
     * UpdateInverterSeries adds makeTitle, and this method adds seriesTitle ahead of makeTitle.
     */
    public void UpdateInverterModel(Context context, long requestId, String seriesTitle, String makeTitle,
            int clientId) {
        new InverterModelSync(context, requestId, seriesTitle, makeTitle, clientId);
    }

    public void UpdateInverterSeries(@NonNull Context context, long reqId, String makeTitle, int clientId) {
        new InverterSeriesRequest(context, reqId, makeTitle, clientId);
    }

    public void UpdateInverters(Context context, long requestId, int clientId) {
        new InverterMakeSyncRequest(context, requestId, clientId);
    }

    /**
     * Like the address, owner and SWH updates below, this takes formId, a type string and a whole
     * Form, each building its own request class.
     */
    public void UpdatePVInstallationDetail(@NonNull Context context, long requestId, int formId, String fType,
            Form form) {
        new PvInstallationUpdateTask(context, requestId, formId, fType, form);
    }

    /**
     * makeType and filter are ints passed unchanged to PanelMakeSyncRequest.
     */
    public void UpdatePanels(Context context, long requestId, int clientId, int makeType, int filter) {
        new PanelMakeSyncRequest(context, requestId, clientId, makeType, filter);
    }

    /**
     * documentId and docServerId are adjacent ints, so their order matters and is not checked.
     * newSerial follows formType.
     */
    public void UpdateSerial(@NonNull Context context, long reqId, int documentId, int docServerId, String formType,
            String newSerial) {
        new SerialUpdateRequest(context, reqId, documentId, docServerId, formType, newSerial);
    }

    public void UpdateStreetTypes(Context context, long requestId, int clientId) {
        new StreetTypeListRequest(context, requestId, clientId);
    }

    public void UpdateUnitTypes(Context context, long requestId, int clientId) {
        new UnitTypeListRequest(context, requestId, clientId);
    }

    /**
     * updateType is a plain int forwarded with the UserDetail object and requestUserName.
     */
    public void UpdateUserDetail(@NonNull Context context, long requestId, String requestUserName, UserDetail detail,
            int updateType) {
        new UserDetailUpdateRequest(context, requestId, requestUserName, detail, updateType);
    }

    public void Update_Form_Address_Detail(@NonNull Context context, long requestId, int formId, String formType,
            Form form) {
        new AddressUpdateRequest(context, requestId, formId, formType, form);
    }

    /**
     * The caller's HashMap object itself is passed. Keys and values are whatever the caller placed
     * in it, with no checking here.
     */
    public void Update_Form_Technician_Detail(@NonNull Context context, long requestId, HashMap<String,
            Object> technicianDetail) {
        new TechnicianDetailsRequest(context, requestId, technicianDetail);
    }

    /**
     * lastUpdatedTime is a long forwarded as is, the same kind of value fetchNotifications takes.
     */
    public void UserDetail(Context context, long requestId, String user, long lastUpdatedTime) {
        new UserDetailRequest(context, requestId, user, lastUpdatedTime);
    }

    public void ValidateABN(@NonNull Context context, long requestId, String abn) {
        new AbnValidationRequest(context, requestId, abn);
    }

    public void Validate_Installer_For_Client(@NonNull Context context, long reqId, int clientId) {
        new InstallerValidationRequest(context, reqId, clientId);
    }

    /**
     * The whole Document model goes to DocumentSyncer, not only a serial string.
     */
    public void VerifiedScannedSerial(@NonNull Context context, long requestId, Document document) {
        new DocumentSyncer(context, requestId, document);
    }

    public void VerifyLocation() {}

    /**
     * Only serverId and formType identify the job pack here.
     */
    public void VerifyOrerJobPack(@NonNull Context context, long requestId, int serverId, String formType) {
        new FormVerificationRequest(context, requestId, serverId, formType);
    }

    protected void bindToService(@NonNull Context context) {
        // Binding through the application context ties the connection to the application's
        // lifetime rather than to the calling component. Context.BIND_AUTO_CREATE
        // creates the service if it is not already running. The inherited serviceConnection
        // receives the connect and disconnect callbacks.
        if (!context.getApplicationContext().bindService(new Intent(context, FormBayService.class), serviceConnection, Context.BIND_AUTO_CREATE)) {
            // bindService returns false when the system cannot find the service or is not allowed
            // to bind it. The failure is only logged, so callers of startFormbayService are not
            // told.
            Log.e("TAG", "Unable to start the service");
        } else {
            Log.d("TAG", "Successfully bound to FormBayService");
        }
    }

    /**
     * checkPendingRequirement and completeJob take the same arguments but build JobPendingTask and
     * CompleteJobRequest respectively.
     */
    public void checkPendingRequirement(@NonNull Context context, long requestId, int jobId, String formType) {
        new JobPendingTask(context, requestId, jobId, formType);
    }

    public void completeJob(@NonNull Context context, long requestId, int jobId, String formType) {
        new CompleteJobRequest(context, requestId, jobId, formType);
    }

    /**
     * uploadMode is the only option HistoryListRequest receives beyond the request id.
     */
    public void completedFormFetchRequest(@NonNull Context context, long requestId, boolean uploadMode) {
        new HistoryListRequest(context, requestId, uploadMode);
    }

    public void deleteIndividualNotificationStatus(@NonNull Context context, long requestId, String notificationId) {
        new DeleteNotificationRequest(context, requestId, notificationId);
    }

    /**
     * url is handed over unchanged, with no validation or encoding here.
     */
    public void downloadHtmlRequest(Context context, long requestId, String url) {
        new HtmlDownloadRequest(context, requestId, url);
    }

    /**
     * fetchClients and fetchForms each take just a user name string after the request id.
     */
    public void fetchClients(Context context, long requestId, String user) {
        new ClientListRequest(context, requestId, user);
    }

    public void fetchForms(Context context, long requestId, String username) {
        new FormsListRequest(context, requestId, username);
    }

    /**
     * fetchIndividualNotification, deleteIndividualNotificationStatus and
     * updateIndividualNotificationStatus share one signature, a String notificationId, and differ
     * only in the request class.
     */
    public void fetchIndividualNotification(@NonNull Context context, long requestId, String notificationId) {
        new NotificationRequest(context, requestId, notificationId);
    }

    public void fetchNotifications(@NonNull Context context, long requestId, long lastUpdatedTime) {
        new NotificationSyncRequest(context, requestId, lastUpdatedTime);
    }

    /**
     * fetchSubDocument and fetchSubDocuments differ by one letter but build unrelated classes. The
     * plural one needs a server form id and form type.
     */
    public void fetchSubDocument(Context context, long requestId) {
        new DocumentTypeSyncRequest(context, requestId);
    }

    public void fetchSubDocuments(Context context, long requestId, int serverFormId, String formType) {
        new FormRefreshSync(context, requestId, serverFormId, formType);
    }

    public void getAppSetting(@NonNull Context context, long requestId) {
        new AppSettingRequest(context, requestId);
    }

    /**
     * The CcewForm object goes to CcewContractorRequest together with the user name.
     */
    public void getContractor(Context context, long requestId, String user, CcewForm form) {
        new CcewContractorRequest(context, requestId, user, form);
    }

    /**
     * First step of password recovery, keyed by mobile. verifyForgotPasswordRecoveryCode later
     * takes the sms text and an int recoveryRequestId.
     */
    public void getForgotPasswordRecoveryCode(@NonNull Context context, long requestId, String mobile) {
        new PasswordRecoveryRequest(context, requestId, mobile);
    }

    /**
     * First step of installer registration by OTP. verifyInstallerRegistrationOtp later takes the
     * sms text and an int installerId.
     */
    public void getInstallerRegistrationOtp(@NonNull Context context, long reqId, String mobile) {
        new InstallerOtpRequest(context, reqId, mobile);
    }

    /**
     * jobId, formType and clientId together select the job whose sell state is requested. sellJob
     * and getTermConditions use the same jobId and formType pair.
     */
    public void getJobSellState(Context context, long requestId, int jobId, String formType, int clientId) {
        new JobSellStateRequest(context, requestId, jobId, formType, clientId);
    }

    public void getNecaOverView(@NonNull Context context, long requestId) {
        new NecaOverviewRequest(context, requestId);
    }

    public void getServerTime(@NonNull Context context, long reqId) {
        new ServerTimeRequest(context, reqId);
    }

    public void getSoldPrice(Context context, long requestId, String formType, int formId) {
        new SoldPriceRequest(context, requestId, formType, formId);
    }

    public void getTermConditions(@NonNull Context context, long requestId, int jobId, String formType) {
        new JobSellTermsRequest(context, requestId, jobId, formType);
    }

    /**
     * getTradePrice builds a LoggedInDeviceRequest, passing only requestId and clientId.
     */
    public void getTradePrice(Context context, long requestId, int clientId) {
        new LoggedInDeviceRequest(context, requestId, clientId);
    }

    /**
     * entityId is a long and filePath a String path, both forwarded unchanged to
     * PhotoUploadRequest.
     */
    public void photoUploadImmediate(Context context, long requestId, long entityId, String filePath) {
        new PhotoUploadRequest(context, requestId, entityId, filePath);
    }

    /**
     * postCode is a String, so leading zeros are kept as the caller typed them.
     */
    public void postalCodeRequest(Context context, long requestId, String postCode) {
        new PostCodeLookupTask(context, requestId, postCode);
    }

    public void processForm(Context context, long requestId, int formId, String formType, int clientId) {
        new FormProcessTask(context, requestId, formId, formType, clientId);
    }

    /**
     * resolveForm builds SaveFormInstanceRequest from an instance id alone.
     */
    public void resolveForm(Context context, long requestId, long instanceId) {
        new SaveFormInstanceRequest(context, requestId, instanceId);
    }

    /**
     * No request id. userValues is a single String, and the two adjacent booleans finishOnSuccess
     * and uploadAfter can be swapped without a compile error.
     */
    public void saveFormInstanceDataRequest(Context context, String userValues, long instanceId, int sectionId,
            boolean finishOnSuccess, boolean uploadAfter) {
        new FormInstanceUpdateRequest(context, userValues, instanceId, sectionId, finishOnSuccess, uploadAfter);
    }

    /**
     * No request id. The access token and a long sessionTime are the only data passed.
     */
    public void saveTokenRequest(Context context, String accessToken, long sessionTime) {
        new SaveTokenRequest(context, accessToken, sessionTime);
    }

    /**
     * price is a String, so it reaches JobSellRequest unparsed. note follows clientId.
     */
    public void sellJob(@NonNull Context context, long requestId, int jobId, String formType, String price,
            int clientId, String note) {
        new JobSellRequest(context, requestId, jobId, formType, price, clientId, note);
    }

    public void skipProfileVerification(@NonNull Context context, long requestId) {
        new ProfileSkipRequest(context, requestId);
    }

    /**
     * This is the only public path to the protected bindToService. Each call invokes bindService
     * again, and nothing here tracks whether a binding already exists.
     */
    public void startFormbayService(Context context) {
        bindToService(context);
    }

    public void subScribePushNotification(Context context, long reqId, String pushToken) {
        new PushSubscribeTask(context, reqId, pushToken);
    }

    /**
     * The fourth argument to FormWrapperRequest is fixed to true, so callers of submitForm cannot
     * choose it.
     */
    public void submitForm(Context context, long requestId, long instanceId) {
        new FormWrapperRequest(context, requestId, instanceId, true);
    }

    /**
     * Login goes through LoginJob with loginName, password and suffix in that order.
     */
    public void token(Context context, long requestId, String loginName, String password, String suffix) {
        new LoginJob(context, requestId, loginName, password, suffix);
    }

    /**
     * ccewData is the caller's map object. serverId comes after it, unlike most methods, where ids
     * come before the payload.
     */
    public void updateCCEWDetails(@NonNull Context context, long reqId, HashMap<String, Object> ccewData,
            int serverId) {
        new CcewUpdateTask(context, reqId, ccewData, serverId);
    }

    /**
     * No request id. criticalAlertValue is an int, and modifiedDate is the caller's Date object,
     * followed by a flag saying whether the installed date changed.
     */
    public void updateCriticalStatus(Context context, int formServerId, int criticalAlertValue, Date modifiedDate,
            boolean isInstalledDateModified) {
        new FormAlertUpdateRequest(context, formServerId, criticalAlertValue, modifiedDate, isInstalledDateModified);
    }

    /**
     * stateCode narrows the electrician list alongside clientId and the requesting user name.
     */
    public void updateElectrician(Context context, long requestId, String requestUserName, int clientId,
            String stateCode) {
        new ElectricianSyncRequest(context, requestId, requestUserName, clientId, stateCode);
    }

    /**
     * Both the whole Form and a separate equipment map are passed, keyed by formId.
     */
    public void updateGridAndBatteryRequest(@NonNull Context context, long requestId, int formId, Form form,
            HashMap<String, Object> equipmentDetail) {
        new GridBatteryRequest(context, requestId, formId, form, equipmentDetail);
    }

    public void updateIndividualNotificationStatus(@NonNull Context context, long requestId, String notificationId) {
        new MarkNotificationReadRequest(context, requestId, notificationId);
    }

    public void updateOwnerDetailRequest(@NonNull Context context, long requestId, int formId, String fType,
            Form form) {
        new OwnerDetailUpdateRequest(context, requestId, formId, fType, form);
    }

    /**
     * formType is an int here, whereas most methods take it as a String. limit is forwarded
     * unchanged.
     */
    public void updatePanelModel(Context context, long requestId, String make, int clientId, int formType, int limit) {
        new PanelModelRequest(context, requestId, make, clientId, formType, limit);
    }

    public void updateSWHInstallationDetailRequest(@NonNull Context context, long requestId, int formId, String fType,
            Form form) {
        new FormUpdateRequest(context, requestId, formId, fType, form);
    }

    /**
     * The equipment map is keyed by serverId, not formId, and no form type is passed.
     */
    public void updateSystemDetailRequest(@NonNull Context context, long requestId, int serverId, HashMap<String,
            Object> equipmentDetail) {
        new EquipmentDetailRequest(context, requestId, serverId, equipmentDetail);
    }

    public void uploadDocuments(Context context, int formId, long formsetId, String formType,
            boolean skipFinalization) {
        // The constructor wants (formId, formType, formsetId, skipFinalization, context), so the
        // long and the string swap places and Context goes last.
        new DocumentUploadRequest2(formId, formType, formsetId, skipFinalization, context);
    }

    /**
     * The InstallerProof object goes to InstallerProofRequest with the request id.
     */
    public void uploadInstallerProofs(@NonNull Context context, long requestId, InstallerProof proof) {
        new InstallerProofRequest(context, requestId, proof);
    }

    public void verifyForgotPasswordRecoveryCode(@NonNull Context context, long requestId, String sms,
            int recoveryRequestId) {
        new VerifyCodeRequest(context, requestId, sms, recoveryRequestId);
    }

    public void verifyInstallerRegistrationOtp(@NonNull Context context, long requestId, String sms, int installerId) {
        new SmsVerificationRequest(context, requestId, sms, installerId);
    }

    public void verifyOtpForDeleteAccount(@NonNull Context context, long requestId, String sms, int accountId) {
        new DeleteAccountConfirmation(context, requestId, sms, accountId);
    }

    /**
     * username is passed as given, with no trimming or case change.
     */
    public void verifyUsername(@NonNull Context context, long requestId, String username) {
        new UsernameVerifyRequest(context, requestId, username);
    }

    /**
     * This overload adds docTypeId for DocumentDownloader. Java chooses between the two versions
     * by argument count, and the four-argument version above calls the constructor without it.
     */
    public void FormBackgroundDocRequest(Context context, long requestId, int formId, String ftype, int docTypeId) {
        new DocumentDownloader(context, requestId, formId, ftype, docTypeId);
    }

    /**
     * Being abstract and static, the holder is never instantiated and exists only to carry
     * INSTANCE. Loading it is what triggers construction.
     */
    private abstract static class InstanceHolder {
        /**
         * Built with the default constructor, since FormBayApi declares none.
         */
        static final FormBayApi INSTANCE = new FormBayApi();
    }
}
