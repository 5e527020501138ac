/*
 * Shows a ranked list of books. Each row has a rank, a title, a status label, a rating and a
 * cover. The rank comes only from the row's adapter position, so the order of the list handed to
 * the adapter is the ranking shown. The status and rating are fixed strings and do not come from
 * the book data. updateData replaces the list and redraws all rows.
 */
package com.pridenex.ghgly.homepage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pridenex.ghgly.R
import com.pridenex.ghgly.homepage.bean.BookItemBean
import com.pridenex.ghgly.utils.ImageLoadUtil

/**
 * The book list is mutable so that updateData can swap it. The click listener is optional, and
 * when it is null a click has no effect.
 */
class RankingAdapter(
    private var bookList: List<BookItemBean>,
    private val onItemClickListener: ((BookItemBean) -> Unit)? = null
) : RecyclerView.Adapter<RankingAdapter.RankingViewHolder>() {

    // 预设标签列表
    private val tagList = listOf(
        "奇幻冒险",
        "热血战斗",
        "校园青春",
        "恋爱日常",
        "科幻未来",
        "悬疑推理",
        "古风仙侠",
        "都市生活",
        "魔法世界",
        "异世界",
        "治愈系",
        "搞笑日常"
    )

    /**
     * Replaces the whole list. notifyDataSetChanged rebinds every row, so every rank is recomputed
     * from the new positions.
     */
    fun updateData(newList: List<BookItemBean>) {
        bookList = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ranking, parent, false)
        return RankingViewHolder(view)
    }

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        val book = bookList[position]
        // 排名：位置 + 1（从1开始）
        val rank = position + 1
        // Index 0 shows "1" and index 9 shows "10". No rank is stored on the book itself.
        holder.bind(book, rank)
        // The listener is reassigned on each bind so that a recycled holder reports the book at
        // its current position.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(book)
        }
    }

    override fun getItemCount(): Int = bookList.size

    // 排行 ViewHolder
    class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once when the holder is created and are reused on every later
         * bind.
         */
        private val tvRankNumber: TextView = itemView.findViewById(R.id.tv_rank_number)
        private val ivBookCover: ImageView = itemView.findViewById(R.id.iv_book_cover)
        private val tvBookTitle: TextView = itemView.findViewById(R.id.tv_book_title)
        private val tvBookTag: TextView = itemView.findViewById(R.id.tv_book_tag)
        private val tvRating: TextView = itemView.findViewById(R.id.tv_rating)

        fun bind(book: BookItemBean, rank: Int) {
            // 1. 设置排名
            tvRankNumber.text = rank.toString()

            // 2. 设置书名（优先用 name，空则用 title）
            tvBookTitle.text = if (book.name.isNotEmpty()) book.name else book.title

            // 3. 设置状态（固定值）
            tvBookTag.text = "已完结"

            // 4. 设置评分（固定 9.8 分）
            tvRating.text = "9.8"

            // 5. 加载封面图片
            if (book.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivBookCover,book.coverUrl)
            } else {
                // 加载默认图片
                ivBookCover.setImageResource(R.mipmap.ic_app)
            }
        }
    }
}
