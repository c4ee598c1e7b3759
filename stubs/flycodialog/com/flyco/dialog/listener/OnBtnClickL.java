// Stand-in for FlycoDialog's listener.OnBtnClickL (library not served): a dialog button's tap.
package com.flyco.dialog.listener;

public interface OnBtnClickL {

    void onBtnClick();
}
