// Stand-in for the Adobe mobile SDK (not served by any registry): an extension that failed to register.
package com.adobe.marketing.mobile;

public class InvalidInitException extends Exception {
    public InvalidInitException(String message) {
        super(message);
    }
}
