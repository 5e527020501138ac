/*
 * Lists ClassBookItem entries as rows built from the item_class_book layout. VH looks up its four
 * views once, when it is created, and bind fills them from an item on each rebind. The click
 * listener set in onBindViewHolder hands onClick both the tapped item and that row's cover
 * ImageView.
 */
package com.pridenex.ghgly.performance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.ghgly.R
import com.pridenex.ghgly.utils.ImageLoadUtil

class ClassBookAdapter(
    private var items: List<ClassBookItem>,
    private val onClick: (ClassBookItem, ImageView) -> Unit
) : RecyclerView.Adapter<ClassBookAdapter.VH>() {
    /**
     * Swaps in the new list reference rather than copying it, then redraws all rows.
     */
    fun updateData(newItems: List<ClassBookItem>) {
        items = newItems
        notifyDataSetChanged()
    }
    /**
     * The cover view stays public so onBindViewHolder can pass it to the click callback, while the
     * text views stay private to bind.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: ImageView = itemView.findViewById(R.id.iv_cover)
        private val tvUpdate: TextView = itemView.findViewById(R.id.tv_update)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvSub: TextView = itemView.findViewById(R.id.tv_sub)
        fun bind(item: ClassBookItem) {
            tvUpdate.text = item.updateText
            tvTitle.text = item.title
            tvSub.text = item.subText
            // Only an empty string falls back to ic_app, because cover is non-null and needs no
            // null check.
            if (item.cover.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivCover, item.cover)
            } else {
                ivCover.setImageResource(R.mipmap.ic_app)
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_class_book, parent, false)
        return VH(view)
    }
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener { onClick(item, holder.ivCover) }
    }
    override fun getItemCount(): Int = items.size
}
