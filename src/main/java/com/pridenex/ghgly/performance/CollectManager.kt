/*
 * Keeps the user's collected items as one JSON array of CollectItem in private SharedPreferences,
 * reached through a single lazily created instance. Every public operation reads the whole list
 * through getCollectList, changes a mutable copy and writes the whole list back through
 * saveCollectList, so nothing is cached between calls. Adding treats an item as a duplicate by
 * seriesId, or by title for stored items that have no seriesId. Removal and lookup match by title
 * only, and progress updates match by seriesId first, then by title.
 */
package com.pridenex.ghgly.performance

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pridenex.ghgly.homepage.bean.AnimeItem
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 收藏管理器
 */
class CollectManager private constructor(context: Context) {

    companion object {
        private const val PREF_NAME = "collect_prefs"
        private const val KEY_COLLECT_LIST = "collect_list"

        @Volatile
        private var INSTANCE: CollectManager? = null

        /**
         * Double-checked locking over the volatile field builds at most one instance; keeping the
         * application context avoids holding on to an Activity.
         */
        fun getInstance(context: Context): CollectManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: CollectManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * 添加收藏
     */
    fun addCollect(
        animeItem: AnimeItem,
        description: String = "",
        year: String = "",
        status: String = "",
        seriesId: String = ""
    ): Boolean {
        val collectList = getCollectList().toMutableList()

        // 使用 seriesId 作为稳定的唯一标识符
        // 如果 seriesId 为空（旧数据），则使用 title 作为fallback
        val isDuplicate = collectList.any { item ->
            when {
                // 收藏项有 seriesId，比较 seriesId
                !item.seriesId.isNullOrEmpty() -> {
                    // The stored seriesId is compared with the argument as given, so a call with
                    // an empty seriesId never matches a stored item that has one.
                    item.seriesId == seriesId
                }
                // 收藏项没有 seriesId，比较 title
                else -> {
                    item.title == animeItem.title
                }
            }
        }

        if (isDuplicate) {
            return false // 已经收藏过了
        }

        val collectItem = CollectItem(
            title = animeItem.title,
            coverUrl = animeItem.thumbnail ?: "",
            collectTime = getCurrentDate(),
            updateInfo = if (animeItem.episodeCount > 0) "更新至 ${animeItem.episodeCount} 集" else "",
            id = animeItem.id,
            episodeCount = animeItem.episodeCount,
            description = description,
            year = year,
            status = status,
            seriesId = seriesId
        )

        // Index 0 keeps the newest collection first in the saved order.
        collectList.add(0, collectItem) // 添加到开头
        saveCollectList(collectList)
        return true
    }

    /**
     * 移除收藏
     */
    fun removeCollect(animeTitle: String): Boolean {
        val collectList = getCollectList().toMutableList()
        // Removes every entry with this title, including repeated titles, and writes only when
        // something was removed.
        val removed = collectList.removeAll { it.title == animeTitle }

        if (removed) {
            saveCollectList(collectList)
        }

        return removed
    }

    /**
     * 检查是否已收藏
     */
    fun isCollected(animeTitle: String): Boolean {
        return getCollectList().any { it.title == animeTitle }
    }

    /**
     * 获取收藏列表
     */
    fun getCollectList(): List<CollectItem> {
        // A missing key defaults to an empty JSON array, and unparseable JSON also yields an empty
        // list instead of an exception.
        val jsonString = sharedPreferences.getString(KEY_COLLECT_LIST, "[]")
        val type = object : TypeToken<List<CollectItem>>() {}.type

        return try {
            gson.fromJson<List<CollectItem>>(jsonString, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * 更新阅读进度
     * 通过 seriesId/title 匹配收藏项，将 updateInfo 更新为“阅读至 第N话”
     */
    @Throws(IOException::class)
    fun updateReadingProgress(seriesId: String?, title: String?, chapterNumber: String?) {
        // At least one key is needed to find an item.
        if (seriesId.isNullOrEmpty() && title.isNullOrEmpty()) return

        val collectList = getCollectList().toMutableList()
        val index = collectList.indexOfFirst { item ->
            when {
                // When a seriesId is given, the title is ignored, even if no seriesId matches.
                !seriesId.isNullOrEmpty() -> item.seriesId == seriesId
                !title.isNullOrEmpty() -> item.title == title
                else -> false
            }
        }
        if (index == -1) return

        val old = collectList[index]

        // 解析章节号 -> “N”
        val normalizedNum = chapterNumber?.trim().orEmpty()
        // Example: " 第12话 " gives digits "12", so the text becomes "阅读至 第12话". "序章" has no digits,
        // so the raw text is used. Null or blank input keeps the old updateInfo. Digit strings too
        // large for an Int also fall back to the raw text.
        val digitsOnly = normalizedNum.filter { it.isDigit() }
        val parsedNumInt = digitsOnly.toIntOrNull()
        val displayChapterNum = when {
            parsedNumInt != null -> parsedNumInt.toString()
            normalizedNum.isNotEmpty() -> normalizedNum // 兜底直接用原值
            else -> null
        }

        val newUpdateInfo = if (displayChapterNum != null) "阅读至 第${displayChapterNum}话" else old.updateInfo

        // 同时将 episodeCount 更新为当前阅读章节数（若缺失或更小则提升为当前值）
        val newEpisodeCount = maxOf(old.episodeCount, parsedNumInt ?: 0)

        val updated = old.copy(
            updateInfo = newUpdateInfo,
            episodeCount = newEpisodeCount
        )

        collectList[index] = updated
        saveCollectList(collectList)
    }

    private fun saveCollectList(list: List<CollectItem>) {
        val jsonString = gson.toJson(list)
        // apply commits to disk asynchronously, but the in-memory preferences update at once, so
        // the next read sees the new list.
        sharedPreferences.edit()
            .putString(KEY_COLLECT_LIST, jsonString)
            .apply()
    }

    private fun getCurrentDate(): String {
        // Only the date is stored, formatted with the device's default locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(Date())
    }
}
