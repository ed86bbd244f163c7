// Stand-in for the vendor car SDK (careasyapps, not served by any registry): the certificate files of the car link, by PKI and kind (the app names the head-unit ones).
package com.inetpsa.cd2.careasyapps.certificates

import com.inetpsa.cd2.careasyapps.devices.CeaCertificatePki

/** A certificate file: its PKI, its kind (certificate or revocation list) and its file name. */
enum class CeaCertificate(val pki: CeaCertificatePki, val type: FileType) {
    HU_PKI_CRT(CeaCertificatePki.PKI, FileType.CRT),
    HU_VPKI_CRT(CeaCertificatePki.VPKI, FileType.CRT);

    enum class FileType { CRT, CRL }

    /** The file name in the certificate cache: the constant's name in lower case, with the kind as extension. */
    val fileName: String
        get() = name.substringBeforeLast('_').lowercase() + "." + type.name.lowercase()

    companion object {
        /** The certificate stored under [fileName], or null for a file that is no certificate of the link. */
        @JvmStatic
        fun getCeaCertificateTypeFromFilename(fileName: String?): CeaCertificate? =
            entries.firstOrNull { it.fileName == fileName }
    }
}
