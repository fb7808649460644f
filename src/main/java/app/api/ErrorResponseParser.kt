/*
 * Returns the first value in a Retrofit error body's top-level JSON object, followed by a line
 * separator.
 */
package app.api

import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

class ErrorResponseParser
{

    fun apiResponse(response: Response<*>?): String
    {
        try
        {
            // Underscores are stripped first, so {"non_field":"Bad_input"} yields Badinput plus a
            // separator.
            val json = response?.errorBody()!!.string().replace("_", "")

            val jObjError = JSONObject(json)

            for (key in jObjError.keys())
            {
                val value = jObjError.getString(key)
                return value + System.getProperty("line.separator")
            }
        }
        catch (e: JSONException)
        {
            e.printStackTrace();
        }
        catch(e:IOException)
        {
            e.printStackTrace()
        }
        // Reached for an empty object or for a parse or read failure.
        return ""
    }

}
