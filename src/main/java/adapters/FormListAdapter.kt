/*
 * Fills each row of a form list from a cursor. getView reuses or inflates a row and keeps its
 * child views in a ViewHolder stored as the row's tag. It then reads that row's columns and passes
 * the counts to the bind helpers, each of which colours one requirement tile orange with a pending
 * count or green with a done icon. A nested switch on form_status and sell_job sets the status
 * strip and the sale panel. Some row values travel through adapter fields (formTypeCode and the
 * two date-confirmed flags), so getView must write them before calling the helpers that read them,
 * and after a pass they hold the last bound row's values.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SimpleCursorAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import app.photo.DateFormats
import app.photo.FormHeaders
import com.elnotor.formbay.R
import com.elnotor.formbay.adapters.AdapterItemClick
import com.elnotor.formbay.widgets.VerticalTextView
import strings.StringFormatUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Binds form rows from a cursor to the form-list layout.
 */
class FormListAdapter(
    private val context: Context,
    private val layoutResId: Int,
    cursor: Cursor?,
    from: Array<String>?,
    to: IntArray?,
    flags: Int,
    private val clickable: Boolean
) : SimpleCursorAdapter(context, layoutResId, cursor, from, to, flags) {

    /**
     * Set by bindInstallDate on each successful parse, so it holds the install date of the row
     * bound most recently, not of any chosen row. As with any lateinit property, reading it before
     * the first successful parse throws UninitializedPropertyAccessException.
     */
    lateinit var installationDate: Date

    /**
     * Takes a colour resource id, not a colour value: ContextCompat resolves it, and SRC_IN keeps
     * the icon's alpha shape while replacing every visible pixel with that one colour. Every
     * requirement tile uses this to switch its icon between the pending and the done colour.
     */
    private fun tintIcon(view: ImageView, color: Int) {
        view.setColorFilter(
            ContextCompat.getColor(context, color),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Re-enables the view 1200 ms later by posting to the main looper, so the callback runs on the
     * UI thread even though each call makes a new Handler. onRowClick disables the row first;
     * together they ignore repeat taps on that row for 1.2 seconds.
     */
    private fun disableBriefly(view: View) {
        Handler(Looper.getMainLooper()).postDelayed({ enableView(view) }, 1200)
    }

    private fun enableView(v: View) {
        v.isEnabled = true
    }

    /**
     * Shows the inst_date column as three stacked HTML lines: the two-digit day at doubled big
     * size, the abbreviated month in doubled small bold uppercase, and the four-digit year in grey
     * doubled small. The column is parsed with the shared format from DateFormats, and the parsed
     * date is also stored in installationDate.
     */
    private fun bindInstallDate(holder: ViewHolder, cursor: Cursor) {
        val stastus_date = cursor.getString(cursor.getColumnIndex("inst_date"))
        val sdf = DateFormats.GetSimpleDateFormat()
        try {
            // A ParseException is caught below and only logged, which leaves instDate showing
            // whatever the recycled row held. A null column value makes SimpleDateFormat.parse
            // throw a NullPointerException outside this catch, so it reaches the catch in getView
            // instead.
            val ActDate = sdf.parse(stastus_date)
            val cal_act = Calendar.getInstance()
            cal_act.time = ActDate
            installationDate = ActDate

            val big = "<big><big>"
            val small = "</big></big></br>"
            // Each part uses a new SimpleDateFormat with the default locale, so the day, month
            // name and year follow the device language, whatever format was used to parse.
            val dayTag = big + SimpleDateFormat("dd").format(cal_act.time) + small
            val smallSmall = "<small><small><b><br>"
            val endsmall = "</br></b></small></small>"
            val monthtag = smallSmall + SimpleDateFormat("MMM").format(cal_act.time) + endsmall
            val fontTag = "<font color='#8b8b8b'><small><small><br>"
            val endfont = "<br></small></small></font>"
            val yeartag = fontTag + SimpleDateFormat("yyyy").format(cal_act.time) + endfont
            // Uppercasing the whole tagged string also uppercases the tag names, which the HTML
            // parser accepts because tag names are case-insensitive. The periods are then stripped
            // because some locales write abbreviated months with a trailing dot.
            val uppercase = monthtag.uppercase(Locale.getDefault())
            val instStr = SpannableStringBuilder()
            instStr.append(
                HtmlCompat.fromHtml(
                    dayTag + uppercase.replace(".", "") + yeartag,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            // Centring is set again on every bind, so the three lines are centred in recycled rows
            // too.
            holder.instDate!!.text = instStr
            holder.instDate!!.gravity = Gravity.CENTER
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Handles a tap on a row root. The position comes from the formType tag that getView rewrites
     * on every bind, so a recycled row reports its current position, not the one it was inflated
     * for. The context must implement AdapterItemClick or the cast throws ClassCastException.
     * After the callback the row is disabled and disableBriefly re-enables it.
     */
    private fun onRowClick(view: View) {
        val holder: ViewHolder = view.tag as ViewHolder
        val position = holder.formType!!.tag as Int
        (context as AdapterItemClick).itemClicked(position)
        view.isEnabled = false
        disableBriefly(view)
    }

    /**
     * Reads the dateConfirmed and dateConfirmedLocally fields, so getView must set both for the
     * current row first. Either flag alone counts as confirmed: the tile turns green with the done
     * icon and an empty count. Otherwise it shows a fixed count of 1 on orange with a black
     * calendar icon.
     */
    private fun bindDateStatus(holder: ViewHolder) {
        if (dateConfirmedLocally || dateConfirmed) {
            holder.pendingDate!!.text = ""
            holder.requireDateLayout?.setBackgroundResource(R.color.requirement_green)
            tintIcon(holder.calendarIcon!!, R.color.Dark_green)
            holder.dateDoneIcon!!.visibility = View.VISIBLE
        } else {
            holder.pendingDate!!.text = "1"
            holder.requireDateLayout?.setBackgroundResource(R.color.light_orange)
            holder.dateDoneIcon!!.visibility = View.INVISIBLE
            tintIcon(holder.calendarIcon!!, R.color.black)
        }
    }

    /**
     * Uses the two counts separately. totalFb2Docs only decides whether the document tile is shown
     * at all; GONE at zero means it takes no space. unfinalizedFb2Docs decides its state. For
     * example, 3 total and 2 unfinalized shows an orange tile reading 2, and 3 total and 0
     * unfinalized shows a green tile with the done icon. A hidden tile still gets its colours and
     * text.
     */
    private fun bindDocumentStatus(
        holder: ViewHolder, unfinalizedFb2Docs: Int, totalFb2Docs: Int
    ) {
        if (totalFb2Docs > 0) {
            holder.requiredDocumentLayout!!.visibility = View.VISIBLE
        } else {
            holder.requiredDocumentLayout!!.visibility = View.GONE
        }
        if (unfinalizedFb2Docs > 0) {
            holder.pendingDocs!!.text = String.format("%d", unfinalizedFb2Docs)
            holder.requiredDocumentLayout?.setBackgroundResource(R.color.light_orange)
            holder.docsCaptureDoneIcon!!.visibility = View.INVISIBLE
            tintIcon(holder.docsIcon!!, R.color.form_List_text)
        } else {
            holder.pendingDocs!!.text = ""
            holder.requiredDocumentLayout!!.setBackgroundResource(R.color.requirement_green)
            tintIcon(holder.docsIcon!!, R.color.Dark_green)
            holder.docsCaptureDoneIcon!!.visibility = View.VISIBLE
        }
    }

    /** Hide the trade "Sell Info" panel. */
    private fun hideSaleInfo(holder: ViewHolder) {
        holder.saleInfoLayout?.visibility = View.GONE
    }

    /** Show the trade "Sell Info" panel with the given status text and icon. */
    private fun showSaleInfo(holder: ViewHolder, textRes: Int, iconRes: Int) {
        // Every step is null-safe, so a layout without the sale panel is left untouched. The text
        // resource is resolved again on each call.
        holder.saleInfoLayout?.visibility = View.VISIBLE
        holder.saleIcon?.setImageResource(iconRes)
        holder.txtSaleStatus?.text = context.resources.getString(textRes)
    }

    /**
     * A positive count, such as 4, shows "4" on orange and hides the done icon as INVISIBLE, so it
     * keeps its space. Zero or a negative count shows an empty count, a green background and the
     * done icon. Unlike the serial and signature tiles, the photo tile is never hidden.
     */
    private fun bindPhotoStatus(holder: ViewHolder, pendingPhotos: Int) {
        if (pendingPhotos > 0) {
            holder.pendingPhotos!!.text = String.format("%d", pendingPhotos)
            holder.photoCaptureDoneIcon!!.visibility = View.INVISIBLE
            holder.requirePhotoLayout?.setBackgroundResource(R.color.light_orange)
            tintIcon(holder.cameraIcon!!, R.color.form_List_text)
        } else {
            holder.pendingPhotos!!.text = ""
            holder.requirePhotoLayout?.setBackgroundResource(R.color.requirement_green)
            tintIcon(holder.cameraIcon!!, R.color.Dark_green)
            holder.photoCaptureDoneIcon!!.visibility = View.VISIBLE
        }
    }

    /**
     * getView writes this from the current row's ftype just before the serial and signature
     * helpers read it, so it only reflects the row being bound. Kotlin's String?.equals returns
     * false for a null receiver compared with "service", so a null value leaves those tiles
     * visible.
     */
    private var formTypeCode: String? = null
    private var serverId: Int = 0
    /**
     * For an ftype equal to service in any case, the serial tile is hidden. Its count, colour and
     * icon are still set below while hidden. The pending and done rule is the same as for the
     * photo tile.
     */
    private fun bindSerialStatus(holder: ViewHolder, pendingSerials: Int) {
        if (formTypeCode.equals("service", ignoreCase = true)) {
            holder.requiredSerialLayout!!.visibility = View.GONE
        } else {
            holder.requiredSerialLayout!!.visibility = View.VISIBLE
        }
        if (pendingSerials > 0) {
            holder.pendingSerials!!.text = String.format("%d", pendingSerials)
            holder.serialCaptureDoneIcon!!.visibility = View.INVISIBLE
            holder.requiredSerialLayout?.setBackgroundResource(R.color.light_orange)
            tintIcon(holder.serialIcon!!, R.color.form_List_text)
        } else {
            holder.pendingSerials!!.text = ""
            holder.requiredSerialLayout?.setBackgroundResource(R.color.requirement_green)
            tintIcon(holder.serialIcon!!, R.color.Dark_green)
            holder.serialCaptureDoneIcon!!.visibility = View.VISIBLE
        }
    }

    /**
     * The same service rule as the serial tile applies. The count is the sum that getView builds
     * from the two pending-sign columns, so values 1 and 2 show "3".
     */
    private fun bindSignatureStatus(holder: ViewHolder, pendingSignatures: Int) {
        if (formTypeCode.equals("service", ignoreCase = true)) {
            holder.requiredSignatureLayout!!.visibility = View.GONE
        } else {
            holder.requiredSignatureLayout!!.visibility = View.VISIBLE
        }
        if (pendingSignatures > 0) {
            holder.pendingSignature!!.text = String.format("%d", pendingSignatures)
            holder.requiredSignatureLayout?.setBackgroundResource(R.color.light_orange)
            holder.signatureCaptureDoneIcon!!.visibility = View.INVISIBLE
            tintIcon(holder.signatureIcon!!, R.color.form_List_text)
        } else {
            holder.pendingSignature!!.text = ""
            holder.requiredSignatureLayout?.setBackgroundResource(R.color.requirement_green)
            tintIcon(holder.signatureIcon!!, R.color.Dark_green)
            holder.signatureCaptureDoneIcon!!.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the width to the screen width divided by 1.7, truncated: on a 1080 px wide screen, 1080
     * / 1.7 = 635.29, giving 635 px. The layout params must be RelativeLayout.LayoutParams or the
     * cast throws. Assigning them back requests a new layout. Only the fallback form-status branch
     * calls this.
     */
    private fun setHalfWidth(view: View) {
        val widthPixels = context.resources.displayMetrics.widthPixels
        val width = (widthPixels / 1.7f).toInt()
        val params = view.layoutParams as RelativeLayout.LayoutParams
        params.width = width
        view.layoutParams = params
    }

    /**
     * A new row gets a ViewHolder filled by one findViewById per child and stored as the tag, and
     * a recycled row reuses that tag, so lookups happen once per inflated view. Binding runs
     * inside one try block. Any exception, such as a null value reaching a !! assertion, is logged
     * and stops binding that row, and the views not yet reached keep what the recycled row showed.
     * The row view is returned in every case.
     */
    @SuppressLint("DefaultLocale", "Range", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutResId, null)
        val holder: ViewHolder
        holder = if (view.tag == null) {
            val holder = ViewHolder()
            holder.formType = view.findViewById(R.id.formType)
            holder.formCompany = view.findViewById(R.id.formCompany)
            holder.instDate = view.findViewById(R.id.instDate)
            holder.formId = view.findViewById(R.id.formId)
            holder.refNo = view.findViewById(R.id.refNo)
            holder.customerName = view.findViewById(R.id.customerName)
            holder.addressLine1 = view.findViewById(R.id.addressLine1)
            holder.phoneNumber = view.findViewById(R.id.phoneNumber)
            // Hidden once at inflation. Later binds set its text but never make it visible.
            holder.phoneNumber?.visibility = View.GONE
            holder.statusIcon = view.findViewById(R.id.status_icon)
            holder.formStatus = view.findViewById(R.id.form_status)
            holder.formStatusLayout = view.findViewById(R.id.form_status_layout)
            holder.ratedPower = view.findViewById(R.id.rated_power)
            holder.subDocsLayout = view.findViewById(R.id.subdoc_layout)
            holder.pendingDate = view.findViewById(R.id.required_date_count)
            holder.pendingSerials = view.findViewById(R.id.required_serial_count)
            holder.pendingPhotos = view.findViewById(R.id.required_photo_count)
            holder.pendingSignature = view.findViewById(R.id.required_signature_count)
            holder.pendingDocs = view.findViewById(R.id.required_document_count)
            holder.calendarIcon = view.findViewById(R.id.required_date_icon)
            holder.serialIcon = view.findViewById(R.id.required_serial_icon)
            holder.cameraIcon = view.findViewById(R.id.required_photo_icon)
            holder.signatureIcon = view.findViewById(R.id.required_signature_icon)
            holder.docsIcon = view.findViewById(R.id.required_document_icon)
            holder.dateDoneIcon = view.findViewById(R.id.date_done_icon)
            holder.serialCaptureDoneIcon = view.findViewById(R.id.serial_done_icon)
            holder.photoCaptureDoneIcon = view.findViewById(R.id.photo_done_icon)
            holder.signatureCaptureDoneIcon = view.findViewById(R.id.signature_done_icon)
            holder.docsCaptureDoneIcon = view.findViewById(R.id.docs_done_icon)
            holder.requiredDocumentLayout = view.findViewById(R.id.required_document_layout)
            holder.requiredSerialLayout = view.findViewById(R.id.required_serial_layout)
            holder.requiredSignatureLayout = view.findViewById(R.id.required_signature_layout)
            holder.retailerLayout = view.findViewById(R.id.retailer_layout)
            holder.lblRetailerCompany = view.findViewById(R.id.lbl_retailer_company)
            holder.retailerCompany = view.findViewById(R.id.retailer_company)
            holder.saleInfoLayout = view.findViewById(R.id.sell_info_layout)
            holder.saleIcon = view.findViewById(R.id.sale_icon)
            holder.txtSaleStatus = view.findViewById(R.id.txt_sale_status)
            holder.requirePhotoLayout = view.findViewById(R.id.required_photo_layout)
            holder.requireDateLayout = view.findViewById(R.id.date_layout)
            // On DENSITY_HIGH screens the reference number width is fixed at 90 px. This happens
            // once per inflated view, before it is laid out.
            if (context.resources.displayMetrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
                val params: ViewGroup.LayoutParams? = holder.refNo?.layoutParams
                params?.width = 90
            }
            view.tag = holder
            // The listener is attached only when clickable is false and only at inflation, so it
            // stays on the view for every later position it is recycled into. The cast requires
            // the layout root to be a RelativeLayout.
            if (!clickable) {
                (view as RelativeLayout).setOnClickListener { v -> onRowClick(v) }
            }
            holder
        } else {
            view.tag as ViewHolder
        }
        // Stored on every bind, recycled views included; onRowClick reads the position back from
        // here.
        holder.formType!!.tag = position
        try {
            // getItem gives the adapter's cursor moved to this position, so every column below
            // comes from the same row.
            val entry = getItem(position) as Cursor
            val groupId = entry.getString(entry.getColumnIndex("group_id"))
            holder.formCompany!!.text = groupId
            val refNo = entry.getString(entry.getColumnIndex("urref"))
            // Only an empty reference gets the no-reference label.
            if (!refNo.equals("", ignoreCase = true)) {
                holder.refNo!!.text = refNo
            } else {
                holder.refNo!!.text = context.getString(R.string.lbl_no_ref)
            }
            val phoneNo = entry.getString(entry.getColumnIndex("ophone"))
            // A null or empty phone number gets the no-phone label; otherwise the text is "Phone:
            // " followed by the number.
            if (phoneNo != null && !phoneNo.equals("", ignoreCase = true)) {
                holder.phoneNumber!!.text = String.format("Phone: %s", phoneNo)
            } else {
                holder.phoneNumber!!.text = context.getString(R.string.lbl_no_phone)
            }
            val ofName = entry.getString(entry.getColumnIndex("ofname"))
            val osname = entry.getString(entry.getColumnIndex("osname"))
            val pfname = entry.getString(entry.getColumnIndex("pfname"))
            val psname = entry.getString(entry.getColumnIndex("psname"))
            val server_id = entry.getInt(entry.getColumnIndex("server_id"))
            val ftype = entry.getString(entry.getColumnIndex("ftype"))
            val is_veecs = entry.getInt(entry.getColumnIndex("is_veecs")) > 0

            // bindSerialStatus and bindSignatureStatus read formTypeCode from the field, not from
            // a parameter, so this must be assigned before those calls below.
            formTypeCode = ftype
            serverId = server_id
            // ftype!! throws when the column is null, which ends binding for this row in the catch
            // below.
            holder.formType!!.text = FormHeaders.headerText(context, is_veecs, ftype!!, server_id)
            val pstreetnum = entry.getString(entry.getColumnIndex("pstreetnum"))
            val pstreetName = entry.getString(entry.getColumnIndex("pstreetname"))
            val pstreettype = entry.getString(entry.getColumnIndex("pstreettype"))
            val pcity = entry.getString(entry.getColumnIndex("pcity"))
            val pState = entry.getString(entry.getColumnIndex("pstate"))
            val ounitnum = entry.getString(entry.getColumnIndex("punitnum"))
            val ounittype = entry.getString(entry.getColumnIndex("punittype"))
            val pPostCode = entry.getString(entry.getColumnIndex("postal_code"))
            val formStatusType = entry.getInt(entry.getColumnIndex("form_status"))
            val sellJobStatus = entry.getInt(entry.getColumnIndex("sell_job"))
            val rating = entry.getString(entry.getColumnIndex("rating"))
            val pending_fb1_sign = entry.getInt(entry.getColumnIndex("pending_fb1_sign"))
            val pending_fb2_sign = entry.getInt(entry.getColumnIndex("pending_fb2_sign"))
            val total_fb2_docs = entry.getInt(entry.getColumnIndex("total_fb2_docs"))
            val unfinalized_fb2_docs = entry.getInt(entry.getColumnIndex("unfinalized_fb2_docs"))
            val pending_photos = entry.getInt(entry.getColumnIndex("pending_photos"))
            val pending_serials = entry.getInt(entry.getColumnIndex("pending_serials"))
            val retailerCompany = entry.getString(entry.getColumnIndex("retailer_company"))
            // The signature tile shows the two pending-sign columns as one count.
            val pendingSignatures = pending_fb1_sign + pending_fb2_sign
            // Both flags must be set before bindDateStatus, which reads them from the fields.
            dateConfirmed = entry.getInt(entry.getColumnIndex("is_date_confirmed")) > 0
            dateConfirmedLocally =
                entry.getInt(entry.getColumnIndex("is_date_confirmed_locally")) > 0

            // Each helper fills only its own tile, so their order among themselves does not
            // matter. All of them must come after the shared fields above are set.
            bindDateStatus(holder)
            bindSerialStatus(holder, pending_serials)
            bindPhotoStatus(holder, pending_photos)
            bindSignatureStatus(holder, pendingSignatures)
            bindDocumentStatus(holder, unfinalized_fb2_docs, total_fb2_docs)

            // A null rating or the string 0 hides the power label. Any other value, such as 6.6,
            // is shown as "6.6 kW" after passing through the HTML parser.
            if (rating != null && !rating.equals("0", ignoreCase = true)) {
                val r = "$rating kW"
                val str = SpannableStringBuilder()
                str.append(HtmlCompat.fromHtml(r, HtmlCompat.FROM_HTML_MODE_LEGACY))
                holder.ratedPower!!.text = str
                holder.ratedPower!!.visibility = View.VISIBLE
            } else {
                holder.ratedPower!!.visibility = View.GONE
            }

            // form_status chooses the strip. 0 shows the new label, 1 the active label, and 2
            // ready to complete with the all-done sale panel. 3 is decided further by sell_job,
            // and any other value falls to the last branch. Branches 0 and 2 skip the strip when
            // formStatus is missing, while branch 1 asserts it with !!.
            when (formStatusType) {
                0 -> {
                    if (holder.formStatus != null) {
                        holder.formStatusLayout!!.setBackgroundResource(R.color.formlist_color_new)
                        holder.formStatus!!.text = context.getString(R.string.lbl_new)
                        holder.formStatus?.setTextColor(Color.parseColor("#ffffff"))
                    }
                    holder.subDocsLayout!!.visibility = View.VISIBLE
                    hideSaleInfo(holder)
                }
                1 -> {
                    holder.formStatusLayout!!.setBackgroundResource(R.color.yellow)
                    holder.formStatus!!.text = context.getString(R.string.lbl_active)
                    holder.formStatus?.setTextColor(Color.parseColor("#000000"))
                    holder.subDocsLayout!!.visibility = View.VISIBLE
                    hideSaleInfo(holder)
                }
                2 -> {
                    if (holder.formStatus != null) {
                        holder.formStatusLayout!!.setBackgroundResource(R.color.ready_to_complete)
                        holder.formStatus!!.text = context.getString(R.string.lbl_ready_to_complete)
                        holder.formStatus?.setTextColor(Color.parseColor("#ffffff"))
                    }
                    holder.subDocsLayout!!.visibility = View.VISIBLE
                    showSaleInfo(holder, R.string.lbl_all_done, R.drawable.trade_thumb)
                }
                3 -> {
                    // Within status 3, sell_job chooses the strip colour, label and sale panel.
                    // Values 4, 5 and 6 share the pre-approved label and differ only in panel
                    // text. Unlisted values, such as 0 or 10, show the completed label with the
                    // panel hidden.
                    when (sellJobStatus) {
                        2 -> {
                            holder.formStatusLayout?.setBackgroundResource(R.color.light_grey)
                            holder.formStatus!!.text = context.getString(R.string.lbl_formbay_checking)
                            holder.formStatus?.setTextColor(Color.parseColor("#000000"))
                            holder.subDocsLayout!!.visibility = View.GONE
                            showSaleInfo(holder, R.string.lbl_please_wait, R.drawable.trade_checking)
                        }
                        1 -> {
                            holder.formStatusLayout?.setBackgroundResource(R.color.completed)
                            holder.formStatus!!.text = context.getString(R.string.ready_to_submit)
                            holder.formStatus?.setTextColor(Color.parseColor("#ffffff"))
                            showSaleInfo(holder, R.string.lbl_submit_for_checking, R.drawable.trade_submit)
                        }
                        3 -> {
                            holder.formStatusLayout?.setBackgroundResource(R.color.sell_approved)
                            holder.formStatus!!.text = context.getString(R.string.lbl_status_sell_approved)
                            holder.formStatus?.setTextColor(Color.parseColor("#000000"))
                            showSaleInfo(holder, R.string.lbl_sell_approved, R.drawable.trade_tick)
                        }
                        4 -> {
                            holder.formStatusLayout?.setBackgroundResource(R.color.sell_approved)
                            holder.formStatus!!.text =
                                context.getString(R.string.lbl_status_sell_pre_approved)
                            holder.formStatus?.setTextColor(Color.parseColor("#000000"))
                            showSaleInfo(holder, R.string.lbl_sell_bracket_a, R.drawable.trade_pending)
                        }
                        5 -> {
                            holder.formStatusLayout?.setBackgroundResource(R.color.sell_approved)
                            holder.formStatus!!.text =
                                context.getString(R.string.lbl_status_sell_pre_approved)
                            holder.formStatus?.setTextColor(Color.parseColor("#000000"))
                            showSaleInfo(holder, R.string.lbl_sell_bracket_b, R.drawable.trade_pending)
                        }
                        6 -> {
                            holder.formStatusLayout?.setBackgroundResource(R.color.sell_approved)
                            holder.formStatus!!.text =
                                context.getString(R.string.lbl_status_sell_pre_approved)
                            holder.formStatus?.setTextColor(Color.parseColor("#000000"))
                            showSaleInfo(holder, R.string.lbl_sell_bracket_c, R.drawable.trade_pending)
                        }
                        7 -> {
                            holder.formStatusLayout?.setBackgroundResource(R.color.trade_booked)
                            holder.formStatus!!.text = context.getString(R.string.lbl_trade_booked)
                            holder.formStatus?.setTextColor(Color.parseColor("#000000"))
                            showSaleInfo(holder, R.string.lbl_trade_booked, R.drawable.trade_booked)
                        }
                        8 -> {  //sold
                            holder.formStatusLayout?.setBackgroundResource(R.color.sold)
                            holder.formStatus!!.text = context.getString(R.string.lbl_sold)
                            holder.formStatus?.setTextColor(Color.parseColor("#ffffff"))
                            hideSaleInfo(holder)
                        }
                        9 -> {
                            holder.formStatusLayout?.setBackgroundResource(R.color.failed_by_cer)
                            holder.formStatus!!.text = context.getString(R.string.lbl_failed_by_cer)
                            // With eight hex digits, parseColor reads the first two as alpha and
                            // the rest as red, green and blue.
                            holder.formStatus?.setTextColor(Color.parseColor("#ffcc0000"))
                            showSaleInfo(holder, R.string.lbl_failed_by_cer_contact, R.drawable.trade_failed)
                        }
                        11 -> {
                            holder.formStatusLayout?.setBackgroundResource(R.color.light_grey)
                            holder.formStatus!!.text = context.getString(R.string.lbl_cer_processing)
                            holder.formStatus?.setTextColor(Color.parseColor("#000000"))
                            holder.subDocsLayout!!.visibility = View.GONE
                            showSaleInfo(holder, R.string.lbl_pending_with_cer, R.drawable.trade_checking)
                        }
                        12 -> {
                            holder.formStatusLayout?.setBackgroundResource(R.color.sell_approved)
                            holder.formStatus!!.text =
                                context.getString(R.string.lbl_special_pre_approved)
                            holder.formStatus?.setTextColor(Color.parseColor("#000000"))
                            showSaleInfo(holder, R.string.lbl_sell_special_price, R.drawable.trade_pending)
                        }
                        else -> {
                            // any other sell-job status
                            holder.formStatusLayout?.setBackgroundResource(R.color.completed)
                            holder.formStatus!!.text = context.getString(R.string.lbl_completed)
                            holder.formStatus?.setTextColor(Color.parseColor("#ffffff"))
                            hideSaleInfo(holder)
                        }
                    }
                    // This runs after every sell_job case, so the sub-document tiles are hidden
                    // for all of status 3, including the cases that do not hide them themselves.
                    holder.subDocsLayout!!.visibility = View.GONE
                }
                else -> {
                    // For unknown form_status values, only the yellow background is set and the
                    // label text is left as it was. The status icon is hidden and the name view is
                    // resized by setHalfWidth.
                    holder.formStatusLayout!!.setBackgroundResource(R.color.yellow)
                    holder.statusIcon!!.visibility = View.GONE
                    setHalfWidth(holder.customerName!!)
                    holder.subDocsLayout!!.visibility = View.VISIBLE
                    hideSaleInfo(holder)
                }
            }

            // This runs after the status switch and before the name and address. A null date
            // column that throws here therefore leaves the name, address and retailer views
            // unbound for this row.
            bindInstallDate(holder, entry)

            // Records whether a partner name was added, so the shortening below applies only to
            // two-person names.
            var filter = false

            // Both partner name columns must be non-null and non-empty to show two people;
            // otherwise only the first person's names appear.
            if (pfname != null && psname != null && !pfname.equals("", ignoreCase = true) && !psname.equals("", ignoreCase = true)) {
                holder.customerName!!.text = StringFormatUtils.capitalize(ofName) + " " + StringFormatUtils.capitalize(osname) + " & " + StringFormatUtils.capitalize(pfname) + " " + StringFormatUtils.capitalize(psname)
                filter = true
            }else {
                holder.customerName!!.text = StringFormatUtils.capitalize(ofName) + " " + StringFormatUtils.capitalize(osname)
            }

            // When the surnames match ignoring case, the first surname is dropped: first names A
            // and C with surname B give "A & C B" instead of "A B & C B". osname may be null here,
            // since String?.equals treats null as equal only to null, and filter is already false
            // whenever psname is null.
            if (osname.equals(psname, ignoreCase = true) && filter){
                holder.customerName!!.text = StringFormatUtils.capitalize(ofName) + " & " + StringFormatUtils.capitalize(pfname) + " " + StringFormatUtils.capitalize(psname)
            }

            // The street name is lowercased and trimmed before capitalize. The street type is
            // uppercased with Locale.ROOT, so it does not depend on the device language. A null
            // street name, street type or city throws at !! and is caught below.
            val address1 = StringFormatUtils.capitalize(pstreetName!!.lowercase(Locale.getDefault()).trim()) + " " + pstreettype!!.uppercase(Locale.ROOT) + ","
            // A null postcode becomes an empty string. City and state are joined by a comma with
            // no space.
            val address2 = StringFormatUtils.capitalize(pcity!!.lowercase(Locale.getDefault()).trim()) + "," + pState + " " + (pPostCode ?: "")
            var addressUnit: String

            // && binds tighter than ||, so the unit is left out when both unit fields are null,
            // when the unit number is empty, or when the unit type is None with an empty number.
            // Otherwise the address starts with the unit type, unit number and a comma, then the
            // street number, street, city, state and postcode.
            val completeAddress: String = if (ounittype == null && ounitnum == null || ounitnum == "" || ounittype.equals("None", ignoreCase = true) && ounitnum.equals("", ignoreCase = true)) {
                "$pstreetnum $address1 $address2"
            } else {
                addressUnit = "$ounittype $ounitnum,"
                "$addressUnit $pstreetnum $address1 $address2"
            }
            holder.addressLine1!!.text = completeAddress
            holder.addressLine1!!.visibility = View.VISIBLE
            // The capitalisation built above is kept by turning off any all-caps setting from the
            // layout.
            holder.addressLine1!!.isAllCaps = false
            // A null or empty retailer hides the whole retailer block. Only the company text is
            // filled; the label keeps what the layout defines.
            if (retailerCompany == null || retailerCompany.isEmpty()) {
                holder.retailerLayout!!.visibility = View.GONE
            } else {
                holder.retailerLayout!!.visibility = View.VISIBLE
                holder.retailerCompany!!.text = retailerCompany
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    /**
     * Per-row values that getView writes just before bindDateStatus reads them. Afterwards they
     * hold the values of the last bound row.
     */
    private var dateConfirmed: Boolean = false
    private var dateConfirmedLocally: Boolean = false

    /**
     * Caches one row's child views so getView looks them up once per inflated view. Every field is
     * nullable because a view id may be missing from the given layout. Binding uses ?. where a
     * missing view is tolerated and !! where the view must exist.
     */
    private class ViewHolder {
        var formType: TextView? = null
        var formCompany: TextView? = null
        var statusIcon: TextView? = null
        var formId: TextView? = null
        var instDate: TextView? = null
        var refNo: TextView? = null
        var customerName: TextView? = null
        var addressLine1: TextView? = null
        var phoneNumber: TextView? = null
        var formStatus: VerticalTextView? = null
        var formStatusLayout: RelativeLayout? = null
        var ratedPower: TextView? = null
        var subDocsLayout: RelativeLayout? = null
        var pendingDate: TextView? = null
        var pendingPhotos: TextView? = null
        var pendingSerials: TextView? = null
        var requirePhotoLayout: RelativeLayout? = null
        var pendingDocs: TextView? = null
        var pendingSignature: TextView? = null
        var calendarIcon: ImageView? = null
        var serialIcon: ImageView? = null
        var cameraIcon: ImageView? = null
        var signatureIcon: ImageView? = null
        var docsIcon: ImageView? = null
        var dateDoneIcon: ImageView? = null
        var serialCaptureDoneIcon: ImageView? = null
        var photoCaptureDoneIcon: ImageView? = null
        var signatureCaptureDoneIcon: ImageView? = null
        var docsCaptureDoneIcon: ImageView? = null
        var requiredDocumentLayout: RelativeLayout? = null
        var requiredSerialLayout: RelativeLayout? = null
        var requiredSignatureLayout: RelativeLayout? = null
        var retailerLayout: RelativeLayout? = null
        var lblRetailerCompany: TextView? = null
        var retailerCompany: TextView? = null
        var saleInfoLayout: RelativeLayout? = null
        var saleIcon: ImageView? = null
        var txtSaleStatus: TextView? = null
        var requireDateLayout: RelativeLayout? = null
    }
}
