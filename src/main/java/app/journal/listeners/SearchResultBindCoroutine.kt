package app.journal.listeners

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import xxx.imrock.dw.app.journal.R
import xxx.imrock.dw.app.journal.SearchFragment

suspend fun SearchFragment.bindSearchResult(num: String) {
    // Focus is cleared up front; if no journal matches num, focus returns to the input for another
    // try.
    binding.searchInput.clearFocus()
    val j = viewModel.searchJournal(num)
    if (j != null) {
        val bgResId = j.themeId.themeBackgroundRes()
        val fgResId = j.themeId.themeAccentRes()
        binding.noteInput.setBackgroundResource(bgResId)
        binding.divider.setBackgroundResource(fgResId)
        binding.countText.setBackgroundResource(fgResId)
        binding.countText.text = j.journalName
        // Members over capacity, e.g. 3 of 5.
        binding.subtitleText.text = getString(R.string.base_fmt_fraction, j.members.size, j.memberMax)
        // Fullness is checked before membership, so a full journal the user already joined shows
        // the full tip.
        if (j.members.size >= j.memberMax) {
            binding.titleText.text = getString(R.string.jou_tip_member_full)
            binding.noteInput.isEnabled = false
        } else if (j.joined) {
            binding.titleText.text = getString(R.string.jou_tip_have_joined)
            binding.noteInput.isEnabled = false
        } else {
            // Only a joinable journal gets the join click listener and the member list.
            binding.countText.setOnClickListener(
                SearchJoinClickListener(this)
            )
            // 最多显示前 6 个成员名称
            for ((index, m) in j.members.withIndex()) {
                if (index >= 6) { break }
                val v = TextView(context)
                v.layoutParams = itemLayoutParams.value
                v.setPadding(0, itemPaddingTop.value.toInt(), 0, 0)
                v.gravity = Gravity.END
                v.setTextColor(itemTextColor.value.toInt())
                v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
                v.typeface = itemTypeface.value
                v.text = m.memberName
                binding.infoLayout.addView(v)
            }
        }
        binding.searchInput.showSearchInput()
        // Slides the preview down by the whole view height; its listener sets it GONE when the
        // slide ends.
        val hideSearch = ObjectAnimator.ofFloat(binding.previewScroll, "translationY", 0F, requireView().height.toFloat()).apply {
            addListener(SearchViewHideListener(this@bindSearchResult))
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
        }
        val showContent = ObjectAnimator.ofFloat(binding.contentScroll, "alpha", 0F, 1F).apply {
            addListener(SearchResultShowListener(this@bindSearchResult))
            duration = 800
            interpolator = LinearInterpolator()
        }
        val showContentPosition = ObjectAnimator.ofFloat(binding.contentScroll, "translationY", 200F, 0F).apply {
            duration = 800
            interpolator = LinearInterpolator()
        }
        val showCancel = ObjectAnimator.ofFloat(binding.cancelButton, "alpha", 0F, 1F).apply {
            addListener(SearchViewShowListener(this@bindSearchResult))
            duration = 800
            interpolator = LinearInterpolator()
        }
        // The content fade, content rise and cancel fade run together, starting only after the 500
        // ms slide ends.
        AnimatorSet().apply {
            play(showContent).with(showContentPosition).with(showCancel).after(hideSearch)
        }.start()
    } else {
        binding.searchInput.requestFocus()
    }
}
