package app.base

import androidx.fragment.app.Fragment
import app.framework.base.application.BaseApplication
import app.framework.base.network.ApiRequestBase

/** Base of the app's fragments: the application's API client, typed as the fragment uses it ([P]). */
abstract class BaseFragment<P : ApiRequestBase> : Fragment() {

    @Suppress("UNCHECKED_CAST")
    val serviceApi: P
        get() = BaseApplication.getPresenter() as P
}
