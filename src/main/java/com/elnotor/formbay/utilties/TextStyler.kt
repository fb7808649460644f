/*
 * Styles TextViews and Buttons from three keys: a text size, a font and a color. Typefaces are
 * loaded from the app's assets on first request and cached in fields of the instance, so later
 * calls reuse the same Typeface. A size is a base value for its key plus a step chosen from the
 * screen density. A color comes either from a hex string or from a color resource of the context.
 * The applyFont overloads combine the three lookups and set them on a view in one call.
 */
package com.elnotor.formbay.utilties

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnotor.formbay.R

/**
 * The context is used only to read assets, resources and display metrics; cached typefaces live as
 * long as this instance.
 */
class TextStyler(ctx: Context) {
    private val context = ctx
    /**
     * Each font field stays null until its getter first runs and then holds the loaded Typeface.
     */
    private var regularFont: Typeface? = null
    private var lightFont: Typeface? = null
    private var italicFont: Typeface? = null
    private var mediumFont: Typeface? = null
    private var semiBoldItalicFont: Typeface? = null
    private var extraBoldFont: Typeface? = null
    private var boldFont: Typeface? = null

    enum class FontType {
        /**
         * SEMI_BOLD maps to the medium face, and EXTRA_BOLD to a face from a different family than
         * the rest; see getFont.
         */
        NORMAL, NORMAL_BOLD, NORMAL_ITALIC,SEMI_BOLD,SEMI_BOLD_ITALIC,EXTRA_BOLD,LIGHT_FONT
    }

    enum class TextSizeType {
        /**
         * HEADER shares its size with X_EXTRA_LARGE, and BUTTON_TEXT_SIZE shares its size with
         * EXTRA_LARGE; SPLASH_SCREEN_LOGO ignores density.
         */
        EXTRA_SMALL, SMALL, MEDIUM, NORMAL, LARGE, EXTRA_LARGE, X_EXTRA_LARGE, XX_EXTRA_LARGE, HEADER, HEADER1, HEADER2, BUTTON_TEXT_SIZE, SPLASH_SCREEN_LOGO
    }

    enum class ColorType {
        LIGHT, NORMAL, EXTRALIGHT, DARK, WHITE,BLUE, LIGHT_GREEN, GREEN,DARK_GREEN, RED, DARK_RED,LIGHTBLACK,BLACK, FORMBAYTHEMECOLOUR,YELLOW,LIGHTGREY,DRAWERITEMCOLOR,FIELDS_COLOR,LIGHTWHITE,ORANGE,FORM_DETAIL_HEADER_COLOR,FORMDETAIL_OWNER_DETAIL_COLOR,FORM_DETAIL_INSTALL_LOCATION_COLOR,FORM_DETAIL_WATTAGE_COLOR,FORM_DETAIL_BRAND_MODEL_COLOR,FORM_DETAIL_ADDRESS_COLOR,SUPPORT_ACTIVE_BTN_COLOR,SUPPORT_LABEL_COLOR,FB_BLUE,SELL_BUTTON_COLOR,FORMLIST_BLUE,COMPLETED
    }

