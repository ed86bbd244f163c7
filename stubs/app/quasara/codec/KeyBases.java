// Stand-in for the Quasara trip box's key bases (the device's shared secret, which only the box and its maker define and the tree doesn't hold): zero bytes, as no trip box is reachable here.
package app.quasara.codec;

public final class KeyBases {
    private KeyBases() {
    }

    /** The two 16-byte key bases that AesEcbCipher mixes with the box's 17-character id. */
    public static final class Keys {
        public static final byte[] firstKey = new byte[16];
        public static final byte[] secondKey = new byte[16];

        private Keys() {
        }
    }
}
