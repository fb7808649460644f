/*
 * Maps inflated Android layouts to the data-binding classes that wrap them, for the androidx
 * data-binding runtime that calls these DataBinderMapper overrides. A resource layout id is first
 * turned into a dense local number from 1 to 119 through INTERNAL_LAYOUT_ID_LOOKUP. That number
 * picks one switch case in getDataBinder, createGroup1 or createGroup2, where the root view's tag
 * must equal one exact string before the matching binding class is constructed. getLayoutId works
 * in the reverse direction, from the same tag strings back to resource ids, through
 * InnerLayoutIdLookup. Both tables are filled once in static initializers and are only read
 * afterwards, so the constants, both tables and the case labels must be kept in step whenever a
 * layout is added, removed or renamed.
 */
package com.elnotor.formbay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AddressFormBinding;
import app.databinding.FormTypeListBinding;
import app.databinding.CameraFaceBinding;
import app.databinding.InverterBinding;
import app.databinding.NecaOverviewBinding;
import app.databinding.PinEntryBinding;
import app.databinding.PinSetupBinding;
import app.databinding.CalendarDateBinding;
import app.databinding.AddressFormBinding2;
import app.databinding.CertificateProcessingBinding;
import app.databinding.AccountFormBinding;
import app.databinding.InspectionFormBinding;
import app.databinding.FormTypeListBinding2;
import app.databinding.EquipmentDetailsBinding2;
import app.databinding.CommentsBinding;
import app.databinding.PanelDetailsBinding;
import app.databinding.ResidentialOwnerBinding;
import app.databinding.BatteryStorageBinding;
import app.databinding.SaleConfirmationBinding;
import app.databinding.SignaturePadFormBinding;
import app.databinding.RequiredButtonBinding;
import app.databinding.ExpandableListBinding2;
import app.databinding.ClientContactBinding;
import app.databinding.InstallationStatusBinding;
import app.databinding.MapAddressBinding;
import app.databinding.TradeClosedBinding;
import app.databinding.IssuesCheckingBinding;
import app.databinding.TechnicianBinding;
import app.databinding.PropertyTypeBinding;
import app.databinding.AppSettingsBinding;
import app.databinding.IdentityPhotoBinding;
import app.databinding.WebViewBinding2;
import app.databinding.BatteryBindingImpl;
import app.databinding.InstallationDetailBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.InvoiceBindingImpl;
import app.databinding.ElectricalSupplyBinding;
import app.databinding.GridConnectionBinding;
import app.databinding.InstallerProfileBinding;
import app.databinding.TabLayoutBinding;
import app.databinding.FormTypeItemBinding;
import app.databinding.BatterySetupBinding;
import app.databinding.CameraFinderBinding;
import app.databinding.SignatureBinding2;
import app.databinding.SaleConfirmBinding;
import app.databinding.CcewItemsBinding;
import app.databinding.FormTypeItemBinding2;
import app.databinding.InstallationTypeTabsBinding;
import app.databinding.LoggedInDeviceListBinding;
import app.databinding.StcPriceBinding;
import app.databinding.DateConfirmationBinding;
import app.databinding.ReviewCertificateBinding;
import app.databinding.GridConnectionBinding2;
import app.databinding.LoginDetailsBinding;
import app.databinding.TankPurposeBinding;
import app.databinding.LoginBinding;
import app.databinding.SignInChoiceBinding;
import app.databinding.SellStcBinding;
import app.databinding.CertificateBinding;
import app.databinding.RegisterPanelBinding;
import app.databinding.CreatePasswordBinding;
import app.databinding.AssignmentBindingImpl;
import app.databinding.SettingsBindingImpl2;
import app.databinding.SignatureBindingImpl;
import app.databinding.TouchIdBindingImpl;
import app.databinding.ThankYouBindingImpl;
import app.databinding.SellDialogBinding;
import app.databinding.CcewFormBinding;
import app.databinding.InstallerFormBinding;
import app.databinding.InverterFormBinding;
import app.databinding.NecaOverviewBinding2;
import app.databinding.HomeOwnerSetupBinding;
import app.databinding.PasswordFormBinding;
import app.databinding.CertProcessingBindingImpl;
import app.databinding.InstAdditionalBindingImpl;
import app.databinding.MobileNumberBindingImpl;
import app.databinding.JobEditPanelDetailBindingImpl;
import app.databinding.WebViewBindingImpl;
import app.databinding.HomeOwnerSelfieBindingImpl;
import app.databinding.LoadEstimateBinding;
import app.databinding.CompanyDetailsBinding;
import app.databinding.FormTypeListBinding3;
import app.databinding.EnterCodeBinding;
import app.databinding.ReadyToSubmitBinding;
import app.databinding.InstallationFormBinding2;
import app.databinding.NoOfPanelsBinding;
import app.databinding.EnterCodeBinding2;
import app.databinding.PropertyTypeBinding2;
import app.databinding.MeterDetailsBinding;
import app.databinding.CommercialDetailsBinding;
import app.databinding.InstallerAccountBinding;
import app.databinding.TradeAdviceBinding;
import app.databinding.ConfirmDeleteBinding;
import app.databinding.FormTypeItemBinding3;
import app.databinding.PropertyTypeBinding3;
import app.databinding.HeaderImageBinding;
import app.databinding.CcewHeaderBinding2;
import app.databinding.CommissioningBinding;
import app.databinding.CreatePasswordBinding2;
import app.databinding.AddressFormBinding3;
import app.databinding.VerificationCodeBindingImpl;
import app.databinding.SystemDetailBinding;
import app.databinding.FingerScanBinding;
import app.databinding.SignRequestBinding;
import app.databinding.PinChangedBinding;
import app.databinding.PropertyTypeBinding4;
import app.databinding.InstallationFormBinding;
import app.databinding.BatterySetupBinding2;
import app.databinding.BatteryLayoutBinding;
import app.databinding.TradieDetailsBinding;
import app.databinding.DrawerBinding2;
import app.databinding.CallSupportBinding;
import app.databinding.FormStepBinding;
import app.databinding.MobileNumberBinding;
import app.databinding.FingerRegisterBinding;
import app.databinding.FailedToSubmitBinding;
import app.databinding.ContactSupportBinding;
import app.databinding.SignatureStepBinding;
import app.databinding.ProfileBinding;