    /**
     * Most keys parse a fixed hex string on every call, while LIGHTBLACK, FORM_DETAIL_HEADER_COLOR
     * and FORMDETAIL_OWNER_DETAIL_COLOR read color resources and so can vary with resource
     * configuration; NORMAL is the only key that reaches the else branch.
     */
    private fun resolveColor(ctype: ColorType): Int {
        return when (ctype) {
            ColorType.LIGHT -> Color.parseColor("#878787")
            ColorType.EXTRALIGHT -> Color.parseColor("#B5B3B3")
            ColorType.DARK -> Color.parseColor("#262626")
            ColorType.WHITE -> Color.parseColor("#ffffff")
            ColorType.BLUE -> Color.parseColor("#157EFB")
            ColorType.RED -> Color.parseColor("#ff7c7c")
            ColorType.DARK_RED -> Color.parseColor("#fc0303")
            ColorType.LIGHT_GREEN -> Color.parseColor("#6ABD45")
            ColorType.GREEN -> Color.parseColor("#55b745")
            ColorType.DARK_GREEN -> Color.parseColor("#086816")
            ColorType.LIGHTBLACK, ColorType.FORM_DETAIL_HEADER_COLOR -> ContextCompat.getColor(context, R.color.light_black)
            ColorType.FIELDS_COLOR -> Color.parseColor("#3f3e3e")
            ColorType.BLACK -> Color.parseColor("#000000")
            ColorType.FORMBAYTHEMECOLOUR -> Color.parseColor("#024582")
            ColorType.DRAWERITEMCOLOR -> Color.parseColor("#777777")
            ColorType.LIGHTWHITE -> Color.parseColor("#e5e5e5")
            ColorType.YELLOW -> Color.parseColor("#fcc556")
            ColorType.LIGHTGREY -> Color.parseColor("#8b8b8b")
            ColorType.ORANGE -> Color.parseColor("#FFA424")
            ColorType.FORMDETAIL_OWNER_DETAIL_COLOR -> ContextCompat.getColor(context, R.color.Form_owner_detail_color)
            ColorType.FORM_DETAIL_INSTALL_LOCATION_COLOR -> Color.parseColor("#8b8b8b")
            ColorType.FORM_DETAIL_WATTAGE_COLOR -> Color.parseColor("#231f20")
            ColorType.FORM_DETAIL_BRAND_MODEL_COLOR -> Color.parseColor("#231f20")
            ColorType.FORM_DETAIL_ADDRESS_COLOR -> Color.parseColor("#231f20")
            ColorType.SUPPORT_ACTIVE_BTN_COLOR -> Color.parseColor("#7cc576")
            ColorType.SUPPORT_LABEL_COLOR -> Color.parseColor("#b6b6b6")
            ColorType.FB_BLUE -> Color.parseColor("#007aff")
            ColorType.FORMLIST_BLUE -> Color.parseColor("#2379F6")
            ColorType.SELL_BUTTON_COLOR -> Color.parseColor("#A9F7C7")
            ColorType.COMPLETED -> Color.parseColor("#0D796A")
            else -> Color.parseColor("#4C4C4C")
        }
    }

    /**
     * Each font getter follows the same pattern: load from the assets folder on the first call,
     * store the result in its field and return the cached value afterwards.
     */
    private fun getExtraBoldFont(): Typeface? {
        if (extraBoldFont == null) {
            extraBoldFont =
                Typeface.createFromAsset(context.assets, "fonts/OpenSans-ExtraBold.ttf")
        }
        return extraBoldFont
    }

    private fun getLightFont(): Typeface? {
        if (lightFont == null) {
            lightFont = Typeface.createFromAsset(context.assets, "fonts/Neue Haas Grotesk Display Light.otf")
        }
        return lightFont
    }

    private fun getRegularFont(): Typeface? {
        if (regularFont == null) {
            regularFont = Typeface.createFromAsset(context.assets, "fonts/Neue Haas Grotesk Display Regular.otf")
        }
        return regularFont
    }
    private fun getItalicFont(): Typeface? {
        if (italicFont == null) {
            italicFont = Typeface.createFromAsset(context.assets, "fonts/NHaasGroteskTXPro-56It.ttf")
        }
        return italicFont
    }
    private fun getMediumFont(): Typeface? {
        if (mediumFont == null) {
            mediumFont = Typeface.createFromAsset(context.assets, "fonts/Neue Haas Grotesk Display Medium.otf")
        }
        return mediumFont
    }

    private fun getSemiBoldItalicFont(): Typeface? {
        if (semiBoldItalicFont == null) {
            semiBoldItalicFont = Typeface.createFromAsset(context.assets, "fonts/NHaasGroteskTXPro-76BdIt.ttf")
        }
        return semiBoldItalicFont
    }

