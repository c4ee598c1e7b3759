/*
 * Connects SearchResultActivity's fields to the views found under a root view and sends clicks on
 * five of those views to the activity's onViewClicked. Each clickable view is also kept in its own
 * field so that unbind can remove its listener later. unbind clears every field it set and may be
 * called only once.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, and that null is what
   * rejects a second unbind.
   */
  private SearchResultActivity target;

  private View ivBackView;
  private View fashionTvView;
  private View threadTvView;
  private View userTvView;
  private View sellerTvView;

  /**
   * Uses the window's decor view as the root, so all views are looked up in the whole activity
   * layout.
   */
  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required view must exist under the root. If an id is absent, the Utils lookup fails with
   * an exception that names the field, so the activity cannot run with a null field.
   */
  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are only looked up and cast, and no reference to them is kept
    // here.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.result_lay = Utils.findRequiredViewAsType(source, R.id.result_lay, "field 'result_lay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fashion_tv, "field 'fashion_tv' and method 'onViewClicked'");
    target.fashion_tv = Utils.castView(view, R.id.fashion_tv, "field 'fashion_tv'", TextView.class);
    fashionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fashion_flag = Utils.findRequiredViewAsType(source, R.id.fashion_flag, "field 'fashion_flag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.thread_tv, "field 'thread_tv' and method 'onViewClicked'");
    target.thread_tv = Utils.castView(view, R.id.thread_tv, "field 'thread_tv'", TextView.class);
    threadTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.thread_flag = Utils.findRequiredViewAsType(source, R.id.thread_flag, "field 'thread_flag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_tv, "field 'user_tv' and method 'onViewClicked'");
    target.user_tv = Utils.castView(view, R.id.user_tv, "field 'user_tv'", TextView.class);
    userTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.user_flag = Utils.findRequiredViewAsType(source, R.id.user_flag, "field 'user_flag'", TextView.class);
    target.search_result = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'search_result'", ListView.class);
    target.search_user_result = Utils.findRequiredViewAsType(source, R.id.search_user_result, "field 'search_user_result'", ListView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // The seller tab follows the same pattern, but its activity fields use the sellerTv and
    // sellerFlag names.
    view = Utils.findRequiredView(source, R.id.seller_tv, "field 'sellerTv' and method 'onViewClicked'");
    target.sellerTv = Utils.castView(view, R.id.seller_tv, "field 'sellerTv'", TextView.class);
    sellerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sellerFlag = Utils.findRequiredViewAsType(source, R.id.seller_flag, "field 'sellerFlag'", TextView.class);
  }

  /**
   * Call once when the activity is torn down. A second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.et_content = null;
    target.refreshLayout = null;
    target.result_lay = null;
    target.fashion_tv = null;
    target.fashion_flag = null;
    target.thread_tv = null;
    target.thread_flag = null;
    target.user_tv = null;
    target.user_flag = null;
    target.search_result = null;
    target.search_user_result = null;
    target.ll_empty = null;
    target.sellerTv = null;
    target.sellerFlag = null;

    // Removing the listeners breaks the link from each view back to the activity through its click
    // handler, and the saved view fields are then dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    fashionTvView.setOnClickListener(null);
    fashionTvView = null;
    threadTvView.setOnClickListener(null);
    threadTvView = null;
    userTvView.setOnClickListener(null);
    userTvView = null;
    sellerTvView.setOnClickListener(null);
    sellerTvView = null;
  }
}
