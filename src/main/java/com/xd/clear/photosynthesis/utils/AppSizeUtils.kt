package com.xd.clear.photosynthesis.utils

object AppSizeUtils {

    /**
     * True when the server version is newer than the local one, compared number by number
     * ("1.2.10" is newer than "1.2.9"; a missing part counts as 0).
     */
    @JvmStatic
    fun isUpdata(localVersion: String, serverVersion: String): Boolean {
        val local = localVersion.split(".")
        val server = serverVersion.split(".")
        for (i in 0 until maxOf(local.size, server.size)) {
            val l = local.getOrNull(i)?.toIntOrNull() ?: 0
            val s = server.getOrNull(i)?.toIntOrNull() ?: 0
            if (s != l) {
                return s > l
            }
        }
        return false
    }
}
