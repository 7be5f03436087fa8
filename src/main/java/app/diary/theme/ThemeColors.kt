package app.diary.theme

import androidx.annotation.ColorRes
import xxx.imrock.dw.app.diary.R

/**
 * The book covers' colours (cover types 1 to 6): a primary and a lighter secondary set.
 */
object ThemeColors {

    @ColorRes
    val DEFAULT_COLOR: Int = R.color.dia_theme_default

    private val primaryColors = intArrayOf(
        R.color.dia_theme_primary1, R.color.dia_theme_primary2, R.color.dia_theme_primary3,
        R.color.dia_theme_primary4, R.color.dia_theme_primary5, R.color.dia_theme_primary6
    )

    private val secondaryColors = intArrayOf(
        R.color.dia_theme_secondary1, R.color.dia_theme_secondary2, R.color.dia_theme_secondary3,
        R.color.dia_theme_secondary4, R.color.dia_theme_secondary5, R.color.dia_theme_secondary6
    )

    @ColorRes
    fun primaryColor(pos: Int): Int = primaryColors.getOrElse(pos - 1) { DEFAULT_COLOR }

    @ColorRes
    fun secondaryColor(pos: Int): Int = secondaryColors.getOrElse(pos - 1) { DEFAULT_COLOR }
}
