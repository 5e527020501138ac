/*
 * Shows a list of history entries, each row with a cover, title, progress text and time text. The
 * caller replaces the whole list through updateData, which redraws every row. VH caches a row's
 * views and fills them from one item. onBindViewHolder connects a tap on the row to the optional
 * callback and passes that row's cover view along with the item.
 */
package com.pridenex.ghgly.homepage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pridenex.ghgly.R
import com.pridenex.ghgly.homepage.bean.HomeHistoryItem
import com.pridenex.ghgly.utils.ImageLoadUtil

class HomeHistoryAdapter(
    private var items: List<HomeHistoryItem>,
    private val onClick: ((HomeHistoryItem, ImageView) -> Unit)? = null
) : RecyclerView.Adapter<HomeHistoryAdapter.VH>() {

    fun updateData(newItems: List<HomeHistoryItem>) {
        // Swapping the reference and then calling notifyDataSetChanged keeps getItemCount and the
        // bound rows in step. There is no diffing, so every visible row is bound again.
        items = newItems
        notifyDataSetChanged()
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This field is public, unlike the text views, because onBindViewHolder passes it to the
         * click callback.
         */
        val ivCover: ImageView = itemView.findViewById(R.id.iv_cover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvProgress: TextView = itemView.findViewById(R.id.tv_progress)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)

        fun bind(item: HomeHistoryItem) {
            tvTitle.text = item.title
            tvProgress.text = item.progress
            tvTime.text = item.time
            // An empty coverUrl shows the app icon and never reaches ImageLoadUtil. This also
            // clears any image left on a recycled holder.
            if (item.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivCover, item.coverUrl)
            } else {
                ivCover.setImageResource(R.mipmap.ic_app)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history_home, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            onClick?.invoke(item, holder.ivCover)
        }
    }

    override fun getItemCount(): Int = items.size
}
