/*
 * Shows the signed-in user's forms from the local database as a searchable list and as dated
 * markers on a calendar, and opens the right screen when a job is picked. onCreate builds the list
 * adapter over a first query; onResume, filterListView and moveToJob re-run the query through
 * updateFormListCursor. That refresh swaps the adapter's cursor and rebuilds instDateList by
 * walking the same rows. The calendarView field, the search text and the visibleFragment mode all
 * change which rows come back or where they are drawn. The hosting activity is expected to
 * implement RefreshFormList so it can be told when the adapter has new data.
 */
package com.elnotor.formbay.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.SparseBooleanArray
import android.widget.SimpleCursorAdapter
import api.FormBayApi as FormsApi
import adapters.FormListAdapter
import app.calendar.DateEvent
import app.form.model.LongArrayUtils
import app.photo.DateFormats
import app.view.ColorUtils
import com.elnotor.formbay.FormsUploadListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.SubDocumentTypesListActivity
import com.elnotor.formbay.calendarView.CalendarDate
import com.elnotor.formbay.calendarView.CalendarView
import com.elnotor.formbay.createForm.CreateFormStep1SelectAgent
import java.util.Calendar
import java.util.Objects

/**
 * Open so subclasses can narrow the rows through filter and pick list or map search behaviour
 * through visibleFragment.
 */
open class BaseFormsListFragment : AccreditationAlertFragment() {
    /**
     * Created empty in onCreate, so it must not be read before that call.
     */
    lateinit var jobCompleteMap: SparseBooleanArray
    /**
     * Assigned only by loadInstDateList, so reading it before the first cursor refresh throws an
     * uninitialized-property exception.
     */
    lateinit var instDateList: List<DateEvent>
    /**
     * Compared with 2 by isMapFragment to switch supplyCursorLoader from substring search to
     * exact-match search.
     */
    private var visibleFragment = 0
    /**
     * Passed unchanged as the navigatedTargetFragment extra by both job-opening methods.
     */
    private var targetFragment = 0
    var calendarView: CalendarView? = null
    /**
     * Null or blank means no search clause; applySearchFilter stores it trimmed.
     */
    var searchFilterText: String? = null
    /**
     * Spliced verbatim after the user test in every WHERE clause, so a non-empty value must start
     * with a connective such as " and ...".
     */
    open var filter = ""
    /**
     * Replaced on every requery; changeCursor hands the new one to the adapter, which closes the
     * old one.
     */
    var formListCursor: Cursor? = null
        private set

    /**
     * Runs the adapter's own filter first; filterListView then requeries the database, which reads
     * the stored text again.
     */
    private fun applySearchFilter(text: String) {
        searchFilterText = text.trim()
        if (cursorAdapter != null) cursorAdapter!!.filter.filter(searchFilterText)
    }

