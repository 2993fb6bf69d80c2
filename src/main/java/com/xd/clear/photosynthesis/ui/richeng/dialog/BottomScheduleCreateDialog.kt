/*
 * Collects a new schedule in one MRScheduleDaoBean, which viewCreated builds with defaults for the
 * given day. Each control opens a helper listener or child dialog. These hold this dialog and
 * write into its public fields: the bean, childTasks, images and the reused child dialogs.
 * Subtasks and picked images stay in their own lists until save. Save checks the title, serialises
 * both lists with Gson, stamps the creation time, passes the bean to scheduleCreateListener and
 * closes. scheduleCreateListener must be set before Save is pressed, or the bean goes nowhere
 * while the dialog still closes.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRChildTaskBean
import com.xd.clear.photosynthesis.bean.MRProjectListBean
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean
import com.xd.clear.photosynthesis.ui.richeng.adapter.ChildTaskAdapter
import com.xd.clear.photosynthesis.ui.richeng.adapter.UploadaImageAdapter
import com.xd.clear.photosynthesis.utils.ColorUtils
import com.xd.clear.photosynthesis.utils.DateUtils
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The bottom sheet that creates a schedule on the day of calendar: title, dates, priority,
 * subtasks, images, remark, label colour and project. Save hands the new bean to the
 * ScheduleCreateListener.
 */
class BottomScheduleCreateDialog(var mContext: Context, var calendar: Calendar?) : YNCommonDialogMR() {

    /** The schedule being created. */
    var mRScheduleDaoBean: MRScheduleDaoBean? = null
    /**
     * Subtask names in entry order. The same list is bound to childTaskAdapter once the first
     * subtask is added, so later changes here show after a notify.
     */
    var childTasks: MutableList<MRChildTaskBean>? = ArrayList()
    /** Picked image paths, always ending with the "add" tile. */
    var images: MutableList<String>? = mutableListOf("add")
    val childTaskAdapter = ChildTaskAdapter(mContext, 0)
    /**
     * Created by ImageClickListener on the first image click and bound to images, which
     * onActivityResult grows.
     */
    var uploadaImageAdapter: UploadaImageAdapter? = null
    var commonTipDialog: CommonTipDialogMR? = null
    var editDialog: EditDialogMR? = null
    var newCreatProjectDialog: NewCreatProjectDialogMR? = null
    var selectorDateDialog: SelectorDateDialogMR? = null
    var selectorPriorityDialog: SelectorPriorityDialogMR? = null
    var selecotProjectDialog: SelecotProjectDialogMR? = null
    var scheduleCreateListener: ScheduleCreateListener? = null
    /**
     * One instance serves both the subtask icon and the subtask rows' child clicks.
     */
    private val subtaskToggleListener = SubtaskToggleListener(this)

    interface ScheduleCreateListener {
        fun createSchedule(bean: MRScheduleDaoBean)
    }

    /** Shows the keyboard on the title once the dialog is on screen. */
    class ShowListener(val owner: BottomScheduleCreateDialog) : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            // Runs ShowSoftRunnable 200 ms after the dialog is shown. Nothing is posted when the
            // view is already gone.
            owner.view?.postDelayed(ShowSoftRunnable(this), 200)
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_bottom_schedule_create

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        // A null calendar falls back to the current time, so the schedule then defaults to today.
        val day = calendar?.timeInMillis ?: System.currentTimeMillis()
        // Defaults are an all-day span over that one day, reminder type 0 at 09:00, the first
        // repeat and priority entries, project "无" with icon and colour 0, and the first label
        // colour.
        mRScheduleDaoBean = MRScheduleDaoBean().apply {
            startDayTime = DateUtils.getDayStart(day)
            endDayTime = DateUtils.getDayEnd(day)
            isAllDay = true
            remindType = 0
            remindHourTime = "09"
            remindMineTime = "00"
            repeatType = 0
            repeatContent = SelectorRepeatTimeDialogMR.REPEAT_NAMES[0]
            priorityleve = 0
            priorityContent = SelectorPriorityDialogMR.PRIORITY_NAMES[0]
            projectName = "无"
            iconLevel = 0
            iconColorLevel = 0
            // MonthBgClickListener later preselects this value with a non-null assertion, so it
            // has to be set here.
            monthViewBackground = ColorUtils.labelColors[0]
        }
        val simpleDateFormat = SimpleDateFormat("MM月dd日")
        // Both ends print as MM月dd日, so a new schedule on 15 March reads "03月15日- 03月15日".
        view.findViewById<TextView>(R.id.tvTimeShow).text =
            simpleDateFormat.format(mRScheduleDaoBean!!.startDayTime) + "- " + simpleDateFormat.format(mRScheduleDaoBean!!.endDayTime)

