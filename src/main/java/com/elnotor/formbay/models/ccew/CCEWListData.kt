package com.elnotor.formbay.models.ccew

// Singleton
object CCEWListData {


    val list: ArrayList<ModelCcew> = arrayListOf()

    var expand: ArrayList<ModelCcew> = arrayListOf()

    /**
     * Rebuilds the shared list on each call. Every call returns five entries.
     */
    fun ccewWorkDetailCompleted (): List<ModelCcew>{
        expand.clear()
        expand.add(ModelCcew("Switchboard", false, 1))
        expand.add(ModelCcew("Circuit", false, 2))
        expand.add(ModelCcew("Lighting", false, 3))
        expand.add(ModelCcew("Socket Outlets", false, 4))
        expand.add(ModelCcew("Appliances", false, 5))
        return expand
    }
}
