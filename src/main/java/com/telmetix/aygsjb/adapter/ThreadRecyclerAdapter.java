/*
 * Binds each Thread post into a recycled list row: author or shop header, first picture, time,
 * highlighted content with a coloured topic tag, and either a score block or a praise block chosen
 * by the post's type. Row clicks that change data (follow, delete, share, praise, score, head,
 * shield, complaint) are passed to a ChildOnClickCallBack by adapter position, while content,
 * picture and comment clicks open ThreadDetailActivity themselves. Scoring happens in a popup with
 * a SeekBar whose value is sent back as a string. The adapter keeps its own threadBeanList, which
 * the comment click and the score popups index by position. That list must line up with what the
 * base adapter displays.
 */
package com.telmetix.aygsjb.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.ThreadDetailActivity;
import com.telmetix.aygsjb.moldeBean.Thread;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.NumberUtils;
import com.telmetix.aygsjb.utils.ScreenUtils;
import com.telmetix.aygsjb.utils.WordUtil;
import com.telmetix.aygsjb.widget.CustomPopWindow;

import java.util.List;

public class ThreadRecyclerAdapter extends BaseQuickAdapter<Thread, BaseViewHolder> {

    /**
     * Holds the most recent shield/complaint popup so that handleLogic can dismiss it when one of
     * its items is tapped.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * Holds the most recent score popup. Each showPop call overwrites it, and the submit button
     * dismisses whichever popup is stored here.
     */
    private PopupWindow mPopWindow;
    /**
     * Looked up by bind-time position in the comment click and in both showPop methods. It is
     * replaced by adapterNotify, so it must match the base adapter's data.
     */
    private List<Thread> threadBeanList;
    /**
     * One LayoutParams instance shared by every shop-grade star view: 15x20 dp with a 3 dp left
     * margin.
     */
    private LinearLayout.LayoutParams layoutParams;
    private String threadSort = "0";
    private String FASHION_SORT = "0";
    private String EVERYDAY_SORT = "1";
    /**
     * Compared in convert with FOCUS_THREAD (hides the follow and shield buttons) and CITY_THREAD
     * (appends the post position to the time text).
     */
    private String threadType = "2";
    private String FOCUS_THREAD = "1";
    private String RECOMMEND_THREAD = "2";
    private String CITY_THREAD = "3";
    /**
     * Must not be null: convert calls userId.equals to detect the viewer's own posts.
     */
    private String tokenId = "";
    private String userId = "";
    /**
     * Toggled by showDelete; convert shows or hides the per-row delete button from it.
     */
    private boolean isShow = false;
    private ChildOnClickCallBack mCallBack;
    /**
     * Passed to WordUtil.matcherSearchTitle together with each post's content.
     */
    private String keyWords = "";
    /**
     * Rebuilt from scratch in every convert call, so text from one row never carries over to the
     * next.
     */
    private SpannableStringBuilder textSpannedBuilder;

    public ThreadRecyclerAdapter(int layoutResId, @Nullable List<Thread> data, String threadSort,
                                 String threadType, String userId, String tokenId) {
        super(layoutResId, data);
        threadBeanList = data;
        this.threadSort = threadSort;
        this.threadType = threadType;
        this.userId = userId;
        this.tokenId = tokenId;

        // Built once here and reused for every star added in convert.
        layoutParams = new LinearLayout.LayoutParams(NumberUtils.dp2px(mContext, 15),
                NumberUtils.dp2px(mContext, 20));
        layoutParams.setMargins(NumberUtils.dp2px(mContext, 3), 0, 0, 0);
    }

    /**
     * Replaces the list used for position lookups and the filter values, then redraws every row.
     * The data passed should be the same list the base adapter shows, or clicks will look up the
     * wrong post.
     */
    public void adapterNotify(String sort, String type, List<Thread> data, String userId) {
        this.threadSort = sort;
        this.threadType = type;
        threadBeanList = data;
        this.userId = userId;
        notifyDataSetChanged();
    }

