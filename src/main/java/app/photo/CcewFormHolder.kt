/*
 * Holds one shared CcewForm for the whole process; it is created on first get, dropped by clear
 * and replaced by update.
 */
package app.photo

import com.elnotor.formbay.models.ccew.CcewForm

object CcewFormHolder {
    private var ccewForm: CcewForm? = null

    fun getCcewForm(): CcewForm? {
        if (null == ccewForm) ccewForm = CcewForm()
        return ccewForm
    }

    fun clearCCEWForm() {
        ccewForm = null
    }

    fun updateCCEWForm(ccewForm: CcewForm) {
        this.ccewForm = ccewForm
    }
}
