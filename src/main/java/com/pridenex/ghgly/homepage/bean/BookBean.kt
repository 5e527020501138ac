/*
 * Holds one chapter or series record whose fields default to empty or zero, so a partial JSON
 * record still builds.
 */
package com.pridenex.ghgly.homepage.bean

import com.pridenex.ghgly.splash.SerialConfig

/**
 * 章节（books/list 的一项），也是 getSeriesById 返回的系列详情
 */
data class BookBean(
    val id: String = "",
    val name: String = "",
    val number: String = "",
    val media: Media = Media(),
    val publisher: String = "",
    val externalId: String = "",
    val summary: String = ""
) {
    data class Media(val pagesCount: Int = 0)

    /**
     * BASE_URL is read on each call, so a later change of server changes the address.
     */
    fun getCoverUrl(): String = "${SerialConfig.BASE_URL}/api/v1/series/$id/thumbnail"
}
