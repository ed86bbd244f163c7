package app.util

import android.app.Activity
import android.content.Intent

/** Starts [intent] for a result delivered to this activity's onActivityResult with [requestCode]. */
@Suppress("DEPRECATION")
fun Activity.startForResult(intent: Intent, requestCode: Int) = startActivityForResult(intent, requestCode)
