// Stand-in for SmartRefreshLayout's api.RefreshFooter (library not served): the view shown below
// the content while it is pulled up and while a load-more runs.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** percent: pulled distance over the footer's height (1 or more releases into a load-more). */
    void onPulling(float percent);

    void onLoading();

    void onFinish(boolean success);

    void setNoMoreData(boolean noMoreData);
}
