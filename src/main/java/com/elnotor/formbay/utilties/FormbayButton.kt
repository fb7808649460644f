/*
 * Defines a click callback interface whose single method gets a possibly null view.
 */
package com.elnotor.formbay.utilties

import android.view.View

class FormbayButton {

    interface OnClickListener {
        fun formbayButtonClick(view: View?)
    }

}
