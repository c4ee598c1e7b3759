/*
 * Binds a list of Thread posts to rows of a list, reusing each inflated row through a ThreadHolder
 * stored in the view's tag. getView picks a person header or a shop header from the post's user
 * type, and hides the follow and shield controls in the focus feed or on the viewer's own posts.
 * It builds the body from keyword-highlighted content plus a coloured topic tag, then shows either
 * a score block or a like block depending on the post's type. Most taps go to the
 * ChildOnClickCallBack, which must be set through setCallBack before a row is tapped; comment and
 * content taps open ThreadDetailActivity directly, and score and shield taps open popups first.
 */
package com.telmetix.aygsjb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.ThreadDetailActivity;
import com.telmetix.aygsjb.moldeBean.Thread;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.NumberUtils;
import com.telmetix.aygsjb.utils.ScreenUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.WordUtil;
import com.telmetix.aygsjb.widget.CustomPopWindow;
import com.telmetix.aygsjb.widget.MyGridView;
import com.telmetix.aygsjb.widget.RoundImageView;

import java.util.List;

public class ThreadAdapter extends BaseAdapter {
    private String threadSort = "0";
    /**
     * Compared with each post's getType(): a match shows the score block, anything else shows the
     * like block.
     */
    private String FASHION_SORT = "0";//时尚穿搭
    private String EVERYDAY_SORT = "1";//每日推荐
    /**
     * Feed kind for the whole list, read in getView against FOCUS_THREAD and CITY_THREAD; the
     * default "2" equals RECOMMEND_THREAD.
     */
    private String threadType = "2";
    /**
     * In this feed no row shows the follow or shield buttons.
     */
    private String FOCUS_THREAD = "1";//我的关注
    private String RECOMMEND_THREAD = "2";//话题推荐
    /**
     * In this feed the post's position text is appended to its time.
     */
    private String CITY_THREAD = "3";//同城推荐
    private Context mContext;
    private List<Thread> threadBeanList;
    /**
     * A single instance is shared by every shop-grade icon: 15 by 20 dp with a 3 dp left margin,
     * converted to pixels once in the constructor.
     */
    private LinearLayout.LayoutParams layoutParams;
    private String tokenId = "";
    /**
     * Compared with each post's adminId to recognise the viewer's own posts; adapterNotify reloads
     * it from storage.
     */
    private String userId = "";
    /**
     * When true, every row shows its delete icon.
     */
    private boolean isShow = false;
    /**
     * Passed to WordUtil.matcherSearchTitle so matches inside the content are highlighted.
     */
    private String keyWords = "";

    /**
     * Reads the stored token and admin id once, so a later login change is only seen after
     * adapterNotify.
     */
    public ThreadAdapter(Context context, String sort, String type, List<Thread> beanList) {
        mContext = context;
        tokenId = StorageUtil.getTokenId(mContext);
        userId = StorageUtil.getValue(mContext, "adminId");
        threadBeanList = beanList;
        threadSort = sort;
        threadType = type;
        layoutParams = new LinearLayout.LayoutParams(NumberUtils.dp2px(mContext, 15), NumberUtils.dp2px(mContext, 20));
        layoutParams.setMargins(NumberUtils.dp2px(mContext, 3), 0, 0, 0);
    }

    /**
     * Swaps the list and the feed settings and rereads the admin id, so the own-post check follows
     * the current account before the redraw.
     */
    public void adapterNotify(String sort, String type, List<Thread> beanList) {
        threadSort = sort;
        threadType = type;
        threadBeanList = beanList;
        userId = StorageUtil.getValue(mContext, "adminId");
        notifyDataSetChanged();
    }

