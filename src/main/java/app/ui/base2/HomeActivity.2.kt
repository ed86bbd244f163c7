package app.ui.base2

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.string.StringEntity
import com.zaldetra.global.myuconnect.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class HomeActivity : BaseActivity() {
    open suspend fun strings(): StringEntity {
        return withContext(Dispatchers.IO) {
            StringUtils.loadStringsRes(this@HomeActivity)
        }
    }

    suspend fun startup() {
        FcaApplication.getStartupHandler()?.onStartup()
    }
}
