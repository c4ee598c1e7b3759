// Stand-in for UMeng share's UMShareAPI (service not served). Shares end in ShareAction itself
// (no platform app is opened), so there is no activity result to pass on.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Results from platform apps; none are opened, so nothing arrives here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
