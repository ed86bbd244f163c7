package com.zaldetra.global.myuconnect.model.telvibex

import androidx.annotation.Keep

/** One owner's manual video of the vehicle, as the video list returns it; kept in TelviBexInfo. */
@Keep
class OMVideo
