/*
 * Lets the user pick one of four call styles, starting with the one from the "style" extra
 * checked. Tapping save returns the pick as "selectStyle". itemList holds the check state that
 * SafeStyleItemAdapter draws, and mPosition tracks which entry to return.
 */
package com.xd.clear.photosynthesis.ui.mulcall

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.R

/**
 * 选择风格界面
 */
class SelectStyleActivity : MRBaseActivity() {

	private var styleItemAdapter: SafeStyleItemAdapter? = null
	private var itemList: ArrayList<StyleItem>? = null
	/**
	 * Index into itemList, not the style number; the style is index + 1.
	 */
	private var mPosition = 0
	override fun setLayoutId(): Int {
		return R.layout.activity_select_style
	}

	override fun initView(savedInstanceState: Bundle?) {
		val rl_style_top = findViewById<View>(R.id.rl_style_top)
		val rcv_style = findViewById<RecyclerView>(R.id.rcv_style)
		val iv_back = findViewById<ImageView>(R.id.iv_back)
		val tv_save = findViewById<TextView>(R.id.tv_save)
		StatusBarUtil.setPaddingSmart(this, rl_style_top)
		StatusBarUtil.darkMode(this, true)
		val style = intent.getIntExtra("style", 0)
		// An item is checked only when its style equals the incoming extra; with style 0 nothing
		// is checked, mPosition falls back to 0, and saving returns style 1.
		itemList = arrayListOf(
			StyleItem(
				1,
				R.mipmap.ic_style_choice_1,
				style == 1
			),
			StyleItem(
				2,
				R.mipmap.ic_style_choice_2,
				style == 2
			),
			StyleItem(
				3,
				R.mipmap.ic_style_choice_3,
				style == 3
			),
			StyleItem(
				4,
				R.mipmap.ic_style_choice_4,
				style == 4
			)
		)
		// Saving without a tap returns the style that came in checked.
		mPosition = itemList!!.indexOfFirst { it.isCheck }.coerceAtLeast(0)

			// Two columns with vertical scrolling turned off lay the four items out as a fixed 2x2
			// grid.
			val gridLayoutManager = object : GridLayoutManager(
				this@SelectStyleActivity,
				2,
				RecyclerView.VERTICAL,
				false
			) {
				override fun canScrollVertically(): Boolean {
					return false
				}
			}
			rcv_style.setLayoutManager(gridLayoutManager)
			styleItemAdapter = SafeStyleItemAdapter()
			rcv_style.setAdapter(styleItemAdapter)
			styleItemAdapter?.setNewInstance(itemList)
			styleItemAdapter?.setOnItemClickListener(object : OnItemClickListener {
				override fun onItemClick(
					adapter: BaseQuickAdapter<*, *>,
					view: View,
					position: Int
				) {
					mPosition = position
					itemList!!.forEach {
						it.isCheck = false
					}
					// All items were just cleared, so the toggle always checks the tapped item,
					// and exactly one stays checked even on a repeat tap.
					itemList!![position].isCheck = !itemList!![position].isCheck
					styleItemAdapter?.notifyDataSetChanged()
				}
			})

		iv_back.setOnClickListener { finish() }
		tv_save.setOnClickListener {
			val intent = Intent()
			intent.putExtra("selectStyle", itemList!![mPosition].style)
			// Result code 103 is set instead of RESULT_OK, carrying the style number, 1 to 4,
			// under "selectStyle"; back finishes with no result.
			setResult(103, intent)
			finish()
		}
	}

	override fun initData() {

	}
}
