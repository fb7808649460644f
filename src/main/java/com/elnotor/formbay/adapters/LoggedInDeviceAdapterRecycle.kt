/*
 * Binds logged-in device records to swipeable rows that show a device icon, the model, the app
 * version with its build, and the last-updated time. ctx is set in onCreateViewHolder and read in
 * onBindViewHolder to reach FormBayApplication, so a holder must be created before any bind. The
 * row whose deviceId matches the current device's id is shown in bold with a "This" prefix and has
 * its swipe layout disabled; every other row is enabled. Tapping the logout view reports the
 * record and its row position to the ItemClickListener.
 */
package com.elnotor.formbay.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.photo.DateFormats
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.models.LoggedInDeviceModel
import com.elnotor.formbay.utilties.SwipeLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LoggedInDeviceAdapterRecycle constructor(
    private val devices: List<LoggedInDeviceModel>,
    private val itemClick: ItemClickListener
) : RecyclerView.Adapter<LoggedInDeviceAdapterRecycle.DeviceViewHolder>() {

    lateinit var ctx: Context
    /**
     * Date expects milliseconds, so the seconds are multiplied by 1000. The day format is joined
     * by " at " to the time format and AM/PM is lowercased; any exception yields an empty string.
     */
    private fun formatUpdatedTime(epochInSecond: Long): String {
        return try {
            val date = Date(epochInSecond * 1000)
            (SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(date)
                    + " at " + DateFormats.GetTime().format(date)).replace("AM", "am")
                .replace("PM", "pm")
        } catch (ex: Exception) {
            ""
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onBindViewHolder(holder: DeviceViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val app =
            (ctx.applicationContext as FormBayApplication)

        val loggedInDeviceModel = devices[position]
        // The model is matched by substring in the chain below and the first hit picks the icon.
        // The bare "iPhone" test comes after every numbered model and iPad, and anything unmatched
        // gets the Android icon.
        val deviceModel: String = loggedInDeviceModel.deviceModel
        // "iPhone XS" is checked before "iPhone X" so the more specific model wins
        if (deviceModel.contains("iPhone 12"))
            holder.deviceIcon.setImageResource(R.drawable.device_phone_12)
        else if (deviceModel.contains("iPhone 11")) holder.deviceIcon.setImageResource(R.drawable.session_phone_11) else if (deviceModel.contains(
                "iPhone XS"
            )
        ) holder.deviceIcon.setImageResource(R.drawable.session_phone_xs) else if (deviceModel.contains("iPhone X")) holder.deviceIcon.setImageResource(
            R.drawable.session_phone_x
        ) else if (deviceModel.contains("iPhone 8")) holder.deviceIcon.setImageResource(R.drawable.session_phone_8) else if (deviceModel.contains(
                "iPhone 7"
            )
        ) holder.deviceIcon.setImageResource(R.drawable.session_phone_7) else if (deviceModel.contains(
                "iPhone 6"
            )
        ) holder.deviceIcon.setImageResource(R.drawable.session_phone_6) else if (deviceModel.contains(
                "iPhone 5"
            )
        ) holder.deviceIcon.setImageResource(R.drawable.session_phone_5) else if (deviceModel.contains(
                "iPad"
            )
        ) holder.deviceIcon.setImageResource(R.drawable.session_pad) else if (deviceModel.contains(
                "iPhone"
            )
        ) holder.deviceIcon.setImageResource(R.drawable.iphone_icon) else holder.deviceIcon.setImageResource(
            R.drawable.session_android
        )
        // Both branches set clickability and enabled state because holders are recycled; otherwise
        // a disabled row would pass its state on to another device.
        if (loggedInDeviceModel.deviceId == app.formBayAPI.deviceId) {
            val html: Spanned = HtmlCompat.fromHtml(
                "<b>This </b>" + loggedInDeviceModel.deviceModel,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            holder.swipeLayout.isClickable = false
            holder.swipeLayout.isEnabled = false
            SpannableStringBuilder().append(html)
            holder.txtDeviceModel.text =
                html
        } else {
            holder.swipeLayout.isClickable = true
            holder.swipeLayout.isEnabled = true
            holder.txtDeviceModel.text = loggedInDeviceModel.deviceModel
        }
        // Takes the text after the first underscore: appVersion "v_4.1" and buildNumber "b_57"
        // give "4.1(57)". A value with no underscore throws an IndexOutOfBoundsException.
        val appVersionWithoutKey: String =
            loggedInDeviceModel.appVersion.split("_").toTypedArray()[1]
        val buildNumberWithoutKey: String =
            loggedInDeviceModel.buildNumber.split("_").toTypedArray()[1]
        val text: String = "$appVersionWithoutKey($buildNumberWithoutKey)"
        holder.txtAppVersion.text = text
        holder.txtLastUpdatedTime.text =
            formatUpdatedTime(loggedInDeviceModel.lastUpdatedTime)
        // The position captured at bind time is the one passed back, which is why the RecyclerView
        // lint check is suppressed on the parameter.
        holder.tvLogout.setOnClickListener { v: View? ->
            itemClick.deviceDetail(
                loggedInDeviceModel,
                position
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // onBindViewHolder relies on this assignment to reach the application.
        ctx = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.logged_in_device_cell, parent, false)
        return DeviceViewHolder(view)
    }

    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtDeviceModel: TextView
        val txtLastUpdatedTime: TextView
        val txtAppVersion: TextView
        val deviceIcon: ImageView
        val swipeLayout: SwipeLayout
        val tvLogout: TextView

        init {
            txtDeviceModel = view.findViewById(R.id.device_model)
            txtLastUpdatedTime = view.findViewById(R.id.last_updated_time)
            txtAppVersion = view.findViewById(R.id.app_version)
            deviceIcon = view.findViewById(R.id.mobile_icon)
            swipeLayout = view.findViewById(R.id.swipe_refresh_root_layout)
            tvLogout = view.findViewById(R.id.right_menu)
        }
    }

    interface ItemClickListener {
        fun deviceDetail(model: LoggedInDeviceModel?, position: Int)
    }
}
