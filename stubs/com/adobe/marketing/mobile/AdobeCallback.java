// Stand-in for the Adobe mobile SDK (not served by any registry): an answer handed back to the app.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
