// Stand-in for UpdateAppUtils (library not served): update() shows the update dialog, on the
// activity in front, with the given title and content and the UiConfig's look. It downloads
// nothing: its update button reports onError to the UpdateDownloadListener. "暂不更新" closes it
// unless UpdateConfig.force is set. The activity in front is followed through the application's
// activity lifecycle callbacks, registered when getInstance() is first called.
package update;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;

/**
 * Keeps every setting on one shared instance through chained setters and shows a plain Dialog
 * built in code on the activity in front. The UpdateAppUtils library downloads the apk from apkUrl
 * when its update button is pressed; this stub never downloads, so the listener given to
 * setMd5CheckResultListener is stored but never called here.
 */
public class UpdateAppUtils {

    private static final String TAG = "UpdateAppUtils";
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static Application trackedApplication;
    private static WeakReference<Activity> front = new WeakReference<>(null);

    private String apkUrl = "";
    private String updateTitle = "";
    private String updateContent = "";
    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();
    private Md5CheckResultListener md5CheckResultListener;
    private UpdateDownloadListener updateDownloadListener;

    public static UpdateAppUtils getInstance() {
        follow(currentApplication());
        return INSTANCE;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static void follow(Application application) {
        if (application == null || application == trackedApplication) {
            return;
        }
        trackedApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                front = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (front.get() == activity) {
                    front = new WeakReference<>(null);
                }
            }
        });
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        this.md5CheckResultListener = listener;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.updateDownloadListener = listener;
        return this;
    }

    /** Removes the apk named by the UpdateConfig, if there is one. */
    public void deleteInstalledApk() {
        String path = updateConfig.getApkSavePath();
        String name = updateConfig.getApkSaveName();
        if (path != null && name != null) {
            File apk = new File(path, name + ".apk");
            if (apk.isFile() && !apk.delete()) {
                Log.w(TAG, "could not delete " + apk);
            }
        }
    }

    /** Shows the update dialog on the activity in front (none in front: nothing shows). */
    public void update() {
        Activity activity = front.get();
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "no activity in front to show the update of " + apkUrl);
            return;
        }
        final boolean force = updateConfig.getForce();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(!force);
        int pad = dp(activity, 16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        Integer logo = uiConfig.getUpdateLogoImgRes();
        if ("PLENTIFUL".equals(uiConfig.getUiType()) && logo != null) {
            ImageView logoView = new ImageView(activity);
            logoView.setImageResource(logo);
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dp(activity, 64), dp(activity, 64));
            logoParams.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(logoView, logoParams);
        }
        TextView title = new TextView(activity);
        title.setText(updateTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        ScrollView scroll = new ScrollView(activity);
        TextView content = new TextView(activity);
        content.setText(updateContent);
        if (uiConfig.getContentTextColor() != null) {
            content.setTextColor(uiConfig.getContentTextColor());
        }
        content.setPadding(0, pad, 0, pad);
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!force) {
            TextView later = button(activity, "暂不更新");
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            buttons.addView(later, new LinearLayout.LayoutParams(0, dp(activity, 40), 1));
        }
        TextView now = button(activity, "立即更新");
        if (uiConfig.getUpdateBtnBgRes() != null) {
            now.setBackgroundResource(uiConfig.getUpdateBtnBgRes());
        }
        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!force) {
                    dialog.dismiss();
                }
                if (updateDownloadListener != null) {
                    // The library would start the download at this point and report its progress
                    // and its end to this listener. In this stub the listener is only ever sent
                    // onError, once per press of the button.
                    updateDownloadListener.onError(new UnsupportedOperationException(
                            "this build downloads no updates: " + apkUrl));
                }
            }
        });
        buttons.addView(now, new LinearLayout.LayoutParams(0, dp(activity, 40), 1));
        root.addView(buttons);
        dialog.setContentView(root);
        dialog.show();
    }

    private static TextView button(Activity activity, String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }

    private static int dp(Activity activity, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
