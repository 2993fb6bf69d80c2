/*
 * A bottom-sheet picker that holds one chosen icon level and one colour level and redraws both
 * grids from them. labels holds one bean per project icon, and colors holds one per
 * ColorUtils.labelColors entry. Clicks on either grid only change the picked level and call
 * refresh, which recolours the picked icon and flags the picked colour. updateSelector lets a
 * caller preselect a colour by its value after showing the dialog. Confirm checks the name only in
 * type 1, then reports both levels and the name to the listener.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRProjectListBean
import com.xd.clear.photosynthesis.bean.MRProjectSelectorColorBean
import com.xd.clear.photosynthesis.ui.richeng.adapter.NewProjectBgAdapter
import com.xd.clear.photosynthesis.ui.richeng.adapter.NewProjectLabelAdapter
import com.xd.clear.photosynthesis.utils.ColorUtils
import com.xd.clear.photosynthesis.utils.ToastUtils

/**
 * type 1 creates a project (name, icon and colour), type 2 only picks a colour (the month-view
 * label). Confirm reports (icon level, colour level, name).
 */
class NewCreatProjectDialogMR(var mcontext: Context, var type: Int) : YNCommonDialogMR() {

    private var newProjectListener: NewProjectListener? = null
    private val labelAdapter by lazy { NewProjectLabelAdapter() }
    private val bgAdapter by lazy { NewProjectBgAdapter() }
    /**
     * Icon levels 1 through 7, each starting at colour level 0, the level refresh gives every icon
     * that is not picked.
     */
    private val labels = (1..PROJECT_ICONS).map { MRProjectListBean("", it, 0) }.toMutableList()
    /**
     * One entry per labelColors index, in order, so a grid position equals a colour level.
     */
    private val colors = ColorUtils.labelColors.indices.map { MRProjectSelectorColorBean(it) }.toMutableList()
    /**
     * The first icon stays picked until the user chooses another. In type 2 this 1 is still
     * reported on confirm.
     */
    private var iconLevel = 1
    /** A new project starts blue so its picked icon stands out from the grey ones. */
    private var colorLevel = if (type == 1) 9 else 0

    interface NewProjectListener {
        fun comfrimProjectLabel(iconLevel: Int, colorLevel: Int, projectName: String)
    }

    fun setNewProjectListener(listener: NewProjectListener) {
        newProjectListener = listener
    }

    /** Marks the colour with this value (one of ColorUtils.labelColors) as picked. */
    fun updateSelector(color: String) {
        // An unknown colour gives indexOf -1, which is raised to 0, so the first colour is picked.
        colorLevel = ColorUtils.labelColors.indexOf(color).coerceAtLeast(0)
        refresh()
    }

    fun clearProjectName() {
        view?.findViewById<EditText>(R.id.et_project_name)?.setText("")
    }

    override fun getLayoutId(): Int = R.layout.dialog_new_creat_project

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_title).text = if (type == 1) "新建项目" else "选择标签颜色"
        // Type 2 hides the name field and the icon grid, leaving only the colours.
        val visibility = if (type == 1) View.VISIBLE else View.GONE
        view.findViewById<EditText>(R.id.et_project_name).visibility = visibility
        val rvLabel = view.findViewById<RecyclerView>(R.id.rv_label)
        rvLabel.visibility = visibility
        // One column per icon puts all seven icons in a single row.
        rvLabel.layoutManager = GridLayoutManager(mcontext, PROJECT_ICONS)
        rvLabel.adapter = labelAdapter
        labelAdapter.setNewInstance(labels)
        labelAdapter.setOnItemClickListener { _, _, position ->
            iconLevel = labels[position].iconLevel
            refresh()
        }
        val rvBg = view.findViewById<RecyclerView>(R.id.rv_bg)
        rvBg.layoutManager = GridLayoutManager(mcontext, 5)
        rvBg.adapter = bgAdapter
        bgAdapter.setNewInstance(colors)
        bgAdapter.setOnItemClickListener { _, _, position ->
            colorLevel = position
            refresh()
        }
        view.findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val name = view.findViewById<EditText>(R.id.et_project_name).text.toString().trim()
            // Type 2 skips the name check and reports an empty name.
            if (type == 1 && name.isEmpty()) {
                ToastUtils.showShort("请输入项目名称")
                return@setOnClickListener
            }
            newProjectListener?.comfrimProjectLabel(iconLevel, colorLevel, name)
            dismiss()
        }
        // Draws the initial picks as soon as both grids are bound.
        refresh()
    }

    /** The picked icon shows in the picked colour, the others in grey. */
    private fun refresh() {
        // With icon 3 and colour 9 picked, label 3 gets level 9 and every other label gets 0.
        for (label in labels) label.iconColorLevel = if (label.iconLevel == iconLevel) colorLevel else 0
        // Only the entry whose iconColorLevel equals colorLevel is flagged.
        for (color in colors) color.isSelector = color.iconColorLevel == colorLevel
        labelAdapter.notifyDataSetChanged()
        bgAdapter.notifyDataSetChanged()
    }

    companion object {
        /** Icon levels 1..7 of schedule_project_icon_level (0 is the built-in "none"). */
        private const val PROJECT_ICONS = 7
    }
}
