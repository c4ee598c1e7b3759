/*
 * A fragment that shows a paged feed of threads with three tabs (follow, recommend, city) and two
 * sort modes, and lets the user follow authors, praise, score, share, shield and open the posting
 * flow. Every network request passes the single `callBack` field, and the `what` code picks the
 * branch that handles the reply. Paging and list state are held in `page`, `threadM` and
 * `threadBeanList`, and the adapter reads that same list. Tab or sort changes reset `page` to 1
 * and call `getThreadData`. The reply then refills the list and calls `setThreadList`, which shows
 * the empty view or updates the adapter.
 */
package com.telmetix.aygsjb.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.CircleSearchActivity;
import com.telmetix.aygsjb.activity.LoginActivity;
import com.telmetix.aygsjb.activity.ReleaseActivity;
import com.telmetix.aygsjb.activity.UserCenterActivity2;
import com.telmetix.aygsjb.adapter.ShareListener;
import com.telmetix.aygsjb.adapter.ThreadAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseFragment;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.StateBean;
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

public class WearCircleFragment extends BaseFragment{

    private View view;

    /**
     * Bound by ButterKnife in `onCreateView` and released in `onDestroyView`, so these views can
     * only be used between those two calls.
     */
    @BindView(R.id.city_tv) TextView city_tv;
    @BindView(R.id.city_flag) TextView city_flag;
    @BindView(R.id.city_lay) LinearLayout city_lay;
    @BindView(R.id.focus_tv) TextView focus_tv;
    @BindView(R.id.focus_flag) TextView focus_flag;
    @BindView(R.id.focus_lay) LinearLayout focus_lay;
    @BindView(R.id.recommend_tv) TextView recommend_tv;
    @BindView(R.id.recommend_flag) TextView recommend_flag;
    @BindView(R.id.recommend_lay) LinearLayout recommend_lay;
    @BindView(R.id.send_thread) ImageView send_thread;
    @BindView(R.id.everyday_btn) TextView everydayBtn;
    @BindView(R.id.fashion_btn) TextView fashionBtn;
    @BindView(R.id.thread_lv) ListView thread_lv;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_btn) ImageView search_btn;
    @BindView(R.id.fl_empty) FrameLayout flEmpty;
    @BindView(R.id.iv_empty) ImageView ivEmpty;
    /**
     * `tokenId` is read from storage here and again in `onResume`, so it can change after a login.
     * An empty token sends score and post taps to `LoginActivity`.
     */
    private String tokenId = "";
    private String userId = "";
    /**
     * Holds either `EVERYDAY_SORT` ("1") or `FASHION_SORT` ("0"). It is sent with every list
     * request and passed to the adapter so rows can render per sort.
     */
    private String threadSort = "1";
    private String FASHION_SORT = "0";
    private String EVERYDAY_SORT = "1";


    /**
     * Chooses the list endpoint in `getThreadData`. `initListener` sets it to `RECOMMEND_THREAD`
     * before the first load, and any value other than the three constants falls back to the
     * recommend request.
     */
    private String threadType = "2";
    private String FOCUS_THREAD = "1";
    private String RECOMMEND_THREAD = "2";
    private String CITY_THREAD = "3";

    /**
     * The page is 1-based. A reply for page 1 clears the list first, and later pages are appended.
     * `onFail` steps it back by one so a failed load-more can be retried.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * This same list object is handed to the adapter, and the positions reported by the adapter
     * callbacks index into it. Replies therefore edit its rows in place and then notify the
     * adapter.
     */
    private List<com.telmetix.aygsjb.moldeBean.Thread> threadBeanList = new ArrayList<>();
    private ThreadAdapter threadAdapter;
    /**
     * Holds the last successful list reply. Only its total count is used, by the load-more
     * handler, to decide whether another page exists.
     */
    private ThreadM threadM;
    /**
     * Set from the score string the user picked in `clickScore`. Both the submit in
     * `confirmDialog` and the score reply (what 8) read it.
     */
    private int myScore=0;
    /**
     * Row index of the last follow, praise or score tap. Reply handlers use it to know which row
     * to update.
     */
    private int focusPosition;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    private PopupWindow mPopWindow;
    private SpannableStringBuilder textSpannedBuilder;


    public static WearCircleFragment newInstance() {
        return new WearCircleFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The view is inflated without attaching it to the parent; the caller adds it to the
        // hierarchy.
        view = inflater.inflate(R.layout.wear_circle_fragment, viewGroup, false);
        mShareListener = new ShareListener();
        // Builds params of 15 by 20 dp with a 3 dp left margin, converted to pixels for the
        // current screen.
        layoutParams = new LinearLayout.LayoutParams(NumberUtils.dp2px(getActivity(), 15), NumberUtils.dp2px(getActivity(), 20));
        layoutParams.setMargins(NumberUtils.dp2px(getActivity(), 3),0,0,0);
        return view;
    }

    @Override
    protected void initData() {
        initListener();
    }

    /**
     * Reads the stored token, admin id and location. It then paints the recommend tab and everyday
     * sort as selected, wires pull-to-refresh and load-more, and starts the first list request
     * behind the loading dialog.
     */
    private void initListener() {
        tokenId = StorageUtil.getTokenId(getActivity());
        userId = StorageUtil.getValue(getActivity(), "adminId");
        // Location is kept as strings. Only the city tab reads it, and it treats an empty value as
        // unknown.
        longitude = StorageUtil.getValue(getActivity(), "longitude");
        latitude = StorageUtil.getValue(getActivity(), "latitude");
        threadType = RECOMMEND_THREAD;
        everydayBtn.setBackgroundResource(R.drawable.circle_left_selected);
        fashionBtn.setBackgroundResource(R.drawable.circle_right_select);
        recommend_tv.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
        recommend_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh always goes back to the first page, so the reply in case 1
                // clears and rebuilds the list.
                page = 1;
                getThreadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Before any list reply has arrived there is no total to page by. The footer is
                // closed after 3000 ms and marked as having no more data.
                if (threadM == null || threadM.getData() == null) {
                    refreshlayout.finishLoadMore(3000, true, true);//传入false表示加载失败
                    return;
                }
                // The page count comes from the server total. For example, a total of 25 with page
                // size 10 gives `pageCount` 2 and remainder 5, so pages 2 and 3 load and then no
                // more data is reported. A total of 20 gives remainder 0 and stops after page 2. A
                // total of 0 stops at once.
                int pageCount = threadM.getData().getTotal() / pageSize;
                int modPage = threadM.getData().getTotal() % pageSize;
                if (modPage > 0 && modPage < pageSize) {
                    if (page <= pageCount) {
                        page++;
                        getThreadData();
                    } else {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (page < pageCount) {
                        page++;
                        getThreadData();
                    } else {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
        // The loading dialog opened here is closed by the list reply (case 1), by `onFail`, or by
        // `setThreadList` on the city path.
        mDialog.show();
        getThreadData();
    }

    String longitude;
    String latitude;
    /**
     * Every list request uses `what` 1, so all tabs share the same reply handling in case 1. Only
     * the endpoint differs: follow and recommend send token, sort and paging, and city also sends
     * coordinates.
     */
    private void getThreadData() {
        Log.e("tokenId", "--" + tokenId);
        if (FOCUS_THREAD.equals(threadType)) {
            WearSellerApi.getFocusThread(1, tokenId, threadSort, pageSize, page, callBack);
        } else if (RECOMMEND_THREAD.equals(threadType)) {
            WearSellerApi.getRecommendThread(1, tokenId, threadSort, pageSize, page, callBack);
        } else if (CITY_THREAD.equals(threadType)) {

            // If no location is stored, no request is made. The list is cleared and
            // `setThreadList` shows the city empty view directly, after stopping the refresh and
            // load-more spinners.
            if (latitude.equals("")||longitude.equals("")) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                threadBeanList.clear();
                setThreadList();
            } else {
                // Latitude and longitude are parsed from their stored strings into doubles for the
                // request.
                WearSellerApi.getCityThread(1, tokenId, threadSort, pageSize, page,
                        Double.parseDouble(latitude), Double.parseDouble(longitude), callBack);
            }
        } else {
            WearSellerApi.getRecommendThread(1, tokenId, threadSort, pageSize, page, callBack);
        }

    }

    private LinearLayout.LayoutParams layoutParams;


    /**
     * Routes taps on the tabs, the post button, search and the two sort buttons. Tapping the tab
     * or sort that is already active does nothing.
     */
    @OnClick({R.id.city_lay, R.id.focus_lay, R.id.recommend_lay, R.id.send_thread, R.id.everyday_btn, R.id.fashion_btn, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.city_lay:
                // Switching tabs resets all three tab labels with `initLayout`, highlights the
                // chosen one, and restarts at page 1. It also clears the no-more-data flag, since
                // the earlier tab may have reached its end.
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
            case R.id.send_thread:
                // `states` comes from the shop-state reply (case 9). Only "1" opens the post
                // popup, and each other known value shows a toast. While no reply has arrived,
                // `states` is null, matches no branch, and the tap does nothing.
                if ("0".equals(states)){
                    ToastManager.show("资料正在审核，审核通过后方可发帖");
                    return;
                }
                if ("-1".equals(states)){
                    ToastManager.show("请先提交店铺资料审核");
                    return;
                }
                if ("1".equals(states)){
                    showPostPop(send_thread);
                    return;
                }
                if ("2".equals(states)){
                    ToastManager.show("审核未通过，请先去重新提交审核");
                }

                break;
            case R.id.search_btn:
                // Search opens its own activity and does not touch this fragment's list or paging.
                Intent searchIntent = new Intent(getActivity(), CircleSearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.everyday_btn:
                // A sort change swaps the selected and unselected styles of the two buttons and
                // reloads page 1. Unlike a tab change, it does not show the loading dialog.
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
        }
    }

    /**
     * Chooses whether to show the empty view and then pushes the list into the adapter. The
     * adapter is created on the first call and refreshed through `adapterNotify` after that.
     */
    private void setThreadList() {
        // The empty view is shown only for the city and follow tabs when the list is empty; an
        // empty recommend list never shows it. The city branch also closes the dialog, because the
        // no-location path reaches here without any request.
        if (CITY_THREAD.equals(threadType) && threadBeanList.size() == 0) {
            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
            flEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.mipmap.empty);
        } else if (FOCUS_THREAD.equals(threadType) && threadBeanList.size() == 0) {
            flEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.mipmap.empty);
        } else {
            if (flEmpty!=null){
                flEmpty.setVisibility(View.GONE);
            }
        }
        if (threadAdapter != null) {
            threadAdapter.adapterNotify(threadSort, threadType, threadBeanList);
            // After a first-page load the list scrolls back to the top. Appended pages keep the
            // current scroll position.
            if (threadBeanList.size() > 0 && page == 1) {
                thread_lv.setSelection(0);
            }
        } else {
            threadAdapter = new ThreadAdapter(getActivity(), threadSort, threadType, threadBeanList);
            // The callbacks are registered once, together with the adapter. Each one reads
            // `threadBeanList` at tap time, so they always see the current rows.
            threadAdapter.setCallBack(new ThreadAdapter.ChildOnClickCallBack() {
                @Override
                public void clickFocus(int position) {
                    Map<String, Object> param = new HashMap<>();
                    // A row with `userType` 0 is followed by its user id. Any other type is
                    // followed by its admin id.
                    if (threadBeanList.get(position).getUserType() == 0) {
                        param.put("followUserId", threadBeanList.get(position).getUserId());
                    } else {
                        param.put("followAdminId", threadBeanList.get(position).getAdminId());
                    }
                    JSONObject jsonObject = new JSONObject(param);
                    // Acts as a toggle: a row already followed sends unfollow (what 4), otherwise
                    // follow (what 2). Both replies update every row by the same author.
                    if (threadBeanList.get(position).getIsFollow() == 1) {//已经关注
                        focusPosition = position;
                        WearSellerApi.deleteFocus(4, tokenId, jsonObject, callBack);
                    } else {
                        focusPosition = position;
                        WearSellerApi.addFocus(2, tokenId, jsonObject, callBack);
                    }
                }

                @Override
                public void clickZan(int position) {
                    focusPosition = position;
                    // Each tap captures its own row in a final copy. The wrapper restores
                    // `focusPosition` to that row just before delegating to the shared callback.
                    final int zanPosition = position;
                    CallBack zanCallBack = new CallBack() {
                        @Override
                        public void onSuccess(int what, Response<String> response) {
                            focusPosition = zanPosition;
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
                    // Acts as a toggle on the praise flag: remove praise is what 7 and add praise
                    // is what 3. Both requests send the thread id.
                    if (threadBeanList.get(position).getIsPraise()==1){
                        WearSellerApi.deletePraise(7,tokenId,threadBeanList.get(position).getId(),zanCallBack);
                    }else {
                        WearSellerApi.threadPraises(3,tokenId,threadBeanList.get(position).getId(),zanCallBack);
                    }
                }

                @Override
                public void clickScore(int position, String score) {
                    focusPosition = position;
                    // The score string must be numeric for `Integer.parseInt`. Logged-out users
                    // are sent to login, and a row whose `isScore` is already "1" ignores the tap.
                    myScore = Integer.parseInt(score);
                    if (tokenId.isEmpty()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        if (!threadBeanList.get(position).getIsScore().equals("1")) {
                            confirmDialog(position);
                        }
                    }
                }

                @Override
                public void clickShare(int position) {
                    // The shared page link carries the thread id as a query parameter. The thread
                    // content serves as both title and description.
                    UMWeb web = new UMWeb("http://www.shop.example/html/MyWearRing/MyWearRingcomment/commentlist.html"+
                            "?wearid="+threadBeanList.get(position).getId());
                    web.setTitle(threadBeanList.get(position).getContent());
                    web.setDescription(threadBeanList.get(position).getContent());
                    // The thumbnail is the thread's first picture. When there are no pictures, the
                    // app logo is used instead.
                    if (threadBeanList.get(position).getPics().size() > 0) {
                        web.setThumb(new UMImage(getActivity(), threadBeanList.get(position).getPics().get(0).getPicUrl()));
                    } else {
                        web.setThumb(new UMImage(getActivity(), R.mipmap.logo));
                    }
                    // Opens the Umeng share board for three targets. The outcome is reported to
                    // the `ShareListener` created in `initView`.
                    mShareAction = new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).withMedia(web).setCallback(mShareListener);
                    mShareAction.open();
                }

                @Override
                public void clickComplaint(int position) {
                    ToastManager.show("举报成功");
                }

                @Override
                public void clickShield(int position) {
                    // Shield sends either the user id or the admin id, with -1 / "-1" filling the
                    // unused slot. On success (case 16) the list reloads from page 1.
                    if (threadBeanList.get(position).getUserType() == 0) {
                        WearSellerApi.shield(16, tokenId, threadBeanList.get(position).getUserId(), "-1", callBack);
                    } else {
                        WearSellerApi.shield(16, tokenId, -1, threadBeanList.get(position).getAdminId(), callBack);
                    }
                }

                @Override
                public void clickDelete(int position) {

                }

                @Override
                public void clickHead(int position) {
                    // Opens the author's profile. Type 1 passes the admin id with `userType` "1";
                    // type 0 and any other value pass the user id with "0".
                    if (threadBeanList.get(position).getUserType()==0){
                        Intent intent = new Intent(getActivity(), UserCenterActivity2.class);
                        intent.putExtra("userId",threadBeanList.get(position).getUserId()+"");
                        intent.putExtra("userType","0");
                        startActivity(intent);
                    }else if (threadBeanList.get(position).getUserType()==1){
                        Intent intent = new Intent(getActivity(), UserCenterActivity2.class);
                        intent.putExtra("userId",threadBeanList.get(position).getAdminId()+"");
                        intent.putExtra("userType","1");
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), UserCenterActivity2.class);
                        intent.putExtra("userId",threadBeanList.get(position).getUserId()+"");
                        intent.putExtra("userType","0");
                        startActivity(intent);
                    }
                }
            });
            thread_lv.setAdapter(threadAdapter);
        }
    }

    /**
     * One callback serves every request, and "what" tells them apart: 1 thread list, 2 follow, 3
     * praise, 4 unfollow, 7 remove praise, 8 score, 9 shop state, 16 shield. Follow and score
     * replies read focusPosition as the row tapped last; praise replies (3, 7) first set it back
     * to their own row.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            // Every case first parses the body as JSON and reads `result`. Parse errors are only
            // printed, so on a malformed reply the list and dialog keep their state, except in
            // case 1, which closes the dialog.
            String result = "";
            String message = "";
            switch (what) {
                case 16://屏蔽
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        result = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show(message);
                            // Shielding changes which threads the server returns, so the current
                            // tab reloads from page 1.
                            page = 1;
                            getThreadData();

                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        // The list is cleared and the spinners are stopped before checking
                        // `result`. A non-success reply for page 1 therefore leaves an empty list,
                        // which `setThreadList` may show as the empty view.
                        if (mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                        JSONObject jsonObject = new JSONObject(response.body());
                        result = jsonObject.getString("result");
                        if (page == 1) {
                            threadBeanList.clear();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        if (result.equals("success")) {
                            Gson gson = new Gson();
                            // `threadM` is replaced only on success, so load-more keeps paging by
                            // the last good total.
                            threadM = gson.fromJson(response.body(), ThreadM.class);
                            threadBeanList.addAll(threadM.getData().getList());

                        }
                        setThreadList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                    }
                    break;
                case 2://添加关注
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        result = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("关注成功");
                            // The author key is the admin id when it is non-empty, else the user
                            // id as text. Every row whose user id or admin id equals that key is
                            // marked followed, so all of one author's threads update together.
                            String type = "";
                            if (threadBeanList.get(focusPosition).getAdminId() != null && !"".equals(threadBeanList.get(focusPosition).getAdminId())) {
                                type = threadBeanList.get(focusPosition).getAdminId();
                            } else {
                                type = threadBeanList.get(focusPosition).getUserId() + "";
                            }

                            for (int i = 0; i < threadBeanList.size(); i++) {
                                if (type.equals(threadBeanList.get(i).getUserId()+"")||type.equals(threadBeanList.get(i).getAdminId()+"")) {
                                    threadBeanList.get(i).setIsFollow(1);
                                }
                            }
                            threadAdapter.notifyDataSetChanged();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3://点赞
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        result = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("点赞成功");
                            // The count is changed locally rather than by reloading. For example,
                            // 4 praises become 5 and the row shows as praised.
                            threadBeanList.get(focusPosition).setIsPraise(1);
                            threadBeanList.get(focusPosition).setPraiseNum(threadBeanList.get(focusPosition).getPraiseNum()+1);
                            threadAdapter.notifyDataSetChanged();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8://打分
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        result = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("评分提交成功");
                            threadBeanList.get(focusPosition).setIsScore("1");
                            // The new average is computed from the old total and count, before the
                            // next two lines update them, so these lines must stay in this order.
                            // For example, total 17 from 4 scores plus `myScore` 3 gives
                            // (17+3)/(4+1) = 4; then the count becomes 5 and the total 20.
                            threadBeanList.get(focusPosition).setAverageScore((threadBeanList.get(focusPosition).getTotalScore()+myScore)/(threadBeanList.get(focusPosition).getScoreNum()+1));
                            threadBeanList.get(focusPosition).setScoreNum(threadBeanList.get(focusPosition).getScoreNum()+1);
                            threadBeanList.get(focusPosition).setTotalScore(threadBeanList.get(focusPosition).getTotalScore()+myScore);
                            threadBeanList.get(focusPosition).setScore(myScore);
                            threadAdapter.notifyDataSetChanged();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4://取消关注
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        result = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("取消关注成功");
                            // Mirrors case 2: the same author key is worked out, and every
                            // matching row is set to not followed.
                            String type = "";
                            if (threadBeanList.get(focusPosition).getAdminId() != null && !"".equals(threadBeanList.get(focusPosition).getAdminId())) {
                                type = threadBeanList.get(focusPosition).getAdminId();
                            } else {
                                type = threadBeanList.get(focusPosition).getUserId() + "";
                            }

                            for (int i = 0; i < threadBeanList.size(); i++) {
                                if (type.equals(threadBeanList.get(i).getUserId()+"")||type.equals(threadBeanList.get(i).getAdminId()+"")) {
                                    threadBeanList.get(i).setIsFollow(0);
                                }
                            }

                            threadAdapter.notifyDataSetChanged();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7://取消点赞
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        result = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("取消点赞成功");
                            threadBeanList.get(focusPosition).setIsPraise(0);
                            // This undoes the local change made by case 3; for example, 5 praises
                            // go back to 4 and the row is no longer praised.
                            threadBeanList.get(focusPosition).setPraiseNum(threadBeanList.get(focusPosition).getPraiseNum()-1);
                            threadAdapter.notifyDataSetChanged();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        result = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            Gson gson = new Gson();
                            StateBean stateBean = gson.fromJson(response.body(), StateBean.class);
                            // Stores the shop review state that the post button checks in
                            // `onViewClicked`.
                            states = stateBean.data.states;
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }


        }

        @Override
        public void onFail(int what, Response<String> response) {
            // A failed request of any kind closes the loading dialog. A failed list request also
            // stops the spinners and steps the page back.
            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
            if (what == 1) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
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
     * Asks the user to confirm a score. The dialog's window gets the custom layout only after
     * `show()`. If the window or any of the three views is missing, the method returns without
     * wiring the buttons.
     */
    private void confirmDialog(int currPosition) {
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).create();
        dialog.show();
        if (dialog.getWindow() == null) return;
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        Button cancel = dialog.findViewById(R.id.btn_cancle);
        Button sure = dialog.findViewById(R.id.btn_sure);
        if (msg == null || cancel == null || sure == null) return;
        msg.setText("是否提交评分？");
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                // The thread id is sent as `wearerId`, with the score from `myScore`. The reply
                // arrives as what 8.
                params.put("wearerId", threadBeanList.get(currPosition).getId() + "");;
                params.put("score", myScore + "");
                JSONObject jsonObject = new JSONObject(params);
                WearSellerApi.threadScore(8, tokenId, jsonObject, callBack);
                dialog.dismiss();
            }
        });


    }

    /**
     * Shows the two-option post menu above the anchor. Measuring with 0, 0 (unspecified) yields
     * the content's natural size before it is on screen.
     */
    private void showPostPop(View v) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.post_pop_lay, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside touch lets a tap outside the popup close it.
        // The focusable flag in the constructor lets it take input.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);

        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        int[] location = new int[2];
        //获取在整个屏幕内的绝对坐标
        v.getLocationOnScreen(location);
        // The popup's bottom edge sits at the anchor's top, and it is centred on the anchor's left
        // edge. For example, an anchor at (600, 1500) with a 200×120 popup places it at (500,
        // 1380).
        mPopWindow.showAtLocation(v,
                Gravity.NO_GRAVITY,
                location[0] -  popupWidth / 2,
                location[1] - popupHeight);

        TextView fashion_post = contentView.findViewById(R.id.fashion_post);
        TextView day_post = contentView.findViewById(R.id.day_post);


        fashion_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before navigating, so it does not remain over the next
                // screen.
                mPopWindow.dismiss();
                if (tokenId.isEmpty()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent editIntent = new Intent(getActivity(), ReleaseActivity.class);
                    // "0" here and "1" below match the values of FASHION_SORT and EVERYDAY_SORT.
                    editIntent.putExtra("type","0");
                    // Request code 1 is matched in `onActivityResult`. A result of 1 there reloads
                    // the feed so the new post appears.
                    startActivityForResult(editIntent, 1);
                }
            }
        });

        day_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                if (tokenId.isEmpty()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent editIntent = new Intent(getActivity(), ReleaseActivity.class);
                    editIntent.putExtra("type","1");
                    startActivityForResult(editIntent, 1);
                }
            }
        });

    }

    /**
     * Greys out all three tab labels and hides their underline bars. Callers then highlight only
     * the selected tab.
     */
    private void initLayout() {
        focus_tv.setTextColor(getResources().getColor(R.color.dimgrey));
        focus_flag.setBackgroundColor(getResources().getColor(R.color.translate));
        recommend_tv.setTextColor(getResources().getColor(R.color.dimgrey));
        recommend_flag.setBackgroundColor(getResources().getColor(R.color.translate));
        city_tv.setTextColor(getResources().getColor(R.color.dimgrey));
        city_flag.setBackgroundColor(getResources().getColor(R.color.translate));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 1 reloads page 1. Other results leave the list as it is.
        if (requestCode == 1) {
            if (resultCode == 1) {
                page = 1;
                getThreadData();
            }
        }
    }
    private String states;
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. It picks up a token saved by a login elsewhere and asks again for
        // the shop state, which the post button depends on.
        tokenId = StorageUtil.getTokenId(getActivity());
        WearSellerApi.getShopState2(9,tokenId,callBack);

    }
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the root view, and ButterKnife binds the annotated fields to that
        // view after it returns.
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings after the base class has torn down the view.
        unbinder.unbind();
    }
}
