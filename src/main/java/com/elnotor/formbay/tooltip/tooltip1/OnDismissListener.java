package com.elnotor.formbay.tooltip.tooltip1;

import android.widget.PopupWindow;

/**
 * This listener is used to be notified when a tooltip is dismissed.
 */
public interface OnDismissListener extends PopupWindow.OnDismissListener {
}
