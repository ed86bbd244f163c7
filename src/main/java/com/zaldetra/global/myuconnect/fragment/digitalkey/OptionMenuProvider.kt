package com.zaldetra.global.myuconnect.fragment.digitalkey

/** Marks the digital key screens that the options menu of their host applies to. */
interface OptionMenuProvider
