/*
 * Shows album pictures loaded with Glide, each with a chosen or not-chosen marker taken from the
 * bean's flag. The three update methods change those flags in data and then refresh the list,
 * giving select-all, toggling of one picture, and single choice.
 */
package com.xd.clear.photosynthesis.ui.richeng.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRPhotoAlbumBean

class DDZmChoosePictureAdapter (var  mcontext: Context):
    BaseQuickAdapter<MRPhotoAlbumBean, BaseViewHolder>(R.layout.item_choose_picture_layout){
    init {
        addChildClickViewIds(R.id.image_choose)
    }


    /**
     * 全部选中
     */
    fun updateAllItems(isChoose:Boolean){
        // Every bean gets the same state, and then the whole list is redrawn because any row may
        // have changed.
        for (i in 0 until data.size){
            data[i].isChoose = isChoose
        }
        notifyDataSetChanged()
    }

    /**
     * 更新
     */
    fun updateItems(position: Int){
        data[position].setChoose(!data[position].isChoose())
        notifyItemChanged(position)
    }

    fun updateSingleItems(position: Int){
        for (i in 0 until data.size){
            data[i].setChoose(false)
        }
        // All flags were just cleared, so this toggle always ends true: calling with 4 while 2 is
        // chosen leaves only 4 chosen, and calling it again on 4 keeps 4 chosen.
        data[position].setChoose(!data[position].isChoose())
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder, item: MRPhotoAlbumBean) {
        //显示选择
        val ivImage = helper.getView<ImageView>(R.id.image)
        Glide.with(mcontext).load(item.path).into(ivImage)
        if (item.isChoose()){
            helper.setImageResource(R.id.image_choose,R.mipmap.image_choose)
        }else{
            helper.setImageResource(R.id.image_choose,R.mipmap.icon_calendar_not_complate)
        }
    }

}
