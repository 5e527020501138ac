/*
 * Binds a banner page. The title falls back from name to title, the image falls back from the
 * cover to the app icon, and a tap passes both the image view and the book to onItemClick.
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
 * Banner pages. The pager keeps moving +1, so the count is open-ended and each position is folded
 * back onto a book by modulo, as HomePageFragment's indicator does.
 */
class BannerViewPagerAdapter(
    private val bookList: List<BookItemBean>,
    private val onItemClick: (ImageView, BookItemBean) -> Unit
) : RecyclerView.Adapter<BannerViewPagerAdapter.VH>() {

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bannerImage: ImageView = itemView.findViewById(R.id.bannerImage)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Example: with 3 books, position 7 shows book 1, because 7 % 3 is 1.
        val book = bookList[position % bookList.size]
        holder.tvTitle.text = book.name.ifEmpty { book.title }
        if (book.coverUrl.isNotEmpty()) {
            ImageLoadUtil.showImgWithDefault(holder.bannerImage, book.coverUrl)
        } else {
            // Views are recycled, so the empty-cover case must set an image too, or the previous
            // book's cover would stay.
            holder.bannerImage.setImageResource(R.mipmap.ic_app)
        }
        holder.itemView.setOnClickListener { onItemClick(holder.bannerImage, book) }
    }

    /**
     * An empty list gives 0, so the modulo in onBindViewHolder never divides by zero.
     */
    override fun getItemCount(): Int = if (bookList.isEmpty()) 0 else Int.MAX_VALUE
}
