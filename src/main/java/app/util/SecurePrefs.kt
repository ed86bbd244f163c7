/*
 * Lazily builds one encrypted SharedPreferences instance and caches it for every later caller,
 * including key removal. Keys are encrypted with AES256-SIV and values with AES256-GCM under a
 * master key alias.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF

object SecurePrefs {
    val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    var securePrefs: SharedPreferences? = null

    fun getPrefs(context: Context = FcaApplication.getInstance().applicationContext): SharedPreferences {
        // The first call creates and stores the instance. Later calls reuse it and ignore their
        // context argument.
        if (securePrefs == null) {
            securePrefs = EncryptedSharedPreferences.create(
                DSADF.dsadg("", ""),
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
        return securePrefs!!
    }

    fun removeKey(key: String) {
        PreferenceStore.removeValue(getPrefs(), key)
    }
}
