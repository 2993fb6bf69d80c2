package com.xd.clear.photosynthesis.app

import app.repository.FeedbackRepository
import app.repository.ScheduleRepository
import com.xd.clear.photosynthesis.vm.FeedbackViewModel
import com.xd.clear.photosynthesis.vm.ScheduleModelKJ
import datasource.FeedbackRemoteDataSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * What the screens get from Koin: the view models and the repositories behind them.
 */
val appModule = module {
    single { FeedbackRemoteDataSource() }
    single { FeedbackRepository(get()) }
    viewModel { FeedbackViewModel(get()) }
    single { ScheduleRepository() }
    viewModel { ScheduleModelKJ(get()) }
}
