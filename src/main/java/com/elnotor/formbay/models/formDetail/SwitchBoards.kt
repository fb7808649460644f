/*
 * Holds one switchboard entry: count text, integer rating and a comment.
 */
package com.elnotor.formbay.models.formDetail

class SwitchBoards {
    var count:String?=null
    var rating=0
    var comment:String?=null

}
