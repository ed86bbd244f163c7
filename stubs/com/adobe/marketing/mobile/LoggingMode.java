// Stand-in for the Adobe mobile SDK (not served by any registry): how much the SDK logs.
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR
}
