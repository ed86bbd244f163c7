package com.zaldetra.global.myuconnect.model.telvibex

/** The page of the pairing help pager: the quick guide, the feature results or the help. */
enum class BPTypeData {
    INSTRUCTION,
    FEATURE,
    HELP
}
