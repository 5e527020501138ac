/*
 * Lists chapter entries by their number text and highlights the one whose id equals
 * selectedBookId. The list is fixed at construction, and only the selection changes. A click
 * stores the clicked id, redraws every row so the old highlight clears, and then reports the entry
 * to onChapterClick.
 */
package com.pridenex.ghgly.homepage.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pridenex.ghgly.R
import com.pridenex.ghgly.homepage.bean.BookBean

class ReaderChapterAdapter(
    private val bookSortedList: List<BookBean>,
    private var selectedBookId: String?,
    private val onChapterClick: (BookBean) -> Unit
) : RecyclerView.Adapter<ReaderChapterAdapter.VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chapter_reader, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = bookSortedList[position]
        holder.title.text = item.number

        // A row is highlighted only when its id equals the stored selection, and at most the
        // matching rows change color.
        val isSelected = item.id == selectedBookId
        holder.title.isSelected = isSelected
        // 0xFF222222 exceeds Int range, so Kotlin reads it as a Long. toInt keeps the ARGB bits as
        // the Int color for opaque dark grey.
        holder.title.setTextColor(if (isSelected) Color.WHITE else 0xFF222222.toInt())

        holder.itemView.setOnClickListener {
            // The id is stored before the redraw so that rebinding sees the new selection. The
            // callback runs after the redraw is requested.
            selectedBookId = item.id
            notifyDataSetChanged()
            onChapterClick(item)
        }
    }

    override fun getItemCount(): Int = bookSortedList.size

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_chapter_title)
    }
}
