/*
 * Maps a notepad theme number to the drawable of its large book cover.
 */
package app.base

import androidx.annotation.DrawableRes
import xxx.imrock.dw.app.base.R

/**
 * The large cover of a notepad theme (1 to 6); any other id gets theme 1's.
 */
@DrawableRes
fun notepadThemeBackground(themeId: Int): Int = when (themeId) {
    // Theme 1 and any unknown id, such as 0 or 7, fall through to the else branch.
    2 -> R.drawable.not_theme2_book_appear_large
    3 -> R.drawable.not_theme3_book_appear_large
    4 -> R.drawable.not_theme4_book_appear_large
    5 -> R.drawable.not_theme5_book_appear_large
    6 -> R.drawable.not_theme6_book_appear_large
    else -> R.drawable.not_theme1_book_appear_large
}
