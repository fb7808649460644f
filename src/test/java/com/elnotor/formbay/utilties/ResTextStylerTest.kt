package com.elnotor.formbay.utilties

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResTextStylerTest {
    /** Every font the styler names is read from the app's assets; a missing file throws. */
    @Test
    fun everyFontTypeLoadsItsAssetFont() {
        val styler = TextStyler(RuntimeEnvironment.getApplication())
        for (type in TextStyler.FontType.values()) {
            assertNotNull(type.name, styler.getFont(type))
        }
    }
}
