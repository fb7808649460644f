/*
 * Reads a user's forms, left-joined to their formset rows, into a cursor, and turns that cursor's
 * rows into calendar events. A caller first gets the cursor from initFormsListCursor, which stores
 * its argument as searchText and runs queryForms. The caller then passes that cursor to
 * loadInstDateList. queryForms builds its where clause from the user name, a status limit,
 * extraWhere and searchText, and chooses between two queries by the filter field. loadInstDateList
 * reads columns by the names in that projection, so the two must change together; it rebuilds
 * instDateEvents with one coloured DateEvent per usable row.
 */
package app.formlist

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import app.calendar.DateEvent
import app.database.FormDatabase
import app.photo.DateFormats
import app.view.ColorUtils
import com.elnotor.formbay.R
import com.elnotor.formbay.calendarView.CalendarDate
import java.util.ArrayList
import java.util.Calendar

class FormListLoader(
    private val context: Context,
    private val dbAdapter: FormDatabase, private val userName: String
) {
    /**
     * Only a value that is not blank selects the branch of queryForms that matches a LIKE pattern
     * against several columns.
     */
    private var filter: String? = null
    private var statusFilter = -1
    /**
     * Appended verbatim after the user condition in both queries. A non-empty value must therefore
     * read as a continuation of that where clause.
     */
    private var extraWhere: String? = ""
    /**
     * Null until loadInstDateList first runs, and replaced by each later call.
     */
    @JvmField
    var instDateEvents: List<DateEvent>? = null

    /**
     * Appended verbatim after extraWhere in both selections rather than bound as an argument, so
     * its text becomes part of the SQL where clause.
     */
    private var searchText = ""

    /**
     * Both branches query forms left-joined to formset for userName, ordered newest inst_timestamp
     * first and then by highest server_id. A form with no matching formset row still appears, and
     * its reftype reads as 2.
     */
    private fun queryForms(): Cursor? {
        val formNo = "3"

        // A null filter, or one made only of spaces or control characters, falls through to the
        // unfiltered query.
        if (filter != null && !filter!!.trim { it <= ' ' }.equals("", ignoreCase = true)) {
            // Percent signs on both sides let LIKE match the filter anywhere in a value; for
            // example, filter 12 matches a group_id of AB120.
            val likePattern = "%$filter%"
            val cols = arrayOf(
                "f._id",
                "f.server_id",
                "f.ofname",
                "f.osname",
                "f.pfname",
                "f.psname",
                "f.pstreetnum",
                "f.pstreetname",
                "f.pstreettype",
                "f.pcity",
                "f.postal_code",
                "f.pstate",
                "f.ophone",
                "f.form_status",
                "f.instype",
                "f.npanels",
                "f.installation_type",
                "f.serials",
                "f.user",
                "f.ftype",
                "f.required_subdocument_types",
                "f.required_verification_subdocument_types",
                "f.punitnum",
                "f.punittype",
                "f.inst_date",
                "f.critical_alert",
                "f.subdomain",
                "f.group_id",
                "f.clinet_id",
                "f.readonly_subdocs",
                "f.rating",
                "f.pending_fb1_sign",
                "f.pending_fb2_sign",
                "f.total_fb2_docs",
                "f.unfinalized_fb2_docs",
                "f.pending_photos",
                "f.pending_serials",
                "f.ninverter",
                "f.is_date_confirmed",
                "f.is_date_confirmed_locally",
                "f.p_brand",
                "f.p_model",
                "f.rating",
                "f.panel_wattage",
                "f.latitude",
                "f.longitude",
                "f.retailer_company",
                "f.retailer_phone",
                "f.retailer_email",
                "f.retailer_logo",
                "f.required_document",
                "f.is_veecs",
                "fs._id as FsId",
                "fs.formset_id",
                "fs.formsetname",
                " case  when fs.reftype is null then 2 else fs.reftype end as reftype",
                "fs.data",
                "fs.client_ref_id",
                "fs.creation_date",
                "urref",
                "verification_status"
            )
            val joinedTable = "forms as f left join formset as fs on f.formset_id= fs.formset_id"
            // Arguments are bound in order: the status limit 3, userName, then the same pattern
            // six times, once for each LIKE column.
            return dbAdapter.db.query(
                joinedTable,
                cols,
                "f.form_status<=? and f.user=? " +
                        extraWhere + searchText + " and (" +
                        "f.group_id like ? or f.ofname like ? or f.osname like ? or " +
                        "f.server_id like ? or fs.formsetname" +
                        " like ? or fs.client_ref_id like ?)",
                arrayOf(formNo, userName, likePattern, likePattern, likePattern, likePattern, likePattern, likePattern),
                null,
                null,
                "inst_timestamp desc , server_id desc"
            )
        } else {
            // Without a filter, forms with form_status up to 5 are returned, and only the status
            // limit and userName are bound.
            return dbAdapter.db.query(
                "forms as f left join formset as fs on f.formset_id= fs.formset_id",
                arrayOf(
                    "f._id",
                    "f.server_id",
                    "f.ofname",
                    "f.osname",
                    "f.pfname",
                    "f.psname",
                    "f.pstreetnum",
                    "f.pstreetname",
                    "f.pstreettype",
                    "f.pcity",
                    "f.postal_code",
                    "f.pstate",
                    "f.ophone",
                    "f.form_status",
                    "f.instype",
                    "f.npanels",
                    "f.installation_type",
                    "f.serials",
                    "f.user",
                    "f.ftype",
                    "f.required_subdocument_types",
                    "f.required_verification_subdocument_types",
                    "f.punitnum",
                    "f.punittype",
                    "f.inst_date",
                    "f.critical_alert",
                    "f.subdomain",
                    "f.group_id",
                    "f.clinet_id",
                    "f.readonly_subdocs",
                    "f.rating",
                    "f.pending_fb1_sign",
                    "f.pending_fb2_sign",
                    "f.total_fb2_docs",
                    "f.unfinalized_fb2_docs",
                    "f.pending_photos",
                    "f.pending_serials",
                    "f.ninverter",
                    "f.is_date_confirmed",
                    "f.is_date_confirmed_locally",
                    "f.p_brand",
                    "f.p_model",
                    "f.rating",
                    "f.panel_wattage",
                    "f.latitude",
                    "f.longitude",
                    "f.retailer_company",
                    "f.retailer_phone",
                    "f.retailer_email",
                    "f.retailer_logo",
                    "f.required_document",
                    "f.is_veecs",
                    "fs._id as FsId",
                    "fs.formset_id",
                    "fs.formsetname",
                    " case  when fs.reftype is null then 2 else fs.reftype end as reftype",
                    "fs.data",
                    "fs.client_ref_id",
                    "fs.creation_date",
                    "urref",
                    "verification_status"
                ),
                "f.form_status<=? and f.user=? " + extraWhere + searchText,
                arrayOf("5", userName),
                null,
                null,
                "inst_timestamp desc , server_id desc"
            )
        }
    }

    /**
     * The returned cursor has the projection that loadInstDateList reads its columns from.
     */
    fun initFormsListCursor(filter: String): Cursor? {
        searchText = filter
        return queryForms()
    }

    /**
     * Walks every row from the first and adds a DateEvent for each row whose inst_date parses and
     * whose server_id differs from ignorableServerId. type selects the colour scheme and is stored
     * in each event. The cursor is left past its last row.
     */
    @SuppressLint("Range")
    fun loadInstDateList(
        formListCursor: Cursor,
        type: Int,
        ignorableServerId: Int
    ) {
        // Reset to an empty list, so events from an earlier call never carry over.
        instDateEvents = ArrayList()

        if (formListCursor.moveToFirst()) {
            do {
                // The event records the row's index within this cursor.
                val formNo = formListCursor.position
                val instDate = formListCursor.getString(formListCursor.getColumnIndex("inst_date"))
                val serverId = formListCursor.getInt(formListCursor.getColumnIndex("server_id"))
                val formType = formListCursor.getString(formListCursor.getColumnIndex("ftype"))
                val firstName = formListCursor.getString(formListCursor.getColumnIndex("ofname"))
                val lastName = formListCursor.getString(formListCursor.getColumnIndex("osname"))

                val formStatus = formListCursor.getInt(formListCursor.getColumnIndex("form_status"))
                val secondaryFormStatus = formListCursor.getInt(formListCursor.getColumnIndex("form_status"))
                val latitude = formListCursor.getDouble(formListCursor.getColumnIndex("latitude"))
                val longitude = formListCursor.getDouble(formListCursor.getColumnIndex("longitude"))
                val  isVeecs= formListCursor.getInt(formListCursor.getColumnIndex("is_veecs"))
                // A null first or last name appears as the text null, e.g. "Ann null".
                var name= "$firstName $lastName"
                // status 3 is drawn as completed, status 0 as not started
                val colorResource = if (type == 2) {
                    // With type 2, only status 3 is drawn as completed; every other status,
                    // including 0, is blue.
                    if (formStatus != 3) R.color.form_list_blue else R.color.completed
                } else {
                    // Otherwise status 0 is blue, status 3 is completed, and any other status,
                    // such as 1 or 4, is yellow.
                    if (formStatus == 0) R.color.form_list_blue else if (formStatus != 3) R.color.yellow else R.color.completed
                }
                // A null or unparseable inst_date, or a null ftype, throws inside this block. That
                // row is skipped with a printed stack trace, and the loop moves on to the next
                // row.
                try {
                    val simpleDateFormat = DateFormats.GetSimpleDateFormat()
                    val instDateObj = simpleDateFormat.parse(instDate!!)
                    val date = Calendar.getInstance()
                    date.time = instDateObj!!

                    // The row whose server_id equals ignorableServerId gets no event.
                    if (serverId != ignorableServerId) {
                        val getCalDate = CalendarDate(instDateObj)
                        val colorCode = ColorUtils.getColorInt(context, colorResource)

                        // plus returns a new list, so the field is reassigned to a list one
                        // element longer for each kept row. The cast to MutableList only checks
                        // for a java.util.List on the JVM, so it passes for these lists.
                        instDateEvents = (instDateEvents as MutableList<DateEvent>).plus(
                            DateEvent(
                                getCalDate,
                                colorCode,
                                type,
                                formStatus,
                                "" + serverId,
                                formNo,
                                latitude,
                                longitude,
                                formStatus,
                                secondaryFormStatus,
                                formType!!,
                                name,
                                isVeecs

                            )
                        )


                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } while (formListCursor.moveToNext())
        }
    }
}
