/*
 * Encrypts and decrypts raw byte blocks with AES in ECB mode with no cipher padding, and derives
 * 16-byte keys by mixing a stored key with the reversed bytes of a 17-character string. Before
 * encrypting, the input is filled with zero bytes up to a multiple of 16. Both cipher methods
 * return null instead of throwing when the cipher fails.
 */
package app.quasara.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEcbCipher {
    public static final String CIPHER_TAG = "c";

    public static byte[] decryptAes128Ecb(byte[] data, byte[] key) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        try {
            Cipher instance = Cipher.getInstance("AES/ECB/NoPadding");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encryptAes128Ecb(byte[] data, byte[] key) {
        ByteUtils.bytesToHex(data);
        // Pads with zero bytes to the next 16-byte block. A 20-byte input gives length 4, padding
        // 12 and a 32-byte array, while an exact multiple of 16 gets no padding.
        int length = data.length % 16;
        int padding = 0;
        if (length != 0) {
            padding = 16 - length;
        }
        byte[] padded = new byte[data.length + padding];
        System.arraycopy(data, 0, padded, 0, data.length);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        try {
            Cipher instance = Cipher.getInstance("AES/ECB/NoPadding");
            instance.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return instance.doFinal(padded);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encodeWithFirstKey(String text) {
        return mixKeyWithString(KeyBases.Keys.firstKey, text);
    }

    public static byte[] encodeWithSecondKey(String text) {
        return mixKeyWithString(KeyBases.Keys.secondKey, text);
    }

    // Mixes a 16-byte key with the reversed bytes of a 17-character string
    public static byte[] mixKeyWithString(byte[] key, String text) {
        if (text == null || text.length() != 17 || key == null || key.length != 16) {
            return null;
        }
        byte[] reverseStringToBytes = reverseStringToBytes(text);
        byte[] result = new byte[16];
        int index = 0;
        int next = 0;
        while (index < 16) {
            int firstIndex = index % 8;
            next++;
            int secondIndex = next % 8;
            byte keyByte = key[index];
            byte firstByte = reverseStringToBytes[firstIndex];
            byte secondByte = reverseStringToBytes[secondIndex];
            // Only the first 8 reversed bytes are ever read, so output byte i is (r[i%8] +
            // r[(i+1)%8] % 10) XOR key[i]. With r[0]=65 and r[1]=55 that is (65 + 5) ^ key[0]. The
            // % works on signed bytes, so a negative byte gives a negative remainder.
            result[index] = (byte) ((firstByte + (secondByte % 10)) ^ keyByte);
            index++;
            next = secondIndex;
        }
        return result;
    }

    public static byte[] reverseStringToBytes(String text) {
        return new StringBuilder(text).reverse().toString().getBytes();
    }
}
