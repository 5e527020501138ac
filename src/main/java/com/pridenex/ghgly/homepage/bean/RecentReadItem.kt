package com.pridenex.ghgly.homepage.bean

/**
 * 最近阅读条目
 */
data class RecentReadItem(
    val isHeader: Boolean,
    val headerTitle: String,
    val seriesId: String,
    val bookName: String,
    val coverUrl: String,
    val description: String,
    val lastReadTime: String,
    val readTimestamp: Long
)
