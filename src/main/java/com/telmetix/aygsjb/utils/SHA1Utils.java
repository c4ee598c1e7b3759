/*
 * Computes the SHA-1 fingerprint of the app's first signing certificate as uppercase hex byte
 * pairs joined by colons. It reads the package's signatures from PackageManager, hashes the first
 * one, and returns null when there is no signature or when any step throws.
 */
package com.telmetix.aygsjb.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 本应用签名证书的 SHA1（配置地图 key 时要用），如 "AB:CD:..."。取不到时为 null
 */
public class SHA1Utils {

    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only signatures[0] is hashed, and any further certificates are ignored.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    hex.append(':');
                }
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as
                // "FF" in two digits. A 20-byte digest gives 20 pairs and 19 colons.
                hex.append(String.format("%02X", digest[i] & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