    // projection of view forms
    private val formProjection: Array<String>
        get() = arrayOf(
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
         "f.retailer_logo",
         "f.retailer_email",
         "f.retailer_phone",
            "f.sell_job",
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

    /**
     * The left join keeps forms that have no matching formset for the same user; their fs columns
     * come back null, and the reftype case expression turns that into 2.
     */
    private val fromClause: String
        private get() =
            "forms as f " +
                    "left join formset as fs on f.formset_id= fs.formset_id and f.user=fs.user"

    /**
     * Takes the adapter item, which is the shared cursor already moved to the chosen row, and
     * copies that row's fields into extras for the completed-form screen. npanels is sent under
     * both npanels and required_serial_count, and rating is read as a double and narrowed to
     * float.
     */
    private fun openFormDetail(mobj: Any?) {
        val cursor = mobj as Cursor
        val form_id = cursor.getInt(
            cursor.getColumnIndex("server_id")
        )
        val is_field = cursor.getString(cursor.getColumnIndex("ftype"))
        val instype = cursor.getInt(
            cursor.getColumnIndex("instype")
        )
        val required = cursor.getString(
            cursor.getColumnIndex("required_subdocument_types")
        )
        val verification_status = cursor.getInt(
            cursor.getColumnIndex("verification_status")
        )
        val retailer_logo = cursor.getString(cursor.getColumnIndex("p_brand"))
        val wattage = cursor.getString(cursor.getColumnIndex("panel_wattage"))
        val brand = cursor.getString(cursor.getColumnIndex("p_brand"))
        val model = cursor.getString(cursor.getColumnIndex("p_model"))
        val rated_power =
            cursor.getDouble(cursor.getColumnIndex("rating")).toFloat()
        val required_serial_count = cursor.getInt(
            cursor.getColumnIndex("npanels")
        )
        val form_status = cursor.getInt(
            cursor.getColumnIndex("form_status")
        )
        val i = Intent(
            activity,
            FormsUploadListActivity::class.java
        )
        i.putExtra("form_id", form_id)
        i.putExtra("form_type", is_field)
        i.putExtra("instype", instype)
        i.putExtra("required_sub_doc_types", required)
        i.putExtra("verification_status", verification_status)
        i.putExtra("npanels", required_serial_count)
        i.putExtra("wattage", wattage)
        i.putExtra("brand", brand)
        i.putExtra("model", model)
        i.putExtra("rated_power", rated_power)
        i.putExtra("required_serial_count", required_serial_count)
        i.putExtra("form_status", form_status)
        i.putExtra("navigatedTargetFragment", targetFragment)
        i.putExtra(
            "sell_job",
            cursor.getInt(cursor.getColumnIndex("sell_job"))
        )
        i.putExtra(
            "company_name",
            cursor.getString(cursor.getColumnIndex("group_id"))
        )
        startActivity(i)
    }

    /**
     * Opens the sub-document list for a job that is not completed, only when reftype is above 0;
     * for 0 or below nothing starts. A form with no formset gets reftype 2 from the query, so it
     * passes this test.
     */
    private fun openSubDocumentTypes(mobj: Any?) {
        val cursor = mobj as Cursor
        val companyName = cursor.getString(
            cursor.getColumnIndex("group_id")
        )
        val serverId = cursor.getInt(cursor.getColumnIndex("server_id"))
        val reftype = cursor.getInt(cursor.getColumnIndex("reftype"))
        val clientId = cursor.getInt(
            cursor.getColumnIndex("clinet_id")
        )
        // For reftype 1 or 2 the comma-separated formset ids are turned into a long array; for
        // higher values the extra is sent as null.
        var formsetarray: LongArray? = null
        if (reftype <= 2) formsetarray =
            LongArrayUtils.getFormsetArrayFromCommaDelimitedString(
                cursor.getString(cursor.getColumnIndex("formset_id"))
            )
        val instype = cursor.getInt(
            cursor.getColumnIndex("instype")
        )
        if (reftype > 0) {
            val i: Intent
            val type = cursor.getString(
                cursor.getColumnIndex("ftype")
            )
            i = if (type
                    .equals("veecs", ignoreCase = true)
            ) {
                Intent(
                    activity,
                    SubDocumentTypesListActivity::class.java
                )
            } else {
                Intent(
                    activity,
                    SubDocumentTypesListActivity::class.java
                )
            }
            i.putExtra("formsetid", formsetarray)
            i.putExtra("formclient_id", clientId)
            i.putExtra("formsetreftype", reftype)
            i.putExtra("company_name", companyName)
            i.putExtra("form_id", serverId)
            i.putExtra("instype", instype)
            i.putExtra(
                "form_type",
                cursor.getString(cursor.getColumnIndex("ftype"))
            )
            i.putExtra("SET_STATUS", true)
            i.putExtra(
                "npanels",
                cursor.getInt(cursor.getColumnIndex("npanels"))
            )
            i.putExtra(
                "ninverter",
                cursor.getInt(cursor.getColumnIndex("ninverter"))
            )
            i.putExtra(
                "serials",
                cursor.getString(cursor.getColumnIndex("serials"))
            )
            i.putExtra(
                "required_sub_doc_types",
                cursor.getString(cursor.getColumnIndex("required_subdocument_types"))
            )
            i.putExtra(
                "required_sub_doc_types_for_serial_verification",
                cursor.getString(cursor.getColumnIndex("required_verification_subdocument_types"))
            )
            i.putExtra(
                "criticalalert",
                cursor.getInt(cursor.getColumnIndex("critical_alert"))
            )
            // A null subdomain column is sent as 0 rather than whatever getInt would return for
            // null.
            i.putExtra(
                "sdomain",
                if (cursor.isNull(cursor.getColumnIndex("subdomain"))) 0 else cursor.getInt(
                    cursor.getColumnIndex("subdomain")
                )
            )
            i.putExtra(
                "readonly_sub_doc_types",
                cursor.getString(cursor.getColumnIndex("readonly_subdocs"))
            )
            i.putExtra(
                "reference_no",
                cursor.getString(cursor.getColumnIndex("client_ref_id"))
            )
            i.putExtra("is_navigate_from_calendar", true)
            i.putExtra(
                "latitude",
                cursor.getString(cursor.getColumnIndex("latitude"))
            )
            i.putExtra(
                "longitude",
                cursor.getString(cursor.getColumnIndex("longitude"))
            )
            i.putExtra("navigatedTargetFragment", targetFragment)
            i.putExtra(
                "sell_job",
                cursor.getInt(cursor.getColumnIndex("sell_job"))
            )
            i.putExtra("company_name", companyName)
            startActivity(i)
        }
    }

    /**
     * The from list must name columns that exist in formProjection's result, including the aliases
     * FsId and reftype, or building the adapter fails. It runs from onCreate, so the cursor comes
     * from whatever filter and search text are set at that point.
     */
    fun createCursorAdapter() {
        val from = arrayOf(
            "server_id",
            "ofname",
            "ophone",
            "osname",
            "pfname",
            "psname",
            "pstreetnum",
            "pstreetname",
            "pstreettype",
            "pcity",
            "pstate",
            "postal_code",
            "form_status",
            "instype",
            "npanels",
            "ftype",
            "punitnum",
            "punittype",
            "inst_date",
            "critical_alert",
            "formset_id",
            "formsetname",
            "reftype",
            "group_id",
            "data",
            "FsId",
            "client_ref_id",
            "subdomain",
            "verification_status",
            "rating",
            "pending_fb1_sign",
            "pending_fb2_sign",
            "total_fb2_docs",
            "unfinalized_fb2_docs",
            "pending_photos",
            "pending_serials",
            "ninverter",
            "is_date_confirmed",
            "is_date_confirmed_locally",
            "p_brand",
            "p_model",
            "npanels",
            "panel_wattage",
            "latitude",
            "longitude",
           "retailer_company",
            "retailer_logo",
           "retailer_email",
           "retailer_phone",
            "required_document",
            "is_veecs"
        )
        // Three view ids against a much longer from list; how the remaining columns are bound is
        // up to FormListAdapter.
        val to = intArrayOf(
            R.id.formids,
            R.id.textView1,
            R.id.textView2
        )
        formListCursor = supplyCursorLoader()
        cursorAdapter = FormListAdapter(
            requireActivity(),
            R.layout.formlist_new_cell,
            formListCursor,
            from,
            to,
            0,
            false
        )
    }

    /**
     * Does nothing without a network; otherwise it asks the API for the user's forms.
     */
    fun fetchForms() {
        if (isNetworkAvailable()) {
            FormsApi.getInstance().fetchForms(activity, 160.toLong(), userName)
        }
    }

    /**
     * Order matters: the text is stored before notifyEarlyAdapters requeries, so the new cursor
     * already carries the search clause.
     */
    fun filterListView(text: String) {
        applySearchFilter(text)
        notifyEarlyAdapters()
    }

    /**
     * Walks every row of formListCursor from the first, building one DateEvent per row that has an
     * installation date, then hands the list to the calendar. The cursor is left past its last
     * row, so callers needing a row position must move it again, as adapter getItem does.
     */
    @SuppressLint("Range")
    fun loadInstDateList() {
        instDateList = ArrayList()
        val cursor = formListCursor
        if (cursor != null && cursor.moveToFirst()) {
            // Declared outside the loop, so a status other than 0 to 3 reuses the previous row's
            // colour; if the first row has such a status the colour stays 0.
            var color = 0
            do {
                val pos = cursor.position
                val date = cursor.getString(cursor.getColumnIndex("inst_date"))
                val sid = cursor.getInt(cursor.getColumnIndex("server_id"))
                val is_field =
                    cursor.getString(cursor.getColumnIndex("ftype"))
                val fname = cursor.getString(cursor.getColumnIndex("ofname"))
                val sname = cursor.getString(cursor.getColumnIndex("osname"))
                val fstatus = cursor.getInt(
                    cursor.getColumnIndex("form_status")
                )
                val sell_job = cursor.getInt(cursor.getColumnIndex("sell_job"))
                val companyName =
                    cursor.getString(cursor.getColumnIndex("group_id"))
                val lat =
                    cursor.getDouble(cursor.getColumnIndex("latitude"))
                val lon =
                    cursor.getDouble(cursor.getColumnIndex("longitude"))
                val isVeecs =
                    cursor.getInt(cursor.getColumnIndex("is_veecs"))
                val ownerName = "$fname $sname"

                // Status 0 is blue, 1 and 2 share yellow, 3 uses the completed colour; for example
                // rows with statuses 0, 2, 7 get blue, yellow, yellow.
                when (fstatus) {
                    0 -> color = R.color.form_list_blue
                    1 -> color = R.color.yellow
                    2 -> color = R.color.yellow
                    3 -> color = R.color.completed
                }
                val sdf = DateFormats.GetSimpleDateFormat()
                try {
                    // Rows with a null or empty date are skipped, and a date that fails to parse
                    // only drops that row because the catch sits inside the loop.
                    if (date != null && !date.equals(
                            "",
                            ignoreCase = true
                        )
                    ) {
                        val d = sdf.parse(date)
                        val cal = Calendar.getInstance()
                        cal.time = d
                        instDateList += DateEvent(
                            CalendarDate(d),
                            ColorUtils.getColorInt(
                                requireActivity(),
                                color
                            ), 3, fstatus, sid.toString() + "", pos, lat, lon, fstatus, sell_job,
                            is_field,
                            ownerName,
                            isVeecs
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } while (cursor.moveToNext())
        }
        // Without a calendar view the list is still built, so it is ready when one is attached and
        // the next refresh runs.
        if (calendarView != null) {
            calendarView!!.setDatesIndicators(instDateList as ArrayList<DateEvent>)
        }
    }

    fun moveToCreateForm() {
        val calIntent =
            Intent(activity, CreateFormStep1SelectAgent::class.java)
        calIntent.putExtra("is_navigate_from_calendar", true)
        startActivity(calIntent)
    }

    /**
     * Requeries first so pos indexes the current rows; with a stale cursor the same position could
     * point at a different job. Any failure, such as a position out of range, is caught and only
     * printed.
     */
    @SuppressLint("Range")
    fun moveToJob(pos: Int) {
        try {
            updateFormListCursor()
            Objects.requireNonNull(cursorAdapter)
            // For a cursor adapter the item is the shared cursor moved to pos, not a copy of the
            // row.
            val mobj = cursorAdapter!!.getItem(pos)
            val cursor = mobj as Cursor
            val formStatus = cursor.getInt(
                cursor.getColumnIndex("form_status")
            )
            // status 3: completed form
            if (formStatus == 3) {
                openFormDetail(mobj)
            } else {
                openSubDocumentTypes(mobj)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cast fails if the host activity does not implement RefreshFormList; the catch turns that
     * into a printed stack trace.
     */
    @SuppressLint("DefaultLocale")
    fun notifyEarlyAdapters() {
        updateFormListCursor()
        try {
            if (cursorAdapter != null) {
                (activity as RefreshFormList).notifyEarlyAdapters(cursorAdapter!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The adapter must exist before onResume, because updateFormListCursor does nothing while
     * cursorAdapter is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        jobCompleteMap = SparseBooleanArray()
        createCursorAdapter()
    }

    /**
     * Lets the host activity react after the adapter's cursor has been replaced.
     */
    interface RefreshFormList {
        fun notifyEarlyAdapters(cursorAdapter: SimpleCursorAdapter)
    }

    /**
     * Requeries each time the screen returns, so changes made in the activities started from here
     * appear in the list and calendar.
     */
    override fun onResume() {
        super.onResume()
        updateFormListCursor()
    }

    /**
     * Builds one of three queries, all limited to status 3 or lower, the current user and the
     * extra filter, newest installation first with server id breaking ties. Blank or missing
     * search text gives no search clause. In list mode the text is wrapped as %text% and matched
     * with LIKE against eight columns. In map mode it must equal one of six columns exactly.
     */
    fun supplyCursorLoader(): Cursor? {
        var filtrext: CharSequence? = null
        if (searchFilterText != null) {
            filtrext = searchFilterText!!.trim { it <= ' ' }
        }
        // Text of only spaces trims to empty, so "   " returns the unsearched list.
        if (filtrext == null || filtrext.toString().equals("", ignoreCase = true)) {
            return dbHelper!!.db.query(
                fromClause,
                formProjection,
                "f.form_status<=? and f.user=? $filter",
                arrayOf(
                    "3",
                    userName!!
                ),
                null,
                null,
                "inst_timestamp desc , server_id desc"
            )
        }
        // Example in list mode: "smith" becomes "%smith%" and matches any job whose owner surname,
        // street, city, formset name, reference or other listed column contains it.
        return if (!isMapFragment) {
            val key = "%$searchFilterText%"
            dbHelper!!.db.query(
                fromClause,
                formProjection,
                "f.form_status<=? and f.user=? $filter" +
                        " and (f.group_id like ? or f.ofname like ? or f.osname like ? or f.server_id like ? or f.pstreetname like ?  or f.pcity like ? or fs.formsetname like ? or fs.client_ref_id like ?)",
                arrayOf(
                    "3",
                    userName!!, key, key, key, key, key, key, key, key
                ),
                null,
                null,
                "inst_timestamp desc , server_id desc"
            )
        } else dbHelper!!.db.query(
            fromClause,
            formProjection,
            "f.form_status<=? and f.user=? $filter" + " and (f.group_id=?" +
                    " or f.server_id=? or f.pstreetname=? COLLATE NOCASE" +
                    " or f.pcity=? COLLATE NOCASE or f.ofname=? COLLATE NOCASE or f.osname=?)",
            arrayOf(
                "3",
                userName!!,
                searchFilterText.toString(),
                searchFilterText.toString(),
                searchFilterText.toString(),
                searchFilterText.toString(),
                searchFilterText.toString(),
                searchFilterText.toString()
            ),
            null,
            null,
            "inst_timestamp desc , server_id desc"
        )
    }

    /**
     * Does nothing until createCursorAdapter has run. The calendar rebuild runs after the adapter
     * gets the new cursor, so both views show the same rows.
     */
    fun updateFormListCursor() {
        try {
            if (cursorAdapter != null) {
                formListCursor = supplyCursorLoader()
                if (formListCursor != null) {
                    // A null result keeps the old cursor on the adapter; the list and calendar are
                    // still refreshed from it.
                    cursorAdapter!!.changeCursor(formListCursor)
                }
                cursorAdapter!!.notifyDataSetChanged()
                loadInstDateList()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * True only while visibleFragment is 2, which switches search to exact matching.
     */
    val isMapFragment: Boolean
        get() = visibleFragment == 2

    /**
     * Stores the value that both job-opening methods pass on as navigatedTargetFragment.
     */
    fun setTargetFragment(targetFragment: Int) {
        this.targetFragment = targetFragment
    }

    /**
     * Sets the mode read by isMapFragment; it takes effect on the next requery, not immediately.
     */
    fun visibleFragment(visibleFragment: Int) {
        this.visibleFragment = visibleFragment
    }

    companion object {
        @JvmField
        val TAG: String = BaseFormsListFragment::class.java.simpleName
    }
}
