/*
 * Refreshes the stored panel makes of one make type from the server. For make types other than 1,
 * loadApiRequest clears the stored rows of that type and fetches the full list. For type 1 with a
 * positive clientId, it first stores the most used makes and then fetches the full list.
 * fetchPanelMakes saves the rows and an EntityType record under the dbAdapter lock and passes each
 * response it gets to notifyActivity.
 */
package app.telvonex

import android.annotation.SuppressLint
import android.content.Context
import com.elnotor.formbay.models.EntityType
import com.elnotor.formbay.models.PanelMake
import java.util.Calendar

class PanelMakeSyncRequest(ctx: Context, requestId: Long, private val clientId:Int, private val makeType:Int,private val filter:Int) :
    ApiRequest() {
    init {
        this.requestId = requestId
        loadService(ctx)
    }


    private suspend fun fetchPanelMakes(){
        val response = formBayAPI.getAllPanelMakes(clientId,makeType,filter);
        // A failed response or a null body skips saving. A successful empty list still reaches
        // savePanelMakes, but it writes nothing there.
        val panelMakes = response.body() as List<PanelMake>?
        val panelMakeList = ArrayList<PanelMake>()
        if (response.isSuccessful && panelMakes != null) {
            if (panelMakes.isNotEmpty()) {
                panelMakeList.addAll(panelMakes)
            }
            savePanelMakes(panelMakeList)
        }
        notifyActivity(response)
    }

    private fun savePanelMakes(panelMakeList: List<PanelMake>){
        synchronized(dbAdapter){
            if (panelMakeList.isNotEmpty()) {
                val entityType = EntityType()
                entityType.setClientId(clientId)
                entityType.setGroupId(1)
                // the entity type code follows the make type
                when (makeType) {
                    1 -> entityType.setEntityTypeCode(2)
                    2 -> entityType.setEntityTypeCode(7)
                    3 -> entityType.setEntityTypeCode(10)
                    else -> entityType.setEntityTypeCode(8)
                }
                entityType.setDownloadStatus(1)
                entityType.setEntityTypeName("Panel Make")
                // Stored in whole seconds, because integer division drops the remainder: 90,500 ms
                // becomes 90.
                entityType.setLastUpdatedTime(Calendar.getInstance().timeInMillis / 1000)
                entityType.save(database!!,true)
            }
            for (panelMakeObj in panelMakeList) {
                panelMakeObj.setMakeType(makeType)
                panelMakeObj.save(database!!,true)
            }
        }
    }

    /**
     * Unlike savePanelMakes, this stamps each row with clientId as well as the make type and
     * writes no EntityType record.
     */
    private fun saveMakesWithType(makeList:List<PanelMake>){
        synchronized(dbAdapter){
            for (panelMakeObj in makeList) {
                panelMakeObj.setMakeType(makeType)
                panelMakeObj.setClient_id(clientId)
                panelMakeObj.save(database!!,true)
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
           when(makeType){
               1 -> EntityType.getLastUpdatedTimeForEntity(database,2)
               2 -> EntityType.getLastUpdatedTimeForEntity(database,7)
               3 -> EntityType.getLastUpdatedTimeForEntity(database,10)
               else -> EntityType.getLastUpdatedTimeForEntity(database,8)
           }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Types other than 1 drop their stored rows before the fetch, so a fetch that fails or
        // throws leaves no rows of that type.
        if (makeType != 1) {
            PanelMake.truncateAllData(database, makeType)
            fetchPanelMakes()
            return
        }
       // Type 1 without a positive client id skips both the most used call and the truncation, so
       // the full list is saved without clearing the stored rows first.
       if(clientId <=0){
           fetchPanelMakes()
           return
       }
        // for a known client the most used makes are stored before the full list is fetched
        val makeList = ArrayList<PanelMake>()
        val response = formBayAPI.getAllMostUsedPanelMakes(clientId)
        val panelMakeList = response.body() as List<PanelMake>?
        if(response.isSuccessful) {
            synchronized(dbAdapter) {
                PanelMake.truncateAllData(database, makeType)
            }
            if (panelMakeList != null) {
                makeList.addAll(panelMakeList)
            }
            saveMakesWithType(makeList)
        }
        // An exception from the full fetch is printed and not rethrown, so loadApiRequest returns
        // normally.
        try {
            fetchPanelMakes()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
