/*
 * Holds the views of fragment_color_card, resolved from the given root when bind runs. The
 * companion's @JvmStatic bind is what bindView invokes by reflection, and the private constructor
 * leaves no other way to build it.
 */
package com.pridenex.ghgly.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pridenex.ghgly.R

/**
 * View binding of fragment_color_card: one field per view that the code reads.
 */
class FragmentColorCardBinding private constructor(val root: View) {
    /**
     * Typed as FrameLayout. Each declared type must match the view class the layout uses for that
     * id, or the cast throws ClassCastException inside bind.
     */
    val llUploadArea: FrameLayout = root.findViewById(R.id.ll_upload_area)
    val ivUploadedImage: ImageView = root.findViewById(R.id.iv_uploaded_image)
    val llUploadHint: LinearLayout = root.findViewById(R.id.ll_upload_hint)
    val btnSelectAlbum: TextView = root.findViewById(R.id.btn_select_album)
    val btnTakePhoto: TextView = root.findViewById(R.id.btn_take_photo)
    val feedContainer: FrameLayout = root.findViewById(R.id.feed_container)
    val llMainColors: LinearLayout = root.findViewById(R.id.ll_main_colors)
    val llMainColorsContainer: LinearLayout = root.findViewById(R.id.ll_main_colors_container)
    val llEmptyMainColors: LinearLayout = root.findViewById(R.id.ll_empty_main_colors)
    val tvEmptyMainHint: TextView = root.findViewById(R.id.tv_empty_main_hint)
    val llMoreColors: LinearLayout = root.findViewById(R.id.ll_more_colors)
    /**
     * A LinearLayout, so only LinearLayout methods are reachable through this field.
     */
    val gridMoreColors: LinearLayout = root.findViewById(R.id.grid_more_colors)
    val llEmptyMoreColors: LinearLayout = root.findViewById(R.id.ll_empty_more_colors)
    val tvEmptyMoreHint: TextView = root.findViewById(R.id.tv_empty_more_hint)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentColorCardBinding(view)
    }
}
