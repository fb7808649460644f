/*
 * Reads the error value of a Retrofit error body as text and stores it, one item per line, in
 * errorMessage.
 */
package app.api

import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

class ErrorMessageReader {

    var errorMessage: String? = null
        private set

    fun showErrorMessage(response: Response<*>?) {
        try {
            val json = response?.errorBody()?.string()

            // A null response or body yields the text null, which fails to parse and leaves
            // errorMessage unchanged; an array value is read as its JSON text, so removing
            // brackets and turning commas into line breaks puts one item per line.
            var jObjError = JSONObject(json.toString()).getString("error")
            jObjError = jObjError.replace("[", "").replace("]", "").replace(",", "\n")

            errorMessage = jObjError
        }
        catch (e: JSONException) {
            e.printStackTrace()
        }
        catch (e:IOException) {
            e.printStackTrace()
        }
    }

}
