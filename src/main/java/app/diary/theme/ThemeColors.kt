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
}
