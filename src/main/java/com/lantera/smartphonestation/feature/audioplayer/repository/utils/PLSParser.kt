package com.lantera.smartphonestation.feature.audioplayer.repository.utils

import java.io.InputStream

/** One entry of a PLS playlist: its media's path or URL ([file]) and the title the playlist gives it, if any. */
data class PLSEntry(val file: String, val title: String?)

/**
 * Reads a PLS playlist: the "FileN=" lines, in the order of their numbers N, each with its "TitleN=" line.
 * Other lines ([playlist], NumberOfEntries, LengthN, Version) give nothing.
 */
object PLSParser {

    fun parse(inputStream: InputStream): List<PLSEntry> {
        val files = sortedMapOf<Int, String>()
        val titles = mutableMapOf<Int, String>()
        inputStream.bufferedReader(Charsets.UTF_8).useLines { lines ->
            lines.forEach { line ->
                val key = line.substringBefore('=', "").trim()
                val value = line.substringAfter('=', "").trim()
                when {
                    key.startsWith("File", ignoreCase = true) ->
                        key.drop(4).toIntOrNull()?.let { if (value.isNotEmpty()) files[it] = value }
                    key.startsWith("Title", ignoreCase = true) ->
                        key.drop(5).toIntOrNull()?.let { titles[it] = value }
                }
            }
        }
        return files.map { (number, file) -> PLSEntry(file, titles[number]) }
    }
}
