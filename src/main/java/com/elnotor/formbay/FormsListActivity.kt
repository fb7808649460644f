/*
 * Runs the installer's job screen: a three-page pager holding a list, a calendar and a map
 * fragment, plus a status filter, a search bar and header buttons whose role depends on the page.
 * A status chosen in the filter dialog becomes an SQL fragment through setFormsFilter.
 * applyFilterToFragments copies that fragment into each page and has each page reload its cursor,
 * while updateFilterCounts runs every status filter in turn to count rows for the dialog. Page
 * changes update currentPage, which decides what the header buttons do: refresh on page 0, jump to
 * today on page 1, locate and map type on page 2. API callbacks are routed by request id to
 * refresh the list, the counts, the warning badge and the left drawer.
 */
package com.elnotor.formbay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewAnimationUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Adapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SimpleCursorAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener

import api.FormBayApi

import app.adapters.FilterItem
import app.form.model.LongArrayUtils
import app.photo.RootDetector

import adapters.FormListAdapter

import app.calendar.CalendarFragment

import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.elnotor.formbay.adapters.AdapterItemClick
import com.elnotor.formbay.bottomDialog.DialogFilterForms
import com.elnotor.formbay.bottomDialog.DialogFilterForms.FilterFormsListener
import com.elnotor.formbay.bottomDialog.DialogRefreshForms
import com.elnotor.formbay.bottomDialog.DialogRefreshForms.RefreshFormsListener
import com.elnotor.formbay.createForm.CreateFormStep1SelectAgent
import com.elnotor.formbay.fragment.BaseFormsListFragment.RefreshFormList
import com.elnotor.formbay.fragment.FormListFragment
import com.elnotor.formbay.fragment.FormMapFragment
import com.elnotor.formbay.installerKyc.InstallerProofActivity
import com.elnotor.formbay.interfaces.SearchInterface
import com.elnotor.formbay.utilties.AnimationPlayer
import com.elnotor.formbay.utilties.SearchBar

import de.hdodenhof.circleimageview.CircleImageView

import org.json.JSONException

import retrofit2.Response

import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.max

/**
 * The Range suppression covers the many getColumnIndex results passed straight to cursor getters,
 * where a column missing from the cursor gives -1.
 */
