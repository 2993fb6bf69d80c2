/*
 * A full-screen dialog for picking one project from a list. The list holds five built-in entries,
 * followed by custom entries loaded from ProjectListUtils history. Each bean's isCheck flag marks
 * the selection and is shared by the list taps, the confirm button, the new-project callback and
 * updateProject, while mMRProjectListBean holds the chosen project. Custom projects come from a
 * child NewCreatProjectDialogMR and are added both to the list and to history, and deleting one
 * removes it from both. Every call to dismiss() reports mMRProjectListBean to the DismissListener,
 * so the listener should be set before the dialog is shown.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRProjectListBean
import com.xd.clear.photosynthesis.ui.richeng.adapter.ProjectListAdapter
import com.xd.clear.photosynthesis.utils.ProjectListUtils
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.ToastUtils

/**
 * A null mMRProjectListBean means no project is preselected; both constructor values stay in
 * mutable properties that later code replaces.
 */
class SelecotProjectDialogMR(mcontext: Context, mMRProjectListBean: MRProjectListBean? = null) :
    YNCommonDialogMR() {

    var mcontext: Context = mcontext
    var mMRProjectListBean: MRProjectListBean? = mMRProjectListBean
    private val mAdapter by lazy { ProjectListAdapter() }
    /**
     * Backs the adapter; changes made after the adapter is set are followed by
     * notifyDataSetChanged.
     */
    private var projects: MutableList<MRProjectListBean> = ArrayList<MRProjectListBean>()
    private var mListener: DismissListener? = null

    var newCreatProjectDialog: NewCreatProjectDialogMR? = null

    /**
     * 添加监听器
     */
    fun setDismissListener(listener: DismissListener) {
        this.mListener = listener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.fullScreenDialog
        )
    }

    private fun initProjects() {
        // The list is only filled while empty, so calling this again adds no duplicates. The
        // inserts at indices 0–4 push the history entries behind the built-ins; for example, with
        // two history entries the size becomes 7 and they sit at 5 and 6.
        if (projects.size == 0) {
            projects.addAll(ProjectListUtils.getHistoryList())
            projects.add(0, MRProjectListBean("无", 0, 0, true))
            projects.add(1, MRProjectListBean("工作", 1, 18))
            projects.add(2, MRProjectListBean("生活", 2, 6))
            projects.add(3, MRProjectListBean("购物", 3, 14))
            projects.add(4, MRProjectListBean("旅行", 4, 3))
        }

        // Marking is skipped when there is no project or its iconLevel is 0, as with "无"; the
        // flags then stay as the beans supplied them. Matching is by name only, so every entry
        // with that name ends up checked.
        if (projects.size > 0 && mMRProjectListBean != null && !mMRProjectListBean!!.projectName.isNullOrEmpty() && mMRProjectListBean!!.iconLevel != 0) {
            for (index in 0..projects.size - 1) {
                projects[index].isCheck = false
                if (projects[index].projectName.equals(mMRProjectListBean!!.projectName)) {
                    projects[index].isCheck = true
                }
            }

        }
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        view!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (projects.size > 0) {
                for (index in 0..projects.size - 1) {
                    // The first checked entry wins. If none is checked, mMRProjectListBean keeps
                    // its earlier value, so the toast appears only when nothing is checked and
                    // nothing was chosen before.
                    if (projects[index].isCheck) {
                        mMRProjectListBean = projects[index]
                        break
                    }
                }
                if (mMRProjectListBean == null) {
                    Toast.makeText(mcontext, "请选择项目", Toast.LENGTH_SHORT).show()
                } else {
                    dismiss()
                }
            }
        }
        // Runs before the list reaches the adapter, so the first render already shows the
        // built-ins and any preselection.
        initProjects()
        val rvProject = view!!.findViewById<RecyclerView>(R.id.ry_project)
        if (rvProject != null) {
            rvProject.adapter = mAdapter
            mAdapter.setNewInstance(projects)
        }

        val tvCustom = view!!.findViewById<TextView>(R.id.tv_custom)
        RxUtils.doubleClick(tvCustom, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // History is read on every click, and at 10 custom entries no more can be created.
                if (ProjectListUtils.getHistoryList() != null && ProjectListUtils.getHistoryList().size == 10) {
                    ToastUtils.showLong("自定义已达上限")
                    return
                }
                // The child dialog is created once and reused, but its listener is replaced on
                // every click.
                if (newCreatProjectDialog == null) {
                    newCreatProjectDialog = NewCreatProjectDialogMR(mcontext, 1)
                }
                newCreatProjectDialog!!.apply {
                    setNewProjectListener(object : NewCreatProjectDialogMR.NewProjectListener {
                        override fun comfrimProjectLabel(
                            iconLevel: Int,
                            colorLevel: Int,
                            projectName: String
                        ) {
                            // The new project becomes the only checked entry and is appended at
                            // the end.
                            if (projects.size > 0) {
                                for (index in 0..projects.size - 1) {
                                    projects[index].isCheck = false
                                }
                            }
                            val time = System.currentTimeMillis()
                            mMRProjectListBean =
                                MRProjectListBean(
                                    projectName,
                                    iconLevel,
                                    colorLevel,
                                    true,
                                    time
                                )
                            projects.add(mMRProjectListBean!!)
                            mAdapter.notifyDataSetChanged()
                            // History gets a separate copy with isCheck false, so reloaded entries
                            // start unchecked; both copies share the same timestamp.
                            val projectListBean = MRProjectListBean(
                                projectName,
                                iconLevel,
                                colorLevel,
                                false,
                                time
                            )
                            ProjectListUtils.insertHistory(projectListBean)
                        }
                    })
                }
                newCreatProjectDialog!!.showNow(childFragmentManager, "newCreatProjectDialog")
                // Called after showNow, so the child dialog is already shown when its name is
                // cleared.
                newCreatProjectDialog!!.clearProjectName()
            }
        })

        mAdapter.setOnItemChildClickListener { _, view, position ->
            // select the tapped project only
            if (view.id == R.id.already_choose) {
                for (index in 0 until projects.size) {
                    projects[index].isCheck = false
                }
                projects[position].isCheck = true
                mAdapter.notifyDataSetChanged()
            }
            // delete the tapped custom project
            if (view.id == R.id.delete_layout) {
                ProjectListUtils.deleteHistory(projects[position])
                // A deleted project can no longer be the chosen one.
                if (projects[position].projectName == mMRProjectListBean?.projectName) {
                    mMRProjectListBean = null
                }
                projects.removeAt(position)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.item_select_project

    /**
     * A non-null project counts as chosen unless its name is empty and its iconLevel is 0; in that
     * case the current flags are only redrawn. Otherwise the selection falls back to index 0. For
     * example, project("", 0, …) or null clears every flag and checks "无".
     */
    fun updateProject(project: MRProjectListBean?){
        mMRProjectListBean=project
        if (projects.size > 0) {
            if (mMRProjectListBean != null && !(mMRProjectListBean!!.projectName.isNullOrEmpty() && mMRProjectListBean!!.iconLevel == 0)) {
                if(mMRProjectListBean!=null) {
                    mAdapter.notifyDataSetChanged()
                    return
                }
            }

            // no project chosen: fall back to the first entry
            for (index in 0..projects.size - 1) {
                projects[index].isCheck = false
            }
            projects[0].isCheck = true
        }
        mAdapter.notifyDataSetChanged()
    }


    /**
     * The listener gets the bean before the fragment is dismissed.
     */
    override fun dismiss() {
        mListener?.onDismiss(mMRProjectListBean)
        super.dismiss()
    }


    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }


    /**
     * onDismiss can receive null when nothing was chosen or the chosen project was deleted.
     */
    interface DismissListener {
        fun onDismiss(bean: MRProjectListBean?)
    }
}
