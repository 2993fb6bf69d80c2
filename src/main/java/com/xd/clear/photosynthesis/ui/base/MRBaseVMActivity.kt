package com.xd.clear.photosynthesis.ui.base

import android.os.Bundle
import com.xd.clear.photosynthesis.vm.base.BaseViewModel

/**
 * A base screen with a view model: initVM supplies it before the views are set up, and
 * startObserve registers the LiveData observers after them.
 */
abstract class MRBaseVMActivity<VM : BaseViewModel> : MRBaseActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }
}
