/*
 * Weather page of the picker: the order of these button ids defines the weather numbers, with the
 * first id as weather 1. Reordering the list renumbers the weathers.
 */
package app.diary.picker

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LiveData
import xxx.imrock.dw.app.diary.R

/**
 * The 12 weather buttons (pick_weather1_btn … pick_weather12_btn); [liveWeatherId] holds the
 * weather id (1-12) of the checked one.
 */
class WeatherPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : IconPicker(
    context, attrs, R.layout.dia_picker_weather, listOf(
        R.id.pick_weather1_btn, R.id.pick_weather2_btn, R.id.pick_weather3_btn, R.id.pick_weather4_btn, R.id.pick_weather5_btn, R.id.pick_weather6_btn,
        R.id.pick_weather7_btn, R.id.pick_weather8_btn, R.id.pick_weather9_btn, R.id.pick_weather10_btn, R.id.pick_weather11_btn, R.id.pick_weather12_btn
    )
) {
    /**
     * Read-only view of IconPicker's value; empty until a button is checked.
     */
    val liveWeatherId: LiveData<Int> get() = liveCheckedId
}
