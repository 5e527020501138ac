/*
 * Draws a row of text tabs and tracks which one is selected. bind styles a selected tab with its
 * drawable and white text, and an unselected tab with the other drawable and a fixed color.
 * Tapping a different tab updates selected, rebinds all tabs so the old highlight clears, then
 * reports the new index through onClick.
 */
package com.pridenex.ghgly.performance

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.ghgly.R

class ClassTabAdapter(
    private val tabs: List<String>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<ClassTabAdapter.VH>() {
    /**
     * Index of the highlighted tab, 0 at first. Setting it directly redraws nothing until a notify
     * call.
     */
    var selected = 0
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv: TextView = itemView.findViewById(R.id.tv_tab)
        fun bind(text: String, isSelected: Boolean) {
            tv.text = text
            if (isSelected) {
                tv.background = itemView.context.getDrawable(R.drawable.bg_class_tab_selected)
                tv.setTextColor(Color.WHITE)
            } else {
                tv.background = itemView.context.getDrawable(R.drawable.bg_class_tab_unselected)
                tv.setTextColor(0xFF9CA3AF.toInt())
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_class_tab, parent, false)
        return VH(view)
    }
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(tabs[position], position == selected)
        holder.itemView.setOnClickListener {
            // A tap on the tab that is already selected is ignored, so onClick fires only when the
            // selection actually changes.
            if (selected != position) {
                selected = position
                notifyDataSetChanged()
                onClick(position)
            }
        }
    }
    override fun getItemCount(): Int = tabs.size
}
