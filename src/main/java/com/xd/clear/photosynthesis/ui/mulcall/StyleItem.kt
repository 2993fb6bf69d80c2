/*
 * Mutable holder pairing a style value and resource with a checked flag.
 */
package com.xd.clear.photosynthesis.ui.mulcall

class StyleItem (var style: Int,var resource: Int, var isCheck: Boolean)
