/*
 * Ignores modelClass and always builds a LoggedInDeviceViewModel with the held context, cast
 * unchecked to T.
 */
package devices.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LoggedInDeviceViewModelFactory(private val context: Context) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LoggedInDeviceViewModel(context) as T
    }
}
