/*
 * Holds a count, rating and comment behind explicit get and set methods; count and rating start at
 * 0 and comment at null, and nothing carries Gson annotations.
 */
package com.elnotor.formbay.models.formDetail

class Lighting()  {
    private var count = 0
    private var rating = 0
    private var comment: String? = null



    fun getCount(): Int {
        return count
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun getRating(): Int {
        return rating
    }

    fun setRating(rating: Int) {
        this.rating = rating
    }

    fun getComment(): String? {
        return comment
    }

    fun setComment(comment: String?) {
        this.comment = comment
    }
}
