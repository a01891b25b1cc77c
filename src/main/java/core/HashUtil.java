/*
 * Turns text into the 32-digit lowercase hex MD5 of its UTF-8 bytes; empty text gives an empty
 * string.
 */
package core;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static String hash(String text) throws NoSuchAlgorithmException {
        if (text.isEmpty()) {
            return "";
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x keeps any leading zeros.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
