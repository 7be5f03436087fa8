/*
 * Shows one diary as a card whose inner layout is one of three bound layouts, chosen from the
 * diary's content, cover and illegal info. setByDiary stores the diary, computes the layout type
 * and re-inflates only when that type differs from the last one. It then fills weather, mood,
 * state or count, book name, content and cover image through the bound views. Glide loads images
 * into the card's image views and is cleared first, so a reused card does not show a previous
 * diary's image.
 */
package xxx.imrock.dw.com.diary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.diary.model.Diary
import app.base.dpToPx
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import xxx.imrock.dw.com.diary.databinding.DiaryCardViewType0Binding
import xxx.imrock.dw.com.diary.databinding.DiaryCardViewType1Binding
import xxx.imrock.dw.com.diary.databinding.DiaryCardViewType2Binding

/**
 * 日记视图
 */
class DiaryCardView : MaterialCardView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.materialCardViewStyle) {
        minimumWidth = 200.dpToPx()
        minimumHeight = 150.dpToPx()
        if (isInEditMode) {
            // In the layout preview a random layout from 0 to 2 is shown because no diary is
            // bound.
            inflateBinding((0..2).random())
        }
    }

    private lateinit var binding : ViewBinding//保持一份

    lateinit var curBindDiary: Diary//当前要绑定的Diary

    /**
     * With blank illegal info, non-blank content plus a cover gives 2, a cover with blank content
     * gives 1, and anything else gives 0. Any non-blank illegal info forces 1. For example, blank
     * content with cover "a.jpg" gives 1.
     */
    private val bindingTypeId: Int
        /**
         * 绑定样式： 0：_0; 1：_1; 2：2
         */
        get() {
            val curDiary = curBindDiary
            return when {
                curDiary.illegalInfo.isBlank() -> when {
                    (!curDiary.content.isBlank()
                            && !curDiary.cover.isBlank()) -> 2
                    (!curDiary.content.isBlank()
                            || curDiary.cover.isBlank()) -> 0
                    else -> 1
                }
                else -> 1
            }
        }

    /**
     * -1 matches no type, so the first setByDiary always sees a type change.
     */
    var lastBindingTypeId = -1

    /**
     * Inflates into this card itself and binds the card as the root; any unknown id falls back to
     * layout 0. Callers must clear earlier children first, as setByDiary does.
     */
    fun inflateBinding(typeId: Int) {
        val inflater = LayoutInflater.from(context)
        this.binding = when (typeId) {
            1 -> {
                inflater.inflate(R.layout.diary_card_view_type1, this)//拆分布局，以便viewBinding绑定
                DiaryCardViewType1Binding.bind(this)
            }
            2 -> {
                inflater.inflate(R.layout.diary_card_view_type2, this)//拆分布局，以便viewBinding绑定
                DiaryCardViewType2Binding.bind(this)
            }
            else -> {
                inflater.inflate(R.layout.diary_card_view_type0, this)//拆分布局，以便viewBinding绑定
                DiaryCardViewType0Binding.bind(this)
            }
        }
    }

    fun bindWeatherMoodState(weatherImg: WeatherImageView,
                             moodImg: MoodImageView, mcTv: StateOrMixCountTextView) {
        weatherImg.setByWeatherId(curBindDiary.weatherId)
        moodImg.setByMoodId(curBindDiary.moodId)
        mcTv.setStateOrMixCount(curBindDiary)
    }

    /**
     * A shown book name takes space, so content gets 3 lines instead of 4; type 1 passes null
     * because it has no content text.
     */
    fun bindBookName(bookTv: TextView, contentTv: TextView?) {
        if (!curBindDiary.bookName.isBlank()) {
            bookTv.text = context.getString(R.string.dia_fmt_book_name0, curBindDiary.bookName)
            bookTv.visibility = View.VISIBLE
            contentTv?.maxLines = 3
        } else {
            bookTv.text = ""
            bookTv.visibility = View.GONE
            contentTv?.maxLines = 4
        }
        contentTv?.text = curBindDiary.content
    }

    fun setByDiary(diary: Diary) {
        this.curBindDiary = diary
        val typeId = bindingTypeId
        val typeChanged = typeId != lastBindingTypeId
        // The binding is reused when the type matches; otherwise the old children are dropped
        // before inflating, so two layouts never stack in the card.
        if (!::binding.isInitialized || typeChanged) {
            if (typeChanged) {
                removeAllViewsInLayout()
            }
            inflateBinding(typeId)
            lastBindingTypeId = typeId
        }
        val binding = binding
        when (binding) {
            is DiaryCardViewType0Binding -> binding.run {
                bindWeatherMoodState(theWeatherIv, authorMoodIv, stateOrMcTv)
                bindBookName(fromBookNameTv, absContentTv)
            }
            is DiaryCardViewType1Binding -> binding.run {
                // Cancels any pending load for this reused image view before the new image is set.
                Glide.with(this@DiaryCardView).clear(coverOrIllegalIv)
                bindWeatherMoodState(theWeatherIv, authorMoodIv, stateOrMcTv)
                bindBookName(fromBookNameTv, null)
                if (!curBindDiary.illegalInfo.isBlank()) {
                    Glide.with(this@DiaryCardView)
                            .load(R.drawable.dia_img_has_illegal)
                            .into(coverOrIllegalIv)
                } else {
                    Glide.with(this@DiaryCardView)
                            .load(curBindDiary.cover)
                            .placeholder(R.drawable.dia_img_ph_loading)
                            .into(coverOrIllegalIv)
                }
            }
            is DiaryCardViewType2Binding -> binding.run {
                Glide.with(this@DiaryCardView).clear(coverMediaIv)
                bindWeatherMoodState(theWeatherIv, authorMoodIv, stateOrMcTv)
                bindBookName(fromBookNameTv, absContentTv)
                Glide.with(this@DiaryCardView).load(curBindDiary.cover)
                        .placeholder(R.drawable.dia_img_ph_loading).into(coverMediaIv)
            }
        }
    }
}
