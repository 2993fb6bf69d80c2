/*
 * Shows one day's schedules. calendar holds the shown day; moveDay shifts it, relabels the header
 * and re-queries the view model for that day's bounds, and each list scheduleList delivers refills
 * the adapter. Ticking a row's complete box sends the row to the view model. Tapping a row opens
 * EditNoteActivityMR with the row's id, and its return under request code 100 re-queries. New
 * schedules come from BottomScheduleCreateDialog, whose listener inserts the bean, sets up the
 * reminder once the row id arrives, and re-queries. An "update_schedule" message on the EventBus
 * also re-queries; the bus is registered in initView and unregistered in onDestroyView.
 */
package com.xd.clear.photosynthesis.ui.richeng

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.alarm.MRConfig
import com.xd.clear.photosynthesis.bean.MRScheduleMsg
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean
import com.xd.clear.photosynthesis.ui.base.MRBaseFragment
import com.xd.clear.photosynthesis.ui.richeng.adapter.NotesAdapter
import com.xd.clear.photosynthesis.ui.richeng.dialog.BottomScheduleCreateDialog
import com.xd.clear.photosynthesis.utils.DateUtils
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.vm.ScheduleModelKJ
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The schedule tab: the schedules of one day (today first, the arrows move a day), ticked done
 * in the list, opened for editing by a tap, created in BottomScheduleCreateDialog.
 */
class ScheduleFragmentMR : MRBaseFragment() {

    private val mViewModel: ScheduleModelKJ by viewModel()
    /**
     * The shown day. moveDay mutates it in place, and createSchedule hands the dialog a clone, so
     * nothing the dialog does can move this day.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val notesAdapter by lazy { NotesAdapter(requireContext()) }
    private var bottomScheduleCreateDialog: BottomScheduleCreateDialog? = null

    override fun setLayoutResId(): Int = R.layout.fragment_schedule_mr

    override fun initView() {
        EventBus.getDefault().register(this)
        val rvSchedule = requireView().findViewById<RecyclerView>(R.id.rv_schedule)
        rvSchedule.layoutManager = LinearLayoutManager(requireContext())
        rvSchedule.adapter = notesAdapter
        notesAdapter.setEmptyView(R.layout.layout_schedule_empty)
        // Positions index notesAdapter.data, which is the list last set from scheduleList.
        notesAdapter.setOnItemClickListener { _, _, position ->
            startActivityForResult(
                Intent(requireContext(), EditNoteActivityMR::class.java)
                    .putExtra("schedule_id", notesAdapter.data[position].id), 100
            )
        }
        notesAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.schedule_complate) {
                // isComplate is read before the adapter call, so the row is set to the opposite of
                // its state at the moment of the click.
                val bean = notesAdapter.data[position]
                notesAdapter.updpateComplate(position, !bean.isComplate)
                mViewModel.updateSchedule(bean, "complate_schedule")
            }
        }
        requireView().findViewById<TextView>(R.id.tv_prev).setOnClickListener { moveDay(-1) }
        requireView().findViewById<TextView>(R.id.tv_next).setOnClickListener { moveDay(1) }
        RxUtils.doubleClick(requireView().findViewById(R.id.tv_add), object : RxUtils.OnEvent {
            override fun onEventClick() = createSchedule()
        })
    }

    override fun initData() {
        // Adding zero days leaves the calendar at now, so the first load shows today and also sets
        // the date label.
        moveDay(0)
    }

    private fun moveDay(days: Int) {
        // Calendar.add rolls over month and year, e.g. moveDay(-1) on 1 March gives the last day
        // of February.
        calendar.add(Calendar.DAY_OF_MONTH, days)
        requireView().findViewById<TextView>(R.id.tv_date).text =
            SimpleDateFormat("yyyy年MM月dd日 EEEE").format(calendar.time)
        querySchedule()
    }

    private fun querySchedule() {
        // A day's answer that comes after the next day's query must not fill the list.
        mViewModel.scheduleList.removeObservers(viewLifecycleOwner)
        // Both bounds are taken from the calendar's current instant, so they follow each moveDay.
        mViewModel.queryScheduleByTime(DateUtils.getDayStart(calendar.timeInMillis), DateUtils.getDayEnd(calendar.timeInMillis))
        // Each delivered list is copied into a new mutable list before it replaces the adapter's
        // data.
        mViewModel.scheduleList.observe(viewLifecycleOwner, Observer { notesAdapter.setNewInstance(it.toMutableList()) })
    }

    private fun createSchedule() {
        bottomScheduleCreateDialog = BottomScheduleCreateDialog(requireContext(), calendar.clone() as Calendar)
        bottomScheduleCreateDialog!!.scheduleCreateListener = object : BottomScheduleCreateDialog.ScheduleCreateListener {
            override fun createSchedule(bean: MRScheduleDaoBean) {
                mViewModel.insertSchedule(bean, "insert_schedule")
                // The new row id comes back in timeLiveData; the reminder needs it.
                mViewModel.timeLiveData.observe(viewLifecycleOwner, Observer { id ->
                    bean.id = id.toInt()
                    // The id is written into the bean before the reminder is set up, so the
                    // reminder refers to the stored row.
                    MRConfig.setupScheduleRemind(bean)
                })
                // Any value on keyEventLiveData reloads the current day, so the new row shows up
                // in the list.
                mViewModel.keyEventLiveData.observe(viewLifecycleOwner, Observer { querySchedule() })
            }
        }
        // Shown on the child fragment manager, so the dialog is owned by this fragment.
        bottomScheduleCreateDialog!!.showDialog(childFragmentManager)
    }

    /** EditNoteActivityMR saved or deleted the schedule. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code reloads, so a cancelled edit also re-queries.
        if (requestCode == 100) querySchedule()
    }

    /** A reminder marked its schedule done. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MRScheduleMsg) {
        // querySchedule uses viewLifecycleOwner, which exists only while the fragment has a view,
        // hence the view check.
        if (message.message == "update_schedule" && view != null) querySchedule()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView, so a view that is created again registers
        // again.
        EventBus.getDefault().unregister(this)
    }
}
