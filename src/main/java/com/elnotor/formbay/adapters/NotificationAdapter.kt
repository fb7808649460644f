/*
 * Binds notification rows from a cursor into a recycled list-item layout, caching each row's child
 * views in a holder stored in the view tag. For every row it reads the title, text, read flag,
 * priority, time and thumbnail columns and converts the time from seconds to a formatted local
 * date string. It then maps the priority to a label and colors and loads the thumbnail with Glide.
 * Taps on the row body and on the delete view go to the host context, which must implement
 * NotificationListviewListner because the constructor casts the context to it.
 */
package com.elnotor.formbay.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.elnotor.formbay.R
import com.elnotor.formbay.widgets.VerticalTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class NotificationAdapter:SimpleCursorAdapter{

    /**
     * Used to inflate rows, resolve colors and start Glide requests; the same object is cast to
     * the listener in the constructor.
     */
    private val context: Context
    private val layoutId: Int
    /**
     * Declared nullable, but the constructor sets it from the context, so after construction the
     * null checks in the click handlers do not see null.
     */
    private var listener: NotificationListviewListner? = null


    /**
     * Both callbacks receive the adapter position of the row that was tapped.
     */
    interface NotificationListviewListner {
        fun onItemClick(index: Int)
        fun onNotificationDeleted(index: Int)
    }

    /**
     * Caches the row's child views in the view tag so the findViewById lookups run once per
     * inflated row.
     */
    private class ViewHolderItems {
        lateinit var txtTittle: TextView
        lateinit var txtDescription : TextView
        lateinit var txtDateTime: TextView
        lateinit var icon : CircleImageView
        lateinit var txtStatus: VerticalTextView
        lateinit var mainLayout: ConstraintLayout
        lateinit var delete : TextView
    }

    /**
     * Compared exactly against the cursor's priority column, so the stored value must match in
     * case as well as spelling.
     */
    companion object {
        private val PRIORITY_LOW = "low"

        private val PRIORITY_MEDIUM = "medium"

        private val PRIORITY_HIGH = "high"

        private val PRIORITY_CRITICAL = "critical"
    }


    /**
     * Passing 0 as the flags gives SimpleCursorAdapter neither auto-requery nor a content
     * observer. The cast of the context throws ClassCastException if the host does not implement
     * NotificationListviewListner.
     */
    constructor(
        context: Context,
        layoutId: Int,
        cursor: Cursor?,
        from: Array<String>,
        to: IntArray?
    ) : super(context, layoutId, cursor, from, to, 0) {
        this.context = context
        this.layoutId = layoutId
        listener = context as NotificationListviewListner
    }


    override fun isEnabled(position: Int): Boolean {
        return super.isEnabled(position)
    }



    @SuppressLint("SimpleDateFormat")
    fun convertLongToTime(time: Long): String {
        val date = Date(time*1000)
        val format = SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault())
        format.timeZone = TimeZone.getDefault()
        return format.format(date)
    }


    @SuppressLint("Range", "SetTextI18n")
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        var convertView = convertView
        val holder: ViewHolderItems
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                .inflate(layoutId, null)
        }
        // Views without a holder tag get one, recycled views reuse theirs
        if (convertView!!.tag == null) {
            holder = ViewHolderItems()

            holder.txtTittle = convertView.findViewById<View>(R.id.txt_notification_header) as TextView
            holder.txtDescription = convertView.findViewById<View>(R.id.txt_notification_text) as TextView
            holder.icon = convertView.findViewById<View>(R.id.img_view) as CircleImageView
             holder.txtStatus = convertView.findViewById<View>(R.id.notification_status) as VerticalTextView
            holder.mainLayout = convertView.findViewById<View>(R.id.main_layout) as ConstraintLayout
            holder.txtDateTime = convertView.findViewById<View>(R.id.txt_date_time) as TextView
            holder.delete = convertView.findViewById<View>(R.id.delete) as TextView

            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolderItems
        }

        // getItem moves the adapter's cursor to this position and returns it, so the column reads
        // below come from this row.
        val cursor = getItem(position) as Cursor

        val title = cursor.getString(cursor.getColumnIndex("title"))
        val text = cursor.getString(cursor.getColumnIndex("text"))
        // Any positive is_read value counts as read; zero or a negative value shows the row as
        // unread.
        val isRead = cursor.getInt(cursor.getColumnIndex("is_read")) > 0
        val status = cursor.getString(cursor.getColumnIndex("priority"))
        val dateTime = cursor.getLong(cursor.getColumnIndex("notify_time"))
        val icon = cursor.getString(cursor.getColumnIndex("thumbnail"))

        val date = convertLongToTime(dateTime)

        // A priority matching none of the four constants leaves the status label with whatever
        // text and colors a recycled view already had.
        if (status == PRIORITY_LOW) {
            holder.txtStatus.text="Low"
            holder.txtStatus.setTextColor(-0x1)
            holder.txtStatus.setBackgroundResource(R.color.formlist_color_new)
        } else if (status == PRIORITY_MEDIUM) {
            holder.txtStatus.text="Medium"
            holder.txtStatus.setTextColor(-0x1000000)
            holder.txtStatus.setBackgroundResource(R.color.yellow)

        } else if (status == PRIORITY_HIGH) {
            // High and critical use the same colors and differ only in their label.
            holder.txtStatus.text="HIGH"
            holder.txtStatus.setTextColor(-0x1)
            holder.txtStatus.setBackgroundColor(-0x10000)

        } else if (status == PRIORITY_CRITICAL) {
            holder.txtStatus.text="CRITICAL"
            holder.txtStatus.setTextColor(-0x1)
            holder.txtStatus.setBackgroundColor(-0x10000)
        }




        holder.txtTittle.text = title
        holder.txtDescription.text = text
        holder.txtDateTime.text = date

        // This falls back to the bundled app icon only when starting the Glide request throws;
        // failures during the asynchronous load are not caught here.
        try {
            Glide.with(context).load(icon).into(holder.icon)
        }catch (e : Exception ){
            holder.icon.setImageResource(R.drawable.app_icon)
        }

        if (isRead) {
            holder.mainLayout.setBackgroundColor(Color.WHITE)

        } else {
            holder.mainLayout.setBackgroundColor(context.getColor(R.color.light_grey_background))
        }


        // The click listeners are reassigned on every bind, so a recycled row reports the position
        // it is currently showing.
        holder.delete.setOnClickListener { view ->
            if (listener != null){
                listener!!.onNotificationDeleted(position)
            }
        }

        holder.mainLayout.setOnClickListener { view ->
            if (listener !=null){
                listener!!.onItemClick(position)
            }
        }

        return convertView
    }

}
