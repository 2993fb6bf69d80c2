/*
 * Loads one schedule through the view model, keeps it in mRScheduleDaoBean and fills every row of
 * the screen from it. The click handler classes in this package open dialogs that write straight
 * into that same bean and then call the update methods here to redraw their rows. Nothing is
 * stored until save: it writes the title and subtasks into the bean, asks the view model to update
 * it, and when the "update_schedule" key event arrives it sets the reminder, returns RESULT_OK and
 * closes. The update methods and handlers dereference the bean with !!, so they must not run
 * before the schedule has arrived.
 */
package com.xd.clear.photosynthesis.ui.richeng

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.alarm.MRConfig
import com.xd.clear.photosynthesis.bean.MRChildTaskBean
import com.xd.clear.photosynthesis.bean.MRProjectListBean
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean
import com.xd.clear.photosynthesis.ui.base.MRBaseVMActivity
import com.xd.clear.photosynthesis.ui.richeng.adapter.ChildTaskAdapter
import com.xd.clear.photosynthesis.ui.richeng.adapter.UploadaImageAdapter
import com.xd.clear.photosynthesis.ui.richeng.dialog.EditDialogMR
import com.xd.clear.photosynthesis.ui.richeng.dialog.NewCreatProjectDialogMR
import com.xd.clear.photosynthesis.ui.richeng.dialog.SelecotProjectDialogMR
import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorPriorityDialogMR
import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorRemindTimeDialogMR
import com.xd.clear.photosynthesis.ui.richeng.dialog.SelectorRepeatTimeDialogMR
import com.xd.clear.photosynthesis.utils.ColorUtils
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.ToastUtils
import com.xd.clear.photosynthesis.vm.ScheduleModelKJ
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.SimpleDateFormat

/**
 * Edits the schedule with the intent's "schedule_id": title, dates, reminder, repeat, priority,
 * project, label colour, subtasks and remark; save writes it back and sets its reminder, delete
 * removes it (result 101).
 */
class EditNoteActivityMR : MRBaseVMActivity<ScheduleModelKJ>() {

    /** The schedule being edited. */
    var mRScheduleDaoBean: MRScheduleDaoBean? = null
    /**
     * The project shown on screen; startObserve builds it from the schedule's project fields and
     * confirmProject replaces it when another project is picked.
     */
    var mRProjectListBean: MRProjectListBean? = null
    /**
     * Held here so that EditNoteMonthBgClick can create the dialog once and reuse it on later
     * clicks.
     */
    var newCreatProjectDialog: NewCreatProjectDialogMR? = null
    var selectorPriorityDialog: SelectorPriorityDialogMR? = null
    var selecotProjectDialog: SelecotProjectDialogMR? = null
    var selectorRemindTimeDialog: SelectorRemindTimeDialogMR? = null
    var selectorRepeatTimeDialog: SelectorRepeatTimeDialogMR? = null
    /**
     * Created on the first remark edit and reused afterwards.
     */
    private var editDialog: EditDialogMR? = null
    /**
     * Working copy of the subtasks, replaced by updateChildTask with the parsed list that is also
     * handed to the adapter; save serialises this list, so subtask edits must reach it to be
     * stored.
     */
    private var childTasks: MutableList<MRChildTaskBean> = ArrayList()
    private val childTaskAdapter by lazy { ChildTaskAdapter(this, 1) }
    private val imageAdapter by lazy { UploadaImageAdapter(this) }

    /**
     * Koin view model, with no qualifier and no parameters.
     */
    override fun initVM(): ScheduleModelKJ = getViewModel(qualifier = null, clazz = ScheduleModelKJ::class, parameters = null)

    override fun setLayoutId(): Int = R.layout.activity_edit_note_mr

