/*
 * Stand-in for the maker's widget library com.formbay.materialdesign (not served by any
 * registry), written from the app's calls: a PIN field that reports a complete PIN.
 */
package com.formbay.materialdesign.editTextValidation;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for a PIN of maxLength digits (4 unless the layout sets android:maxLength). When the
 * last digit is typed the listener gets the PIN. setError(true) shows the digits in red until the
 * text changes.
 */
public class PinEntryEditText extends AppCompatEditText {

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence pin);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final int pinLength;
    private final int normalColor;
    private OnPinEnteredListener listener;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinLength = attrs == null ? 4 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 4);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "inputType") == null) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        normalColor = getCurrentTextColor();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setTextColor(normalColor);
                if (s.length() == pinLength && listener != null) listener.onPinEntered(s.toString());
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.listener = listener;
    }

    public void setError(boolean error) {
        setTextColor(error ? Color.RED : normalColor);
    }

    /** Moves the focus here and opens the keyboard. */
    public void focus() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(this, 0);
    }
}
