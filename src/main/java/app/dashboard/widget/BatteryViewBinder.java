/*
 * Shows the battery state of charge in a given view by setting an icon and a localized label. Only
 * the LOW and CRITICAL states change the view. A null info, a null state or any other state leaves
 * the icon and label as they were. bindBatteryInfo simply forwards to updateBatteryView.
 */
package app.dashboard.widget;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import app.util2.TextUtilsKt;

import com.fca.myconnect.iap.R;
import com.fca.myconnect.utils.BatteryStateOfChargeStatus;
import com.zaldetra.global.myuconnect.data.local.BatteryInfo;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.xtn.seapsdk.DSADF;

public final class BatteryViewBinder {
    @SuppressLint("")
    public static final void updateBatteryView(BatteryInfo info, View view) {

        BatteryStateOfChargeStatus stateOfCharge = null;
        if (info != null) stateOfCharge = info.getBatteryStateOfCharge();

        // This guard is needed because switching on a null enum value throws NullPointerException.
        if (stateOfCharge != null) {
            switch (stateOfCharge) {
                case LOW:
                 {
                    if (view != null) {
                        // Each lookup is null-checked, so a view lacking the icon or label id
                        // skips that part without failing.
                        var v = ((ImageView)view.findViewById(R.id.battery_state_charge_icon));
                        if (v != null) {
                            v.setImageResource(R.drawable.ic_battery_status_low);
                        }
                    }

                    if (view != null) {
                        var v = ((LocalizedTextView)view.findViewById(R.id.battery_state_charge_value));
                        if (v != null) {
                            // The label text is looked up through TextUtilsKt.lookupString using a
                            // key from DSADF.dsadg.
                            v.setText(TextUtilsKt.lookupString(DSADF.dsadg("", "")));
                        }
                    }

                    }
                    break;

                case CRITICAL:
                    if (view != null) {
                        var v = ((ImageView)view.findViewById(R.id.battery_state_charge_icon));
                        if (v != null) {
                            // CRITICAL mirrors LOW with its own icon and its own looked-up label
                            // key.
                            v.setImageResource(R.drawable.ic_battery_status_critical);
                        }
                    }

                    if (view != null) {
                        var v = ((LocalizedTextView)view.findViewById(R.id.battery_state_charge_value));
                        if (v != null) {
                            v.setText(TextUtilsKt.lookupString(DSADF.dsadg("", "")));
                            return;
                        }
                    }
                break;
            }
        }

    }

    public static final void bindBatteryInfo(BatteryInfo info, View view) {
        updateBatteryView(info, view);
    }
}
