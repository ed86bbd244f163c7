// Stand-in for the dralelix link SDK (not served by any registry): the kinds of request sent to a linked object.
package com.dralelix.sdk.core;

public enum DQRequestType {
    READ,
    WRITE
}