@SuppressLint("Range")
class FormsListActivity : BaseFormbayActivity(), OnPageChangeListener, AdapterItemClick, RefreshFormList,
    SearchInterface, OnClickListener, RefreshFormsListener, FilterFormsListener {

    companion object

    private var homeLocationButton: Button? = null

    private var tabRoot: RelativeLayout? = null
    /**
     * These constants are compared with the pager page index in updateRefreshButtonState, so they
     * equal pages 0 (list), 1 (calendar) and 2 (map) in the order setupPager adds them.
     */
    private var stateRefresh = 0
    private val stateLoading = 1
    private val stateLocate = 2
    /**
     * Index of the visible pager page. It is set only in onPageSelected and read by the tab
     * checks, the header button state, the icon tinting and fragment visibility.
     */
    private var currentPage = 0
    private var pagerAdapter: FormsPagerAdapter? = null

    /**
     * Per-status row counts filled by loadFormCounts and handed to the filter dialog. countAll is
     * the total with no status filter.
     */
    private var countNew = 0
    private var countActive = 0
    private var countReadyToComplete = 0
    private var countCompleted = 0
    private var countChecking = 0
    private var countFailed = 0
    private var countReadyForSale = 0
    private var countTradeBooked = 0
    private var countSold = 0
    private var countAll = 0

    private var selectedItems: SparseBooleanArray? = null

    private var installerFullName: String? = null

    private lateinit var installerDetailView: TextView

    private var searchManager: SearchBar? = null

    /**
     * Set once the list fragment hands over its adapter through notifyEarlyAdapters.
     */
    private var adapterReady = false

    /**
     * Last text from filterRows. applySearchToMap reuses it when the map page becomes visible.
     */
    private var searchQuery = ""
    private var registerFingerprint = false
    /**
     * True while a notification alert from showNotificationAlert is open. dialogYes then also runs
     * dialogNo, and resetClickFlags clears it.
     */
    private var alertShown = false
    private var iconClicked = false
    private var rotateAnimation: Animation? = null
    /**
     * Options loaded into the refresh dialog on the map page. refreshOptions are loaded on the
     * list page.
     */
    private var mapTypes = arrayOf("Standard", "Satellite", "Hybrid")
    /**
     * Selected status filter: 0–8 for a single status, 9 for all jobs. It starts at 9, so the
     * screen opens unfiltered and the header reads FILTER JOBS.
     */
    private var filterMode = 9

    private var refreshOptions = arrayOf(
        "Update Active Jobs",
        "Update Completed Jobs"
    )


    private var clearFilterButton: ImageView? = null
    private var tabLayout: TabLayout? = null

    /**
     * Mirrors the clear-filter button: true while the button is hidden.
     */
    private var filterCleared: Boolean = true;

    private var viewPager: ViewPager? = null
    /**
     * Icons for tabs 0–2, in the same order as the fragments in setupPager.
     */
    private val tabIcons = intArrayOf(
        R.drawable.form_list,
        R.drawable.home,
        R.drawable.form_map
    )
    /**
     * instype of the last clicked row. itemClicked sets it before instTypeIsDesigner reads it.
     */
    private var instType = 0

    private var formCountView: TextView? = null
    private var formIconView: SelectableRoundedImageView? = null

    private var formIconCircleView: CircleImageView? = null
    private var changeMapButton: Button? = null
    private var currentDateButton: Button? = null

    private var refreshDialog: DialogRefreshForms? = null
    private var filterDialog: DialogFilterForms? = null
    private var warningView: View? = null

    /**
     * Start page requested by the launching intent's navigatedTargetFragment extra, defaulting to
     * 0.
     */
    private var navigatedFragment = 0
    private var formsListFragment: FormListFragment? = null
    private var calendarFragment: CalendarFragment? = null
    private var mapFragment: FormMapFragment? = null


    private var searchButton: Button? = null
    private var cancelSearchButton: Button? = null
    private var clearTextButton: Button? = null

    private fun clearSearchField() {
        searchManager!!.clearSearch()
    }


    /**
     * Opens a new forms cursor, stores it with setFormListCursor, then builds mainListAdapter on
     * the formlist_new_cell layout from the stored cursor. The adapter and getFormListCursor
     * therefore share one cursor. ss names the columns and ids the row views passed to
     * FormListAdapter.
     */
    private fun setupFormsAdapter() {

        val ss = arrayOf(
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
            "subdomain", "verification_status", "rating", "pending_fb1_sign",
            "pending_fb2_sign", "total_fb2_docs",
            "unfinalized_fb2_docs", "pending_photos", "pending_serials", "ninverter", "is_date_confirmed",
            "is_date_confirmed_locally", "p_brand", "p_model", "npanels", "panel_wattage", "latitude", "longitude",
            "retailer_company",
            "retailer_phone",
            "retailer_email",
            "retailer_logo","required_document","is_veecs"
        )

        val ids = intArrayOf(
            R.id.formids,
            R.id.textView1,
            R.id.textView2
        )

        // The cursor is stored first so that getFormListCursor in the next step returns it.
        setFormListCursor(initFormsListCursor())


        mainListAdapter = FormListAdapter(
            this,
            R.layout.formlist_new_cell,
            getFormListCursor(),
            ss,
            ids,
            0,false
        )
    }


    /**
     * Draws an 80×80 pixel pie of three 120-degree wedges (green, yellow, blue), used as the
     * header icon when no status filter is set. The first wedge starts at 25 degrees and each pass
     * adds 120, so the wedges span 25–145, 145–265 and 265–385 and together cover the full circle.
     */
    private fun createPieBitmap(): Bitmap {
        val size = 40f
        val bitmap = Bitmap.createBitmap(
            (size * 2).toInt(),
            (size * 2).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val paint = Paint()

        paint.setStrokeWidth(3f)
        paint.setStyle(Paint.Style.FILL)
        paint.setAntiAlias(true)
        val oval = RectF(0f, 0f, size * 2, size * 2)

        var startAngle = 25f
        val sweepAngle = 120f

        for (i in 0..2) {


            if (i == 0) {
                paint.setColor(ContextCompat.getColor(this, R.color.green))
            }
            if (i == 1) {
                paint.setColor(ContextCompat.getColor(this, R.color.yellow))
            }
            if (i == 2) {
                paint.setColor(ContextCompat.getColor(this, R.color.blue))
            }
            // useCenter true closes each arc to the centre, so every pass fills a wedge rather
            // than a ring segment.
            canvas.drawArc(oval, startAngle, sweepAngle, true, paint)
            startAngle += sweepAngle
        }
        return bitmap
    }


    //
    // Reveal View
    //
    private fun revealView(view: View, show: Boolean) {

        // The reveal is centred on the view's bottom-right corner (measured width, measured
        // height). It grows from a 15px radius to the larger of width and height, e.g. a 300×80
        // view ends at radius 300.
        val cx = view.measuredWidth
        val cy = view.measuredHeight
        val r = max(view.width, view.height)
        // The circular reveal is built only on API 28 and up here. Below that, only the visibility
        // switch runs.
        val anim = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewAnimationUtils.createCircularReveal(view, cx, cy, 15f, r.toFloat())
        } else {
            // no reveal animation below API 28
            null
        }

        // Visibility is set right away rather than when the animation ends, so on older APIs this
        // step alone shows or hides the view.
        if (show) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.INVISIBLE
        }

        if (anim != null) {
            // Any error from starting the animation is swallowed, and the visibility change made
            // above stays.
            try {
                anim.start()
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Shrinks a circle centred on the bottom-right corner from the view's width down to zero. The
     * final visibility is set only when the animation ends, through ViewRevealListener: hide true
     * ends INVISIBLE, hide false ends VISIBLE. Below API 28 no animation is built, so the listener
     * never runs and visibility is left as it was.
     */
    private fun hideViewWithReveal(view: View, hide: Boolean) {
        try {
            val cx = view.measuredWidth
            val cy = view.measuredHeight

            // start radius of the shrinking circle
            val w = view.width

            val anim = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                ViewAnimationUtils.createCircularReveal(view, cx, cy, w.toFloat(), 0f)
            } else {
                // no reveal animation below API 28
                null
            }
            if (anim != null) {
                anim.addListener(ViewRevealListener(hide, view))
                anim.start()
            }

        } catch (e: Exception) {
        }

    }

    /**
     * Applies the deferred visibility once the shrink animation finishes, so the view stays on
     * screen while it animates.
     */
    internal class ViewRevealListener(private val hide: Boolean, private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animator: Animator) {
            super.onAnimationEnd(animator)
            if (hide) {
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Maps a status code to the SQL fragment stored by setFormsFilter and to the header icon
     * colour. Each fragment begins with "and", so it extends an existing condition. Codes 0–2
     * match form_status alone, 3 adds sell_job <= 1, 4–8 match sell_job values only (6 covers 3,
     * 4, 5, 6 and 12), and 9 stores an empty filter. A code outside 0–9 swaps the icon views but
     * leaves the stored filter unchanged.
     */
    private fun applyFormStatusFilter(status: Int) {
        // Code 9 shows the pie bitmap in the round view; every other code shows the single-colour
        // view.
        if (status == 9) {
            formIconView?.setVisibility(View.GONE)
            formIconCircleView?.setVisibility(View.VISIBLE)
        } else {
            formIconView?.setVisibility(View.VISIBLE)
            formIconCircleView?.setVisibility(View.GONE)
        }

        when (status) {
            0 -> {
                setFormsFilter(" and f.form_status=0 ")

                formIconView?.setImageResource(R.color.formlist_color_new)
            }

            1 -> {
                setFormsFilter(" and f.form_status=1 ")
                formIconView?.setImageResource(R.color.yellow)
            }

            2 -> {
                setFormsFilter(" and f.form_status=2 ")

                formIconView?.setImageResource(R.color.ready_to_complete)
            }

            3 -> {
                setFormsFilter(" and f.form_status=3 and f.sell_job <=1")
                formIconView?.setImageResource(R.color.completed)
            }

            4 -> {
                setFormsFilter(" and (f.sell_job=2 OR f. sell_job=11)")
                formIconView?.setImageResource(R.color.formbay_checking)
            }

            5 -> {
                setFormsFilter(" and f.sell_job=9 ")
                formIconView?.setImageResource(R.color.failed_by_cer)
            }

            6 -> {
                setFormsFilter(" and ( f.sell_job=3 OR f.sell_job=4 OR f.sell_job=5 OR f.sell_job=6 OR f.sell_job=12)")
                formIconView?.setImageResource(R.color.sell_approved)
            }

            7 -> {
                setFormsFilter(" and f.sell_job=7 ")
                formIconView?.setImageResource(R.color.trade_booked)
            }

            8 -> {
                setFormsFilter(" and f.sell_job=8 ")
                formIconView?.setImageResource(R.color.sold)
            }

            9 -> {
                // loadFormCounts passes through code 9, so every count run hides the clear-filter
                // button here. updateCountLabel shows it again for codes 0–8 when the adapter
                // exists.
                setFormsFilter("")
                setClearFilterVisible(false)
            }
        }

        // The header listeners are set again on every call; setOnClickListener replaces the
        // earlier ones on the same views.
        setupFilterButtons()
    }

    /**
     * Refreshes the adapter and writes the header label from filterMode and the adapter's row
     * count, e.g. filterMode 3 with 12 rows gives "Completed     12". Modes 0–8 also show the
     * clear-filter button. Mode 9 shows FILTER JOBS with no count and leaves the button as it is.
     * Nothing happens while mainListAdapter is null.
     */
    private fun updateCountLabel() {
        if (mainListAdapter != null) {

            mainListAdapter!!.notifyDataSetChanged()
            val count = mainListAdapter!!.count

            when (filterMode) {
                0 -> {
                    formCountView!!.text =
                        "New     " + count
                    setClearFilterVisible(true)
                }

                1 -> {
                    formCountView!!.text =
                        "Active     " + count
                    setClearFilterVisible(true)
                }
                2 -> {
                    formCountView!!.text =
                        "Ready to Complete     " + count
                    setClearFilterVisible(true)
                }
                3 -> {
                    formCountView!!.text =
                        "Completed     " + count
                    setClearFilterVisible(true)
                }
                4 -> {
                    formCountView!!.text =
                        "Formbay is Checking     " + count
                    setClearFilterVisible(true)
                }
                5 -> {
                    formCountView!!.text =
                        "Failed by CER     " + count
                    setClearFilterVisible(true)
                }
                6 -> {
                    formCountView!!.text =
                        "Ready for Sale     " + count
                    setClearFilterVisible(true)
                }
                7 -> {
                    formCountView!!.text =
                        "Trade Booked     " + count
                    setClearFilterVisible(true)
                }
                8 -> {
                    formCountView!!.text =
                        "Sold     " + count
                    setClearFilterVisible(true)
                }
                9 -> {
                    formCountView!!.text =
                        "FILTER JOBS"

                }
            }
        }
    }

    /**
     * Counts rows per status by storing each filter from 0 to 9 in turn and opening a fresh cursor
     * after each change. Every cursor is closed as soon as it is counted. The last call restores
     * statusSelected, so the stored filter and icon end as they started; callers pass filterMode.
     */
    private fun loadFormCounts(statusSelected: Int) {
        applyFormStatusFilter(0)
        var f = initFormsListCursor()
        countNew = f!!.count
        f.close()

        applyFormStatusFilter(1)
        f = initFormsListCursor()
        countActive = f!!.count
        f.close()

        applyFormStatusFilter(2)
        f = initFormsListCursor()
        countReadyToComplete = f!!.count
        f.close()

        applyFormStatusFilter(3)
        f = initFormsListCursor()
        countCompleted = f!!.count
        f.close()

        applyFormStatusFilter(4)
        f = initFormsListCursor()
        countChecking = f!!.count
        f.close()

        applyFormStatusFilter(5)
        f = initFormsListCursor()
        countFailed = f!!.count
        f.close()

        applyFormStatusFilter(6)
        f = initFormsListCursor()
        countReadyForSale = f!!.count
        f.close()

        applyFormStatusFilter(7)
        f = initFormsListCursor()
        countTradeBooked = f!!.count
        f.close()

        applyFormStatusFilter(8)
        f = initFormsListCursor()
        countSold = f!!.count
        f.close()

        applyFormStatusFilter(9)
        f = initFormsListCursor()
        countAll = f!!.count
        f.close()

        applyFormStatusFilter(statusSelected)
    }

    /**
     * Returns the formid query parameter only for ACTION_VIEW intents. Other intents give an empty
     * string, and a view URI without formid gives null.
     */
    private fun getFormIdFromIntent(): String? {
        val action = intent
        var value: String? = ""
        if (Intent.ACTION_VIEW == action?.action) {
            val data: Uri? = action.data
            value = data?.getQueryParameter("formid")
        }
        return value
    }

    /**
     * The name is filled only when userDetail() is not null. The detail line is always written as
     * the accreditation body followed by " Acc No.: " and installerCode.
     */
    private fun setupInstallerInfo() {
        val name = findViewById<TextView>(R.id.installer_name)
        installerDetailView = findViewById<TextView>(R.id.installer_detail)

        if (userDetail() != null) {
            installerFullName = userDetail()!!.firstName + " " + userDetail()!!.lastName
            name.text = installerFullName
        }
        installerDetailView.text = String.format(accreditationBody() + " Acc No.: %s", installerCode)
    }

    private fun readRegisterFingerprintExtra() {
        registerFingerprint = intent.getBooleanExtra("register_fingerprint", false)
    }

    /**
     * Tapping the count header opens the filter dialog. The clear button returns to all jobs (code
     * 9), resets the dialog's choice and hides itself.
     */
    private fun setupFilterButtons() {
        val filterLayout = findViewById<RelativeLayout>(R.id.form_count_layout)
        clearFilterButton = findViewById<ImageView>(R.id.btn_clear_filter)

         filterLayout?.setOnClickListener {
              onFilterCountClick(this,it)
          }

          clearFilterButton?.setOnClickListener {
              onClearFilterClick(this,it)
          }
    }

    private fun onFilterCountClick(activity: FormsListActivity, view: View) {
        activity.filterDialog?.showBottomDialog()

    }

    /**
     * filterJobs shows the clear button, so it is hidden again as the last step.
     */
    private fun onClearFilterClick(activity: FormsListActivity, view: View) {
        activity.filterJobs(9)
        activity.filterDialog?.resetFilter()
        activity.setClearFilterVisible(false)
    }

    private fun hideTabRoot() {
        revealView(tabRoot!!, false)
    }

    /**
     * Links the pager to the tab strip, picks the start page from navigatedTargetFragment and
     * tints the icons. The strip's first child is set to 100px tall and given white dividers. The
     * listener added at the end recolours icons and swaps the indicator drawable on every
     * selection change.
     */
    private fun setupTabs() {
        tabLayout = findViewById<TabLayout>(R.id.tabs)
        viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager!!.addOnPageChangeListener(this)
        // A limit of 2 keeps all three pages loaded from any position.
        viewPager!!.offscreenPageLimit = 2
        val tabChild = tabLayout!!.getChildAt(0)
        val layoutParams = tabChild.layoutParams
        layoutParams.height = 100
        setupPager(viewPager!!)
        // setupWithViewPager builds the tabs from the adapter, so tabs exist only after setupPager
        // has run; the icons are set afterwards.
        tabLayout!!.setupWithViewPager(viewPager)
        // selectedTab decides the starting page and indicator. Values
        // outside 0–2 leave it at tab 0.
        var selectedTab = tabLayout!!.getTabAt(0)
        navigatedFragment = intent.getIntExtra("navigatedTargetFragment", 0)


        when (navigatedFragment) {
            0 -> selectedTab = tabLayout!!.getTabAt(0)
            1 -> selectedTab = tabLayout!!.getTabAt(1)
            2 -> selectedTab = tabLayout!!.getTabAt(2)
        }
        viewPager!!.currentItem = selectedTab!!.position

        if (selectedTab!!.position == 0) {
            tabLayout!!.setSelectedTabIndicator(R.drawable.tab_first)
        }

        tabLayout!!.getTabAt(0)!!.setIcon(tabIcons[0])
        tabLayout!!.getTabAt(1)!!.setIcon(tabIcons[1])
        tabLayout!!.getTabAt(2)!!.setIcon(tabIcons[2])
        // Icons are tinted for the start page: the chosen tab gets header_footer_color and the
        // tabs before it get white_white. Tabs after it keep their untinted drawable, e.g. start
        // page 1 leaves tab 2 untinted.
        when (navigatedFragment) {
            0 -> {
                setIconColorToTab(
                    tabLayout!!.getTabAt(0),
                    R.color.header_footer_color
                )
            }

            1 -> {
                setIconColorToTab(
                    tabLayout!!.getTabAt(1),
                    R.color.header_footer_color
                )
                setIconColorToTab(tabLayout!!.getTabAt(0), R.color.white_white)
            }

            2 -> {
                setIconColorToTab(
                    tabLayout!!.getTabAt(2),
                    R.color.header_footer_color
                )
                setIconColorToTab(tabLayout!!.getTabAt(1), R.color.white_white)
                setIconColorToTab(tabLayout!!.getTabAt(0), R.color.white_white)
            }
        }

        // When the first child is a LinearLayout, a 2×2 white drawable is drawn between tabs as a
        // divider.
        val linearLayout = tabLayout!!.getChildAt(0)

        if (linearLayout is LinearLayout) {
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
            val drawable = GradientDrawable()
            drawable.setColor(Color.WHITE)
            drawable.setSize(2, 2)
            linearLayout.setDividerDrawable(drawable)
        }
        tabLayout!!.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                setIconColorToTab(tab, R.color.header_footer_color)
                setTabsHighlightStatus(true, tab)
            }

            override fun onTabUnselected(tab: Tab?) {
                setIconColorToTab(tab, R.color.white)
                setTabsHighlightStatus(false, tab)
            }

            override fun onTabReselected(tab: Tab?) {
            }
        })
    }

    /**
     * Resolves the colour resource and applies it with SRC_ATOP, which keeps the icon's shape and
     * alpha but replaces its colour. Throws if the tab or its icon is null.
     */
    fun setIconColorToTab(tab: Tab?, color: Int) {
        val intColor = ContextCompat.getColor(this, color)
        tab!!.icon!!.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                intColor,
                BlendModeCompat.SRC_ATOP
            )
        )
    }

    /**
     * A selected tab gets an indicator drawable for its position. Unselecting any of tabs 0–2 sets
     * a transparent indicator. TabLayout reports the old tab as unselected before it reports the
     * new one as selected, so the transparent indicator is replaced at once.
     */
    fun setTabsHighlightStatus(select: Boolean, tab: Tab?) {
        if (select) {
            when (tab!!.position) {
                0 -> tabLayout!!.setSelectedTabIndicator(R.drawable.tab_first)
                1 -> tabLayout!!.setSelectedTabIndicator(R.drawable.tab_second)
                2 -> tabLayout!!.setSelectedTabIndicator(R.drawable.tab_third)
            }
        } else {
            when (tab!!.position) {
                0, 1, 2 -> tabLayout!!.setSelectedTabIndicator(R.color.transparent)
            }
        }
    }

    private fun isNewTabSelected(): Boolean {
        return currentPage == 0
    }

    private fun isMapTabSelected(): Boolean {
        return currentPage == 2
    }

    /**
     * True when the last clicked row had instype 1.
     */
    private fun instTypeIsDesigner(): Boolean {
        return instType == 1
    }

    /**
     * Reads the clicked row at the cursor's current position and opens FormsUploadListActivity.
     * group_id is passed as company_name, and the required sub-document types are first passed
     * through requiredSubDocWithoutSignature.
     */
    private fun openUploadList(uploadItem: Any?) {
        val cursor = uploadItem as Cursor
        val companyName = cursor.getString(cursor.getColumnIndex("group_id"))
        val formId = cursor.getInt(cursor.getColumnIndex("server_id"))
        val ftype = cursor.getString(cursor.getColumnIndex("ftype"))
        val requiredSubDocTypes = cursor.getString(cursor.getColumnIndex("required_subdocument_types"))
        val sellJob = cursor.getInt(cursor.getColumnIndex("sell_job"))
        val intent = Intent(this, FormsUploadListActivity::class.java)

        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", ftype)
        intent.putExtra("sell_job", sellJob)
        intent.putExtra("company_name", companyName)
        intent.putExtra("required_sub_doc_types", requiredSubDocWithoutSignature(requiredSubDocTypes))
        startActivity(intent)
    }

    /**
     * Opens SubDocumentTypesListActivity only for rows with reftype above 0; reftype 0 or less
     * does nothing. formset_id is parsed into a long array only when reftype is 2 or less, so
     * reftype 3 and above send a null formsetid. A null subdomain is sent as 0, and the target is
     * told to open at page 0.
     */
    private fun openSubDocumentTypes(uploadItem: Any?) {

        val cursor = uploadItem as Cursor
        val companyName = cursor.getString(cursor.getColumnIndex("group_id"))
        val formId = cursor.getInt(cursor.getColumnIndex("server_id"))
        val formsetreftype = cursor.getInt(cursor.getColumnIndex("reftype"))
        val clinet_id = cursor.getInt(cursor.getColumnIndex("clinet_id"))
        var Fsid: LongArray? = null
        if (formsetreftype <= 2) Fsid =
            LongArrayUtils.getFormsetArrayFromCommaDelimitedString(cursor.getString(cursor.getColumnIndex("formset_id")))

        val installType = cursor.getInt(cursor.getColumnIndex("instype"))
        if (formsetreftype > 0) {
            val intent = if (cursor.getString(cursor.getColumnIndex("ftype"))
                    .equals("veecs", ignoreCase = true)
            ) Intent(
                this,
                SubDocumentTypesListActivity::class.java
            ) else Intent(this, SubDocumentTypesListActivity::class.java)
            intent.putExtra("formsetid", Fsid)
            intent.putExtra("clinet_id", clinet_id)
            intent.putExtra("formsetreftype", formsetreftype)
            intent.putExtra("company_name", companyName)
            intent.putExtra("form_id", formId)
            intent.putExtra("instype", installType)
            intent.putExtra("form_type", cursor.getString(cursor.getColumnIndex("ftype")))
            intent.putExtra("SET_STATUS", true)
            intent.putExtra("npanels", cursor.getInt(cursor.getColumnIndex("npanels")))
            intent.putExtra("ninverter", cursor.getInt(cursor.getColumnIndex("ninverter")))
            intent.putExtra("serials", cursor.getString(cursor.getColumnIndex("serials")))
            intent.putExtra("required_sub_doc_types", cursor.getString(cursor.getColumnIndex("required_subdocument_types")))

            intent.putExtra("required_documents", cursor.getString(cursor.getColumnIndex("required_document")))
            intent.putExtra(
                "required_sub_doc_types_for_serial_verification",
                cursor.getString(cursor.getColumnIndex("required_verification_subdocument_types"))
            )
            intent.putExtra("criticalalert", cursor.getInt(cursor.getColumnIndex("critical_alert")))
            intent.putExtra(
                "sdomain",
                if (!cursor.isNull(cursor.getColumnIndex("subdomain"))) cursor.getInt(cursor.getColumnIndex("subdomain")) else 0
            )
            intent.putExtra("readonly_sub_doc_types", cursor.getString(cursor.getColumnIndex("readonly_subdocs")))
            intent.putExtra("reference_no", cursor.getString(cursor.getColumnIndex("client_ref_id")))
            intent.putExtra("latitude", cursor.getString(cursor.getColumnIndex("latitude")))
            intent.putExtra("longitude", cursor.getString(cursor.getColumnIndex("longitude")))
            intent.putExtra("navigatedTargetFragment", 0)
            startActivity(intent)
        }
    }

    /**
     * Both dialogs are built with this activity, which implements their RefreshFormsListener and
     * FilterFormsListener callbacks.
     */
    private fun createDialogs() {
        refreshDialog = DialogRefreshForms(this)
        filterDialog = DialogFilterForms(this)
    }

    private fun onSetupDone() {}

    /**
     * initControl runs first so that the views, list adapter and dialogs exist before the pager,
     * installer header and search bar are set up.
     */
    private fun initScreen() {
        initControl()
        setupTabs()
        setupInstallerInfo()
        searchManager = SearchBar(this)
        searchManager!!.initializeSearch()
        loadLeftDrawer()
        checkForAppUpdate()
    }

    /**
     * Runs the shrinking reveal on tabRoot with hide false, so tabRoot ends VISIBLE;
     * cancelSearchView relies on this to bring the tab bar back.
     */
    private fun hideSearchView() {
        hideViewWithReveal(tabRoot!!, false)
    }

    /**
     * Reveals the search view and hides tabRoot, both through revealView.
     */
    private fun showSearchView() {
        var searchView = searchManager!!.searchView
        revealView(searchView!!, true)
        hideTabRoot()
    }

    /**
     * Hides the search view once its animation ends, restores tabRoot and clears the query text.
     */
    private fun cancelSearchView() {

        var searchView = searchManager!!.searchView
        hideViewWithReveal(searchView!!, true)
        hideSearchView()
        clearSearchField()

    }

    private fun applyClickAnimation(view: View) {
        formbayApplication.animationHelper.Apply_Animation(view, AnimationPlayer.AnimationType.BLINKFAST)
    }

    /**
     * Reads the notification extras and posts the matching alert 150 ms later on the main thread,
     * so it runs after onCreate has returned. An alert type of 0, the default, shows nothing.
     */
    private fun handleNotificationIntent() {
        val alertUser = intent.getStringExtra("notified_user")
        val formid = intent.getIntExtra("form_id", 0)
        val formtype = intent.getStringExtra("form_type")
        val errorStatus = intent.getIntExtra("notification_alert_type", 0)

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            showNotificationAlert(errorStatus, this@FormsListActivity, formtype, formid, alertUser)
        }, 150)
    }

    /**
     * Type 1 names another installer, type 2 a job missing on the device, type 3 a completed job.
     * The job is written as the upper-cased form type plus the id, e.g. type "abc" and id 42 give
     * ABC42. Each branch sets alertShown, so the next dialogYes also runs dialogNo.
     */
    private fun showNotificationAlert(
        errorStatus: Int,
        activity: FormsListActivity,
        formtype: String?,
        formid: Int,
        alertUser: String?
    ) {
        when (errorStatus) {
            1 -> {
                dialogUtility().fbDialogAlert(
                    activity, "Formbay",
                    "This request is for installer $alertUser", true, "OK"
                )
                activity.alertShown = true
            }

            2 -> {
                dialogUtility().fbDialogAlert(
                    activity, "Record Not Found",
                    "We can't locate Job ${formtype?.uppercase()}${formid}. You can try downloading it by tapping the refresh button on the home page.",
                    true, "OK"
                )
                activity.alertShown = true
            }

            3 -> {
                dialogUtility().fbDialogAlert(
                    activity, "Selfie Not Allowed",
                    "Job ${formtype?.uppercase()}$formid has already been completed.", true, "OK"
                )
                activity.alertShown = true
            }
        }
    }

    /**
     * Clears the alert flag and the drawer toggle flag isClicked; both dialog buttons end here.
     */
    private fun resetClickFlags() {
        alertShown = false
        isClicked = false
    }

    /**
     * Looks up the header views and registers this activity as the click listener for six header
     * buttons. It then checks the warning badge, builds the list adapter and creates the dialogs.
     */
    private fun initControl() {
        formIconView = findViewById<SelectableRoundedImageView>(R.id.form_icon_identifier)

        formIconCircleView = findViewById<CircleImageView>(R.id.form_icon_identifier1)
        formIconCircleView!!.setImageBitmap(createPieBitmap())

        formCountView = findViewById<TextView>(R.id.form_count)
        selectedItems = SparseBooleanArray()

        searchButton = findViewById(R.id.btn_search)
        cancelSearchButton = findViewById(R.id.btn_cancel_search)
        clearTextButton = findViewById(R.id.btn_clear_text)
        tabRoot = findViewById<RelativeLayout>(R.id.tab_root)
        changeMapButton = findViewById(R.id.btn_change_map_type)
        homeLocationButton = findViewById(R.id.btn_home_location)
        currentDateButton = findViewById(R.id.btn_currentDate)
        searchButton!!.setOnClickListener(this)
        cancelSearchButton!!.setOnClickListener(this)
        clearTextButton!!.setOnClickListener(this)

        changeMapButton!!.setOnClickListener(this)
        homeLocationButton!!.setOnClickListener(this)
        currentDateButton!!.setOnClickListener(this)

        warningView = findViewById<View>(R.id.warning_profile_verification)
        updateWarningVisibility()
        setupFormsAdapter()
        createDialogs()
    }

    /**
     * Spins the home button with no end. onFormsRefresh clears the animation after 5 seconds, and
     * notifyEarlyAdapters clears it when the adapter arrives on page 0.
     */
    private fun startRotateAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate)
        rotateAnimation!!.repeatCount = Animation.INFINITE
        homeLocationButton!!.startAnimation(rotateAnimation)
    }

    private fun clearOverlayAnimation(activity: FormsListActivity) {
        activity.homeLocationButton?.clearAnimation()
    }

    /**
     * Sets the header buttons for a page. Page 0 shows the refresh button and loads refreshOptions
     * into the refresh dialog; page 1 shows only the today button; page 2 shows locate plus map
     * type and loads mapTypes. One dialog serves both lists, so its contents follow the page.
     */
    private fun updateRefreshButtonState(page: Int) {
        if (page == stateRefresh) {
            homeLocationButton!!.setBackgroundResource(R.drawable.home_refresh)
            changeMapButton!!.visibility = View.GONE
            homeLocationButton!!.visibility = View.VISIBLE
            currentDateButton!!.visibility = View.GONE
            refreshDialog?.setupDialog(refreshOptions)
        } else if (page == stateLoading) {
            homeLocationButton!!.visibility = View.GONE
            changeMapButton!!.visibility = View.GONE
            currentDateButton!!.visibility = View.VISIBLE

        } else if (page == stateLocate) {
            homeLocationButton!!.setBackgroundResource(R.drawable.home_locate)
            changeMapButton!!.visibility = View.VISIBLE
            homeLocationButton!!.visibility = View.VISIBLE
            currentDateButton!!.visibility = View.GONE
            refreshDialog?.setupDialog(mapTypes)
        }


    }

    private fun setClearFilterVisible(visible: Boolean) {
        if (visible) {
            clearFilterButton?.visibility = View.VISIBLE
            filterCleared = false
        } else {
            clearFilterButton?.visibility = View.GONE
            filterCleared = true
        }
    }

    /**
     * Shown when identity verification is required or any notification is unread.
     */
    private fun updateWarningVisibility() {
        if (isIdentityVerificationRequired() || checkUnReadNotificationCount() > 0) {
            warningView!!.visibility = View.VISIBLE
        } else {
            warningView!!.visibility = View.GONE
        }
    }

    /**
     * Fragments are added in page order (list, calendar, map). currentPage checks and the state
     * constants depend on this order.
     */
    private fun setupPager(viewPager: ViewPager) {
        pagerAdapter = FormsPagerAdapter(supportFragmentManager)
        formsListFragment = FormListFragment()
        mapFragment = FormMapFragment()
        calendarFragment = CalendarFragment()
        pagerAdapter!!.addFrag(formsListFragment!!, "")
        pagerAdapter!!.addFrag(calendarFragment!!, "")
        pagerAdapter!!.addFrag(mapFragment!!, "")
        viewPager.adapter = pagerAdapter
    }

    /**
     * Compares whole hours since the epoch, not exact elapsed time. A skip at hour 10,000 plus 50
     * minutes and a check at hour 10,024 plus 10 minutes give 24 and pass, after only 23 h 20 min.
     * Verification must also be required for the user.
     */
    private fun shouldShowInstallerProof(): Boolean {
        val nextVerifyTime = formbayApplication.profileVerification.lastSkipTime.toLong()
        val currentTime = Date().time
        return (TimeUnit.MILLISECONDS.toHours(currentTime) - TimeUnit.MILLISECONDS.toHours(nextVerifyTime)) >= 24 && BaseAuthentication.IdentityVerifier.isIdentityVerificationRequired(
            userDetail()
        )
    }

    /**
     * Called by the filter dialog with a code 0–9: stores it, shows the clear button, stores the
     * SQL, pushes it into the fragments and refreshes the label. For code 9, applyFormStatusFilter
     * hides the clear button again right after it is shown.
     */
    override fun filterJobs(requestId: Int) {
        filterMode = requestId
        setClearFilterVisible(true)
        applyFormStatusFilter(requestId)
        applyFilterToFragments()
        updateCountLabel()
    }

    /**
     * If a notification alert is open, dialogNo runs first. With isLogout set, RootDetector.Reset
     * is called and the user is logged out before the base handling.
     */
    override fun dialogYes() {
        if (alertShown) dialogNo()
        if (isLogout) {
            RootDetector.Reset()
            logout()
        }
        super.dialogYes()
        resetClickFlags()
    }

    private fun onResumeUpdates() {}

    /**
     * Opening and cancelling search run 400 ms later on the main thread. The home button opens the
     * refresh dialog on page 0 only when the network is available, asks the map fragment for the
     * location on page 2, and does nothing on page 1. Every click, matched or not, then plays the
     * fast blink on the view.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.form_icon_identifier-> {
                iconClicked=false
            }

            R.id.btn_search -> {

                Handler(Looper.getMainLooper()).postDelayed({
                    onSearchClick(this)
                }, 400)
            }

            R.id.btn_cancel_search -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    onCancelSearchClick(this)
                }, 400)
            }

            R.id.btn_clear_text -> {
                clearSearchField()
            }

            R.id.btn_currentDate -> {
                calendarFragment!!.moveToToday()
            }

            R.id.btn_home_location -> {
                if (isNewTabSelected()) {
                    if (isNetworkAvailable()) refreshDialog?.showBottomDialog()
                } else if (this.isMapTabSelected()) mapFragment!!.getMyLocation()
            }

            R.id.btn_change_map_type -> refreshDialog?.showBottomDialog()


        }
        applyClickAnimation(v)
    }

    private fun onSearchClick(activity: FormsListActivity) {
        activity.showSearchView()
    }

    private fun onCancelSearchClick(activity: FormsListActivity) {
        activity.cancelSearchView()
    }

    /**
     * Replaces this activity's own intent with the CreateFormStep1SelectAgent intent before
     * starting it. Later getIntent reads, such as in onResume, see that intent without the
     * original extras.
     */
    fun createForm(view: View) {
        setIntent(
            Intent(
                this,
                CreateFormStep1SelectAgent::class.java
            )
        )
        startActivity(getIntent())
        applyClickAnimation(view)
    }

    /**
     * isClicked toggles between opening the drawer at the start edge and closing all drawers;
     * resetClickFlags clears it after dialogs.
     */
    fun leftDrawerClick(view: View) {
        if (!isClicked) {
            isClicked = true
            mDrawerLayout.openDrawer(Gravity.START)
        } else {
            mDrawerLayout.closeDrawers()
            isClicked = false
        }
    }

    // Callbacks
    override fun dialogNo() {
        super.dialogNo()
        resetClickFlags()
    }

    /**
     * Applies the current status filter to the fragments again; any exception is ignored.
     */
    override fun cancelSearchFilter() {
        try {
            applyFilterToFragments()
        } catch (_: Exception) {
        }
    }


    /**
     * Sends the search text to the list and calendar fragments, then to the map through
     * applySearchToMap, and refreshes the header count.
     */
    override fun filterRows(newText: String) {
        searchQuery = newText
        formsListFragment?.filterListView(newText)
        calendarFragment?.filterListView(newText)
        applySearchToMap()
        updateCountLabel()
    }

    /**
     * Gets the row cursor from the list adapter at position. form_status 3 with instype other than
     * 1 opens the upload list; every other row goes to openSubDocumentTypes. Any exception along
     * the way is ignored.
     */
    override fun itemClicked(position: Int) {
        try {
            val listAdapter: Adapter? = getListAdapter()
            val item = listAdapter?.getItem(position)
            val cursor = item as Cursor
            val formStatus = cursor.getInt(cursor.getColumnIndex("form_status"))
            instType = cursor.getInt(cursor.getColumnIndex("instype"))
            if (formStatus == 3 && !instTypeIsDesigner()) {
                openUploadList(item)
            } else {
                openSubDocumentTypes(item)
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Base handling runs first, then handleApiSuccess routes the response by request id.
     */
    @Throws(JSONException::class)
    override fun onSuccess(s: Response<*>?, id: Long) {
        super.onSuccess(s, id)
        handleApiSuccess(id, s)
    }

    @Throws(IOException::class, JSONException::class)
    override fun onError(response: Response<*>?, id: Long) {

        super.onError(response, id)
        handleRefreshError(id)
    }

    override fun onFailure(e: Throwable?, id: Long) {
        super.onFailure(e, id)
        handleRefreshError(id)
    }

    /**
     * For ids 160 and 164, the pull-to-refresh spinner stops (only when the fragment has a view),
     * and the list fragment shows its toast with "0" and refreshes its adapters. The progress
     * dialog is hidden for every id.
     */
    private fun handleRefreshError(id: Long) {
        if (id == 160L || id == 164L) {
            // takeIf on view skips fragments whose view has not been created or has been
            // destroyed.
            val pullRefreshListView = formsListFragment?.takeIf { it.view != null }?.mPullRefreshListView
            if (pullRefreshListView != null) pullRefreshListView.setRefreshing(false)
            if (formsListFragment != null) {
                formsListFragment!!.showCustomToast("0")
                formsListFragment!!.notifyEarlyAdapters()
            }
            hideDialog()
        }
        hideDialog()
    }

    /**
     * The list fragment hands over its adapter, which replaces mainListAdapter so updateCountLabel
     * counts its rows. On page 0 the spinning button stops and shows the refresh icon again.
     */
    override fun notifyEarlyAdapters(pCursorAdapter: SimpleCursorAdapter) {

        mainListAdapter = pCursorAdapter
        loadLeftDrawer()
        adapterReady = true
        if (isNewTabSelected()) {
            if (rotateAnimation != null) {
                homeLocationButton!!.clearAnimation()
            }
            homeLocationButton!!.setBackgroundResource(R.drawable.home_refresh)
        }
        hideDialog()
    }

    /**
     * Back cancels any search, then calls exitApplication.
     */
    override fun onBackPress() {
        searchManager!!.cancelSearch()
        exitApplication()
    }

    /**
     * Copies the stored SQL filter into all three fragments, then has each reload its cursor and
     * the map redraw. The list fragment's adapters are notified before its cursor is replaced.
     */
    private fun applyFilterToFragments() {
        formsListFragment?.filter = getFormsFilter()
        formsListFragment?.notifyEarlyAdapters()
        calendarFragment?.filter = getFormsFilter()
        mapFragment?.filter = getFormsFilter()
        formsListFragment?.updateFormListCursor()
        calendarFragment?.updateFormListCursor()
        mapFragment?.updateFormListCursor()
        mapFragment?.loadMap()
    }

    /**
     * Copies the filter without reloading any cursor and tells each fragment which page is now
     * visible.
     */
    private fun syncFragmentVisibility() {
        formsListFragment?.filter = getFormsFilter()
        calendarFragment?.filter = getFormsFilter()
        mapFragment?.filter = getFormsFilter()
        formsListFragment?.visibleFragment(currentPage)
        calendarFragment?.visibleFragment(currentPage)
        mapFragment?.visibleFragment(currentPage)
    }

    /**
     * Applies searchQuery to the map's list, refreshes the map with -1 and searches for a location
     * matching the text. An empty query is passed on the same way.
     */
    private fun applySearchToMap() {
        mapFragment?.filterListView(searchQuery)
        mapFragment!!.refreshMap(-1)
        mapFragment!!.searchLocation(searchQuery)
    }

    /**
     * Online, requests user detail with id 117 and the stored last update time, and the proof
     * screen check waits for handleApiSuccess. Offline, the check runs at once.
     */
    private fun refreshUserDetail() {
        if (isNetworkAvailable()) {
            FormBayApi.getInstance().UserDetail(
                this,
                117L, loggedinUser, userDetail()!!.lastUpdatedTime
            )
        } else {
            showInstallerProofIfNeeded()
        }
    }

    /**
     * Ids 160 and 164 refresh the list, toast the number of items in the response body (a body of
     * 5 items shows 5), stop the spinner, recount the filters and then request unit types (116)
     * and street types (115). 171 records the document refresh time, 117 updates the warning, the
     * drawer and the proof check, and 203 reloads the drawer. Any other id does nothing here.
     */
    private fun handleApiSuccess(id: Long, response: Response<*>?) {
        if (id == 160L || id == 164L) {
            if (formsListFragment != null) formsListFragment!!.notifyEarlyAdapters()
            val list = response!!.body() as List<*>?
            if (formsListFragment != null) {
                formsListFragment!!.showCustomToast(list!!.size)
            }
            val pullRefreshListView = formsListFragment?.takeIf { it.view != null }?.mPullRefreshListView
            if (pullRefreshListView != null) pullRefreshListView.setRefreshing(false)
            updateFilterCounts()
            FormBayApi.getInstance().UpdateUnitTypes(this, 116L, 0)
            FormBayApi.getInstance().UpdateStreetTypes(this, 115L, 0)
        } else if (id == 171L) {
            preferencesUtility().updateLastDocRefreshTime()
        } else if (id == 117L) {
            updateWarningVisibility()
            loadLeftDrawer()
            showInstallerProofIfNeeded()
        } else if (id == 203L) {

            loadLeftDrawer()
        }
    }

    private fun showInstallerProofIfNeeded() {
        if (shouldShowInstallerProof()) {
            startActivity(Intent(this, InstallerProofActivity::class.java))
        }
    }

    /**
     * On page 0 the list fragment refreshes, a wait dialog shows and the button spins, with the
     * animation cleared after 5 s whether or not the request has returned. On other pages any
     * animation stops. On page 2 the map also refreshes with clearForms. Errors are ignored.
     */
    override fun onFormsRefresh(clearForms: Int) {
        try {
            if (isNewTabSelected()) {

                formsListFragment!!.refreshForms(clearForms)
                dialogUtility().showFbDialog(this, "Please wait...")
                startRotateAnimation()
                Handler(Looper.getMainLooper()).postDelayed({
                    clearOverlayAnimation(this)
                }, 5000)
                homeLocationButton?.setBackgroundResource(R.drawable.home_loading)
            } else {
                homeLocationButton?.clearAnimation()

            }
            if (isMapTabSelected()) mapFragment!!.refreshMap(clearForms)
        } catch (_: Exception) {
        }
    }

    /**
     * While the user drags, all three icons turn black. Any other scroll state turns them
     * white_white and gives the icon at currentPage the highlight colour.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            setIconColorToTab(tabLayout!!.getTabAt(0), R.color.black)
            setIconColorToTab(tabLayout!!.getTabAt(1), R.color.black)
            setIconColorToTab(tabLayout!!.getTabAt(2), R.color.black)
        } else {
            setIconColorToTab(tabLayout!!.getTabAt(0), R.color.white_white)
            setIconColorToTab(tabLayout!!.getTabAt(1), R.color.white_white)
            setIconColorToTab(tabLayout!!.getTabAt(2), R.color.white_white)

            setIconColorToTab(tabLayout!!.getTabAt(currentPage), R.color.header_footer_color)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * currentPage is updated before anything reads it. The map page also gets the current search
     * applied.
     */
    override fun onPageSelected(position: Int) {
        currentPage = position
        syncFragmentVisibility()
        updateRefreshButtonState(position)
        if (this.isMapTabSelected()) applySearchToMap()
    }

    /**
     * Open bottom dialogs are dismissed before the activity pauses.
     */
    override fun onPause() {
        if (refreshDialog != null) {
            refreshDialog!!.dismissDialog()
        }

        if (filterDialog != null) {
            filterDialog!!.dismissDialog()
        }
        super.onPause()
    }

    /**
     * Loads the search from any formid in a view intent, hides an open filter list, syncs fragment
     * visibility, restores the page's buttons and recounts the filters. An exception skips the
     * remaining steps silently.
     */
    protected override fun onResume() {
        super.onResume()
        try {
            searchManager!!.LoadSearch(getFormIdFromIntent())
            if (searchManager!!.isShowFilterList) searchManager!!.hideFilterList()
            syncFragmentVisibility()
            navigatedFragment = getIntent().getIntExtra("navigatedTargetFragment", 0)


            refreshDialog?.setupDialog(refreshOptions)
            installAppUpdateIfAvailable()
            updateRefreshButtonState(currentPage)
            updateFilterCounts()
            onResumeUpdates()
        } catch (_: Exception) {
        }
    }

    /**
     * User detail is fetched on every start, so the proof screen check repeats each time the
     * activity returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        refreshUserDetail()
    }

    /**
     * Only at the TRIM_MEMORY_BACKGROUND level does the app exit through exitApplication; other
     * levels go to the base class alone.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            exitApplication()
        }
    }

    /**
     * The search and in-app update listeners are unregistered first, and an error there does not
     * stop super.onDestroy.
     */
    override fun onDestroy() {
        try {
            searchManager!!.unregisterSearch()
            inAppUpdateUtils.unregisterListener()
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    override fun setDeleteUploadView(layout: View?, position: Int) {
    }


    // Lifecycle Methods
    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before handleNotificationIntent posts its alert and initScreen looks
        // up views. fetchForms runs last, after the adapter, dialogs and fragments have been
        // created.
        super.onCreate(savedInstanceState)
        setStatusBarColor()

        readRegisterFingerprintExtra()
        setContentView(R.layout.forms_list_activity)
        handleNotificationIntent()
        initScreen()
        onSetupDone()
        fetchForms()
    }

    /**
     * Recounts every status, then gives the filter dialog nine status rows in code order 0–8,
     * followed by an All Jobs row holding countAll. The header label is refreshed last.
     */
    private fun updateFilterCounts() {
        loadFormCounts(filterMode)
        val formsFilterList: ArrayList<FilterItem> = ArrayList()
        val formnew = FilterItem()
        formnew.setName("New")
        formnew.setColor(R.color.blue)
        formnew.setCount(countNew)
        formsFilterList.add(formnew)

        val formactive = FilterItem()
        formactive.setName("Active")
        formactive.setColor(R.color.yellow)
        formactive.setCount(countActive)
        formsFilterList.add(formactive)

        val formReadyToComplete = FilterItem()
        formReadyToComplete.setName("Ready to Complete")
        formReadyToComplete.setColor(R.color.ready_to_complete)
        formReadyToComplete.setCount(countReadyToComplete)
        formsFilterList.add(formReadyToComplete)

        val formCompleted = FilterItem()
        formCompleted.setName("Completed")
        formCompleted.setColor(R.color.completed)
        formCompleted.setCount(countCompleted)
        formsFilterList.add(formCompleted)

        val checking = FilterItem()
        checking.setName("Formbay is Checking")
        checking.setColor(R.color.formbay_checking)
        checking.setCount(countChecking)
        formsFilterList.add(checking)

        val failed = FilterItem()
        failed.setName("Failed by CER")
        failed.setColor(R.color.failed_by_cer)
        failed.setCount(countFailed)
        formsFilterList.add(failed)

        val readyForSale = FilterItem()
        readyForSale.setName("Ready for Sale")
        readyForSale.setColor(R.color.sell_approved)
        readyForSale.setCount(countReadyForSale)
        formsFilterList.add(readyForSale)

        val tradeBooked = FilterItem()
        tradeBooked.setName("Trade Booked")
        tradeBooked.setColor(R.color.trade_booked)
        tradeBooked.setCount(countTradeBooked)
        formsFilterList.add(tradeBooked)

        val sold = FilterItem()
        sold.setName("Sold")
        sold.setColor(R.color.sold)
        sold.setCount(countSold)
        formsFilterList.add(sold)

        filterDialog?.setupDialog(formsFilterList)


        val allJobs = FilterItem()
        allJobs.setName("All Jobs")
        allJobs.setColor(R.color.transparent)
        allJobs.setCount(countAll)
        formsFilterList.add(allJobs)

        filterDialog?.setupDialog(formsFilterList)

        updateCountLabel()
    }


    /**
     * Holds fragments and titles in two parallel lists filled by addFrag in page order, so a
     * position indexes both. setupPager adds all three before the adapter is set on the pager. The
     * titles are empty, so the tabs show icons only.
     */
    inner class FormsPagerAdapter(manager: FragmentManager?) :
        FragmentPagerAdapter(manager!!) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFrag(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }
}
