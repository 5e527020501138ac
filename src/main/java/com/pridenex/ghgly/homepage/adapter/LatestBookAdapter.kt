/*
 * Shows books in a row sized so that two items fit across the screen width, each with a cover,
 * title and update-time label. onCreateViewHolder computes the spacing and item width once, caches
 * them in fields, and gives every new row fixed-width RecyclerView.LayoutParams. onBindViewHolder
 * fills the row, gives the cover a transition name based on its position, and sets the end margin
 * so the last item has none. A tap passes the cover view and the book to the optional listener,
 * and updateData replaces the whole list.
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
import com.pridenex.ghgly.utils.DisplayUtils
import com.pridenex.ghgly.utils.ImageLoadUtil

import kotlin.math.roundToInt

class LatestBookAdapter(
    private var bookList: List<BookItemBean>,
    private val onItemClickListener: ((ImageView, BookItemBean) -> Unit)? = null
) : RecyclerView.Adapter<LatestBookAdapter.ViewHolder>() {

    // item 之间的间距（px）
    private var itemSpacing: Int = 0

    // 单个 item 的宽度（px）
    private var itemWidth: Int = 0

    fun updateData(newList: List<BookItemBean>) {
        bookList = newList
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: ImageView = itemView.findViewById(R.id.iv_cover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvUpdateTime: TextView = itemView.findViewById(R.id.tv_update_time)

        fun bind(book: BookItemBean) {
            // 标题显示（防止为空）
            tvTitle.text = if (book.name.isNotEmpty()) book.name else book.title

            // 模拟随机更新时间（示例）
            val hours = (1..12).random() // 避免 0 小时
            // A new random value is picked on every bind, so the same book can show a different
            // number when its row is scrolled back into view.
            tvUpdateTime.text = "更新于 $hours 小时前"

            // 封面加载
            if (book.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivCover, book.coverUrl)
            } else {
                ivCover.setImageResource(R.mipmap.ic_app)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_latest_book, parent, false)

        // 在 onCreateViewHolder 中设置宽度与间距
        if (itemSpacing == 0) {
            itemSpacing = DisplayUtils.dp2px(parent.context, 12f).toInt()
        }
        if (itemWidth == 0) {
            itemWidth = calculateItemWidth(parent)
        }

        // 确保使用 RecyclerView.LayoutParams 类型
        val layoutParams = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
        layoutParams.marginEnd = itemSpacing
        view.layoutParams = layoutParams

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = bookList[position]
        holder.bind(book)

        // 给封面添加 transitionName，用于 Shared Element 过渡动画
        ViewCompat.setTransitionName(holder.ivCover, "coverTransition_$position")

        // 最后一个 item 不加右边距
        val params = holder.itemView.layoutParams as? RecyclerView.LayoutParams
        // Holders are recycled, so the margin is set again on every bind. Without the else branch,
        // a holder that once showed the last item would keep a zero margin at other positions.
        params?.marginEnd = if (position == itemCount - 1) 0 else itemSpacing
        holder.itemView.layoutParams = params

        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(holder.ivCover, book)
        }
    }

    override fun getItemCount(): Int = bookList.size

    /**
     * 动态计算每个 item 的宽度，使横向显示两个
     */
    private fun calculateItemWidth(parent: ViewGroup): Int {
        // Example: screenWidth 1080, totalPadding 96 and itemSpacing 36 give a visible width of
        // 984. The item width is then (984 − 36) / 2 = 474 px.
        val screenWidth = parent.context.resources.displayMetrics.widthPixels
        val totalPadding = DisplayUtils.dp2px(parent.context, 32f)
        val visibleWidth = screenWidth - totalPadding
        return ((visibleWidth - itemSpacing) / 2f).roundToInt()
    }
}
