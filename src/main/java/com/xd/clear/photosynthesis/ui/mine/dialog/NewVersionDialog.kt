/*
 * Update prompt built on MRBaseDialog: init fills the version line and notes, wires the update and
 * cancel buttons, and mustUpdate decides whether the dialog can be closed. It takes 80% of the
 * screen width and plays no animations.
 */
package com.xd.clear.photosynthesis.ui.mine.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseDialog

/**
 * Shows a newer version and its notes; "update" opens the download link. A forced update has
 * no cancel button and cannot be dismissed.
 */
class NewVersionDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : MRBaseDialog(context) {

    override fun init() {
        // With mustUpdate, back presses and outside taps are ignored, and the update button leaves
        // the dialog open so the user comes back to it.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_version).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_content).text = versionBody

        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (!mustUpdate) {
                dismiss()
            }
        }

        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        tvCancel.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Returning null makes MRBaseDialog's dismiss close at once.
     */
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale() = 0.8f

    override fun getContentViewId() = R.layout.dialog_new_version

}
