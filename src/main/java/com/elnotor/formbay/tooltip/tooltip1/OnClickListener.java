package com.elnotor.formbay.tooltip.tooltip1;

import androidx.annotation.NonNull;

import tooltips.Tooltip;

/**
 * This listener is used to be notified when a {@link Tooltip} is clicked.
 */
public interface OnClickListener {

    /**
     * Called when the tooltip is clicked.
     *
     * @param tooltip the tooltip that was clicked
     */
    void onClick(@NonNull Tooltip tooltip);
}
