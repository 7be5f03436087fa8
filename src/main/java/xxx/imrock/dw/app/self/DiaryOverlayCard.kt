package xxx.imrock.dw.app.self

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import k.d.b.a.b.b.c
import xxx.imrock.dw.app.self.databinding.SelfMainDiaOverlayCardBinding
import xxx.imrock.dw.common.theme.DiaryColorHelper
import xxx.imrock.dw.data.model.DiaryEntry

class DiaryOverlayCard: ConstraintLayout {
    val binding: SelfMainDiaOverlayCardBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        LayoutInflater.from(context).inflate(R.layout.self_main_dia_overlay_card, this)
        // Binding to this works because the layout was inflated directly into the card above.
        binding = SelfMainDiaOverlayCardBinding.bind(this)

        setPadding(c.L0(42), c.L0(30), c.L0(42), c.L0(54))
    }

    /**
     * Both setters reset the background and all five views' visibility, so a reused card switches
     * fully between states.
     */
    fun setByDiary(diary: DiaryEntry) {
        setBackgroundResource(R.drawable.self_bg_overlay_card)
        binding.semJouThemeColorV.setBackgroundColor(
            ContextCompat.getColor(getContext(), DiaryColorHelper.themeColorRes(diary.journalTheme))
        )
        binding.semDiaryWeatherIv.setByWeatherId(diary.weatherId)
        binding.semDiaryMoodIv.setByMoodId(diary.moodId)
        binding.semDiarySOrRcTv.setStateOrMixCount(diary)
        binding.semDiaryAbstractTv.text = diary.content
        // These views must be made visible again because setEmpty may have hidden them earlier.
        binding.semJouThemeColorV.visibility = View.VISIBLE
        binding.semDiaryWeatherIv.visibility = View.VISIBLE
        binding.semDiaryMoodIv.visibility = View.VISIBLE
        binding.semDiarySOrRcTv.visibility = View.VISIBLE
        binding.semDiaryAbstractTv.visibility = View.VISIBLE
    }

    /**
     * bgId is passed straight to setBackgroundResource, so it must be a drawable resource id.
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
