/*
 * Base screen for editing one form section. Form data is loaded into formData, and expressions are
 * evaluated to fill computed fields and to toggle enabled ones. Field views call executeAction,
 * which opens the calendar, photo, serial-list or signature screens, and their results return
 * through onActivityResult. Every change is recorded in modifiedFields, keyed by field id. On
 * back, these edits are merged, saved through the API singleton and the activity finishes with a
 * result. If the section holds conflicts, saving waits on a confirmation dialog and a resolve
 * request that completes in onUpdate. initFormData reads the conflicted flag, which
 * readIntentExtras and loadInstanceData set.
 */
package com.elnotor.formbay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.elnotor.formbay.signature.SignatureForFB2FormActivity;
import com.elnotor.formbay2.controls.FieldViewButtonCallback;

import api.FormBayApi;

import app.fields.DateFieldView;
import app.fields.FieldViewBase;
import app.fields.SignatureField;

import app.form.model.FormData;
import app.form.model.FormField;
import app.form.model.FormSection;

import expression.ExpressionParser;

import mouse.runtime.SourceString;

import app.actions.ComplexFieldAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Subclasses supply setupViewFields and updateViewVisibility; this class handles the field-view
 * callbacks and the whole save-and-close sequence.
 */
public class BaseControlView extends BaseActivity2 implements FieldViewButtonCallback {

    public LinearLayout contentLayout;
    EditText focusEditText;
    boolean submitReview;
    long formInstanceId;
    int sectionId = -1;
    String sectionName;
    int fb2FormId;
    String formName;
    FormData formData;
    /**
     * Scanned by updateRequiredState; when it is null, the section's hasRequiredEmpty ends up
     * false.
     */
    SparseArray<FormField> fieldsById;
    Map<Integer, FormField> fieldMap;
    /**
     * Returned to the caller as the "check_filed_modifified" result extra.
     */
    boolean fieldsModified;
    /**
     * Receives the modified and hasRequiredEmpty flags; its hasConflict flag decides whether
     * back-press asks for conflict confirmation.
     */
    FormSection formSection;

    private View focusedView;
    /**
     * Comes from the intent and is refreshed from the database by loadInstanceData; it is passed
     * both to FormData.getInstance and to the save request.
     */
    private Boolean conflicted = false;
    /**
     * Field view waiting for a launched screen's result; onActivityResult casts it to
     * DateFieldView for request 200 and to SignatureField for request 2.
     */
    private FieldViewBase pendingBinding;
    /**
     * Keyed by field id, so recording the same field twice keeps one entry, holding the latest
     * object.
     */
    private SparseArray modifiedFields;
    /**
     * Both are set from the signature result; finishWithResult sends a stats update when a
     * signature was captured but no field value came back.
     */
    private boolean signatureCaptured = false;
    private String signatureValue, userName2;
    private Bundle savedState;

    /**
     * A status of 6 is what isFinalized treats as finalized.
     */
    private int formInstanceStatus, formId;
    private String formType;
    /**
     * validated gates finalizeForm; conflictResolved is set when the conflict dialog is shown,
     * checked by dialogYes and cleared in finishWithResult.
     */
    private boolean validated, asEnabled = true, conflictResolved = false;

    // To be overriden in derived classes
    public void setupViewFields() {

    }

    // A field with an expression shows its computed value, as evaluateDependencies gives it.
    void prepareField(FormField field) {
        String expression = field.getExpression();
        if (formData == null || expression == null) {
            return;
        }
        ExpressionParser expressionParser = new ExpressionParser(formData.fields);
        // If parsing fails, the field keeps its current value; a null evaluation result sets it to
        // null.
        if (expressionParser.parse(new SourceString(expression))) {
            Object obj = formData.GetValue(expressionParser.semantics().GetResult());
            field.setValue(obj != null ? obj.toString() : null);
        }
    }

    // To be overriden in derived classes
    void updateViewVisibility(FormField formField, Object result) {

    }

