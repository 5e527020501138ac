/*
 * Shows recently read books as cards with a name, a description joined with the last-read time,
 * and a cover. The adapter is typed with the generic ViewHolder and defines header and item
 * constants. However, getItemViewType returns TYPE_ITEM for every position and onCreateViewHolder
 * builds an ItemViewHolder whatever viewType it gets, so every row is a book card. updateData
 * swaps the whole list.
 */
package com.pridenex.ghgly.homepage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pridenex.ghgly.R
import com.pridenex.ghgly.homepage.bean.RecentReadItem
import com.pridenex.ghgly.utils.ImageLoadUtil

class RecentReadAdapter(
    private var itemList: List<RecentReadItem>,
    private val onItemClickListener: ((RecentReadItem) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * Replaces the whole list and rebinds every row.
     */
    fun updateData(newList: List<RecentReadItem>) {
        itemList = newList
        notifyDataSetChanged()
    }

    /**
     * The viewType is ignored, and the same card layout is inflated every time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recent_read, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is read before the holder type check, so the position must be within the
        // current list.
        val item = itemList[position]
        // Since only ItemViewHolder instances are created, this check passes for every row.
        if (holder is ItemViewHolder) {
            holder.bind(item)
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    // 书籍卡片 ViewHolder
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivBookCover: ImageView = itemView.findViewById(R.id.iv_book_cover)
        private val tvBookTitle: TextView = itemView.findViewById(R.id.tv_book_title)
        private val tvBookDesc: TextView = itemView.findViewById(R.id.tv_book_desc)
        private val layoutBookCard: View = itemView.findViewById(R.id.layout_book_card)

        fun bind(item: RecentReadItem) {
            // The card is made visible on every bind so that a recycled holder is shown whatever
            // visibility it was left with.
            layoutBookCard.visibility = View.VISIBLE

            tvBookTitle.text = item.bookName
            val desc = item.description

            // A description "第3章" with time "2小时前" gives "第3章 - 2小时前". An empty description shows
            // only the time, with no stray separator.
            tvBookDesc.text = if (desc.isNotEmpty()) {
                "$desc - ${item.lastReadTime}"
            } else {
                item.lastReadTime
            }

            // An empty cover URL skips the loader and shows the app icon, so a recycled row never
            // keeps the previous book's cover.
            if (item.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivBookCover, item.coverUrl)
            } else {
                ivBookCover.setImageResource(R.mipmap.ic_app)
            }
        }
    }
}
