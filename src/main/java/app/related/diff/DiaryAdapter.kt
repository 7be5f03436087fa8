package app.related.diff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import xxx.imrock.dw.app.self.FbRecord
import xxx.imrock.dw.app.self.R

/**
 * The feedback records of the feedback screen, newest first: each page goes in at a position.
 */
class DiaryAdapter : RecyclerView.Adapter<DiaryAdapter.RecordHolder>() {

    private val records = mutableListOf<FbRecord>()

    /** Where the next page goes: after the records shown. */
    fun getPosition(): Int = records.size

    fun submit(items: List<FbRecord>, position: Int) {
        records.addAll(position, items)
        notifyItemRangeInserted(position, items.size)
    }

    override fun getItemCount(): Int = records.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder = RecordHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.self_list_item_feedback, parent, false)
    )

    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        holder.timeText.text = records[position].fDateTime
        holder.contentText.text = records[position].content
    }

    class RecordHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timeText: TextView = view.findViewById(R.id.sfb_item_time_tv)
        val contentText: TextView = view.findViewById(R.id.sfb_item_content_tv)
    }
}
