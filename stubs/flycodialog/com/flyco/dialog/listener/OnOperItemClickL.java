// Stand-in for FlycoDialog's listener.OnOperItemClickL (library not served): a tap on an item of
// an ActionSheetDialog.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {

    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
