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
 * Each public method builds one request object from its arguments and keeps no reference to it, so
 * whatever a call does starts inside that constructor. No method returns a result or reports an
 * outcome to its caller.
 */
public class FormBayApi extends BaseValidator {

    /**
     * Returns the shared {@code FormBayApi} instance.
     * @return {@code FormBayApi} instance.
     */
    @NonNull
    public static FormBayApi getInstance() {
        // The holder class is loaded on the first call here. The instance is therefore created
        // lazily, and the JVM's class initialization makes sure it is created only once, even
        // under concurrent first calls.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Like the other forwarding methods, this passes its arguments on unchecked. A null Context or
     * string reaches the request constructor as it is.
     */
    public void CancelSignRequest(Context context, long requestId, String token, int serverId) {
        new CancelSignRequest(context, requestId, token, serverId);
    }

    public void ChangePasswordRequest(Context context, long requestId, String oldPassword, String newPassword) {
        new ChangePasswordJob(context, requestId, oldPassword, newPassword);
    }

    public void ContactFormbaySupport(@NonNull Context context, long requestId, String phone, String email,
            boolean locationEnabled, boolean cameraEnabled, boolean online, boolean navigatedFromHelp,
            boolean backgroundRestricted) {
        new ContactSupportRequest(context, requestId, phone, email, locationEnabled, cameraEnabled, online,
                navigatedFromHelp, backgroundRestricted);
    }

    public void CreateUserNamePasswordRequest(Context context, long requestId, String oldUsername,
            Integer manualProfile, String newUsername, String newPassword, String accessToken) {
        new ChangeCredentialsRequest(context, requestId, oldUsername, manualProfile, newUsername, newPassword,
                accessToken);
    }

    public void DeleteDocument(@NonNull Context context, long requestId, int documentId) {
        new DocumentDeleteRequest(context, requestId, documentId);
    }

    public void DeleteFormRequest(Context context, long requestId, int serverId, String formType) {
        new DeleteFormRequest(context, requestId, serverId, formType);
    }

    public void DesignerSignatureRequest(@NonNull Context context, long requestId, int formId, String ftype) {
        new DesignerSignTask(context, requestId, formId, ftype);
    }

    public void DocumentPhotoUpdate(Context context, int formId, int documentServerId, String thumbdata,
            String localUrl, Boolean gallerySaved) {
        new DocumentThumbnailRequest(context, formId, documentServerId, thumbdata, localUrl, gallerySaved);
    }

    public void DownLoadCert(Context context, long requestId, String suffix) {
        new CertRequest(context, requestId, suffix);
    }

    public void DownloadProfilePhotoRequest(Context context, int photoName, String imageUrl) {
        new ProfilePhotoRequest(context, photoName, imageUrl);
    }

    public void ElectricianSignatureRequest(@NonNull Context context, long requestId, int formId, String formType) {
        new ElectricianSignRequest(context, requestId, formId, formType);
    }

    public void Fb2FormFinalizeRequest(Context context, long requestId, long instanceId, boolean forceReload) {
        new FormFinalizeRequest(context, requestId, instanceId, forceReload);
    }

    /**
     * The array reference is passed, not a copy, so the caller and the request see the same array.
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
     * Twelve positional arguments, several of them the same type, are forwarded in the same order.
     * Swapping two ints or two booleans still compiles.
     */
    public void GetRecCount(Context context, long reqId, int clientId, String postalCode, double panelRatedPower,
            int deemingPeriod, boolean notFirstTime, boolean notFirstTimeSecondary, boolean firstTime,
            boolean firstTimeSecondary, int installationType, String installationDate) {
        new RecordCountRequest(context, reqId, clientId, postalCode, panelRatedPower, deemingPeriod, notFirstTime,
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

    public void LockLoggedInDevice(@NonNull Context context, long requestId, String deviceId) {
        new DeviceLockRequest(context, requestId, deviceId);
    }

    public void MigrationRequest(Context context) {
        new PhotoMigrationTask(context);
    }

    public void OtpRequestForAccountDelete(@NonNull Context context, long requestId) {
        new AccountDeleteOtpRequest(context, requestId);
    }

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

    public void RefreshTemplateImage(Context context, long requestId, long instanceId) {
        new FormPagesSyncRequest(context, requestId, instanceId);
    }

    public void RegisterInstaller(@NonNull Context context, long requestId, InstallerRegistration registration) {
        new InstallerRegistrationRequest(context, requestId, registration);
    }

    public void SearchAddress(@NonNull Context context, long l, String s) {
        new AddressRequest(context, l, s);
    }

    public void SignatureAlertStatusUpdate(Context context, int i, String s) {
        new CriticalAlertUpdater(context, i, s);
    }

    public void SingleFormInstacesRefresh(Context context, int i, long l) {
        // Context moves to the end and i goes before l. This request's constructor order differs
        // from this method's own order.
        new LoadInstancesJob(i, l, context);
    }

    public void SingleForm_FormInstace_Refresh(Context context, long l, long l1) {
        new InstanceSyncRequest(context, l, l1);
    }

    public void UpdateBatteryMake(Context context, long l, int i, int i1) {
        new BatteryMakeRequest(context, l, i, i1);
    }

    public void UpdateBatteryModel(Context context, long l, String s, int i, int i1) {
        new BatteryModelSync(context, l, s, i, i1);
    }

    public void UpdateDesigner(Context context, long l, String s, int i) {
        new DesignerListRequest(context, l, s, i);
    }

    public void UpdateFb2Stats(@NonNull Context context, long l, int i, String s, int i1) {
        new FormStatsUpdateRequest(context, l, i, s, i1);
    }

    public void UpdateFormInstDate(@NonNull Context context, long l, int i, String s, Date date, String s1) {
        new InstDateUpdateTask(context, l, i, s, date, s1);
    }

    public void UpdateFormStatus(@NonNull Context context, long l, int i, String s, int i1, String s1, String s2) {
        new FormStatusRequest(context, l, i, s, i1, s1, s2);
    }

    public void UpdateInstaller(Context context, long l, String s, int i, String s1, String s2) {
        new InstallersListRequest(context, l, s, i, s1, s2);
    }

    public void UpdateInverterModel(Context context, long l, String s, String s1, int i) {
        new InverterModelSync(context, l, s, s1, i);
    }

    public void UpdateInverterSeries(@NonNull Context context, long l, String s, int i) {
        new InverterSeriesRequest(context, l, s, i);
    }

    public void UpdateInverters(Context context, long l, int i) {
        new InverterMakeSyncRequest(context, l, i);
    }

    public void UpdatePVInstallationDetail(@NonNull Context context, long l, int i, String s, Form form) {
        new PvInstallationUpdateTask(context, l, i, s, form);
    }

    public void UpdatePanels(Context context, long l, int i, int i1, int i2) {
        new PanelMakeSyncRequest(context, l, i, i1, i2);
    }

    public void UpdateSerial(@NonNull Context context, long l, int i, int i1, String s, String s1) {
        new SerialUpdateRequest(context, l, i, i1, s, s1);
    }

    public void UpdateStreetTypes(Context context, long l, int i) {
        new StreetTypeListRequest(context, l, i);
    }

    public void UpdateUnitTypes(Context context, long l, int i) {
        new UnitTypeListRequest(context, l, i);
    }

    public void UpdateUserDetail(@NonNull Context context, long l, String s, UserDetail detail, int i) {
        new UserDetailUpdateRequest(context, l, s, detail, i);
    }

    public void Update_Form_Address_Detail(@NonNull Context context, long l, int i, String s, Form form) {
        new AddressUpdateRequest(context, l, i, s, form);
    }

    /**
     * The map is passed by reference. Entries the caller changes after this returns are the same
     * entries the request holds.
     */
    public void Update_Form_Technician_Detail(@NonNull Context context, long l, HashMap<String, Object> map) {
        new TechnicianDetailsRequest(context, l, map);
    }

    public void UserDetail(Context context, long l, String s, long l1) {
        new UserDetailRequest(context, l, s, l1);
    }

    public void ValidateABN(@NonNull Context context, long l, String s) {
        new AbnValidationRequest(context, l, s);
    }

    public void Validate_Installer_For_Client(@NonNull Context context, long l, int i) {
        new InstallerValidationRequest(context, l, i);
    }

    public void VerifiedScannedSerial(@NonNull Context context, long l, Document document) {
        new DocumentSyncer(context, l, document);
    }

    public void VerifyLocation() {}

    public void VerifyOrerJobPack(@NonNull Context context, long l, int i, String s) {
        new FormVerificationRequest(context, l, i, s);
    }

    protected void bindToService(@NonNull Context context) {
        // Binding through the application context ties the connection to the application's
        // lifetime rather than to the calling component. Context.BIND_AUTO_CREATE
        // creates the service if it is not already running. The inherited serviceConnection
        // receives the connect and disconnect callbacks.
        if (!context.getApplicationContext().bindService(new Intent(context, FormBayService.class), serviceConnection, Context.BIND_AUTO_CREATE)) {
            // A false result from bindService is only logged. The caller returns normally either
            // way and cannot tell whether binding worked.
            Log.e("TAG", "Unable to start the service");
        } else {
            Log.d("TAG", "Successfully bound to FormBayService");
        }
    }

    public void checkPendingRequirement(@NonNull Context context, long requestId, int jobId, String formType) {
        new JobPendingTask(context, requestId, jobId, formType);
    }

    public void completeJob(@NonNull Context context, long requestId, int jobId, String formType) {
        new CompleteJobRequest(context, requestId, jobId, formType);
    }

    public void completedFormFetchRequest(@NonNull Context context, long requestId, boolean uploadMode) {
        new HistoryListRequest(context, requestId, uploadMode);
    }

    public void deleteIndividualNotificationStatus(@NonNull Context context, long requestId, String notificationId) {
        new DeleteNotificationRequest(context, requestId, notificationId);
    }

    public void downloadHtmlRequest(Context context, long requestId, String url) {
        new HtmlDownloadRequest(context, requestId, url);
    }

    public void fetchClients(Context context, long requestId, String user) {
        new ClientListRequest(context, requestId, user);
    }

    public void fetchForms(Context context, long requestId, String username) {
        new FormsListRequest(context, requestId, username);
    }

    public void fetchIndividualNotification(@NonNull Context context, long requestId, String notificationId) {
        new NotificationRequest(context, requestId, notificationId);
    }

    public void fetchNotifications(@NonNull Context context, long requestId, long lastUpdatedTime) {
        new NotificationSyncRequest(context, requestId, lastUpdatedTime);
    }

    public void fetchSubDocument(Context context, long requestId) {
        new DocumentTypeSyncRequest(context, requestId);
    }

    public void fetchSubDocuments(Context context, long requestId, int serverFormId, String formType) {
        new FormRefreshSync(context, requestId, serverFormId, formType);
    }

    public void getAppSetting(@NonNull Context context, long requestId) {
        new AppSettingRequest(context, requestId);
    }

    public void getContractor(Context context, long requestId, String user, CcewForm form) {
        new CcewContractorRequest(context, requestId, user, form);
    }

    public void getForgotPasswordRecoveryCode(@NonNull Context context, long requestId, String mobile) {
        new PasswordRecoveryRequest(context, requestId, mobile);
    }

    public void getInstallerRegistrationOtp(@NonNull Context context, long reqId, String mobile) {
        new InstallerOtpRequest(context, reqId, mobile);
    }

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

    public void getTradePrice(Context context, long requestId, int clientId) {
        new LoggedInDeviceRequest(context, requestId, clientId);
    }

    public void photoUploadImmediate(Context context, long requestId, long entityId, String filePath) {
        new PhotoUploadRequest(context, requestId, entityId, filePath);
    }

    public void postalCodeRequest(Context context, long requestId, String postCode) {
        new PostCodeLookupTask(context, requestId, postCode);
    }

    public void processForm(Context context, long requestId, int formId, String formType, int clientId) {
        new FormProcessTask(context, requestId, formId, formType, clientId);
    }

    public void resolveForm(Context context, long requestId, long instanceId) {
        new SaveFormInstanceRequest(context, requestId, instanceId);
    }

    /**
     * The string comes before the long here, and it is forwarded in that same order.
     */
    public void saveFormInstanceDataRequest(Context context, String s, long l, int i, boolean z, boolean z1) {
        new FormInstanceUpdateRequest(context, s, l, i, z, z1);
    }

    public void saveTokenRequest(Context context, String s, long l) {
        new SaveTokenRequest(context, s, l);
    }

    public void sellJob(@NonNull Context context, long l, int i, String s, String s1, int i1, String s2) {
        new JobSellRequest(context, l, i, s, s1, i1, s2);
    }

    public void skipProfileVerification(@NonNull Context context, long l) {
        new ProfileSkipRequest(context, l);
    }

    /**
     * Each call goes through bindService again. Repeated calls are not collapsed into a single
     * binding here.
     */
    public void startFormbayService(Context context) {
        bindToService(context);
    }

    public void subScribePushNotification(Context context, long l, String s) {
        new PushSubscribeTask(context, l, s);
    }

    public void submitForm(Context context, long l, long l1) {
        // The fourth argument is always true, so callers of submitForm cannot choose it.
        new FormWrapperRequest(context, l, l1, true);
    }

    public void token(Context context, long l, String s, String s1, String s2) {
        new LoginJob(context, l, s, s1, s2);
    }

    /**
     * Like the other map-taking methods, this passes the caller's HashMap itself, not a copy.
     */
    public void updateCCEWDetails(@NonNull Context context, long l, HashMap<String, Object> map, int i) {
        new CcewUpdateTask(context, l, map, i);
    }

    public void updateCriticalStatus(Context context, int i, int i1, Date date, boolean z) {
        // Only this method takes a Date together with two ints and no long. The values are
        // forwarded in the order given.
        new FormAlertUpdateRequest(context, i, i1, date, z);
    }

    public void updateElectrician(Context context, long l, String s, int i, String s1) {
        new ElectricianSyncRequest(context, l, s, i, s1);
    }

    public void updateGridAndBatteryRequest(@NonNull Context context, long l, int i, Form form,
            HashMap<String, Object> map) {
        new GridBatteryRequest(context, l, i, form, map);
    }

    public void updateIndividualNotificationStatus(@NonNull Context context, long l, String s) {
        new MarkNotificationReadRequest(context, l, s);
    }

    public void updateOwnerDetailRequest(@NonNull Context context, long l, int i, String s, Form form) {
        new OwnerDetailUpdateRequest(context, l, i, s, form);
    }

    public void updatePanelModel(Context context, long l, String s, int i, int i1, int i2) {
        new PanelModelRequest(context, l, s, i, i1, i2);
    }

    public void updateSWHInstallationDetailRequest(@NonNull Context context, long l, int i, String s, Form form) {
        new FormUpdateRequest(context, l, i, s, form);
    }

    public void updateSystemDetailRequest(@NonNull Context context, long l, int i, HashMap<String, Object> map) {
        new EquipmentDetailRequest(context, l, i, map);
    }

    public void uploadDocuments(Context context, int i, long l, String s, boolean z) {
        // The constructor wants (i, s, l, z, context), so the long and the string swap places and
        // Context goes last.
        new DocumentUploadRequest2(i, s, l, z, context);
    }

    public void uploadInstallerProofs(@NonNull Context context, long l, InstallerProof proof) {
        new InstallerProofRequest(context, l, proof);
    }

    public void verifyForgotPasswordRecoveryCode(@NonNull Context context, long l, String s, int i) {
        new VerifyCodeRequest(context, l, s, i);
    }

    public void verifyInstallerRegistrationOtp(@NonNull Context context, long l, String s, int i) {
        new SmsVerificationRequest(context, l, s, i);
    }

    public void verifyOtpForDeleteAccount(@NonNull Context context, long l, String s, int i) {
        new DeleteAccountConfirmation(context, l, s, i);
    }

    public void verifyUsername(@NonNull Context context, long l, String s) {
        new UsernameVerifyRequest(context, l, s);
    }

    /**
     * This overload adds docTypeId for DocumentDownloader. Java chooses between the two versions
     * by argument count, and the four-argument version above calls the constructor without it.
     */
    public void FormBackgroundDocRequest(Context context, long requestId, int formId, String ftype, int docTypeId) {
        new DocumentDownloader(context, requestId, formId, ftype, docTypeId);
    }

    private abstract static class InstanceHolder {
        /**
         * The instance is built with the implicit no-argument constructor. Any setup it needs
         * comes from BaseValidator's constructor.
         */
        static final FormBayApi INSTANCE = new FormBayApi();
    }
}
