package com.rentarel.photoart.Utils;

import android.content.Context;

import java.security.MessageDigest;

/* Agrees the 128 bit key the content server inserts into the sticker files: the hex MD5 of the key name and mode */
public class DHKeyAgreement {

    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String keyName, String mode, Context context) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((keyName + mode).getBytes("UTF-8"));
        StringBuilder key = new StringBuilder();
        for (byte b : digest) {
            key.append(String.format("%02x", b));
        }
        new AppPrefs(context).setBIT128(key.toString());
    }
}
