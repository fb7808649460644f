/*
 * Shows a single-choice form field as a Spinner whose first item is a placeholder and stores the
 * chosen option_id as a decimal string in the field value. bindValue fills the adapter from
 * SelectOption.OptionDataList and selects the item matching the stored value. The item-selected
 * listener then maps the position back to an option through the same list, records its id and
 * commits through setValue. selectedOptionId is the state shared by the listener and setValue.
 */
package app.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.elnotor.formbay.R;
import com.elnotor.formbay.utilties.TextStyler;

import java.util.List;

import app.form.model.FormField;

public class SpinnerField extends FieldViewBase {

    SpinnerField(FormField field, Context context, LayoutInflater layoutInflater) {
        super(field, context);
        this.setInflatedView(layoutInflater.inflate(R.layout.field_spinner, null));
        this.applyPadding();
        this.initViews();
        this.bindValue();
    }

    /**
     * Static accessors used by the anonymous listener in initViews.
     */
    static void setSelectedOptionId(SpinnerField spinnerField, int selectedOptionId) {
        spinnerField.selectedOptionId = selectedOptionId;
    }

    static Spinner getSpinnerOf(SpinnerField spinnerField) {
        return spinnerField.getSpinner();
    }

    private Spinner getSpinner() {
        return (Spinner) this.getInputView();
    }

    @Override
    protected void bindValue() {
        try {
            if (this.getField().getOptions() == null || this.getField().getOptions().equalsIgnoreCase("")) {
                return;
            }
            // Position 0 is the "Select Any" placeholder, which stays selected when no stored id
            // matches.
            List<app.fields.SelectOption> data = app.fields.SelectOption.OptionDataList(this.getField().getOptions());
            String[] spinnerItems = new String[data.size()];
            int selectedIndex = 0;
            int index = 0;
            while (index < data.size()) {
                app.fields.SelectOption option = data.get(index);
                spinnerItems[index] = option.name;
                // With options Yes (3) and No (4) and value "4", the items are Select Any, Yes,
                // No, and index 2 is selected. A non-numeric value throws on the first item,
                // leaving no adapter set.
                if (this.getField().getValue() != null && option.id == Integer.parseInt(this.getField().getValue())) {
                    selectedIndex = index;
                }
                ++index;
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(this.context, R.layout.spinner_textview, spinnerItems);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.getSpinner().setAdapter(arrayAdapter);
            this.getSpinner().setSelection(selectedIndex);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void initViews() {
        super.initViews();
        this.setInputView(this.get_inflatedView().findViewById(R.id.spinner));
        this.styleSpinner(this.getSpinner());
        this.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> av, View view, int position, long id) {
                // Restyles the shown item view on each selection.
                TextView spinnerText = (TextView)SpinnerField.getSpinnerOf(SpinnerField.this).getChildAt(0);
                SpinnerField.this.application.fontHelper.applyFont(spinnerText, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.LIGHTBLACK);
                // Re-parses the options so the position maps onto the same placeholder-led list
                // that bindValue used.
                app.fields.SelectOption data = app.fields.SelectOption.OptionDataList(SpinnerField.this.getField().getOptions()).get(position);
                SpinnerField.setSelectedOptionId(SpinnerField.this, data.id);
                SpinnerField.this.setValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    void setValue() {
        // -1, the placeholder's id, clears the value to null.
        if (this.selectedOptionId == -1) {
            this.getField().setValue(null);
        } else {
            this.getField().setValue(String.valueOf(this.selectedOptionId));
        }
        super.setValue();
    }

    @Override
    public void set_conflicted_Text(String _conflicted_Text) {
        String conflicedValue = this.getField().get_Conflcited_Value();
        // A blank conflicted value leaves the conflicted text untouched.
        if (conflicedValue == null || conflicedValue.trim().equalsIgnoreCase("")) {
            return;
        }
        try {
            int optionId = Integer.parseInt(conflicedValue);
            List<app.fields.SelectOption> data = app.fields.SelectOption.OptionDataList(this.getField().getOptions());
            StringBuilder label = new StringBuilder();
            // Uses the first option with the conflicted id. A conflicted value of -1 matches the
            // placeholder and shows Select Any, and no match passes an empty string.
            for (app.fields.SelectOption option : data) {
                if (option.id != optionId) continue;
                label.append(option.name);
                break;
            }
            super.set_conflicted_Text(label.toString());
        }
        catch (Exception exception) {
            // A non-numeric conflicted value is printed and no text is set.
            exception.printStackTrace();
        }
    }

    /**
     * -1 until an item is selected, matching the placeholder's id.
     */
    private int selectedOptionId = -1;
}
