/*
 * Holds an appliance count, integer rating and comment, with no Gson annotations.
 */
package com.elnotor.formbay.models.formDetail

class Appliances {
    var comment: String? = null
    var count = 0
    var rating = 0
}
