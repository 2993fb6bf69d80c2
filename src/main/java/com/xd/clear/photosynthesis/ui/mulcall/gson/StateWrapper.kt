/*
 * Wraps one TimerState in an object whose only property is state.
 */
package com.xd.clear.photosynthesis.ui.mulcall.gson

import com.xd.clear.photosynthesis.ui.mulcall.TimerState

data class StateWrapper(val state: TimerState)
