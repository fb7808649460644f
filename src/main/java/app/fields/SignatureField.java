/*
 * Displays a form field's signature, either as a scaled image read from a file or as signature
 * data drawn in a signature view, with a button that asks the host to capture a new one. bindValue
 * picks the display from the field value: a marked file path, any other text passed to the
 * signature view, or null for an empty signature. A second signature view shows the conflicting
 * value when a conflict is reported.
 */
package app.fields;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.form.model.FormField;
import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.MySignatureView;
import com.elnotor.formbay2.controls.FieldViewButtonCallback;

import java.io.ByteArrayOutputStream;

public class SignatureField extends ButtonField {
    private MySignatureView signatureView;
    private MySignatureView conflictedSignatureView;

    SignatureField(FormField formField, Context context, LayoutInflater layoutInflater) {
        super(formField, context, layoutInflater);
        // Replaces the layout inflated by ButtonField with the signature layout and repeats
        // padding, view lookup and binding so they target it.
        setInflatedView(layoutInflater.inflate(R.layout.field_button_signature, null));
        applyPadding();
        initViews();
        bindValue();
    }

    private static String decodeSignatureImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            // A missing or unreadable file yields an empty string rather than an exception.
            return "";
        }
        Float width = Float.valueOf(bitmap.getWidth());
        Float height = Float.valueOf(bitmap.getHeight());
        // Height is fixed at 130 px and width keeps the aspect ratio, e.g. 400x200 becomes
        // 260x130; a fractional width is truncated.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) ((width.floatValue() / height.floatValue()) * 130.0f), 130, false);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        return new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP));
    }

    private void onSignClick(View view) {
        try {
            notifyFocusChange();
            ((FieldViewButtonCallback) this.context).executeAction(0, getField(), this);
            // Redraws from the field value after the action may have changed it.
            bindValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applySignatureLayout(MySignatureView mySignatureView) {
        int dimension = (int) this.context.getResources().getDimension(R.dimen.fb2_control_signature_height);
        // Margins are raw pixels, not dp.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimension);
        layoutParams.setMargins(30, this.topMargin, 30, 20);
        mySignatureView.setLayoutParams(layoutParams);
    }

    @Override // app.fields.ButtonField, app.fields.FieldViewBase
    public void bindValue() {
        super.bindValue();
        getButton().setText(this.application.getString(R.string.lbl_click_to_sign));
        String value = getField().getValue();
        if (value != null) {
            // A marked value holds the path of a signature image file
            if (value.contains("__formbay__sign__")) {
                // The file is scaled and JPEG-encoded to Base64 by decodeSignatureImage, then
                // decoded straight back to bytes for the image view.
                byte[] imageBytes = Base64.decode(decodeSignatureImage(value.replace("__formbay__sign__", "")), Base64.DEFAULT);
                this.imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                this.imageView.setVisibility(View.VISIBLE);
                return;
            }
            this.imageView.setVisibility(View.GONE);
            // Any other non-null value is handed to the signature view as stored signature data,
            // and the photo is hidden.
            this.signatureView.setVisibility(View.VISIBLE);
            this.signatureView.loadSignature(value);
            this.signatureView.invalidate();
            return;
        }
        // With no value the container gets the empty-signature background and the signature view
        // is cleared but left visible.
        View signatureContainer = get_inflatedView().findViewById(R.id.signatureContainer);
        if (signatureContainer != null) {
            signatureContainer.setBackgroundResource(R.color.fb2_empty_signature);
        }
        this.imageView.setVisibility(View.GONE);
        this.signatureView.loadSignature(null);
        this.signatureView.invalidate();
        this.signatureView.setVisibility(View.VISIBLE);
    }

    @Override // app.fields.ButtonField, app.fields.FieldViewBase
    void initViews() {
        // The signature views are looked up before super.initViews, which sets the button as input
        // view again and lays out the image view.
        setInputView(get_inflatedView().findViewById(R.id.btnButton));
        this.signatureView = get_inflatedView().findViewById(R.id.photoView1);
        this.conflictedSignatureView = get_inflatedView().findViewById(R.id.photoViewConflicted);
        super.initViews();
        getButton().setOnClickListener(view -> onSignClick(view));
        styleActionButton(getButton());
        applySignatureLayout(this.signatureView);
    }

    @Override // app.fields.FieldViewBase
    public void set_conflicted_Text(String text) {
        try {
            // The passed text is ignored; the conflicting value is drawn from the field instead of
            // shown as a label.
            this.conflictLabel.setVisibility(View.GONE);
            this.conflictedSignatureView.setVisibility(View.VISIBLE);
            this.conflictedSignatureView.loadSignature(getField().get_Conflcited_Value());
            this.conflictedSignatureView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
