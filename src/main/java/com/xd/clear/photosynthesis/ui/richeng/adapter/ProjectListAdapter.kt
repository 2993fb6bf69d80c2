/*
 * Lists projects in swipeable rows, each showing the project's icon and colour through drawable
 * levels, its name, a check mark and a recommend tag. A single ViewBinderHelper, created in init
 * and used by every bind, keys each row's swipe state by project id and keeps at most one row
 * open. Rows at adapter positions 0 to 4 are locked against dragging, and later rows can be swiped
 * to reveal delete_layout. Taps on delete_layout and on the check mark go to the child-click
 * listener.
 */
package com.xd.clear.photosynthesis.ui.richeng.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRProjectListBean

class ProjectListAdapter():
    BaseQuickAdapter<MRProjectListBean, BaseViewHolder>(R.layout.item_project_list_layout){

    var binderHelper: ViewBinderHelper? = null
    init {
        addChildClickViewIds(R.id.already_choose)
        addChildClickViewIds(R.id.delete_layout)
        // "binding" is important!!!
        // mutual exclusion for items in the RecyclerView
        binderHelper =  ViewBinderHelper()
        binderHelper!!.setOpenOnlyOne(true)
    }

    override fun convert(helper: BaseViewHolder, item: MRProjectListBean) {
        // Binding by id lets the helper restore a row's open or closed state when the project is
        // bound again.
        binderHelper!!.bind(helper.getView<SwipeRevealLayout>(R.id.swipe), item.getId().toString())
        val image = helper.getView<ImageView>(R.id.project_image)
        val imageBg = helper.getView<ImageView>(R.id.iamge_bg)
        image.drawable.level  =item.iconLevel
        imageBg.drawable.level  = item.iconColorLevel
        helper.setText(R.id.project_name,item.projectName)
        if (item.isCheck){
            helper.setImageResource(R.id.already_choose,R.mipmap.image_projec_sel)
        }else{
            helper.setImageResource(R.id.already_choose,R.mipmap.icon_calendar_not_complate)
        }

        // The recommend tag is hidden only when the name contains 无 and both levels are 0, and
        // every other project shows it.
        if (item.projectName.contains("无") && item.iconLevel == 0 && item.iconColorLevel == 0){
            helper.setGone(R.id.is_recommend,true)
        }else{
            helper.setGone(R.id.is_recommend,false)
        }

        val swipeRevealLayout = helper.getView<SwipeRevealLayout>(R.id.swipe)
        // adapterPosition is 0-based, so the first five rows stay fixed and rows from the sixth
        // onward can be swiped.
        if (helper.adapterPosition >4){
            //未选滑动
            swipeRevealLayout.setLockDrag(false)
            swipeRevealLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener{
                override fun onClosed(view: SwipeRevealLayout?) {

                }

                override fun onOpened(view: SwipeRevealLayout?) {
                }

                override fun onSlide(view: SwipeRevealLayout?, slideOffset: Float) {

                }

            })
        }else{
            // The listener is cleared and drag is locked here, so a recycled view from a swipeable
            // row does not keep either into a fixed row.
            swipeRevealLayout.setSwipeListener(null)
            swipeRevealLayout.setLockDrag(true)
        }
    }
}
