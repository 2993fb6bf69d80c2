package com.xd.clear.photosynthesis.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xd.clear.photosynthesis.utils.ActivityUtil
import com.xd.clear.photosynthesis.utils.StatusBarUtil

/**
 * Base screen: immersive status bar, the layout from setLayoutId, then initView and initData.
 * Each screen is kept on ActivityUtil's stack while it exists.
 */
abstract class MRBaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtil.getInstance().appendActivity(this)
        // Screens draw under the status bar; their top bars add its height via setPaddingSmart.
        StatusBarUtil.immersive(this)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtil.getInstance().removeActivity(this)
    }
}
