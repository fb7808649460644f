/*
 * Holds a circuit count and comment, with rating kept as a String.
 */
package com.elnotor.formbay.models.formDetail

class Circuits {
    var comment: String? = null
    var count = 0
    var rating: String? = null
}
