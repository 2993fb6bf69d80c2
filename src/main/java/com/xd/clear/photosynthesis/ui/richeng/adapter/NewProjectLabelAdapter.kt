/*
 * Draws one project label per bean by setting two drawable levels, iconLevel on the project image
 * and iconColorLevel on the text icon; the drawable resources decide what each level looks like.
 */
package com.xd.clear.photosynthesis.ui.richeng.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRProjectListBean

class NewProjectLabelAdapter ():
    BaseQuickAdapter<MRProjectListBean, BaseViewHolder>(R.layout.item_project_label){

    override fun convert(helper: BaseViewHolder, item: MRProjectListBean) {
        helper.getView<ImageView>(R.id.project_image).drawable.level  = item.iconLevel
        helper.getView<ImageView>(R.id.project_text_icon).drawable.level  = item.iconColorLevel
    }

}
