package com.pridenex.ghgly.homepage.bean

/**
 * 收藏时使用的作品信息，thumbnail 为封面地址
 */
data class AnimeItem(
    val id: Int,
    val title: String,
    val duration: Int,
    val thumbnail: String,
    val category: Int,
    val subtitle: Boolean,
    val followCount: Int,
    val episodeCount: Int = 0
)
