/*
 * Shows a two-column staggered feed of threads under three tabs (follow, recommend, same city) and
 * two sort buttons. Every tab, sort, refresh or post change resets page to 1 and calls
 * getThreadData, which sends a list request with reply code 1. All replies go through the shared
 * callBack, which switches on that code and either rebuilds threadBeanList or edits rows in it.
 * threadBeanList is the same list the adapter draws, so each change ends with a redraw. Row
 * actions (follow, praise, score, shield) send their own coded requests, and the shop state
 * fetched with code 9 decides what the post button does.
 */
package com.telmetix.aygsjb.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.CircleSearchActivity;
import com.telmetix.aygsjb.activity.LoginActivity;
import com.telmetix.aygsjb.activity.ReleaseActivity;
import com.telmetix.aygsjb.activity.UserCenterActivity2;
import com.telmetix.aygsjb.adapter.ShareListener;
import com.telmetix.aygsjb.adapter.ThreadRecyclerAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseFragment;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.StateBean;
import com.telmetix.aygsjb.moldeBean.Thread;
import com.telmetix.aygsjb.moldeBean.ThreadM;
import com.telmetix.aygsjb.utils.NumberUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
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

/**
 * 功    能：视美圈主fragment
 */
public class WearCircleFragment3 extends BaseFragment {

