/*
 * Lets the user pick one entry from StarTools.getList(), shown in a three-column vertical grid,
 * and saves that choice for HCStarSelectAdapter. A tap writes the tapped position plus one under
 * "star_position" in MmkvUtil, refreshes the grid and closes the screen. The adapter reads the
 * same key and subtracts one to mark the chosen cell. The back icon closes the screen without
 * saving anything.
 */
package com.xd.clear.photosynthesis.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.StarTools
import com.xd.clear.photosynthesis.utils.StatusBarUtil

class HCStarSelectActivity : MRBaseActivity() {


    override fun setLayoutId(): Int {
        return R.layout.activity_h_c_star_select
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        val adapter = HCStarSelectAdapter()
        adapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Stored one-based: tapping the first cell (position 0) saves 1, and tapping the
                // third saves 3.
                MmkvUtil.set("star_position",position+1)
                adapter.notifyDataSetChanged()
                finish()
            }

        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(this, 3).apply {
                orientation = RecyclerView.VERTICAL

            }
        findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter

        // The list is supplied only after the adapter is attached, so the grid fills through
        // setNewInstance.
        adapter.setNewInstance(StarTools.getList())
    }


}
