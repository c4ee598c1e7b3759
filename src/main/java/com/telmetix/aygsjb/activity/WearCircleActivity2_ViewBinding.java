/*
 * Fills WearCircleActivity2's view fields from its layout and sends clicks on nine views,
 * including the thread tab headers and the back and left icons, to the activity's onViewClicked.
 * The constructor finds each view by id under a source view and casts it to the field's type. For
 * each clickable view it also saves its own reference and attaches a debounced listener. unbind is
 * called once afterwards: it nulls the activity's fields, then uses the saved references to detach
 * every listener.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.widget.MyListView;
import com.telmetix.aygsjb.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WearCircleActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private WearCircleActivity2 target;

  /**
   * Saved click targets, one per listener. unbind reaches the views through these after the
   * activity's fields are cleared. ivLeftView is the only handle to its view, since no activity
   * field receives it.
   */
  private View fansLayView;

  private View myThreadView;

  private View collectThreadView;

  private View commentThreadView;

  private View myThreadTitleView;

  private View collectThreadTitleView;

  private View commentThreadTitleView;

  private View ivBackView;

  private View ivLeftView;

  /**
   * Uses the window decor view as the search root, so setContentView must have run; a missing id
   * throws IllegalStateException from the lookup.
   */
  @UiThread
  public WearCircleActivity2_ViewBinding(WearCircleActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order shown. If one fails partway, earlier fields and listeners stay set on
   * the activity, with no binding returned to undo them.
   */
  @UiThread
  public WearCircleActivity2_ViewBinding(final WearCircleActivity2 target, View source) {
    this.target = target;

    View view;
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", RoundImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", ImageView.class);
    target.user_sex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'user_sex'", ImageView.class);
    target.userDiaLevel = Utils.findRequiredViewAsType(source, R.id.user_dia_level, "field 'userDiaLevel'", LinearLayout.class);
    // The description names both field and method, so a missing fans_lay id reports both uses.
    // castView then requires the view to be a LinearLayout.
    view = Utils.findRequiredView(source, R.id.fans_lay, "field 'fans_lay' and method 'onViewClicked'");
    target.fans_lay = Utils.castView(view, R.id.fans_lay, "field 'fans_lay'", LinearLayout.class);
    fansLayView = view;
    // The debounced listener ignores a click that comes before a prior debounced click has been
    // re-enabled. Every listener here calls the same onViewClicked with the clicked view, so the
    // handler can branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fans_num = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fans_num'", TextView.class);
    target.focus_num = Utils.findRequiredViewAsType(source, R.id.focus_num, "field 'focus_num'", TextView.class);
    target.zan_num = Utils.findRequiredViewAsType(source, R.id.zan_num, "field 'zan_num'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.my_thread, "field 'my_thread' and method 'onViewClicked'");
    target.my_thread = Utils.castView(view, R.id.my_thread, "field 'my_thread'", TextView.class);
    myThreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.my_flag = Utils.findRequiredViewAsType(source, R.id.my_flag, "field 'my_flag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_thread, "field 'collect_thread' and method 'onViewClicked'");
    target.collect_thread = Utils.castView(view, R.id.collect_thread, "field 'collect_thread'", TextView.class);
    collectThreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.collect_flag = Utils.findRequiredViewAsType(source, R.id.collect_flag, "field 'collect_flag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_thread, "field 'comment_thread' and method 'onViewClicked'");
    target.comment_thread = Utils.castView(view, R.id.comment_thread, "field 'comment_thread'", TextView.class);
    commentThreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.comment_flag = Utils.findRequiredViewAsType(source, R.id.comment_flag, "field 'comment_flag'", TextView.class);
    // Two lists are bound, a MyListView and a RecyclerView, and both ids must be present in the
    // layout or binding throws.
    target.thread_lv_com = Utils.findRequiredViewAsType(source, R.id.thread_lv_com, "field 'thread_lv_com'", MyListView.class);
    target.thread_lv = Utils.findRequiredViewAsType(source, R.id.thread_lv, "field 'thread_lv'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.myTotalScore = Utils.findRequiredViewAsType(source, R.id.my_total_score, "field 'myTotalScore'", TextView.class);
    target.myAverageScore = Utils.findRequiredViewAsType(source, R.id.my_average_score, "field 'myAverageScore'", TextView.class);
    target.myScoreNum = Utils.findRequiredViewAsType(source, R.id.my_score_num, "field 'myScoreNum'", TextView.class);
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.my_scroll, "field 'myScroll'", ScrollView.class);
    // The title-bar copies of the three tabs get their own saved references and listeners, all
    // routed to the same handler as the tabs above.
    view = Utils.findRequiredView(source, R.id.my_thread_title, "field 'myThreadTitle' and method 'onViewClicked'");
    target.myThreadTitle = Utils.castView(view, R.id.my_thread_title, "field 'myThreadTitle'", TextView.class);
    myThreadTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_thread_title, "field 'collectThreadTitle' and method 'onViewClicked'");
    target.collectThreadTitle = Utils.castView(view, R.id.collect_thread_title, "field 'collectThreadTitle'", TextView.class);
    collectThreadTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_thread_title, "field 'commentThreadTitle' and method 'onViewClicked'");
    target.commentThreadTitle = Utils.castView(view, R.id.comment_thread_title, "field 'commentThreadTitle'", TextView.class);
    commentThreadTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleLay is read from R.id.title_lay2 and must be a LinearLayout. The field name and the id
    // differ, so renaming one does not rename the other.
    target.titleLay = Utils.findRequiredViewAsType(source, R.id.title_lay2, "field 'titleLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.collectFlagTitle = Utils.findRequiredViewAsType(source, R.id.collect_flag_title, "field 'collectFlagTitle'", TextView.class);
    target.myFlagTitle = Utils.findRequiredViewAsType(source, R.id.my_flag_title, "field 'myFlagTitle'", TextView.class);
    target.commentFlagTitle = Utils.findRequiredViewAsType(source, R.id.comment_flag_title, "field 'commentFlagTitle'", TextView.class);
    // iv_left is looked up only for its click: its description names just the method, and no
    // activity field is assigned, so the activity never holds this view directly.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WearCircleActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the fields the constructor assigned; iv_left had none.
    target.user_head = null;
    target.user_name = null;
    target.user_level = null;
    target.user_sex = null;
    target.userDiaLevel = null;
    target.fans_lay = null;
    target.fans_num = null;
    target.focus_num = null;
    target.zan_num = null;
    target.refreshLayout = null;
    target.my_thread = null;
    target.my_flag = null;
    target.collect_thread = null;
    target.collect_flag = null;
    target.comment_thread = null;
    target.comment_flag = null;
    target.thread_lv_com = null;
    target.thread_lv = null;
    target.ll_empty = null;
    target.myTotalScore = null;
    target.myAverageScore = null;
    target.myScoreNum = null;
    target.myScroll = null;
    target.myThreadTitle = null;
    target.collectThreadTitle = null;
    target.commentThreadTitle = null;
    target.titleLay = null;
    target.ivBack = null;
    target.collectFlagTitle = null;
    target.myFlagTitle = null;
    target.commentFlagTitle = null;

    // Detaching through the saved references breaks the link from each view back to the activity,
    // which every anonymous listener captures. Nulling the reference then lets this binding
    // release the view as well.
    fansLayView.setOnClickListener(null);
    fansLayView = null;
    myThreadView.setOnClickListener(null);
    myThreadView = null;
    collectThreadView.setOnClickListener(null);
    collectThreadView = null;
    commentThreadView.setOnClickListener(null);
    commentThreadView = null;
    myThreadTitleView.setOnClickListener(null);
    myThreadTitleView = null;
    collectThreadTitleView.setOnClickListener(null);
    collectThreadTitleView = null;
    commentThreadTitleView.setOnClickListener(null);
    commentThreadTitleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
