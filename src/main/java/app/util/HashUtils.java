/*
 * Hashes a string and renders the digest as lowercase hex. sha1 returns an empty string for empty
 * input. digest also returns an empty array for an unavailable algorithm, which toHex turns into
 * an empty string.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class HashUtils {
    private static final String MD5 = "MD5";
    private static final String SHA1 = "SHA-1";
    private static final String SHA256 = "SHA-256";
    private static final String SHA384 = "SHA-384";
    private static final String SHA512 = "SHA-512";

    /**
     * Input is encoded with the platform default charset, so the hash of non-ASCII text can differ
     * between platforms.
     */
    private static byte[] digest(String algorithm, String raw) {
        if (StringChecks.isNotEmpty(algorithm) && StringChecks.isNotEmpty(raw)) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                digest.update(raw.getBytes());
                return digest.digest();
            } catch (NoSuchAlgorithmException ignored) {
                return new byte[0];
            }
        } else {
            return new byte[0];
        }
    }

    /**
     * Each byte is masked to 0..255 and printed as two digits. For example, byte -1 gives "ff" and
     * byte 10 gives "0a", so the output length is twice the byte count.
     */
    private static String toHex(byte[] hash) {
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(String.format(Locale.US, "%02x", b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Computes SHA-1 hash for input string
     *
     * @param raw input string
     * @return SHA1Hash
     */
    public static String sha1(String raw) {
        // An empty or null input skips hashing and returns an empty string.
        if (StringChecks.isNotEmpty(raw)) {
            return toHex(digest(SHA1, raw));
        } else {
            return "";
        }
    }
}
