package com.zaldetra.global.myuconnect.fragment.brimeno

/** The tabs of the EV schedule screen: the climate schedule and the charge schedule. */
enum class BrimenoEvScheduleSection { CLIMATE, CHARGE }
