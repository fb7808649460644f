/*
 * Builds a numbered list from the values of the error object in a Retrofit error body and exposes
 * it as errorMessage.
 */
package app.api

import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

class ErrorMessageParser
{

    var errorMessage: String? = null
        private set

    fun showErrorMessage(response: Response<*>)
    {
        var s = ""
        try
        {
            // Every underscore is removed from the whole body, keys and messages alike, before
            // parsing.
            val json = response.errorBody()!!.string().replace("_", "")

            val jObjError = JSONObject(json)

            val error = jObjError.getJSONObject("error").keys()

            var count = 0

            val stringBuilder = StringBuilder(s)
            while(error.hasNext())
            {
                count += 1

                val key = error.next()
                s = jObjError.getJSONObject("error").getString(key)
                // For error {a: Too short, b: Taken}, the text becomes 1 ) Too short then 2 )
                // Taken, each ended by the line separator.
                stringBuilder.append(count).append(" ) ").append(s).append(System.getProperty("line.separator"))
                s = stringBuilder.toString()
                errorMessage = s
            }
        }
        catch (e: JSONException)
        {
            // On a parse or read failure, errorMessage keeps its previous value.
            e.printStackTrace()
        }
        catch (e : IOException)
        {
            e.printStackTrace()
        }
    }
}
