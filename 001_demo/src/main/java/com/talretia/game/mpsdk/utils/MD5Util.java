/*
 * Returns the MD5 digest of a string as uppercase hexadecimal, using the platform default charset
 * for the string's bytes.
 */
package com.talretia.game.mpsdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private final static char[] hexCode = "0123456789ABCDEF".toCharArray();

    public static String encode(String input) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        if (digest == null) {
            // If the runtime has no MD5 provider, the result is null.
            return null;
        }
        byte[] result = digest.digest(input.getBytes());
        return printHexBinary(result);
    }

    private static String printHexBinary(byte[] bytes) {
        StringBuilder r = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // For example, byte 0xA7 (-89) gives 'A' here and '7' on the next line; the mask drops
            // the sign bits.
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[(b & 0xF)]);
        }
        return r.toString();
    }

}
