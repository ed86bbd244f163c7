package com.zaldetra.global.myuconnect.fragment.enrollment

import com.xtn.seapsdk.DSADF

/**
 * The rules a new password is checked against, each shown as one line of the create password
 * screen; [text] is the key of the line's text in the string table.
 */
enum class PasswordChecks(val text: String) {
    LENGTH_RANGE(DSADF.dsadg("", "")),
    UPPER_CASE_LETTER(DSADF.dsadg("", "")),
    LOWER_CASE_LETTER(DSADF.dsadg("", "")),
    NUMBER(DSADF.dsadg("", "")),
    SPECIAL_CHAR(DSADF.dsadg("", "")),
    CHAR_REPETITION(DSADF.dsadg("", "")),
    SEQUENTIAL_CHARS(DSADF.dsadg("", "")),
}
