/*
 * Connects ThreadDetailActivity's view fields to views in a layout and routes clicks on six views
 * to its onClickView. The constructor looks up each id under the source view, casts it to the
 * field's type and assigns it. It keeps the clickable views in private fields so unbind can detach
 * their listeners later. unbind clears every field it set on the activity and every listener, then
 * drops the target, so a second call throws IllegalStateException. Binding must happen after the
 * activity's content view is set, because a lookup fails on any id it cannot find.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.widget.MyGridView;
import com.telmetix.aygsjb.widget.MyListView;
import com.telmetix.aygsjb.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ThreadDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private ThreadDetailActivity target;

    /**
     * The six clickable views are kept here so unbind can remove their listeners, including
     * iv_left, which has no field on the activity.
     */
    private View viewUserHead;

    private View viewZanTv;

    private View viewScoreTv;

    private View viewCommentBtn;

    private View viewIvFocus;

    private View viewIvLeft;

    @UiThread
    public ThreadDetailActivity_ViewBinding(ThreadDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be installed or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThreadDetailActivity_ViewBinding(final ThreadDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        // A view that both fills a field and takes clicks is found once and then cast, so a single
        // lookup serves both bindings; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.user_head, "field 'user_head' and method 'onClickView'");
        target.user_head = Utils.castView(view, R.id.user_head, "field 'user_head'", RoundImageView.class);
        viewUserHead = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // burst of taps reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view shares onClickView, which receives the clicked view as its
                // argument.
                target.onClickView(p0);
            }
        });
        target.user_type = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'user_type'", ImageView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", ImageView.class);
        target.user_sex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'user_sex'", ImageView.class);
        target.user_dia_level = Utils.findRequiredViewAsType(source, R.id.user_dia_level, "field 'user_dia_level'", LinearLayout.class);
        target.thread_time = Utils.findRequiredViewAsType(source, R.id.thread_time, "field 'thread_time'", AppCompatTextView.class);
        target.thread_content = Utils.findRequiredViewAsType(source, R.id.thread_content, "field 'thread_content'", TextView.class);
        target.thread_pic = Utils.findRequiredViewAsType(source, R.id.thread_pic, "field 'thread_pic'", ImageView.class);
        target.thread_pic_gv = Utils.findRequiredViewAsType(source, R.id.thread_pic_gv, "field 'thread_pic_gv'", MyGridView.class);
        target.share_num = Utils.findRequiredViewAsType(source, R.id.share_num, "field 'share_num'", TextView.class);
        target.comments_num = Utils.findRequiredViewAsType(source, R.id.comments_num, "field 'comments_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.zan_tv, "field 'zan_tv' and method 'onClickView'");
        target.zan_tv = Utils.castView(view, R.id.zan_tv, "field 'zan_tv'", ImageView.class);
        viewZanTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.zan_num = Utils.findRequiredViewAsType(source, R.id.zan_num, "field 'zan_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.score_tv, "field 'scoreTv' and method 'onClickView'");
        target.scoreTv = Utils.castView(view, R.id.score_tv, "field 'scoreTv'", ImageView.class);
        viewScoreTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.scoreNum = Utils.findRequiredViewAsType(source, R.id.score_num, "field 'scoreNum'", TextView.class);
        target.comments_lv = Utils.findRequiredViewAsType(source, R.id.comments_lv, "field 'comments_lv'", MyListView.class);
        view = Utils.findRequiredView(source, R.id.comment_btn, "field 'comment_btn' and method 'onClickView'");
        target.comment_btn = Utils.castView(view, R.id.comment_btn, "field 'comment_btn'", TextView.class);
        viewCommentBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.memberTag = Utils.findRequiredViewAsType(source, R.id.member_tag, "field 'memberTag'", ImageView.class);
        // viewTag is bound as a plain View, so no cast check is made.
        target.viewTag = Utils.findRequiredView(source, R.id.view_tag, "field 'viewTag'");
        target.threadDetail = Utils.findRequiredViewAsType(source, R.id.thread_detail, "field 'threadDetail'", BGABanner.class);
        view = Utils.findRequiredView(source, R.id.iv_focus, "field 'ivFocus' and method 'onClickView'");
        target.ivFocus = Utils.castView(view, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
        viewIvFocus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // iv_left has a click binding but no field; it is still required, so the layout must
        // contain it.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClickView'");
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreadDetailActivity target = this.target;
        // unbind may run only once per binding; the null target marks a binding that was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field leaves the activity without references to the layout's views after
        // unbinding.
        target.refreshLayout = null;
        target.user_head = null;
        target.user_type = null;
        target.user_name = null;
        target.user_level = null;
        target.user_sex = null;
        target.user_dia_level = null;
        target.thread_time = null;
        target.thread_content = null;
        target.thread_pic = null;
        target.thread_pic_gv = null;
        target.share_num = null;
        target.comments_num = null;
        target.zan_tv = null;
        target.zan_num = null;
        target.scoreTv = null;
        target.scoreNum = null;
        target.comments_lv = null;
        target.comment_btn = null;
        target.memberTag = null;
        target.viewTag = null;
        target.threadDetail = null;
        target.ivFocus = null;

        // Each anonymous listener captures the activity through target, so clearing the listeners
        // removes the views' references back to it before the stored views are dropped.
        viewUserHead.setOnClickListener(null);
        viewUserHead = null;
        viewZanTv.setOnClickListener(null);
        viewZanTv = null;
        viewScoreTv.setOnClickListener(null);
        viewScoreTv = null;
        viewCommentBtn.setOnClickListener(null);
        viewCommentBtn = null;
        viewIvFocus.setOnClickListener(null);
        viewIvFocus = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