    @Override
    public void dialogYes() {
        // Only acts after hasUnresolvedConflicts has shown its dialog; the resolve request then
        // completes in onUpdate with task 153, which saves and closes.
        if (conflictResolved) {
            resolveConflicts();
            dialogUtility().showFbDialog(this);
        }
    }

    void initFormData() {
        try {
            // A non-empty map is kept, so a second call, as from restoreFormData, keeps pending
            // edits; a missing or empty one is replaced.
            if (modifiedFields == null || modifiedFields.size() == 0) {
                modifiedFields = new SparseArray();
            }

            // Any exception from loading or setupViewFields is logged, and formData may still
            // be null afterwards.
            formData = FormData.getInstance(conflicted);

            // Runs after the data is fetched so subclasses build their views from the current
            // formData.
            setupViewFields();
        } catch (Exception e) {
            Log.e("BaseControlView", "Failed to initialise form data", e);
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            Objects.requireNonNull(imm).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void onAcknowledgementAccepted(FormField global, Dialog aAcknowledgement, View view) {
        // Tapping the signing area carries the field's size, timestamp and current value into
        // signature capture, then hides the acknowledgement dialog.
        openSignature(global.get_fieldid(), global.getWidth(), global.getHeight(), global.getTimestamp(), global.getValue());
        aAcknowledgement.hide();
    }

    private void openAdvanceEditor() {
        Intent intent = new Intent(this, Fb2AdvanceEditor.class);
        intent.putExtra("name", formName);
        // submit_review is true while the form is not yet finalized.
        intent.putExtra("submit_review", !isFinalized());
        intent.putExtra("forminstanceid", formInstanceId);
        startActivity(intent);
    }

    void saveAndClose() {
        saveFormData();
        isDialogShowing();
    }

    private void saveFormData() {
        // With edits, formData merges them into a serialized form. Only a non-null result is saved
        // and closes the screen; a null result leaves the activity open. Without edits, it
        // finishes with fieldsModified false.
        if (modifiedFields.size() > 0) {
            String newfieldsForm = Objects.requireNonNull(formData).modifyFormData(modifiedFields);
            if (newfieldsForm != null) {
                saveInstanceData(newfieldsForm);
                fieldsModified = true;
                finishWithResult();
            }
        } else {
            fieldsModified = false;
            finishWithResult();
        }
    }

    private void resolveConflicts() {
        // With no network, only a toast is shown and no request is sent.
        if (!isNetworkAvailable()) {
            showNoInternetToastMessage();
            return;
        }

        // Task id 153 is the one onUpdate matches to call saveAndClose.
        FormBayApi.getInstance().resolveForm(this, 153, formInstanceId);
    }

    private void restoreFormData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same "Fb2Data" key that onSaveInstanceState writes. updateinstance
            // installs the copy as the shared instance before initFormData fetches it and reruns
            // setupViewFields.
            FormData formDataTemp = (FormData) savedInstanceState.getSerializable("Fb2Data");

            if (formDataTemp != null) {
                FormData.updateinstance(formDataTemp);
                formData = formDataTemp;
                initFormData();
            }
        }
    }

    private void saveInstanceData(String newfieldsForm) {
        // Refreshes the conflicted flag from the database so the save request carries the stored
        // value.
        loadInstanceData();
        FormBayApi.getInstance().saveFormInstanceDataRequest(this, newfieldsForm, formInstanceId, sectionId, conflicted, asEnabled);
    }

