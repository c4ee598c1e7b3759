// Stand-in for UpdateAppUtils' model.UpdateConfig (library not served): how an update behaves.
// force keeps the update dialog open with no way to decline; apkSavePath/apkSaveName name the apk
// that deleteInstalledApk removes. The download options are kept only: nothing is downloaded.
package model;

public class UpdateConfig {

    private boolean checkWifi;
    private boolean needCheckMd5;
    private boolean force;
    private Integer notifyImgRes;
    private String apkSavePath;
    private String apkSaveName;
    private boolean showNotification = true;

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean getForce() {
        return force;
    }

    public void setNotifyImgRes(Integer notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public void setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
    }

    public String getApkSavePath() {
        return apkSavePath;
    }

    public void setApkSaveName(String apkSaveName) {
        this.apkSaveName = apkSaveName;
    }

    public String getApkSaveName() {
        return apkSaveName;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }
}
