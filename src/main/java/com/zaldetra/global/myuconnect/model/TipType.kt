package com.zaldetra.global.myuconnect.model

/** The driving topics eco coaching gives tips on. */
enum class TipType {
    ACCELERATION,
    DECELERATION,
    SPEED,
    SHIFTING,
    REGENERATION
}
