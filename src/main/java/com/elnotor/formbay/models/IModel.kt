/*
 * Column and table name constants shared by the SQLite models; SEQ_ID aliases the _id primary key
 * column.
 */
package com.elnotor.formbay.models

import android.provider.BaseColumns

object IModel: BaseColumns {
    const val _ID="_id"
    const val SEQ_ID=_ID
    const val SERVER_ID="server_id"
    const val CREATED="created"
    const val NAME="name"
    const val SEQ="seq"
    const val TABLE_SQLITE_SEQUENCE="SQLITE_SEQUENCE"
}