    @BindView(R.id.fashion_btn)
    TextView fashionBtn;
    @BindView(R.id.everyday_btn)
    TextView everydayBtn;
    @BindView(R.id.thread_lv)
    RecyclerView thread_lv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recommend_tv)
    TextView recommend_tv;
    @BindView(R.id.recommend_flag)
    TextView recommend_flag;
    @BindView(R.id.recommend_lay)
    LinearLayout recommend_lay;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.city_flag)
    TextView city_flag;
    @BindView(R.id.city_lay)
    LinearLayout city_lay;
    @BindView(R.id.focus_tv)
    TextView focus_tv;
    @BindView(R.id.focus_flag)
    TextView focus_flag;
    @BindView(R.id.focus_lay)
    LinearLayout focus_lay;
    @BindView(R.id.search_btn)
    ImageView search_btn;
    @BindView(R.id.send_thread)
    ImageView send_thread;
    //层次布局管理器
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Created anew each time showPostPop runs; the two choices in handlePost dismiss it before
     * starting another screen.
     */
    private PopupWindow mPopWindow;
    private ThreadRecyclerAdapter threadAdapter;
    private LinearLayout.LayoutParams layoutParams;
    private SpannableStringBuilder textSpannedBuilder;
    private View view;
    private String tokenId = "";
    private String userId = "";
    /**
     * Row index of the last follow, praise or score action; each reply handler overwrites it with
     * a fresh indexOf lookup before use, so a stale index is never used to edit a row.
     */
    private int focusPosition;
    /**
     * Thread the pending follow, praise or score reply applies to; a reply looks this object up
     * again in threadBeanList.
     */
    private Thread focusThread;
    /**
     * threadSort holds FASHION_SORT or EVERYDAY_SORT and is sent as-is with every list request.
     */
    private String threadSort = "1";
    private String FASHION_SORT = "0";
    private String EVERYDAY_SORT = "1";
    /**
     * threadType holds FOCUS_THREAD, RECOMMEND_THREAD or CITY_THREAD. getThreadData and
     * setThreadList branch on it.
     */
    private String threadType = "2";
    private String FOCUS_THREAD = "1";
    private String RECOMMEND_THREAD = "2";
    private String CITY_THREAD = "3";
    /**
     * Last parsed list reply, set only when a code 1 reply reports success; onLoadMore reads its
     * total count to decide if another page exists.
     */
    private ThreadM threadM;
    /**
     * 1-based page number sent with each list request; reset to 1 on any refresh or tab or sort
     * change, raised by onLoadMore, and lowered again when a list request fails.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Read from storage as strings; getThreadData treats an empty value as no known location and
     * parses both with Double.parseDouble otherwise.
     */
    String latitude, longitude;
    /**
     * Shared with the adapter by reference, so rows change only through clear, addAll or setters
     * on this same list followed by a redraw.
     */
    private List<Thread> threadBeanList = new ArrayList<>();
    Unbinder unbinder;
    private ShareAction mShareAction;    //分享类
    private UMShareListener mShareListener;
    /**
     * Score picked in the last clickScore call; confirmDialog sends it and the code 8 reply folds
     * it into the row's totals.
     */
    private int myScore = 0;

    public static WearCircleFragment3 newInstance() {
        return new WearCircleFragment3();
    }

    /**
     * Inflates the layout and builds objects used later: the share listener and fixed 15 by 20 dp
     * layout params with a 3 dp left margin.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.wear_circle_fragment3, container, false);
        // Created once here and given to every ShareAction opened by clickShare.
        mShareListener=new ShareListener();
        layoutParams = new LinearLayout.LayoutParams(NumberUtils.dp2px(getActivity(), 15), NumberUtils.dp2px(getActivity(), 20));
        layoutParams.setMargins(NumberUtils.dp2px(getActivity(), 3), 0, 0, 0);
        return view;
    }

    @Override
    protected void initData() {
        initListener();

    }
    /**
     * Reads the login token, admin id and stored location, paints the starting tab and sort, wires
     * refresh and load-more, then shows the loading dialog and sends the first list request. The
     * views must already be bound when this runs, since it touches them directly.
     */
    private void initListener() {
        tokenId = StorageUtil.getTokenId(getActivity());
        userId = StorageUtil.getValue(getActivity(), "adminId");
        longitude = StorageUtil.getValue(getActivity(), "longitude");
        latitude = StorageUtil.getValue(getActivity(), "latitude");
        // This starting state has to match the buttons painted below: the recommend tab and the
        // everyday sort, since threadSort starts as "1", the value of EVERYDAY_SORT.
        threadType = RECOMMEND_THREAD;
        everydayBtn.setBackgroundResource(R.drawable.circle_left_selected);
        fashionBtn.setBackgroundResource(R.drawable.circle_right_select);
        recommend_tv.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
        recommend_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));
        //初始化布局管理器
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With no gap handling the grid does not move items between columns on its own; the scroll
        // listener added in setThreadList calls invalidateSpanAssignments instead.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        thread_lv.setLayoutManager(staggeredGridLayoutManager);
        // Pull-to-refresh reloads page 1 of the current tab and also refetches the shop state, so
        // the post button follows the latest review result.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getThreadData();
                WearSellerApi.getShopState2(9, tokenId, callBack);
            }
        });
        // Decides from the last reply's total whether another page exists; if it does, page is
        // raised before the request so the reply appends.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No successful list reply has arrived yet, so there is no total to compare
                // against; loading ends without a request.
                if (threadM == null || threadM.getData() == null) {
                    refreshLayout.finishLoadMore(3000, true, true);
                } else {
                    //总页数
                    int allPage = threadM.getData().getTotal() / pageSize;
                    int remainder = threadM.getData().getTotal() % pageSize;
                    // Example with pageSize 10: total 25 gives allPage 2 and remainder 5, so pages
                    // 2 and 3 load and the next pull reports no more data; total 20 gives
                    // remainder 0, so only page 2 loads after page 1.
                    if (remainder > 0 && remainder < pageSize) {
                        if (page <= allPage) {
                            page++;
                            getThreadData();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (page < allPage) {
                            page++;
                            getThreadData();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });
        // The dialog is dismissed by the code 1 reply or by onFail; for the city tab with no
        // location, setThreadList dismisses it.
        mDialog.show();
        getThreadData();
    }

    /**
     * Sends one list request for the current threadType with threadSort, pageSize and page; every
     * branch uses reply code 1, and any unknown type falls back to the recommend request.
     */
    private void getThreadData() {
        Log.e("tokenId","--"+tokenId);
        if (FOCUS_THREAD.equals(threadType)) {
            WearSellerApi.getFocusThread(1, tokenId, threadSort, pageSize, page, callBack);
        } else if (RECOMMEND_THREAD.equals(threadType)) {
            WearSellerApi.getRecommendThread(1, tokenId, threadSort, pageSize, page, callBack);
        } else if (CITY_THREAD.equals(threadType)) {
            // Without a stored location no request is sent, so this branch ends the refresh state
            // itself and shows the empty view through setThreadList.
            if (latitude.equals("") || longitude.equals("")) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                threadBeanList.clear();
                setThreadList();
                return;
            }
            // Both coordinates are parsed here; a stored value that is not a number would throw
            // before any request is made.
            WearSellerApi.getCityThread(1, tokenId, threadSort, pageSize, page, Double.parseDouble(latitude), Double.parseDouble(longitude), callBack);
        } else {
            WearSellerApi.getRecommendThread(1, tokenId, threadSort, pageSize, page, callBack);
        }
    }

    /**
     * Tab and sort buttons only act when they change the current value, so tapping the selected
     * one does nothing. Each change resets page and clears the no-more-data flag so load-more
     * works again on the new list.
     */
    @OnClick({ R.id.focus_lay, R.id.recommend_lay,R.id.city_lay,R.id.everyday_btn,R.id.fashion_btn,R.id.search_btn,R.id.send_thread})
    public void onViewClicked(View view) {
        switch (view.getId()) {
                case R.id.city_lay:     //同城
                    // initLayout greys all three tabs first, then only the chosen tab is painted
                    // blue.
                    if (!CITY_THREAD.equals(threadType)) {
                        threadType = CITY_THREAD;
                        initLayout();
                        city_tv.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                        city_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                        page = 1;
                        if (refreshLayout != null) {
                            refreshLayout.setNoMoreData(false);
                        }
                        mDialog.show();
                        getThreadData();
                    }
                    break;
                case R.id.everyday_btn:
                    // Sort changes reload without showing the loading dialog; only tab changes
                    // show it.
                    if (!threadSort.equals(EVERYDAY_SORT)) {
                        threadSort = EVERYDAY_SORT;
                        everydayBtn.setBackgroundResource(R.drawable.circle_left_selected);
                        everydayBtn.setTextColor(getResources().getColor(R.color.white));
                        fashionBtn.setBackgroundResource(R.drawable.circle_right_select);
                        fashionBtn.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                        page = 1;
                        if (refreshLayout != null) {
                            refreshLayout.setNoMoreData(false);
                        }
                        getThreadData();
                    }
                    break;
                case R.id.fashion_btn:
                    if (!threadSort.equals(FASHION_SORT)) {
                        threadSort = FASHION_SORT;
                        everydayBtn.setBackgroundResource(R.drawable.circle_left_select);
                        everydayBtn.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                        fashionBtn.setBackgroundResource(R.drawable.circle_right_selected);
                        fashionBtn.setTextColor(getResources().getColor(R.color.white));
                        page = 1;
                        if (refreshLayout != null) {
                            refreshLayout.setNoMoreData(false);
                        }
                        getThreadData();
                    }
                    break;
                case R.id.focus_lay:
                    if (!FOCUS_THREAD.equals(threadType)) {
                        threadType = FOCUS_THREAD;
                        initLayout();
                        focus_tv.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                        focus_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                        page = 1;
                        if (refreshLayout != null) {
                            refreshLayout.setNoMoreData(false);
                        }
                        mDialog.show();
                        getThreadData();
                    }
                    break;
                case R.id.recommend_lay:
                    if (!RECOMMEND_THREAD.equals(threadType)) {
                        threadType = RECOMMEND_THREAD;
                        initLayout();
                        recommend_tv.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                        recommend_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                        page = 1;
                        if (refreshLayout != null) {
                            refreshLayout.setNoMoreData(false);
                        }
                        mDialog.show();
                        getThreadData();
                    }
                    break;
                case R.id.search_btn:
                    //搜索界面
                    Intent searchIntent = new Intent(getActivity(), CircleSearchActivity.class);
                    startActivity(searchIntent);
                    break;
                // Posting depends on states, set by the code 9 reply: 1 opens the post popup,
                // while 0, -1 and 2 each show a message. If no state has arrived yet, states is
                // null, no branch matches and the tap does nothing.
                case R.id.send_thread:
                    //发布帖子
                    if ("0".equals(states))
                    {
                        ToastManager.show("资料正在审核，审核通过后方可发帖");
                    }else if ("-1".equals(states))
                    {
                        ToastManager.show("请先提交店铺资料审核");
                    }else if ("1".equals(states))
                    {
                        showPostPop(send_thread);
                    }else if ("2".equals(states))
                    {
                        ToastManager.show("审核未通过，请先去重新提交审核");
                    }
                    break;
            }
        }

    /**
     * Shows the empty view when the list is empty for any of the three tabs, then redraws or, on
     * the first call, builds the adapter. The empty city case also dismisses the dialog because
     * getThreadData skipped the request whose reply would have done it.
     */
    private void setThreadList() {
        if (CITY_THREAD.equals(threadType) && threadBeanList.size() == 0) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            flEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.mipmap.empty);
        } else if (FOCUS_THREAD.equals(threadType) && threadBeanList.size() == 0) {
            flEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.mipmap.empty);
        } else if (RECOMMEND_THREAD.equals(threadType) && threadBeanList.size() == 0) {
            flEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.mipmap.empty);
        } else {
            if (flEmpty != null) {
                flEmpty.setVisibility(View.GONE);
            }
        }
        // After the first call only notifyDataSetChanged runs, so row changes must be made in
        // threadBeanList itself.
        if (threadAdapter != null) {
            threadAdapter.notifyDataSetChanged();
        } else {

            // threadSort, threadType, userId and tokenId are passed as the String values current
            // at this first call; later reassigning those fields does not change what the adapter
            // holds.
            threadAdapter = new ThreadRecyclerAdapter(R.layout.item_circle_thread2, threadBeanList,threadSort,threadType,userId,tokenId);
            // Each row action below reads threadBeanList at the tapped position, so position must
            // still index that row when the tap arrives.
            threadAdapter.setCallBack(new ThreadRecyclerAdapter.ChildOnClickCallBack() {
                @Override
                public void clickHead(int position) {
                    // userType 1 opens the admin's page with its admin id; type 0 and any other
                    // type open the user's page with its user id.
                    if (threadBeanList.get(position).getUserType() == 0) {
                        Intent intent = new Intent(getActivity(), UserCenterActivity2.class);
                        intent.putExtra("userId", "" + threadBeanList.get(position).getUserId());
                        intent.putExtra("userType", "0");
                        startActivity(intent);
                    } else if (threadBeanList.get(position).getUserType() == 1) {
                        Intent intent = new Intent(getActivity(), UserCenterActivity2.class);
                        intent.putExtra("userId", "" + threadBeanList.get(position).getAdminId());
                        intent.putExtra("userType", "1");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), UserCenterActivity2.class);
                        intent.putExtra("userId", "" + threadBeanList.get(position).getUserId());
                        intent.putExtra("userType", "0");
                        startActivity(intent);
                    }
                }

                @Override
                public void clickFocus(int position) {
                    // The follow target key depends on userType: followUserId for type 0,
                    // followAdminId otherwise.
                    Map<String, Object> param = new HashMap<>();
                    if (threadBeanList.get(position).getUserType() == 0) {
                        param.put("followUserId", threadBeanList.get(position).getUserId());
                    } else {
                        param.put("followAdminId", threadBeanList.get(position).getAdminId());
                    }
                    JSONObject jsonObject = new JSONObject(param);
                    focusThread = threadBeanList.get(position);
                    // isFollow 1 sends an unfollow with reply code 4; any other value sends a
                    // follow with reply code 2.
                    if (threadBeanList.get(position).getIsFollow() == 1) {
                        focusPosition = position;
                        WearSellerApi.deleteFocus(4, tokenId, jsonObject, rowCallBack(threadBeanList.get(position)));
                    } else {
                        focusPosition = position;
                        WearSellerApi.addFocus(2, tokenId, jsonObject, rowCallBack(threadBeanList.get(position)));
                    }
                }

                @Override
                public void clickZan(int position) {
                    // Each follow, praise and score reply sets focusThread back to its own
                    // thread. The reply handlers for codes 2, 3, 4, 7 and 8 look it up again when
                    // the reply arrives, and skip it when it is no longer listed.
                    focusPosition = position;
                    focusThread = threadBeanList.get(position);
                    // isPraise 1 removes the praise with reply code 7, which lowers the count by
                    // one; otherwise code 3 adds it and raises the count.
                    if (threadBeanList.get(position).getIsPraise() == 1) {
                        WearSellerApi.deletePraise(7, tokenId, threadBeanList.get(position).getId(), rowCallBack(threadBeanList.get(position)));
                    } else {
                        WearSellerApi.threadPraises(3, tokenId, threadBeanList.get(position).getId(), rowCallBack(threadBeanList.get(position)));
                    }
                }

                @Override
                public void clickShare(int position) {
                    // Title and description both come from the thread text; the thumbnail is the
                    // first picture or, when the thread has none, the app logo.
                    UMWeb web=new UMWeb("http://www.wearcircle.example/app/html/MyWearRing/MyWearRingcomment/commentlist.html?wearid="+threadBeanList.get(position).getId());
                    web.setTitle(threadBeanList.get(position).getContent());//标题
                    web.setDescription(threadBeanList.get(position).getContent());//描述
                    if(threadBeanList.get(position).getPics().size()>0){
                        UMImage umImage=new UMImage(getActivity(),threadBeanList.get(position).getPics().get(0).getPicUrl());
                        web.setThumb(umImage);
                    }else {
                        UMImage umImage=new UMImage(getActivity(), R.mipmap.logo);
                        web.setThumb(umImage);
                    }
                    // The share panel offers three targets; results go to the shared listener
                    // created in initView.
                    mShareAction=new ShareAction(getActivity())
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                            .withMedia(web)
                            .setCallback(mShareListener);
                    mShareAction.open();

                }

                @Override
                public void clickScore(int position) {
                }
                // score must be a whole-number string, since Integer.parseInt throws otherwise; it
                // is stored before the login check so confirmDialog can read it.
                @Override
                public void clickScore(int position,String score) {
                    focusPosition=position;
                    focusThread = threadBeanList.get(position);
                    myScore=Integer.parseInt(score);
                    // An empty token means no login, so the login screen opens instead of the
                    // dialog.
                    if(tokenId.isEmpty())
                    {
                        startActivity(new Intent(getActivity(),LoginActivity.class));
                    }else {
                        // A row whose isScore is already "1" is ignored, so each thread can be
                        // scored once from this list.
                        if (!threadBeanList.get(position).getIsScore().equals("1"))
                        {
                            confirmDialog(position);
                        }
                    }
                }

                @Override
                public void clickDelete(int position) {
                }

                @Override
                public void clickShield(int position) {
                    // Shield uses two argument forms: a user's id with "-1" for userType 0, or -1
                    // with the admin id otherwise. A successful code 16 reply reloads page 1.
                    if (threadBeanList.get(position).getUserType()==0)
                    {
                        WearSellerApi.shield(16,tokenId,threadBeanList.get(position).getUserId(),"-1",callBack);
                    }else
                    {
                        WearSellerApi.shield(16,tokenId,-1,threadBeanList.get(position).getAdminId(),callBack);
                    }
                }

                @Override
                public void clickComplaint(int position) {
                    //举报
                    ToastManager.show("举报成功");
                }

            });
            // Adapter and scroll listener are attached once, on the first setThreadList call.
            thread_lv.setAdapter(threadAdapter);
            // On each scroll state change the span layout is recomputed, which works with
            // GAP_HANDLING_NONE set in initListener.
            thread_lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //解决闪动问题
                    staggeredGridLayoutManager.invalidateSpanAssignments();
                }
            });
        }
    }

    /**
     * Hands a reply on to callBack with focusThread set back to the thread it was sent for.
     */
    private CallBack rowCallBack(final Thread thread) {
        // Only onSuccess sets focusThread, because only success replies edit rows; failures and
        // finish go straight to callBack.
        return new CallBack() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                // Another row may have been tapped since this request was sent, so focusThread is
                // set back here just before the shared handler looks it up.
                focusThread = thread;
                callBack.onSuccess(what, response);
            }

            @Override
            public void onFail(int what, Response<String> response) {
                callBack.onFail(what, response);
            }

            @Override
            public void onFinish(int what) {
                callBack.onFinish(what);
            }
        };
    }

    /**
     * Asks for confirmation before sending the score held in myScore for the row at position.
     */
    private void confirmDialog(final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window content is replaced with the custom layout; the
        // message and buttons are then found in that layout.
        dialog.show();
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.pop_user);
        final TextView msg = dialog.findViewById(R.id.tv_msg);
        Button cancel = dialog.findViewById(R.id.btn_cancle);
        Button sure = dialog.findViewById(R.id.btn_sure);
        // If the window or any of the three views is missing, the method returns without wiring
        // the buttons.
        if (msg == null || cancel == null || sure == null) {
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
                // The thread id and score are sent as strings under wearerId and score; the reply
                // comes back with code 8.
                Map<String,String> params=new HashMap<>();
                params.put("wearerId",threadBeanList.get(position).getId()+"");
                params.put("score",""+myScore);
                JSONObject jsonObject=new JSONObject(params);
                // rowCallBack ties the reply to this row even if the user scores another row
                // before it arrives.
                WearSellerApi.threadScore(8,tokenId,jsonObject,rowCallBack(threadBeanList.get(position)));
                dialog.dismiss();
            }
        });
    }

    /**
     * Places the post popup just above the anchor view, centred on the anchor's left edge.
     */
    private void showPostPop(View view) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.post_pop_lay, null);
        mPopWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow外部区域是否可触摸
        mPopWindow.setBackgroundDrawable(new BitmapDrawable()); //要为popWindow设置一个背景才有效
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        //设置弹窗位置
        contentView.measure(0, 0);
        // measure(0, 0) gives the content's natural size before it is shown, needed to place it.
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Example: anchor at screen point (600, 1500) with a 200 by 120 popup shows it at (500,
        // 1380), so its bottom edge meets the anchor's top.
        mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popupWidth/2, location[1] - popupHeight);
        //处理popWindow 显示内容
        handlePost(contentView);
    }

    /**
     * 处理弹出显示内容、点击事件等逻辑
     *
     * @param contentView
     */
    private void handlePost(View contentView) {
        // The two choices differ only in the type extra, "0" or "1", the same values as
        // FASHION_SORT and EVERYDAY_SORT.
        TextView fashion_post = contentView.findViewById(R.id.fashion_post);
        TextView day_post = contentView.findViewById(R.id.day_post);
        fashion_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                if(tokenId.isEmpty())
                {
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }else {
                    Intent editIntent = new Intent(getActivity(), ReleaseActivity.class);
                    editIntent.putExtra("type", "0");
                    // Request code 1 lets onActivityResult reload the list when posting returns
                    // result code 1.
                    startActivityForResult(editIntent, 1);
                }
            }
        });
        day_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                if(tokenId.isEmpty())
                {
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }else {
                    Intent editIntent = new Intent(getActivity(), ReleaseActivity.class);
                    editIntent.putExtra("type", "1");
                    startActivityForResult(editIntent, 1);
                }
            }
        });

    }

    /**
     * Resets all three tabs to the unselected look; callers then paint the chosen tab.
     */
    private void initLayout() {
        focus_tv.setTextColor(getResources().getColor(R.color.dimgrey));
        focus_flag.setBackgroundColor(getResources().getColor(R.color.translate));
        recommend_tv.setTextColor(getResources().getColor(R.color.dimgrey));
        recommend_flag.setBackgroundColor(getResources().getColor(R.color.translate));
        city_tv.setTextColor(getResources().getColor(R.color.dimgrey));
        city_flag.setBackgroundColor(getResources().getColor(R.color.translate));
    }

    /**
     * Only a return from ReleaseActivity (request 1) with result code 1 reloads page 1; any other
     * result leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 1) {
                page = 1;
                getThreadData();
            }
        }
    }

    /**
     * Shared handler for every request in this fragment, told apart by the reply code: 1 list, 2
     * follow, 3 praise, 4 unfollow, 7 remove praise, 8 score, 9 shop state, 16 shield.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what){
                case 1:
                    try {
                        // The list reply ends the loading dialog and the refresh state on every
                        // path, including unparsable replies.
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        JSONObject jsonObjectThread = new JSONObject(result.body());
                        String resultStr = jsonObjectThread.getString("result");
                        // Page 1 replaces the list, later pages append; clearing happens before
                        // the success check, so a failed page 1 reply leaves an empty list and the
                        // empty view.
                        if (page == 1) {
                            threadBeanList.clear();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        if (resultStr.equals("success")) {
                            Gson gsonThread = new Gson();
                            threadM = gsonThread.fromJson(result.body(), ThreadM.class);
                            // Only a success reply updates threadM, so onLoadMore keeps using the
                            // last good total after a failure.
                            threadBeanList.addAll(threadM.getData().getList());
                        }
                        setThreadList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        setThreadList();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show("关注成功");
                            // Row found again by indexOf; a negative index means the thread is no
                            // longer listed and the update is skipped.
                            focusPosition = threadBeanList.indexOf(focusThread);
                            if (focusPosition < 0) break;
                            // The author key is the admin id when present, else the user id as a
                            // string; every row whose user id or admin id matches is marked, so
                            // all posts by that author show as followed.
                            String followId;
                            if (threadBeanList.get(focusPosition).getAdminId() == null || "".equals(threadBeanList.get(focusPosition).getAdminId())) {
                                followId = threadBeanList.get(focusPosition).getUserId() + "";
                            } else {
                                followId = threadBeanList.get(focusPosition).getAdminId();
                            }
                            for (int i = 0; i < threadBeanList.size(); i++) {
                                if (followId.equals(threadBeanList.get(i).getUserId() + "") || followId.equals(threadBeanList.get(i).getAdminId())) {
                                    threadBeanList.get(i).setIsFollow(1);
                                }
                            }
                            threadAdapter.notifyDataSetChanged();

                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show("点赞成功");
                            focusPosition = threadBeanList.indexOf(focusThread);
                            if (focusPosition < 0) break;
                            // Marks the row praised and adds one to its count locally, without
                            // refetching the list.
                            threadBeanList.get(focusPosition).setIsPraise(1);
                            threadBeanList.get(focusPosition).setPraiseNum(threadBeanList.get(focusPosition).getPraiseNum() + 1);
                            threadAdapter.notifyDataSetChanged();

                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show("取消关注成功");
                            focusPosition = threadBeanList.indexOf(focusThread);
                            if (focusPosition < 0) break;
                            String followId;
                            if (threadBeanList.get(focusPosition).getAdminId() == null || "".equals(threadBeanList.get(focusPosition).getAdminId())) {
                                followId = threadBeanList.get(focusPosition).getUserId() + "";
                            } else {
                                followId = threadBeanList.get(focusPosition).getAdminId();
                            }
                            // Same author match as the follow reply, but clears the follow mark on
                            // each matching row.
                            for (int i = 0; i < threadBeanList.size(); i++) {
                                if (followId.equals(threadBeanList.get(i).getUserId() + "") || followId.equals(threadBeanList.get(i).getAdminId())) {
                                    threadBeanList.get(i).setIsFollow(0);
                                }
                            }
                            threadAdapter.notifyDataSetChanged();

                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show("取消点赞成功");
                            focusPosition = threadBeanList.indexOf(focusThread);
                            if (focusPosition < 0) break;
                            threadBeanList.get(focusPosition).setIsPraise(0);
                            threadBeanList.get(focusPosition).setPraiseNum(threadBeanList.get(focusPosition).getPraiseNum() - 1);
                            threadAdapter.notifyDataSetChanged();

                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show("评分提交成功");
                            focusPosition = threadBeanList.indexOf(focusThread);
                            if (focusPosition < 0) break;
                            // Marks the row scored and folds myScore into its totals locally.
                            threadBeanList.get(focusPosition).setIsScore("1");
                            // Average is taken before the count and total change, so it includes
                            // the new score: total 20 over 4 scores plus a score of 5 gives 25
                            // over 5, an average of 5.
                            threadBeanList.get(focusPosition).setAverageScore((threadBeanList.get(focusPosition).getTotalScore()+myScore) / (threadBeanList.get(focusPosition).getScoreNum()+1));
                            threadBeanList.get(focusPosition).setScoreNum(threadBeanList.get(focusPosition).getScoreNum() + 1);
                            threadBeanList.get(focusPosition).setTotalScore(threadBeanList.get(focusPosition).getTotalScore()+myScore);
                            threadBeanList.get(focusPosition).setScore(myScore);
                            threadAdapter.notifyDataSetChanged();

                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            // The whole body is parsed again into StateBean to read the state
                            // string that onViewClicked checks for the post button.
                            StateBean shopM = new Gson().fromJson(result.body(), StateBean.class);
                            states = shopM.data.states;
                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 16:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show(message);
                            // A successful shield reloads page 1 so the list is rebuilt from the
                            // server.
                            page=1;
                            getThreadData();
                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Every failure ends the loading dialog; list failures also end refresh and load-more and
        // undo the page raise.
        @Override
        public void onFail(int what, Response<String> result) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (what == 1) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(false);
                }
                // onLoadMore raised page before requesting, so lowering it makes the next pull ask
                // for the same page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };
    /**
     * Shop review state from the code 9 reply; null until that reply arrives.
     */
    private String states;
    /**
     * Re-reads the token each time the fragment returns to the front, so a login done elsewhere is
     * used by later requests, and refetches the shop state.
     */
    @Override
    public void onResume() {
        super.onResume();
        tokenId = StorageUtil.getTokenId(getActivity());
        WearSellerApi.getShopState2(9, tokenId, callBack);

    }
}
