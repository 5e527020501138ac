/*
 * Sets a recommended book's name and refreshes only its row, skipping the refresh when indexOf
 * finds no match.
 */
package com.pridenex.ghgly.homepage

import com.pridenex.ghgly.homepage.bean.BookItemBean

/**
 * UI 更新，封装接口返回的书籍名称赋值逻辑 → UI 更新
 */
fun ComicDetailActivity.recommendDetailUpdate(book: BookItemBean, name: String) {
    book.name = name
    val idx = recommendBooks.indexOf(book)
    if (idx >= 0) recommendAdapter.notifyItemChanged(idx)
}
