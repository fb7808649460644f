/*
 * Presents a multi-select form field through a MultiSpinner and keeps the chosen option ids as a
 * JSON array string in the field value. bindValue reads the stored ids, marks the matching options
 * in both the spinner's preselected states and the selection array, and registers a listener. Each
 * selection change from the spinner replaces the selection array and calls setValue, which maps
 * the selected positions back to option ids. Positions in the selection array line up with the
 * order of the options JSON array.
 */
package app.fields;

import android.content.Context;
import android.view.LayoutInflater;

import com.elnotor.formbay.R;
import com.elnotor.formbay2.MultiSpinner;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.form.model.FormField;

public class MultiSpinnerField extends FieldViewBase {
    /**
     * One flag per option, indexed like the options array; null until bindValue or the spinner
     * supplies it.
     */
    private boolean[] selection;

    /**
     * Null or empty input gives an empty list, and duplicates are kept once. Ids are boxed Long
     * values, and on malformed JSON the ids read before the error are returned.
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

    MultiSpinnerField(FormField field, Context context, LayoutInflater layoutInflater) {
        super(field, context);
        this.setInflatedView(layoutInflater.inflate(R.layout.field_multi_spinner, null));
        this.applyPadding();
        // initViews must run first so that bindValue finds the spinner as the input view.
        this.initViews();
        this.bindValue();
    }

    private MultiSpinner getSpinner() {
        return (MultiSpinner) this.getInputView();
    }

    private void onSelectionChanged(boolean[] _selection) {
        this.selection = _selection;
        this.setValue();
    }

    @Override
    protected void bindValue() {
        MultiSpinner.MultiSpinnerListener multiSpinnerListener = selectedStates -> this.onSelectionChanged(selectedStates);
        if (this.getField().getOptions() == null || this.getField().getOptions().equalsIgnoreCase("")) {
            // With no options the spinner gets no items and no listener.
            return;
        }
        try {
            ArrayList selectedValueIds = new ArrayList();
            JSONArray persistedSelection = null;
            if (this.getField().getValue() != null && this.getField().getValue().length() > 0) {
                persistedSelection = new JSONArray(this.getField().getValue());
                for (int valueIndex = 0; valueIndex < persistedSelection.length(); ++valueIndex) {
                    selectedValueIds.add(persistedSelection.getInt(valueIndex));
                }
            }
            // The placeholder stays only when no id is stored; otherwise the text is built from
            // the selected names.
            StringBuilder selectedLabels = new StringBuilder("Please Select");
            if (selectedValueIds.size() > 0) {
                selectedLabels = new StringBuilder();
            }
            JSONArray options = new JSONArray(this.getField().getOptions());
            String[] optionLabels = new String[options.length()];
            int[] preselectedStates = new int[options.length()];
            // setValue reads the ids back from selection, so it follows the value shown here.
            this.selection = new boolean[options.length()];
            for (int index = 0; index < options.length(); ++index) {
                JSONObject option = options.getJSONObject(index);
                optionLabels[index] = option.getString("name");
                if (persistedSelection != null && selectedValueIds.contains(option.getInt("option_id"))) {
                    preselectedStates[index] = 1;
                    this.selection[index] = true;
                    // Each selected name is followed by a comma. For example, with options A (1)
                    // and B (2) and value "[2]", the text is "B,", the states are [0, 1] and
                    // selection is [false, true].
                    selectedLabels.append(option.getString("name"));
                    selectedLabels.append(",");
                    continue;
                }
                preselectedStates[index] = 0;
            }
            this.getSpinner().setItems(optionLabels, selectedLabels.toString(), multiSpinnerListener, preselectedStates);
        }
        catch (Exception exception) {
            // Any parse error returns before setItems, leaving the spinner unchanged.
            return;
        }
    }

    @Override
    void initViews() {
        super.initViews();
        this.setInputView(this.get_inflatedView().findViewById(R.id.multispinner));
        this.styleSpinner(this.getSpinner());
    }

    @Override
    void setValue() {
        try {
            JSONArray options = new JSONArray(this.getField().getOptions());
            ArrayList selectedIds = new ArrayList();
            if (this.getField().getOptions() == null || this.getField().getOptions().equalsIgnoreCase("")) {
                return;
            }
            int optionIndex = 0;
            // Walks the options in order and collects the ids at selected positions. For example,
            // selection [true, false, true] over ids 5, 6, 7 stores "[5, 7]".
            while (optionIndex < options.length()) {
                JSONObject option = options.getJSONObject(optionIndex);
                int optionId = option.getInt("option_id");
                if (this.selection != null && this.selection[optionIndex]) {
                    if (!selectedIds.contains(optionId)) {
                        selectedIds.add(optionId);
                    }
                } else {
                    // Integer.valueOf makes this remove(Object), which drops the id rather than
                    // the element at that index.
                    selectedIds.remove(Integer.valueOf(optionId));
                }
                ++optionIndex;
            }
            if (selectedIds.size() > 0) {
                this.getField().setValue(Arrays.toString(selectedIds.toArray()));
            } else {
                // When no ids are selected, including when selection is null, the value is cleared
                // to null instead of storing an empty array.
                this.getField().setValue(null);
            }
            super.setValue();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void set_conflicted_Text(String _conflicted_Text) {
        try {
            // Uses the same conflicted-label logic as the check box list: the names of options
            // whose ids appear in the conflicted JSON array, joined by commas in option order. The
            // passed text is ignored.
            ArrayList conflictedIds = MultiSpinnerField.parseIdList(this.getField().get_Conflcited_Value());
            StringBuilder labels = new StringBuilder();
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
            return;
        }
    }

}
