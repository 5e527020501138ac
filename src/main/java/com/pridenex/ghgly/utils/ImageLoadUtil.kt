package com.pridenex.ghgly.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.pridenex.ghgly.R

object ImageLoadUtil {
    // The app icon shows while loading and when the load fails.
    fun showImgWithDefault(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).placeholder(R.mipmap.ic_app).error(R.mipmap.ic_app).into(imageView)
    }
}
