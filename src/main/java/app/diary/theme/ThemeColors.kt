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

    @ColorRes
    fun themeColorRes(themeId: Int): Int = themeColors.getOrElse(themeId - 1) { themeColors[0] }

    /** The colour of a [xxx.imrock.dw.com.diary.BookThemeColorView] of no known type. */
    @ColorRes
    val DEFAULT_COLOR: Int = R.color.brand_black

    /** First colour set (a journal's theme colours). */
    @ColorRes
    fun primaryColor(themeId: Int): Int = themeColorRes(themeId)

    /** Second colour set (a notepad's cover colours). */
    @ColorRes
    fun secondaryColor(themeId: Int): Int = notepadColors.getOrElse(themeId - 1) { notepadColors[0] }

    private val notepadColors = intArrayOf(
        R.color.not_theme1, R.color.not_theme2, R.color.not_theme3,
        R.color.not_theme4, R.color.not_theme5, R.color.not_theme6
    )
}
