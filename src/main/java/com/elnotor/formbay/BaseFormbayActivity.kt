package com.elnotor.formbay

/** The drawer base under the name some screens extend it by. */
abstract class BaseFormbayActivity : BaseDrawerActivity()
