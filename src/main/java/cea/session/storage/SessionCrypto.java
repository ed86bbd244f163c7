package cea.session.storage;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

/**
 * L'idea della classe è quello di creare delle key corrette per fare la cifratura dei dati della session
 */
public class SessionCrypto {
    /**
     * E' l'IV costituito da tutti ZERO
     */
    public static byte[] ZERO_IV = new byte[]{
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};


    // Static Crypto Methods

    /**
     * E' il metodo per fare la decrypt del {@link byte[] data} data
     *
     * @param data, byte buffer to decrypt
     * @param key,  secret key
     * @return the decrypt string
     */
    @NonNull
    public static String decrypt(byte[] data, SecretKey key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException, InvalidAlgorithmParameterException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ZERO_IV));
        return new String(cipher.doFinal(data), "UTF-8");
    }

    /**
     * E' il metodo per fare la encrypt del {@link String data} data
     *
     * @param data, string to encrypt using the secretKey
     * @param key , secret key
     * @return Un array of byte con i dati della session
     */
    public static byte[] encrypt(String data, SecretKey key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, InvalidAlgorithmParameterException {

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ZERO_IV));
        return cipher.doFinal(data.getBytes("UTF-8"));
    }


    /**
     * Deriva i byte della key da {@link String keyMaterial} con PBKDF2WithHmacSHA1.
     *
     * @param keyMaterial il valore da cui derivare la key
     * @return the array of bytes
     */
    public static byte[] deriveKey(String keyMaterial) throws NoSuchAlgorithmException, InvalidKeySpecException {
        final char[] keyMaterialChars = keyMaterial.toCharArray();

        final byte[] keySalt = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00};

        final int pbeIterationCount = 2;
        final int pbeKeyLengthInBits = 128; // 128-bit

        final PBEKeySpec keySpec = new PBEKeySpec(keyMaterialChars, keySalt, pbeIterationCount, pbeKeyLengthInBits);
        final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");

        final SecretKey secretKey = factory.generateSecret(keySpec);
        return secretKey.getEncoded();
    }

    /**
     * come valore di default depending by the length of the key {@link String keyMaterial}
     */
    public static byte[] padToKeyLength(String keyMaterial) {
        while (keyMaterial.length() < 16) {
            keyMaterial = keyMaterial.concat(keyMaterial);
        }

        keyMaterial = keyMaterial.substring(0, 16);
        return keyMaterial.getBytes();
    }

    public static byte[] toKeyBytes(String keyMaterial) {
        try {
            return deriveKey(keyMaterial);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            return padToKeyLength(keyMaterial);
        }
    }
}
