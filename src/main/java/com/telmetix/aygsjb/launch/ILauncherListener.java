package com.telmetix.aygsjb.launch;

/**
 * Receives the end result of the launch step as an OnLauncherFinishTag.
 */
public interface ILauncherListener {

    /**
     * 执行完毕后会回调这个接口
     * <p>
     * SIGNED     签名通过
     * NOT_SIGNED 签名失败
     */
    void onLauncherFinish(OnLauncherFinishTag tag);
}
