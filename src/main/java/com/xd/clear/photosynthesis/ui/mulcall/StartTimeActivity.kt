/*
 * Lets the user pick one of five fixed time values (5, 10, 20, 30, 40) and hands the choice back
 * to the screen that opened it. On start it reads the current value from the "time" extra and
 * marks the matching item as checked. It then shows the items in a non-scrolling list. A tap marks
 * only that item, returns its value as "selectTime" with result code 102, and closes the screen.
 */
package com.xd.clear.photosynthesis.ui.mulcall

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.StatusBarUtil

class StartTimeActivity : MRBaseActivity() {
    private var timeItemAdapter:SafeTimeItemAdapter?=null
    override fun setLayoutId(): Int {
        return R.layout.activity_start_time
    }

    private var itemList:ArrayList<TimeItem>?=null

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_time_top))
        StatusBarUtil.darkMode(this,true)
        val iv_back = findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }

        // Defaults to 0 when absent, and 0 matches no entry, so then no item starts checked.
        val curTime:Int = intent.getIntExtra("time",0)

        itemList = arrayListOf<TimeItem>(TimeItem(5,curTime==5),TimeItem(10,curTime==10),
            TimeItem(20,curTime==20),TimeItem(30,curTime==30),TimeItem(40,curTime==40))

        // Vertical scrolling is turned off, so all five rows must fit within the layout.
        val linearLayoutManager = object : LinearLayoutManager(this,RecyclerView.VERTICAL,false){
           override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val rcv_time_item = findViewById<RecyclerView>(R.id.rcv_time_item)
        rcv_time_item.layoutManager = linearLayoutManager
        timeItemAdapter = SafeTimeItemAdapter()
        rcv_time_item.adapter = timeItemAdapter

        timeItemAdapter?.setNewInstance(itemList)

        timeItemAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Clearing every flag first keeps at most one item checked, and the toggle below
                // always ends true because the flag was just cleared.
                itemList!!.forEach {
                    it.isCheck = false
                }
                itemList!![position].isCheck = !itemList!![position].isCheck
                timeItemAdapter?.notifyDataSetChanged()

                // The caller must read result code 102 and key "selectTime"; for example, tapping
                // the third row returns 20.
                val intent = Intent()
                intent.putExtra("selectTime",itemList!![position].time)
                setResult(102,intent)
                finish()
            }
        })

    }

    override fun initData() {

    }
}
