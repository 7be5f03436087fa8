package app.diary.list

import androidx.annotation.DrawableRes
import xxx.imrock.dw.app.diary.R

/**
 * The icons of the 12 weathers and 12 moods a diary can have (ids 1 to 12).
 */
object DiaryIcons {

    val weatherRange: Lazy<IntRange> = lazy { 1..weatherIcons.size }
    val moodRange: Lazy<IntRange> = lazy { 1..moodIcons.size }

    private val weatherIcons = intArrayOf(
        R.drawable.dia_ic_weather1, R.drawable.dia_ic_weather2, R.drawable.dia_ic_weather3,
        R.drawable.dia_ic_weather4, R.drawable.dia_ic_weather5, R.drawable.dia_ic_weather6,
        R.drawable.dia_ic_weather7, R.drawable.dia_ic_weather8, R.drawable.dia_ic_weather9,
        R.drawable.dia_ic_weather10, R.drawable.dia_ic_weather11, R.drawable.dia_ic_weather12
    )

    private val moodIcons = intArrayOf(
        R.drawable.dia_ic_mood1, R.drawable.dia_ic_mood2, R.drawable.dia_ic_mood3,
        R.drawable.dia_ic_mood4, R.drawable.dia_ic_mood5, R.drawable.dia_ic_mood6,
        R.drawable.dia_ic_mood7, R.drawable.dia_ic_mood8, R.drawable.dia_ic_mood9,
        R.drawable.dia_ic_mood10, R.drawable.dia_ic_mood11, R.drawable.dia_ic_mood12
    )

    /** An id out of range shows the first icon. */
    @DrawableRes
    fun weatherIconRes(weatherId: Int): Int =
        weatherIcons[if (weatherId in weatherRange.value) weatherId - 1 else 0]

    @DrawableRes
    fun moodIconRes(moodId: Int): Int =
        moodIcons[if (moodId in moodRange.value) moodId - 1 else 0]
}
