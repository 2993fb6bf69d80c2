/*
 * Carries one selectable list entry: a display name, a path, a size, an optional icon and a type
 * code.
 */
package com.xd.clear.photosynthesis.ui.clean.bean

import android.graphics.drawable.Drawable

data class CustomItemData(
    var name: String?=null,
    val path: String?=null,
    val size: Long =0,
    var isSelect: Boolean=false,
    val drawable: Drawable ?=null,
    val type: Int=0,
)
