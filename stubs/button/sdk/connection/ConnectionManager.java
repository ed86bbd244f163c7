// Stand-in for the magic button's SDK (a Bluetooth click button; not served by any registry): the button is a device, and none is paired here, so no button connects and no click comes.
package button.sdk.connection;

import android.content.Context;
import android.os.Handler;

import java.util.Collections;
import java.util.List;

public final class ConnectionManager {

    /** Hears the paired buttons: their connection and their clicks. */
    public interface ButtonListener {
        void onConnected(String buttonId);

        void onDisconnected(String buttonId);

        void onClick(String buttonId);

        void onDoubleClick(String buttonId);

        void onHold(String buttonId);

        /** The button's battery became low ([isLow] true) or was changed. */
        void onBatteryLow(String buttonId, boolean isLow);
    }

    private static ConnectionManager instance;

    private final Context context;
    private final Handler handler;
    private volatile ButtonListener listener;

    private ConnectionManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The one manager of the process, made on the first call; [handler] is where listeners are called. */
    public static synchronized ConnectionManager initAndGetInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new ConnectionManager(context, handler);
        }
        return instance;
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    /** The ids of the buttons paired with this phone: none here. */
    public List<String> getPairedButtons() {
        return Collections.emptyList();
    }

    /** Connects each paired button; each that connects is told to the listener. None here. */
    public void connectPairedButtons() {
        for (String buttonId : getPairedButtons()) {
            ButtonListener l = listener;
            if (l != null) {
                handler.post(() -> l.onConnected(buttonId));
            }
        }
    }

    /** Unpairs the button: it is let go and no longer among the paired buttons. None is paired here. */
    public void forgetButton(String buttonId) {
        ButtonListener l = listener;
        if (l != null && getPairedButtons().contains(buttonId)) {
            handler.post(() -> l.onDisconnected(buttonId));
        }
    }

    /** Lets every paired button go; each one is told to the listener as disconnected. */
    public void disconnectAll() {
        for (String buttonId : getPairedButtons()) {
            ButtonListener l = listener;
            if (l != null) {
                handler.post(() -> l.onDisconnected(buttonId));
            }
        }
    }
}
