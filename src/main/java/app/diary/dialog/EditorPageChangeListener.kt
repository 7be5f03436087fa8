package app.diary.dialog

import androidx.viewpager2.widget.ViewPager2
import xxx.imrock.dw.app.diary.EditorFragment
import xxx.imrock.dw.app.diary.R

class EditorPageChangeListener(private val editorFragment: EditorFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Keeps the toggle group and the panel's title in step with the selected page: 0 is weather, 1 is
        // mood, and other positions change nothing.
        when(position) {
            0 -> {
                editorFragment.binding.apply {
                    curWmToggleGroup.check(R.id.weather_toggle_btn)
                    wmPickTitleTv.text = editorFragment.getString(R.string.dia_weather_of_today)
                }
            }
            1 -> {
                editorFragment.binding.apply {
                    curWmToggleGroup.check(R.id.mood_toggle_btn)
                    wmPickTitleTv.text = editorFragment.getString(R.string.dia_mood_of_today)
                }
            }
        }
    }
}
