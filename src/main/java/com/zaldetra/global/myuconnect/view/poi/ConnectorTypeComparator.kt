/*
 * Orders charge station connectors, lower type ordinals first, for use with standard sorting.
 */
package com.zaldetra.global.myuconnect.view.poi

import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import java.util.Comparator

/**
 * Orders connectors by the ordinal of their type.
 */
class ConnectorTypeComparator<T> : Comparator<ChargeStationLocatorModel.Connector> {

    /**
     * Both types are force-unwrapped, so a connector without a type makes compare throw
     * NullPointerException and aborts the sort.
     */
    override fun compare(connector1: ChargeStationLocatorModel.Connector,
                         connector2: ChargeStationLocatorModel.Connector): Int = compareValues(
            connector1.type!!.ordinal,
            connector2.type!!.ordinal)
}
