/*
 * Plain value for one shelf row, where the cover address and series id may be null.
 */
package com.pridenex.ghgly.performance

data class BookShelfItem(
    val title: String,
    val coverUrl: String?,
    val progressText: String,
    val seriesId: String?
)
