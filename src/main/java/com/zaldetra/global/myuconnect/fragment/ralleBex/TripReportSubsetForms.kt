package com.zaldetra.global.myuconnect.fragment.ralleBex

import androidx.lifecycle.ViewModelProvider
import app.tripreport.viewmodel.TripReportViewModel3

/**
 * The trips of one period, for the subset list: with [group] the list is a dated one that always
 * starts with today's group; without it only the period's own days are listed.
 */
fun TripReportViewModel3.Companion.factory(startTime: Long, endTime: Long, group: Boolean): ViewModelProvider.Factory =
    createFactory(startTime, endTime, isSearch = !group)
