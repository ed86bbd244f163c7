// Stand-in for the Adobe mobile SDK (not served by any registry): the Assurance extension, which has nothing to register.
package com.adobe.marketing.mobile;

public final class Assurance {
    private Assurance() {
    }

    public static void registerExtension() throws InvalidInitException {
    }
}
