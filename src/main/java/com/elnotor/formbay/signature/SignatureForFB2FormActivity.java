/*
 * Full-screen signature capture for a form field, drawn over the camera preview that
 * CameraDrawerActivity manages. The signed listener and the Clear button switch the Continue and
 * Clear styling, the signatureStarted flag and the orientation lock. Continue either warns about
 * an empty pad or turns the pad into a bitmap, saves it, and returns a result intent with the file
 * names, stroke points, timestamp, pad size and the field values passed in. The started flag
 * survives recreation through the saved-instance bundle, and leaving the app, or pausing while the
 * device is active, finishes the activity.
 */
package com.elnotor.formbay.signature;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnotor.formbay.BaseActivity;
import com.elnotor.formbay.CameraDrawerActivity;
import com.elnotor.formbay.R;
import com.elnotor.formbay.app.FormBayApplication;
import app.photo.PhotoSaveParams;
import app.photo.PhotoSaver;
import com.elnotor.formbay.signaturePad.SignaturePad;
import com.elnotor.formbay.utilties.AnimationPlayer;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class SignatureForFB2FormActivity extends CameraDrawerActivity implements BaseActivity.KeyboardVisibilityStatus {

    private static final String TAG = SignatureForFB2FormActivity.class.getSimpleName();

    /**
     * Copied from the launching intent (-1 if absent) and returned unchanged in the result, so the
     * caller can tell which field was signed.
     */
    private int fieldId;
    private String fieldValue;
    private SignaturePad signaturePad;
    /**
     * Set in submitSignature just before saveImage, which reads it, so saveImage depends on that
     * path having run first.
     */
    private File signatureFile;
    private String signaturePoints;
    private Button continueButton;
    private Button clearButton;
    /**
     * Drives only the button styling on recreation; submitSignature does not read it and checks
     * the pad itself.
     */
    private boolean signatureStarted = false;

    private void bindCancelButton() {
        Button button = findViewById(R.id.cancel_button_in_signature_layout);
        button.setOnClickListener(this::onCancelClick);
    }

    private void setupClearButton() {
        clearButton = findViewById(R.id.clear);
        clearButton.setEnabled(false);
        clearButton.setOnClickListener(this::onClearClick);
    }

    private void setupContinueButton() {
        continueButton = findViewById(R.id.continue_button_in_signature_layout);
        continueButton.setAllCaps(false);
        continueButton.setBackgroundResource(R.drawable.ripple_btn_light_grey);
        continueButton.setText(getString(R.string.lbl_sub));
        continueButton.setOnClickListener(this::onContinueClick);
    }

    /**
     * Integer division truncates: 1,234,567,890,999 ms gives 1,234,567,890 s.
     */
    private long currentTimestampSeconds() {
        return Calendar.getInstance().getTimeInMillis() / 1000;
    }

    private void setupSignaturePad() {
        signaturePad = findViewById(R.id.signature_view);
        // The preview view is handed to the base class before the camera is set up in onResume.
        setMPreviewView(findViewById(R.id.camera_preview));


        // The callbacks use continueButton and clearButton, which are assigned later in onCreate.
        // This order works because the callbacks fire only on user input after onCreate has
        // finished.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSign() {

            }

            @Override
            public void onSigned() {
                continueButton.setBackgroundResource(R.drawable.ripple_btn_theme);
                clearButton.setEnabled(true);
                clearButton.setTextColor(getResources().getColor(R.color.Dark_Red));
                setSignatureStarted(true);
                // Keep the orientation fixed while a signature is on the pad
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }

            @Override
            public void onClear() {
                // Releases the lock set in onSigned, so the screen can rotate again once the pad
                // is cleared.
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }
        });
    }

    private boolean isSignatureStarted() {
        return signatureStarted;
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onClearClick(View view) {
        // Undoes the styling that onSigned applies: Continue goes back to the grey background and
        // Clear stays disabled until the next signature.
        getFormBayApplication().getAnimationHelper().Apply_Animation(clearButton, AnimationPlayer.AnimationType.BLINKFAST);
        clearButton.setTextColor(getResources().getColor(R.color.Light_grey));
        signaturePad.clear();
        continueButton.setBackgroundResource(R.drawable.ripple_btn_light_grey);
        clearButton.setEnabled(false);
        setSignatureStarted(false);
    }

    private void onContinueClick(View view) {
        submitSignature();
    }

    private static void onDialogOk(DialogInterface dialog, int which) {
    }

    /**
     * The parameter accepts any ActivityInfo screen-orientation constant, whatever its name
     * suggests.
     */
    private void setOrientation(int screenOrientationFullUser) {
        setRequestedOrientation(screenOrientationFullUser);
    }

    private void setSignatureStarted(boolean started) {
        this.signatureStarted = started;
    }

    /**
     * An empty pad shows an alert and vibrates the device. Otherwise the bitmap is taken and, if
     * it is not null, the angle and points are recorded and saveImage completes the result. A null
     * bitmap ends the call with nothing further done.
     */
    private void submitSignature() {
        Log.v(TAG, "path is " + signaturePad.isEmpty());
        if (signaturePad.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please sign the form");
            builder.setNeutralButton("Ok", (dialog, which) -> onDialogOk(dialog, which));
            builder.show();
            vibrateDevice();
        } else {
            // The name comes from the current time in milliseconds, for example 1234567890123.jpg.
            // saveImage builds a second name from a later clock read, so the two names can differ.
            signatureFile = new File(FormBayApplication.baseDirectory, "" + (new Date()).getTime() + ".jpg");
            Bitmap bitmap = signaturePad.getSignatureBitmap();
            if (bitmap != null) {
                setPhotoAngle(getBitmapAngle());
                signaturePoints = signaturePad.getPointsForFB2Form();
                saveImage(bitmap);
            }
        }
    }


    private void getIntentValues() {
        Intent intent = getIntent();
        intent.getIntExtra("form_id", -1);
        fieldId = intent.getIntExtra("field_id", -1);
        // May be null if the caller sent no field_value; it is passed back as received.
        fieldValue = getIntent().getStringExtra("field_value");
    }

    /**
     * Writes the bitmap into baseDirectory under photoName through PhotoSaver. Apart from the
     * context, bitmap, directory and name, the constructor arguments are fixed flags here.
     */
    void saveSignaturePhoto(String photoName, Bitmap bitmap) {
        PhotoSaver photoSaver = new PhotoSaver();
        PhotoSaveParams saveParams = new PhotoSaveParams(this,
                bitmap,
                0,
                false,
                false,
                true,
                0,
                FormBayApplication.baseDirectory,
                photoName);
        photoSaver.savePhoto(saveParams);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is built. The styling it implies is applied at the end of
        // onCreate, once both buttons exist.
        if (savedInstanceState != null) {
            signatureStarted = savedInstanceState.getBoolean("isStartDrwaingSignature");
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.signature_for_fb2_form_content_view);
        setupSignaturePad();
        getIntentValues();
        setupClearButton();
        setupContinueButton();
        handleCameraOrientation();
        bindCancelButton();
        // Reapplies the signed-state look after recreation, the same as onSigned except for the
        // orientation lock.
        if (isSignatureStarted()) {
            continueButton.setBackgroundResource(R.drawable.ripple_btn_theme);
            clearButton.setEnabled(true);
            clearButton.setTextColor(getResources().getColor(R.color.Dark_Red));
        }
    }

    @Override
    public void onKeyboardStatusChanged(boolean isOpen) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy; the adapter comes from the base class.
        getDbAdapter().close();
    }

    @Override
    protected void onPause() {
        // onUserLeaveHint finishes the activity, so pausing while the device is active ends the
        // signing session instead of leaving it in the background.
        if (isDeviceActive()) {
            onUserLeaveHint();
        }
        super.onPause();
        // The camera is stopped after super.onPause and restarted in onResume before
        // super.onResume, so each start is paired with a stop.
        stopCameraX();
    }


    @Override
    protected void onResume() {
        setupCameraX();
        super.onResume();
        addSystemFlags();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads; changing one requires changing the other.
        outState.putBoolean("isStartDrwaingSignature", signatureStarted);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        finish();
    }

    @Override
    public void saveImage(@NonNull Bitmap bitmap) {
        super.saveImage(bitmap);
        String photoName = (new Date()).getTime() + ".jpg";
        saveSignaturePhoto(photoName, bitmap);
        Intent intent = new Intent();
        intent.putExtra("signature_url", signatureFile.toString());
        intent.putExtra("photo_url", photoName);
        intent.putExtra("field_id", fieldId);
        intent.putExtra("signature_point", signaturePoints);
        intent.putExtra("signature_timestamp", currentTimestampSeconds());
        intent.putExtra("width", signaturePad.getWidth());
        intent.putExtra("height", signaturePad.getHeight());
        intent.putExtra("is_sign_captured", true);
        intent.putExtra("field_value", fieldValue);
        bitmap.recycle();
        setResult(RESULT_OK, intent);
        finish();
    }
}
