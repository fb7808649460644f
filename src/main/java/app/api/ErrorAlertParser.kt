/*
 * Turns a server error shaped as {"error": text, "fields": {name: text}} into a short alert title
 * and a longer message. showErrorMessage reads it from a Retrofit error body, and showErrorSuccess
 * reads it from an already parsed JSONObject; both fill errorAlert and errorMessage by the same
 * rules.
 */
package app.api

import org.json.JSONObject
import retrofit2.Response

class ErrorAlertParser
{
    var errorAlert: String? = null
        private set
    var errorMessage: String? = null
        private set

    fun showErrorMessage(response: Response<*>)
    {
        var ress = "Update Failed"
        val jObjError: JSONObject
        try
        {
            // string() consumes the error body, so it cannot be read again afterwards.
            val json = response.errorBody()!!.string()

            jObjError = JSONObject(json)

            ress = jObjError.getString("error")

        }
        catch (e: Exception) {

            // A missing body, invalid JSON or no error key sets both properties to Update Failed.
            errorAlert = ress
            errorMessage = ress
            return
        }

        try
        {
            // For example, error Invalid with fields {a: Name required} gives alert Invalid and
            // message Name required plus a line separator; an empty fields object leaves both
            // properties as they were.
            val error = jObjError.getJSONObject("fields").keys()
            val stringBuilder = StringBuilder()

                while (error.hasNext()) {
                    val key = error.next()
                    val value = jObjError.getJSONObject("fields").getString(key)

                    stringBuilder.append(value).append(System.getProperty("line.separator"))

                    errorAlert = ress
                    errorMessage = stringBuilder.toString()
                }
        }
        catch (e:Exception)
        {
            // Without a fields object, the error text moves to the message and the alert falls
            // back to Update Failed.
            errorAlert = "Update Failed"
            errorMessage = ress
        }

    }


    // Follows the same rules as showErrorMessage, applied to a JSONObject, with no body to read.
    fun showErrorSuccess(jsonObject: JSONObject)
    {
        var ress = "Update Failed"
        try
        {
            ress = jsonObject.getString("error")

            try
            {
                val error = jsonObject.getJSONObject("fields").keys()
                val stringBuilder = StringBuilder()

                while (error.hasNext()) {
                    val key = error.next()
                    val value = jsonObject.getJSONObject("fields").getString(key)

                    stringBuilder.append(value).append(System.getProperty("line.separator"))

                    errorAlert = ress
                    errorMessage = stringBuilder.toString()
                }
            }
            catch (e:Exception)
            {
                errorAlert = "Update Failed"
                errorMessage = ress
            }

        }
        catch (e: Exception)
        {
            errorAlert = ress
            errorMessage = ress
            return
        }

    }
}
