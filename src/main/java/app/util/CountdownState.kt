/*
 * Holds a label together with a replaceable countdown timer and an optional subtitle.
 */
package app.util

import android.os.CountDownTimer

class CountdownState(val label: String, var timer: CountDownTimer?, var subtitle: String?)
