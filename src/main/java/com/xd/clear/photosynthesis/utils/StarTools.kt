/*
 * Builds the star sign list anew on each call, so a caller may change the returned list without
 * affecting later calls.
 */
package com.xd.clear.photosynthesis.utils

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.StarBean

/**
 * The twelve star signs, Aries first; the stored "star_position" is a 1-based index into this list.
 */
object StarTools {

    /**
     * Each entry holds an icon resource, the sign's name, its date range written two ways, four
     * float values (from 2 to 5 here) and a one-sentence text. A stored 1-based position p maps to
     * getList()[p - 1], so 1 gives Aries and 12 gives Pisces.
     */
    fun getList(): MutableList<StarBean> {
        // Order matters because positions index into it. The list runs from Aries to Pisces, and
        // Capricorn's range wraps from December into January.
        return mutableListOf(
            StarBean(R.mipmap.ic_star_aries, "白羊座", "3月21日-4月19日", "3.21-4.19", 4f, 3f, 3f, 4f,
                "行动力强，适合把拖延的事一口气做完，注意控制冲动消费。"),
            StarBean(R.mipmap.ic_star_taurus, "金牛座", "4月20日-5月20日", "4.20-5.20", 3f, 5f, 3f, 3f,
                "财运不错，稳扎稳打会有回报，饮食上宜清淡。"),
            StarBean(R.mipmap.ic_star_gemini, "双子座", "5月21日-6月21日", "5.21-6.21", 4f, 3f, 4f, 3f,
                "沟通顺畅，适合与朋友交流想法，别同时开太多头。"),
            StarBean(R.mipmap.ic_star_cancer, "巨蟹座", "6月22日-7月22日", "6.22-7.22", 3f, 3f, 5f, 2f,
                "家人与感情带来温暖，工作上多给自己一些耐心。"),
            StarBean(R.mipmap.ic_star_leo, "狮子座", "7月23日-8月22日", "7.23-8.22", 5f, 3f, 4f, 4f,
                "状态饱满，容易得到关注，适合展示自己的成果。"),
            StarBean(R.mipmap.ic_star_virgo, "处女座", "8月23日-9月22日", "8.23-9.22", 3f, 4f, 2f, 5f,
                "细心让你在工作中表现出色，别对自己太苛刻。"),
            StarBean(R.mipmap.ic_star_libra, "天秤座", "9月23日-10月23日", "9.23-10.23", 4f, 3f, 4f, 3f,
                "人缘好，合作顺利，做决定时不要过分犹豫。"),
            StarBean(R.mipmap.ic_star_scorpio, "天蝎座", "10月24日-11月22日", "10.24-11.22", 3f, 4f, 3f, 4f,
                "直觉敏锐，适合深入研究问题，注意休息。"),
            StarBean(R.mipmap.ic_star_sagittarius, "射手座", "11月23日-12月21日", "11.23-12.21", 5f, 2f, 3f, 3f,
                "心情开朗，适合出行或学习新东西，花钱要有计划。"),
            StarBean(R.mipmap.ic_star_capricorn, "摩羯座", "12月22日-1月19日", "12.22-1.19", 3f, 4f, 2f, 5f,
                "踏实努力会被看见，工作进展明显，记得放松心情。"),
            StarBean(R.mipmap.ic_star_aquarius, "水瓶座", "1月20日-2月18日", "1.20-2.18", 4f, 3f, 3f, 4f,
                "灵感不断，适合尝试新方法，与人相处多些包容。"),
            StarBean(R.mipmap.ic_star_pisces, "双鱼座", "2月19日-3月20日", "2.19-3.20", 3f, 3f, 5f, 3f,
                "感情运佳，容易被温柔对待，工作上需要更专注。")
        )
    }
}
