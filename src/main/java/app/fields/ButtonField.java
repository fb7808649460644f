/*
 * Base for field views whose input is a button. It inflates a layout holding a button and an image
 * view, makes the button the input view, tags it with the form field and styles it. The
 * constructor calls initViews, applyPadding and bindValue in that order, so the button is found
 * before bindValue reads it. Subclasses override initViews and bindValue and swap in their own
 * layouts.
 */
package app.fields;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.form.model.FormField;
import com.elnotor.formbay.R;
import com.elnotor.formbay.utilties.TextStyler;
import com.elnotor.formbay2.controls.FieldViewButtonCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class ButtonField extends FieldViewBase {
    ImageView imageView;

    ButtonField(FormField formField, Context context, LayoutInflater layoutInflater) {
        super(formField, context);
        setInflatedView(layoutInflater.inflate(R.layout.field_button, null));
        initViews();
        applyPadding();
        bindValue();
        styleButton(getButton());
        this.application.fontHelper.applyFont(getButton(), TextStyler.TextSizeType.BUTTON_TEXT_SIZE, TextStyler.ColorType.WHITE);
    }

    // Returns the distinct strings of a JSON array, or an empty list for null or empty input
    static ArrayList parseJsonArray(String json) {
        // Duplicates are dropped case-sensitively, so ["a","A","a"] yields [a, A]; malformed JSON
        // is logged and yields an empty or partial list.
        if (json == null || json.equalsIgnoreCase("")) {
            return new ArrayList();
        }
        ArrayList values = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String value = jsonArray.getString(i);
                if (!values.contains(value)) {
                    values.add(value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }

    private void applyImageLayout(ImageView imageView) {
        // Full width with a top margin only, so the image sits under the button.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, this.topMargin, 0, 0);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * The host context must implement FieldViewButtonCallback, or this cast throws
     * ClassCastException.
     */
    void notifyFocusChange() {
        ((FieldViewButtonCallback) this.context).changeFocus();
    }

    /**
     * Valid only after initViews has set the button as the input view.
     */
    Button getButton() {
        return (Button) getInputView();
    }

    void styleActionButton(Button button) {
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels for the current screen, e.g. 20 px at a density of 2.0.
        int sideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, this.context.getResources().getDisplayMetrics());
        layoutParams.setMargins(sideMargin, this.topMargin, sideMargin, 0);
        this.application.fontHelper.applyFont(button, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.WHITE);
        button.setLayoutParams(layoutParams);
    }

    @Override // app.fields.FieldViewBase
    protected void bindValue() {
        getButton().setTag(getField());
    }

    @Override // app.fields.FieldViewBase
    void initViews() {
        super.initViews();
        // The button becomes the input view, which getButton casts back to Button.
        setInputView(get_inflatedView().findViewById(R.id.btnButton));
        ImageView imageView = get_inflatedView().findViewById(R.id.photoView);
        this.imageView = imageView;
        applyImageLayout(imageView);
    }
}
