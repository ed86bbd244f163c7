package com.zaldetra.global.myuconnect.model.torrerel

/** What an electric vehicle route is to avoid (the routing service's own names). */
@Suppress("EnumEntryName")
enum class TorreRelAvoid { tollRoads }
