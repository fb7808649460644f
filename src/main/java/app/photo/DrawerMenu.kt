/*
 * Builds the navigation drawer's item list once, at construction. Each title is paired with the
 * icon at the same index, and that index becomes the item's type.
 */
package app.photo

import com.elnotor.formbay.R

import java.util.ArrayList

// Class to maintain list of menu items
class DrawerMenu {
    /**
     * Must match titles in length and order. The first two entries share one icon.
     */
    private val icons = arrayOf<Int>(R.drawable.menu_profile_normal, R.drawable.menu_profile_normal, R.drawable.menu_support_normal, R.drawable.menu_terms_normal, R.drawable.menu_privacy_normal, R.drawable.menu_sessions_normal, R.drawable.menu_settings_normal, R.drawable.settings_notifications_normal, R.drawable.menu_logout_normal)
    private val titles = arrayOf<String>("Confirm Identity", "Profile", "Support", "Terms & Conditions", "Privacy Policy", "Where you're logged in", "Settings", "Notifications", "Logout")

    val drawerList: ArrayList<DrawerItem> = ArrayList<DrawerItem>()


    private fun populateDrawerList() {
        var menuCount = titles.size
        // The loop is bounded by titles, so an icons array shorter than titles would throw here.
        for (i in 0..<menuCount) {
            val drawerItem = DrawerItem()
            drawerItem.name = titles[i]
            // type is the list position, so reordering titles changes which type each entry
            // carries.
            drawerItem.type = i
            drawerItem.icon = icons[i]
            drawerList.add(drawerItem)
        }
    }

    class DrawerItem {
        var type: Int = 0
        var name: String? = null
        var icon: Int = 0
    }

    init {
        populateDrawerList()
    }
}
