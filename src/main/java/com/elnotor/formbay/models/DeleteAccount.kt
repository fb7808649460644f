/*
 * Holds one request id, 0 until set, behind an explicit getter and setter.
 */
package com.elnotor.formbay.models

class DeleteAccount {
    private var requestId: Int = 0

    fun setRequestId(requestId: Int) {
        this.requestId = requestId
    }

    fun getRequestId(): Int {
        return requestId
    }
}
