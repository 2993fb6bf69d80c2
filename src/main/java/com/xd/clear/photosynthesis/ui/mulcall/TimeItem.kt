/*
 * Mutable holder for one selectable time value and its checked flag.
 */
package com.xd.clear.photosynthesis.ui.mulcall

class TimeItem (var  time: Int, var isCheck: Boolean)