    public void showDelete(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged; the new highlight appears only when rows are next bound.
     */
    public void setKeyWords(String words) {
        keyWords = words;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields no rows.
        return threadBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return threadBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the id, so ids move whenever the list is replaced.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ThreadHolder holder;
        // Inflates and looks up child views only for a fresh row; a recycled row reuses the holder
        // cached in its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_thread, null);
            holder = new ThreadHolder();
            holder.user_head = view.findViewById(R.id.user_head);
            holder.member_tag = view.findViewById(R.id.member_tag);
            holder.view_tag = view.findViewById(R.id.view_tag);
            holder.iv_shield = view.findViewById(R.id.iv_shield);
            holder.user_type = view.findViewById(R.id.user_type);
            holder.user_name = view.findViewById(R.id.user_name);
            holder.user_level = view.findViewById(R.id.user_level);
            holder.user_sex = view.findViewById(R.id.user_sex);
            holder.user_dia_level = view.findViewById(R.id.user_dia_level);
            holder.thread_time = view.findViewById(R.id.thread_time);
            holder.focus_btn = view.findViewById(R.id.focus_btn);
            holder.thread_delete = view.findViewById(R.id.thread_delete);
            holder.thread_content = view.findViewById(R.id.thread_content);
            holder.thread_pic = view.findViewById(R.id.thread_pic);
            holder.thread_pic_gv = view.findViewById(R.id.thread_pic_gv);
            holder.share_lay = view.findViewById(R.id.share_lay);
            holder.comments_lay = view.findViewById(R.id.comments_lay);
            holder.comments_num = view.findViewById(R.id.comments_num);
            holder.zan_lay = view.findViewById(R.id.zan_lay);
            holder.zan_num = view.findViewById(R.id.zan_num);
            holder.zan_iv = view.findViewById(R.id.zan_iv);
            holder.score_lay = view.findViewById(R.id.score_lay);
            holder.score_num = view.findViewById(R.id.score_num);
            holder.score_value = view.findViewById(R.id.score_value);
            view.setTag(holder);
        } else {
            holder = (ThreadHolder) view.getTag();
        }

        // Set on every bind because a recycled row keeps the visibility it had for its last post.
        if (isShow) {
            holder.thread_delete.setVisibility(View.VISIBLE);
        } else {
            holder.thread_delete.setVisibility(View.GONE);
        }

        // User type 0 takes the person branch with nickname, avatar, sex icon and grade; any other
        // value takes the shop branch with shop name, shop picture and a row of grade icons.
        if (threadBeanList.get(position).getUserType() == 0) {
            holder.user_level.setVisibility(View.GONE);
            holder.user_sex.setVisibility(View.VISIBLE);
            holder.user_dia_level.setVisibility(View.GONE);
            String grade = threadBeanList.get(position).getUserGrade();
            // Member "0" hides both tags and "1" shows them; any other value leaves whatever
            // visibility the recycled row had.
            if ("0".equals(threadBeanList.get(position).getMember())) {
                holder.member_tag.setVisibility(View.GONE);
                holder.view_tag.setVisibility(View.GONE);
            } else if ("1".equals(threadBeanList.get(position).getMember())) {
                holder.member_tag.setVisibility(View.VISIBLE);
                holder.view_tag.setVisibility(View.VISIBLE);
            }
            // Grades "0" to "5" map to class1 to class6; another string leaves the image
            // unchanged.
            switch (grade) {
                case "0":
                    holder.user_level.setImageResource(R.mipmap.class1);
                    break;
                case "1":
                    holder.user_level.setImageResource(R.mipmap.class2);
                    break;
                case "2":
                    holder.user_level.setImageResource(R.mipmap.class3);
                    break;
                case "3":
                    holder.user_level.setImageResource(R.mipmap.class4);
                    break;
                case "4":
                    holder.user_level.setImageResource(R.mipmap.class5);
                    break;
                case "5":
                    holder.user_level.setImageResource(R.mipmap.class6);
                    break;
            }
            GlideLoadUtils.getInstance().loadImageCrop(mContext, threadBeanList.get(position).getUserPicUrl(),
                    holder.user_head, R.mipmap.morentouxiang);
            holder.user_name.setText(threadBeanList.get(position).getUserNickName());
            holder.user_type.setImageResource(R.mipmap.dengli);
            // Sex "1" picks icon_nv; every other value, including null, picks icon_nan.
            if ("1".equals(threadBeanList.get(position).getUserSex())) {
                holder.user_sex.setImageResource(R.mipmap.icon_nv);
            } else {
                holder.user_sex.setImageResource(R.mipmap.icon_nan);
            }
        } else {
            holder.member_tag.setVisibility(View.GONE);
            holder.view_tag.setVisibility(View.GONE);
            holder.user_level.setVisibility(View.GONE);
            holder.user_sex.setVisibility(View.GONE);
            holder.user_dia_level.setVisibility(View.GONE);
            GlideLoadUtils.getInstance().loadImageCrop(mContext, threadBeanList.get(position).getShopPicUrl(),
                    holder.user_head, R.mipmap.morentouxiang);
            holder.user_name.setText(threadBeanList.get(position).getShopName());
            holder.user_type.setImageResource(R.mipmap.circle_shop);
            // Cleared first because a recycled row may still hold another shop's icons; a shop
            // grade of 3 then adds exactly three icons, and 0 adds none.
            holder.user_dia_level.removeAllViews();
            for (int i = 0; i < threadBeanList.get(position).getShopGrade(); i++) {
                ImageView shopGrade_iv = new ImageView(mContext);
                shopGrade_iv.setImageResource(R.mipmap.dengji);
                shopGrade_iv.setLayoutParams(layoutParams);
                holder.user_dia_level.addView(shopGrade_iv);
            }
        }

        // The post's adminId is turned into a string before comparison with the stored id; in the
        // focus feed or on the viewer's own post both buttons are hidden.
        if (FOCUS_THREAD.equals(threadType) || userId.equals(threadBeanList.get(position).getAdminId() + "")) {
            holder.focus_btn.setVisibility(View.GONE);
            holder.iv_shield.setVisibility(View.GONE);
        } else {
            holder.focus_btn.setVisibility(View.VISIBLE);
            holder.iv_shield.setVisibility(View.VISIBLE);
            // isFollow 1 shows the followed image and also hides the shield button; 0 or any other
            // value shows the follow image with the shield visible.
            if (threadBeanList.get(position).getIsFollow() == 0) {
                holder.focus_btn.setImageResource(R.mipmap.guanzhu);
            } else if (threadBeanList.get(position).getIsFollow() == 1) {
                holder.focus_btn.setImageResource(R.mipmap.focused);
                holder.iv_shield.setVisibility(View.GONE);
            } else {
                holder.focus_btn.setImageResource(R.mipmap.guanzhu);
            }
        }
        // The single-picture view is always hidden; pictures go to the grid, which gets a fresh
        // ThreadImageAdapter on each bind.
        holder.thread_pic.setVisibility(View.GONE);
        holder.thread_pic_gv.setVisibility(View.VISIBLE);
        holder.thread_pic_gv.setAdapter(new ThreadImageAdapter(mContext, threadBeanList.get(position).getPics()));
        // The position is appended only in the city feed and only when it is non-null, e.g. a time
        // string plus " " plus the position text; every other case shows the time alone.
        if (threadBeanList.get(position).getPosition() != null) {
            if (CITY_THREAD.equals(threadType)) {
                holder.thread_time.setText(threadBeanList.get(position).getCreateTimeStr() + " " + threadBeanList.get(position).getPosition());
            } else {
                holder.thread_time.setText(threadBeanList.get(position).getCreateTimeStr());
            }
        } else {
            holder.thread_time.setText(threadBeanList.get(position).getCreateTimeStr());
        }

        // The body is hidden only when content equals "" and topicName is null; null content, or
        // an empty content with a topic, keeps it visible.
        if ("".equals(threadBeanList.get(position).getContent()) && threadBeanList.get(position).getTopicName() == null) {
            holder.thread_content.setVisibility(View.GONE);
        } else {
            holder.thread_content.setVisibility(View.VISIBLE);
        }

        // A topic of "Summer" becomes "#Summer#"; with no topic the string stays empty and the
        // colour span covers nothing.
        String tv_end = "";
        if (threadBeanList.get(position).getTopicName() != null && !"".equals(threadBeanList.get(position).getTopicName())) {
            tv_end = "#" + threadBeanList.get(position).getTopicName() + "#";
        }
        // A fresh builder per bind keeps one row's text from being appended to another's, even
        // though the field is shared.
        textSpannedBuilder = new SpannableStringBuilder();
        SpannableString spsEnd = new SpannableString(tv_end);
        spsEnd.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.topic_color)),
                0, spsEnd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Highlighted content goes first and the coloured topic is appended after it.
        SpannableString spsPro = WordUtil.matcherSearchTitle(mContext, R.color.goods_fragment_bg_blue, threadBeanList.get(position).getContent(), keyWords);
        holder.thread_content.setText(textSpannedBuilder.append(spsPro).append(spsEnd));
        // Prefixed with "" so setText gets a String; TextView.setText(int) would treat the count
        // as a resource id.
        holder.comments_num.setText("" + threadBeanList.get(position).getCommentNum());
        // Score posts show the rating count and a total/average pair, e.g. total 80 and average 8
        // show "80/8".
        if (FASHION_SORT.equals(threadBeanList.get(position).getType())) {
            holder.score_lay.setVisibility(View.VISIBLE);
            holder.score_value.setVisibility(View.VISIBLE);
            holder.zan_lay.setVisibility(View.GONE);
            holder.score_num.setText("" + threadBeanList.get(position).getScoreNum());
            holder.score_value.setText(threadBeanList.get(position).getTotalScore() + "/" + threadBeanList.get(position).getAverageScore());
        } else {
            holder.score_lay.setVisibility(View.GONE);
            holder.score_value.setVisibility(View.GONE);
            holder.zan_lay.setVisibility(View.VISIBLE);
            // isPraise 1 shows the liked icon; any other value shows the plain one.
            if (threadBeanList.get(position).getIsPraise() == 1) {
                holder.zan_iv.setImageResource(R.mipmap.dianzan2);
            } else {
                holder.zan_iv.setImageResource(R.mipmap.dianzan);
            }
            holder.zan_num.setText("" + threadBeanList.get(position).getPraiseNum());
        }

        // Listeners are recreated on every bind so a recycled row reports its current position,
        // not the one it was first bound to.
        holder.focus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.clickFocus(position);
            }
        });

        // Taps closer than two seconds to the last accepted one are dropped, but the timer lives
        // in this new listener, so a rebind starts it over.
        holder.thread_delete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mCallBack.clickDelete(position);
            }
        });

        holder.share_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.clickShare(position);
            }
        });

        // Opens the post detail page with the post id instead of going through the callback.
        holder.comments_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(mContext, ThreadDetailActivity.class);
                intent.putExtra("threadId", threadBeanList.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        holder.zan_lay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mCallBack.clickZan(position);
            }
        });
        // Opens the score popup placed above this row's score block.
        holder.score_lay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showPop(holder.score_lay, position);
            }
        });
        holder.thread_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(mContext, ThreadDetailActivity.class);
                intent.putExtra("threadId", threadBeanList.get(position).getId());
                mContext.startActivity(intent);
            }
        });
        holder.user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.clickHead(position);
            }
        });
        // The popup is inflated and wired on each tap; handleLogic runs before mCustomPopWindow is
        // assigned, which works because its listener reads the field only when an item is tapped.
        holder.iv_shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_shield, null);
                handleLogic(contentView, position);
                // The dimmed background uses alpha 0.7, and the popup hangs below the shield icon
                // shifted 200 pixels left.
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                        .setView(contentView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.7f)
                        .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                Log.e("TAG", "onDismiss");
                            }
                        })
                        .create()
                        .showAsDropDown(holder.iv_shield, -200, 0);
            }
        });
        return view;
    }

    /**
     * Null until setCallBack is called; every callback tap in getView and in the popups goes
     * through it.
     */
    private ChildOnClickCallBack mCallBack;
    /**
     * The most recent shield popup, kept so a menu tap in handleLogic can close it.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * The most recent score popup, closed by its own submit button.
     */
    private PopupWindow mPopWindow;

    /**
     * Builds and shows a score popup for the post at position, anchored above layout.
     */
    private void showPop(FrameLayout layout, final int position) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_score, null);
        // Focusable, with a background drawable and outside touch enabled, so a tap outside closes
        // it; the width is then set to the screen width.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setWidth(ScreenUtils.getScreenWidth(mContext));
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        //处理popWindow 显示内容
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        //获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        //在控件上方显示
        mPopWindow.showAtLocation(layout, Gravity.NO_GRAVITY, location[0] - popupWidth / 2, location[1] - popupHeight * 3 / 4);
        final SeekBar score_seek_bar = contentView.findViewById(R.id.score_seek_bar);
        final TextView pro_value = contentView.findViewById(R.id.pro_value);
        final TextView score_submit = contentView.findViewById(R.id.score_submit);
        // Any progress change turns submit orange, enables it and mirrors the value; this listener
        // is attached before the initial setProgress below, so that call can run it too.
        score_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                score_submit.setBackgroundResource(R.drawable.bg_orange_cornor_5);
                score_submit.setEnabled(true);
                pro_value.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // isScore "1" shows the earlier score on a locked bar with a grey button; otherwise the
        // bar starts at 0 and submit stays disabled until the bar moves.
        if (threadBeanList.get(position).getIsScore().equals("1")) {
            score_seek_bar.setClickable(false);
            score_seek_bar.setEnabled(false);
            score_seek_bar.setSelected(false);
            score_seek_bar.setFocusable(false);
            score_submit.setClickable(false);
            score_seek_bar.setProgress(threadBeanList.get(position).getScore());
            pro_value.setText(threadBeanList.get(position).getScore() + "");
            score_submit.setBackgroundResource(R.drawable.bg_gray_cornor_5);
            score_submit.setText("已评分");
        } else {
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
                // Sends the number shown in the popup as a string, which is the bar's last
                // progress, then closes the popup.
                mCallBack.clickScore(position, pro_value.getText().toString());
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * One listener serves both menu items: it closes the shield popup first, then picks the
     * callback by the tapped view's id.
     */
    private void handleLogic(View contentView, final int position) {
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
        contentView.findViewById(R.id.tv_shield).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_complaint).setOnClickListener(listener);
    }

    /**
     * Click throttle: a tap runs onMultiClick only when at least 2000 ms have passed since the
     * last accepted tap of the same instance; the first tap always passes because lastClickTime
     * starts at 0.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        //两次点击按钮之间的点击间隔不能少于2000毫秒
        private static final int MIN_CLICK_DELAY_TIME = 2000;
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            // Measured from the last accepted tap, not the last tap: taps at 10000, 11500 and
            // 12100 ms run the first and third, since the third is 2100 ms after the first.
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = curClickTime;
                onMultiClick(v);
            }

        }

        public abstract void onMultiClick(View v);

    }

    /**
     * Must be called before any row is tapped, because the click handlers use mCallBack without a
     * null check.
     */
    public void setCallBack(ChildOnClickCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Reassigned on every bind; it only holds the most recent row's text.
     */
    private SpannableStringBuilder textSpannedBuilder;

    //Activity通过实现该接口获取item子view的点击事件
    public interface ChildOnClickCallBack {
        void clickDelete(int position);

        void clickFocus(int position);

        void clickShare(int position);

        void clickZan(int position);

        /**
         * value is the score popup's displayed text, either the bar's progress or the earlier
         * score.
         */
        void clickScore(int position, String value);

        void clickShield(int position);

        void clickComplaint(int position);

        void clickHead(int position);
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById; only the fields set in
     * getView are filled.
     */
    private class ThreadHolder {
        private RoundImageView user_head;
        private ImageView member_tag;
        private View view_tag;
        private ImageView iv_shield;
        private ImageView user_type;
        private TextView user_name;
        private ImageView user_level;
        private ImageView user_sex;
        private LinearLayout user_dia_level;
        private AppCompatTextView thread_time;
        private ImageView focus_btn;
        private ImageView thread_delete;
        private TextView thread_content;
        private ImageView thread_pic;
        private MyGridView thread_pic_gv;
        private LinearLayout share_lay;
        private LinearLayout comments_lay;
        private TextView comments_num;
        private FrameLayout zan_lay;
        private TextView zan_num;
        private ImageView zan_iv;
        private LinearLayout seek_lay;
        private TextView pro_value;
        private SeekBar score_seek_bar;
        private TextView score_submit;
        private FrameLayout score_lay;
        private TextView score_num;
        private TextView score_value;
    }

}
