package com.elnotor.formbay.models.ccew

// Singleton
object CCEWListData {


    val list: ArrayList<ModelCcew> = arrayListOf()

    var expand: ArrayList<ModelCcew> = arrayListOf()

    /**
     * Appends to the shared list instead of rebuilding it. A second call returns ten entries.
     */
    fun ccewWorkDetailCompleted (): List<ModelCcew>{
        expand.add(ModelCcew("Switchboard", false, 1))
        expand.add(ModelCcew("Circuit", false, 2))
        expand.add(ModelCcew("Lighting", false, 3))
        expand.add(ModelCcew("Socket Outlets", false, 4))
        expand.add(ModelCcew("Appliances", false, 5))
        return expand
    }
}
