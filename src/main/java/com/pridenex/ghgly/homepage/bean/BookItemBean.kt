package com.pridenex.ghgly.homepage.bean

/**
 * 书籍（系列）条目
 */
data class BookItemBean(
    val id: String = "",
    var name: String = "",
    val chineseName: String = "",
    val description: String = "",
    var coverUrl: String = "",
    val backgroundUrl: String = "",
    val hasInterest: Boolean = false,
    val categories: List<String> = emptyList(),
    val status: String = "",
    val title: String = "",
    val subtitle: String = "",
    val episodeNo: String = "",
    val excerpt: String = "",
    val intro: String = "",
    val bannerUrl: String = "",
    val viewCount: String = ""
)
