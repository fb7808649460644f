/*
 * Calls fetchToken1 with both parameter maps and stores its result in holder.element, where the
 * caller reads it after this function returns.
 */
package app.api2

import com.elnotor.formbay.interfaces.FormbayApiInterface
import java.util.HashMap
import kotlin.jvm.internal.Ref

internal suspend fun fetchTokenCoroutine(
    holder: Ref.ObjectRef<Any?>,
    apiInterface: FormbayApiInterface,
    params: HashMap<String, String>,
    extraParams: HashMap<String, String>
) {
    holder.element = apiInterface.fetchToken1(params, extraParams)
}
