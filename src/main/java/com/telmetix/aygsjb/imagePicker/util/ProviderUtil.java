/*
 * Returns the app's package name with ".provider" appended, as a provider name.
 */
package com.telmetix.aygsjb.imagePicker.util;

import android.content.Context;

public class ProviderUtil {
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
