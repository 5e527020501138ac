package com.pridenex.ghgly.homepage.bean

/**
 * 首页历史阅览条目
 */
data class HomeHistoryItem(
    val title: String,
    val progress: String,
    val time: String,
    val coverUrl: String,
    val seriesId: String
)
