/*
 * An image view, centered without scaling, that shows the weather icon resource DiaryIcons gives
 * for a weather id; DiaryCardView sets it while binding a diary.
 */
package xxx.imrock.dw.com.diary

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.diary.list.DiaryIcons

class WeatherImageView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        scaleType = ImageView.ScaleType.CENTER
    }

    fun setByWeatherId(weatherId: Int) = setImageResource(DiaryIcons.weatherIconRes(weatherId))
}
