// Stand-in for the vendor's native crypto SDK (com.agg.common.love.Love), talking to the local test server.
package com.agg.common.love;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Love {

    /** Public half of the local server's fixed RSA key pair (Base64 X.509). */
    public static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwozc4bjqSC8OLNPzmo4gSAsF4mPx/AjOLgmf" +
            "heckWRIq+TKcZtJubW7cSZupeXBDHekDyB6V9uR/Ke7UXsqJ4ozXPpv9DVV82XwQmvCIBYTj5qH0kfuY" +
            "SKWaGq4MzXTmwSBUouVjzOVqluNy1CfouYjQYa092i5OYliyWhNyd85Q73j84d5mNBQNBi6A8y7p7t84" +
            "0IplOi81moUGSB8DgJAkYICSN9QzoYpiMnldCas5X9ofV3eUFypn9oi2QtBIQ1xwNfD0wNKx5eFn7Tkp" +
            "yxUBQovd68VlSFGayA0RqDxT+xvS4AkF68kwTYIHbL33alG+1WdyL9bmMoAfG5RbfQIDAQAB";

    private static final SecureRandom RANDOM = new SecureRandom();

    private Love() {
    }

    /** A fresh random AES-128 key as 32 hex chars. */
    public static String g(Context ctx, String type) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The RSA public key used to wrap the AES key. */
    public static String gr(Context ctx, int coid, int ncoid) {
        return PUBLIC_KEY;
    }

    /** Base64(AES/ECB/PKCS5Padding(plain)); null counts as "". */
    public static String e(Context ctx, String plain, String aesKey) {
        byte[] in = (plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, aesKey, in));
    }

    /** Inverse of e. */
    public static String d2(Context ctx, String cipher, String aesKey) {
        return new String(aes(Cipher.DECRYPT_MODE, aesKey, Base64.getDecoder().decode(cipher.trim())), StandardCharsets.UTF_8);
    }

    private static byte[] aes(int mode, String hexKey, byte[] in) {
        try {
            byte[] key = new byte[hexKey.length() / 2];
            for (int i = 0; i < key.length; i++) key[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"));
            return c.doFinal(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
