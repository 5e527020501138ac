/*
 * Holds one book's id, name and cover address as a single value.
 */
package com.pridenex.ghgly.performance

data class BookItemForJump(
    val id: String,
    val name: String,
    val coverUrl: String,
)
