package com.xd.clear.photosynthesis.ui.phonecool

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The cooling screen's progress figure ("20%" ... "100%"); the screen sets its text as each
 * cooling step is done.
 */
class WCNumberAnimTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
