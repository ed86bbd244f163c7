// Stand-in for the head unit's Bluetooth service-record UUIDs (the RFCOMM services that only the device and its maker define, which the tree doesn't hold): distinct name-based UUIDs, as no head unit is reachable here.
package app.bluetooth.thread;

import java.util.UUID;

public final class BluetoothConstants {
    private BluetoothConstants() {
    }

    public static final class Uuids {
        /** The services this phone listens on for the head unit. */
        public static final class Server {
            public static final UUID CEA_DEFAULT = UUID.nameUUIDFromBytes("server-cea_default".getBytes());
            public static final UUID SMART_APP_DEFAULT = UUID.nameUUIDFromBytes("server-smart_app_default".getBytes());
            public static final UUID BRAND_A = UUID.nameUUIDFromBytes("server-brand_a".getBytes());
            public static final UUID BRAND_B = UUID.nameUUIDFromBytes("server-brand_b".getBytes());
            public static final UUID BRAND_C = UUID.nameUUIDFromBytes("server-brand_c".getBytes());
            public static final UUID BRAND_D = UUID.nameUUIDFromBytes("server-brand_d".getBytes());
            public static final UUID BRAND_E = UUID.nameUUIDFromBytes("server-brand_e".getBytes());
        }

        /** The head unit's services this phone connects to, one per brand. */
        public static final class Client {
            public static final UUID BRAND_A = UUID.nameUUIDFromBytes("client-brand_a".getBytes());
            public static final UUID BRAND_B = UUID.nameUUIDFromBytes("client-brand_b".getBytes());
            public static final UUID BRAND_C = UUID.nameUUIDFromBytes("client-brand_c".getBytes());
            public static final UUID BRAND_D = UUID.nameUUIDFromBytes("client-brand_d".getBytes());
            public static final UUID BRAND_E = UUID.nameUUIDFromBytes("client-brand_e".getBytes());
            public static final UUID BRAND_F = UUID.nameUUIDFromBytes("client-brand_f".getBytes());
            public static final UUID BRAND_G = UUID.nameUUIDFromBytes("client-brand_g".getBytes());
            public static final UUID BRAND_H = UUID.nameUUIDFromBytes("client-brand_h".getBytes());
            public static final UUID BRAND_I = UUID.nameUUIDFromBytes("client-brand_i".getBytes());
            public static final UUID BRAND_J = UUID.nameUUIDFromBytes("client-brand_j".getBytes());
            public static final UUID BRAND_K = UUID.nameUUIDFromBytes("client-brand_k".getBytes());
            public static final UUID BRAND_L = UUID.nameUUIDFromBytes("client-brand_l".getBytes());
            public static final UUID BRAND_M = UUID.nameUUIDFromBytes("client-brand_m".getBytes());
            public static final UUID BRAND_N = UUID.nameUUIDFromBytes("client-brand_n".getBytes());
        }
    }
}
