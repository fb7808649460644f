/*
 * Keeps an in-memory tally of two-character serial prefixes, each with a count and an accepted
 * flag. loadCurrentCursor seeds accepted prefixes from saved documents rows for the form, document
 * type and user read from the constructor's Intent. isAcceptableSerial counts each scanned prefix
 * and returns true when it is not accepted and some other prefix has been seen at least as often.
 * showWarningAlert then shows a dialog whose accept button marks the prefix accepted and calls
 * AcceptSerial, and whose rescan button drops the prefix and calls RescanSerial. The Context must
 * implement ActionTakenOnSerial and belong to a FormBayApplication.
 */
package com.elnotor.formbay.utilties;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elnotor.formbay.R;
import com.elnotor.formbay.app.FormBayApplication;

import app.database.FormDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public class SerialHolderFactory {

    /**
     * countPrefix and markAccepted search before adding, keeping one entry per exact prefix;
     * removeCurrentPattern deletes matches ignoring case.
     */
    private final ArrayList<PatternEntry> patterns= new ArrayList<>();
    /**
     * Set only from a non-null Intent given to showWarningAlert; otherwise it keeps the value from
     * the previous call.
     */
    private boolean oldSerial=false;

    /**
     * prefix is the first two characters of a serial; count is how often isAcceptableSerial has
     * seen it, starting at 1 for an entry added by markAccepted; accepted is set for loaded
     * prefixes, prefixes accepted in the dialog, and the first prefix counted into an empty list.
     */
    private static class PatternEntry
    {
        String prefix;
        Integer count;
        boolean accepted;
    }


    /**
     * showWarningAlert casts the constructor's Context to this and calls pauseScanning before
     * building the dialog, then AcceptSerial or RescanSerial from the matching button.
     */
    public interface ActionTakenOnSerial
    {
        //When clicked on accept button
        void AcceptSerial(String scannedSerialNumber,Intent intent,String userName);


        //When clicked on rescan button
        void RescanSerial(String scannedSerialNumber);

        //pause scanning while the dialog is showing
        void pauseScanning();

    }

    /**
     * Optional button labels; when null the dialog falls back to the accept and re-scan string
     * resources.
     */
    private String positiveText,negativeText;

    //region Member Variables

    private final FormDatabase database;

    private final Context context;
    private  String make,series,model;
    private boolean isInverter;
    private int formId,subdocumentTypeId;
    private String loggedInUser;
    private final FormBayApplication application;

    //endregion


    //region Private Methods

    private void markAccepted(String prefix) {
        try {

            // A null serial, or one shorter than two characters, throws here and is only logged,
            // leaving the list unchanged.
            String key=prefix.substring(0, 2);
            boolean found=false;
            for (PatternEntry entry : patterns) {
                // Matching is exact, so an existing entry keeps its count and only becomes
                // accepted; a new entry starts at count 1.
                if (entry.prefix.equals(key)) {
                    entry.accepted = true;
                    found=true;
                }
            }

            if(!found) {
                PatternEntry entry =new PatternEntry();
                entry.prefix =key;
                entry.count=1;
                entry.accepted=true;
                patterns.add(entry);
            }

        }//try close
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Takes an already cut prefix. Example: from an empty list "AB" is added with count 1 and
     * accepted, "CD" then gets count 1 not accepted, and "CD" again rises to 2.
     */
    private void countPrefix(String prefix) {

        boolean found=false;
        for (PatternEntry entry : patterns) {
            if (entry.prefix.equals(prefix)) {
                entry.count++;
                found=true;
            }
        }
        if(!found) {
            PatternEntry entry =new PatternEntry();
            entry.prefix =prefix;
            entry.count=1;
            if(patterns.size()==0)
                entry.accepted=true;
            else
                entry.accepted=false;
            patterns.add(entry);
        }

    }



    /**
     * Missing ids default to 0, missing strings stay null, and a missing is_inverter keeps the
     * field's current value, false on construction.
     */
    private void readIntent(Intent intent) {
        formId = intent.getIntExtra("form_id", 0);
        subdocumentTypeId = intent.getIntExtra("subdocument_type_id", 0);
        loggedInUser = intent.getStringExtra("logged_in_user");
        make = intent.getStringExtra("make");
        series = intent.getStringExtra("series");
        model = intent.getStringExtra("model");
        isInverter = intent.getBooleanExtra("is_inverter", isInverter);
    }

  //endregion


    //region Public Methods


    public SerialHolderFactory(FormDatabase database, Intent intent, Context context)
    {
        this.context=context;
        this.database=database;

        readIntent(intent);
        application = (FormBayApplication)context.getApplicationContext();
    }

    /**
     * Must run before isAcceptableSerial for saved prefixes to count as accepted; running it again
     * re-marks them without raising counts.
     */
    public void loadCurrentCursor() {
        //region loading existing scanned serial numbers


        Cursor cursor = database.getCursor(
                "documents",
                null,
                "form_id=? and doc_type_id= ? and user_name=?",
                new String[]{String.valueOf(formId), String.valueOf(subdocumentTypeId), loggedInUser},
                null,
                null,
                "created desc",
                null
        );
        if( cursor!=null) {
            while (cursor.moveToNext()) {
                // The first two characters of each non-null additionalInfo value are marked
                // accepted.
                String targetPrefix = cursor.getString(cursor.getColumnIndex("additionalInfo"));
                if (targetPrefix != null) {
                    markAccepted(targetPrefix);
                }
            }
        }

        if (cursor != null) cursor.close();

        //endregion
    }


    public void removeCurrentPattern(
            String scannedSerialNumber
    ) {

        try {
            // Every entry equal to this prefix ignoring case is removed, losing its count and
            // accepted flag; its next scan starts at count 1 and is accepted only if the list is
            // then empty.
            String targetPrefix= scannedSerialNumber.substring(0,2);

            for (Iterator<PatternEntry> it = patterns.iterator(); it.hasNext(); ) {
                if (it.next().prefix.equalsIgnoreCase(targetPrefix)) {
                    it.remove();
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Counts the prefix first, so every call changes state. Example: with accepted "AB" at count
     * 1, scanning "CD" gives count 1 against a maximum of 1 and returns true; scanning "CD" again
     * gives 2 against 1 and returns false. An accepted prefix always yields false.
     */
    public boolean isAcceptableSerial(String serialNumber) {

        try {


            String prefix= serialNumber.substring(0,2);
            countPrefix(prefix);

            PatternEntry currentPattern = null;

            for (PatternEntry e : patterns)
            {
                if(e.prefix.equals(prefix))
                    currentPattern=e;

            }

            // currentPattern is non-null because countPrefix just ensured an entry, so maxCount
            // ends as the highest count among the other prefixes, or 0 when there are none.
            int maxCount = 0;

            for (PatternEntry e : patterns) {
                if (currentPattern != null) {
                    if (!e.prefix.equals(currentPattern.prefix)) {
                        if (maxCount < e.count) {
                            maxCount = e.count;
                        }
                    }
                }
            }


            if (currentPattern != null) {
                if (maxCount >= currentPattern.count && !currentPattern.accepted) {
                    return true;
                } else {
                    return false;
                }


            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Reached after a caught exception, e.g. a null serial or one shorter than two characters,
        // so such serials return true.
        return true;
    }




    /**
     * Pauses scanning through the host, then builds and shows the mismatch dialog; the choice
     * arrives later through the button listeners, not as a return value.
     */
    public void showWarningAlert(
            String scannedSerialNumber,
            Intent intent,
            String userName) {
        if(intent!=null) {
            oldSerial = intent.getBooleanExtra("is_old_serial", false);
        }
        ActionTakenOnSerial action=(ActionTakenOnSerial)context;
        action.pauseScanning();

        //region Initialize Modal
        Dialog alertDialog = new Dialog(context, R.style.AppCompatAlertDialogStyle);
        alertDialog.setContentView(R.layout.pattern_mismatch_alert);
        TextView title = alertDialog.findViewById(R.id.title_text);
        TextView serialNo = alertDialog.findViewById(R.id.serial_text);
        TextView content = alertDialog.findViewById(R.id.content_text);
        Button accept = alertDialog.findViewById(R.id.accept_button);
        Button rescan = alertDialog.findViewById(R.id.rescan_button);

        serialNo.setText(scannedSerialNumber);
        title.setText(context.getString(R.string.serial_pattern_mismatch));

        // Built after oldSerial is read above, so the message follows the current Intent.
        content.setText(buildMismatchMessage());

        // Dynamic button text
        if (this.getPositiveText() != null) {
            accept.setText(this.getPositiveText());
        } else {
            accept.setText(context.getString(R.string.accept));
        }

        if (this.getNegativeText() != null) {
            rescan.setText(this.getNegativeText());
        } else {
            rescan.setText(context.getString(R.string.re_scan));
        }

        // Font styling
        TextStyler fontHelper= application.fontHelper;
        fontHelper.applyFont(title, TextStyler.TextSizeType.LARGE, TextStyler.FontType.NORMAL, TextStyler.ColorType.WHITE);
        fontHelper.applyFont(serialNo, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.SEMI_BOLD);
        fontHelper.applyFont(content, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.NORMAL);
        fontHelper.applyFont(accept, TextStyler.TextSizeType.LARGE, TextStyler.FontType.NORMAL);
        fontHelper.applyFont(rescan, TextStyler.TextSizeType.LARGE, TextStyler.FontType.NORMAL);

        //endregion

        //region Handle modal Actions

        accept.setOnClickListener(v -> {

            this.acceptSerialClicked(scannedSerialNumber,action,intent,userName,alertDialog,v);

        });

        rescan.setOnClickListener(v -> {

            this.rescanSerialClicked(scannedSerialNumber,action,alertDialog,v);

        });

        //endregion

        //region Show modal
        Window window = alertDialog.getWindow();
        // Sizing, centering, the 0.7 dim and show all happen only inside this check, so a null
        // window means no dialog appears.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.7f);
            alertDialog.show();
        }
        //endregion
    }

    private String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }


    private String buildMismatchMessage() {
        // Example: make "X", series null, model "Y" and not an inverter give "...pattern for X\nY
        // panels."; with all three null the text ends "for  panels." because productType starts
        // with a space.
        String makeLine = make != null ? make + "\n" : "";
        String seriesLine = series != null ? series + "\n" : "";
        String modelValue = model != null ? model : "";
        String productType = isInverter ? " inverter." : " panels.";

        // For an old serial only the short sentence is used, ignoring make, series, model and
        // product type.
        return oldSerial
                ? "The serial scanned doesn\u2019t match the expected\n pattern"
                : "The serial scanned doesn\u2019t match the expected\n pattern for "
                + makeLine + seriesLine + modelValue + productType;
    }


    private String getPositiveText() {
        return positiveText;
    }


    private void acceptSerialClicked(
            String scannedSerialNumber,
            ActionTakenOnSerial action,
            Intent intent,
            String userName,
            Dialog alertDialog,
            View view) {

        // Marks the first two characters of the scanned serial accepted, so later scans with that
        // prefix make isAcceptableSerial return false.
        this.markAccepted(scannedSerialNumber);

        // Trigger scan/action logic
        action.AcceptSerial(
                scannedSerialNumber,
                intent,
                userName
        );

        alertDialog.dismiss();
    }


    /**
     * Deletes the prefix's entry before notifying the host, so the next scan of that prefix is
     * counted from 1 again; the dialog is then dismissed.
     */
    private void rescanSerialClicked(
            String scannedSerialNumber,
            ActionTakenOnSerial action,
            Dialog alertDialog,
            View view) {

        // Remove the current scanned pattern so rescan is possible
        removeCurrentPattern(scannedSerialNumber);

        // Notify caller to allow rescan
        action.RescanSerial(scannedSerialNumber);

        alertDialog.dismiss();
    }


    //endregion
}
