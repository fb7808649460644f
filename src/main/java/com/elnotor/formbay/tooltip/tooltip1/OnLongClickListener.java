package com.elnotor.formbay.tooltip.tooltip1;

import androidx.annotation.NonNull;

import tooltips.Tooltip;

/**
 * This listener is used to be notified when a tooltip is long clicked.
 */
public interface OnLongClickListener {

    /**
     * Called when the tooltip is long clicked.
     *
     * @param tooltip the tooltip that was long clicked
     * @return {@code true} if the callback consumed the long click, {@code false} otherwise
     */
    boolean onLongClick(@NonNull Tooltip tooltip);
}
