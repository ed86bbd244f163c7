package com.lantera.smartphonestation.feature.audioplayer.repository.utils

import android.content.ContentResolver
import android.net.Uri
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.audioplayer.repository.model.M3uEntry
import java.io.File
import java.io.Reader
import org.koin.core.component.inject

/**
 * Reads the entries of an M3U / M3U8 playlist: each line that is neither blank nor a "#" directive
 * or comment (#EXTM3U, #EXTINF...) is one entry, a path or URL as written in the file.
 */
class M3uParser : SpsKoinComponent {
    private val contentResolver: ContentResolver by inject()

    fun parse(file: File): List<String> = file.bufferedReader().use(::parseEntries)

    /**
     * A document the content resolver can't open gives no entries.
     */
    fun parse(uri: Uri): List<String> =
        contentResolver.openInputStream(uri)?.bufferedReader()?.use(::parseEntries).orEmpty()

    /** The entries of the playlist that [reader] reads, each as its location. */
    fun parse(reader: Reader): List<M3uEntry> = parseEntries(reader).map { M3uEntry(M3uEntry.Location(it)) }

    private fun parseEntries(reader: Reader): List<String> =
        reader.readLines()
            .map(String::trim)
            .filter { it.isNotEmpty() && !it.startsWith("#") }
}
