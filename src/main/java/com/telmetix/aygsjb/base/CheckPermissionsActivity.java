/*
 * On every resume while isNeedCheck is true, this asks in one system request for whichever
 * permissions in needPermissions are still missing. When the answer comes back with any permission
 * denied, it shows a single toast and clears isNeedCheck, so this instance stops asking on later
 * resumes. A new instance of the activity starts asking again.
 */
package com.telmetix.aygsjb.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.telmetix.aygsjb.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要定位、拍照和读写图片的页面（发布动态、完善店铺资料）的基类：
 * 页面显示时申请还没有的权限；被拒绝时提示一次，本页不再申请
 */
public abstract class CheckPermissionsActivity extends BaseActivity {

    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * The fields are protected, so a subclass can swap in its own list before onResume runs;
     * checkPermissions reads whatever the field holds at that moment.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * 为 false 时不再申请
     */
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            // The system permission dialog pauses and resumes the activity. Without this flag, a
            // denial would lead straight into the same request again on the next resume.
            checkPermissions(needPermissions);
        }
    }

    private void checkPermissions(String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            // Only the missing permissions are requested, and when all of them are granted no
            // dialog is shown. The result arrives in onRequestPermissionsResult under this code.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A single denied entry is enough to give up, even if the others were granted.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastManager.show(this, "缺少定位、相机或存储权限，部分功能无法使用，请在设置中打开");
                    isNeedCheck = false;
                    return;
                }
            }
        }
    }
}