    /**
     * Changes every row at once, because convert reads isShow on each rebind triggered by
     * notifyDataSetChanged.
     */
    public void showDelete(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    /**
     * Does not notify. Rows that are already bound keep their old highlighting until they are
     * rebound.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Thread item) {
        // Captured once and closed over by the listeners below. Callbacks receive the position the
        // row had when it was bound.
        final int position = helper.getAdapterPosition();

        if (isShow) {
            helper.getView(R.id.thread_delete).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.thread_delete).setVisibility(View.GONE);
        }

        // userType 0 renders a personal author (avatar, nickname, member tag when member is "1").
        // Any other value renders a shop (shop picture, shop name, grade stars).
        if (item.getUserType() == 0) {
            // A member value other than "0" or "1" leaves the tags as the recycled row had them.
            if ("0".equals(item.getMember())) {
                helper.getView(R.id.member_tag).setVisibility(View.GONE);
                helper.getView(R.id.view_tag).setVisibility(View.GONE);
            } else if ("1".equals(item.getMember())) {
                helper.getView(R.id.member_tag).setVisibility(View.VISIBLE);
                helper.getView(R.id.view_tag).setVisibility(View.VISIBLE);
            }

            helper.getView(R.id.user_level).setVisibility(View.GONE);
            helper.getView(R.id.user_sex).setVisibility(View.GONE);
            helper.getView(R.id.user_dia_level).setVisibility(View.GONE);
            GlideLoadUtils.getInstance().loadImageCrop(mContext, item.getUserPicUrl(),
                    helper.getView(R.id.user_head), R.mipmap.morentouxiang);
            helper.setText(R.id.user_name, item.getUserNickName());
            GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                    helper.getView(R.id.user_type), R.mipmap.dengli);
            // Sex "1" selects the icon_nv image and anything else selects icon_nan. The view
            // itself was hidden just above.
            if ("1".equals(item.getUserSex())) {
                GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                        helper.getView(R.id.user_sex), R.mipmap.icon_nv);
            } else {
                GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                        helper.getView(R.id.user_sex), R.mipmap.icon_nan);
            }

        } else {
            helper.getView(R.id.member_tag).setVisibility(View.GONE);
            helper.getView(R.id.view_tag).setVisibility(View.GONE);
            helper.getView(R.id.user_level).setVisibility(View.GONE);
            helper.getView(R.id.user_sex).setVisibility(View.GONE);
            helper.getView(R.id.user_dia_level).setVisibility(View.GONE);
            GlideLoadUtils.getInstance().loadImageCrop(mContext, item.getShopPicUrl(),
                    helper.getView(R.id.user_head), R.mipmap.morentouxiang);
            helper.setText(R.id.user_name, item.getShopName());
            GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                    helper.getView(R.id.user_type), R.mipmap.circle_shop);
            LinearLayout user_dia_level = helper.getView(R.id.user_dia_level);
            // Cleared first so that stars from a previously bound shop are not stacked on top. For
            // example, a grade of 3 ends with exactly three ImageViews.
            user_dia_level.removeAllViews();
            for (int i = 0; i < item.getShopGrade(); i++) {
                ImageView shopGrade_iv = new ImageView(mContext);
                shopGrade_iv.setImageResource(R.mipmap.dengji);
                shopGrade_iv.setLayoutParams(layoutParams);
                user_dia_level.addView(shopGrade_iv);
            }
        }

        // The viewer's own posts are found by comparing userId with the post's numeric user id
        // turned into a string.
        if (FOCUS_THREAD.equals(threadType) || userId.equals(item.getUserId() + "")) {
            helper.getView(R.id.focus_btn).setVisibility(View.GONE);
            helper.getView(R.id.iv_shield).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.focus_btn).setVisibility(View.GONE);
            helper.getView(R.id.iv_shield).setVisibility(View.GONE);
            // Follow state 1 selects the "focused" icon. Both 0 and any other value select the
            // guanzhu icon.
            if (item.getIsFollow() == 0) {
                GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                        helper.getView(R.id.focus_btn), R.mipmap.guanzhu);
            } else if (item.getIsFollow() == 1) {
                GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                        helper.getView(R.id.focus_btn), R.mipmap.focused);
                helper.getView(R.id.iv_shield).setVisibility(View.GONE);
            } else {
                GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                        helper.getView(R.id.focus_btn), R.mipmap.guanzhu);
            }
        }

        // Resets the long-press shield overlay on every bind so that a recycled row never starts
        // with it showing.
        helper.getView(R.id.thread_pic).setVisibility(View.VISIBLE);
        helper.getView(R.id.thread_pic_gv).setVisibility(View.GONE);
        helper.getView(R.id.tv_shield).setVisibility(View.GONE);
        helper.getView(R.id.v_translate).setVisibility(View.GONE);
        // Only the first picture is shown. An empty list loads an empty URL, which leaves the
        // shangpin placeholder.
        if (item.getPics().size() > 0) {
            GlideLoadUtils.getInstance().loadImageCrop(mContext, item.getPics().get(0).getPicUrl(),
                    helper.getView(R.id.thread_pic), R.mipmap.shangpin);
        } else {
            GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                    helper.getView(R.id.thread_pic), R.mipmap.shangpin);
        }

        // The position text is appended only for city threads. For example, "10:20" and "Park"
        // become "10:20 Park". A null position always falls back to the time alone.
        if (item.getPosition() != null) {
            if (CITY_THREAD.equals(threadType)) {
                helper.setText(R.id.thread_time, item.getCreateTimeStr() + " " + item.getPosition());
            } else {
                helper.setText(R.id.thread_time, item.getCreateTimeStr());
            }
        } else {
            helper.setText(R.id.thread_time, item.getCreateTimeStr());
        }

        helper.getView(R.id.thread_content).setVisibility(View.VISIBLE);
        String tv_end = "";
        // A null or empty topic leaves tv_end as "", so an empty span is appended after the
        // content.
        if (item.getTopicName() != null
                && !"".equals(item.getTopicName())) {
            tv_end = "#" + item.getTopicName() + "#";
        }
        textSpannedBuilder = new SpannableStringBuilder();
        SpannableString endString = new SpannableString(tv_end);
        // The span covers the whole "#topic#" string and colours it with topic_color.
        endString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.topic_color)), 0, endString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Null content is replaced by "" so matcherSearchTitle still gets a string. The topic tag
        // is appended either way.
        if (item.getContent() != null) {
            SpannableString contentString = WordUtil.matcherSearchTitle(mContext, R.color.circle_select, item.getContent(), keyWords);
            helper.setText(R.id.thread_content, textSpannedBuilder.append(contentString).append(endString));
        } else {
            SpannableString contentString = WordUtil.matcherSearchTitle(mContext, R.color.circle_select, "", keyWords);
            helper.setText(R.id.thread_content, textSpannedBuilder.append(contentString).append(endString));
        }

        helper.setText(R.id.comments_num, item.getCommentNum() + "");
        // Type "0" (FASHION_SORT) shows the score block. Any other type, including null, shows the
        // praise block.
        if (FASHION_SORT.equals(item.getType())) {
            helper.getView(R.id.score_lay).setVisibility(View.VISIBLE);
            helper.getView(R.id.score_value).setVisibility(View.GONE);
            helper.getView(R.id.zan_lay).setVisibility(View.GONE);

            helper.getView(R.id.tv_zan_num).setVisibility(View.GONE);
            helper.getView(R.id.tv_score_num).setVisibility(View.VISIBLE);

            helper.getView(R.id.iv_zan).setVisibility(View.GONE);
            helper.getView(R.id.iv_score).setVisibility(View.VISIBLE);

            // getIsScore() must not be null here. "1" means the viewer has already scored the
            // post.
            if (item.getIsScore().equals("1")) {
                GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                        helper.getView(R.id.iv_score), R.mipmap.icon_graded);
            } else {
                GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                        helper.getView(R.id.iv_score), R.mipmap.icon_grade);
            }

            helper.setText(R.id.tv_score_num, item.getScoreNum() + "");
            helper.setText(R.id.score_num, item.getScoreNum() + "");
            // Shown as total/average, for example "45/4.5". The score_value view is hidden just
            // above.
            helper.setText(R.id.score_value, item.getTotalScore() + "/" + item.getAverageScore());
        } else {
            helper.getView(R.id.score_lay).setVisibility(View.GONE);
            helper.getView(R.id.score_value).setVisibility(View.GONE);
            helper.getView(R.id.zan_lay).setVisibility(View.VISIBLE);

            helper.getView(R.id.tv_zan_num).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_score_num).setVisibility(View.GONE);

            helper.getView(R.id.iv_zan).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_score).setVisibility(View.GONE);

            helper.setText(R.id.tv_score_num, item.getScoreNum() + "");

            // Praise state 1 swaps both the large and the small praise icons to their praised
            // versions. Any other value uses the unpraised ones.
            if (item.getIsPraise() == 1) {
                GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                        helper.getView(R.id.zan_iv), R.mipmap.dianzan2);
                GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                        helper.getView(R.id.iv_zan), R.mipmap.icn_praise);
            } else {
                GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                        helper.getView(R.id.zan_iv), R.mipmap.dianzan);
                GlideLoadUtils.getInstance().loadImageCrop(mContext, "",
                        helper.getView(R.id.iv_zan), R.mipmap.icon_favour);
            }
            helper.setText(R.id.zan_num, item.getPraiseNum() + "");
            helper.setText(R.id.tv_zan_num, item.getPraiseNum() + "");
        }
        // setCallBack must be called before any of these callback-driven views is clicked.
        helper.getView(R.id.focus_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.clickFocus(position);
            }
        });
        // OnMultiClickListener drops repeat taps within 2000 ms, so one burst of taps sends a
        // single delete.
        helper.getView(R.id.thread_delete).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mCallBack.clickDelete(position);
            }
        });

        helper.getView(R.id.share_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.clickShare(position);
            }
        });

        helper.getView(R.id.comments_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ThreadDetailActivity.class);
                // Looks up the id through threadBeanList at the bound position, whereas the
                // content and picture clicks use the bound item directly.
                intent.putExtra("threadId", threadBeanList.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        // The praise layout, icon and count each get their own throttled listener. Each throttle
        // is separate, so tapping two of these views quickly can still send two clickZan calls.
        helper.getView(R.id.zan_lay).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mCallBack.clickZan(position);
            }
        });

        helper.getView(R.id.iv_zan).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mCallBack.clickZan(position);
            }
        });

        helper.getView(R.id.tv_zan_num).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mCallBack.clickZan(position);
            }
        });

        // The icon variant of showPop places the popup at half screen width, alternating its x
        // offset by row parity.
        helper.getView(R.id.iv_score).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPop((ImageView) helper.getView(R.id.iv_score), position);
            }
        });

        // The FrameLayout variant of showPop places the popup at full screen width.
        helper.getView(R.id.score_lay).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPop((FrameLayout) helper.getView(R.id.score_lay), position);
            }
        });

        helper.getView(R.id.thread_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ThreadDetailActivity.class);
                intent.putExtra("threadId", item.getId());
                mContext.startActivity(intent);
            }
        });

        helper.getView(R.id.thread_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the long-press shield overlay is showing, a tap only hides it. The detail
                // screen opens only when the overlay is hidden.
                if (helper.getView(R.id.tv_shield).getVisibility() == View.VISIBLE) {
                    helper.getView(R.id.tv_shield).setVisibility(View.GONE);
                    helper.getView(R.id.v_translate).setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent(mContext, ThreadDetailActivity.class);
                    intent.putExtra("threadId", item.getId());
                    mContext.startActivity(intent);
                }
            }
        });

        helper.getView(R.id.user_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.clickHead(position);
            }
        });

        helper.getView(R.id.iv_shield).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is inflated fresh on each tap. handleLogic wires its two items before
                // the popup is built.
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_shield, null);
                handleLogic(contentView, position);
                // Stored in mCustomPopWindow so the item listener in handleLogic can dismiss it.
                // The popup is shown 200 px to the left of the shield icon.
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                        .setView(contentView)
                        .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                        .setBgDarkAlpha(0.7f)//控制亮度
                        .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                Log.e("TAG", "onDismiss");
                            }
                        })
                        .create()
                        .showAsDropDown(helper.getView(R.id.iv_shield), -200, 0);//显示PopWindow
            }
        });

        // Returning true consumes the long press, so the picture's click listener does not also
        // fire.
        helper.getView(R.id.thread_pic).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                helper.getView(R.id.tv_shield).setVisibility(View.VISIBLE);
                helper.getView(R.id.v_translate).setVisibility(View.VISIBLE);

                return true;
            }
        });

        helper.getView(R.id.tv_shield).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NormalDialog dialog = new NormalDialog(mContext);
                dialog.isTitleShow(true)
                        .title("提示")
                        .style(1)
                        .titleLineColor(R.color.white)
                        .titleTextColor(R.color.text_color)
                        .dividerColor(Color.parseColor("#55000000"))
                        .btnTextSize(14f, 14f)
                        .bgColor(Color.parseColor("#ffffff"))
                        .cornerRadius(5)
                        .content("屏蔽过后就看不到此用户的动态了,不再想想?")
                        .contentGravity(Gravity.CENTER)
                        .contentTextColor(Color.parseColor("#99000000"))
                        .btnTextColor(Color.parseColor("#99000000"), Color.parseColor("#ff6c00"))
                        .widthScale(0.85f)
                        .show();
                // The first listener only closes the dialog. The second closes it and then calls
                // clickShield with the bound position.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        mCallBack.clickShield(position);
                    }
                });
            }
        });
    }

    /**
     * The popup spans the full screen width. Its position comes from the content's unconstrained
     * measured size: it is shifted left by half its width and up by three quarters of its height.
     * For example, with w 400, h 200 and the anchor at (600, 1000), it appears at (400, 850).
     */
    private void showPop(FrameLayout iv_score, final int position) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_score, null);
        //创建并显示popWindow
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setWidth(ScreenUtils.getScreenWidth(mContext));
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        // A measure spec of 0 is UNSPECIFIED, so the measured size is the content's natural size
        // before layout.
        contentView.measure(0, 0);
        int h = contentView.getMeasuredHeight();//获取contentView高度
        int w = contentView.getMeasuredWidth();//获取contentView宽度
        int[] location = new int[2];
        iv_score.getLocationOnScreen(location);
        mPopWindow.showAtLocation(iv_score, Gravity.NO_GRAVITY, location[0] - w / 2, location[1] - h * 3 / 4);
        final SeekBar score_seek_bar = contentView.findViewById(R.id.score_seek_bar);
        final TextView pro_value = contentView.findViewById(R.id.pro_value);

