/*
 * Encrypts a string with a public key in fixed-size pieces and emits the joined ciphertext as one
 * Base64 string; parsePublicKey supplies that key by extracting it from Base64 X.509 certificate
 * text.
 */
package app.util

import android.util.Base64

import com.xtn.seapsdk.DSADF

import java.io.ByteArrayInputStream
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.security.cert.CertificateException
import javax.security.cert.X509Certificate

object RsaEncryptor {
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(publicKey: PublicKey, plainData: String): String {
        // Input is split into 190-byte pieces, each run through its own doFinal, so a 400-byte
        // input gives pieces of 190, 190 and 20 bytes. Because the loop is do-while, an empty
        // string still encrypts one empty piece. The cipher returns to its initialised state after
        // each doFinal, which lets it be reused across pieces.
        val chunkSize = 190
        // URL-safe alphabet, no '=' padding and no line breaks, so the receiver must decode with
        // matching flags.
        val base64flag = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        val cipher = Cipher.getInstance(DSADF.dsadg("", ""))
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val data = plainData.toByteArray()
        val chunks = arrayListOf<ByteArray>()
        var offset = 0
        do {
            var end = offset + chunkSize
            if (end > data.size) end = data.size
            val tmp = data.copyOfRange(offset, end)
            chunks.add(cipher.doFinal(tmp))
            offset = end
        } while (end < data.size)
        // Concatenate chunks
        var concat = ByteArray(0)
        for (chunk in chunks) {
            concat += chunk
        }
        return Base64.encodeToString(concat, base64flag)
    }

    @Throws(CertificateException::class)
    fun parsePublicKey(cert: String): PublicKey? {
        // Two marker substrings are replaced before decoding. Base64.decode throws
        // IllegalArgumentException on bad input, and X509Certificate.getInstance throws
        // CertificateException on a malformed certificate.
        val certBody = cert.replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        val bytes = Base64.decode(certBody, Base64.DEFAULT)
        val inputStream = ByteArrayInputStream(bytes)
        val certificate = X509Certificate.getInstance(inputStream)
        return certificate.publicKey
    }
}