    /**
     * Back closes the screen without saving; every other row is wired through RxUtils.doubleClick
     * to a handler that holds this activity.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
        RxUtils.doubleClick(findViewById(R.id.tv_start_time), EditNoteStartTimeClick(this))
        RxUtils.doubleClick(findViewById(R.id.tv_end_time), EditNoteEndTimeClick(this))
        RxUtils.doubleClick(findViewById(R.id.tv_time_setting), EditNoteTimeSettingClick(this))
        RxUtils.doubleClick(findViewById(R.id.tv_remind), EditNoteRemindClick(this))
        RxUtils.doubleClick(findViewById(R.id.tv_repeat), EditNoteRepeatClick(this))
        RxUtils.doubleClick(findViewById(R.id.tv_priority), EditNotePriorityClick(this))
        RxUtils.doubleClick(findViewById(R.id.tv_project), EditNoteProjectClick(this))
        RxUtils.doubleClick(findViewById(R.id.iv_month_bg), EditNoteMonthBgClick(this))
        RxUtils.doubleClick(findViewById(R.id.tv_delete), EditNoteDeleteClick(this))
        RxUtils.doubleClick(findViewById(R.id.tv_remark), object : RxUtils.OnEvent {
            override fun onEventClick() = editRemark()
        })
        RxUtils.doubleClick(findViewById(R.id.tv_save), object : RxUtils.OnEvent {
            override fun onEventClick() = save()
        })
        val rvTask = findViewById<RecyclerView>(R.id.rv_task)
        rvTask.layoutManager = LinearLayoutManager(this)
        rvTask.adapter = childTaskAdapter
        // position indexes childTasks, so the list and the adapter must stay in step; completion
        // is flipped from the current isComplate value.
        childTaskAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.task_complate) {
                childTaskAdapter.updpateComplate(position, !childTasks[position].isComplate)
            } else if (view.id == R.id.child_task_delete) {
                // The subtask is removed only from the working list; the stored schedule changes
                // on save.
                childTasks.removeAt(position)
                childTaskAdapter.notifyDataSetChanged()
            }
        }
        val rvImg = findViewById<RecyclerView>(R.id.rv_img)
        // A horizontal strip of the schedule's pictures.
        rvImg.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvImg.adapter = imageAdapter
    }

    override fun initData() {
        // A missing extra is passed as -1; if the query yields null, the observer closes the
        // screen.
        mViewModel.querySchedule(intent.getIntExtra("schedule_id", -1))
    }

    override fun startObserve() {
        // Each emission fills every row from a fresh bean, which replaces any unsaved edits held
        // in mRScheduleDaoBean.
        mViewModel.schedule.observe(this, Observer { bean ->
            if (bean == null) {
                finish()
                return@Observer
            }
            mRScheduleDaoBean = bean
            // Null project fields become an empty name and levels 0, so confirmProject below
            // always gets a non-null project.
            mRProjectListBean = MRProjectListBean(bean.projectName ?: "", bean.iconLevel ?: 0, bean.iconColorLevel ?: 0, true)
            findViewById<EditText>(R.id.et_title).setText(bean.scheduleTitle)
            // A null or empty remark shows the placeholder text.
            findViewById<TextView>(R.id.tv_remark).text = if (bean.remark.isNullOrEmpty()) "添加备注" else bean.remark
            // The drawable's level picks the colour: the index of the stored background in
            // ColorUtils.labelColors, or 0 when it is not found (indexOf gives -1, which is raised
            // to 0).
            findViewById<ImageView>(R.id.iv_month_bg).drawable.level =
                ColorUtils.labelColors.indexOf(bean.monthViewBackground).coerceAtLeast(0)
            updateStartTime()
            updateEndTime()
            updateRemind()
            updateRepeat()
            updatePriority()
            // Goes through confirmProject, so the bean's project fields and the project row are
            // set the same way as when a project is picked.
            confirmProject(mRProjectListBean)
            updateChildTask()
            updateImg()
        })
    }

    /** All-day and timed schedules have different reminders: switching drops the reminder. */
    fun retoreRemindDate() {
        // Resets to remind type 0 at 09:00 and redraws only the remind row.
        mRScheduleDaoBean!!.remindType = 0
        mRScheduleDaoBean!!.remindHourTime = "09"
        mRScheduleDaoBean!!.remindMineTime = "00"
        updateRemind()
    }

    fun updateStartTime() {
        // The format depends on isAllDay, so callers must store isAllDay before calling this.
        findViewById<TextView>(R.id.tv_start_time).text = "开始：" + timeFormat().format(mRScheduleDaoBean!!.startDayTime)
    }

    fun updateEndTime() {
        findViewById<TextView>(R.id.tv_end_time).text = "结束：" + timeFormat().format(mRScheduleDaoBean!!.endDayTime)
    }

    /**
     * A new formatter is built on each call, using the default locale and time zone; all-day
     * schedules show the date with an all-day suffix in place of a time.
     */
    private fun timeFormat() = SimpleDateFormat(if (mRScheduleDaoBean!!.isAllDay) "yyyy年MM月dd日 全天" else "yyyy年MM月dd日 HH:mm")

    /**
     * A null remindType counts as 0; the text itself comes from
     * SelectorRemindTimeDialogMR.remindContent.
     */
    fun updateRemind() {
        val bean = mRScheduleDaoBean!!
        findViewById<TextView>(R.id.tv_remind).text =
            "提醒：" + SelectorRemindTimeDialogMR.remindContent(bean.remindType ?: 0, bean.remindHourTime, bean.remindMineTime)
    }

