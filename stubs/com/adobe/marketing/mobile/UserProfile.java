// Stand-in for the Adobe mobile SDK (not served by any registry): the UserProfile extension, which has nothing to register.
package com.adobe.marketing.mobile;

public final class UserProfile {
    private UserProfile() {
    }

    public static void registerExtension() throws InvalidInitException {
    }
}
