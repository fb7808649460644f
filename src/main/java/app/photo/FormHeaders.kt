/*
 * Builds uppercase form header labels and tests integer codes, as companion helpers that need no
 * instance.
 */
package app.photo

import android.content.Context
import com.elnotor.formbay.R
import java.util.Locale

abstract class FormHeaders {
    companion object {

        /**
         * Only an ftype of swh, matched in any case, pulls text from string resources; for example
         * ftype "stc" with number 3 gives "STC3", and Locale.UK keeps the uppercasing the same on
         * every device locale.
         */
        fun headerText(context: Context, isVeecs: Boolean, ftype: String, number: Int) =

            if (ftype.equals("swh", true)) if (isVeecs) "${ftype}${number}${context.getString(R.string.lbl_swh_veecs_form)}".uppercase(
                Locale.UK
            ) else "${context.getString(R.string.lbl_swh_form)}${number}".uppercase(Locale.UK) else "${ftype}${number}".uppercase(
                Locale.UK
            )

        fun isBatterySerial(code: Int) = code == 1004 ||
                code == 1005

    }
}
