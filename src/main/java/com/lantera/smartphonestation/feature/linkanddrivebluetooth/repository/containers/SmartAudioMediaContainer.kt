package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteArrayParser

/**
 * A paged media list of the head unit: the content of [targetObjectID] (an artist, an album or a
 * folder, or one of the top-level lists below).
 */
open class SmartAudioMediaContainer(targetObjectID: String) :
    ASmartAudioContainer<SmartAudioMediaItem>(targetObjectID) {

    /**
     * An item is sent as one byte (1 for a folder), then its id and its name, each UTF-8 text
     * ended by a zero byte.
     */
    override fun parseContentValue(contentValue: UByteArray): SmartAudioMediaItem =
        ByteArrayParser(contentValue).run {
            val isFolder = nextUByte?.toInt() == 1
            SmartAudioMediaItem(id = nextString.orEmpty(), name = nextString.orEmpty(), isFolder = isFolder)
        }
}

class SmartAudioSongsContainer : SmartAudioMediaContainer("songs")

class SmartAudioArtistsContainer : SmartAudioMediaContainer("artists")

class SmartAudioAlbumsContainer : SmartAudioMediaContainer("albums")

class SmartAudioFoldersContainer : SmartAudioMediaContainer("folders")
