/*
 * Derives a secret key once, at construction, from four hex-encoded inputs. It then decrypts
 * hex-encoded values with that key and returns the caller's default when decoding or decryption
 * fails.
 */
package config;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;

/**
 * Configuration source that decrypts hex-encoded encrypted values.
 */
public final class EncryptedConfig implements CancelClickListener {

    /**
     * Set once by the constructor and cast to SecretKey each time getValue uses it.
     */
    public final Object secretKey;

    public EncryptedConfig(String xHex, String saltHex, String ivHex, String encryptedHex)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Each hex argument must have an even length and contain only hex digits, or hexToBytes
        // throws IllegalArgumentException before deriveKey runs.
        secretKey = DownloadFileCallback.deriveKey(
                5000,
                HexCodec.hexToBytes(xHex),
                HexCodec.hexToBytes(saltHex),
                HexCodec.hexToBytes(ivHex),
                HexCodec.hexToBytes(encryptedHex));
    }

    @Override
    public String getValue(String hexKey, String defaultValue) {
        if (secretKey != null) {
            try {
                // The hex key is decoded to bytes, decrypted, and read as UTF-8. A malformed input
                // such as "ABC" raises IllegalArgumentException, so defaultValue is returned.
                return new String(DownloadFileCallback.decrypt(
                        (SecretKey) secretKey, HexCodec.hexToBytes(hexKey)), "UTF-8");
            } catch (UnsupportedEncodingException | GeneralSecurityException
                     | IllegalArgumentException exception) {
                // Hex decrypt failed! return default value
                return defaultValue;
            }
        }
        // Without a key the value is returned unchanged
        return hexKey;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
