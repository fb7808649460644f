/*
 * Result callbacks for a Retrofit request, keyed by a requestId so one listener can tell
 * concurrent calls apart, covering success, error response, failure and update.
 */
package com.elnotor.formbay.interfaces

import org.json.JSONException
import retrofit2.Response
import java.io.IOException

interface RetrofitAPIResponseInterface {
    @Throws(JSONException::class)
    fun onSuccess(response: Response<*>?, requestId: Long)

    @Throws(IOException::class, JSONException::class)
    fun onError(response: Response<*>?, requestId: Long)

    fun onFailure(t: Throwable?, requestId: Long)

    fun onUpdate(requestId: Long)
}
