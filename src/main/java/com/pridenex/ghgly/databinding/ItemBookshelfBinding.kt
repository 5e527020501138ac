/*
 * Unlike the screen bindings, this one can also inflate its own layout before binding it.
 */
package com.pridenex.ghgly.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pridenex.ghgly.R

/**
 * View binding of item_bookshelf: one field per view that the code reads.
 */
class ItemBookshelfBinding private constructor(val root: View) {
    val ivCover: ImageView = root.findViewById(R.id.ivCover)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val tvStatus: TextView = root.findViewById(R.id.tvStatus)
    val tvProgress: TextView = root.findViewById(R.id.tvProgress)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemBookshelfBinding {
            // Inflates with attachToRoot false and adds the view by hand only when asked, so the
            // returned root is always the row itself. With a null parent, attachToParent has no
            // effect.
            val view = inflater.inflate(R.layout.item_bookshelf, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ItemBookshelfBinding(view)
    }
}
