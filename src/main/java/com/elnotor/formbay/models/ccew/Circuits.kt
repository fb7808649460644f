/*
 * Holds one circuit entry made of count, rating and comment strings, and records in a transient
 * flag whether any of them is filled in.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlin.jvm.Transient

class Circuits : BaseCCEW() {

    @Transient
    private var isCircuitExist = false

    @Expose
    @SerializedName("count")
    var count: String = ""

    @Expose
    @SerializedName("rating")
    var rating: String = ""

    @Expose
    @SerializedName("comment")
    var comment: String = ""


    /**
     * Any non-whitespace text counts. For example, count "2" with a blank rating and comment gives
     * true, while all three being "" or " " gives false.
     */
    fun isCircuitsAvailable(): Boolean {
        isCircuitExist = !(count.isBlank() && rating.isBlank() && comment.isBlank())
        return isCircuitExist
    }


    fun loadCircuits(){
        isCircuitExist = !(count.isBlank() && rating.isBlank() && comment.isBlank())

    }


}
