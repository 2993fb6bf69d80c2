package app.ui.helper

import com.xd.clear.photosynthesis.utils.MmkvUtil

/**
 * Figures shared by the clean screens: the junk size in MB that home rolls and the rubbish and
 * WeChat screens show, the speed-up figure that home rolls and the speed screen spends, and the
 * protect switch of the settings screen, which is stored.
 */
class FFAC private constructor() {
    var size = 0.0
    var speed = 0
    var protectEnabled: Boolean
        get() = MmkvUtil.getBoolean("protect_enabled")
        set(value) {
            MmkvUtil.set("protect_enabled", value)
        }

    companion object {
        private val instance = FFAC()

        @JvmStatic
        fun getInstance(): FFAC = instance
    }
}