    private void handleAcknowledgement(FormField global) {
        String enabledExpression;

        // With an acknowledgement expression, its evaluated HTML is shown in a dialog and signing
        // follows a tap on the sign area; without one, signature capture opens directly.
        if (global.getAcknowlegement() != null) {
            Dialog aAcknowledgement = new Dialog(this, R.style.AppCompatAlertDialogStyle);
            aAcknowledgement.setContentView(R.layout.fb2_acknowledgement_dialog);

            RelativeLayout signboard = aAcknowledgement.findViewById(R.id.sign_layout);
            WebView acknowledgementWebview = aAcknowledgement.findViewById(R.id.Acknowledgement_webview);
            acknowledgementWebview.getSettings().setBuiltInZoomControls(true);

            ((TextView) aAcknowledgement.findViewById(R.id.header_label)).setText(R.string.acknowledgement);

            signboard.setOnClickListener(view -> onAcknowledgementAccepted(global, aAcknowledgement, view));

            Objects.requireNonNull(formData);
            ExpressionParser expressionParser = new ExpressionParser(formData.fields);
            String acknowledgementExpression = global.getAcknowlegement();

            // A failed parse or a null result both give an empty string, so the web view shows a
            // blank page.
            if (expressionParser.parse(new SourceString(acknowledgementExpression))) {
                HashMap<String, Object> result = expressionParser.semantics().GetResult();
                Object obj = formData.GetValue(result);

                if (obj != null) {

                    enabledExpression = obj.toString();
                } else {
                    enabledExpression = "";
                }
            } else {
                enabledExpression = "";
            }

            acknowledgementWebview.loadDataWithBaseURL(null, enabledExpression, "text/html", "UTF-8", null);

            // The window attributes are changed after show and applied by setAttributes further
            // down.
            aAcknowledgement.show();
            Window aAcknowledgementWindow = aAcknowledgement.getWindow();
            Objects.requireNonNull(aAcknowledgementWindow);
            WindowManager.LayoutParams layoutParams = aAcknowledgementWindow.getAttributes();

            layoutParams.flags = 2;
            layoutParams.dimAmount = 0.7f;

            // Any exception from setting the UI visibility is swallowed, so the dialog stays up.
            try {
                aAcknowledgement.getWindow().getDecorView().setSystemUiVisibility(5894);
            } catch (Exception ignored) {
            }

            aAcknowledgement.getWindow().setAttributes(layoutParams);
            hideKeyboard();
        } else {
            openSignature(global.get_fieldid(), global.getWidth(), global.getHeight(), global.getTimestamp(), global.getValue());
        }
    }

    private void openCalendar(FormField global) {
        Calendar calendar;
        Intent intent = new Intent(this, FormbayCalendarActivity.class);
        calendar = Calendar.getInstance();

        if (global.getValue() != null) {
            // The stored value is in seconds and is multiplied into milliseconds; for example,
            // "90" becomes 90000. A non-numeric value makes parseLong throw NumberFormatException.
            long timestamp = Long.parseLong(global.getValue()) * 1000;
            calendar.setTimeInMillis(timestamp);
            // Pattern gives the full weekday name, a comma, the day, the full month name and a
            // four-digit year, in the default locale.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("EEEE,d MMMM yyyy");
            String formattedDate = df.format(calendar.getTime());
            intent.putExtra("inst_date", formattedDate);
        }

        intent.putExtra("global", global);
        intent.putExtra("header", global.getName());
        intent.putExtra("sub_header", formName);
        intent.putExtra("is_fb2_form", true);

        // Request 200 is the code onActivityResult uses to take the chosen date.
        startActivityForResult(intent, 200);
    }

    private void openPhotos(FormField global) {
        Intent intent = new Intent();
        intent.setClass(this, PhotosListActivityFB2.class);
        intent.putExtra("photo_urls", global.getValue());
        intent.putExtra("form_id", formId);
        intent.putExtra("Field_Id", global.get_fieldid());
        intent.putExtra("Field_Id", global.get_fieldid());
        intent.putExtra("Field_name", global.getName());
        intent.putExtra("form_id", formId);
        intent.putExtra("form_type", formType);
        intent.putExtra("username", userName2);
        intent.putExtra("forminstanceid", formInstanceId);
        intent.putExtra("fb2_form_id", fb2FormId);

        // Request 1: the result carries "photo_urls" and "Field_Id" back.
        startActivityForResult(intent, 1);
    }

