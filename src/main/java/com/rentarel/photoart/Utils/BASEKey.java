package com.rentarel.photoart.Utils;

import android.content.Context;

/* Stores the address of the content catalog that AppPrefs.getDownloadURL() hands to Splash and DownloadService */
public class BASEKey {

    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String keyName, String mode, Context context) {
        new AppPrefs(context).setDownloadURL(CommonUtilities.url + "catalog.json");
    }
}