        final TextView score_submit = contentView.findViewById(R.id.score_submit);
        // Any progress change turns the submit button orange, enables it and mirrors the value
        // into pro_value. That text is what gets submitted.
        score_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                score_submit.setBackgroundResource(R.drawable.bg_orange_cornor_5);
                score_submit.setEnabled(true);
                pro_value.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //SeekBar开始滑动时的位置
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //SeekBar停止滑动时的位置

            }
        });

        // An already-scored post shows its saved score on a disabled bar. The gray background is
        // set after setProgress, so it wins over the orange one the listener applies when the
        // score is not 0.
        if (threadBeanList.get(position).getIsScore().equals("1")) {      //已评
            score_seek_bar.setClickable(false);
            score_seek_bar.setEnabled(false);
            score_seek_bar.setSelected(false);
            score_seek_bar.setFocusable(false);
            score_submit.setClickable(false);

            score_seek_bar.setProgress(threadBeanList.get(position).getScore());
            pro_value.setText(threadBeanList.get(position).getScore() + "");

            score_submit.setBackgroundResource(R.drawable.bg_gray_cornor_5);
            score_submit.setText("已评分");
        } else {   //未评
            score_seek_bar.setClickable(true);
            score_seek_bar.setEnabled(true);
            score_seek_bar.setSelected(true);
            score_seek_bar.setFocusable(true);
            score_submit.setClickable(true);
            score_seek_bar.setProgress(0);
            pro_value.setText("0");
            score_submit.setEnabled(false);

            score_submit.setBackgroundResource(R.drawable.bg_gray_cornor_5);
            score_submit.setText("确定");
        }
        score_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The score is sent as pro_value's text, for example "7". The popup is dismissed
                // after the callback returns.
                mCallBack.clickScore(position, pro_value.getText().toString());
                mPopWindow.dismiss();
            }
        });
    }


    /**
     * The same flow as the FrameLayout variant, but the popup is half the screen width. Even
     * positions shift it left by half its measured width, while odd positions align it with the
     * icon's left edge. For example, with w 300 and the icon at x 500, row 2 gets x 350 and row 3
     * gets x 500.
     */
    private void showPop(ImageView ScoreImg, final int position) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_score, null);
        //创建并显示popWindow
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setWidth(ScreenUtils.getScreenWidth(mContext) / 2);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        contentView.measure(0, 0);
        int h = contentView.getMeasuredHeight();//获取contentView高度
        int w = contentView.getMeasuredWidth();//获取contentView宽度
        int[] location = new int[2];
        ScoreImg.getLocationOnScreen(location);
        // Both branches raise the popup by three quarters of its measured height. For example, h
        // 200 and icon y 900 give y 750.
        if (position % 2 == 0) {
            mPopWindow.showAtLocation(ScoreImg, Gravity.NO_GRAVITY,
                    location[0] - w / 2, location[1] - h * 3 / 4);
        } else {
            mPopWindow.showAtLocation(ScoreImg, Gravity.NO_GRAVITY,
                    location[0], location[1] - h * 3 / 4);
        }
        final SeekBar score_seek_bar = contentView.findViewById(R.id.score_seek_bar);
        final TextView pro_value = contentView.findViewById(R.id.pro_value);

        final TextView score_submit = contentView.findViewById(R.id.score_submit);
        score_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                score_submit.setBackgroundResource(R.drawable.bg_orange_cornor_5);
                score_submit.setEnabled(true);
                pro_value.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //SeekBar开始滑动时的位置
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //SeekBar停止滑动时的位置

            }
        });

        // Repeats the scored and unscored setup from the other showPop, since both inflate the
        // same pop_score layout.
        if (threadBeanList.get(position).getIsScore().equals("1")) {      //已评
            score_seek_bar.setClickable(false);
            score_seek_bar.setEnabled(false);
            score_seek_bar.setSelected(false);
            score_seek_bar.setFocusable(false);
            score_submit.setClickable(false);

            score_seek_bar.setProgress(threadBeanList.get(position).getScore());
            pro_value.setText(threadBeanList.get(position).getScore() + "");

            score_submit.setBackgroundResource(R.drawable.bg_gray_cornor_5);
            score_submit.setText("已评分");
        } else {   //未评
            score_seek_bar.setClickable(true);
            score_seek_bar.setEnabled(true);
            score_seek_bar.setSelected(true);
            score_seek_bar.setFocusable(true);
            score_submit.setClickable(true);
            score_seek_bar.setProgress(0);
            pro_value.setText("0");
            score_submit.setEnabled(false);

            score_submit.setBackgroundResource(R.drawable.bg_gray_cornor_5);
            score_submit.setText("确定");
        }
        score_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs with the bind-time position and the mirrored text. The popup
                // is then closed through the shared field.
                mCallBack.clickScore(position, pro_value.getText().toString());
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * 处理弹出显示内容、点击事件等逻辑
     *
     * @param contentView ppw内部View
     */
    private void handleLogic(View contentView, final int position) {
        // One listener serves both popup items. It dismisses the stored popup first, then
        // dispatches on the tapped view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_shield:
                        mCallBack.clickShield(position);
                        break;

                    case R.id.tv_complaint:
                        mCallBack.clickComplaint(position);
                        break;
                }
            }
        };
        // These ids are looked up inside the pop_shield content. The row's own tv_shield overlay
        // is a different view.
        contentView.findViewById(R.id.tv_shield).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_complaint).setOnClickListener(listener);
    }

    /**
     * Must be set before any callback-driven click. Every click path here calls mCallBack without
     * a null check.
     */
    public void setCallBack(ChildOnClickCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Every position passed in is the adapter position captured when the row was bound. The
     * two-argument clickScore carries the score as the text shown in the popup.
     */
    public interface ChildOnClickCallBack {
        public void clickDelete(int position);

        public void clickFocus(int position);

        public void clickZan(int position);

        public void clickShare(int position);

        public void clickScore(int position, String score);

        public void clickHead(int position);

        public void clickShield(int position);

        public void clickComplaint(int position);

        public void clickScore(int position);
    }

    /**
     * 防双击
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        /**
         * 两次点击按钮之间的点击间隔不能少于2000毫秒
         */
        private static final int MIN_CLICK_DELAY_TIME = 2000;
        /**
         * Starts at 0 and is per listener instance, so the first click always passes. For example,
         * clicks at t, t+1500 and t+2100 run the first and third.
         */
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            // Only accepted clicks update lastClickTime, so rejected taps do not extend the
            // waiting period.
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                // 超过点击间隔后再将lastClickTime重置为当前点击时间
                lastClickTime = curClickTime;
                onMultiClick(v);
            }
        }

        /**
         * Runs only for clicks that pass the interval check in onClick.
         */
        public abstract void onMultiClick(View v);
    }


}
