/*
 * Holds one lazily created DeleteAccount shared across the process. reset discards it and returns
 * a fresh instance.
 */
package app.photo

import com.elnotor.formbay.models.DeleteAccount

object DeleteAccountHolder {
    private var deleteAccount: DeleteAccount? = null
    fun getDeleteAccount(): DeleteAccount? {
        if (this.deleteAccount == null) {
            this.deleteAccount = DeleteAccount()
        }
        return this.deleteAccount
    }
    fun reset(): DeleteAccount {
        this.deleteAccount = null
        return getDeleteAccount()!!
    }

}
