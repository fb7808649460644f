/*
 * Keeps fragments and tab titles in two parallel lists that addFrag fills together, so index i in
 * each list belongs to the same page.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A null manager throws here.
 */
class FragmentTabPagerAdapter(manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFrag(fragment: Fragment, title: String) {

        fragments.add(fragment)
        titles.add(title)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(pos: Int): Fragment {
        return fragments[pos]
    }

    override fun getPageTitle(pos: Int): CharSequence {
        return titles[pos]
    }
}
