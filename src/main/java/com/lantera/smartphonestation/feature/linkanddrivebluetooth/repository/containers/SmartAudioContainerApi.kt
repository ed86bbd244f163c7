/*
 * Sends list-view commands and subscribes to list-view events through a DraleLixHandler,
 * addressing each by a property name string. Each write method concatenates byte arrays built from
 * its arguments with the ByteUtils helpers, sometimes pads them, wraps the result in
 * TripScoreViewHolder, and writes it with withResponse false. The handler's Boolean? result is
 * returned unchanged. Each listen method returns the handler's subscribe flow for one event name,
 * also with withResponse false.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler.DraleLixHandler
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteUtils.convertToPaddingArray
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteUtils.intToByte
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteUtils.intToFourBytesArray
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteUtils.intToTwoBytesArray
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteUtils.stringToByteArray
import org.koin.core.component.inject
import sdk.lib.shared.api.DQData as TripScoreViewHolder

class SmartAudioContainerApi : ISmartAudioContainerApi, SpsKoinComponent {

    /**
     * Koin resolves this lazily on first access, so a DraleLixHandler definition must be
     * registered before any method here is called.
     */
    private val draleLixHandler: DraleLixHandler by inject()

    override suspend fun createListView(listViewId: Int): Boolean? {
        // The payload is only the intToTwoBytesArray encoding of listViewId, with no padding.
        return draleLixHandler.write(
            propertyName = "createListView",
            data = TripScoreViewHolder(listViewId.intToTwoBytesArray()),
            withResponse = false
        )
    }

    override suspend fun searchListView(
        listViewId: Int,
        searchPattern: String,
        nbResults: Int
    ): Boolean? {
        // Fixed at 0, so callers cannot choose a sort order, but the value still fills its
        // intToFourBytesArray slot between the pattern and nbResults.
        val sortType = 0
        // The parts are joined with ByteArray + in this order: listViewId, searchPattern,
        // sortType, nbResults. Reordering them changes the byte layout the property receives.
        var data = listViewId.intToTwoBytesArray() +
                searchPattern.stringToByteArray() +
                sortType.intToFourBytesArray() +
                nbResults.intToFourBytesArray()
        // Padded to the default length of convertToPaddingArray
        data = data.convertToPaddingArray()
        return draleLixHandler.write(
            propertyName = "searchListView",
            data = TripScoreViewHolder(data),
            withResponse = false
        )
    }

    override suspend fun moveListView(
        listViewId: Int,
        fromIndex: Int,
        toIndex: Int
    ): Boolean? {
        // Unlike searchListView and useListViewItem, this payload is sent without
        // convertToPaddingArray.
        val data =
            listViewId.intToTwoBytesArray() + fromIndex.intToFourBytesArray() + toIndex.intToFourBytesArray()
        return draleLixHandler.write(
            propertyName = "moveListView",
            data = TripScoreViewHolder(data),
            withResponse = false
        )
    }

    override suspend fun destroyListView(listViewId: Int): Boolean? {
        return draleLixHandler.write(
            propertyName = "destroyListView",
            data = TripScoreViewHolder(listViewId.intToTwoBytesArray()),
            withResponse = false
        )
    }

    override suspend fun useListViewItem(
        voiceId: String,
        itemIndex: Int?
    ): Boolean? {
        var data = voiceId.stringToByteArray()
        // When itemIndex is null, nothing is appended and the payload before padding is just the
        // voiceId bytes.
        itemIndex?.let {
            data += it.intToByte()
        }
        // Padding runs after the optional index is appended, so the 100 passed here covers the
        // voiceId and index together.
        data = data.convertToPaddingArray(100)
        return draleLixHandler.write(
            propertyName = "useListViewItem",
            data = TripScoreViewHolder(data),
            withResponse = false
        )
    }

    /**
     * Passes false explicitly and so overrides subscribe's default of true; the other listen
     * methods below do the same.
     */
    override fun listenListViewEmpty() =
        draleLixHandler.subscribe("listViewEmpty", false)

    override fun listenListViewAddObject() =
        draleLixHandler.subscribe("listViewAddObject", false)

    override fun listenListViewUpdateObject() =
        draleLixHandler.subscribe("listViewUpdateObject", false)

    override fun listenListViewRemoveObject() =
        draleLixHandler.subscribe("listViewRemoveObject", false)

    override fun listenListViewReady() =
        draleLixHandler.subscribe("listViewReady", false)

    override fun listenListViewInvalid() =
        draleLixHandler.subscribe("listViewInvalid", false)

}