    private void openSerialList(FormField global) {
        Intent intent = new Intent();
        intent.setClass(this, SerialListFb2.class);
        intent.putExtra("fb2_values", global.getValue());
        intent.putExtra("Field_Id", global.get_fieldid());
        intent.putExtra("Field_name", global.getName());
        intent.putExtra("form_id", formId);
        intent.putExtra("form_type", formType);
        intent.putExtra("username", userName2);
        intent.putExtra("forminstanceid", formInstanceId);
        // Request 3: the result carries "fb2_result_values" and "Field_Id" back.
        startActivityForResult(intent, 3);
    }

    private void openSignature(int fieldId, float width, float height, long timeStamp, String fieldValue) {
        Intent intent = new Intent();
        intent.setClass(this, SignatureForFB2FormActivity.class);
        intent.putExtra("form_id", formId);
        intent.putExtra("form_type", formType);
        intent.putExtra("forminstanceid", formInstanceId);
        intent.putExtra("field_id", fieldId);
        intent.putExtra("field_value", fieldValue);

        // A timestamp below zero counts as no timestamp, and the extra is omitted.
        if (timeStamp > -1) {
            intent.putExtra("signature_timestamp", timeStamp);
        }

        intent.putExtra("FieldHeight", height);
        intent.putExtra("FieldWidth", width);
        intent.putExtra("field_id", fieldId);

        // Request 2: the result carries the signature points, size, timestamp and photo URL.
        startActivityForResult(intent, 2);
    }

