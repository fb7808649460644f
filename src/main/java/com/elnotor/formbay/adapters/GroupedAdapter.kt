/*
 * Wraps a GroupingListAdapter and shows its items sorted into groups, each led by a title row.
 * regroup buckets the wrapped adapter's positions by getGroupNo and sorts the sections by group
 * number. It runs at construction and again whenever the wrapped adapter reports a change through
 * the registered observer. Each position-based call walks the sections, subtracting each section's
 * count until the position falls inside one, then delegates to that section. A section maps local
 * index 0 to its title and index n to the wrapped position positions[n-1].
 */
package com.elnotor.formbay.adapters

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListAdapter

class GroupedAdapter(mAdapter: GroupingListAdapter) : BaseAdapter() {
    private val groupingAdapter: GroupingListAdapter
    private val groups = ArrayList<GroupSection>()
    private inner class GroupDataObserver : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            // Regrouping must happen before notifying, so the list reads the new layout when it
            // refreshes.
            regroup()
            notifyDataSetChanged()
        }
        override fun onInvalidated() {
            super.onInvalidated()
            // Invalidation is only passed on; groups keep their old layout until the next
            // onChanged.
            notifyDataSetInvalidated()
        }
    }
    private fun regroup() {
        groups.clear()

        // Walking in the wrapped order keeps items in each group in their original relative order.
        for (i in 0 until groupingAdapter.count) {
            val group = groupingAdapter.getGroupNo(groupingAdapter.getItem(i))
            findOrCreateGroup(group).addPosition(i)
        }

        // Sorts ascending by group number via compareTo; findOrCreateGroup guarantees one section
        // per group number.
        groups.sort()
    }
    /**
     * Linear search over sections, so a full regroup costs items times groups.
     */
    private fun findOrCreateGroup(group: Int): GroupSection {
        for (section in groups) {
            if (section.getGroupNo() == group) return section
        }
        val section = GroupSection(group)
        groups.add(section)
        return section
    }
    /**
     * Example: group 2 holds wrapped positions [0,3] and group 5 holds [1]; the section counts are
     * 3 and 2. Position 4 becomes 4-3=1 in the second section, which is wrapped position 1. A
     * position past the end returns null.
     */
    override fun getItem(position: Int): Any? {
        var position = position
        for (section in groups) {
            if (position < section.count) return section.getItem(position)
            position -= section.count
        }
        return null
    }
    override fun getItemId(position: Int): Long {
        var position = position
        for (section in groups) {
            if (position < section.count) return section.getItemId(position)
            position -= section.count
        }
        return 0
    }
    override fun getItemViewType(position: Int): Int {
        var position = position
        for (section in groups) {
            if (position < section.count) return section.getItemViewType(position)
            position -= section.count
        }
        return 0
    }
    override fun getViewTypeCount(): Int {
        // Type 0 is reserved for title rows and wrapped types are shifted up by one, hence the
        // extra type.
        return groupingAdapter.viewTypeCount + 1
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var position = position
        for (section in groups) {
            if (position < section.count) return section.getView(position, convertView, parent)
            position -= section.count
        }
        return convertView
    }
    override fun getCount(): Int {
        var size = 0
        for (section in groups) {
            size += section.count
        }
        return size
    }
    override fun isEnabled(position: Int): Boolean {
        var position = position
        for (section in groups) {
            if (position < section.count) return section.isEnabled(position)
            position -= section.count
        }
        return false
    }
    override fun areAllItemsEnabled(): Boolean {
        // Both title rows and item rows must be enabled for every row to count as enabled.
        return groupingAdapter.isTitleEnabled() && groupingAdapter.areAllItemsEnabled()
    }

    interface GroupingListAdapter : ListAdapter {
        fun getTitleView(groupNo: Int, convertView: View?, parent: ViewGroup?, firstItem: Any?): View?
        fun getGroupNo(`object`: Any?): Int
        fun isTitleEnabled(): Boolean
    }

    private inner class GroupSection(private val groupNo: Int) : BaseAdapter(), Comparable<GroupSection> {
        private val positions = ArrayList<Int>()
        fun addPosition(position: Int) {
            positions.add(position)
        }

        override fun compareTo(other: GroupSection): Int {
            // Orders sections by ascending group number.
            return groupNo - other.groupNo
        }
        fun getGroupNo(): Int {
            return groupNo
        }
        /**
         * Index 0 is the title row, but it returns the group's first item (positions[0]), which
         * getView passes to getTitleView as firstItem.
         */
        override fun getItem(position: Int): Any? {
            return if (position == 0) {
                if (count <= 1) {
                    null // empty group
                } else {
                    groupingAdapter.getItem(positions[position])
                }
            } else groupingAdapter.getItem(positions[position - 1])
        }
        override fun getItemId(position: Int): Long {
            return if (position == 0) {
                // Title rows all report id 0.
                0
            } else groupingAdapter.getItemId(positions[position - 1])
        }
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                // Adds 1 so wrapped type 0 does not collide with the title type.
                0
            } else groupingAdapter.getItemViewType(positions[position - 1]) + 1
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            return if (position == 0) {
                groupingAdapter.getTitleView(groupNo, convertView, parent, getItem(position))
            } else groupingAdapter.getView(positions[position - 1], convertView, parent)
        }
        override fun getCount(): Int {
            // One extra row for the title.
            return positions.size + 1
        }
        override fun isEnabled(position: Int): Boolean {
            if (position == 0) {
                return groupingAdapter.isTitleEnabled()
            }
            // Item rows use BaseAdapter's default answer, which is true.
            return super.isEnabled(position - 1)
        }
        override fun areAllItemsEnabled(): Boolean {
            // False because a section always holds a title row alongside its items.
            return false
        }

    }

    init {
        groupingAdapter = mAdapter
        // The observer stays registered for the wrapped adapter's lifetime; regroup runs
        // afterwards so groups exist before the first count or view request.
        mAdapter.registerDataSetObserver(GroupDataObserver())
        regroup()
    }
}
