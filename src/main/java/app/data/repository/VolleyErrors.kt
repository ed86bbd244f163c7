package app.data.repository

import app.util2.isTimeoutError
import com.android.volley.VolleyError

/** Whether [error] is a call that timed out, in the form the marketplace flow asks it. */
internal fun isTimeoutError(error: VolleyError): Boolean = error.isTimeoutError()
