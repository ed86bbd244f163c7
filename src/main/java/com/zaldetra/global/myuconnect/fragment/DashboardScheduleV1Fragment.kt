package com.zaldetra.global.myuconnect.fragment

/**
 * The dashboard's charge schedule card under its first version's name: the tree holds one schedule card, the V2 one
 * (it reads the vehicle's schedules itself), so this is that card with no other change.
 */
class DashboardScheduleV1Fragment : DashboardScheduleV2Fragment()
