/*
 * Spinner that opens a multi-choice dialog instead of a drop-down and shows the chosen labels as
 * its single adapter entry. setItems must run first: it stores the labels, listener and default
 * text, and builds the selection flags. performClick shows the dialog, each tick updates the flags
 * in place, and both OK and a back-press cancel end in onCancel, which rebuilds the text and
 * passes the flags array to the listener.
 */
package com.elnotor.formbay2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

public class MultiSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener{

    private String[] items;
    /**
     * Parallel to items; the dialog receives this same array, so ticks write straight into it.
     */
    private boolean[] selected;
    private String defaultText;
    private MultiSpinnerListener listener;

    public MultiSpinner(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // refresh text on spinner
        StringBuilder spinnerBuffer = new StringBuilder();
        boolean someUnselected = false;
        String spinnerText;
        // All items ticked, or no items at all, shows defaultText; otherwise the ticked labels are
        // joined by ', '. E.g. items A, B, C with A and C ticked give 'A, C', and none ticked
        // gives an empty string.
        if ((items == null) || (items.length <= 0)) {
            spinnerText = defaultText;
        } else {
            for (int i = 0; i < items.length; i++) {
                if (selected[i]) {
                    spinnerBuffer.append(items[i]);
                    spinnerBuffer.append(", ");
                } else {
                    someUnselected = true;
                }
            }
            if (someUnselected) {
                spinnerText = spinnerBuffer.toString();
                // Drops the trailing ', ' the loop leaves; skipped when nothing was appended.
                if (spinnerText.length() > 2) {
                    spinnerText = spinnerText.substring(0, spinnerText.length() - 2);
                }
            } else {
                spinnerText = defaultText;
            }
        }
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(getContext(),android.R.layout.simple_spinner_item,
                new String[]{spinnerText});
        setAdapter(adapterSpinner);

        if (selected != null)
            listener.onItemsSelected(selected);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items, selected, this);
        // OK cancels the dialog so that onCancel runs the same refresh as a back press.
        builder.setPositiveButton(android.R.string.ok,
                (dialog, which) -> cancelDialog(dialog,which));
        builder.setOnCancelListener(this);
        builder.show();
        return true;
    }

    public void setItems(@NonNull String[] items, String defaultText, MultiSpinnerListener listener, int[] initial) {
        this.items = items;
        this.defaultText = defaultText;
        this.listener = listener;

        // an item is selected when its initial flag is 1
        selected = new boolean[items.length];
        // initial must be at least as long as items, otherwise this loop throws
        // ArrayIndexOutOfBoundsException; only the value 1 marks an item selected.
        for (int i = 0; i < selected.length; i++)
            selected[i] = initial[i] == 1;

        // default text on the spinner
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,
                new String[]{this.defaultText});
        setAdapter(adapterSpinner);
    }

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }
}
