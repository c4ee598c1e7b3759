/*
 * Callbacks a timer-driven screen implements: a periodic tick and a click.
 */
package com.telmetix.aygsjb.launch.timer;

import android.view.View;

/**
 * 描述：timer的生命周期
 */

public interface ITimerListener {

    //定时去做的事
    void onTimer();

    void onClick(View view);
}
