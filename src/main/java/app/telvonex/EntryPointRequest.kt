/*
 * Fetches the API entry point and picks out the link whose rel is formset_instances, returning its
 * href or null. getEntryPoint makes the call through the given client and passes the response to
 * parseFormsetLink. Both live in the companion, so callers need no instance.
 */
package app.telvonex

import app.api2.FormbayApiClient
import com.elnotor.formbay.models.refreshEntryPointFb2.Link
import com.elnotor.formbay.models.refreshEntryPointFb2.RefreshEntryPoint
import retrofit2.Response

abstract class EntryPointRequest : ApiRequest() {

    companion object {

        /**
         * Returns null for a null response, a null body, null links or an empty link list.
         */
        private fun parseFormsetLink(response: Response<*>?): String? {
            var formsetInstanceLink: String? = null
            if (response != null) {
                val urls = response.body() as RefreshEntryPoint?
                if (urls?.links != null && (urls!!.links as ArrayList<Link>).size > 0)
                    for (i in 0 until (urls!!.links as ArrayList<Link>).size) {
                        val rel = (urls!!.links as ArrayList<Link>)[i].rel
                        val href = (urls!!.links as ArrayList<Link>)[i].href
                        // The rel is matched ignoring case, and the first match ends the loop. If
                        // that match has a blank href, the result is null and later links are not
                        // checked.
                        if (rel.equals("formset_instances", ignoreCase = true)) {
                            formsetInstanceLink = if (href.isNullOrBlank()) null else (urls!!.links as ArrayList<Link>)[i].href
                            break
                        }
                    }
            }
            return formsetInstanceLink
        }

        suspend fun getEntryPoint(client: FormbayApiClient): String? {
            val response: Response<*> = client.refreshEntryPoint()
            return parseFormsetLink(response)
        }
    }
}
