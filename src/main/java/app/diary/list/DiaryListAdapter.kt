/*
 * Shows diaries as cards in the item section of a HeadFootAdapter and forwards taps to
 * clickListener.
 */
package app.diary.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.dpToPx
import app.diary.model.Diary
import app.related.diff.HeadFootAdapter
import xxx.imrock.dw.com.diary.DiaryCardView

/**
 * Diaries as [DiaryCardView]s, between the heads and feet of a [HeadFootAdapter]; a tap on a card
 * hands its diary to [clickListener].
 */
open class DiaryListAdapter(diaries: List<Diary>) : HeadFootAdapter<Diary>(diaries) {

    var clickListener: (Diary) -> Unit = {}

    /** Shows [diaries] in place of the list shown. */
    fun updateDiaries(diaries: List<Diary>) = setNewData(diaries)

    /**
     * viewType is ignored; every item row is a new DiaryCardView with 16 dp side margins and 8 dp
     * vertical margins.
     */
    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): HolderBase.ItemHolder<*> =
        HolderBase.ItemHolder(DiaryCardView(parent.context, null).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx()) }
        })

    override fun onBindItemHolder(holder: HolderBase.ItemHolder<*>, position: Int) {
        // A position past the end of the data is left unbound.
        val diary = data.getOrNull(position) ?: return
        (holder.view as DiaryCardView).apply {
            setByDiary(diary)
            // The listener is read at bind time, so reassigning clickListener affects only rows
            // bound afterwards.
            setOnClickListener(DiaryClickHandler(clickListener, diary))
        }
    }
}
