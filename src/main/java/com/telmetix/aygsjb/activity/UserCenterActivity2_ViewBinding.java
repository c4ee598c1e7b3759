/*
 * Wires the views of UserCenterActivity2's layout into that activity's fields and sends clicks on
 * seven of them to its onViewClicked method, then undoes all of it in unbind. The constructor
 * looks up each view by resource id under a source view, casts it to the field's declared type and
 * stores it. For each clickable view it also keeps its own reference, so the listener can be
 * removed later. unbind is the counterpart: it is called once after construction, nulls every
 * field the constructor filled and then detaches each listener.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCenterActivity2_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is also how a
   * second unbind call is detected.
   */
  private UserCenterActivity2 target;

  /**
   * Kept apart from target.ivBack because unbind nulls the activity's fields before it detaches
   * listeners; the six view fields below serve the same role for the other clickable views.
   */
  private View ivBackView;

  private View shareBtnView;

  private View focusBtnView;

  private View fashionTvView;

  private View dailyTvView;

  private View titleFashionTvView;

  private View titleDailyTvView;

  /**
   * Searches the activity's whole window decor view, so the content view must already be set. Any
   * id not found there makes the lookup throw IllegalStateException.
   */
  @UiThread
  public UserCenterActivity2_ViewBinding(UserCenterActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit source view, so it works for any view tree that contains these ids.
   * Fields are assigned in the order shown. If a lookup or cast fails partway, the earlier fields
   * and listeners stay set, but no binding object is returned to unbind them.
   */
  @UiThread
  public UserCenterActivity2_ViewBinding(final UserCenterActivity2 target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a field and a click listener.
    View view;
    // The description string only feeds the exception message, so a missing id reports both the
    // field and the method that needed this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws IllegalStateException naming the field if the view found is not an
    // ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before a previous debounced click has
    // been re-enabled, so a quick double tap calls onViewClicked once. Passing v lets the single
    // handler tell the seven clickable views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which does the lookup and the cast
    // in one call and fails the same way.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", RoundImageView.class);
    target.user_type = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'user_type'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.focus_btn, "field 'focusBtn' and method 'onViewClicked'");
    target.focusBtn = Utils.castView(view, R.id.focus_btn, "field 'focusBtn'", ImageView.class);
    focusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myTotalScore = Utils.findRequiredViewAsType(source, R.id.my_total_score, "field 'myTotalScore'", TextView.class);
    target.myAverageScore = Utils.findRequiredViewAsType(source, R.id.my_average_score, "field 'myAverageScore'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", ImageView.class);
    target.shopLevel = Utils.findRequiredViewAsType(source, R.id.shop_level, "field 'shopLevel'", LinearLayout.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fansNum'", TextView.class);
    target.fansLay = Utils.findRequiredViewAsType(source, R.id.fans_lay, "field 'fansLay'", LinearLayout.class);
    target.focusNum = Utils.findRequiredViewAsType(source, R.id.focus_num, "field 'focusNum'", TextView.class);
    target.zanNum = Utils.findRequiredViewAsType(source, R.id.zan_num, "field 'zanNum'", TextView.class);
    target.myScoreNum = Utils.findRequiredViewAsType(source, R.id.my_score_num, "field 'myScoreNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fashion_tv, "field 'fashionTv' and method 'onViewClicked'");
    target.fashionTv = Utils.castView(view, R.id.fashion_tv, "field 'fashionTv'", TextView.class);
    fashionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fashionFlag = Utils.findRequiredViewAsType(source, R.id.fashion_flag, "field 'fashionFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daily_tv, "field 'dailyTv' and method 'onViewClicked'");
    target.dailyTv = Utils.castView(view, R.id.daily_tv, "field 'dailyTv'", TextView.class);
    dailyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dailyFlag = Utils.findRequiredViewAsType(source, R.id.daily_flag, "field 'dailyFlag'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.commentFlag = Utils.findRequiredViewAsType(source, R.id.comment_flag, "field 'commentFlag'", TextView.class);
    target.commentLay = Utils.findRequiredViewAsType(source, R.id.comment_lay, "field 'commentLay'", FrameLayout.class);
    target.userThread = Utils.findRequiredViewAsType(source, R.id.user_thread, "field 'userThread'", RecyclerView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.my_scroll, "field 'myScroll'", ScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_fashion_tv, "field 'titleFashionTv' and method 'onViewClicked'");
    target.titleFashionTv = Utils.castView(view, R.id.title_fashion_tv, "field 'titleFashionTv'", TextView.class);
    titleFashionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleFashionFlag = Utils.findRequiredViewAsType(source, R.id.title_fashion_flag, "field 'titleFashionFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_daily_tv, "field 'titleDailyTv' and method 'onViewClicked'");
    target.titleDailyTv = Utils.castView(view, R.id.title_daily_tv, "field 'titleDailyTv'", TextView.class);
    titleDailyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleDailyFlag = Utils.findRequiredViewAsType(source, R.id.title_daily_flag, "field 'titleDailyFlag'", TextView.class);
    target.titleCommentTv = Utils.findRequiredViewAsType(source, R.id.title_comment_tv, "field 'titleCommentTv'", TextView.class);
    target.titleCommentFlag = Utils.findRequiredViewAsType(source, R.id.title_comment_flag, "field 'titleCommentFlag'", TextView.class);
    target.titleCommentLay = Utils.findRequiredViewAsType(source, R.id.title_comment_lay, "field 'titleCommentLay'", FrameLayout.class);
    target.myTitleLay = Utils.findRequiredViewAsType(source, R.id.my_title_lay, "field 'myTitleLay'", LinearLayout.class);
    target.memberTag = Utils.findRequiredViewAsType(source, R.id.member_tag, "field 'memberTag'", ImageView.class);
    // viewTag is stored as a plain View, so it gets no cast and no type check.
    target.viewTag = Utils.findRequiredView(source, R.id.view_tag, "field 'viewTag'");
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.titleLay = Utils.findRequiredViewAsType(source, R.id.title_lay, "field 'titleLay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity and any repeat call trips the
    // check above.
    this.target = null;

    // Nulls every field the constructor set, including those with listeners, so the activity no
    // longer holds its views.
    target.ivBack = null;
    target.shareBtn = null;
    target.userHead = null;
    target.user_type = null;
    target.userName = null;
    target.focusBtn = null;
    target.myTotalScore = null;
    target.myAverageScore = null;
    target.userLevel = null;
    target.shopLevel = null;
    target.fansNum = null;
    target.fansLay = null;
    target.focusNum = null;
    target.zanNum = null;
    target.myScoreNum = null;
    target.fashionTv = null;
    target.fashionFlag = null;
    target.dailyTv = null;
    target.dailyFlag = null;
    target.commentTv = null;
    target.commentFlag = null;
    target.commentLay = null;
    target.userThread = null;
    target.flEmpty = null;
    target.myScroll = null;
    target.refreshLayout = null;
    target.titleFashionTv = null;
    target.titleFashionFlag = null;
    target.titleDailyTv = null;
    target.titleDailyFlag = null;
    target.titleCommentTv = null;
    target.titleCommentFlag = null;
    target.titleCommentLay = null;
    target.myTitleLay = null;
    target.memberTag = null;
    target.viewTag = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.titleLay = null;

    // Listeners are removed through the saved references because the activity's fields were just
    // nulled. Each anonymous listener captures the activity, so a listener left attached would
    // keep the activity reachable from its view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    focusBtnView.setOnClickListener(null);
    focusBtnView = null;
    fashionTvView.setOnClickListener(null);
    fashionTvView = null;
    dailyTvView.setOnClickListener(null);
    dailyTvView = null;
    titleFashionTvView.setOnClickListener(null);
    titleFashionTvView = null;
    titleDailyTvView.setOnClickListener(null);
    titleDailyTvView = null;
  }
}
