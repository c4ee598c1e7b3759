/*
 * Names the two outcomes passed to onLauncherFinish when launching completes.
 */
package com.telmetix.aygsjb.launch;

/**
 * 描述：完成启动页后的操作
 */

public enum OnLauncherFinishTag {
    SIGNED,
    NOT_SIGNED
}
