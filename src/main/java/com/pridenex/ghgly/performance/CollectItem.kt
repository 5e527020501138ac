package com.pridenex.ghgly.performance

/**
 * 收藏项数据类
 */
data class CollectItem(
    val title: String?,
    val coverUrl: String?,
    val collectTime: String?,
    val updateInfo: String?,
    val id: Int = 0,
    val episodeCount: Int = 0,  // 集数（用于阅读记录）
    val description: String? = "",
    val year: String? = "",
    val status: String? = "",
    val seriesId: String? = ""
)
