/*
 * Opens a playlist file through the ContentResolver held by Koin and passes its character stream
 * to the parser's Reader overload, producing the list of entries.
 */
package com.lantera.smartphonestation.feature.localmusic.repository.utils

import android.content.ContentResolver
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.feature.audioplayer.repository.model.M3uEntry
import com.lantera.smartphonestation.feature.audioplayer.repository.utils.M3uParser
import com.lantera.smartphonestation.feature.localmusic.model.LocalFile
import java.io.InputStreamReader
import kotlin.io.use

fun M3uParser.parse(m3uFile: LocalFile): List<M3uEntry> {
    var result = listOf<M3uEntry>()
    // The result stays an empty list when openInputStream returns null or the parser returns null,
    // and `use` closes the reader even if parsing throws.
    SpsKoinContext.koin.get<ContentResolver>().openInputStream(m3uFile.uri)?.let { inputStream ->
        InputStreamReader(inputStream).use { reader ->
            result = parse(reader) ?: listOf()
        }
    }
    return result
}