    /**
     * repeatContent wins when it is set; otherwise repeatType, with null read as 0, indexes
     * REPEAT_NAMES.
     */
    fun updateRepeat() {
        val bean = mRScheduleDaoBean!!
        findViewById<TextView>(R.id.tv_repeat).text =
            "重复：" + (bean.repeatContent ?: SelectorRepeatTimeDialogMR.REPEAT_NAMES[bean.repeatType ?: 0])
    }

    /**
     * The label uses priorityContent when it is set, else PRIORITY_NAMES[level]; the icon falls
     * back to no_priority when level is past the end of PRIORITY_ICONS.
     */
    fun updatePriority() {
        val level = mRScheduleDaoBean!!.priorityleve ?: 0
        findViewById<TextView>(R.id.tv_priority).text =
            mRScheduleDaoBean!!.priorityContent ?: SelectorPriorityDialogMR.PRIORITY_NAMES[level]
        findViewById<ImageView>(R.id.iv_priority).setImageResource(
            SelectorPriorityDialogMR.PRIORITY_ICONS.getOrElse(level) { R.mipmap.no_priority }
        )
    }

    /** Takes the project picked in the project dialog (null keeps the current one). */
    fun confirmProject(projectbean: MRProjectListBean?) {
        if (projectbean == null) return
        mRProjectListBean = projectbean
        // Copied into the bean so that save stores the picked project; an empty name shows the
        // no-project label.
        mRScheduleDaoBean!!.projectName = projectbean.projectName
        mRScheduleDaoBean!!.iconLevel = projectbean.iconLevel
        mRScheduleDaoBean!!.iconColorLevel = projectbean.iconColorLevel
        findViewById<TextView>(R.id.tv_project).text =
            "项目：" + if (projectbean.projectName.isNullOrEmpty()) "无" else projectbean.projectName
    }

    private fun updateChildTask() {
        // Subtasks are stored as a JSON string; null or empty gives a new empty list, and
        // ChildTaskListType carries the generic list type for Gson.
        val json = mRScheduleDaoBean!!.childTasks
        childTasks = if (json.isNullOrEmpty()) ArrayList()
        else Gson().fromJson<MutableList<MRChildTaskBean>>(json, ChildTaskListType().type)
        childTaskAdapter.setNewInstance(childTasks)
    }

    private fun updateImg() {
        // Pictures are parsed the same way with ImageListType; they are only displayed here, and
        // save leaves the images field as loaded.
        val json = mRScheduleDaoBean!!.images
        val images: MutableList<String> = if (json.isNullOrEmpty()) ArrayList()
        else Gson().fromJson<MutableList<String>>(json, ImageListType().type)
        imageAdapter.setNewInstance(images)
    }

    private fun editRemark() {
        // Does nothing until the schedule has loaded.
        if (mRScheduleDaoBean == null) return
        if (editDialog == null) {
            editDialog = EditDialogMR(this)
        }
        // The dialog is reused, so its remark and its listener are set again from the current bean
        // on each open.
        editDialog!!.remark = mRScheduleDaoBean!!.remark ?: ""
        editDialog!!.setRemarkListener(object : EditDialogMR.RemarkListener {
            override fun getRemark(remark: String) {
                // Stored only in the bean; it reaches storage on save.
                mRScheduleDaoBean!!.remark = remark
                findViewById<TextView>(R.id.tv_remark).text = if (remark.isEmpty()) "添加备注" else remark
            }
        })
        editDialog!!.showDialog(supportFragmentManager)
    }

    private fun save() {
        val bean = mRScheduleDaoBean ?: return
        val title = findViewById<EditText>(R.id.et_title).text.toString().trim()
        // The title is trimmed first, so a blank title shows a toast and stops before anything is
        // written.
        if (title.isEmpty()) {
            ToastUtils.showShort("请输入日程标题")
            return
        }
        bean.scheduleTitle = title
        // An empty list is stored as null, which updateChildTask reads back as no subtasks.
        bean.childTasks = if (childTasks.isEmpty()) null else Gson().toJson(childTasks)
        // The view model reports completion through keyEventLiveData using this same key.
        mViewModel.updateSchedule(bean, "update_schedule")
        // A new observer is added on each save call; it reacts only to "update_schedule", then
        // sets the saved schedule's reminder through MRConfig, returns RESULT_OK and closes.
        mViewModel.keyEventLiveData.observe(this, Observer { event ->
            if (event == "update_schedule") {
                MRConfig.setupScheduleRemind(bean)
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }
}
