package app.diary.theme

import androidx.annotation.ColorRes
import xxx.imrock.dw.com.diary.R

/**
 * Colours of the journal cover themes (cover_type 1..6); an unknown theme gets the first.
 */
object ThemeColors {

    private val themeColors = intArrayOf(
        R.color.dia_theme_1, R.color.dia_theme_2, R.color.dia_theme_3,
        R.color.dia_theme_4, R.color.dia_theme_5, R.color.dia_theme_6
    )

    private val secondaryColors = intArrayOf(
        R.color.dia_theme_secondary1, R.color.dia_theme_secondary2, R.color.dia_theme_secondary3,
        R.color.dia_theme_secondary4, R.color.dia_theme_secondary5, R.color.dia_theme_secondary6
    )

    /**
     * The colour of books of no cover theme set (BookThemeColorView).
     */
    @ColorRes
    val DEFAULT_COLOR: Int = R.color.dia_theme_default

    @ColorRes
    fun themeColorRes(themeId: Int): Int = themeColors.getOrElse(themeId - 1) { themeColors[0] }

    @ColorRes
    fun primaryColor(pos: Int): Int = themeColorRes(pos)

    /**
     * The lighter colour of a cover theme.
     */
    @ColorRes
    fun secondaryColor(pos: Int): Int = secondaryColors.getOrElse(pos - 1) { secondaryColors[0] }
}
