/*
 * Shows bookshelf entries in a RecyclerView, one inflated ItemBookshelfBinding row per
 * BookShelfItem. The adapter reads from the mutable list it was given, and updateData clears and
 * refills that same list object before redrawing every row. Each bound row passes taps to
 * onItemClick with its own item.
 */
package com.pridenex.ghgly.performance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.ghgly.R
import com.pridenex.ghgly.databinding.ItemBookshelfBinding
import com.pridenex.ghgly.utils.ImageLoadUtil

class BookShelfAdapter(
    private val items: MutableList<BookShelfItem>,
    private val onItemClick: (BookShelfItem) -> Unit
) : RecyclerView.Adapter<BookShelfAdapter.BookShelfViewHolder>() {

    class BookShelfViewHolder(val binding: ItemBookshelfBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookShelfViewHolder {
        val binding = ItemBookshelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookShelfViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BookShelfViewHolder, position: Int) {
        val item = items[position]
        holder.binding.run {
            // A null address and an empty one both use the bundled placeholder icon instead of a
            // network load.
            if (item.coverUrl.isNullOrEmpty()) {
                ivCover.setImageResource(R.mipmap.icon_about)
            } else {
                ImageLoadUtil.showImgWithDefault(ivCover, item.coverUrl)
            }
            tvTitle.text = item.title
            // Every row gets this same fixed status text, and nothing in BookShelfItem changes it.
            tvStatus.text = "已完结"
            tvProgress.text = item.progressText
            root.setOnClickListener { onItemClick(item) }
        }
    }

    override fun getItemCount(): Int = items.size

    fun updateData(newItems: List<BookShelfItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
