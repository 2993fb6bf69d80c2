/*
 * Collects user feedback and submits it through FeedbackViewModel. A radio group sets the numeric
 * feedbackType and highlights the chosen option, and two text fields hold the content and a phone
 * number. The commit button checks the phone number, requires non-blank content, builds an
 * MRFeedbackBean and hands it to the view model. startObserve listens to feedbackResult, toasts
 * the returned string and closes the screen. A contact dialog, created once and reused, lets the
 * user copy a fixed text to the clipboard.
 */
package com.xd.clear.photosynthesis.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRFeedbackBean
import com.xd.clear.photosynthesis.ui.base.MRBaseVMActivity
import com.xd.clear.photosynthesis.utils.AppUtils
import com.xd.clear.photosynthesis.utils.DeviceUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.utils.StringUtils
import com.xd.clear.photosynthesis.utils.ToastUtils
import com.xd.clear.photosynthesis.vm.FeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.regex.Pattern

/**
 * des：反馈
 */

class FeedbackActivityMR : MRBaseVMActivity<FeedbackViewModel>() {

    /**
     * Created on the first showContact call and reused on later calls; its content is set again
     * each time it is shown.
     */
    private var mDialog: Dialog? = null

    /**
     * Type code sent in the bean. It starts at 1, the same value the rb_jy branch sets, so
     * submitting without touching the group sends 1.
     */
    var feedbackType = 1

    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initData() {
    }
    var isNight = false
    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<ConstraintLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rlTop)
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        //意见限制长度
        val etIdea = findViewById<EditText>(R.id.et_idea)
        etIdea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Checks the whole field length rather than count, so the toast repeats on every
                // change while the text is 200 characters or longer, even when deleting from 250
                // to 249. This listener only warns and does not trim the text.
                if (etIdea.text.length >= 200) {
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        //手机号码
        val etPhone = findViewById<EditText>(R.id.et_phone)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        //问题类型改变
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Mapping is rb_jy to 1, rb_gz to 2, rb_ts to 3 and rb_qt to 99. Each branch
                // colours the checked button feedback_selected and the other three
                // feedback_normal, so only one option looks highlighted.
                R.id.rb_jy -> {
                    feedbackType = 1
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_selected))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_normal))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_normal))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_normal))
                }
                R.id.rb_ts -> {
                    feedbackType = 3
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_normal))
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_normal))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_selected))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_normal))
                }
                R.id.rb_gz -> {
                    feedbackType = 2
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_normal))
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_normal))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_selected))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_normal))
                }
                R.id.rb_qt -> {
                    feedbackType = 99
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_selected))
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_normal))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_normal))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_normal))
                }
            }
        }
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        //提交反馈
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            // The phone number must be exactly 11 characters and match isMobileNO; "13912345678"
            // passes, while "12345678901" fails because its second digit is 2.
            if (phone.length == 11 && isMobileNO(phone)) {
                val idea = findViewById<EditText>(R.id.et_idea).text.toString()
                // The trim lambda strips leading and trailing characters up to and including the
                // space character, so content made only of spaces or control characters counts as
                // empty and is rejected.
                if (!StringUtils.isEmpty(idea.trim { it <= ' ' }) && !StringUtils.isEmpty(phone.trim { it <= ' ' })) {
                    if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11) {
                        val bean = MRFeedbackBean()
                        bean.appSource = "ghql"//来源
                        bean.appVersion = AppUtils.getAppVersionName()//版本号
                        bean.deviceId = DeviceUtils.getUniqueDeviceId()//设备唯一id
                        // The trimmed content is stored, so surrounding blanks are never
                        // submitted.
                        bean.content = idea.trim { it <= ' ' }//反馈内容
                        bean.contactInformation = phone.trim { it <= ' ' }//手机号
                        bean.feedbackType = feedbackType//问题类型
                        // No result is handled here; the reply arrives through feedbackResult,
                        // which startObserve observes.
                        mViewModel.getFeedback(bean)
                    } else {
                        ToastUtils.showShort("反馈内容或者联系人不能为空")
                    }
                } else {
                    ToastUtils.showShort("反馈内容或者联系人不能为空")
                }
            } else {
                ToastUtils.showShort("请输入正确的手机号码")
            }
        }
        //联系客服
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            showContact()
        }
    }

    //判断是否是手机号码
    fun isMobileNO(mobile: String): Boolean {
        try {
            // Anchored pattern: a leading 1, a second digit from 3 to 9, then nine more digits,
            // for exactly 11 digits. Spaces, a "+" or a country prefix make the match fail.
            val regex = "^1[3-9]\\d{9}\$"
            val pattern = Pattern.compile(regex)
            return pattern.matcher(mobile).matches()
        } catch (e: Exception) {
            // Any exception during compile or match is reported as an invalid number.
            return false
        }
    }


    private fun showContact() {
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.ContactDialog)
        }
        //设置内容
        mDialog!!.setContentView(R.layout.dialog_contact)
        //关闭
        mDialog!!.findViewById<View>(R.id.iv_close).setOnClickListener {
            mDialog!!.dismiss()
        }

        mDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener {
            val clipboard =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies a fixed text to the system clipboard as plain text with the label "Label".
            val clip = ClipData.newPlainText("Label", "123456789")
            clipboard.setPrimaryClip(clip)
            // The toast is shown with the application context rather than the activity.
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }

        // Lets a tap outside the dialog dismiss it, in addition to the close icon.
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }

    /**
     * 注册liveData
     */
    override fun startObserve() {
        // The observer is tied to this activity's lifecycle. Every emitted string is toasted and
        // then closes the screen, whatever the text says.
        mViewModel.feedbackResult.observe(this, Observer<String> { result ->
            ToastUtils.showShort(result)
            finish()
        })
    }

    /**
     * 返回ViewModel
     */
    override fun initVM(): FeedbackViewModel {
        // Resolves FeedbackViewModel through Koin with no qualifier and no parameters.
        return getViewModel(qualifier = null, clazz = FeedbackViewModel::class, parameters = null)
    }


}