        RxUtils.doubleClick(view.findViewById(R.id.tv_cancle), CancelClickListener(this))
        RxUtils.doubleClick(view.findViewById(R.id.tvTimeShow), TimeClickListener(this))
        RxUtils.doubleClick(view.findViewById(R.id.iv_date), DateClickListener(this))
        RxUtils.doubleClick(view.findViewById(R.id.iv_priority), PriorityClickListener(this))
        view.findViewById<ImageView>(R.id.iv_subtask).setOnClickListener(subtaskToggleListener)
        view.findViewById<ImageView>(R.id.iv_image).setOnClickListener(ImageClickListener(this))
        RxUtils.doubleClick(view.findViewById(R.id.tv_remark), RemarkClickListener(this))
        RxUtils.doubleClick(view.findViewById(R.id.iv_month_bg), MonthBgClickListener(this))
        RxUtils.doubleClick(view.findViewById(R.id.tv_project), object : RxUtils.OnEvent {
            override fun onEventClick() = selectProject()
        })
        view.findViewById<TextView>(R.id.tv_add_subtask).setOnClickListener { addChildTask() }
        view.findViewById<TextView>(R.id.tv_save).setOnClickListener { save() }
        // The keyboard is raised on the title through ShowListener, only after the dialog is on
        // screen.
        dialog?.setOnShowListener(ShowListener(this))
    }

    /** 0 hides the keyboard, 1 shows it on the title. */
    fun showSoft(type: Int) {
        // Before the view exists, or after it is gone, the call does nothing.
        val etTitle = view?.findViewById<EditText>(R.id.et_title) ?: return
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (type == 1) {
            etTitle.requestFocus()
            imm.showSoftInput(etTitle, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Any type other than 1 hides the keyboard.
            imm.hideSoftInputFromWindow(etTitle.windowToken, 0)
        }
    }

    /** Folds the image row away again while it holds no picture. */
    fun retoreView() {
        // A list holding only the "add" tile, such as ["add"], has size 1 and hides the row, while
        // ["a.jpg", "add"] keeps it shown. The method is called before other panels open, so an
        // image row with no picture does not stay open behind them.
        if (images == null || images!!.size <= 1) {
            view!!.findViewById<RecyclerView>(R.id.rv_img).visibility = View.GONE
        }
    }

    private fun addChildTask() {
        val etSubtask = view!!.findViewById<EditText>(R.id.et_subtask)
        val name = etSubtask.text.toString().trim()
        // Blank or whitespace-only input is ignored, and the field keeps its text.
        if (name.isEmpty()) return
        childTasks!!.add(MRChildTaskBean(name))
        etSubtask.setText("")
        val rvTask = view!!.findViewById<RecyclerView>(R.id.rv_task)
        // The adapter is attached on the first subtask only and shares childTasks, so later
        // additions need just the notify below.
        if (rvTask.adapter == null) {
            rvTask.adapter = childTaskAdapter
            childTaskAdapter.setNewInstance(childTasks)
            childTaskAdapter.setOnItemChildClickListener(ChildTaskItemChildClickListener(subtaskToggleListener))
        }
        childTaskAdapter.notifyDataSetChanged()
        rvTask.visibility = View.VISIBLE
        val tvNumber = view!!.findViewById<TextView>(R.id.tv_child_task_number)
        // The counter shows the list size, e.g. "3" after three subtasks.
        tvNumber.text = "${childTasks!!.size}"
        tvNumber.visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.iv_subtask).setImageResource(R.mipmap.sub_task_sel)
    }

    private fun selectProject() {
        retoreView()
        showSoft(0)
        val bean = mRScheduleDaoBean!!
        // The project picker is built once and reused; its dismiss listener is replaced on each
        // call so it writes into the current bean.
        if (selecotProjectDialog == null) {
            selecotProjectDialog = SelecotProjectDialogMR(mContext)
        }
        selecotProjectDialog!!.setDismissListener(object : SelecotProjectDialogMR.DismissListener {
            override fun onDismiss(project: MRProjectListBean?) {
                // A null project leaves the current project unchanged.
                if (project == null) return
                mRScheduleDaoBean!!.projectName = project.projectName
                mRScheduleDaoBean!!.iconLevel = project.iconLevel
                mRScheduleDaoBean!!.iconColorLevel = project.iconColorLevel
                view?.findViewById<TextView>(R.id.tv_project)?.text = "项目：" + project.projectName
            }
        })
        // showNow commits at once, so the picker is attached when updateProject runs next.
        selecotProjectDialog!!.showNow(childFragmentManager, "selecotProjectDialog")
        // Preselects the current project. Null fields fall back to an empty name and level 0.
        selecotProjectDialog!!.updateProject(
            MRProjectListBean(bean.projectName ?: "", bean.iconLevel ?: 0, bean.iconColorLevel ?: 0, true)
        )
    }

    private fun save() {
        val title = view!!.findViewById<EditText>(R.id.et_title).text.toString().trim()
        // An empty title stops the save with a toast and keeps the dialog open with everything
        // entered.
        if (title.isEmpty()) {
            ToastUtils.showShort("请输入日程标题")
            return
        }
        val bean = mRScheduleDaoBean!!
        bean.scheduleTitle = title
        // With no subtasks the bean stores null rather than an empty JSON array.
        bean.childTasks = if (childTasks.isNullOrEmpty()) null else Gson().toJson(childTasks)
        // The "add" tile is dropped. For example, ["a.jpg", "b.jpg", "add"] stores the two paths
        // as a JSON array, and ["add"] alone stores null.
        val paths = images!!.filter { it != "add" }
        bean.images = if (paths.isEmpty()) null else Gson().toJson(paths)
        bean.creatTime = System.currentTimeMillis()
        // The listener gets the bean before the dialog closes; if none is set, the dialog closes
        // anyway.
        scheduleCreateListener?.createSchedule(bean)
        showSoft(0)
        dismiss()
    }

    /** Pictures picked in KJPhotoAlbumActivityMR go in front of the "add" tile. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is the one ImageClickListener uses to open the album from this dialog.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val paths = data?.getStringArrayListExtra("images") ?: return
            // Inserting at size - 1 keeps "add" last: ["a", "add"] with picks ["b", "c"] becomes
            // ["a", "b", "c", "add"].
            images!!.addAll(images!!.size - 1, paths)
            uploadaImageAdapter?.notifyDataSetChanged()
        }
    }
}
