/*
 * Base class for network requests. loadService takes the API client and database from the
 * application object, opens the database, then runs loadApiRequest on the IO dispatcher.
 * Subclasses override loadApiRequest to call the API and executeResponse to handle the reply.
 * Results reach the context through notifyActivity or handleException on the main dispatcher, so
 * the context must implement RetrofitAPIResponseInterface. Every callback carries requestId so the
 * listener can tell concurrent requests apart.
 */
package app.telvonex

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.api2.FormbayApiClient
import app.database.FormDatabase
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.interfaces.RetrofitAPIResponseInterface
import com.elnotor.formbay.models.EntityType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

abstract class ApiRequest {

    var requestId: Long = 0
    var database: SQLiteDatabase? = null
    lateinit var context: Context
    var userName: String? = null
    lateinit var formbayApplication: FormBayApplication
    lateinit var formBayAPI: FormbayApiClient
    lateinit var dbAdapter: FormDatabase

    /**
     * Set requestId before calling this, because the launched coroutine reports with it. The cast
     * throws if the application object is not a FormBayApplication.
     */
    open fun loadService(ctx: Context) {
        context = ctx
        formbayApplication = ctx.applicationContext as FormBayApplication
        formBayAPI = formbayApplication.formBayAPI
        dbAdapter = formbayApplication.dbAdapter
        // The database is opened first so that dbAdapter.db is ready when it is read on the next
        // line.
        dbAdapter.open(true)
        database = dbAdapter.db
        userName = formBayAPI.userName
        // The request itself runs off the main thread
        CoroutineScope(Dispatchers.IO + FormbayApiClient.coroutineExceptionHandler).launch {
            loadApiRequest()
        }
    }

    /**
     * Does nothing by default. Subclasses override it and normally end by calling
     * notifyActivity(response).
     */
    suspend open fun executeResponse(response: Response<*>) {
    }

    suspend open fun loadApiRequest() {

    }

    /**
     * Only the entity type code (3) is set. Every other field keeps the default from EntityType().
     */
    fun getEntityType():EntityType{
        val  entityType = EntityType()
        entityType.setEntityTypeCode(3)
        return  entityType
    }



    /**
     * launch returns at once, so this catch only sees errors raised while launching. A failed cast
     * inside the coroutine goes to coroutineExceptionHandler instead.
     */
    fun handleException(exception: Exception?) {
        try {
            CoroutineScope(Dispatchers.Main + FormbayApiClient.coroutineExceptionHandler).launch {
                val responseListener = context as RetrofitAPIResponseInterface
                responseListener.onFailure(exception, requestId)
            }
        } catch (e: Exception) {

        }
    }

    suspend open fun loadResponse(){

    }

    fun notifyActivity(response: Response<*>) {
        CoroutineScope(Dispatchers.Main + FormbayApiClient.coroutineExceptionHandler).launch {
            try {
                val responseListener = context as RetrofitAPIResponseInterface
                // Any code below 400 counts as success, so 1xx and 3xx replies go to onSuccess
                // too. A 404 or 500 goes to onError.
                if (response.isSuccessful || response.code() < 400)
                    responseListener.onSuccess(response, requestId)
                else
                    responseListener.onError(response, requestId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Signals the listener through onUpdate without passing any response.
     */
    fun notifyActivity() {
        try {
            CoroutineScope(Dispatchers.Main + FormbayApiClient.coroutineExceptionHandler).launch {
                val responseListener = context as RetrofitAPIResponseInterface
                responseListener.onUpdate(requestId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
