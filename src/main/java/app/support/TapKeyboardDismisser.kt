/*
 * Acts as a gesture listener that hides the soft keyboard when a single tap is confirmed, using
 * the window token of the focused view. onDown returns true so the detector keeps tracking the
 * gesture, and onDoubleTap consumes double taps. The context must be a HomeActivity, or the cast
 * throws.
 */
package app.support

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import app.ui.base2.HomeActivity
import com.xtn.seapsdk.DSADF

open class TapKeyboardDismisser(val context: Context): GestureDetector.SimpleOnGestureListener() {
    
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }
    
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val imm = context.getSystemService(DSADF.dsadg("", "")) as InputMethodManager
        if ((context as HomeActivity).window!= null) {
            val view = context.window.currentFocus
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
        return super.onSingleTapConfirmed(e)
    }
    
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return true
    }
}
