/*
 * Plain count, rating and comment holder without Gson annotations.
 */
package com.elnotor.formbay.models.formDetail

class SocketOutlet() {
    var count = 0
    var rating = 0
    var comment: String? = null
}
