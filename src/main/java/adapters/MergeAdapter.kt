package adapters

/** The names the equipment pickers use for [CompositeAdapter]. */
typealias MergeAdapter = CompositeAdapter
typealias e0_2 = CompositeAdapter
