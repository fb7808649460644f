/*
 * Shows a single-choice form field as a RadioGroup built from the field's options JSON and stores
 * the chosen option_id as a decimal string in the field value. bindValue rebuilds the group from
 * scratch each time, checks the button whose id matches the stored value, and attaches the change
 * listener only afterwards. A user check records the group and the checked view id, and setValue
 * maps that view back to its option id through the button's tag.
 */
package app.fields;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elnotor.formbay.R;
import com.elnotor.formbay.utilties.TextStyler;

import org.json.JSONArray;
import org.json.JSONObject;

import app.form.model.FormField;

public class RadioGroupField extends FieldViewBase {
    RadioGroupField(FormField field, Context context, LayoutInflater layoutInflater) {
        super(field, context);
        this.setInflatedView(layoutInflater.inflate(R.layout.field_radio, null));
        // initViews sets the input view that bindValue fills, so it must come first.
        this.initViews();
        this.applyPadding();
        this.bindValue();
    }

    private void onRadioChecked(RadioGroup group, int _checkedId) {
        this.radioGroup = group;
        this.checkedId = _checkedId;
        this.setValue();
    }

    private void styleLayout(LinearLayout layout) {
        layout.setGravity(8388627);
        int horizontalMargin = (int)this.context.getResources().getDimension(R.dimen.fb2_control_margin_edittext);
        int verticalMargin = (int)this.context.getResources().getDimension(R.dimen.fb2_control_margin_bottom_small);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        layout.setLayoutParams(params);
    }

    private void styleGroup(RadioGroup group) {
        group.setGravity(8388627);
        int horizontalMargin = (int)this.context.getResources().getDimension(R.dimen.fb2_control_margin_edittext);
        int verticalMargin = (int)this.context.getResources().getDimension(R.dimen.fb2_control_margin_bottom_small);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        group.setLayoutParams(params);
    }

    @Override
    @SuppressLint(value={"UseCompatLoadingForColorStateLists", "ResourceAsColor"})
    protected void bindValue() {
        LinearLayout linearLayout = (LinearLayout) this.getInputView();
        // Removes any earlier group so that a rebind does not stack groups.
        linearLayout.removeAllViews();
        JSONArray option_data = null;
        if (this.getField().getOptions() == null || this.getField().getOptions().equalsIgnoreCase("")) {
            // No options leaves the container empty.
            return;
        }
        try {
            String checkedValue = this.getField().getValue();
            option_data = new JSONArray(this.getField().getOptions());
            RadioGroup radioButtons = new RadioGroup(linearLayout.getContext());
            int optIndex = 0;
            this.styleGroup(radioButtons);
            while (optIndex < option_data.length()) {
                // A null or empty value maps to -1. A non-numeric value throws, so the group is
                // never added.
                int checkdValueId = checkedValue != null && !checkedValue.equalsIgnoreCase("") ? Integer.parseInt(checkedValue) : -1;
                JSONObject option = option_data.getJSONObject(optIndex);
                // optString and optInt give an empty name and 0 for missing keys instead of
                // throwing.
                String name = option.optString("name");
                int optionId = option.optInt("option_id");
                boolean status = checkdValueId == optionId;
                RadioButton radioButton = new RadioButton(linearLayout.getContext());
                // The Integer tag is what setValue reads back as the stored option id.
                radioButton.setTag(optionId);
                radioButton.setText(name);
                radioButton.setTextColor(R.color.light_black_White);
                radioButton.setButtonTintList(this.context.getResources().getColorStateList(R.color.light_black));
                radioButton.setEnabled(!this.getField().isFinalized());
                this.application.fontHelper.applyFont(radioButton, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.LIGHTBLACK);
                // Added before setChecked so the group tracks this button as its checked child.
                // RadioGroup also gives the button a generated view id, which is later reported as
                // checkedId.
                radioButtons.addView(radioButton);
                radioButton.setChecked(status);
                ++optIndex;
            }
            // Attached after the loop so the initial checks do not call setValue.
            radioButtons.setOnCheckedChangeListener((group, id) -> this.onRadioChecked(group, id));
            linearLayout.addView(radioButtons);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    void initViews() {
        super.initViews();
        this.setInputView(this.get_inflatedView().findViewById(R.id.radioList));
        this.styleLayout((LinearLayout)this.getInputView());
    }

    @Override
    void setValue() {
        // Until the user checks a button, nothing is written or committed.
        if (this.radioGroup == null) return;
        RadioButton radioButton = this.radioGroup.findViewById(this.checkedId);
        // When no button matches the checked id, the value stays as it was, but the base commit
        // still runs.
        if (radioButton != null) {
            Integer index = (Integer)radioButton.getTag();
            this.getField().setValue(String.valueOf(index));
        }
        super.setValue();
    }

    @Override
    public void set_conflicted_Text(String _conflicted_Text) {
        try {
            // Only acts when the conflicted value, a single option id, passes isNotEmpty.
            if (this.isNotEmpty(this.getField().get_Conflcited_Value())) {
                int checkdValueId = Integer.parseInt(this.getField().get_Conflcited_Value());
                StringBuilder label = new StringBuilder();
                if (this.isNotEmpty(this.getField().getOptions())) {
                    JSONArray options = new JSONArray(this.getField().getOptions());
                    for (int i = 0; i < options.length(); ++i) {
                        JSONObject option = options.getJSONObject(i);
                        String name = option.getString("name");
                        int optionId = option.getInt("option_id");
                        // Takes the name of the first matching option; no match leaves the label
                        // empty.
                        if (checkdValueId != optionId) continue;
                        label.append(name);
                        break;
                    }
                }
                super.set_conflicted_Text(label.toString());
            }
        }
        catch (Exception exception) {
            // On a parse error the passed text is shown as is.
            super.set_conflicted_Text(_conflicted_Text);
        }
    }

    /**
     * Group reported by the last user check; null until then.
     */
    private RadioGroup radioGroup;
    /**
     * View id of the checked button, not an option id.
     */
    private int checkedId;
}
