/*
 * Declares a class with no members; the key constants are top-level declarations in MMkvKeyKt.
 */
package com.xd.clear.photosynthesis.ui.clean.utils

class MMkvKey
