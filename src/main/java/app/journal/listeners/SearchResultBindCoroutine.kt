/*
 * Looks up a journal by the typed code and, on a match, fills the result card with its theme
 * colours, name, member count and join state, then swaps screens with animation. The search view
 * slides away first, and the three result animations then run together. The three listeners change
 * visibility at the start or end of their animation.
 */
package app.journal.listeners

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import app.diary.theme.ThemeColors
import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.R
import xxx.imrock.dw.app.journal.SearchFragment

suspend fun SearchFragment.bindSearchResult(code: String) {
    // Focus is cleared up front; if no journal matches code, focus returns to the input for another
    // try.
    binding.journalCodeInputEt.clearFocus()
    val j = viewModel.searchJournal(code)
    if (j != null) {
        // The light colour goes behind the input; the accent colour goes behind the cover and the
        // name.
        val bgResId = j.themeId.themeBackgroundRes()
        val fgResId = j.themeId.themeAccentRes()
        binding.resultJSnInputEt.setBackgroundResource(bgResId)
        binding.resultJCoverBackV.setBackgroundResource(fgResId)
        binding.resultJNameTv.setBackgroundResource(fgResId)
        binding.resultJNameTv.text = j.name
        binding.resultJMCountTv.text = getString(R.string.base_fmt_fraction, j.members.size, j.memberMax)
        // Fullness is checked before membership, so a full journal shows the full tip even to
        // someone who has joined; e.g. 8 members of max 8 gives the full tip and a disabled input.
        if (j.members.size >= j.memberMax) {
            binding.resultJHintTv.text = getString(R.string.jou_tip_member_full)
            binding.resultJSnInputEt.isEnabled = false
        } else if (j.hasJoined) {
            binding.resultJHintTv.text = getString(R.string.jou_tip_have_joined)
            binding.resultJSnInputEt.isEnabled = false
        } else {
            // Only a joinable journal gets the flip click on its name and the list of member
            // names.
            binding.resultJNameTv.setOnClickListener(
                FlipAnimationListener(this)
            )
            // 最多显示前 6 个成员名称
            for ((index, m) in j.members.withIndex()) {
                // Members past index 5 are skipped; with 9 members, only names 0 to 5 are added.
                if (index >= 6) { break }
                val v = TextView(context)
                v.layoutParams = fullWidthLayoutParams
                v.setPadding(0, spacingPx, 0, 0)
                v.gravity = Gravity.END
                v.setTextColor(brandBlackColor)
                v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
                v.typeface = logoTypeface
                v.text = m.name
                binding.resultJMNamesLl.addView(v)
            }
        }
        binding.journalCodeInputEt.hideKeyboard()
        // The search view slides down by the root view's full height, taking it off the bottom
        // over 500 ms; requireView throws if the fragment has no view.
        val hideSearch = ObjectAnimator.ofFloat(binding.searchScrollV, "translationY", 0F, requireView().height.toFloat()).apply {
            addListener(SearchViewHideListener(this@bindSearchResult))
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
        }
        val showContent = ObjectAnimator.ofFloat(binding.resultScrollV, "alpha", 0F, 1F).apply {
            addListener(SearchResultShowListener(this@bindSearchResult))
            duration = 800
            interpolator = LinearInterpolator()
        }
        // The result rises 200 px into place while it fades in.
        val showContentPosition = ObjectAnimator.ofFloat(binding.resultScrollV, "translationY", 200F, 0F).apply {
            duration = 800
            interpolator = LinearInterpolator()
        }
        val showCancel = ObjectAnimator.ofFloat(binding.jsFinishToJoinBtn, "alpha", 0F, 1F).apply {
            addListener(SearchViewShowListener(this@bindSearchResult))
            duration = 800
            interpolator = LinearInterpolator()
        }
        AnimatorSet().apply {
            // The three 800 ms animations start together only after the 500 ms slide ends, so the
            // swap takes about 1.3 s.
            play(showContent).with(showContentPosition).with(showCancel).after(hideSearch)
        }.start()
    } else {
        binding.journalCodeInputEt.requestFocus()
    }
}

/**
 * The search button's coroutine: [bindSearchResult] for the code typed.
 */
class SearchResultBindCoroutine(
    private val fragment: SearchFragment,
    private val code: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.bindSearchResult(code)
}

/** The theme's light colour, as a background. */
private fun Int.themeBackgroundRes(): Int = when (this) {
    // Theme ids 2 to 6 pick their own light colour; any other id, such as 1, 0 or 7, falls back to
    // theme 1.
    2 -> R.color.jou_theme_2_light
    3 -> R.color.jou_theme_3_light
    4 -> R.color.jou_theme_4_light
    5 -> R.color.jou_theme_5_light
    6 -> R.color.jou_theme_6_light
    else -> R.color.jou_theme_1_light
}

/** The theme's colour, as a background. */
private fun Int.themeAccentRes(): Int = ThemeColors.themeColorRes(this)
