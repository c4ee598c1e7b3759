// Stand-in for SmartRefreshLayout's api.RefreshHeader (library not served): the view shown above
// the content while it is pulled down and while a refresh runs.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** percent: pulled distance over the header's height (1 or more releases into a refresh). */
    void onPulling(float percent);

    void onRefreshing();

    void onFinish(boolean success);
}
