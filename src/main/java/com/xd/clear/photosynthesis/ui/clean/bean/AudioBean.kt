package com.xd.clear.photosynthesis.ui.clean.bean

/**
 * An audio file found in MediaStore, with its selection state in the audio list.
 */
class AudioBean(
    val name: String?,
    val path: String?,
    val size: Long,
) {
    var isSelect = false
}
