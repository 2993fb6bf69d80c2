/*
 * Exposes ScheduleRepository's create, read, update and delete calls to the UI through LiveData
 * fields. Each method swaps its field for a new MutableLiveData, runs the repository call in
 * viewModelScope, then writes the result or the caller's keyEvent into that new instance.
 * Observers must therefore read the field after calling the method.
 */
package com.xd.clear.photosynthesis.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.ScheduleRepository
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean
import com.xd.clear.photosynthesis.vm.base.BaseViewModel
import kotlinx.coroutines.launch

class ScheduleModelKJ(private val scheduleRepository: ScheduleRepository) : BaseViewModel() {
    var scheduleList: MutableLiveData<List<MRScheduleDaoBean>> = MutableLiveData()
    var schedule: MutableLiveData<MRScheduleDaoBean> = MutableLiveData()
    /**
     * Carries the caller's keyEvent once a delete, insert or update finishes, letting one observer
     * tell which operation completed.
     */
    var keyEventLiveData:MutableLiveData<String> = MutableLiveData()
    var timeLiveData:MutableLiveData<Long> = MutableLiveData()

    fun deleteSchedule(scheduleBean: MRScheduleDaoBean,keyEvent:String)  =
        launch {
            // Observers of the previous instance get no value from this call.
            keyEventLiveData=MutableLiveData()
            viewModelScope.launch {
                scheduleRepository.deleteSchedule(scheduleBean)
                keyEventLiveData.value=keyEvent
            }
        }
    fun insertSchedule(scheduleBean: MRScheduleDaoBean,keyEvent:String) =
        launch {
            keyEventLiveData=MutableLiveData()
            timeLiveData=MutableLiveData()
            viewModelScope.launch {
               // Set before the key event, so an observer of the key event can already read the
               // insert's Long result.
               timeLiveData.value = scheduleRepository.insertSchedule(scheduleBean)
                keyEventLiveData.value=keyEvent
            }
        }
    fun querySchedule(id:Int) =
        launch {
            schedule=MutableLiveData()
            viewModelScope.launch {
                schedule.value = scheduleRepository.queryScheduleById(id)
            }
        }
    fun queryScheduleByTime(startDayTime:Long,endDayTime:Long) =
        launch {
            scheduleList=MutableLiveData()
            viewModelScope.launch {
                scheduleList.value = scheduleRepository.queryScheduleByTime(startDayTime,endDayTime)
            }
        }
    fun updateSchedule(scheduleBean: MRScheduleDaoBean,keyEvent:String) =
        launch {
            keyEventLiveData=MutableLiveData()
            viewModelScope.launch {
                scheduleRepository.updateSchedule(scheduleBean)
                keyEventLiveData.value=keyEvent
            }
        }
}
