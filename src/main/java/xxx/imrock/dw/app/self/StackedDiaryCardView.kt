/*
 * Card view that switches between a diary overlay and an empty-hint overlay, keeping exactly one
 * of the two visible after either setter runs.
 */
package xxx.imrock.dw.app.self

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import xxx.imrock.dw.app.self.databinding.SelfViewStackedDiaCardBinding
import app.diary.model.Diary
import app.base.dpToPx

/**
 * Shows either a diary card or an empty hint on top of a stacked background card.
 */
class StackedDiaryCardView(
    context: Context, attrs: AttributeSet?
): FrameLayout(context, attrs) {
  internal val binding: SelfViewStackedDiaCardBinding

  fun setByDiary(diary: Diary) {
    // Visibility is only written when it changes, skipping redundant updates on repeated calls.
    if (binding.overlayEmptyCv.visibility == View.VISIBLE) {
      binding.overlayEmptyCv.visibility = View.GONE
    }
    if (binding.overlayDiaryCv.visibility != View.VISIBLE) {
      binding.overlayDiaryCv.visibility = View.VISIBLE
    }
    binding.overlayDiaryCv.setByDiary(diary)
  }

  /**
   * The iv argument is a drawable resource id shown in the empty hint.
   */
  fun setEmpty(iv: Int) {
    if (binding.overlayDiaryCv.visibility == View.VISIBLE) {
      binding.overlayDiaryCv.visibility = View.GONE
    }
    if (binding.overlayEmptyCv.visibility != View.VISIBLE) {
      binding.overlayEmptyCv.visibility = View.VISIBLE
    }
    binding.emptyHintIv.setImageResource(iv)
  }

  init {
    // Passing this as the root attaches the inflated layout as children of this FrameLayout.
    binding = SelfViewStackedDiaCardBinding.inflate(LayoutInflater.from(context), this)
    minimumHeight = 168.dpToPx()
    // Turning off clipping lets children draw past this view's bounds.
    clipChildren = false
    clipToPadding = false
  }
}
