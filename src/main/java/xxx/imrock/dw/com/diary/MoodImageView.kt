/*
 * An image view, centered without scaling, that shows the mood icon resource DiaryIcons gives for
 * a mood id; DiaryCardView calls setByMoodId when binding a diary.
 */
package xxx.imrock.dw.com.diary

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.diary.list.DiaryIcons

class MoodImageView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        scaleType = ImageView.ScaleType.CENTER
    }

    fun setByMoodId(moodId: Int) = setImageResource(DiaryIcons.moodIconRes(moodId))
}
