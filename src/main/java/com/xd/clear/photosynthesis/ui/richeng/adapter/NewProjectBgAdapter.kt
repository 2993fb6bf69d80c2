/*
 * Shows one colour choice per bean by setting its image drawable's level to iconColorLevel, and
 * shows the already_choose mark only on a bean flagged isSelector.
 */
package com.xd.clear.photosynthesis.ui.richeng.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRProjectSelectorColorBean

class NewProjectBgAdapter ():
    BaseQuickAdapter<MRProjectSelectorColorBean, BaseViewHolder>(R.layout.item_project_selector_bg){

    override fun convert(helper: BaseViewHolder, item: MRProjectSelectorColorBean) {
        helper.getView<ImageView>(R.id.project_image).drawable.level  = item.iconColorLevel
        if (item.isSelector){
            helper.setVisible(R.id.already_choose,true)
        }else{
            // Both branches set visibility explicitly, so a recycled row never keeps the mark from
            // an earlier item.
            helper.setGone(R.id.already_choose,true)
        }
    }
}
