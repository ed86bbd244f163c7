/*
 * Responds to connectivity broadcasts by asking the CertificateManager singleton to re-verify the
 * certificate cache, but only when an active network is connected or connecting.
 */
package a.a.a.c.certificate;

import app.common.logging.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives network connectivity change events.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.sink.debug("Network connectivity change received ");
        //Once a network is available, the certificates cache is verified again
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        // getSystemService can return null, which is treated as no network.
        if(connectivityManager != null) {
            // Null when there is no active default network, which also skips verification.
            info = connectivityManager.getActiveNetworkInfo();
        }
        if(info != null && (info.isConnectedOrConnecting())){
            CertificateManager.getInstance().verifyCertificatesCache();
        }
    }
}