/**
 * Subclass of DataBinderMapper whose public overrides are its only entry points; every constant,
 * table and helper method below is private, so each of them can only be changed together with the
 * code in this class that reads it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local ids 1 to 119 have no gaps and follow the byte order of the layout names
   * ("create_form_..." sorts before "createform_..." because '_' is lower than 'f'). Each number
   * also decides which method holds its case: 1 to 50 in getDataBinder, 51 to 100 in
   * createGroup1, 101 to 119 in createGroup2. If you renumber after inserting a layout, any case
   * whose number crosses 50/51 or 100/101 must be moved into the other method.
   */
  private static final int LAYOUT_ACCOUNT = 1;

  /**
   * A local id of 0 can never be used, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats a result that is not above 0 as an unlisted layout. Every
   * constant here must therefore stay at 1 or above. The values serve only as switch labels and as
   * the values stored in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_ACCOUNTUPDATEXHDPI = 2;

  private static final int LAYOUT_ACTIVITYSIGNATURERESULT = 3;

  private static final int LAYOUT_BATTERYLAYOUTCELL = 4;

  /**
   * battery_layout_cell is a prefix of battery_layout_cell_new, and a string that is a prefix of
   * another sorts first, which gives 4 and 5. The same rule places delete_account (33) before
   * delete_account_step2_verify_otp (34).
   */
  private static final int LAYOUT_BATTERYLAYOUTCELLNEW = 5;

  private static final int LAYOUT_CCEWCALENDAR = 6;

  private static final int LAYOUT_CCEWEQUIPMENTTEXTLAYOUT = 7;

  private static final int LAYOUT_CCEWINCREASELOADTEXTLAYOUT = 8;

  private static final int LAYOUT_CCEWINSTALLATIONWORKDETAILSNEW = 9;

  private static final int LAYOUT_CCEWINTROACTIVITY = 10;

  private static final int LAYOUT_CCEWLAYOUT = 11;

  /**
   * ccew_layout (11) sorts before ccew_new_layout (12) because, after the shared prefix "ccew_",
   * the first differing characters are 'l' and 'n'. ccew_owner_text_layout (13) then follows,
   * since 'n' sorts before 'o'.
   */
  private static final int LAYOUT_CCEWNEWLAYOUT = 12;

  private static final int LAYOUT_CCEWOWNERTEXTLAYOUT = 13;

  private static final int LAYOUT_CCEWSTEP1 = 14;

  private static final int LAYOUT_CCEWSTEP2WORKCOMPLETED = 15;

  private static final int LAYOUT_CCEWSTEP3DETAILSOFWORK = 16;

  private static final int LAYOUT_CCEWSTEP8REVIEW = 17;

  private static final int LAYOUT_CCEWSTEP9COMPLETE = 18;

  private static final int LAYOUT_CHANGEPASSWORD = 19;

  private static final int LAYOUT_COMMERCIALDETAILS = 20;

  /**
   * commercial_details (20) comes before commercial_layout (21) because, after "commercial_", 'd'
   * sorts before 'l'. Both constants sit in the range that getDataBinder handles inline.
   */
  private static final int LAYOUT_COMMERCIALLAYOUT = 21;

  private static final int LAYOUT_COMMISSIONINGDATEPOPUP = 22;

  private static final int LAYOUT_CREATEFORMADDRESSDETAILS = 23;

  private static final int LAYOUT_CREATEFORMINSTALLATIONDETAILS = 24;

  private static final int LAYOUT_CREATEFORMPURPOSESWHEXPANDABLE = 25;

  private static final int LAYOUT_CREATEFORMSTEP3 = 26;

  private static final int LAYOUT_CREATEFORMSTEP6NEW = 27;

  private static final int LAYOUT_CREATEFORMSTEP9REVIEW = 28;

  private static final int LAYOUT_CREATEFORMSYSTEMDETAILBATTERY = 29;

  private static final int LAYOUT_CREATEFORMSYSTEMDETAILSOLARHEATER = 30;

  private static final int LAYOUT_CREATEFORMTECHNICIANDETAILS = 31;

  private static final int LAYOUT_CREATEFORMINSTALLATIONBATTERY = 32;

  private static final int LAYOUT_DELETEACCOUNT = 33;

  private static final int LAYOUT_DELETEACCOUNTSTEP2VERIFYOTP = 34;

  private static final int LAYOUT_DEMOFILE = 35;

  private static final int LAYOUT_DETAILSOFEQUIPMENTLAYOUT = 36;

  private static final int LAYOUT_DIALOGJOBEDITRETAILERINFO = 37;

  private static final int LAYOUT_DOCUMENTINFOACTIVITY = 38;

  private static final int LAYOUT_FACEDETECTORACTIVITY = 39;

  private static final int LAYOUT_FAILEDTOSUBMIT = 40;

  private static final int LAYOUT_FINGERPRINTLAYOUT = 41;

  private static final int LAYOUT_FINGERPRINTSUCCESSFULAUTHORIZATION = 42;

  private static final int LAYOUT_FORGOTPASSWORDSTEP1SENDCODE = 43;

  private static final int LAYOUT_FORGOTPASSWORDSTEP2VERIFYCODE = 44;

  private static final int LAYOUT_FORGOTPASSWORDSTEP3ACCOUTDETAIL = 45;

  private static final int LAYOUT_FORGOTPASSWORDSTEP4CREATEPASSWORD = 46;

  /**
   * form_type_list (47) sorts before formbay_calendar (48): after the shared "form", the
   * underscore (0x5F) sorts before 'b' (0x62). This is the same underscore rule that places the
   * create_form_ layouts before createform_.
   */
  private static final int LAYOUT_FORMTYPELIST = 47;

  private static final int LAYOUT_FORMBAYCALENDAR = 48;

  private static final int LAYOUT_FORMBAYSUPPORTACTIVITY = 49;

  /**
   * formbay_support_activity (49) sorts before forms_completed_list (50), because 'b' sorts before
   * 's' at the fifth character. That makes forms_completed_list the last id that getDataBinder
   * resolves itself.
   */
  private static final int LAYOUT_FORMSCOMPLETEDLIST = 50;

  /**
   * formtype_cell follows forms_completed_list because 's' sorts before 't' at the fifth
   * character. Inserting any new layout that sorts between them would push this constant to 52 and
   * shift every later number by one.
   */
  private static final int LAYOUT_FORMTYPECELL = 51;

  private static final int LAYOUT_GRIDDETAILS = 52;

  private static final int LAYOUT_IDENITITYVIEWSTEP2 = 53;

  private static final int LAYOUT_INSTADDITIONAL = 54;

  private static final int LAYOUT_INSTEXTENSION = 55;

  private static final int LAYOUT_INSTREGISTRATIONADDRESSDETAILSNEW = 56;

  private static final int LAYOUT_INSTREGISTRATIONFACEDETECTORACTIVITY = 57;

  private static final int LAYOUT_INSTREPLACEMENT = 58;

  /**
   * installation_type_details (59) comes after inst_replacement (58): at the fifth character the
   * underscore in "inst_" sorts before the 'a' in "insta". So every inst_ layout precedes every
   * installation and installer layout.
   */
  private static final int LAYOUT_INSTALLATIONTYPEDETAILS = 59;

  private static final int LAYOUT_INSTALLERPROOFACTIVITY = 60;

  private static final int LAYOUT_INSTALLERREGISTARTIONACCOUTDETAIL = 61;

  private static final int LAYOUT_INSTALLERREGISTRATIONACTIVATEACCOUNT = 62;

  private static final int LAYOUT_INSTALLERREGISTRATIONCREATEPASSWORD = 63;

  private static final int LAYOUT_INSTALLERREGISTRATIONEDITUSERNAMEPASSWORD = 64;

  private static final int LAYOUT_INSTALLERREGISTRATIONPERSONALDETAIL = 65;

  private static final int LAYOUT_INSTALLERREGISTRATIONSENDCODE = 66;

  private static final int LAYOUT_INSTALLERREGISTRATIONVERIFYCODE = 67;

  /**
   * installtype_cell (68) sorts after all installer_registration layouts because "installe" and
   * "installt" first differ at 'e' and 't', and 'e' is lower.
   */
  private static final int LAYOUT_INSTALLTYPECELL = 68;

  private static final int LAYOUT_INVERTERLAYOUTCELLNEW = 69;

  private static final int LAYOUT_JOBEDITADDRESS = 70;

  private static final int LAYOUT_JOBEDITBATTERYDETAILS = 71;

  private static final int LAYOUT_JOBEDITFORMADDRESS = 72;

  private static final int LAYOUT_JOBEDITINSTTYPE = 73;

  private static final int LAYOUT_JOBEDITINSTTYPEBATTERY = 74;

  /**
   * job_edit_installationtype_swh (75) follows job_edit_inst_type_battery (74): after
   * "job_edit_inst", the underscore sorts before 'a'. job_edit_installer (76) comes next, because
   * 'a' sorts before 'e' after "job_edit_install".
   */
  private static final int LAYOUT_JOBEDITINSTALLATIONTYPESWH = 75;

  private static final int LAYOUT_JOBEDITINSTALLER = 76;

  private static final int LAYOUT_JOBEDITINVERTERDETAIL = 77;

  private static final int LAYOUT_JOBEDITPANELDETAIL = 78;

  private static final int LAYOUT_JOBEDITPROPERTYOWNER = 79;

  /**
   * job_edit_property_owner (79) precedes job_edit_propertycommercial (80) because, after
   * "job_edit_property", the underscore sorts before 'c'. The same rule orders
   * job_edit_system_details (81) before job_edit_systemdetails_battery (82).
   */
  private static final int LAYOUT_JOBEDITPROPERTYCOMMERCIAL = 80;

  private static final int LAYOUT_JOBEDITSYSTEMDETAILS = 81;

  private static final int LAYOUT_JOBEDITSYSTEMDETAILSBATTERY = 82;

  private static final int LAYOUT_JOBEDITSYSTEMDETAILSSWH = 83;

  private static final int LAYOUT_JOBEDITTRADIEDETAILS = 84;

  private static final int LAYOUT_JOBSELLTERMCONDITION = 85;

  private static final int LAYOUT_LISTGROUP = 86;

  private static final int LAYOUT_LOGGEDINDEVICELIST = 87;

  private static final int LAYOUT_LOGINPAGE = 88;

  private static final int LAYOUT_LOGINSETTINGACTIVITY = 89;

  private static final int LAYOUT_NECAOVERVIEW = 90;

  private static final int LAYOUT_NOTIFICATIONWEBVIEW = 91;

  private static final int LAYOUT_OWNERDETAILSLAYOUT = 92;

  private static final int LAYOUT_PREVIEWIMAGELAYOUT = 93;

  private static final int LAYOUT_REGISTERFINGERPRINTLAYOUT = 94;

  private static final int LAYOUT_REGISTERPINLAYOUTNEW = 95;

  private static final int LAYOUT_RESIDENTIALLAYOUT = 96;

  private static final int LAYOUT_SELLTRADECLOSED = 97;

  private static final int LAYOUT_SETTINGACTIVITYDEV = 98;

  /**
   * signature_and_major_declaration_copy (99) precedes all signature_step layouts because, after
   * "signature_", 'a' sorts before 's'. This leaves signature_step1_home_owner_sign_sms at 100,
   * the end of group 1.
   */
  private static final int LAYOUT_SIGNATUREANDMAJORDECLARATIONCOPY = 99;

  private static final int LAYOUT_SIGNATURESTEP1HOMEOWNERSIGNSMS = 100;

  /**
   * signature_step1_installer_sign is 101, the first id of group 2, because "home_owner" sorts
   * before "installer" ('h' before 'i'). Group 2 therefore runs from here to update_pin_layout, 19
   * ids in all.
   */
  private static final int LAYOUT_SIGNATURESTEP1INSTALLERSIGN = 101;

  private static final int LAYOUT_SIGNATURESTEP2HOMEOWNERSELFIESIGNATURE = 102;

  private static final int LAYOUT_SIGNATURESTEP2INSTALLERSELFIESIGNATURE = 103;

  private static final int LAYOUT_SIGNATURESTEP3HOMEOWNERCOMPLETED = 104;

  private static final int LAYOUT_SIGNATURESTEP4HOMEOWNERSIGNATUREREMINDER = 105;

  private static final int LAYOUT_SIGNATURESTEP5HOMEOWNERSIGNATUREAWAITING = 106;

  private static final int LAYOUT_STCCERPROCESSING = 107;

  private static final int LAYOUT_STCCONFIRMSELLAPPROVED = 108;

  private static final int LAYOUT_STCFORMBAYCHECKING = 109;

  private static final int LAYOUT_STCPAYMENTAPPROVED = 110;

  /**
   * stc_pre_approved_info (111) lies between stc_payment_approved (110) and stc_price (112).
   * "stc_pa" sorts before "stc_pr" because 'a' is lower than 'r', and "stc_pre" sorts before
   * "stc_pri" because 'e' is lower than 'i'.
   */
  private static final int LAYOUT_STCPREAPPROVEDINFO = 111;

  private static final int LAYOUT_STCPRICE = 112;

  private static final int LAYOUT_STCSELLAPPROVED = 113;

  private static final int LAYOUT_STCSELLLAYOUT = 114;

  private static final int LAYOUT_STCSPECIALPRICE = 115;

  private static final int LAYOUT_STCSUBMITFORAUDIT = 116;

  private static final int LAYOUT_STCTRADEBOOKED = 117;

  private static final int LAYOUT_UPDATEPINCOMPLETED = 118;

  /**
   * update_pin_completed (118) precedes update_pin_layout (119) because 'c' sorts before 'l'. 119
   * is also the size passed to both lookup tables and the count of switch cases across the three
   * resolving methods.
   */
  private static final int LAYOUT_UPDATEPINLAYOUT = 119;

  /**
   * Keyed by resource layout id, with the local number as the value. SparseIntArray keeps its keys
   * sorted and finds them by binary search, so the order of the puts below has no effect on
   * lookups. 119 is only the initial capacity, matching the number of entries put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(119);

  static {
    // These puts run once, during class initialization, before any method of this class can
    // execute. Each pairs an R.layout field with the constant spelled the same way without
    // underscores. If a line were missing, getDataBinder would return null for that layout,
    // because the lookup would yield 0 even though its switch case still exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account, LAYOUT_ACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_update_xhdpi, LAYOUT_ACCOUNTUPDATEXHDPI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signature_result, LAYOUT_ACTIVITYSIGNATURERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.battery_layout_cell, LAYOUT_BATTERYLAYOUTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.battery_layout_cell_new, LAYOUT_BATTERYLAYOUTCELLNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_calendar, LAYOUT_CCEWCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_equipment_text_layout, LAYOUT_CCEWEQUIPMENTTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_increase_load_text_layout, LAYOUT_CCEWINCREASELOADTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_installation_work_details_new, LAYOUT_CCEWINSTALLATIONWORKDETAILSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_intro_activity, LAYOUT_CCEWINTROACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_layout, LAYOUT_CCEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_new_layout, LAYOUT_CCEWNEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_owner_text_layout, LAYOUT_CCEWOWNERTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_step1, LAYOUT_CCEWSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_step2_work_completed, LAYOUT_CCEWSTEP2WORKCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_step3_details_of_work, LAYOUT_CCEWSTEP3DETAILSOFWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_step8_review, LAYOUT_CCEWSTEP8REVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ccew_step9_complete, LAYOUT_CCEWSTEP9COMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_password, LAYOUT_CHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.commercial_details, LAYOUT_COMMERCIALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.commercial_layout, LAYOUT_COMMERCIALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.commissioning_date_pop_up, LAYOUT_COMMISSIONINGDATEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_form_address_details, LAYOUT_CREATEFORMADDRESSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_form_installationdetails, LAYOUT_CREATEFORMINSTALLATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_form_purpose_swh_expandable, LAYOUT_CREATEFORMPURPOSESWHEXPANDABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_form_step3, LAYOUT_CREATEFORMSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_form_step6new, LAYOUT_CREATEFORMSTEP6NEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_form_step9_review, LAYOUT_CREATEFORMSTEP9REVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_form_system_detail_battery, LAYOUT_CREATEFORMSYSTEMDETAILBATTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_form_system_detail_solar_heater, LAYOUT_CREATEFORMSYSTEMDETAILSOLARHEATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_form_technician_details, LAYOUT_CREATEFORMTECHNICIANDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.createform_installation_battery, LAYOUT_CREATEFORMINSTALLATIONBATTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delete_account, LAYOUT_DELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delete_account_step2_verify_otp, LAYOUT_DELETEACCOUNTSTEP2VERIFYOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.demo_file, LAYOUT_DEMOFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_of_equipment_layout, LAYOUT_DETAILSOFEQUIPMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_job_edit_retailer_info, LAYOUT_DIALOGJOBEDITRETAILERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_info_activity, LAYOUT_DOCUMENTINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_detector_activity, LAYOUT_FACEDETECTORACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.failed_to_submit, LAYOUT_FAILEDTOSUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fingerprint_layout, LAYOUT_FINGERPRINTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fingerprint_successful_authorization, LAYOUT_FINGERPRINTSUCCESSFULAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_password_step1_sendcode, LAYOUT_FORGOTPASSWORDSTEP1SENDCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_password_step2_verifycode, LAYOUT_FORGOTPASSWORDSTEP2VERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_password_step3_accout_detail, LAYOUT_FORGOTPASSWORDSTEP3ACCOUTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_password_step4_create_password, LAYOUT_FORGOTPASSWORDSTEP4CREATEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_type_list, LAYOUT_FORMTYPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.formbay_calendar, LAYOUT_FORMBAYCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.formbay_support_activity, LAYOUT_FORMBAYSUPPORTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forms_completed_list, LAYOUT_FORMSCOMPLETEDLIST);
    // This put follows the one for id 50, but its value, 51, is what sends formtype_cell to
    // createGroup1. The position of a put within this block never matters; only the constant
    // stored does. If two puts used the same key, the later value would replace the earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.formtype_cell, LAYOUT_FORMTYPECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_details, LAYOUT_GRIDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.idenitity_view_step2, LAYOUT_IDENITITYVIEWSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inst_additional, LAYOUT_INSTADDITIONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inst_extension, LAYOUT_INSTEXTENSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inst_registration_address_details_new, LAYOUT_INSTREGISTRATIONADDRESSDETAILSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inst_registration_face_detector_activity, LAYOUT_INSTREGISTRATIONFACEDETECTORACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inst_replacement, LAYOUT_INSTREPLACEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installation_type_details, LAYOUT_INSTALLATIONTYPEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installer_proof_activity, LAYOUT_INSTALLERPROOFACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installer_registartion_accout_detail, LAYOUT_INSTALLERREGISTARTIONACCOUTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installer_registration_activate_account, LAYOUT_INSTALLERREGISTRATIONACTIVATEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installer_registration_create_password, LAYOUT_INSTALLERREGISTRATIONCREATEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installer_registration_edit_username_password, LAYOUT_INSTALLERREGISTRATIONEDITUSERNAMEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installer_registration_personal_detail, LAYOUT_INSTALLERREGISTRATIONPERSONALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installer_registration_sendcode, LAYOUT_INSTALLERREGISTRATIONSENDCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installer_registration_verifycode, LAYOUT_INSTALLERREGISTRATIONVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installtype_cell, LAYOUT_INSTALLTYPECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inverter_layout_cell_new, LAYOUT_INVERTERLAYOUTCELLNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_address, LAYOUT_JOBEDITADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_battery_details, LAYOUT_JOBEDITBATTERYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_form_address, LAYOUT_JOBEDITFORMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_inst_type, LAYOUT_JOBEDITINSTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_inst_type_battery, LAYOUT_JOBEDITINSTTYPEBATTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_installationtype_swh, LAYOUT_JOBEDITINSTALLATIONTYPESWH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_installer, LAYOUT_JOBEDITINSTALLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_inverter_detail, LAYOUT_JOBEDITINVERTERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_panel_detail, LAYOUT_JOBEDITPANELDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_property_owner, LAYOUT_JOBEDITPROPERTYOWNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_propertycommercial, LAYOUT_JOBEDITPROPERTYCOMMERCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_system_details, LAYOUT_JOBEDITSYSTEMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_systemdetails_battery, LAYOUT_JOBEDITSYSTEMDETAILSBATTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_systemdetails_swh, LAYOUT_JOBEDITSYSTEMDETAILSSWH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_edit_tradie_details, LAYOUT_JOBEDITTRADIEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_sell_term_condition, LAYOUT_JOBSELLTERMCONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_group, LAYOUT_LISTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.logged_in_device_list, LAYOUT_LOGGEDINDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_page, LAYOUT_LOGINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_setting_activity, LAYOUT_LOGINSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.neca_overview, LAYOUT_NECAOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_webview, LAYOUT_NOTIFICATIONWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.owner_details_layout, LAYOUT_OWNERDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preview_image_layout, LAYOUT_PREVIEWIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.register_fingerprint_layout, LAYOUT_REGISTERFINGERPRINTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.register_pin_layout_new, LAYOUT_REGISTERPINLAYOUTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.residential_layout, LAYOUT_RESIDENTIALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sell_trade_closed, LAYOUT_SELLTRADECLOSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_activity_dev, LAYOUT_SETTINGACTIVITYDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_and_major_declaration_copy, LAYOUT_SIGNATUREANDMAJORDECLARATIONCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_step1_home_owner_sign_sms, LAYOUT_SIGNATURESTEP1HOMEOWNERSIGNSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_step1_installer_sign, LAYOUT_SIGNATURESTEP1INSTALLERSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_step2_home_owner_selfie_signature, LAYOUT_SIGNATURESTEP2HOMEOWNERSELFIESIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_step2_installer_selfie_signature, LAYOUT_SIGNATURESTEP2INSTALLERSELFIESIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_step3_home_owner_completed, LAYOUT_SIGNATURESTEP3HOMEOWNERCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_step4_home_owner_signature_reminder, LAYOUT_SIGNATURESTEP4HOMEOWNERSIGNATUREREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_step5_home_owner_signature_awaiting, LAYOUT_SIGNATURESTEP5HOMEOWNERSIGNATUREAWAITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stc_cer_processing, LAYOUT_STCCERPROCESSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stc_confirm_sell_approved, LAYOUT_STCCONFIRMSELLAPPROVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stc_formbay_checking, LAYOUT_STCFORMBAYCHECKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stc_payment_approved, LAYOUT_STCPAYMENTAPPROVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stc_pre_approved_info, LAYOUT_STCPREAPPROVEDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stc_price, LAYOUT_STCPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stc_sell_approved, LAYOUT_STCSELLAPPROVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stc_sell_layout, LAYOUT_STCSELLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stc_special_price, LAYOUT_STCSPECIALPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stc_submit_for_audit, LAYOUT_STCSUBMITFORAUDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stc_trade_booked, LAYOUT_STCTRADEBOOKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_pin_completed, LAYOUT_UPDATEPINCOMPLETED);
    // Last of the 119 puts. A layout put here but given no case in any of the three switches would
    // pass the > 0 test and then end at a final return null, without an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_pin_layout, LAYOUT_UPDATEPINLAYOUT);
  }

  /**
   * Called with an inflated root view and its resource layout id. The id is translated to a local
   * number. For a listed layout, the root's tag must be present and must equal the exact string
   * that the case expects; otherwise an exception is thrown instead of a binding of the wrong
   * class being built. Unlisted layouts get null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a resource id that was never put yields 0. The > 0 test then fails and the method
    // reaches the final return null without reading the tag, so an untagged view of an unlisted
    // layout raises nothing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be listed. Each case compares it by
      // calling equals on a String literal, so a tag of another type, such as an Integer, never
      // matches and ends in IllegalArgumentException.
      final Object tag = view.getTag();
      // A null tag is rejected here, once for all 119 cases, with a plain RuntimeException rather
      // than the IllegalArgumentException used for a wrong tag. The cases therefore only ever see
      // a non-null tag, and their message shows its string form.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only local ids 1 to 50 have a label in this switch. For 51 to 119 no case matches, so
      // control leaves the switch without returning, and the group arithmetic below forwards the
      // call.
      switch(localizedLayoutId) {
        // Every one of the 119 cases follows one pattern. Exactly one tag string is accepted: the
        // resource folder name, a slash, the layout name and the suffix _0. A match returns a new
        // binding built from the component and the root view. Any other tag throws
        // IllegalArgumentException naming the layout and echoing the tag received.
        case  LAYOUT_ACCOUNT: {
          if ("layout/account_0".equals(tag)) {
            // Binding class names do not follow layout names: account yields ProfileBinding. To
            // learn which class a layout produces, look at its case, not at the names.
            return new ProfileBinding(component, view);
          }
          // Throws rather than returning null: a listed layout id arriving with a different tag
          // means the root view's tag and the requested layout id disagree. The message carries
          // the expected layout name and the tag that was received.
          throw new IllegalArgumentException("The tag for account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTUPDATEXHDPI: {
          if ("layout/account_update_xhdpi_0".equals(tag)) {
            return new AccountFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for account_update_xhdpi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNATURERESULT: {
          if ("layout/activity_signature_result_0".equals(tag)) {
            return new SignaturePadFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signature_result is invalid. Received: " + tag);
        }
        case  LAYOUT_BATTERYLAYOUTCELL: {
          if ("layout/battery_layout_cell_0".equals(tag)) {
            // battery_layout_cell builds BatteryBindingImpl, while its _new sibling below builds
            // BatterySetupBinding. These are two separate classes, so the two return statements
            // cannot be swapped without each layout getting the other's binding.
            return new BatteryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for battery_layout_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_BATTERYLAYOUTCELLNEW: {
          if ("layout/battery_layout_cell_new_0".equals(tag)) {
            return new BatterySetupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for battery_layout_cell_new is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWCALENDAR: {
          if ("layout/ccew_calendar_0".equals(tag)) {
            return new DateConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWEQUIPMENTTEXTLAYOUT: {
          if ("layout/ccew_equipment_text_layout_0".equals(tag)) {
            return new CcewFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_equipment_text_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWINCREASELOADTEXTLAYOUT: {
          if ("layout/ccew_increase_load_text_layout_0".equals(tag)) {
            return new LoadEstimateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_increase_load_text_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWINSTALLATIONWORKDETAILSNEW: {
          if ("layout/ccew_installation_work_details_new_0".equals(tag)) {
            return new InstallationFormBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_installation_work_details_new is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWINTROACTIVITY: {
          if ("layout/ccew_intro_activity_0".equals(tag)) {
            return new CcewHeaderBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_intro_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWLAYOUT: {
          if ("layout/ccew_layout_0".equals(tag)) {
            return new PropertyTypeBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWNEWLAYOUT: {
          if ("layout/ccew_new_layout_0".equals(tag)) {
            return new InspectionFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_new_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWOWNERTEXTLAYOUT: {
          if ("layout/ccew_owner_text_layout_0".equals(tag)) {
            return new RequiredButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_owner_text_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWSTEP1: {
          if ("layout/ccew_step1_0".equals(tag)) {
            return new TechnicianBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_step1 is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWSTEP2WORKCOMPLETED: {
          if ("layout/ccew_step2_work_completed_0".equals(tag)) {
            return new ElectricalSupplyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_step2_work_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWSTEP3DETAILSOFWORK: {
          if ("layout/ccew_step3_details_of_work_0".equals(tag)) {
            return new CcewItemsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_step3_details_of_work is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWSTEP8REVIEW: {
          if ("layout/ccew_step8_review_0".equals(tag)) {
            return new ReviewCertificateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_step8_review is invalid. Received: " + tag);
        }
        case  LAYOUT_CCEWSTEP9COMPLETE: {
          if ("layout/ccew_step9_complete_0".equals(tag)) {
            return new CertificateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ccew_step9_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGEPASSWORD: {
          if ("layout/change_password_0".equals(tag)) {
            return new PasswordFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMERCIALDETAILS: {
          if ("layout/commercial_details_0".equals(tag)) {
            return new CompanyDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for commercial_details is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMERCIALLAYOUT: {
          // This case accepts only the tag beginning with layout-v26/. A root view tagged
          // layout/commercial_layout_0 fails this comparison and throws. getLayoutId also has no
          // key for that plain form, so it returns 0 for it.
          if ("layout-v26/commercial_layout_0".equals(tag)) {
            return new CommercialDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for commercial_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMISSIONINGDATEPOPUP: {
          if ("layout/commissioning_date_pop_up_0".equals(tag)) {
            return new CommissioningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for commissioning_date_pop_up is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEFORMADDRESSDETAILS: {
          // Second of the three layouts whose only accepted tag has the layout-v26/ prefix;
          // inst_registration_address_details_new in createGroup1 is the third. As with
          // commercial_layout, a tag without that prefix is rejected with
          // IllegalArgumentException.
          if ("layout-v26/create_form_address_details_0".equals(tag)) {
            return new AddressFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for create_form_address_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEFORMINSTALLATIONDETAILS: {
          if ("layout/create_form_installationdetails_0".equals(tag)) {
            return new FormTypeListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for create_form_installationdetails is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEFORMPURPOSESWHEXPANDABLE: {
          if ("layout/create_form_purpose_swh_expandable_0".equals(tag)) {
            return new ExpandableListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for create_form_purpose_swh_expandable is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEFORMSTEP3: {
          if ("layout/create_form_step3_0".equals(tag)) {
            return new PropertyTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for create_form_step3 is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEFORMSTEP6NEW: {
          if ("layout/create_form_step6new_0".equals(tag)) {
            return new GridConnectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for create_form_step6new is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEFORMSTEP9REVIEW: {
          if ("layout/create_form_step9_review_0".equals(tag)) {
            // create_form_step9_review builds InstallationFormBinding, while
            // ccew_installation_work_details_new earlier builds InstallationFormBinding2. These
            // are distinct classes that differ only by a digit in the name.
            return new InstallationFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for create_form_step9_review is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEFORMSYSTEMDETAILBATTERY: {
          if ("layout/create_form_system_detail_battery_0".equals(tag)) {
            return new BatterySetupBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for create_form_system_detail_battery is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEFORMSYSTEMDETAILSOLARHEATER: {
          if ("layout/create_form_system_detail_solar_heater_0".equals(tag)) {
            return new RegisterPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for create_form_system_detail_solar_heater is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEFORMTECHNICIANDETAILS: {
          if ("layout/create_form_technician_details_0".equals(tag)) {
            return new FormStepBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for create_form_technician_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEFORMINSTALLATIONBATTERY: {
          if ("layout/createform_installation_battery_0".equals(tag)) {
            return new FormTypeListBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for createform_installation_battery is invalid. Received: " + tag);
        }
        case  LAYOUT_DELETEACCOUNT: {
          if ("layout/delete_account_0".equals(tag)) {
            return new ConfirmDeleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_DELETEACCOUNTSTEP2VERIFYOTP: {
          if ("layout/delete_account_step2_verify_otp_0".equals(tag)) {
            // delete_account_step2_verify_otp constructs VerificationCodeBindingImpl. The plain
            // delete_account case just above builds ConfirmDeleteBinding, so the two steps use
            // unrelated binding classes.
            return new VerificationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for delete_account_step2_verify_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_DEMOFILE: {
          if ("layout/demo_file_0".equals(tag)) {
            // demo_file builds NecaOverviewBinding, while neca_overview (id 90, in createGroup1)
            // builds NecaOverviewBinding2. Swapping those two returns would give each layout the
            // other's binding type.
            return new NecaOverviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for demo_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSOFEQUIPMENTLAYOUT: {
          if ("layout/details_of_equipment_layout_0".equals(tag)) {
            return new EquipmentDetailsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for details_of_equipment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGJOBEDITRETAILERINFO: {
          if ("layout/dialog_job_edit_retailer_info_0".equals(tag)) {
            return new ClientContactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_job_edit_retailer_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTINFOACTIVITY: {
          if ("layout/document_info_activity_0".equals(tag)) {
            return new InstallationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_info_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FACEDETECTORACTIVITY: {
          if ("layout/face_detector_activity_0".equals(tag)) {
            return new CameraFinderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for face_detector_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAILEDTOSUBMIT: {
          if ("layout/failed_to_submit_0".equals(tag)) {
            return new FailedToSubmitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for failed_to_submit is invalid. Received: " + tag);
        }
        case  LAYOUT_FINGERPRINTLAYOUT: {
          if ("layout/fingerprint_layout_0".equals(tag)) {
            return new FingerRegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fingerprint_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FINGERPRINTSUCCESSFULAUTHORIZATION: {
          if ("layout/fingerprint_successful_authorization_0".equals(tag)) {
            return new TouchIdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fingerprint_successful_authorization is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGOTPASSWORDSTEP1SENDCODE: {
          if ("layout/forgot_password_step1_sendcode_0".equals(tag)) {
            // forgot_password_step1_sendcode yields MobileNumberBinding, while
            // installer_registration_sendcode in createGroup1 yields MobileNumberBindingImpl. The
            // same split holds for the verify-code steps, with EnterCodeBinding here and
            // EnterCodeBinding2 there.
            return new MobileNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for forgot_password_step1_sendcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGOTPASSWORDSTEP2VERIFYCODE: {
          if ("layout/forgot_password_step2_verifycode_0".equals(tag)) {
            return new EnterCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for forgot_password_step2_verifycode is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGOTPASSWORDSTEP3ACCOUTDETAIL: {
          if ("layout/forgot_password_step3_accout_detail_0".equals(tag)) {
            return new InstallerAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for forgot_password_step3_accout_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGOTPASSWORDSTEP4CREATEPASSWORD: {
          if ("layout/forgot_password_step4_create_password_0".equals(tag)) {
            return new CreatePasswordBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for forgot_password_step4_create_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMTYPELIST: {
          if ("layout/form_type_list_0".equals(tag)) {
            return new FormTypeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for form_type_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMBAYCALENDAR: {
          if ("layout/formbay_calendar_0".equals(tag)) {
            return new CalendarDateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for formbay_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMBAYSUPPORTACTIVITY: {
          if ("layout/formbay_support_activity_0".equals(tag)) {
            return new AppSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for formbay_support_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMSCOMPLETEDLIST: {
          if ("layout/forms_completed_list_0".equals(tag)) {
            return new DrawerBinding2(component, view);
          }
          // forms_completed_list is local id 50, the last one handled inline: (50 - 1) / 50 = 0. A
          // layout sorted after it starts at 51 and belongs in createGroup1.
          throw new IllegalArgumentException("The tag for forms_completed_list is invalid. Received: " + tag);
        }
      }
      // Layouts 51-100 and 101-119 are resolved in separate methods, 50 per group
      int group = (localizedLayoutId - 1) / 50;
      // Worked numbers for (localizedLayoutId - 1) / 50: id 51 gives 50 / 50 = 1 and id 100 gives
      // 99 / 50 = 1, so both go to createGroup1. Id 101 gives 100 / 50 = 2 and id 119 gives 118 /
      // 50 = 2, so both go to createGroup2. Ids 1 to 50 give group 0, but they never get this
      // far, because every case in the switch above returns or throws.
      if(group == 1) {
        // The tag, already known to be non-null, is passed on so that the helper does not read it
        // again. localizedLayoutId, not the resource layoutId, is what the helper's switch labels
        // expect; passing the resource id would match no case and yield null.
        return createGroup1(component, view, localizedLayoutId, tag);
      }
      // Group 2 holds 19 ids, 101 to 119. A local id giving group 3 or higher would fail both
      // tests and fall through to return null.
      if(group == 2) {
        return createGroup2(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for any layout not in INTERNAL_LAYOUT_ID_LOOKUP, and for a local id whose group is
    // neither 1 nor 2. Both give null, never an exception.
    return null;
  }

  /**
   * Resolves local ids 51 to 100, which getDataBinder forwards as group 1. The layoutId parameter
   * carries the local number from INTERNAL_LAYOUT_ID_LOOKUP, and tag has already passed the null
   * check. Every case returns a new binding or throws, using the same per-case pattern as
   * getDataBinder.
   */
  private final ViewDataBinding createGroup1(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Labels exist only for 51 to 100. A group-2 id passed here would match nothing and return
    // null, which is why getDataBinder chooses the method by group before calling.
    switch(layoutId) {
      case  LAYOUT_FORMTYPECELL: {
        if ("layout/formtype_cell_0".equals(tag)) {
          return new FormTypeItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for formtype_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_GRIDDETAILS: {
        if ("layout/grid_details_0".equals(tag)) {
          return new GridConnectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for grid_details is invalid. Received: " + tag);
      }
      case  LAYOUT_IDENITITYVIEWSTEP2: {
        if ("layout/idenitity_view_step2_0".equals(tag)) {
          // idenitity_view_step2 constructs ThankYouBindingImpl. The layout name is used exactly
          // as spelled, both in this tag literal and in the R.layout field, and the tag must match
          // it character for character.
          return new ThankYouBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for idenitity_view_step2 is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTADDITIONAL: {
        if ("layout/inst_additional_0".equals(tag)) {
          return new InstAdditionalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inst_additional is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTEXTENSION: {
        if ("layout/inst_extension_0".equals(tag)) {
          return new NoOfPanelsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for inst_extension is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTREGISTRATIONADDRESSDETAILSNEW: {
        // Third layout whose only accepted tag begins with layout-v26/. Its key in
        // InnerLayoutIdLookup uses the same prefix, so getLayoutId and this case agree.
        if ("layout-v26/inst_registration_address_details_new_0".equals(tag)) {
          return new AddressFormBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for inst_registration_address_details_new is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTREGISTRATIONFACEDETECTORACTIVITY: {
        if ("layout/inst_registration_face_detector_activity_0".equals(tag)) {
          return new CameraFaceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for inst_registration_face_detector_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTREPLACEMENT: {
        if ("layout/inst_replacement_0".equals(tag)) {
          return new CommentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for inst_replacement is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLATIONTYPEDETAILS: {
        if ("layout/installation_type_details_0".equals(tag)) {
          return new InstallationStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for installation_type_details is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLERPROOFACTIVITY: {
        if ("layout/installer_proof_activity_0".equals(tag)) {
          return new IdentityPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for installer_proof_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLERREGISTARTIONACCOUTDETAIL: {
        if ("layout/installer_registartion_accout_detail_0".equals(tag)) {
          return new InstallerProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for installer_registartion_accout_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLERREGISTRATIONACTIVATEACCOUNT: {
        if ("layout/installer_registration_activate_account_0".equals(tag)) {
          return new CallSupportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for installer_registration_activate_account is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLERREGISTRATIONCREATEPASSWORD: {
        if ("layout/installer_registration_create_password_0".equals(tag)) {
          return new LoginDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for installer_registration_create_password is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLERREGISTRATIONEDITUSERNAMEPASSWORD: {
        if ("layout/installer_registration_edit_username_password_0".equals(tag)) {
          return new CreatePasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for installer_registration_edit_username_password is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLERREGISTRATIONPERSONALDETAIL: {
        if ("layout/installer_registration_personal_detail_0".equals(tag)) {
          return new InstallerFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for installer_registration_personal_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLERREGISTRATIONSENDCODE: {
        if ("layout/installer_registration_sendcode_0".equals(tag)) {
          // installer_registration_sendcode yields MobileNumberBindingImpl, a different class from
          // the MobileNumberBinding built for forgot_password_step1_sendcode in getDataBinder.
          return new MobileNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for installer_registration_sendcode is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLERREGISTRATIONVERIFYCODE: {
        if ("layout/installer_registration_verifycode_0".equals(tag)) {
          return new EnterCodeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for installer_registration_verifycode is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLTYPECELL: {
        if ("layout/installtype_cell_0".equals(tag)) {
          return new FormTypeItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for installtype_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_INVERTERLAYOUTCELLNEW: {
        if ("layout/inverter_layout_cell_new_0".equals(tag)) {
          return new InverterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for inverter_layout_cell_new is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITADDRESS: {
        if ("layout/job_edit_address_0".equals(tag)) {
          return new AddressFormBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_address is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITBATTERYDETAILS: {
        if ("layout/job_edit_battery_details_0".equals(tag)) {
          return new BatteryStorageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_battery_details is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITFORMADDRESS: {
        if ("layout/job_edit_form_address_0".equals(tag)) {
          return new MapAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_form_address is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITINSTTYPE: {
        if ("layout/job_edit_inst_type_0".equals(tag)) {
          return new InstallationTypeTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_inst_type is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITINSTTYPEBATTERY: {
        if ("layout/job_edit_inst_type_battery_0".equals(tag)) {
          return new TabLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_inst_type_battery is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITINSTALLATIONTYPESWH: {
        if ("layout/job_edit_installationtype_swh_0".equals(tag)) {
          return new TankPurposeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_installationtype_swh is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITINSTALLER: {
        if ("layout/job_edit_installer_0".equals(tag)) {
          return new AssignmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_installer is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITINVERTERDETAIL: {
        if ("layout/job_edit_inverter_detail_0".equals(tag)) {
          return new InverterFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_inverter_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITPANELDETAIL: {
        if ("layout/job_edit_panel_detail_0".equals(tag)) {
          // job_edit_panel_detail builds JobEditPanelDetailBindingImpl.
          // job_edit_systemdetails_swh, a few cases further on, builds PanelDetailsBinding, so the
          // class whose name mentions panel details is not the one for this layout.
          return new JobEditPanelDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_panel_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITPROPERTYOWNER: {
        if ("layout/job_edit_property_owner_0".equals(tag)) {
          return new PropertyTypeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_property_owner is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITPROPERTYCOMMERCIAL: {
        if ("layout/job_edit_propertycommercial_0".equals(tag)) {
          return new PropertyTypeBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_propertycommercial is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITSYSTEMDETAILS: {
        if ("layout/job_edit_system_details_0".equals(tag)) {
          return new SystemDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_system_details is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITSYSTEMDETAILSBATTERY: {
        if ("layout/job_edit_systemdetails_battery_0".equals(tag)) {
          return new BatteryLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_systemdetails_battery is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITSYSTEMDETAILSSWH: {
        if ("layout/job_edit_systemdetails_swh_0".equals(tag)) {
          return new PanelDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_systemdetails_swh is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBEDITTRADIEDETAILS: {
        if ("layout/job_edit_tradie_details_0".equals(tag)) {
          return new TradieDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_edit_tradie_details is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSELLTERMCONDITION: {
        if ("layout/job_sell_term_condition_0".equals(tag)) {
          return new WebViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for job_sell_term_condition is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTGROUP: {
        if ("layout/list_group_0".equals(tag)) {
          return new FormTypeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_group is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGGEDINDEVICELIST: {
        if ("layout/logged_in_device_list_0".equals(tag)) {
          return new LoggedInDeviceListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for logged_in_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINPAGE: {
        if ("layout/login_page_0".equals(tag)) {
          return new LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_page is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINSETTINGACTIVITY: {
        if ("layout/login_setting_activity_0".equals(tag)) {
          // login_setting_activity builds SettingsBindingImpl2, while setting_activity_dev below
          // builds SettingsBindingImpl. The two settings screens do not share a binding class.
          return new SettingsBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for login_setting_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_NECAOVERVIEW: {
        if ("layout/neca_overview_0".equals(tag)) {
          return new NecaOverviewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for neca_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONWEBVIEW: {
        if ("layout/notification_webview_0".equals(tag)) {
          return new WebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_OWNERDETAILSLAYOUT: {
        if ("layout/owner_details_layout_0".equals(tag)) {
          return new MeterDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for owner_details_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PREVIEWIMAGELAYOUT: {
        if ("layout/preview_image_layout_0".equals(tag)) {
          return new HeaderImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for preview_image_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTERFINGERPRINTLAYOUT: {
        if ("layout/register_fingerprint_layout_0".equals(tag)) {
          return new FingerScanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for register_fingerprint_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTERPINLAYOUTNEW: {
        if ("layout/register_pin_layout_new_0".equals(tag)) {
          return new PinEntryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for register_pin_layout_new is invalid. Received: " + tag);
      }
      case  LAYOUT_RESIDENTIALLAYOUT: {
        if ("layout/residential_layout_0".equals(tag)) {
          return new ResidentialOwnerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for residential_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SELLTRADECLOSED: {
        if ("layout/sell_trade_closed_0".equals(tag)) {
          return new TradeClosedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sell_trade_closed is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGACTIVITYDEV: {
        if ("layout/setting_activity_dev_0".equals(tag)) {
          return new SettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_activity_dev is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNATUREANDMAJORDECLARATIONCOPY: {
        if ("layout/signature_and_major_declaration_copy_0".equals(tag)) {
          // signature_and_major_declaration_copy builds SignatureBinding2.
          // signature_step1_installer_sign in createGroup2 builds SignatureBindingImpl, a separate
          // class.
          return new SignatureBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for signature_and_major_declaration_copy is invalid. Received: " + tag);
      }
      // signature_step1_home_owner_sign_sms is local id 100, the last one in group 1: (100 - 1) /
      // 50 = 1. The next layout, 101, lives in createGroup2.
      case  LAYOUT_SIGNATURESTEP1HOMEOWNERSIGNSMS: {
        if ("layout/signature_step1_home_owner_sign_sms_0".equals(tag)) {
          return new SignInChoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for signature_step1_home_owner_sign_sms is invalid. Received: " + tag);
      }
    }
    // Every id from 51 to 100 has a case above, and getDataBinder is the only caller, passing only
    // group-1 ids. This return is therefore not reached now; it would give null if a group-1
    // number ever lost its case.
    return null;
  }

  /**
   * This method resolves local ids 101 to 119, which are group 2. As in createGroup1, layoutId is
   * the local number, not the layout id.
   */
  private final ViewDataBinding createGroup2(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    switch(layoutId) {
      case  LAYOUT_SIGNATURESTEP1INSTALLERSIGN: {
        if ("layout/signature_step1_installer_sign_0".equals(tag)) {
          // First case of group 2, matching local id 101. Its tag string and the key for the same
          // layout in InnerLayoutIdLookup are identical literals.
          return new SignatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for signature_step1_installer_sign is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNATURESTEP2HOMEOWNERSELFIESIGNATURE: {
        if ("layout/signature_step2_home_owner_selfie_signature_0".equals(tag)) {
          return new HomeOwnerSetupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for signature_step2_home_owner_selfie_signature is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNATURESTEP2INSTALLERSELFIESIGNATURE: {
        if ("layout/signature_step2_installer_selfie_signature_0".equals(tag)) {
          // The installer selfie step builds HomeOwnerSelfieBindingImpl, and the home-owner selfie
          // step above builds HomeOwnerSetupBinding. Choose by the case, not by the class names.
          return new HomeOwnerSelfieBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for signature_step2_installer_selfie_signature is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNATURESTEP3HOMEOWNERCOMPLETED: {
        if ("layout/signature_step3_home_owner_completed_0".equals(tag)) {
          return new SignatureStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for signature_step3_home_owner_completed is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNATURESTEP4HOMEOWNERSIGNATUREREMINDER: {
        if ("layout/signature_step4_home_owner_signature_reminder_0".equals(tag)) {
          return new ContactSupportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for signature_step4_home_owner_signature_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNATURESTEP5HOMEOWNERSIGNATUREAWAITING: {
        if ("layout/signature_step5_home_owner_signature_awaiting_0".equals(tag)) {
          return new SignRequestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for signature_step5_home_owner_signature_awaiting is invalid. Received: " + tag);
      }
      case  LAYOUT_STCCERPROCESSING: {
        if ("layout/stc_cer_processing_0".equals(tag)) {
          return new CertificateProcessingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for stc_cer_processing is invalid. Received: " + tag);
      }
      case  LAYOUT_STCCONFIRMSELLAPPROVED: {
        if ("layout/stc_confirm_sell_approved_0".equals(tag)) {
          return new SaleConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for stc_confirm_sell_approved is invalid. Received: " + tag);
      }
      case  LAYOUT_STCFORMBAYCHECKING: {
        if ("layout/stc_formbay_checking_0".equals(tag)) {
          return new IssuesCheckingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for stc_formbay_checking is invalid. Received: " + tag);
      }
      case  LAYOUT_STCPAYMENTAPPROVED: {
        if ("layout/stc_payment_approved_0".equals(tag)) {
          return new InvoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stc_payment_approved is invalid. Received: " + tag);
      }
      case  LAYOUT_STCPREAPPROVEDINFO: {
        if ("layout/stc_pre_approved_info_0".equals(tag)) {
          return new SaleConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for stc_pre_approved_info is invalid. Received: " + tag);
      }
      case  LAYOUT_STCPRICE: {
        if ("layout/stc_price_0".equals(tag)) {
          return new StcPriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for stc_price is invalid. Received: " + tag);
      }
      case  LAYOUT_STCSELLAPPROVED: {
        if ("layout/stc_sell_approved_0".equals(tag)) {
          return new SellStcBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for stc_sell_approved is invalid. Received: " + tag);
      }
      case  LAYOUT_STCSELLLAYOUT: {
        if ("layout/stc_sell_layout_0".equals(tag)) {
          return new SellDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for stc_sell_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_STCSPECIALPRICE: {
        if ("layout/stc_special_price_0".equals(tag)) {
          // stc_special_price builds CertProcessingBindingImpl, while stc_cer_processing near the
          // top of this switch builds CertificateProcessingBinding.
          return new CertProcessingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stc_special_price is invalid. Received: " + tag);
      }
      case  LAYOUT_STCSUBMITFORAUDIT: {
        if ("layout/stc_submit_for_audit_0".equals(tag)) {
          return new ReadyToSubmitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for stc_submit_for_audit is invalid. Received: " + tag);
      }
      case  LAYOUT_STCTRADEBOOKED: {
        if ("layout/stc_trade_booked_0".equals(tag)) {
          return new TradeAdviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for stc_trade_booked is invalid. Received: " + tag);
      }
      case  LAYOUT_UPDATEPINCOMPLETED: {
        if ("layout/update_pin_completed_0".equals(tag)) {
          return new PinChangedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for update_pin_completed is invalid. Received: " + tag);
      }
      case  LAYOUT_UPDATEPINLAYOUT: {
        if ("layout/update_pin_layout_0".equals(tag)) {
          return new PinSetupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for update_pin_layout is invalid. Received: " + tag);
      }
    }
    // As in createGroup1, only a local id with no case ends here. Ids 101 to 119 are all covered.
    return null;
  }

  /**
   * Overload for a binding spread over several root views. A null or empty array gives null at
   * once. For a listed layout, the first view must still carry a tag or RuntimeException is
   * thrown. Every other path ends in null, whatever the views and layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup so that views[0] below is never out of bounds; a null array yields
    // null instead of a NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload. An unlisted resource id yields 0 and skips the tag
    // check, so untagged views of such a layout give null without an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the remaining array elements are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to the resource layout id, through InnerLayoutIdLookup.
   * Example: "layout/stc_price_0" returns R.layout.stc_price, while "layout/commercial_layout_0"
   * returns 0 because only the layout-v26/ form of that key is stored.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would return null rather than throw. This guard still answers 0 first,
    // without touching the map or triggering initialization of InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static block, so all 119
    // entries are present before get looks at the map. Later calls reuse the same map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The value is unboxed only when it is non-null, so an unknown tag yields 0 instead of a
    // NullPointerException from unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name. The table holds only 0 mapped to "_all", so 0
   * returns "_all" and any other id returns null, since SparseArray.get answers null for a missing
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a new list on every call, holding one newly constructed mapper from
   * androidx.databinding.library.baseAdapters; this class names no other dependency. Capacity 1
   * fits that single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because the added class has the same simple name,
    // DataBinderMapperImpl, as the enclosing class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs when convertBrIdToString first reads sKeys. Being private
   * and abstract, it cannot be instantiated and is reachable only from this file; it carries only
   * the table.
   */
  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is bound to "_all". No other id is registered, so this table answers for exactly one
      // key.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-resource-id map used by getLayoutId. Keeping the map in a nested class
   * means it is built when getLayoutId first reads it with a non-null tag, not when
   * DataBinderMapperImpl itself is initialized together with INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings and values are R.layout ids. 119 is an initial-capacity hint that
     * HashMap rounds up to a power of two and grows from as needed; this changes neither the
     * stored entries nor the results of get.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(119);

    static {
      // Each key is the same literal that the matching case compares against in getDataBinder,
      // createGroup1 or createGroup2. If one string is changed without the other, getLayoutId
      // and getDataBinder disagree about that layout.
      sKeys.put("layout/account_0", R.layout.account);
      // put replaces the value when a key repeats, so two layouts sharing a tag string would leave
      // only the later one reachable through getLayoutId. All 119 keys here are distinct.
      sKeys.put("layout/account_update_xhdpi_0", R.layout.account_update_xhdpi);
      sKeys.put("layout/activity_signature_result_0", R.layout.activity_signature_result);
      sKeys.put("layout/battery_layout_cell_0", R.layout.battery_layout_cell);
      sKeys.put("layout/battery_layout_cell_new_0", R.layout.battery_layout_cell_new);
      sKeys.put("layout/ccew_calendar_0", R.layout.ccew_calendar);
      sKeys.put("layout/ccew_equipment_text_layout_0", R.layout.ccew_equipment_text_layout);
      sKeys.put("layout/ccew_increase_load_text_layout_0", R.layout.ccew_increase_load_text_layout);
      sKeys.put("layout/ccew_installation_work_details_new_0", R.layout.ccew_installation_work_details_new);
      sKeys.put("layout/ccew_intro_activity_0", R.layout.ccew_intro_activity);
      sKeys.put("layout/ccew_layout_0", R.layout.ccew_layout);
      sKeys.put("layout/ccew_new_layout_0", R.layout.ccew_new_layout);
      sKeys.put("layout/ccew_owner_text_layout_0", R.layout.ccew_owner_text_layout);
      sKeys.put("layout/ccew_step1_0", R.layout.ccew_step1);
      sKeys.put("layout/ccew_step2_work_completed_0", R.layout.ccew_step2_work_completed);
      sKeys.put("layout/ccew_step3_details_of_work_0", R.layout.ccew_step3_details_of_work);
      sKeys.put("layout/ccew_step8_review_0", R.layout.ccew_step8_review);
      sKeys.put("layout/ccew_step9_complete_0", R.layout.ccew_step9_complete);
      sKeys.put("layout/change_password_0", R.layout.change_password);
      sKeys.put("layout/commercial_details_0", R.layout.commercial_details);
      // Stored only under layout-v26/, which matches the single string that the commercial_layout
      // case in getDataBinder accepts.
      sKeys.put("layout-v26/commercial_layout_0", R.layout.commercial_layout);
      sKeys.put("layout/commissioning_date_pop_up_0", R.layout.commissioning_date_pop_up);
      // Stored only under the layout-v26/ prefix, like the string that the
      // create_form_address_details case compares against.
      sKeys.put("layout-v26/create_form_address_details_0", R.layout.create_form_address_details);
      sKeys.put("layout/create_form_installationdetails_0", R.layout.create_form_installationdetails);
      sKeys.put("layout/create_form_purpose_swh_expandable_0", R.layout.create_form_purpose_swh_expandable);
      sKeys.put("layout/create_form_step3_0", R.layout.create_form_step3);
      sKeys.put("layout/create_form_step6new_0", R.layout.create_form_step6new);
      sKeys.put("layout/create_form_step9_review_0", R.layout.create_form_step9_review);
      sKeys.put("layout/create_form_system_detail_battery_0", R.layout.create_form_system_detail_battery);
      sKeys.put("layout/create_form_system_detail_solar_heater_0", R.layout.create_form_system_detail_solar_heater);
      sKeys.put("layout/create_form_technician_details_0", R.layout.create_form_technician_details);
      sKeys.put("layout/createform_installation_battery_0", R.layout.createform_installation_battery);
      sKeys.put("layout/delete_account_0", R.layout.delete_account);
      sKeys.put("layout/delete_account_step2_verify_otp_0", R.layout.delete_account_step2_verify_otp);
      sKeys.put("layout/demo_file_0", R.layout.demo_file);
      sKeys.put("layout/details_of_equipment_layout_0", R.layout.details_of_equipment_layout);
      sKeys.put("layout/dialog_job_edit_retailer_info_0", R.layout.dialog_job_edit_retailer_info);
      sKeys.put("layout/document_info_activity_0", R.layout.document_info_activity);
      sKeys.put("layout/face_detector_activity_0", R.layout.face_detector_activity);
      sKeys.put("layout/failed_to_submit_0", R.layout.failed_to_submit);
      sKeys.put("layout/fingerprint_layout_0", R.layout.fingerprint_layout);
      sKeys.put("layout/fingerprint_successful_authorization_0", R.layout.fingerprint_successful_authorization);
      sKeys.put("layout/forgot_password_step1_sendcode_0", R.layout.forgot_password_step1_sendcode);
      sKeys.put("layout/forgot_password_step2_verifycode_0", R.layout.forgot_password_step2_verifycode);
      sKeys.put("layout/forgot_password_step3_accout_detail_0", R.layout.forgot_password_step3_accout_detail);
      sKeys.put("layout/forgot_password_step4_create_password_0", R.layout.forgot_password_step4_create_password);
      sKeys.put("layout/form_type_list_0", R.layout.form_type_list);
      sKeys.put("layout/formbay_calendar_0", R.layout.formbay_calendar);
      sKeys.put("layout/formbay_support_activity_0", R.layout.formbay_support_activity);
      sKeys.put("layout/forms_completed_list_0", R.layout.forms_completed_list);
      sKeys.put("layout/formtype_cell_0", R.layout.formtype_cell);
      sKeys.put("layout/grid_details_0", R.layout.grid_details);
      sKeys.put("layout/idenitity_view_step2_0", R.layout.idenitity_view_step2);
      sKeys.put("layout/inst_additional_0", R.layout.inst_additional);
      sKeys.put("layout/inst_extension_0", R.layout.inst_extension);
      // The layout-v26/ key here matches the only tag that the
      // inst_registration_address_details_new case in createGroup1 accepts.
      sKeys.put("layout-v26/inst_registration_address_details_new_0", R.layout.inst_registration_address_details_new);
      sKeys.put("layout/inst_registration_face_detector_activity_0", R.layout.inst_registration_face_detector_activity);
      sKeys.put("layout/inst_replacement_0", R.layout.inst_replacement);
      sKeys.put("layout/installation_type_details_0", R.layout.installation_type_details);
      sKeys.put("layout/installer_proof_activity_0", R.layout.installer_proof_activity);
      sKeys.put("layout/installer_registartion_accout_detail_0", R.layout.installer_registartion_accout_detail);
      sKeys.put("layout/installer_registration_activate_account_0", R.layout.installer_registration_activate_account);
      sKeys.put("layout/installer_registration_create_password_0", R.layout.installer_registration_create_password);
      sKeys.put("layout/installer_registration_edit_username_password_0", R.layout.installer_registration_edit_username_password);
      sKeys.put("layout/installer_registration_personal_detail_0", R.layout.installer_registration_personal_detail);
      sKeys.put("layout/installer_registration_sendcode_0", R.layout.installer_registration_sendcode);
      sKeys.put("layout/installer_registration_verifycode_0", R.layout.installer_registration_verifycode);
      sKeys.put("layout/installtype_cell_0", R.layout.installtype_cell);
      sKeys.put("layout/inverter_layout_cell_new_0", R.layout.inverter_layout_cell_new);
      sKeys.put("layout/job_edit_address_0", R.layout.job_edit_address);
      sKeys.put("layout/job_edit_battery_details_0", R.layout.job_edit_battery_details);
      sKeys.put("layout/job_edit_form_address_0", R.layout.job_edit_form_address);
      sKeys.put("layout/job_edit_inst_type_0", R.layout.job_edit_inst_type);
      sKeys.put("layout/job_edit_inst_type_battery_0", R.layout.job_edit_inst_type_battery);
      sKeys.put("layout/job_edit_installationtype_swh_0", R.layout.job_edit_installationtype_swh);
      sKeys.put("layout/job_edit_installer_0", R.layout.job_edit_installer);
      sKeys.put("layout/job_edit_inverter_detail_0", R.layout.job_edit_inverter_detail);
      sKeys.put("layout/job_edit_panel_detail_0", R.layout.job_edit_panel_detail);
      sKeys.put("layout/job_edit_property_owner_0", R.layout.job_edit_property_owner);
      sKeys.put("layout/job_edit_propertycommercial_0", R.layout.job_edit_propertycommercial);
      sKeys.put("layout/job_edit_system_details_0", R.layout.job_edit_system_details);
      sKeys.put("layout/job_edit_systemdetails_battery_0", R.layout.job_edit_systemdetails_battery);
      sKeys.put("layout/job_edit_systemdetails_swh_0", R.layout.job_edit_systemdetails_swh);
      sKeys.put("layout/job_edit_tradie_details_0", R.layout.job_edit_tradie_details);
      sKeys.put("layout/job_sell_term_condition_0", R.layout.job_sell_term_condition);
      sKeys.put("layout/list_group_0", R.layout.list_group);
      sKeys.put("layout/logged_in_device_list_0", R.layout.logged_in_device_list);
      sKeys.put("layout/login_page_0", R.layout.login_page);
      sKeys.put("layout/login_setting_activity_0", R.layout.login_setting_activity);
      sKeys.put("layout/neca_overview_0", R.layout.neca_overview);
      sKeys.put("layout/notification_webview_0", R.layout.notification_webview);
      sKeys.put("layout/owner_details_layout_0", R.layout.owner_details_layout);
      sKeys.put("layout/preview_image_layout_0", R.layout.preview_image_layout);
      sKeys.put("layout/register_fingerprint_layout_0", R.layout.register_fingerprint_layout);
      sKeys.put("layout/register_pin_layout_new_0", R.layout.register_pin_layout_new);
      sKeys.put("layout/residential_layout_0", R.layout.residential_layout);
      sKeys.put("layout/sell_trade_closed_0", R.layout.sell_trade_closed);
      sKeys.put("layout/setting_activity_dev_0", R.layout.setting_activity_dev);
      sKeys.put("layout/signature_and_major_declaration_copy_0", R.layout.signature_and_major_declaration_copy);
      sKeys.put("layout/signature_step1_home_owner_sign_sms_0", R.layout.signature_step1_home_owner_sign_sms);
      sKeys.put("layout/signature_step1_installer_sign_0", R.layout.signature_step1_installer_sign);
      sKeys.put("layout/signature_step2_home_owner_selfie_signature_0", R.layout.signature_step2_home_owner_selfie_signature);
      sKeys.put("layout/signature_step2_installer_selfie_signature_0", R.layout.signature_step2_installer_selfie_signature);
      sKeys.put("layout/signature_step3_home_owner_completed_0", R.layout.signature_step3_home_owner_completed);
      sKeys.put("layout/signature_step4_home_owner_signature_reminder_0", R.layout.signature_step4_home_owner_signature_reminder);
      sKeys.put("layout/signature_step5_home_owner_signature_awaiting_0", R.layout.signature_step5_home_owner_signature_awaiting);
      sKeys.put("layout/stc_cer_processing_0", R.layout.stc_cer_processing);
      sKeys.put("layout/stc_confirm_sell_approved_0", R.layout.stc_confirm_sell_approved);
      sKeys.put("layout/stc_formbay_checking_0", R.layout.stc_formbay_checking);
      sKeys.put("layout/stc_payment_approved_0", R.layout.stc_payment_approved);
      sKeys.put("layout/stc_pre_approved_info_0", R.layout.stc_pre_approved_info);
      sKeys.put("layout/stc_price_0", R.layout.stc_price);
      sKeys.put("layout/stc_sell_approved_0", R.layout.stc_sell_approved);
      sKeys.put("layout/stc_sell_layout_0", R.layout.stc_sell_layout);
      sKeys.put("layout/stc_special_price_0", R.layout.stc_special_price);
      sKeys.put("layout/stc_submit_for_audit_0", R.layout.stc_submit_for_audit);
      sKeys.put("layout/stc_trade_booked_0", R.layout.stc_trade_booked);
      sKeys.put("layout/update_pin_completed_0", R.layout.update_pin_completed);
      // Last key. A layout added only to INTERNAL_LAYOUT_ID_LOOKUP can be bound, but getLayoutId
      // returns 0 for its tag. A layout added only here gets a resource id from getLayoutId, but
      // getDataBinder returns null for it.
      sKeys.put("layout/update_pin_layout_0", R.layout.update_pin_layout);
    }
  }
}
