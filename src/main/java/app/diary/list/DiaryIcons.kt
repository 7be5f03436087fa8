package app.diary.list

import androidx.annotation.DrawableRes
import xxx.imrock.dw.com.diary.R

/**
 * Icons of the 12 weathers and the 12 moods a diary is written with (ids 1..12); an id out of range
 * shows the first.
 */
object DiaryIcons {

    private val weatherIcons = intArrayOf(
        R.drawable.dia_ic_weather_1, R.drawable.dia_ic_weather_2, R.drawable.dia_ic_weather_3,
        R.drawable.dia_ic_weather_4, R.drawable.dia_ic_weather_5, R.drawable.dia_ic_weather_6,
        R.drawable.dia_ic_weather_7, R.drawable.dia_ic_weather_8, R.drawable.dia_ic_weather_9,
        R.drawable.dia_ic_weather_10, R.drawable.dia_ic_weather_11, R.drawable.dia_ic_weather_12
    )

    private val moodIcons = intArrayOf(
        R.drawable.dia_ic_mood_1, R.drawable.dia_ic_mood_2, R.drawable.dia_ic_mood_3,
        R.drawable.dia_ic_mood_4, R.drawable.dia_ic_mood_5, R.drawable.dia_ic_mood_6,
        R.drawable.dia_ic_mood_7, R.drawable.dia_ic_mood_8, R.drawable.dia_ic_mood_9,
        R.drawable.dia_ic_mood_10, R.drawable.dia_ic_mood_11, R.drawable.dia_ic_mood_12
    )

    @DrawableRes
    fun weatherIconRes(weatherId: Int): Int = weatherIcons.getOrElse(weatherId - 1) { weatherIcons[0] }

    @DrawableRes
    fun moodIconRes(moodId: Int): Int = moodIcons.getOrElse(moodId - 1) { moodIcons[0] }
}
