/*
 * encrypt draws a fresh random IV per call, encrypts under the shared key and puts the IV in front
 * of the result; decrypt splits that layout apart again. Both get the key from getKey, which loads
 * it once per instance from private preferences, or generates and stores one when none is there.
 * Every instance in the app therefore uses the same key.
 */
package com.drarerex.frame.provider.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.drarerex.frame.core.FrameApp;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-GCM encryption of text. The key is made on first use and kept in the app's private
 * preferences. The associated data is authenticated but not encrypted: decrypting needs the same
 * associated data as encrypting. The output is Base64 of the random 12-byte IV followed by the
 * cipher text and tag.
 */
public class CryptLib {

    private static final String PREFERENCES_NAME = "frame_crypt_lib";
    private static final String KEY_PREFERENCE = "aes_key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int KEY_SIZE_BITS = 256;
    private static final int IV_SIZE_BYTES = 12;
    private static final int TAG_SIZE_BITS = 128;

    private final SecureRandom secureRandom = new SecureRandom();
    private SecretKey key;

    public String encrypt(String plainText, String associatedData) throws GeneralSecurityException {
        final byte[] iv = new byte[IV_SIZE_BYTES];
        // A fresh IV per message keeps equal plain texts from giving equal outputs; with GCM an IV
        // must never repeat under one key.
        secureRandom.nextBytes(iv);

        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(TAG_SIZE_BITS, iv));
        cipher.updateAAD(associatedData.getBytes(StandardCharsets.UTF_8));
        final byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        // Layout: 12 IV bytes, then the cipher text, which is as long as the plain text plus the
        // 16-byte tag. E.g. 5 UTF-8 bytes give 33 bytes, Base64-encoded without line breaks into
        // 44 characters.
        final byte[] output = ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText).array();
        return Base64.encodeToString(output, Base64.NO_WRAP);
    }

    /**
     * @throws GeneralSecurityException if the text was not made by this key with the same
     *                                  associated data, or was altered
     */
    public String decrypt(String encryptedText, String associatedData) throws GeneralSecurityException {
        final byte[] input = Base64.decode(encryptedText, Base64.NO_WRAP);
        // Input of 12 bytes or fewer holds at most an IV and no cipher text, so it is rejected
        // before any cipher is set up.
        if (input.length <= IV_SIZE_BYTES) {
            throw new GeneralSecurityException("Encrypted text is too short");
        }

        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV comes from the first 12 bytes, and doFinal below reads only the bytes after them,
        // where the tag is checked before any plain text is returned.
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_SIZE_BITS, input, 0, IV_SIZE_BYTES));
        cipher.updateAAD(associatedData.getBytes(StandardCharsets.UTF_8));
        final byte[] plainText = cipher.doFinal(input, IV_SIZE_BYTES, input.length - IV_SIZE_BYTES);
        return new String(plainText, StandardCharsets.UTF_8);
    }

    private synchronized SecretKey getKey() throws GeneralSecurityException {
        if (key == null) {
            key = loadOrCreateKey(FrameApp.getInstance());
        }
        return key;
    }

    /**
     * static synchronized serialises key creation across instances, and apply updates the
     * in-memory preferences at once. A second load in the same process therefore finds the stored
     * key instead of making another.
     */
    private static synchronized SecretKey loadOrCreateKey(Context context) throws GeneralSecurityException {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        final String storedKey = preferences.getString(KEY_PREFERENCE, null);
        if (storedKey != null) {
            return new SecretKeySpec(Base64.decode(storedKey, Base64.NO_WRAP), "AES");
        }

        final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(KEY_SIZE_BITS);
        final SecretKey newKey = keyGenerator.generateKey();
        preferences.edit().putString(KEY_PREFERENCE, Base64.encodeToString(newKey.getEncoded(), Base64.NO_WRAP)).apply();
        return newKey;
    }
}
