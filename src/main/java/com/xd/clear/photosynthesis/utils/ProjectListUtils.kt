package com.xd.clear.photosynthesis.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xd.clear.photosynthesis.bean.MRProjectListBean

/**
 * The user's own projects, kept as JSON in SPUtils: ten at most, the oldest dropped first.
 */
object ProjectListUtils {
    private const val KEY = "project_history"
    private const val MAX = 10

    fun getHistoryList(): MutableList<MRProjectListBean> {
        val json = SPUtils.getInstance().getString(KEY)
        if (json.isEmpty()) return ArrayList()
        return Gson().fromJson(json, object : TypeToken<MutableList<MRProjectListBean>>() {}.type)
    }

    fun insertHistory(bean: MRProjectListBean) {
        val list = getHistoryList()
        list.add(bean)
        while (list.size > MAX) list.removeAt(0)
        save(list)
    }

    /** Removes the stored project with the bean's id (its creation time). */
    fun deleteHistory(bean: MRProjectListBean) {
        val list = getHistoryList()
        list.removeAll { it.id == bean.id }
        save(list)
    }

    private fun save(list: List<MRProjectListBean>) = SPUtils.getInstance().put(KEY, Gson().toJson(list))
}
