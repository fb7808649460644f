package com.elnotor.formbay

/**
 * Implemented by screens that reload their content on demand. refreshDataComplete receives
 * whatever result the refresh produced, which may be null.
 */
interface IActivityRefresh {
	/**
	 * Refreshes the activity's data
	 */
	fun refreshData()

	/**
	 * Called once refreshing the data has completed
	 */
	fun refreshDataComplete(params: Any?)
}