    public void finalizeForm(View view) {
        // Checks run in order: network, then finalized state, then validation; only a validated,
        // unfinalized form reaches the confirmation dialog.
        if (!isNetworkAvailable()) {
            showNoInternetToastMessage();
            return;
        }
        if (isFinalized()) {
            Toast.makeText(this, "Form has been finalized and closed for editing", Toast.LENGTH_LONG).show();
        } else {
            if (validated) {
                showFinalizeConfirmation();
            } else {
                Toast.makeText(this, "Please fill mandatory fields before finalizing the form", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showFinalizeConfirmation() {
        dialogUtility().fbDialogAlert(this, "Confirmation", "Once form has been finalized, you can not alter afterwards.Please make sure you have filled all required info. Do you still want to finalize form?");
    }

    private void finishWithResult() {
        // Section flags are updated before anything else, so they are set even when the review
        // editor takes over.
        updateRequiredState();

        // In review mode the advance editor opens and this screen stays open, without setting a
        // result.
        if (submitReview) {
            openAdvanceEditor();
            return;
        }

        // Any exception from the stats call is printed and ignored, so closing continues.
        if (this.signatureCaptured && this.signatureValue == null) {
            try {
                FormBayApi.getInstance().UpdateFb2Stats(this, 126, formId, formType,
                        fb2FormId
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clears the date that the calendar result stored in preferences.
        preferencesUtility().removeFb2DateFromPreferences(null);
        Intent intent = new Intent();
        intent.putExtra("check_filed_modifified", fieldsModified);
        intent.putExtra("check_conflict_resolved", conflictResolved);
        setResult(RESULT_OK, intent);
        hideDialog();
        conflictResolved = false;
        finish();
    }

    private void updateRequiredState() {
        // For example, with three fields where one is required and null, hasRequiredEmpty becomes
        // true. The modified flag is only ever set to true here, never back to false.
        boolean isMandatory = false;

        if (fieldsById != null) {
            for (int x = 0; x < fieldsById.size(); x++) {
                FormField formField = (FormField) fieldsById.valueAt(x);
                if (formField.getIsRequired() && formField.getValue() == null) {
                    isMandatory = true;
                }
            }
        }

        if (modifiedFields != null && modifiedFields.size() > 0) {
            if ((formSection != null)) {
                formSection.modified = true;
            }
        }

        if ((formSection != null)) {
            formSection.hasRequiredEmpty = isMandatory;
        }
    }

    boolean hasUnresolvedConflicts() {
        // Returning true stops onBackPress. Saving then waits on dialogYes, which calls
        // resolveConflicts, and on onUpdate with task 153.
        if (modifiedFields.size() > 0 && formSection.hasConflict) {
            dialogUtility().fbDialogAlert(this, "Please Confirm", "Are you sure you have resolved all the conflicted values ?", false, "Yes");
            conflictResolved = true;
            return true;
        }

        return false;
    }

    boolean isFinalized() {
        return formInstanceStatus == 6;
    }

    @Override
    public void changeFocus() {
        // focusEditText is the 1x1 EditText made in onResume. Focus moves to it, and the view last
        // reported by inFocus is cleared.
        if (focusEditText != null) {
            focusEditText.requestFocus();
        }
        if (focusedView != null) {
            focusedView.clearFocus();
        }
    }

    @Override
    public void fieldModifyNotification(@NonNull FormField global) {
        // Copies the new value to every field in every section whose source value matches,
        // ignoring case, and records each one. For example, if A and B both have source "X",
        // editing A sets B's value and records the ids of both A and B.
        if (global.getSourceValue() != null && formData != null) {
            for (int x = 0; x < formData.sections.size(); x++) {
                FormSection section = (FormSection) formData.sections.get(x);
                if (section.fields != null) {
                    for (int y = 0; y < section.fields.size(); y++) {
                        FormField repField = (FormField) section.fields.get(y);
                        if (repField.getSourceValue() != null) {
                            if (repField.getSourceValue().equalsIgnoreCase(global.getSourceValue())) {
                                repField.setValue(global.getValue());
                                modifiedFields.put(repField.get_fieldid(), repField);
                            }
                        }
                    }
                }
            }
        }
        // The changed field itself is always recorded, even when it has no source value or
        // formData is null.
        modifiedFields.put(global.get_fieldid(), global);
    }

    @Override
    public void dependencyEvaluation(@NonNull FormField formField) {
        evaluateDependencies(formField);
    }

    @Override
    public void inFocus(View focusView) {
        focusedView = focusView;
    }

    void evaluateDependencies(FormField formField) {
        String enabledExpression;
        String _expression;
        // One parser is reused for both lists. Dependent fields get their recalculated values;
        // fields in the enabled list get the evaluated result through updateViewVisibility.
        ArrayList<Integer> dependentFields = formField.get_dependentList();
        ArrayList<Integer> enabledFields = formField.get_enabledList();

        Objects.requireNonNull(formData);
        ExpressionParser expressionParser = new ExpressionParser(formData.fields);

        if (dependentFields != null) {
            for (int x = 0; x < dependentFields.size(); x++) {
                FormField global = formData.getFieldByFieldId(dependentFields.get(x));
                // A listed id with no matching field makes requireNonNull throw
                // NullPointerException.
                Objects.requireNonNull(global);

                // The changed field is skipped and is never recalculated from its own change.
                if (global.get_fieldid() != formField.get_fieldid()) {
                    _expression = global.getExpression();
                    Log.d("Expression Depends", String.valueOf(_expression));

                    // A missing or unparsable expression leaves that field's value unchanged.
                    if (_expression != null && expressionParser.parse(new SourceString(_expression))) {
                        HashMap<String, Object> result = expressionParser.semantics().GetResult();
                        Object obj = formData.GetValue(result);

                        if (obj != null) {
                            global.setValue(obj.toString());
                        } else {
                            global.setValue(null);
                        }
                    }
                }
            }
        }

        if (enabledFields != null) {
            for (int x = 0; x < enabledFields.size(); x++) {
                FormField formField2 = formData.getFieldByFieldId(enabledFields.get(x));
                Objects.requireNonNull(formField2);

                if (formField2.get_fieldid() != formField.get_fieldid()) {
                    enabledExpression = formField2.getEnabled();
                    Log.d("Expression Enabled", String.valueOf(enabledExpression));

                    if (enabledExpression != null && expressionParser.parse(new SourceString(enabledExpression))) {
                        HashMap<String, Object> result = expressionParser.semantics().GetResult();
                        updateViewVisibility(formField2, formData.GetValue(result));
                    }
                }
            }
        }
    }

    @Override
    public void executeAction(int requestCode, @NonNull FormField global, ComplexFieldAction complexAction) {
        // Code 0 clears pendingBinding, so the signature result rebinds no view; codes 1 and 2
        // open photos and the serial list; code 3 has no branch here.
        if (0 == requestCode) {
            this.pendingBinding = null;
            handleAcknowledgement(global);
        } else if (1 == requestCode) {
            openPhotos(global);
        } else if (2 == requestCode) {
            openSerialList(global);
        }
    }

    @Override
    public void executeAction(int requestCode, @NonNull FormField global, FieldViewBase view) {
        // Code 3 stores the date view and opens the calendar (request 200); code 0 stores the view
        // that the signature result rebinds.
        if (3 == requestCode) {
            this.pendingBinding = view;
            openCalendar(global);
        }
        // In the other executeAction overload the acknowledgement path clears pendingBinding.
        if (requestCode == 0) {
            this.pendingBinding = view;
            handleAcknowledgement(global);
        } else if (1 == requestCode) {
            openPhotos(global);
        } else if (2 == requestCode) {
            openSerialList(global);
        }
    }

    @Override
    public void formbayBackButtonPressed() {
        onBackPress();
    }

    void loadInstanceData() {
        // Looks up the row for this instance id and user; only the first row is read, and if none
        // matches, the three fields keep their values.
        Cursor cursor = getDbAdapter().getCursor("form_instances", new String[]{"isConflicted", "validated", "status"}, "instance_id=? and username=?", new String[]{String.valueOf(formInstanceId), userName2}, null, null, null);

        if (cursor.moveToFirst()) {
            // Data updated
            formInstanceStatus = cursor.getInt(cursor.getColumnIndex("status"));
            conflicted = (cursor.getInt(cursor.getColumnIndex("isConflicted")) > 0);
            validated = (cursor.getInt(cursor.getColumnIndex("validated")) > 0);
        }

        cursor.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // formData must exist here. If its fields were lost and saved state is held, it is
        // restored first so getFieldByFieldId can find fields.
        Objects.requireNonNull(formData);

        if (formData.fields == null && savedState != null) {
            restoreFormData(savedState);
        }
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            FormField global;
            if (requestCode == 200) {
                global = (FormField) data.getSerializableExtra("global");

                Date commissioningDate = new Date();
                // The date comes in milliseconds; a missing extra gives -1, that is, one
                // millisecond before the epoch.
                commissioningDate.setTime(data.getLongExtra("commissioning_date", -1));

                if (data.getBooleanExtra("should_confirm_date", false)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(commissioningDate);
                    // Milliseconds become seconds, the reverse of openCalendar; for example, 90000
                    // is stored as "90". Only done when should_confirm_date is true.
                    long fieldValue = calendar.getTimeInMillis() / 1000;

                    global.setValue(String.valueOf(fieldValue));

                    // The cast depends on executeAction having stored a DateFieldView for request
                    // 3. A screen made anew while the calendar was open holds none; its controls
                    // are built on resume, showing the saved date.
                    DateFieldView dateFieldView = (DateFieldView) pendingBinding;
                    preferencesUtility().saveFb2DateFromPreferences(String.valueOf(fieldValue));
                    if (dateFieldView != null) {
                        dateFieldView.bindValue();
                    }
                    fieldModifyNotification(global);
                }
            }
            if (requestCode == 1) {
                String photoUrls = data.getStringExtra("photo_urls");
                int fieldId = data.getIntExtra("Field_Id", -1);
                global = formData.getFieldByFieldId(fieldId);

                if (photoUrls != null) {
                    Objects.requireNonNull(global);
                    global.setValue(photoUrls);
                    fieldModifyNotification(global);
                }
            } else if (requestCode == 3) {
                String serialList = data.getStringExtra("fb2_result_values");
                int fieldId = data.getIntExtra("Field_Id", -1);
                global = formData.getFieldByFieldId(fieldId);

                if (serialList != null) {
                    Objects.requireNonNull(global);
                    global.setValue(serialList);
                    fieldModifyNotification(global);
                }
            } else if (requestCode == 2) {
                int fieldId = data.getIntExtra("field_id", -1);
                String consumerSign = data.getStringExtra("signature_point");
                // Without a returned timestamp, the current time in seconds is used.
                long timeStamp = data.getLongExtra("signature_timestamp", (Calendar.getInstance().getTimeInMillis() / 1000));
                String signPhotoUrl = data.getStringExtra("photo_url");
                int width = data.getIntExtra("width", 0);
                int height = data.getIntExtra("height", 0);
                boolean isSignatureCaptured = data.getBooleanExtra("is_sign_captured", false);
                String signatureValue = data.getStringExtra("field_value");

                this.signatureCaptured = isSignatureCaptured;
                this.signatureValue = signatureValue;

                global = formData.getFieldByFieldId(fieldId);

                // Only a returned signature replaces the value and the original value, while the
                // size and timestamp are always overwritten.
                if (consumerSign != null) {
                    Objects.requireNonNull(global);
                    global.setValue(consumerSign);
                    global.setOriginalValue(consumerSign);
                }

                Objects.requireNonNull(global);
                global.set_Signature_Width(width);
                global.set_Signature_Height(height);
                global.setOriginalSignatureWidth(width);
                global.setOriginalSignatureHeight(height);
                global.setTimestamp(timeStamp);
                fieldModifyNotification(global);

                // The photo field linked by getPhoto gets the signature image URL after a fixed
                // prefix and is recorded as modified.
                FormField signPhoto = formData.getFieldByFieldId(global.getPhoto());

                if (signPhoto != null) {
                    signPhoto.setValue("__formbay__sign__" + signPhotoUrl);
                    fieldModifyNotification(signPhoto);
                }
                // Rebinds the signature view stored by the view-taking executeAction for code 0.
                if (pendingBinding != null) {
                    ((SignatureField) (pendingBinding)).bindValue();
                }

            }
        }
    }

    @Override
    public void onBackPress() {
        try {
            // Focus is moved off the current view before any save.
            changeFocus();
            if (hasUnresolvedConflicts()) return;

            saveAndClose();
        } catch (Exception ex) {
            ex.printStackTrace();
            noResponseAlert();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new 1x1 EditText is made on every resume as the target for changeFocus.
        focusEditText = new EditText(this);
        focusEditText.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serializes the whole form under "Fb2Data" for restoreFormData.
        outState.putSerializable("Fb2Data", formData);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Held for onActivityResult, which restores the form from it when the process was gone.
        savedState = savedInstanceState;
    }

    @Override
    public void onUpdate(long taskId) {
        super.onUpdate(taskId);

        // 153 is the task id that resolveConflicts sends, so a finished resolve saves and closes.
        if (taskId == 153) {
            saveAndClose();
        }
    }

    void readIntentExtras() {
        // The user name also keys the database lookup in loadInstanceData.
        userName2 = getUserName();
        formName = getIntent().getStringExtra("name");
        setTitle(formName);
        formInstanceStatus = getIntent().getIntExtra("forminstancestatus", 0);
        formId = getIntent().getIntExtra("form_id", 0);
        formType = getIntent().getStringExtra("form_type");
        formInstanceId = getIntent().getLongExtra("forminstanceid", 0);
        // Defaults when extras are missing: status 0 (not finalized), section -1, asEnabled true,
        // validated false.
        sectionId = getIntent().getIntExtra("section_id", -1);
        sectionName = getIntent().getStringExtra("section_name");
        conflicted = getIntent().getBooleanExtra("isConflicted", false);
        asEnabled = getIntent().getBooleanExtra("as_enabled", true);
        validated = getIntent().getBooleanExtra("validated", false);
        fb2FormId = getIntent().getIntExtra("fb2_form_id", 0);
    }

}
