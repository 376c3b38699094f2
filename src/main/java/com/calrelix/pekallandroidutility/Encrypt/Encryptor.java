/*
 * Encrypts a string with AES in CBC mode under the class's KEY constant, and decrypts the text
 * that encrypt makes. encrypt draws a fresh 16-byte IV on each call, so the same value gives
 * different text each time. decrypt reads that IV back from the first 16 bytes of the decoded
 * data. Each call builds its own Cipher, so no state is kept between calls.
 */
package com.calrelix.pekallandroidutility.Encrypt;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of values kept in preferences: AES/CBC with a random IV, which is put in
 * front of the cipher text; the whole is Base64 text.
 */
public class Encryptor {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "c4Lr3l1xPr3fK3y!".getBytes();
    /**
     * This is the AES block size in bytes. CBC needs an IV of exactly one block, and decrypt uses
     * the same count to split the IV from the cipher text.
     */
    private static final int IV_LENGTH = 16;

    public static String encrypt(String value) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
        // The layout is IV then cipher text: a 5-byte value pads to one 16-byte block, which gives
        // 32 bytes before Base64.
        byte[] result = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String decrypt(String value) throws Exception {
        byte[] data = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                new IvParameterSpec(data, 0, IV_LENGTH));
        // Input of fewer than 16 bytes, or text that encrypt did not make, throws instead of
        // returning a value.
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
    }
}
