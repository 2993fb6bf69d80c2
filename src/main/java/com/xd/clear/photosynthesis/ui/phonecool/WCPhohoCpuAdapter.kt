/*
 * Binds each WCPhoneCpuScanBean to a row of the wc_itempohocpucell layout. It sets the title from
 * content and shows one status view: tv_wait while isComplate is false, tv_check once it is true,
 * with the other view set to gone.
 */
package com.xd.clear.photosynthesis.ui.phonecool

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R

class WCPhohoCpuAdapter(val mcontext: Context) : BaseQuickAdapter<WCPhoneCpuScanBean, BaseViewHolder>(R.layout.wc_itempohocpucell) {
    override fun convert(holder: BaseViewHolder, item: WCPhoneCpuScanBean) {
        holder.setText(R.id.tv_title,item.content)
        if (!item.isComplate){
            holder.setVisible(R.id.tv_wait,true)
            holder.setGone(R.id.tv_check,true)
        }else{
            holder.setGone(R.id.tv_wait,true)
            holder.setVisible(R.id.tv_check,true)
        }
    }

}
