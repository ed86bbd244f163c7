/*
 * Adapts a base connectivity handler to the ConnectivityManager2 interface. The constructor fixes
 * the watched states to Wi-Fi and cellular. It then runs the base setup with an empty map and a
 * callback that ignores every state, and starts a remote status source on an IO coroutine scope.
 * isConnected reads the status from the base class's connectivity manager, while adding and
 * removing a listener both go through its listener manager, keyed by the same target list.
 */
package a.a.a.c.connectivity;

import app.command.connectivity.BaseConnectivityHandler;
import cea.internal.foundation.common.network.ConnectivityState;
import app.command.events.RemoteStatusSource;
import app.common.logging.Logger;
import a.a.a.c.connectivity.listener.ConnectivityListener;
import a.a.a.c.connectivity.listener.ConnectivityManager2;

import android.content.Context;

import com.inetpsa.mmx.foundation.networkManager.ConnectivityStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public class CeaCertificateManager
        extends BaseConnectivityHandler
        implements ConnectivityManager2 {

    public static final String TAG = "Careasyapps:CeaCertificateManager";
    /**
     * Passed as the target set on both add and remove, so both calls see the same two states.
     */
    public final List<ConnectivityState> connectivityTargets = new ArrayList<>();

    public CeaCertificateManager(Context ctx) {
        super(ctx);
        Logger.INSTANCE.log("InternetHandlerWrapper:");
        List<ConnectivityState> targets = connectivityTargets;
        targets.add(ConnectivityState.Available.Wifi.INSTANCE);
        targets.add(ConnectivityState.Available.Cellular.INSTANCE);
        setup(
                ctx,
                new HashMap<>(),
                connectivityState -> Unit.INSTANCE
        );
        RemoteStatusSource.INSTANCE.create(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                ctx
        ).start();
        Logger.INSTANCE.log("InternetHandlerWrapper.init:");
    }

    @Override
    public boolean isConnected(){
        ConnectivityStatus status = getConnectivityManager().getStatus();
        Logger.INSTANCE.log("isConnected: " + status);
        // Only the exact Connected status counts; every other status yields false.
        return status == ConnectivityStatus.Connected;
    }

    @Override
    public void addConnectivityListener(
            ConnectivityListener listener
    ) {
        Logger.INSTANCE.log("addInternetConnectivityListener");
        getListenerManager().addListener(
                connectivityTargets,
                o -> {
                    Logger.INSTANCE.log("addInternetConnectivityListener.result: " + o.toString());
                    // A cellular change still reaches the listener but reports false, because only
                    // the Wifi state maps to true.
                    listener.onConnectivityChanged(o instanceof ConnectivityState.Available.Wifi);
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void removeConnectivityListener(){
        Logger.INSTANCE.log("removeInternetConnectivityChangeListener: ");
        // Removal is keyed only by the target list and not by a particular listener.
        getListenerManager().removeListener(connectivityTargets);
    }
}
