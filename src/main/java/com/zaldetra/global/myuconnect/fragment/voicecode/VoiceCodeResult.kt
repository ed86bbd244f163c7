package com.zaldetra.global.myuconnect.fragment.voicecode

/** Outcome of a voice code step that the result screen shows: the code created or updated, or why it failed. */
enum class VoiceCodeResult {
    CREATE_SUCCESS, CREATE_FAIL, CREATE_FAIL_NOT_MATCH, CREATE_BANNER_FAIL, UPDATE_SUCCESS, QNA_FAIL_SINGLE, QNA_FAIL_MULTIPLE, GENERIC_ERROR
}
