/*
 * Binds collected items into RecyclerView rows that show a title, a reading-progress label and
 * bar, and a cover image. The adapter keeps one list that updateData swaps out whole. Each bind
 * parses the item's update text for a current chapter number and compares it with the episode
 * count to build both the label and the percentage. A row click passes the item and that row's
 * cover ImageView to the optional callback.
 */
package com.pridenex.ghgly.homepage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pridenex.ghgly.R
import com.pridenex.ghgly.performance.CollectItem
import com.pridenex.ghgly.utils.ImageLoadUtil

import kotlin.math.roundToInt

class MyCollectAdapter(
    private var items: List<CollectItem>,
    private val onClick: ((CollectItem, ImageView) -> Unit)? = null
) : RecyclerView.Adapter<MyCollectAdapter.VH>() {

    /**
     * Replaces the whole list and rebinds every visible row, with no per-item diff.
     */
    fun updateData(newItems: List<CollectItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_collect, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is set again on each bind because holders are recycled, so the lambda
        // always captures the item now at this position. With a null callback, a click does
        // nothing.
        holder.itemView.setOnClickListener { onClick?.invoke(item, holder.ivCover) }
    }

    override fun getItemCount(): Int = items.size

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: ImageView = itemView.findViewById(R.id.iv_cover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvProgressText: TextView = itemView.findViewById(R.id.tv_progress_text)
        private val pbProgress: ProgressBar = itemView.findViewById(R.id.pb_progress)

        fun bind(item: CollectItem) {
            tvTitle.text = item.title ?: ""

            val totalChapter = item.episodeCount
            val currentChapter = extractCurrentChapter(item.updateInfo)

            // With total 20 and current 5, the label is "已读 5/20 章". With total 0 and current 5,
            // it is "已读 5 章". With neither number, only "已读" is shown.
            val progressLabel = when {
                totalChapter > 0 && currentChapter > 0 -> "已读 $currentChapter/$totalChapter 章"
                currentChapter > 0 -> "已读 $currentChapter 章"
                totalChapter > 0 -> "已读 0/$totalChapter 章"
                else -> "已读"
            }
            tvProgressText.text = progressLabel

            // For 5 of 20 the bar gets 25. A current chapter past the total, such as 30 of 20,
            // gives 150, which is clamped to 100.
            val progress = if (totalChapter > 0 && currentChapter > 0) {
                (currentChapter.toFloat() / totalChapter.toFloat() * 100f).roundToInt().coerceIn(0, 100)
            } else {
                0
            }
            pbProgress.progress = progress

            // A null cover URL is treated as empty, so the row falls back to the app icon instead
            // of calling the loader.
            val coverUrl = item.coverUrl ?: ""
            if (coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivCover, coverUrl)
            } else {
                ivCover.setImageResource(R.mipmap.ic_app)
            }
        }

        // 优先匹配“第N话/章”，否则取文本中最后一个数字
        private fun extractCurrentChapter(updateInfo: String?): Int {
            // A return of 0 means no chapter found, which sends bind down its fallback label and a
            // zero bar.
            if (updateInfo.isNullOrBlank()) return 0
            // This matches text such as "更新至第 12 话" and yields 12. Spaces around the digits are
            // allowed.
            val chapterRegex = Regex("第\\s*(\\d+)\\s*[话章]")
            val directMatch = chapterRegex.find(updateInfo)?.groupValues?.getOrNull(1)
            if (!directMatch.isNullOrBlank()) {
                // A digit run too long for Int makes toIntOrNull return null, which becomes 0.
                return directMatch.toIntOrNull() ?: 0
            }
            // For "连载 3 季 45", the fallback takes the last run, 45, not the first.
            val lastNumber = Regex("(\\d+)").findAll(updateInfo).lastOrNull()?.groupValues?.getOrNull(1)
            return lastNumber?.toIntOrNull() ?: 0
        }
    }
}
