package com.xd.clear.photosynthesis.ui.mulcall

/**
 * The fake call's countdown, posted on EventBus and stored in Config.timerState. Every state but
 * Idle and Finished carries the call it leads to: caller, number, ring (isVoice), vibration and
 * style.
 */
sealed class TimerState {
    /** No countdown. */
    object Idle : TimerState()

    /** Asks the Application to count down from duration seconds. */
    data class Start(val duration: Int, val people: String, val number: String, val isVoice: Boolean, val vibration: Boolean, val style: Int) : TimerState()

    /** A tick of the running countdown: tick seconds are left. */
    data class Running(val tick: Int, val people: String, val number: String, val isVoice: Boolean, val vibration: Boolean, val style: Int) : TimerState()

    /** Asks the Application to stop the countdown with duration seconds left. */
    data class Pause(val duration: Int, val people: String, val number: String, val isVoice: Boolean, val vibration: Boolean, val style: Int) : TimerState()

    /** A stopped countdown that resumes from tick seconds. */
    data class Paused(val tick: Int, val people: String, val number: String, val isVoice: Boolean, val vibration: Boolean, val style: Int) : TimerState()

    /** The countdown reached tick 0 and the call is shown. */
    data class Finish(val tick: Int, val people: String, val number: String, val isVoice: Boolean, val vibration: Boolean, val style: Int) : TimerState()

    /** The finished countdown, once the call screen has been opened. */
    object Finished : TimerState()
}
