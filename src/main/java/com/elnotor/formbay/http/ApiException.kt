package com.elnotor.formbay.http

/** A call the server answered with an error: the upload that raised it leaves its row as it was. */
class ApiException(message: String?) : Exception(message)
