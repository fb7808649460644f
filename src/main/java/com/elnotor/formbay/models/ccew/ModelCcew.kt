/*
 * Plain data holder for one checkable row, with its position and entered details.
 */
package com.elnotor.formbay.models.ccew

data class ModelCcew(
    var name: String,
    var isCheck: Boolean = false,
    var position: Int,
    var comment: String = "",
    var no: String = "",
    var rating: String = ""
)
