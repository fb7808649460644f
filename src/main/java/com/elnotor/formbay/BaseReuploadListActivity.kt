package com.elnotor.formbay

/** The drawer base of the upload and re-upload lists, under the name they extend it by. */
abstract class BaseReuploadListActivity : BaseDrawerActivity()
