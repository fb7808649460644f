/*
 * Shows a yes/no pair of radio buttons that may also be left both unchecked, storing "true",
 * "false" or an empty string on the form field. Two flags record which button was checked before a
 * tap, because a radio button has already checked itself by the time its click listener runs. The
 * click handlers use those flags to let a second tap clear the choice. bindValue sets the buttons
 * and flags from the stored value.
 */
package app.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.form.model.FormField;
import com.elnotor.formbay.R;
import com.elnotor.formbay.utilties.TextStyler;

public class ToggleField extends FieldViewBase {

    private RadioButton yesButton;
    /**
     * noChecked and yesChecked mirror the buttons as of the last handled tap or bind; at most one
     * is true.
     */
    private boolean noChecked;

    private RadioButton noButton;
    private boolean yesChecked;

    ToggleField(FormField formField, Context context, LayoutInflater layoutInflater) {
        super(formField, context);
        this.yesChecked = false;
        this.noChecked = false;
        setInflatedView(layoutInflater.inflate(R.layout.field_toggle, null));
        initViews();
        applyPadding();
        bindValue();
    }

    private void onYesClick(View view) {
        // A tap on the already chosen button clears it; a tap on the other moves the choice. E.g.
        // with value "true", a tap on yes stores "".
        if (this.yesChecked) {
            this.yesButton.setChecked(false);
            this.yesChecked = false;
        } else {
            this.yesButton.setChecked(true);
            this.yesChecked = true;
            this.noButton.setChecked(false);
            this.noChecked = false;
        }
        // The value is derived from the buttons after the change, then setValue passes it on.
        if (!this.yesButton.isChecked() && !this.noButton.isChecked()) {
            getField().setValue("");
        } else if (this.yesButton.isChecked()) {
            getField().setValue("true");
        } else if (this.noButton.isChecked()) {
            getField().setValue("false");
        }
        setValue();
    }

    private void onNoClick(View view) {
        // Same as onYesClick with the roles of the two buttons swapped.
        if (this.noChecked) {
            this.noButton.setChecked(false);
            this.noChecked = false;
        } else {
            this.noButton.setChecked(true);
            this.noChecked = true;
            this.yesButton.setChecked(false);
            this.yesChecked = false;
        }
        if (!this.yesButton.isChecked() && !this.noButton.isChecked()) {
            getField().setValue("");
        } else if (this.yesButton.isChecked()) {
            getField().setValue("true");
        } else if (this.noButton.isChecked()) {
            getField().setValue("false");
        }
        setValue();
    }

    @Override // app.fields.FieldViewBase
    protected void bindValue() {
        try {
            if (getField().getValue() != null && !getField().getValue().equalsIgnoreCase("")) {
                // parseBoolean ignores case, so "TRUE" selects yes, while any other non-empty
                // text, such as "yes", selects no.
                if (Boolean.parseBoolean(getField().getValue())) {
                    this.yesChecked = true;
                    this.noChecked = false;
                    this.yesButton.setChecked(true);
                    this.noButton.setChecked(false);
                } else {
                    this.yesChecked = false;
                    this.noChecked = true;
                    this.noButton.setChecked(true);
                    this.yesButton.setChecked(false);
                }
            } else {
                // Null or empty means neither answer is chosen.
                this.yesChecked = false;
                this.noChecked = false;
                this.noButton.setChecked(false);
                this.yesButton.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // app.fields.FieldViewBase
    void initViews() {
        super.initViews();
        setInputView(get_inflatedView().findViewById(R.id.radio_yes));
        setInputView(get_inflatedView().findViewById(R.id.radio_no));
        this.noButton = get_inflatedView().findViewById(R.id.radio_no);
        this.yesButton = get_inflatedView().findViewById(R.id.radio_yes);
        TextStyler textStyler = this.application.fontHelper;
        TextStyler.TextSizeType textSizeType = TextStyler.TextSizeType.NORMAL;
        TextStyler.FontType fontType = TextStyler.FontType.SEMI_BOLD;
        TextStyler.ColorType colorType = TextStyler.ColorType.LIGHTBLACK;
        textStyler.applyFont((TextView) get_inflatedView().findViewById(R.id.lblRadio_yes), textSizeType, fontType, colorType);
        this.application.fontHelper.applyFont((TextView) get_inflatedView().findViewById(R.id.lblRadio_no), textSizeType, fontType, colorType);
        this.yesButton.setOnClickListener((view) -> onYesClick(view));
        this.noButton.setOnClickListener((view) -> onNoClick(view));
        this.application.fontHelper.applyFont(this.yesButton, textSizeType, fontType, colorType);
    }
}
