package com.elnotor.formbay

/**
 * Attribute arrays of the app's own styleables (res/values/attrs.xml), read through
 * obtainStyledAttributes.
 */
object StyleableAttrIds {
    /** RequiredButton: index 0 is errorRequired. */
    @JvmField
    val requiredBtn: IntArray = R.styleable.RequiredButton
}
