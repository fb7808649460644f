/*
 * Renders a multi-select form field as one check box per option and stores the chosen option ids
 * as a JSON array string in the field value. Options come from the field's JSON array of objects
 * with name and option_id, and each box is tagged with its id as a Long. A toggle records that one
 * id and its new state, and setValue merges the change into the ids parsed from the current value
 * before the base class commits. bindValue works the other way, checking boxes from the stored ids
 * and then calling NotifyDependencyChange.
 */
package app.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.elnotor.formbay.R;
import com.elnotor.formbay.utilties.TextStyler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.form.model.FormField;

public class CheckBoxListField extends FieldViewBase {

    /**
     * Null or empty input gives an empty list, and duplicate ids are kept once. On malformed JSON
     * the ids read before the error are returned. For example, "[3,3,5]" yields [3, 5] as boxed
     * Long values.
     */
    private static ArrayList parseIdList(String value) {
        if (value == null || value.equalsIgnoreCase("")) {
            return new ArrayList();
        }
        ArrayList selectedIds = new ArrayList();
        try {
            JSONArray entries = new JSONArray(value);
            for (int index = 0; index < entries.length(); ++index) {
                long id = entries.getLong(index);
                if (selectedIds.contains(id)) continue;
                selectedIds.add(id);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return selectedIds;
    }

    CheckBoxListField(FormField field, Context context, LayoutInflater layoutInflater) {
        super(field, context);
        this.setInflatedView(layoutInflater.inflate(R.layout.field_checkboxlist, null));
        this.applyPadding();
        // Must be set before initViews, since buildCheckBoxes appends each option id here.
        this.optionIds = new ArrayList();
        this.initViews();
    }

    private LinearLayout getOptionLayout() {
        return (LinearLayout) this.getInputView();
    }

    private ArrayList getSelectedIds() {
        return CheckBoxListField.parseIdList(this.getField().getValue());
    }

    private void onOptionChecked(CompoundButton button, boolean checked) {
        Long optionId = (Long)button.getTag();
        this.valueChanged = true;
        this.selectedOptionId = optionId;
        this.selectedChecked = checked;
        this.setValue();
    }

    private void syncCheckStates() {
        ArrayList selectedIds = this.getSelectedIds();
        for (int index = 0; index < this.optionIds.size(); ++index) {
            Long optionId = (Long)this.optionIds.get(index);
            CheckBox checkBox = this.getOptionLayout().findViewWithTag(optionId);
            if (checkBox == null) continue;
            // setChecked fires the box's change listener when the state flips. The state set here
            // comes from the stored value, so the resulting merge leaves the id set as it was.
            checkBox.setChecked(selectedIds.contains(optionId));
        }
        super.NotifyDependencyChange();
    }

    private void styleLayout(LinearLayout layout) {
        layout.setGravity(8388627);
        int horizontalMargin = (int)this.context.getResources().getDimension(R.dimen.fb2_control_margin_edittext);
        int verticalMargin = (int)this.context.getResources().getDimension(R.dimen.fb2_control_margin_bottom_small);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        layout.setLayoutParams(params);
    }

    private void styleCheckBox(CheckBox checkBox) {
        checkBox.setGravity(8388627);
        int horizontalMargin = (int)this.context.getResources().getDimension(R.dimen.fb2_control_margin_edittext);
        int verticalMargin = (int)this.context.getResources().getDimension(R.dimen.fb2_control_margin_bottom_small);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        checkBox.setLayoutParams(params);
    }

    private void applySelection() {
        ArrayList selectedIds = this.getSelectedIds();
        // Nothing is written until a box has been toggled since the last merge; -1 means no box
        // has been toggled yet.
        if (!this.valueChanged || this.selectedOptionId == -1L) {
            return;
        }
        if (this.selectedChecked) {
            if (!selectedIds.contains(this.selectedOptionId)) {
                selectedIds.add(this.selectedOptionId);
            }
        } else {
            // Long.valueOf makes this remove(Object), which removes the id itself rather than the
            // element at that index.
            selectedIds.remove(Long.valueOf(this.selectedOptionId));
        }
        // Arrays.toString yields JSON-compatible text. With value "[4, 9]", unchecking 4 stores
        // "[9]", and then checking 2 stores "[9, 2]". Clearing every box stores "[]".
        this.getField().setValue(Arrays.toString(selectedIds.toArray()));
        // Cleared so that a later setValue without a new toggle does not reapply the same change.
        this.valueChanged = false;
    }

    private void buildCheckBoxes() {
        try {
            if (this.getField().getOptions() == null || this.getField().getOptions().equalsIgnoreCase("")) {
                return;
            }
            JSONArray options = new JSONArray(this.getField().getOptions());
            int index = 0;
            while (index < options.length()) {
                JSONObject option = options.getJSONObject(index);
                String name = option.getString("name");
                CheckBox checkBox = new CheckBox(this.context);
                checkBox.setEnabled(!this.getField().isFinalized());
                Long optionId = option.getLong("option_id");
                // The Long tag is what findViewWithTag in syncCheckStates matches and what
                // onOptionChecked reads back.
                checkBox.setTag(optionId);
                checkBox.setButtonTintList(this.context.getResources().getColorStateList(R.color.light_black));
                checkBox.setText(name);
                this.application.fontHelper.applyFont(checkBox, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.LIGHTBLACK);
                this.styleCheckBox(checkBox);
                this.optionIds.add(optionId);
                checkBox.setOnCheckedChangeListener((button, checked) -> this.onOptionChecked(button, checked));
                this.getOptionLayout().addView(checkBox);
                ++index;
            }
        }
        catch (Exception exception) {
            // A malformed option stops the loop, and the boxes already added are kept.
            return;
        }
    }

    @Override
    protected void bindValue() {
        this.syncCheckStates();
    }

    @Override
    void initViews() {
        super.initViews();
        this.setInputView(this.get_inflatedView().findViewById(R.id.checkBoxList));
        this.styleLayout(this.getOptionLayout());
        // Clears boxes left from an earlier build so options are not added twice.
        this.getOptionLayout().removeAllViews();
        this.buildCheckBoxes();
        this.bindValue();
    }

    @Override
    void setValue() {
        this.applySelection();
        super.setValue();
    }

    @Override
    public void set_conflicted_Text(String _conflicted_Text) {
        try {
            // Ignores the passed text and builds a comma-joined list of the option names whose ids
            // appear in the conflicted value, in option order. For example, options Red (1) and
            // Blue (2) with conflicted value "[2,1]" give "Red,Blue".
            ArrayList conflictedIds = CheckBoxListField.parseIdList(this.getField().get_Conflcited_Value());
            StringBuilder labels = new StringBuilder();
            // With no options the base receives an empty string.
            if (this.getField().getOptions() == null || this.getField().getOptions().equalsIgnoreCase("")) {
                super.set_conflicted_Text(labels.toString());
                return;
            }
            JSONArray options = new JSONArray(this.getField().getOptions());
            int index = 0;
            while (index < options.length()) {
                JSONObject option = options.getJSONObject(index);
                String name = option.getString("name");
                Long optionId = option.getLong("option_id");
                if (conflictedIds.contains(optionId)) {
                    if (labels.length() == 0) {
                        labels.append(name);
                    } else {
                        labels.append(",");
                        labels.append(name);
                    }
                }
                ++index;
            }
            super.set_conflicted_Text(labels.toString());
        }
        catch (Exception exception) {
            // On a parse error no conflicted text is set.
            return;
        }
    }

    /**
     * New check state of the last toggled box.
     */
    private boolean selectedChecked;
    /**
     * Id of the last toggled box; -1 until a box is toggled.
     */
    private long selectedOptionId = -1L;
    /**
     * Set by a toggle and cleared once applySelection merges it.
     */
    private boolean valueChanged;
    /**
     * Option ids in option order, one per box built.
     */
    private final List optionIds;
}
