package app.data.refresh

import app.ui.base2.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the account's data again from the screen: its vehicles, as after the sign-in. */
suspend fun BaseActivity.refreshData() = withContext(Dispatchers.Main) {
    dispatchRequest()
}
