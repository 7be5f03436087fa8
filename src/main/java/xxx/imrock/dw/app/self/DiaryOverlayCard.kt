/*
 * Custom card view that inflates its own layout and can show one diary's theme color, weather,
 * mood, state or count text and content. It can also show only a given background with every child
 * hidden. setByDiary and setEmpty each set the background and the visibility of all five children,
 * so either one can follow the other.
 */
package xxx.imrock.dw.app.self

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.dpToPx
import app.diary.model.Diary
import app.diary.theme.ThemeColors
import xxx.imrock.dw.app.self.databinding.SelfMainDiaOverlayCardBinding

class DiaryOverlayCard: ConstraintLayout {
    val binding: SelfMainDiaOverlayCardBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        LayoutInflater.from(context).inflate(R.layout.self_main_dia_overlay_card, this)
        binding = SelfMainDiaOverlayCardBinding.bind(this)

        // Padding is converted from dp, so the inset looks the same at any screen density.
        setPadding(42.dpToPx(), 30.dpToPx(), 42.dpToPx(), 54.dpToPx())
    }

    fun setByDiary(diary: Diary) {
        setBackgroundResource(R.drawable.self_bg_overlay_card)
        binding.semJouThemeColorV.setBackgroundColor(
            ContextCompat.getColor(getContext(), ThemeColors.themeColorRes(diary.bookThemeId))
        )
        binding.semDiaryWeatherIv.setByWeatherId(diary.weatherId)
        binding.semDiaryMoodIv.setByMoodId(diary.moodId)
        binding.semDiarySOrRcTv.setStateOrMixCount(diary)
        binding.semDiaryAbstractTv.text = diary.content
        // Visibility is restored here because an earlier setEmpty call may have hidden these
        // views.
        binding.semJouThemeColorV.visibility = View.VISIBLE
        binding.semDiaryWeatherIv.visibility = View.VISIBLE
        binding.semDiaryMoodIv.visibility = View.VISIBLE
        binding.semDiarySOrRcTv.visibility = View.VISIBLE
        binding.semDiaryAbstractTv.visibility = View.VISIBLE
    }

    /**
     * bgId is a drawable resource id that is passed straight to setBackgroundResource.
     */
    fun setEmpty(bgId: Int) {
        setBackgroundResource(bgId)
        binding.semJouThemeColorV.visibility = View.GONE
        binding.semDiaryWeatherIv.visibility = View.GONE
        binding.semDiaryMoodIv.visibility = View.GONE
        binding.semDiarySOrRcTv.visibility = View.GONE
        binding.semDiaryAbstractTv.visibility = View.GONE
    }
}