    /**
     * The when is exhaustive over FontType, so a new enum value fails compilation until it gets a
     * branch here.
     */
    fun getFont(ftype: FontType): Typeface? {
        return when (ftype) {
            FontType.NORMAL_ITALIC -> getItalicFont()
            FontType.SEMI_BOLD -> getMediumFont()
            FontType.SEMI_BOLD_ITALIC -> getSemiBoldItalicFont()
            FontType.NORMAL -> getRegularFont()
            FontType.NORMAL_BOLD -> getNormalBoldFont()
            FontType.LIGHT_FONT -> getLightFont()
            FontType.EXTRA_BOLD -> getExtraBoldFont()
        }
    }

    /**
     * Public, unlike the other font getters, and also reached through FontType.NORMAL_BOLD.
     */
    fun getNormalBoldFont(): Typeface? {
        if (boldFont == null) {
            boldFont = Typeface.createFromAsset(context.assets, "fonts/Neue Haas Grotesk Display Bold.otf")
        }
        return boldFont
    }

    /**
     * The result is used in scaled pixels, because applyFont passes it to
     * TextView.setTextSize(float).
     */
    fun getSize(stype: TextSizeType): Float {
        val density = context.getResources().getDisplayMetrics().densityDpi
        var incrementValue = 0
        var increment = 0f

        // hdpi adds 0, xhdpi adds 1.5, and xxhdpi and xxxhdpi add 2; every other density,
        // including mdpi and in-between values such as 420 dpi, adds 3.
        when (density) {
            DisplayMetrics.DENSITY_HIGH -> increment = 0f
            DisplayMetrics.DENSITY_XHIGH -> increment = 1.5f
            DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH -> increment = 2f
            else -> increment = 3f
        }

        // NORMAL on an xhdpi screen gives 11 + 1.5 = 12.5, and on an mdpi screen it gives 11 + 3 =
        // 14.
        when (stype) {
            TextSizeType.EXTRA_SMALL -> incrementValue = 7
            TextSizeType.SMALL -> incrementValue = 8
            TextSizeType.MEDIUM -> incrementValue = 9
            TextSizeType.NORMAL -> incrementValue = 11
            TextSizeType.LARGE -> incrementValue = 12
            TextSizeType.EXTRA_LARGE, TextSizeType.BUTTON_TEXT_SIZE -> incrementValue = 14
            TextSizeType.X_EXTRA_LARGE,TextSizeType.HEADER -> incrementValue = 15
            TextSizeType.HEADER1 -> incrementValue = 24
            TextSizeType.XX_EXTRA_LARGE -> incrementValue = 18
            TextSizeType.HEADER2 -> incrementValue = 35
            // Returns early, so no density step is added.
            TextSizeType.SPLASH_SCREEN_LOGO -> return 60F
        }
        return (increment + incrementValue)
    }

    /**
     * A call with a Button and all four keys resolves here rather than to the TextView overload,
     * because Button is the more specific parameter type.
     */
    fun applyFont(tv: Button, stype: TextSizeType, fontType: FontType, ctype: ColorType) {
        val color = resolveColor(ctype)
        val size = getSize(stype)
        tv.typeface = getFont(fontType)
        tv.textSize = size
        tv.setTextColor(color)
    }

    /**
     * Throws NullPointerException when stype or ftype is null. A null view is allowed: the size,
     * font and color are still resolved, but nothing is set. JvmOverloads adds a Java overload
     * without colorType, which then uses NORMAL, the else-branch color.
     */
    @JvmOverloads
    fun applyFont(view: TextView?, stype: TextSizeType?, ftype: FontType?, colorType: ColorType = ColorType.NORMAL) {
        val color = resolveColor(colorType)
        val size = getSize(stype!!)
        val typeface = getFont(ftype!!)
        view?.typeface = typeface
        view?.textSize = size
        view?.setTextColor(color)
    }

    /**
     * Uses the regular face through FontType.NORMAL and delegates to the nullable overload above.
     */
    fun applyFont(tv: TextView, stype: TextSizeType, colorType: ColorType) {
        applyFont(tv, stype, FontType.NORMAL, colorType)
    }
}
