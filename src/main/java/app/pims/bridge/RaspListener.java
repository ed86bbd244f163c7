/*
 * Receives callbacks from the SeapMobile RASP SDK; only two of them act, and the rest do nothing.
 * A non-secure environment is logged and sets true on the value returned by launchStringsUpdate,
 * while errors are logged with their context and error codes.
 */
package app.pims.bridge;

import app.util.AppLog;

import com.zaldetra.global.myuconnect.application.FcaApplication;
import com.xtn.seapsdk.DSADF;
import com.xtn.seapsdk.SeapMobile;

public final class RaspListener implements SeapMobile.SeapRASPListener {
    /**
     * Empty callbacks like this one ignore the detection without logging anything.
     */
    @Override
    public void onSafe() {
    }

    @Override
    public void onBinaryTampering() {
    }

    @Override
    public void onNonSecureEnvironment() {
        AppLog.appendLog(DSADF.dsadg("", ""));
        FcaApplication.Companion.launchStringsUpdate().setValue(true);
    }

    @Override
    public void onMitmDetected() {
    }

    @Override
    public void onError(int context, int error) {
        AppLog.appendLog("SEAP RASPListener: onError Called, context=" + context + ", error=" + error);
    }

    @Override
    public void onUnknown() {
    }

    @Override
    public void onMemoryTampering() {
    }

    @Override
    public void onIdentityAnomaly() {
    }

    @Override
    public void onMalwareOnboard() {
    }

    @Override
    public void onReverseEngineering() {
    }
}
