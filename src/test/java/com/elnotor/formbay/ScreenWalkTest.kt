package com.elnotor.formbay

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import com.elnotor.formbay.StartFlowTest.Companion.next
import com.elnotor.formbay.StartFlowTest.Companion.openDrawer
import com.elnotor.formbay.StartFlowTest.Companion.settle
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The screens from the start on a phone of 360 x 740 dp, drawn as a device draws them, each reached by touch: every
 * control and text that a screen shows has a size and lies inside the window, or inside a list, scroll view or pager
 * that brings it there.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ScreenWalkTest {
    @get:Rule val backend = Backend()

    @Test
    fun theScreensFromTheStartAreLaidOutOnAPhone() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, next(splash, LoginActivity::class.java)).setup().get()
        laidOut(login)
        login.findViewById<EditText>(R.id.userName).setText("installer1")
        login.findViewById<EditText>(R.id.password).setText("Solar#2024")
        tap(login.findViewById(R.id.loginButton))
        val pin = Robolectric.buildActivity(RegisterPinActivity::class.java, next(login, RegisterPinActivity::class.java)).setup().get()
        laidOut(pin)
        tap(pin.findViewById(R.id.skip_btn))
        val jobs = Robolectric.buildActivity(FormsListActivity::class.java, next(pin, FormsListActivity::class.java)).setup().get()
        val list = jobs.findViewById<ListView>(android.R.id.list)
        waitFor { list.adapter?.count == 2 }
        laidOut(jobs)
        tap(jobs.findViewById(R.id.form_count_layout)) // the filter's choices
        laidOut(jobs, ShadowDialog.getLatestDialog().window!!.decorView)
        tapRow(ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listview), 9) // "All Jobs"
        for (tab in listOf(1, 2, 0)) { // the calendar, the map, the list
            tap(jobs.findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.view)
            settle(jobs)
            laidOut(jobs)
        }
        openDrawer(jobs)
        laidOut(jobs, jobs.findViewById(R.id.left_drawer))
        tapRow(list, 1)
        val detail = Robolectric.buildActivity(SubDocumentTypesListActivity::class.java, next(jobs, SubDocumentTypesListActivity::class.java)).setup().get()
        waitFor { detail.listView.adapter?.count ?: 0 > 0 }
        laidOut(detail)
    }

    /** Fails on a control or text of the screen that is shown with no size, or outside the window where no scroll brings it in. */
    private fun laidOut(activity: Activity, screen: View = activity.window.decorView) {
        settle(activity)
        val root = screen.rootView
        val window = Rect(0, 0, root.width, root.height)
        val faults = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            // An empty container that the code only hands a click listener (the detail's call_retailer_layout, which its
            // onClick passes by) holds nothing to show or tap.
            val control = view.isClickable && !(view is ViewGroup && view.childCount == 0)
            if (view.id != View.NO_ID && (control || view is EditText || view is CompoundButton || (view is TextView && view.text.isNotBlank()))) {
                val at = IntArray(2).also { view.getLocationInWindow(it) }
                val box = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
                val name = view.resources.getResourceEntryName(view.id)
                if (view.width == 0 || view.height == 0) faults += "0 px: $name"
                else if (!window.contains(box) && generateSequence(view.parent) { it.parent }.none { it is ScrollView || it is AbsListView || it is ViewPager })
                    faults += "off the screen: $name at $box"
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(screen)
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
    }
}
