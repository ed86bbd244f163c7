/*
 * Reads and writes encrypted JSON for cached responses and bundled stubs, and keeps a per-user
 * nickname and a unit preference in the preferences from DeviceAuthHelper. A cache name is built
 * from a prefix, the URL path and one query parameter, then hashed with md5Hex. Writes go to
 * stub/tmp in the files directory. Reads try that copy first and fall back to the bundled asset
 * with the same hash. writeEncryptedFile puts the IV before the ciphertext, which is the layout
 * decryptToString expects. The stub index is loaded from an asset once, lazily.
 */
package app.cache.crypto

import android.content.Context
import android.net.Uri
import app.util.AppLog
import app.util2.DeviceAuthHelper
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.UnitPreference
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils

/**
 * loadStubIndex runs only on the first access to value, and later accesses reuse that result.
 */
val stubIndexLazy = lazy { loadStubIndex() }

@Throws(IOException::class)
fun readAssetDecrypted(context: Context, path: String): String =
    decryptToString(context.assets.open(path))

@Throws(IOException::class)
fun readFileDecrypted(context: Context, path: String): String =
    decryptToString(FileInputStream(File(context.filesDir, path)))

// Encrypted files hold a 16-byte IV followed by the ciphertext.
@Throws(IOException::class)
fun decryptToString(stream: InputStream): String {
    val data: ByteArray
    // The stream is read with a single call sized by available(), and use closes it even if the
    // read throws; when read reports -1, a fixed result is returned without decrypting.
    val endOfStream = stream.use {
        data = ByteArray(it.available())
        it.read(data) == -1
    }
    if (endOfStream) return DSADF.dsadg("", "")

    val cipher = Cipher.getInstance(DSADF.dsadg("", ""))
    val key = SecretKeySpec(DSADF.dsadg("", "").toByteArray(), DSADF.dsadg("", ""))
    // Example: a 48-byte file gives bytes 0..15 as the IV and bytes 16..47 as 32 bytes of
    // ciphertext.
    val iv = IvParameterSpec(data.sliceArray(0..15))
    cipher.init(Cipher.DECRYPT_MODE, key, iv)
    val decrypted = cipher.doFinal(data.sliceArray(16..data.lastIndex))

    return String(decrypted)
}

@Throws(IOException::class)
fun writeEncryptedFile(context: Context, path: String, data: ByteArray) {
    val targetFile = File(context.filesDir, path)
    // Missing parent directories are created so that FileOutputStream can open the target.
    targetFile.parentFile?.takeIf { !it.exists() }?.mkdirs()

    if (!targetFile.exists())
        targetFile.createNewFile()

    val cipher = Cipher.getInstance(DSADF.dsadg("", ""))
    val key = SecretKeySpec(DSADF.dsadg("", "").toByteArray(), DSADF.dsadg("", ""))
    // No IV is passed to init, so whatever the cipher reports in iv is written first, ahead of the
    // ciphertext.
    cipher.init(Cipher.ENCRYPT_MODE, key)

    FileOutputStream(targetFile).use {
        it.write(cipher.iv)
        it.write(cipher.doFinal(data))
    }
}

@Throws(IOException::class)
fun readCachedJson(context: Context, prefix: String, url: String): String {
    // Drops the path's last character and turns each slash into an underscore. Example: prefix "p"
    // with path "/a/b/" becomes "/a/b", then "p_a_b".
    var fileName = prefix + Uri.parse(url).path!!.substring(0..Uri.parse(url).path!!.length - 2).replace('/', '_')

    val queryParameter = Uri.parse(url).getQueryParameter(DSADF.dsadg("", ""))
    if (queryParameter != null)
        // With that query parameter set to 7, the name ends up as "p_a_b_7.json".
        fileName += "_$queryParameter"

    fileName += ".json"

    // Any IOException here, including a missing file, falls through to the bundled asset of the
    // same hash.
    try {
        return readFileDecrypted(context, "stub/tmp/${md5Hex(fileName)}")
    } catch (e: IOException) {
        return readAssetDecrypted(context, "stub/${md5Hex(fileName)}")
    }
}

@Throws(IOException::class)
fun writeCachedJson(context: Context, prefix: String, url: String, data: ByteArray) {
    // The name is built the same way as in readCachedJson, so a write lands where the next read
    // looks first.
    var fileName = prefix + Uri.parse(url).path!!.substring(0..Uri.parse(url).path!!.length - 2).replace('/', '_')

    val queryParameter = Uri.parse(url).getQueryParameter(DSADF.dsadg("", ""))
    if (queryParameter != null)
        fileName += "_$queryParameter"

    fileName += ".json"

    writeEncryptedFile(
        context,
        "stub/tmp/${md5Hex(fileName)}",
        data
    )
}

/** [readCachedJson] in the receiver form the demo cache writer calls. */
@Throws(IOException::class)
@JvmName("readCachedJsonOf")
fun Context.readCachedJson(prefix: String, url: String): String = readCachedJson(this, prefix, url)

/** [writeCachedJson] in the receiver form the demo cache writer calls. */
@Throws(IOException::class)
@JvmName("writeCachedJsonOf")
fun Context.writeCachedJson(prefix: String, url: String, data: ByteArray) = writeCachedJson(this, prefix, url, data)

fun readStub(context: Context, method: String): String {
    return readAssetDecrypted(context, "stub/${md5Hex("$method.json")}")
}

fun md5Hex(str: String): String {
    // Hex-encodes the 16-byte MD5 of the string as 32 hex characters.
    return String(Hex.encodeHex(DigestUtils.md5(str)))
}

fun getNickname(context: Context, userId: String): String {
    // The key is "NICKNAME_" plus the user id, and the !! throws if the lookup yields null.
    return DeviceAuthHelper.getPrefs(context).getString("NICKNAME_$userId", DSADF.dsadg("", ""))!!
}

fun setNickname(context: Context, userId: String, nickname: String) {
    DeviceAuthHelper.getPrefs(context).edit().putString("NICKNAME_$userId", nickname).apply()
}

fun getUnitPreference(context: Context): UnitPreference {
    // A null or blank stored value is replaced with a fixed default before Gson parses it.
    val pref = DeviceAuthHelper.getPrefs(context).getString(DSADF.dsadg("", ""), DSADF.dsadg("", "")).let {
        if (it.isNullOrBlank()) DSADF.dsadg("", "") else it
    }

    return Gson().fromJson(pref, UnitPreference::class.java)
}

fun setUnitPreference(context: Context, unitPreference: UnitPreference) {
    // apply queues the write rather than waiting for it to be saved.
    DeviceAuthHelper.getPrefs(context).edit().putString(DSADF.dsadg("", ""), Gson().toJson(unitPreference)).apply()
}

fun getStubList(): ArrayList<String> = stubIndexLazy.value as ArrayList<String>

fun loadStubIndex(): StubIndex {
    return try {
        // Only a missing index asset is caught, which is logged and replaced by a new StubIndex().
        // Other read or decryption failures propagate to whoever first touches the lazy value.
        Gson().fromJson(readAssetDecrypted(FcaApplication.getAppContext(), "stub/${md5Hex(DSADF.dsadg("", ""))}"), StubIndex::class.java)
    } catch (e: FileNotFoundException) {
        AppLog.appendLog(DSADF.dsadg("", ""))
        StubIndex()
    }
}
