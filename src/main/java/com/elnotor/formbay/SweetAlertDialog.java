/*
 * Shows a modal alert with a title, body text, confirm and cancel buttons, and one of several icon
 * frames chosen by an int type. Setters store their values and push them to views only once
 * onCreate has bound those views, and onCreate replays the stored texts and type, so setters work
 * before or after show. Button taps go to OnSweetClickListener callbacks, or close the dialog when
 * no callback is set; back presses and outside taps do not close it.
 */
package com.elnotor.formbay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnotor.formbay.widgets.ProgressWheel;

import java.util.Objects;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    private String
            cancelText,
            titleText,
            contentText,
            confirmText;

    private View view1, view2;

    private int dialogType;

    private Button confirmButton,cancelButton;

    private ImageView customImage;
    private TextView titleTextView, contentTextView;
    private FrameLayout errorFrame, successFrame, progressFrame, warningFrame;

    /**
     * When non-null, setContentText adds it in bold on a new line after the body text.
     */
    private String decoratedString;
    private Drawable customDrawable;
    private final ProgressWheelController progressHelper;
    private View contentView;

    public SweetAlertDialog(@NonNull Context context, int dialogType) {
        super(context, R.style.alert_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressHelper = new ProgressWheelController(context);
        this.dialogType = dialogType;
    }

    /**
     * Builds the HTML body, a line break, then the decorated text in bold with " ?" added:
     * ("Remove entry", "Panel") shows "Remove entry" with a bold "Panel ?" below it.
     */
    private SpannableStringBuilder buildContentHtml(String str, String decoratedStr) {
        String decoratedText =  decoratedStr + " ?";
        Spanned st = Html.fromHtml(str + "<br>" + "<b>" + decoratedText + "</b></br>");
        return new SpannableStringBuilder().append(st);
    }

    // 1 error, 2 success, 3 warning, 4 custom image, 5 progress, 6 warning with waiting state
    private void applyDialogType(int type) {
        dialogType = type;
        // Views are null before onCreate, so here only the type is stored; onCreate calls this
        // again once the views are bound.
        if (contentView != null) {
            switch (dialogType) {
                case 1:
                    errorFrame.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    successFrame.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    warningFrame.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Shows customDrawable only if one has been stored; otherwise the image keeps
                    // its layout state.
                    setCustomImage(customDrawable);
                    break;
                case 5:
                    progressFrame.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.GONE);
                    break;
                case 6:
                    warningFrame.setVisibility(View.VISIBLE);
                    showWaitingState();
                    break;
            }
        }
    }

    /**
     * Must run only after onCreate, because contentView is bound there.
     */
    private void hideDialog() {
        contentView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Switches to the waiting layout: view1 in place of view2, with no cancel button.
     */
    private void showWaitingState() {
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    private void setCustomImage(Drawable drawable) {
        customDrawable = drawable;
        if (customImage != null && customDrawable != null) {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageDrawable(customDrawable);
        }
    }

    private void showContentText() {
        if (contentTextView != null) {
            contentTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips super.cancel() and goes straight to hideDialog, so the dialog is dismissed and an
     * OnCancelListener on the Dialog is not notified.
     */
    @Override
    public void cancel() {
        hideDialog();
    }

    @Override
    public void onClick(@NonNull View view) {
        // With a listener set, closing the dialog is up to the listener; without one, either
        // button simply hides the dialog.
        if (view.getId() == R.id.cancel_button) {
            if (cancelListener != null) {
                cancelListener.onClick(SweetAlertDialog.this);
            } else {
                hideDialog();
            }
        } else if (view.getId() == R.id.confirm_button) {
            if (confirmListener != null) {
                confirmListener.onClick(SweetAlertDialog.this);
            } else {
                hideDialog();
            }
            // Runs after the listener on every confirm tap, so a dialog that its listener keeps
            // open is left with a disabled confirm button and cannot be confirmed twice.
            confirmButton.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_new);
        contentView = Objects.requireNonNull(getWindow()).getDecorView().findViewById(android.R.id.content);

        titleTextView = findViewById(R.id.title_text);
        contentTextView = findViewById(R.id.content_text);
        errorFrame = findViewById(R.id.error_frame);
        successFrame = findViewById(R.id.success_frame);
        progressFrame = findViewById(R.id.progress_dialog);
        customImage = findViewById(R.id.custom_image);
        warningFrame = findViewById(R.id.warning_frame);

        confirmButton = findViewById(R.id.confirm_button);
        cancelButton = findViewById(R.id.cancel_button);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        progressHelper.setProgressWheel((ProgressWheel) findViewById(R.id.progressWheel));
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        contentTextView.setGravity(Gravity.CENTER);

        // Replays values set before the views existed. The type goes last because type 6 hides the
        // cancel button that setCancelText may just have shown.
        setTitleText(titleText);
        setContentText(contentText);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        applyDialogType(dialogType);
    }

    @NonNull
    public SweetAlertDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;

        // A non-null text also makes the cancel button visible; a null text leaves the button
        // unchanged.
        if (cancelButton != null && cancelText != null) {
            showCancelButton(true);
            cancelButton.setText(this.cancelText);
        }
        return this;
    }

    @NonNull
    public SweetAlertDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;

        if (confirmButton != null && confirmText != null) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    @NonNull
    public SweetAlertDialog setContentText(String text) {
        contentText = text;

        // The decorated form takes precedence, so setNeedToDecoratedString must run before this
        // call, or before onCreate, to take effect. A null text leaves the view unchanged.
        if (decoratedString != null && contentTextView != null && text != null) {
            showContentText();
            contentTextView.setText(buildContentHtml(contentText, decoratedString));
        } else if (contentTextView != null && contentText != null) {
            showContentText();
            contentTextView.setText(contentText);
        }
        return this;
    }

    @NonNull
    public SweetAlertDialog setTitleText(String text) {
        this.titleText = text;

        if (titleTextView != null && titleText != null) {
            titleTextView.setText(titleText);
        }
        return this;
    }

    @NonNull
    public SweetAlertDialog showCancelButton(boolean isShow) {
        // Acts only on a bound button and stores nothing, so a call made before onCreate has no
        // effect.
        if (cancelButton != null) {
            cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @NonNull
    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    @NonNull
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @NonNull
    public SweetAlertDialog setNeedToDecoratedString(String str) {
        // Only stores the text; it appears the next time setContentText runs, including the replay
        // in onCreate.
        decoratedString = str;
        return this;
    }

    /**
     * Receives the dialog itself, so the handler can dismiss or change it.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
