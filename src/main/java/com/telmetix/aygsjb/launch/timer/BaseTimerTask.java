/*
 * Wraps an ITimerListener as a java.util.TimerTask so a Timer can drive it; each run forwards to
 * onTimer and does nothing when the listener is null.
 */
package com.telmetix.aygsjb.launch.timer;

import java.util.TimerTask;

/**
 * 定时任务：每次到点调用监听者的 onTimer（在 Timer 的线程上）
 */
public class BaseTimerTask extends TimerTask {

    private ITimerListener mITimerListener = null;

    public BaseTimerTask(ITimerListener timerListener) {
        this.mITimerListener = timerListener;
    }

    @Override
    public void run() {
        if (mITimerListener != null) {
            mITimerListener.onTimer();
        }
    }
}
