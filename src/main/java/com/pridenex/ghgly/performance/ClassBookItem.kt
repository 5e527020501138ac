/*
 * Plain value for one category book row, where every field is non-null.
 */
package com.pridenex.ghgly.performance

data class ClassBookItem(
    val id: String,
    val title: String,
    val cover: String,
    val updateText: String,
    val subText: String
)
