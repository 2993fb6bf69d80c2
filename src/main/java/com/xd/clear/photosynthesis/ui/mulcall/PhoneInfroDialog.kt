/*
 * Collects a caller name (type 0) or a caller number (type 1) in one field, strips spaces while
 * the user types, and on confirm passes the non-empty text to the registered listener before
 * closing. Type 0 gets a text keyboard capped at 8 characters, type 1 a number keyboard capped at
 * 11. Confirm and cancel both dismiss, and without setSureListener the text goes nowhere.
 */
package com.xd.clear.photosynthesis.ui.mulcall

import android.animation.AnimatorSet
import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseDialog
import com.xd.clear.photosynthesis.utils.ObjectUtils
import com.xd.clear.photosynthesis.utils.ToastUtils

class PhoneInfroDialog(private val activity: Activity, private val type: Int = 0) :
    MRBaseDialog(activity) {

    private var mLinstener: Linstener? = null

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun init() {
        val tv_input = findViewById<TextView>(R.id.tv_input)
        val et_name = findViewById<EditText>(R.id.et_name)
        val tv_sure = findViewById<TextView>(R.id.tv_sure)
        val tv_cancel = findViewById<TextView>(R.id.tv_cancel)
        if (type == 0) {
            tv_input.text = "来电人"
            et_name.hint = "请输入来电人"
            // Assigning filters replaces any filters declared in the layout, so the length cap is
            // the only filter on the field.
            et_name.filters = arrayOf(InputFilter.LengthFilter(8))
            et_name.inputType = InputType.TYPE_CLASS_TEXT
        } else if (type == 1) {
            tv_input.text = "来电号码"
            et_name.hint = "请输入来电号码"
            et_name.filters = arrayOf(InputFilter.LengthFilter(11))
            et_name.inputType = InputType.TYPE_CLASS_NUMBER
        }
        et_name?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            }

            // A space typed or pasted anywhere is removed by splitting on spaces and joining the
            // pieces, so "ab c" becomes "abc"; setText re-enters this watcher, but the rebuilt
            // text has no space, so it stops after one pass.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.toString().contains(" ")) {
                    val withoutSpaces = s.toString()?.split(" ")!!.let {
                        val buffer = StringBuffer()
                        for (i in 0 ..it.size - 1) {
                            buffer.append(it[i])
                        }
                        buffer.toString()
                    }
                    et_name?.setText(withoutSpaces)
                    // The caret goes back to start, where the edit began: typing a space after
                    // "ab" gives start 2, and the caret ends after "ab".
                    et_name?.setSelection(start)
                }

            }

        })
        tv_sure.setOnClickListener {
            // Only types 0 and 1 block an empty entry with a toast; for any other type the empty
            // string still reaches onSure.
            if (ObjectUtils.isEmpty(et_name.text.toString())) {
                if (type == 0) {
                    ToastUtils.showShort("请输入来电人!")
                    return@setOnClickListener
                } else if (type == 1) {
                    ToastUtils.showShort("请输入来电号码!")
                    return@setOnClickListener
                }
            }
            mLinstener?.onSure(et_name.text.toString())
            dismiss()
        }
        tv_cancel.setOnClickListener {

            dismiss()
        }
    }

    fun setSureListener(linstener: Linstener?) {
        mLinstener = linstener
    }

    override val contentViewId: Int
        get() = R.layout.dialog_phone

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    //监听
    interface Linstener {
        fun onSure(content: String)
    }

    /**
     * Returning "" drops a source equal to a single space, while null keeps the input as typed, so
     * longer pasted text containing spaces passes through.
     */
    class SpaceFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            return if (source == " ") {
                ""
            } else null
        }
    }
}
