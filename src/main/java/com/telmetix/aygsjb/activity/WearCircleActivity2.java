/*
 * Shows the signed-in user's profile page. The header holds the avatar, name, score totals, fan,
 * follow and like counts, and grade badges. Below it is a tabbed, paged list of either threads
 * (tags "0" and "1") or the user's own comments (tag "3"). initData loads the token and user id,
 * wires pull-to-refresh and load-more, then sends the profile request (code 1) and the first list
 * request. Every reply comes back through the single callBack, which switches on the request code;
 * like and score replies pass through rowCallBack first so that focusPosition points at the right
 * row. The fields page, showTag and focusPosition are shared state that tab clicks, pagination and
 * replies all read and change.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.ShareListener;
import com.telmetix.aygsjb.adapter.ThreadImageAdapter;
import com.telmetix.aygsjb.adapter.ThreadRecyclerAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.CommentsM;
import com.telmetix.aygsjb.moldeBean.ShopBaseInfoM;
import com.telmetix.aygsjb.moldeBean.ThreadM;
import com.telmetix.aygsjb.utils.CommenUtils;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.NumberUtils;
import com.telmetix.aygsjb.utils.StatusBarUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.MyGridView;
import com.telmetix.aygsjb.widget.MyListView;
import com.telmetix.aygsjb.widget.RoundImageView;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WearCircleActivity2 extends BaseActivity {

    @BindView(R.id.user_head)
    RoundImageView user_head;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_level)
    ImageView user_level;
    @BindView(R.id.user_sex)
    ImageView user_sex;
    @BindView(R.id.my_total_score)
    TextView myTotalScore;
    @BindView(R.id.my_average_score)
    TextView myAverageScore;
    @BindView(R.id.my_score_num)
    TextView myScoreNum;
    @BindView(R.id.fans_num)
    TextView fans_num;
    @BindView(R.id.focus_num)
    TextView focus_num;
    @BindView(R.id.zan_num)
    TextView zan_num;
    @BindView(R.id.user_dia_level)
    LinearLayout userDiaLevel;
    @BindView(R.id.my_thread_title)
    TextView myThreadTitle;
    @BindView(R.id.comment_thread_title)
    TextView commentThreadTitle;
    @BindView(R.id.collect_thread_title)
    TextView collectThreadTitle;
    @BindView(R.id.my_flag_title)
    TextView myFlagTitle;
    @BindView(R.id.collect_flag_title)
    TextView collectFlagTitle;
    @BindView(R.id.comment_flag_title)
    TextView commentFlagTitle;
    @BindView(R.id.thread_lv)
    RecyclerView thread_lv;
    @BindView(R.id.my_thread)
    TextView my_thread;
    @BindView(R.id.my_flag)
    TextView my_flag;
    @BindView(R.id.comment_thread)
    TextView comment_thread;
    @BindView(R.id.comment_flag)
    TextView comment_flag;
    @BindView(R.id.collect_thread)
    TextView collect_thread;
    @BindView(R.id.collect_flag)
    TextView collect_flag;
    @BindView(R.id.my_scroll)
    ScrollView myScroll;
    @BindView(R.id.title_lay2)
    LinearLayout titleLay;
    @BindView(R.id.fans_lay)
    LinearLayout fans_lay;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private int page = 1; //默认页数
    private int pageSize = 10; //默认每页显示的数据条数
    private String tokenId; //token
    private ShopBaseInfoM shopM; //主页信息
    private ThreadM threadM; //动态
    private CommentsM commentsM; //我的评论
    private String userId; //用户id
    private LinearLayout.LayoutParams layoutParams; //等级
    private String showTag = "0"; //显示标签 0和1为动态列表 3为我的评论
    /**
     * threadList is the list the recycler adapter is built on, so it is cleared and refilled in
     * place; assigning a new list to this field would leave the adapter drawing the old one.
     */
    private List<com.telmetix.aygsjb.moldeBean.Thread> threadList = new ArrayList<>(); //动态集合
    /**
     * Filled only by request code 3 replies. MyCommentsAdapter reads this field on every call, so
     * it always shows the current contents.
     */
    private List<CommentsM.DataBean.Comment> commentList = new ArrayList<>(); //我的评论集合
    private ThreadRecyclerAdapter threadAdapter; //动态适配器
    private MyCommentsAdapter commentsAdapter; //我的评论适配器
    /**
     * Rebuilt on every share tap and holds only the most recent share panel.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener; //分享监听
    /**
     * The score chosen in clickScore, parsed from the adapter's string. It is read when the
     * confirm button sends the request and again when reply 9 updates the row's totals.
     */
    private int myScore; //我的评分
    private StaggeredGridLayoutManager staggeredGridLayoutManager; //错列布局管理者
    /**
     * Scratch builder that both adapters replace with a new instance on every row bind; it carries
     * nothing from one row to the next.
     */
    private SpannableStringBuilder textSpannedBuilder;
    /**
     * Index of the row a like or score action targets. It is set at the tap, overwritten by
     * rowCallBack with the thread's index when the reply arrives, and read by cases 4, 8 and 9 of
     * callBack.
     */
    private int focusPosition;
    @BindView(R.id.thread_lv_com)
    MyListView thread_lv_com;

    @Override
    protected void initView() {
        // Supplies the views with the ids bound above; initData reads them, so this layout must be
        // set first.
        setContentView(R.layout.activity_wear_circle2);
    }

    /**
     * RequiresApi M is needed because addScrollViewListener uses View.setOnScrollChangeListener,
     * which exists only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        // Token and user id are read before anything else because every request below and the
        // thread adapter receive them.
        tokenId = StorageUtil.getTokenId(WearCircleActivity2.this);
        userId = StorageUtil.getUserId(WearCircleActivity2.this);
        setTitle("我的i衣秀");
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.goods_fragment_bg_blue)).init();
        addScrollViewListener();
        // The collect tab is highlighted at start because showTag begins at "0", the value the
        // collect tab sets. Keep these two in step if the default tag changes.
        collect_thread.setTextColor(getResources().getColor(R.color.text_color4));
        collect_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
        collectFlagTitle.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
        collectThreadTitle.setTextColor(getResources().getColor(R.color.text_color4));
        // Each badge is 15 x 20 dp with a 3 dp left margin. This one LayoutParams object is given
        // to every badge ImageView created in setUserInfo and in ThreadAdapter.
        layoutParams = new LinearLayout.LayoutParams(CommenUtils.dp2px(mContext, 15), CommenUtils.dp2px(mContext, 20));
        layoutParams.setMargins(CommenUtils.dp2px(mContext, 3), 0, 0, 0);
        // Passed as the callback to each ShareAction built in the share handlers.
        mShareListener = new ShareListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 for the current tab. The reply for page 1
                // clears the list before appending.
                page = 1;
                getThreadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Load-more picks the total to page against by tab: commentsM for tab "3", threadM
                // otherwise. Each holds the last successful reply of its kind.
                if ("3".equals(showTag)) {
                    if (commentsM != null && commentsM.getData() != null) {
                        // Example with pageSize 10. A total of 25 gives total_page 2 and less_page
                        // 5, so the partial-page branch lets page 1 and page 2 advance and stops
                        // at page 3. A total of 20 gives 2 and 0, so only page 1 advances, to page
                        // 2. A total of 0 gives 0 and 0, so nothing more loads.
                        int total_page = commentsM.getData().getTotal() / pageSize;
                        int less_page = commentsM.getData().getTotal() % pageSize;
                        // A remainder means one extra, partly filled page. That is why this branch
                        // tests page <= total_page, while the exact-multiple branch tests page <
                        // total_page.
                        if (less_page > 0 && less_page < pageSize) {
                            if (page <= total_page) {
                                page = page + 1;
                                getThreadData();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (page < total_page) {
                                page = page + 1;
                                getThreadData();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // No reply has been parsed yet, so there is no total to page against. The
                        // footer closes after a 3000 ms delay, marked successful and with no more
                        // data.
                        refreshLayout.finishLoadMore(3000, true, true);
                    }
                } else {
                    if (threadM != null && threadM.getData() != null) {
                        // Same page arithmetic as the comment branch, using the total from the
                        // last parsed thread reply. For example, 25 threads allow pages 1 to 3 and
                        // 30 threads allow pages 1 to 3.
                        int total_page = threadM.getData().getTotal() / pageSize;
                        int less_page = threadM.getData().getTotal() % pageSize;
                        if (less_page > 0 && less_page < pageSize) {
                            if (page <= total_page) {
                                page = page + 1;
                                getThreadData();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (page < total_page) {
                                page = page + 1;
                                getThreadData();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        refreshLayout.finishLoadMore(3000, true, true);
                    }
                }
            }
        });
        // Request code 1 loads the header profile. Code 2 or code 3 follows from getThreadData
        // depending on showTag. Both replies arrive on callBack in whatever order the server
        // answers.
        WearSellerApi.shopBaseInfo(1, tokenId, callBack);
        getThreadData();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addScrollViewListener() {
        // The floating title bar starts fully transparent and appears only after the page scrolls
        // past the header.
        titleLay.setAlpha(0);
        // h is the fade distance and minHeight is the scroll offset where the fade begins. Both
        // are converted from dp so the bands match the screen density.
        final int h = NumberUtils.dp2px(mContext, 40);
        final int minHeight = NumberUtils.dp2px(mContext, 180);
        myScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY falls into three bands: up to minHeight the bar is hidden, over the next
                // h pixels it fades in linearly, and beyond that it is opaque. Example: with 180
                // dp and 40 dp, a scroll of 200 dp gives (200 - 180) / 40 = 0.5 alpha.
                if (scrollY <= minHeight) {//滑动到一定程度 header消失
                    titleLay.setAlpha(0);
                    titleLay.setVisibility(View.GONE);
                } else if (scrollY > minHeight && scrollY <= h + minHeight) {//滑动到一定距离  透明度渐变
                    titleLay.setVisibility(View.VISIBLE);
                    float scale = (float) (scrollY - minHeight) / h;  //算出滑动距离比例
                    titleLay.setAlpha(scale);
                } else {//全显示
                    titleLay.setVisibility(View.VISIBLE);
                    titleLay.setAlpha(1);
                }
            }
        });
    }

    /**
     * 获取动态
     */
    private void getThreadData() {
        // Tags "0" and "1" both use getMyThread under request code 2, with the tag itself sent as
        // a parameter. Tag "3" uses the comments request, code 3. Any other tag sends nothing.
        if ("1".equals(showTag) || "0".equals(showTag)) {
            WearSellerApi.getMyThread(2, WearCircleActivity2.this, tokenId, showTag, pageSize, page, callBack);
        }
        if ("3".equals(showTag)) {
            WearSellerApi.getMyCommentsThread(3, WearCircleActivity2.this, tokenId, pageSize, page, callBack);
        }
    }

    @OnClick({2131230970, R.id.iv_back, R.id.collect_thread, R.id.collect_thread_title, R.id.my_thread_title,
            R.id.my_thread, R.id.comment_thread, R.id.comment_thread_title, R.id.iv_left})
    public void onViewClicked(View view) {
        // Handles the back icons and three tabs. Each tab can be tapped on either of two views,
        // and both of a tab's text and indicator pairs are recolored together.
        switch (view.getId()) {
            case R.id.iv_left:
            case R.id.iv_back:
                finish();
                break;
            case R.id.my_thread_title:
            case R.id.my_thread:
                thread_lv_com.setVisibility(View.GONE);
                thread_lv.setVisibility(View.VISIBLE);
                // Focus moves to the back icon on every tab tap, before the already-selected
                // check, so it happens even when the tab does not change.
                ivBack.setFocusable(true);
                ivBack.setFocusableInTouchMode(true);
                ivBack.requestFocus();
                // Tapping the tab that is already active does nothing further, so no duplicate
                // first-page request is sent.
                if (!"1".equals(showTag)) {
                    showTag = "1";
                    // initLayout resets every tab to the inactive look and sets page to 1. The
                    // chosen tab is recolored only afterwards, so this order must stay.
                    initLayout();
                    myThreadTitle.setTextColor(getResources().getColor(R.color.text_color4));
                    my_thread.setTextColor(getResources().getColor(R.color.text_color4));
                    my_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    myFlagTitle.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    page = 1;
                    if (null != refreshLayout) {
                        // Reopens load-more, which may have been closed when the previous tab
                        // reached its last page.
                        refreshLayout.setNoMoreData(false);
                    }
                    // threadList is not cleared here. The old tab's rows stay on screen until the
                    // page-1 reply clears and refills the list.
                    getThreadData();
                }
                break;
            case R.id.collect_thread_title:
            case R.id.collect_thread:
                ivBack.setFocusable(true);
                ivBack.setFocusableInTouchMode(true);
                ivBack.requestFocus();
                thread_lv_com.setVisibility(View.GONE);
                thread_lv.setVisibility(View.VISIBLE);
                if (!"0".equals(showTag)) {
                    showTag = "0";
                    initLayout();
                    collectThreadTitle.setTextColor(getResources().getColor(R.color.text_color4));
                    collect_thread.setTextColor(getResources().getColor(R.color.text_color4));
                    collect_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    collectFlagTitle.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    page = 1;
                    if (null != refreshLayout) {
                        refreshLayout.setNoMoreData(false);
                    }
                    getThreadData();
                }
                break;
            case R.id.comment_thread_title:
            case R.id.comment_thread:
                ivBack.setFocusable(true);
                ivBack.setFocusableInTouchMode(true);
                ivBack.requestFocus();
                if (!"3".equals(showTag)) {
                    showTag = "3";
                    // The comment tab swaps list visibility only inside its changed-tab branch.
                    // The thread tabs set visibility on every tap.
                    thread_lv_com.setVisibility(View.VISIBLE);
                    thread_lv.setVisibility(View.GONE);
                    initLayout();
                    commentThreadTitle.setTextColor(getResources().getColor(R.color.text_color4));
                    comment_thread.setTextColor(getResources().getColor(R.color.text_color4));
                    comment_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    commentFlagTitle.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    page = 1;
                    if (null != refreshLayout) {
                        refreshLayout.setNoMoreData(false);
                    }
                    // Sends the same request that getThreadData would send for tag "3", issued
                    // directly.
                    WearSellerApi.getMyCommentsThread(3, WearCircleActivity2.this, tokenId, pageSize, page, callBack);
                }
                break;
        }
    }

    /**
     * 请求回调
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            // One handler for the request codes of this screen: 1 profile, 2 thread page, 3
            // comment page, 4 like, 5 comment delete, 6 thread delete, 8 unlike, 9 score. Each
            // branch parses the body, tests its "result" field for "success" and prints any
            // JSONException.
            switch (what) {
                case 1: //主页信息
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String flag = jsonObject.getString("result");
                        // Only a "success" reply replaces shopM and redraws the header. Any other
                        // reply leaves the earlier header values.
                        if (flag.equals("success")) {
                            Gson gson = new Gson();
                            shopM = gson.fromJson(result.body(), ShopBaseInfoM.class);
                            setUserInfo();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: //动态
                    // A thread page that arrives after the user moved to the comment tab is
                    // dropped, so it cannot overwrite the comment view.
                    if ("3".equals(showTag)) {
                        break;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String flag = jsonObject.getString("result");
                        // For page 1 the list is cleared before the result flag is checked. A
                        // failed first page therefore leaves an empty list, and setThread shows
                        // the empty view.
                        if (page == 1) {
                            threadList.clear();
                        }
                        // Both indicators are finished because the same reply serves a
                        // pull-to-refresh or a load-more.
                        if (null != refreshLayout) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        if (flag.equals("success")) {
                            Gson gson = new Gson();
                            threadM = gson.fromJson(result.body(), ThreadM.class);
                            // New rows are appended to the existing list. Because the adapter was
                            // built over threadList, it picks them up when setThread notifies it.
                            threadList.addAll(threadM.getData().getList());
                        }
                        setThread();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3: //我的评论
                    // Mirror of case 2: a comment page is kept only while tab "3" is active.
                    if (!"3".equals(showTag)) {
                        break;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String flag = jsonObject.getString("result");
                        if (page == 1) {
                            commentList.clear();
                        }
                        if (null != refreshLayout) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        if (flag.equals("success")) {
                            Gson gson = new Gson();
                            commentsM = gson.fromJson(result.body(), CommentsM.class);
                            commentList.addAll(commentsM.getData().getList());
                        }
                        setComments();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4: //点赞
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String flag = jsonObject.getString("result");
                        // message is read before the flag test, so both keys must be present. A
                        // missing key throws JSONException, and the row is not updated.
                        String message = jsonObject.getString("message");
                        if (flag.equals("success")) {
                            ToastManager.show("操作成功");
                            // focusPosition is set back to the liked thread's current index when
                            // this response arrives. The row is updated locally instead of
                            // reloading the page.
                            threadList.get(focusPosition).setIsPraise(1);
                            // The like count is raised locally. Example: 7 likes become 8 and
                            // isPraise becomes 1, so the next tap on that row sends an unlike
                            // (code 8).
                            threadList.get(focusPosition).setPraiseNum(threadList.get(focusPosition).getPraiseNum() + 1);
                            threadAdapter.notifyDataSetChanged();
                        } else {
                            if (flag.equals("failed")) {
                                ToastManager.show(message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5: //删除i衣秀动态评论
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String flag = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The server's message is shown first, followed by a fixed success or
                        // failure toast.
                        ToastManager.show(message);
                        if (flag.equals("success")) {
                            ToastManager.show("删除成功");
                            // After a comment is deleted, the comment list reloads from page 1.
                            // That reply clears commentList before refilling it.
                            page = 1;
                            WearSellerApi.getMyCommentsThread(3, WearCircleActivity2.this, tokenId, pageSize, page, callBack);
                        } else {
                            ToastManager.show("删除失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6: //删除i衣秀动态
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String flag = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        ToastManager.show(message);
                        if (flag.equals("success")) {
                            ToastManager.show("删除成功");
                            // After a thread is deleted, getThreadData reloads page 1 of whichever
                            // thread tab is current.
                            page = 1;
                            getThreadData();
                        } else {
                            ToastManager.show("删除失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String flag = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        ToastManager.show(message);
                        if (flag.equals("success")) {
                            ToastManager.show("删除成功");
                            page = 1;
                        } else {
                            ToastManager.show("删除失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8: //取消点赞
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String flag = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (flag.equals("success")) {
                            ToastManager.show("取消点赞成功");
                            // Mirror of case 4: isPraise returns to 0 and the count drops by one,
                            // for example 8 becomes 7.
                            threadList.get(focusPosition).setIsPraise(0);
                            threadList.get(focusPosition).setPraiseNum(threadList.get(focusPosition).getPraiseNum() - 1);
                            threadAdapter.notifyDataSetChanged();
                        } else {
                            if (flag.equals("failed")) {
                                ToastManager.show(message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9: //评分
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String flag = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (flag.equals("success")) {
                            ToastManager.show("评分提交成功");
                            threadList.get(focusPosition).setIsScore("1");
                            // The average uses the old total and count, before the count and total
                            // are updated below; moving it after them would count the new score
                            // twice. Example: a total of 8 over 2 ratings plus a score of 5 gives
                            // (8 + 5) / (2 + 1).
                            threadList.get(focusPosition).setAverageScore((threadList.get(focusPosition).getTotalScore() + myScore) / (threadList.get(focusPosition).getScoreNum() + 1));
                            threadList.get(focusPosition).setScoreNum(threadList.get(focusPosition).getScoreNum() + 1);
                            threadList.get(focusPosition).setTotalScore(threadList.get(focusPosition).getTotalScore() + myScore);
                            // isScore is set to "1" above, so clickScore skips the confirm dialog
                            // for this row from now on.
                            threadList.get(focusPosition).setScore(myScore);
                            threadAdapter.notifyDataSetChanged();
                        } else {
                            if (flag.equals("failed")) {
                                ToastManager.show(message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {
            // Only list requests react to failure. Like, score and delete failures show nothing
            // here.
            if (what == 2 || what == 3) {
                // A failed load-more gives back the page number it had advanced. Page 1 stays at
                // 1.
                if (page > 1) {
                    page--;
                }
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                    // Closes the footer with the load marked as unsuccessful instead of ending the
                    // list.
                    refreshLayout.finishLoadMore(false);
                }
                ToastManager.show("加载失败");
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        // Fills the header from shopM. It runs only after a successful code 1 reply has set shopM.
        GlideLoadUtils.getInstance().glideLoad(WearCircleActivity2.this, shopM.getData().getPicture(), user_head, R.mipmap.morentouxiang);
        user_name.setText(shopM.getData().getNickname());
        user_sex.setVisibility(View.GONE);

        myTotalScore.setText("总分：" + shopM.getData().getWearerTotalScore());
        myAverageScore.setText("平均分：" + shopM.getData().getWearerAverageScore());
        // Counts are joined to an empty string so setText receives text; an int passed to setText
        // would be read as a resource id.
        myScoreNum.setText("" + shopM.getData().getWearerScoreNum());

        fans_num.setText("" + shopM.getData().getTotalFansAmount());
        focus_num.setText("" + shopM.getData().getTotalFollowAmount());
        zan_num.setText("" + shopM.getData().getTotalPraiseAmount());

        // Old badges are removed first so that a repeated profile load does not stack icons.
        userDiaLevel.removeAllViews();
        // getGrade returns a string that Integer.parseInt turns into the badge count, so "3" draws
        // three icons. A non-numeric grade throws NumberFormatException.
        for (int i = 0; i < Integer.parseInt(shopM.getData().getGrade()); i++) {
            ImageView shopGrade_iv = new ImageView(mContext);
            shopGrade_iv.setImageResource(R.mipmap.dengji);
            shopGrade_iv.setLayoutParams(layoutParams);
            userDiaLevel.addView(shopGrade_iv);
        }
    }


    /**
     * 设置动态
     */
    private void setThread() {
        // An empty list shows the empty view instead of the grid. This also covers a failed first
        // page, since case 2 cleared the list.
        if (threadList.size() == 0) {
            thread_lv.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
            thread_lv.setVisibility(View.VISIBLE);
            // The adapter, layout manager and scroll listener are built once, on the first
            // non-empty result. Later calls only notify.
            if (null != threadAdapter) { //刷新动态
                threadAdapter.notifyDataSetChanged();
            } else { //初始化动态
                // The adapter receives showTag, userId and tokenId as they stand at creation.
                // Later tab switches reuse this same instance without passing it the new tag.
                threadAdapter = new ThreadRecyclerAdapter(R.layout.item_circle_thread2, threadList, showTag, "1", userId, tokenId);
                threadAdapter.showDelete(true);
                threadAdapter.setCallBack(new ThreadRecyclerAdapter.ChildOnClickCallBack() {
                    @Override
                    public void clickComplaint(int position) {

                    }

                    @Override
                    public void clickHead(int position) {
                        // The user center opens with the poster's user id and type "0" for
                        // personal and unknown posters. For shop posts it opens with adminId and
                        // type "1".
                        if (threadList.get(position).getUserType() == 0) {
                            //个人用户
                            Intent intent = new Intent(mContext, UserCenterActivity2.class);
                            intent.putExtra("userId", threadList.get(position).getUserId() + "");
                            intent.putExtra("userType", "0");
                            startActivity(intent);
                        } else if (threadList.get(position).getUserType() == 1) {
                            //商家用户
                            Intent intent = new Intent(mContext, UserCenterActivity2.class);
                            intent.putExtra("userId", threadList.get(position).getAdminId() + "");
                            intent.putExtra("userType", "1");
                            startActivity(intent);
                        } else {
                            //未知用户
                            Intent intent = new Intent(mContext, UserCenterActivity2.class);
                            intent.putExtra("userId", threadList.get(position).getUserId() + "");
                            intent.putExtra("userType", "0");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void clickFocus(int position) {

                    }

                    @Override
                    public void clickZan(int position) {
                        // Set for the tap; the reply sets it back to the thread's current index.
                        focusPosition = position;
                        // The row's current isPraise decides the request: 1 sends an unlike (code
                        // 8), anything else sends a like (code 4). The reply goes through
                        // rowCallBack bound to this thread object.
                        if (threadList.get(position).getIsPraise() == 1) { //取消点赞
                            WearSellerApi.deletePraise(8, tokenId, threadList.get(position).getId(), rowCallBack(threadList.get(position)));

                        } else { //点赞
                            WearSellerApi.threadPraises(4, tokenId, threadList.get(position).getId(), rowCallBack(threadList.get(position)));
                        }
                    }

                    @Override
                    public void clickScore(int position) {

                    }

                    @Override
                    public void clickScore(int position, String score) {
                        focusPosition = position;
                        // score arrives as a string and must parse as an int. It is parsed before
                        // the login check, so myScore changes even when the login screen opens.
                        myScore = Integer.parseInt(score);
                        // An empty token means the user is not signed in, so the login screen
                        // opens instead of the score dialog.
                        if (tokenId.isEmpty()) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // A row whose isScore is already "1" is ignored. Otherwise the user
                            // must confirm in a dialog before anything is sent.
                            if (!threadList.get(position).getIsScore().equals("1")) {
                                confirmDialog(position);
                            }
                        }
                    }

                    @Override
                    public void clickShare(int position) {
                        // The share link carries the thread id, and the thread content is used as
                        // both title and description.
                        String url = "http://www.wear-share.example/html/MyWearRing/MyWearRingcomment/commentlist.html?wearid=" + threadList.get(position).getId();
                        UMWeb web = new UMWeb(url);
                        web.setTitle(threadList.get(position).getContent());
                        web.setDescription(threadList.get(position).getContent());
                        // The first picture becomes the thumbnail. With no pictures, the app logo
                        // is used instead.
                        if (threadList.get(position).getPics().size() > 0) {
                            web.setThumb(new UMImage(mContext, threadList.get(position).getPics().get(0).getPicUrl()));
                        } else {
                            web.setThumb(new UMImage(WearCircleActivity2.this, R.mipmap.logo));
                        }
                        // The share panel offers three targets and reports back through
                        // mShareListener.
                        mShareAction = new ShareAction(WearCircleActivity2.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).withMedia(web).setCallback(mShareListener);
                        mShareAction.open();
                    }

                    @Override
                    public void clickDelete(int position) {
                        // Tag "1" maps to flag 1 and any other tag to flag 2. deleteInfo gives
                        // both flags the same prompt and the same request code 6.
                        if ("1".equals(showTag)) {
                            deleteInfo(1, position);
                        } else {
                            deleteInfo(2, position);
                        }
                    }

                    @Override
                    public void clickShield(int position) {

                    }
                });
                thread_lv.setAdapter(threadAdapter);
                // Two columns laid out vertically, with each item placed in whichever column the
                // layout manager picks.
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                thread_lv.setLayoutManager(staggeredGridLayoutManager);
                thread_lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Each time the scroll state changes, the layout manager is asked to
                        // recompute which column each item belongs in.
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                    }
                });
            }
        }
    }


    /**
     * 设置我的评论
     */
    private void setComments() {
        // Same empty-list handling as setThread, applied to the comment list.
        if (commentList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            thread_lv_com.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            thread_lv_com.setVisibility(View.VISIBLE);
            if (null != commentsAdapter) { //刷新评论
                commentsAdapter.notifyDataSetChanged();
                // After a reload to page 1, the list jumps back to its first row. Load-more pages
                // keep the current scroll position.
                if (commentList.size() > 0 && page == 1) {
                    thread_lv_com.setSelection(0);
                }
            } else { //初始化评论
                // The first non-empty result builds the adapter. It reads commentList directly, so
                // later changes need only a notify.
                commentsAdapter = new MyCommentsAdapter();
                thread_lv_com.setAdapter(commentsAdapter);
            }
        }
    }

    private void initLayout() {
        // Resets all three tabs, both the text view and both indicators of each, to the inactive
        // look, and sets page to 1. Callers recolor the chosen tab after this.
        page = 1;
        myThreadTitle.setTextColor(getResources().getColor(R.color.text_color));
        commentThreadTitle.setTextColor(getResources().getColor(R.color.text_color));
        collectThreadTitle.setTextColor(getResources().getColor(R.color.text_color));
        my_thread.setTextColor(getResources().getColor(R.color.text_color));
        collect_thread.setTextColor(getResources().getColor(R.color.text_color));
        comment_thread.setTextColor(getResources().getColor(R.color.text_color));
        my_flag.setBackgroundColor(getResources().getColor(R.color.translate));
        collect_flag.setBackgroundColor(getResources().getColor(R.color.translate));
        comment_flag.setBackgroundColor(getResources().getColor(R.color.translate));
        collectFlagTitle.setBackgroundColor(getResources().getColor(R.color.translate));
        myFlagTitle.setBackgroundColor(getResources().getColor(R.color.translate));
        commentFlagTitle.setBackgroundColor(getResources().getColor(R.color.translate));
    }

    /**
     * Hands a reply on to callBack with focusPosition set to the thread's current index, or drops
     * it when the thread is no longer listed.
     */
    private CallBack rowCallBack(final com.telmetix.aygsjb.moldeBean.Thread thread) {
        return new CallBack() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                // The captured thread object is looked up in the current list with indexOf, which
                // relies on its equals. On -1 no toast appears, and focusPosition keeps the value
                // set at the tap.
                int index = threadList.indexOf(thread);
                if (index >= 0) {
                    focusPosition = index;
                    callBack.onSuccess(what, response);
                }
            }

            @Override
            public void onFail(int what, Response<String> response) {
                // Failures skip the index lookup and go straight to callBack, which ignores codes
                // other than 2 and 3.
                callBack.onFail(what, response);
            }

            @Override
            public void onFinish(int what) {
                callBack.onFinish(what);
            }
        };
    }

    private void confirmDialog(final int currPosition) {
        // Confirms and sends a score for the thread at currPosition, using the myScore value set
        // just before by clickScore.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        // show() runs before getWindow and setContentView, so the custom pop_user layout replaces
        // the dialog's content after the dialog has been created.
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.pop_user);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        Button cancel = dialog.findViewById(R.id.btn_cancle);
        Button sure = dialog.findViewById(R.id.btn_sure);
        // If the layout lacks any of the three views, the method returns with the dialog still
        // showing and no buttons wired.
        if (null == msg || null == cancel || null == sure) {
            return;
        }
        msg.setText("是否提交评分？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                // The thread id is sent under the key "wearerId" and the score as text, both
                // packed into a JSONObject built from the map.
                params.put("wearerId", threadList.get(currPosition).getId() + "");
                params.put("score", myScore + "");
                JSONObject jsonObject = new JSONObject(params);
                // Request code 9. The success branch updates the row at focusPosition, which
                // the reply sets back to this thread's current index.
                WearSellerApi.threadScore(9, tokenId, jsonObject, rowCallBack(threadList.get(currPosition)));
                dialog.dismiss();
            }
        });
    }

    private void deleteInfo(final int flag, final int currPosition) {
        // Flags 1 and 2 delete a thread (code 6) and flag 3 deletes a comment (code 5).
        // currPosition indexes threadList or commentList to match the flag.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.pop_user);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        Button cancel = dialog.findViewById(R.id.btn_cancle);
        Button sure = dialog.findViewById(R.id.btn_sure);
        if (null == msg || null == cancel || null == sure) {
            return;
        }
        // Flags 1 and 2 share the thread prompt and flag 3 uses the comment prompt. Any other flag
        // leaves the layout's default message.
        if (1 == (flag)) {
            msg.setText("删除后不可恢复，是否删除该动态？");
        } else if (2 == (flag)) {
            msg.setText("删除后不可恢复，是否删除该动态？");
        } else if (3 == (flag)) {
            msg.setText("删除后不可恢复，是否删除该评论？");
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the user confirms, so it indexes the list as it stands
                // at that moment, not as it stood when the dialog opened.
                if (1 == (flag)) {
                    WearSellerApi.deleteThread(6, tokenId, threadList.get(currPosition).getId(), callBack);
                } else if (2 == (flag)) {
                    WearSellerApi.deleteThread(6, tokenId, threadList.get(currPosition).getId(), callBack);
                } else if (3 == (flag)) {
                    WearSellerApi.deleteComment(5, tokenId, commentList.get(currPosition).getId(), callBack);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can complete share sessions started
        // from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 我的评论适配器
     */
    private class MyCommentsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads commentList on every call, so the row count always follows the list's current
            // size.
            return commentList.size();
        }

        @Override
        public Object getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position; nothing here relies on ids staying stable across
            // reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyCommentHolder commentHolder;
            // A new row is inflated once and its three views are stored in a holder set as the
            // tag. Recycled rows take their holder from the tag instead of searching again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_comment_item, null);
                commentHolder = new MyCommentHolder();
                commentHolder.comment_time = convertView.findViewById(R.id.comment_time);
                commentHolder.comment_delete = convertView.findViewById(R.id.comment_delete);
                commentHolder.comment_content = convertView.findViewById(R.id.comment_content);
                convertView.setTag(commentHolder);
            } else {
                commentHolder = (MyCommentHolder) convertView.getTag();
            }
            commentHolder.comment_time.setText(commentList.get(position).getCreateTimeStr());
            textSpannedBuilder = new SpannableStringBuilder();
            SpannableString headString;
            // The comment type chooses whose name is shown: "0" and "2" use the shop name, and "1"
            // and "3" use the user's nickname. A null name becomes empty text, and any other type
            // gets a fixed placeholder.
            switch (commentList.get(position).getCommentTypes()) {
                case "0":
                case "2":
                    if (commentList.get(position).getToShopName() != null) {
                        headString = new SpannableString(commentList.get(position).getToShopName());
                    } else {
                        headString = new SpannableString("");
                    }
                    break;
                case "1":
                case "3":
                    if (commentList.get(position).getToUserNickname() != null) {
                        headString = new SpannableString(commentList.get(position).getToUserNickname());
                    } else {
                        headString = new SpannableString("");
                    }
                    break;
                default:
                    headString = new SpannableString("用户");
                    break;
            }
            // Only the name is colored, with the span covering its whole length; an empty name
            // gets an empty span.
            headString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.comment_name)), 0, headString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString startString = new SpannableString("你评论了");
            SpannableString endString = new SpannableString("的作品: ");
            SpannableString contentString = new SpannableString(commentList.get(position).getContent());
            // The row text reads as a fixed prefix, the colored name, a fixed joiner, then the
            // comment content.
            commentHolder.comment_content.setText(textSpannedBuilder.append(startString).append(headString).append(endString).append(contentString));
            commentHolder.comment_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete uses flag 3, so confirming removes the comment at this position
                    // through request code 5.
                    deleteInfo(3, position);
                }
            });
            return convertView;
        }

        class MyCommentHolder {
            TextView comment_time;
            ImageView comment_delete;
            TextView comment_content;
        }
    }


    /**
     * 动态适配器
     */
    private class ThreadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads threadList directly, so the row count follows every append or clear made by
            // callBack.
            return threadList.size();
        }

        @Override
        public Object getItem(int position) {
            return threadList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ThreadHolder threadHolder;
            // Uses the same holder pattern as the comment adapter, caching every view the row
            // binds or wires.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_circle_thread, null);
                threadHolder = new ThreadHolder();
                threadHolder.user_head = convertView.findViewById(R.id.user_head);
                threadHolder.user_type = convertView.findViewById(R.id.user_type);
                threadHolder.user_name = convertView.findViewById(R.id.user_name);
                threadHolder.user_level = convertView.findViewById(R.id.user_level);
                threadHolder.user_sex = convertView.findViewById(R.id.user_sex);
                threadHolder.user_dia_level = convertView.findViewById(R.id.user_dia_level);
                threadHolder.thread_time = convertView.findViewById(R.id.thread_time);
                threadHolder.focus_btn = convertView.findViewById(R.id.focus_btn);
                threadHolder.thread_delete = convertView.findViewById(R.id.thread_delete);
                threadHolder.thread_content = convertView.findViewById(R.id.thread_content);
                threadHolder.thread_pic = convertView.findViewById(R.id.thread_pic);
                threadHolder.thread_pic_gv = convertView.findViewById(R.id.thread_pic_gv);
                threadHolder.share_lay = convertView.findViewById(R.id.share_lay);
                threadHolder.comments_lay = convertView.findViewById(R.id.comments_lay);
                threadHolder.comments_num = convertView.findViewById(R.id.comments_num);
                threadHolder.zan_lay = convertView.findViewById(R.id.zan_lay);
                threadHolder.zan_num = convertView.findViewById(R.id.zan_num);
                threadHolder.zan_iv = convertView.findViewById(R.id.zan_iv);
                convertView.setTag(threadHolder);
            } else {
                threadHolder = (ThreadHolder) convertView.getTag();
            }
            // userType 0 draws a personal poster with avatar, nickname, sex and level icons. Any
            // other type draws a shop with its picture, name and a row of grade badges.
            if (threadList.get(position).getUserType() == 0) {
                threadHolder.user_level.setVisibility(View.VISIBLE);
                threadHolder.user_sex.setVisibility(View.VISIBLE);
                threadHolder.user_dia_level.setVisibility(View.GONE);
                GlideLoadUtils.getInstance().glideLoad(mContext, threadList.get(position).getUserPicUrl(), threadHolder.user_head, R.mipmap.morentouxiang);
                threadHolder.user_name.setText(threadList.get(position).getUserNickName());
                threadHolder.user_type.setImageResource(R.mipmap.dengli);
                if ("1".equals(threadList.get(position).getUserSex())) {//1为女
                    threadHolder.user_sex.setImageResource(R.mipmap.icon_nv);
                } else {// 其余为男
                    threadHolder.user_sex.setImageResource(R.mipmap.icon_nan);
                }
                // Grades "0" through "5" map to six level icons. Any other value falls back to the
                // first icon.
                switch (threadList.get(position).getUserGrade()) {
                    case "0":
                        threadHolder.user_level.setImageResource(R.mipmap.class1);
                        break;
                    case "1":
                        threadHolder.user_level.setImageResource(R.mipmap.class2);
                        break;
                    case "2":
                        threadHolder.user_level.setImageResource(R.mipmap.class3);
                        break;
                    case "3":
                        threadHolder.user_level.setImageResource(R.mipmap.class4);
                        break;
                    case "4":
                        threadHolder.user_level.setImageResource(R.mipmap.class5);
                        break;
                    case "5":
                        threadHolder.user_level.setImageResource(R.mipmap.class6);
                        break;
                    default:
                        threadHolder.user_level.setImageResource(R.mipmap.class1);
                        break;
                }

            } else {
                threadHolder.user_level.setVisibility(View.GONE);
                threadHolder.user_sex.setVisibility(View.GONE);
                threadHolder.user_dia_level.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().glideLoad(mContext, threadList.get(position).getShopPicUrl(), threadHolder.user_head, R.mipmap.morentouxiang);
                threadHolder.user_name.setText(threadList.get(position).getShopName());
                threadHolder.user_type.setImageResource(R.mipmap.circle_shop);
                // Badges are cleared before adding because a recycled row may still hold the
                // previous shop's icons.
                threadHolder.user_dia_level.removeAllViews();
                // getShopGrade gives the badge count directly; for example, 2 adds two icons
                // sharing the one layoutParams object.
                for (int i = 0; i < threadList.get(position).getShopGrade(); i++) {
                    ImageView shopGrade_iv = new ImageView(mContext);
                    shopGrade_iv.setImageResource(R.mipmap.dengji);
                    shopGrade_iv.setLayoutParams(layoutParams);
                    threadHolder.user_dia_level.addView(shopGrade_iv);
                }
            }
            //设置图片
            threadHolder.thread_pic.setVisibility(View.GONE);
            threadHolder.thread_pic_gv.setVisibility(View.VISIBLE);
            threadHolder.thread_pic_gv.setAdapter(new ThreadImageAdapter(mContext, threadList.get(position).getPics()));
            // When a location is present it is appended after the time, separated by a space.
            if (threadList.get(position).getPosition() != null) {
                threadHolder.thread_time.setText(threadList.get(position).getCreateTimeStr() + " " + threadList.get(position).getPosition());
            } else {
                threadHolder.thread_time.setText(threadList.get(position).getCreateTimeStr());
            }
            String tv_end = "";
            // A topic, when present, is appended as #name# and colored. Without a topic, the
            // colored part is empty text.
            if (threadList.get(position).getTopicName() != null) {
                tv_end = "#" + threadList.get(position).getTopicName() + "#";
            }
            textSpannedBuilder = new SpannableStringBuilder();
            SpannableString endString = new SpannableString(tv_end);
            endString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.comment_name)), 0, endString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString contentString = new SpannableString(threadList.get(position).getContent());
            threadHolder.thread_content.setText(textSpannedBuilder.append(contentString).append(endString));
            threadHolder.comments_num.setText("" + threadList.get(position).getCommentNum());
            if (threadList.get(position).getIsPraise() == 1) {
                threadHolder.zan_iv.setImageResource(R.mipmap.dianzan2);
            } else {
                threadHolder.zan_iv.setImageResource(R.mipmap.dianzan);
            }
            threadHolder.zan_num.setText("" + threadList.get(position).getPraiseNum());
            // The delete button is always visible here and maps tags to flags exactly as
            // clickDelete does in the recycler adapter.
            threadHolder.thread_delete.setVisibility(View.VISIBLE);
            threadHolder.thread_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(showTag)) {
                        deleteInfo(1, position);
                    } else {
                        deleteInfo(2, position);
                    }
                }
            });
            threadHolder.share_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMWeb web = new UMWeb("http://www.wear-share.example/html/MyWearRing/MyWearRingcomment/commentlist.html?wearid=" + threadList.get(position).getId());
                    web.setTitle(threadList.get(position).getContent());
                    web.setDescription(threadList.get(position).getContent());
                    if (threadList.get(position).getPics().size() > 0) {
                        web.setThumb(new UMImage(mContext, threadList.get(position).getPics().get(0).getPicUrl()));
                    } else {
                        web.setThumb(new UMImage(WearCircleActivity2.this, R.mipmap.logo));
                    }
                    mShareAction = new ShareAction(WearCircleActivity2.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).withMedia(web).setCallback(mShareListener);
                    mShareAction.open();
                }
            });
            threadHolder.comments_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ThreadDetailActivity.class);
                    intent.putExtra("threadId", threadList.get(position).getId());
                    startActivity(intent);
                }
            });
            // Follows the same path as clickZan: set focusPosition, then send a like or an unlike
            // by isPraise, through rowCallBack bound to this thread.
            threadHolder.zan_lay.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    focusPosition = position;
                    if (threadList.get(position).getIsPraise() == 1) {
                        WearSellerApi.deletePraise(8, tokenId, threadList.get(position).getId(), rowCallBack(threadList.get(position)));

                    } else {
                        WearSellerApi.threadPraises(4, tokenId, threadList.get(position).getId(), rowCallBack(threadList.get(position)));
                    }
                }
            });
            threadHolder.thread_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ThreadDetailActivity.class);
                    intent.putExtra("threadId", threadList.get(position).getId());
                    startActivity(intent);
                }
            });
            threadHolder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Personal and unknown posters open the user center with their user id only.
                    // Shop posters open nothing.
                    if (threadList.get(position).getUserType() == 0) {
                        //个人用户
                        Intent intent = new Intent(mContext, UserCenterActivity2.class);
                        intent.putExtra("userId", threadList.get(position).getUserId() + "");
                        startActivity(intent);
                    } else if (threadList.get(position).getUserType() == 1) { //商家用户不跳转

                    } else {
                        //其他用户
                        Intent intent = new Intent(mContext, UserCenterActivity2.class);
                        intent.putExtra("userId", threadList.get(position).getUserId() + "");
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        class ThreadHolder {
            private RoundImageView user_head; //头像
            private ImageView user_type; //标签
            private TextView user_name; //用户名称
            private ImageView user_level; //级别
            private ImageView user_sex; //性别
            private LinearLayout user_dia_level; //钻石等级 存放的是钻石的线性布局
            private TextView thread_time; //发帖时间
            private ImageView focus_btn; //关注按钮
            private ImageView thread_delete; //删除按钮
            private TextView thread_content; //内容
            private ImageView thread_pic; //帖子的单张图片
            private MyGridView thread_pic_gv; //多张图片
            private LinearLayout share_lay; //分享布局
            private LinearLayout comments_lay; //评论布局
            private TextView comments_num; //评论数量
            private LinearLayout zan_lay; //点赞布局
            private ImageView zan_iv; //点赞图片
            private TextView zan_num; //点赞数量
        }
    }
}
