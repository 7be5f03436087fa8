package app.diary.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xxx.imrock.dw.app.diary.R
import xxx.imrock.dw.com.base.ButtonToggleConsGroup

/**
 * The 12 weather buttons (pick_weather1_btn … pick_weather12_btn); [liveWeatherId] holds the
 * weather id (1-12) of the checked one. A page of the editor's weather/mood panel.
 */
class WeatherPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ButtonToggleConsGroup(context, attrs) {

    private val weatherId = MutableLiveData<Int>()
    val liveWeatherId: LiveData<Int> get() = weatherId

    private val buttonIds = listOf(
        R.id.pick_weather1_btn, R.id.pick_weather2_btn, R.id.pick_weather3_btn, R.id.pick_weather4_btn, R.id.pick_weather5_btn, R.id.pick_weather6_btn,
        R.id.pick_weather7_btn, R.id.pick_weather8_btn, R.id.pick_weather9_btn, R.id.pick_weather10_btn, R.id.pick_weather11_btn, R.id.pick_weather12_btn
    )

    init {
        // a ViewPager2 page must fill the pager
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        LayoutInflater.from(context).inflate(R.layout.dia_picker_weather, this, true)
        isSelectionRequired = true
        addListener { _, checkedId, isChecked ->
            if (isChecked) weatherId.value = buttonIds.indexOf(checkedId) + 1
        }
    }

    fun checkButton(id: Int) = check(id)
}
