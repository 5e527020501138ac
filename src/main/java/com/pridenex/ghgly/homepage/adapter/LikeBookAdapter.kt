/*
 * Shows books with a cover, title and view-count label, inflating whichever layout is passed as
 * layoutId. That layout must contain iv_cover, tv_title and tv_view_count. bind fills a row and
 * sends the raw view count through formatViewCount. A value already ending in w is kept, a plain
 * number of 10000 or more becomes tenths of w, and empty, "0" or unparseable input becomes a
 * random value from 8.0w to 18.0w. A tap passes the cover view and the book to the optional
 * listener.
 */
package com.pridenex.ghgly.homepage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.pridenex.ghgly.R
import com.pridenex.ghgly.homepage.bean.BookItemBean
import com.pridenex.ghgly.utils.ImageLoadUtil

class LikeBookAdapter(
    private var bookList: List<BookItemBean>,
    private val onItemClickListener: ((ImageView, BookItemBean) -> Unit)? = null,
    private val layoutId: Int = R.layout.item_hot_book
) : RecyclerView.Adapter<LikeBookAdapter.ViewHolder>() {

    fun updateData(newList: List<BookItemBean>) {
        bookList = newList
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: ImageView = itemView.findViewById(R.id.iv_cover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvViewCount: TextView = itemView.findViewById(R.id.tv_view_count)

        fun bind(book: BookItemBean) {
            tvTitle.text = if (book.name.isNotEmpty()) book.name else book.title
            tvViewCount.text = formatViewCount(book.viewCount)
            if (book.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivCover, book.coverUrl)
            } else {
                ivCover.setImageResource(R.mipmap.ic_app)
            }
        }

        /**
         * 将传入的浏览量格式化；若不合法，则随机生成 8.0w~18.0w 之间
         */
        private fun formatViewCount(raw: String): String {
            // The input is trimmed before the checks, so a string of only spaces counts as empty.
            val v = raw.trim()
            if (v.isEmpty() || v == "0") {
                return generateRandomViewCount()
            }
            // 尝试解析纯数字或已带 w 单位的字符串
            val parsed = parseToReadable(v)
            return parsed ?: generateRandomViewCount()
        }

        private fun parseToReadable(input: String): String? {
            val lower = input.lowercase()
            // 已经是带单位的，直接返回
            if (lower.matches(Regex("\\d+(\\.\\d+)?w"))) {
                return lower
            }
            // 纯数字 -> 转 w
            val n = input.toLongOrNull() ?: return null
            // Example: "123456" gives 12.3456 and becomes "12.3w", while "9999" stays "9999".
            // Values below 10000, negatives included, are returned unchanged as digits.
            return if (n >= 10000) String.format("%.1fw", n / 10000f) else n.toString()
        }

        private fun generateRandomViewCount(): String {
            // 生成 8.0w ~ 18.0w 之间的一位小数
            val v = (80..180).random() / 10.0
            return String.format("%.1fw", v)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = bookList[position]
        holder.bind(book)

        // 为封面图设置 transitionName，确保共享动画连贯
        ViewCompat.setTransitionName(holder.ivCover, "coverTransition")

        holder.itemView.setOnClickListener {
            // The book captured here is the one bound at this position, so a tap always reports
            // the item currently shown in the holder.
            onItemClickListener?.invoke(holder.ivCover, book) // 传出封面图供动画
        }
    }

    override fun getItemCount(): Int = bookList.size
}
