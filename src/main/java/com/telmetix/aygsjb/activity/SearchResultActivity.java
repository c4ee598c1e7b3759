/*
 * Shows search results for a keyword passed in by intent, across four tabs: two topic sort orders,
 * users and shops. Each tab sets searchType, and getSearchData maps it to a request code sent
 * through WearSellerApi. The shared callBack dispatches replies by that code, fills threadList or
 * userList, and renders them through ThreadAdapter, UserAdapter or ShopAdapter. Row actions such
 * as follow, like, score and shield send their own request codes, and rowCallBack finds the row in
 * its list again before callBack updates it. page, searchType and the last parsed reply drive
 * refresh and load-more, and onResume restarts the current tab from page 1.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.ShareListener;
import com.telmetix.aygsjb.adapter.ThreadAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.Thread;
import com.telmetix.aygsjb.moldeBean.ThreadM;
import com.telmetix.aygsjb.moldeBean.User;
import com.telmetix.aygsjb.moldeBean.UserListM;
import com.telmetix.aygsjb.utils.CommenUtils;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.utils.WordUtil;
import com.telmetix.aygsjb.widget.RoundImageView;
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
 * Fills the initView and initData hooks of BaseActivity. mContext, used throughout, is not
 * declared here and comes from the superclass.
 */
public class SearchResultActivity extends BaseActivity {
    /**
     * The view fields below are injected by ButterKnife by view id from the layout set in
     * initView, so they cannot be used before binding has run.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.fashion_tv)
    TextView fashion_tv;
    @BindView(R.id.user_tv)
    TextView user_tv;
    @BindView(R.id.fashion_flag)
    TextView fashion_flag;
    @BindView(R.id.user_flag)
    TextView user_flag;
    @BindView(R.id.result_lay)
    LinearLayout result_lay;
    /**
     * search_result holds topics and search_user_result holds users or shops. setThread,
     * setUserList and setShopList switch which one is visible, and both lists share ll_empty as
     * their empty view.
     */
    @BindView(R.id.search_result)
    ListView search_result;
    @BindView(R.id.search_user_result)
    ListView search_user_result;
    @BindView(R.id.thread_tv)
    TextView thread_tv;
    @BindView(R.id.thread_flag)
    TextView thread_flag;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Pull-to-refresh resets page to 1 and load-more advances it. Every list reply finishes both
     * states, and onFail does the same for list requests.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.seller_flag)
    TextView sellerFlag;
    @BindView(R.id.seller_tv)
    TextView sellerTv;
    /**
     * Replaced in initData by the intent's "keywords" extra. It is sent with every search and
     * handed to the adapters for highlighting row names.
     */
    private String keywords = "";
    /**
     * The first tab selected is EVERYDAY_SORT ("1"), which matches the thread tab being highlighted
     * in initData.
     */
    private String searchType = "1";
    /**
     * 1-based page of the current search. It is reset to 1 on refresh, tab change, resume and
     * after a shield, incremented by load-more and given back by onFail.
     */
    private int page = 1;
    /**
     * Rows per request. Load-more also uses it as the divisor when it works out the page count
     * from the reply total.
     */
    private int pageSize = 10;
    /**
     * Score picked in clickScore. confirmDialog sends it, and reply case 8 adds it into the row's
     * totals.
     */
    private int myScore = 0;
    /**
     * Read once in initData. An empty value is treated as not logged in, and the follow and score
     * actions then open LoginActivity instead of sending a request.
     */
    private String tokenId;
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Created by the first setThread that has rows, then reused for every later topic reply.
     */
    private ThreadAdapter threadAdapter;
    /**
     * Last parsed topic reply. Load-more on the topic tabs reads its total.
     */
    private ThreadM threadM;
    /**
     * Last parsed user or shop reply; cases 2 and 17 both store here, so load-more on either tab
     * uses whichever came last.
     */
    private UserListM userListM;

    /**
     * Both topic tabs send one of these as searchType and share request code 1. Users are "2" and
     * shops "3".
     */
    private String FASHION_SORT = "0";
    private String EVERYDAY_SORT = "1";


    /**
     * Backing list for the topic adapter. It is cleared only when a page-1 reply arrives, so the
     * old rows stay visible while the request is in flight.
     */
    private List<Thread> threadList = new ArrayList<>();
    /**
     * Shared by the user and shop tabs. The last reply with code 2 or 17 decides the rows, and the
     * attached adapter decides which fields are shown.
     */
    private List<User> userList = new ArrayList<>();
    private UserAdapter userAdapter;
    private ShopAdapter shopAdapter;
    /**
     * Rebuilt for every row in both adapters' getView, so it holds only that row's name.
     */
    private SpannableStringBuilder textSpannedBuilder;
    /**
     * Index of the row a pending follow, like or score reply applies to. It is read by callBack
     * cases 3 to 9, 18 and 19.
     */
    private int focusPosition;
    /**
     * Holds the last share panel built in clickShare.
     */
    private ShareAction mShareAction;

    /**
     * Created in initData and passed to every ShareAction as its result callback.
     */
    private UMShareListener mShareListener;


    /**
     * Single handler for every request this screen sends. The what code passed when a request is
     * made picks the branch here, so a new request type needs a matching case.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            // Codes 1, 2 and 17 are list searches, code 16 reloads the list, and the rest act on
            // one row. A code with no case is ignored.
            switch (what) {
                case 1://话题搜索 时尚潮流
                    try {
                        // The JSON "result" field decides success. A body without it throws
                        // JSONException, which is only logged, so the list and the refresh state
                        // are left as they were.
                        String result = new JSONObject(response.body()).getString("result");
                        // On page 1 the old rows are removed before the new ones are added, so a
                        // refresh or tab change replaces the list. Later pages append.
                        if (page == 1) {
                            threadList.clear();
                        }
                        // The null check guards against a reply arriving after the bindings are
                        // gone. Both finish calls run because the same reply can end either a
                        // refresh or a load-more gesture.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        // Only a "success" result parses the body. On any other result the list
                        // stays as cleared or as before, and setThread still runs, which shows
                        // ll_empty when no rows remain.
                        if (result.equals("success")) {
                            Gson gson = new Gson();
                            threadM = gson.fromJson(response.body(), ThreadM.class);
                            threadList.addAll(threadM.getData().getList());
                        }
                        setThread();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same flow as code 1, but the rows go into userList and are rendered by
                // UserAdapter.
                case 2://用户搜索
                    try {
                        String result = new JSONObject(response.body()).getString("result");
                        if (page == 1) {
                            userList.clear();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        if (result.equals("success")) {
                            Gson gson = new Gson();
                            userListM = gson.fromJson(response.body(), UserListM.class);
                            userList.addAll(userListM.getData().getList());
                        }
                        setUserList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3://关注用户
                    try {
                        // Row replies need both "result" and "message". If either is missing,
                        // getString throws before any toast or row change. Results other than
                        // "success" and "failed" are ignored.
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("关注成功");
                            // focusPosition is set to the tapped row's current index just before
                            // this reply is handled, so a later tap does not change which row is
                            // updated.
                            userList.get(focusPosition).setIsFllow("1");
                            userAdapter.notifyDataSetChanged();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4://点赞
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // A successful like marks the row liked and raises its count by one in
                        // place, so no refetch is needed. Code 5 undoes both.
                        if (result.equals("success")) {
                            ToastManager.show("点赞成功");
                            threadList.get(focusPosition).setIsPraise(1);
                            threadList.get(focusPosition).setPraiseNum(threadList.get(focusPosition).getPraiseNum() + 1);
                            threadAdapter.notifyDataSetChanged();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Removes a like: clears the flag and lowers the count by one on the row at
                // focusPosition.
                case 5://取消点赞
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("取消点赞成功");
                            threadList.get(focusPosition).setIsPraise(0);
                            threadList.get(focusPosition).setPraiseNum(threadList.get(focusPosition).getPraiseNum() - 1);
                            threadAdapter.notifyDataSetChanged();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6://关注
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("关注成功");
                            // The followed author is identified by adminId when it is present and
                            // non-empty, otherwise by userId as text. For example, adminId null
                            // and userId 42 give "42".
                            String searchId;
                            if (threadList.get(focusPosition).getAdminId() == null || "".equals(threadList.get(focusPosition).getAdminId())) {
                                searchId = threadList.get(focusPosition).getUserId() + "";
                            } else {
                                searchId = threadList.get(focusPosition).getAdminId();
                            }
                            // Every row by the same author is updated, not only the tapped one,
                            // since the follow applies to the author. A row matches when its
                            // userId or adminId, as text, equals searchId.
                            for (int i = 0; i < threadList.size(); i++) {
                                if (searchId.equals(threadList.get(i).getUserId() + "") || searchId.equals(threadList.get(i).getAdminId() + "")) {
                                    threadList.get(i).setIsFollow(1);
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
                // Mirror of code 6: the same author lookup, but the follow flag is cleared on
                // every matching row.
                case 7://取消关注
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("取消关注成功");
                            String searchId;
                            if (threadList.get(focusPosition).getAdminId() == null || "".equals(threadList.get(focusPosition).getAdminId())) {
                                searchId = threadList.get(focusPosition).getUserId() + "";
                            } else {
                                searchId = threadList.get(focusPosition).getAdminId();
                            }
                            for (int i = 0; i < threadList.size(); i++) {
                                if (searchId.equals(threadList.get(i).getUserId() + "") || searchId.equals(threadList.get(i).getAdminId() + "")) {
                                    threadList.get(i).setIsFollow(0);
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
                case 8://话题评分
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("评分提交成功");
                            // The new average is worked out from the old total and count before
                            // they are updated, so these setters must stay in this order. Example:
                            // total 17, count 4 and myScore 5 give 22 over 5, then count becomes 5
                            // and total 22.
                            threadList.get(focusPosition).setIsScore("1");
                            threadList.get(focusPosition).setAverageScore((threadList.get(focusPosition).getTotalScore() + myScore) / (threadList.get(focusPosition).getScoreNum() + 1));
                            threadList.get(focusPosition).setScoreNum(threadList.get(focusPosition).getScoreNum() + 1);
                            threadList.get(focusPosition).setTotalScore(threadList.get(focusPosition).getTotalScore() + myScore);
                            threadList.get(focusPosition).setScore(myScore);
                            threadAdapter.notifyDataSetChanged();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Unfollows a person row in the user tab and redraws it through userAdapter.
                case 9://取消关注用户
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("取消关注成功");
                            userList.get(focusPosition).setIsFllow("0");
                            userAdapter.notifyDataSetChanged();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 16://屏蔽
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show(message);
                            // A successful shield reloads from page 1, so the list is fetched
                            // again rather than edited in place. The reply's own message is shown
                            // on both outcomes.
                            page = 1;
                            getSearchData();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Shop search fills the same userList as code 2 but renders it with ShopAdapter,
                // which reads the shop fields of each row.
                case 17://商家搜索
                    try {
                        String result = new JSONObject(response.body()).getString("result");
                        if (page == 1) {
                            userList.clear();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        if (result.equals("success")) {
                            Gson gson = new Gson();
                            userListM = gson.fromJson(response.body(), UserListM.class);
                            userList.addAll(userListM.getData().getList());
                        }
                        setShopList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Shop follow replies update userList and notify shopAdapter, since shop rows come
                // from the same list.
                case 18://取消关注商家
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("取消关注成功");
                            userList.get(focusPosition).setIsFllow("0");
                            shopAdapter.notifyDataSetChanged();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 19://关注商家
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("关注成功");
                            userList.get(focusPosition).setIsFllow("1");
                            shopAdapter.notifyDataSetChanged();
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
            // Only list searches react to failure, and row actions fail without any change. A
            // failed load-more gives back the page it took: page 3 failing returns page to 2, so
            // the next load-more asks for page 3 again. Page 1 is never decremented.
            if (what == 1 || what == 2 || what == 17) {
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    protected void initView() {
        // Sets the layout whose ids the @BindView fields refer to.
        setContentView(R.layout.activity_search_result);
        layoutParams = new LinearLayout.LayoutParams(CommenUtils.dp2px(mContext, 15), CommenUtils.dp2px(mContext, 20));
        layoutParams.setMargins(CommenUtils.dp2px(mContext, 3), 0, 0, 0);
    }

    @Override
    protected void initData() {
        tokenId = StorageUtil.getTokenId(this);
        // getStringExtra gives null when the extra is absent, and that null then replaces the
        // empty default.
        keywords = getIntent().getStringExtra("keywords");
        // Built before any share can start, since clickShare passes it to each ShareAction.
        mShareListener = new ShareListener();
        et_content.setText(keywords);
        // The box cannot take focus, so on this screen it only shows the current query and is not
        // edited.
        et_content.setFocusable(false);
        thread_tv.setTextColor(getResources().getColor(R.color.black));
        thread_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));
        // Pull-to-refresh restarts the current tab at page 1. The page-1 reply then clears the
        // matching list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getSearchData();
            }
        });
        // Load-more works out whether another page exists from the total in the last reply for the
        // current tab. It then either requests page+1 or tells refreshLayout that no more data
        // remains.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The user and shop tabs page on userListM, and the topic tabs on threadM.
                if ("2".equals(searchType) || "3".equals(searchType)) {
                    if (userListM != null && userListM.getData() != null) {
                        // totalPage counts full pages and remainder holds the rows left over.
                        // Example: total 25 with pageSize 10 gives 2 and 5, so three pages exist
                        // and load-more advances while page is 2 or less.
                        int totalPage = userListM.getData().getTotal() / pageSize;
                        int remainder = userListM.getData().getTotal() % pageSize;
                        if (remainder > 0 && remainder < pageSize) {
                            if (page <= totalPage) {
                                page++;
                                getSearchData();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // With no partial page the count is totalPage exactly. Example: total
                            // 20 gives 2 and 0, so page 1 advances to 2 and page 2 stops. A total
                            // of 0 stops at page 1.
                            if (page < totalPage) {
                                page++;
                                getSearchData();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // When no reply has been parsed yet, the gesture ends after a 3000 ms
                        // delay as a success with no more data.
                        refreshLayout.finishLoadMore(3000, true, true);
                    }
                } else {
                    // Every search type other than "2" and "3" pages on the total of the last
                    // topic response.
                    if (threadM != null && threadM.getData() != null) {
                        int totalPage = threadM.getData().getTotal() / pageSize;
                        int remainder = threadM.getData().getTotal() % pageSize;
                        if (remainder > 0 && remainder < pageSize) {
                            if (page <= totalPage) {
                                page++;
                                getSearchData();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (page < totalPage) {
                                page++;
                                getSearchData();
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
    }

    /**
     * Maps searchType to a request code: "0" and "1" use code 1, "2" uses 2 and "3" uses 17.
     * callBack uses the code to pick the list and adapter. Any other searchType sends nothing. The
     * current page, pageSize and keywords go with every request.
     */
    private void getSearchData() {
        if (FASHION_SORT.equals(searchType) || EVERYDAY_SORT.equals(searchType)) {//搜索话题
            WearSellerApi.wearSearch(1, SearchResultActivity.this, tokenId, page, pageSize, keywords, searchType, callBack);
        } else if ("2".equals(searchType)) {//搜索用户
            WearSellerApi.wearSearch(2, SearchResultActivity.this, tokenId, page, pageSize, keywords, searchType, callBack);
        } else if ("3".equals(searchType)) {//搜索商家
            WearSellerApi.wearSearch(17, SearchResultActivity.this, tokenId, page, pageSize, keywords, searchType, callBack);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Searching in onResume reloads from page 1 each time the screen comes back to the
        // front, for example after returning from login or a profile.
        page = 1;
        getSearchData();
    }

    /**
     * Each tab acts only when it is not already selected, so tapping the current tab does nothing.
     * A tab switch clears all highlights through initTag, highlights itself, sets searchType and
     * reloads from page 1. The previous tab's rows stay on screen until the reply arrives.
     */
    @OnClick({R.id.thread_tv, R.id.fashion_tv, R.id.user_tv, R.id.seller_tv, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fashion_tv:
                if (!FASHION_SORT.equals(searchType)) {
                    initTag();
                    searchType = FASHION_SORT;
                    fashion_tv.setTextColor(getResources().getColor(R.color.black));
                    fashion_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    page = 1;
                    getSearchData();
                }
                break;

            case R.id.iv_back:
                finish();
                break;
            case R.id.user_tv:
                if (!"2".equals(searchType)) {
                    initTag();
                    searchType = "2";
                    user_tv.setTextColor(getResources().getColor(R.color.black));
                    user_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    page = 1;
                    getSearchData();
                }
                break;
            case R.id.thread_tv:
                if (!EVERYDAY_SORT.equals(searchType)) {
                    initTag();
                    searchType = EVERYDAY_SORT;
                    thread_tv.setTextColor(getResources().getColor(R.color.black));
                    thread_flag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    page = 1;
                    getSearchData();
                }
                break;
            case R.id.seller_tv:
                if (!"3".equals(searchType)) {
                    initTag();
                    searchType = "3";
                    sellerTv.setTextColor(getResources().getColor(R.color.black));
                    sellerFlag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    page = 1;
                    getSearchData();
                }
                break;
        }
    }

    /**
     * Resets the text colour and underline of all four tabs to the unselected state; the caller
     * then highlights one tab.
     */
    private void initTag() {
        fashion_tv.setTextColor(getResources().getColor(R.color.text_color));
        fashion_flag.setBackgroundColor(getResources().getColor(R.color.translate));
        user_tv.setTextColor(getResources().getColor(R.color.text_color));
        sellerTv.setTextColor(getResources().getColor(R.color.text_color));
        user_flag.setBackgroundColor(getResources().getColor(R.color.translate));
        sellerFlag.setBackgroundColor(getResources().getColor(R.color.translate));
        thread_tv.setTextColor(getResources().getColor(R.color.text_color));
        thread_flag.setBackgroundColor(getResources().getColor(R.color.translate));
    }


    /**
     * Shows the topic list and hides the user list. With rows present it either hands the list to
     * the existing adapter through adapterNotify or builds the adapter once and wires the row
     * actions. With no rows it only sets ll_empty as the empty view.
     */
    private void setThread() {
        search_user_result.setVisibility(View.GONE);
        search_result.setVisibility(View.VISIBLE);
        if (threadList.size() == 0) {
            search_result.setEmptyView(ll_empty);
        } else {
            ll_empty.setVisibility(View.GONE);
            if (threadAdapter != null) {
                threadAdapter.adapterNotify(searchType, "2", threadList);
            } else {
                // The adapter gets threadList itself, and the row callbacks below index into that
                // same list by position.
                threadAdapter = new ThreadAdapter(mContext, searchType, "2", threadList);
                threadAdapter.setKeyWords(keywords);
                threadAdapter.setCallBack(new ThreadAdapter.ChildOnClickCallBack() {
                    @Override
                    public void clickFocus(int position) {
                        // An empty tokenId opens LoginActivity. Coming back triggers onResume,
                        // which reloads page 1 with the token read in initData.
                        if (tokenId.equals("")) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Map<String, Object> param = new HashMap<>();
                            // Ordinary users (userType 0) are followed by followUserId, and every
                            // other type by followAdminId.
                            if (threadList.get(position).getUserType() == 0) {
                                param.put("followUserId", threadList.get(position).getUserId());
                            } else {
                                param.put("followAdminId", threadList.get(position).getAdminId());
                            }

                            JSONObject jsonObject = new JSONObject(param);
                            // The current follow flag picks the action: code 7 unfollows and code
                            // 6 follows. rowCallBack ties the reply to this Thread object, so a
                            // refresh in between drops the reply instead of updating a different
                            // row.
                            if (threadList.get(position).getIsFollow() == 1) {
                                focusPosition = position;
                                WearSellerApi.deleteFocus(7, tokenId, jsonObject, rowCallBack(threadList, threadList.get(position)));
                            } else {
                                focusPosition = position;
                                WearSellerApi.addFocus(6, tokenId, jsonObject, rowCallBack(threadList, threadList.get(position)));
                            }
                        }
                    }

                    @Override
                    public void clickDelete(int position) {

                    }

                    @Override
                    public void clickScore(int position, String scoreValue) {
                        focusPosition = position;
                        // Integer.parseInt throws NumberFormatException for a scoreValue that is
                        // not a whole number. The value is stored before the login check, but it
                        // is sent only through confirmDialog.
                        myScore = Integer.parseInt(scoreValue);
                        if (!tokenId.isEmpty()) {
                            // A row already scored ("1") is ignored. Otherwise confirmDialog asks
                            // before anything is sent.
                            if (!threadList.get(position).getIsScore().equals("1")) {
                                confirmDialog(position);
                            }
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }

                    @Override
                    public void clickShare(int position) {
                        // The shared page is addressed by this row's id, appended as a query
                        // value.
                        String url = "http://www.wear-share.example/share/html/MyWearRing/MyWearRingcomment/commentlist.html?wearid=" + threadList.get(position).getId();

                        UMWeb web = new UMWeb(url);
                        web.setTitle(threadList.get(position).getContent());//标题
                        web.setDescription(threadList.get(position).getContent());
                        // The row's first picture is the thumbnail when it has any; otherwise the
                        // app logo is used.
                        if (threadList.get(position).getPics().size() > 0) {
                            web.setThumb(new UMImage(mContext, threadList.get(position).getPics().get(0).getPicUrl()));  //缩略图
                        } else {
                            web.setThumb(new UMImage(SearchResultActivity.this, R.mipmap.logo));  //缩略图

                        }
                        // The panel offers three share targets and reports results to
                        // mShareListener.
                        mShareAction = new ShareAction(SearchResultActivity.this)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                                .withMedia(web)
                                .setCallback(mShareListener);
                        mShareAction.open();
                    }

                    @Override
                    public void clickZan(int position) {
                        focusPosition = position;
                        // The current like state picks the call: code 5 removes a like and code 4
                        // adds one.
                        if (threadList.get(position).getIsPraise() == 1) {
                            WearSellerApi.deletePraise(5, tokenId, threadList.get(position).getId(), rowCallBack(threadList, threadList.get(position)));
                        } else {
                            WearSellerApi.threadPraises(4, tokenId, threadList.get(position).getId(), rowCallBack(threadList, threadList.get(position)));
                        }
                    }

                    @Override
                    public void clickHead(int position) {
                        // userType 1 opens the profile by adminId as type "1"; 0 and any other
                        // value open it by userId as type "0".
                        if (threadList.get(position).getUserType() == 0) {
                            Intent intent1 = new Intent(mContext, UserCenterActivity2.class);
                            intent1.putExtra("userId", threadList.get(position).getUserId() + "");
                            intent1.putExtra("userType", "0");
                            startActivity(intent1);
                        } else if (threadList.get(position).getUserType() == 1) {
                            Intent intent1 = new Intent(mContext, UserCenterActivity2.class);
                            intent1.putExtra("userId", threadList.get(position).getAdminId() + "");
                            intent1.putExtra("userType", "1");
                            startActivity(intent1);
                        } else {
                            Intent intent1 = new Intent(mContext, UserCenterActivity2.class);
                            intent1.putExtra("userId", threadList.get(position).getUserId() + "");
                            intent1.putExtra("userType", "0");
                            startActivity(intent1);
                        }
                    }

                    @Override
                    public void clickShield(int position) {

                        // Users are shielded by userId with "-1" as the admin id, and other types
                        // by adminId with -1 as the user id. The reply goes straight to callBack,
                        // since code 16 reloads the list rather than touching one row.
                        if (threadList.get(position).getUserType() == 0) {
                            WearSellerApi.shield(16, tokenId, threadList.get(position).getUserId(), "-1", callBack);
                        } else {
                            WearSellerApi.shield(16, tokenId, -1, threadList.get(position).getAdminId(), callBack);
                        }

                    }

                    @Override
                    public void clickComplaint(int position) {
                        // Only shows a toast; no request is sent.
                        ToastManager.show("举报成功");
                    }
                });
                // The adapter is attached only when it is created. Later topic replies reuse the
                // attachment through adapterNotify.
                search_result.setAdapter(threadAdapter);
            }
        }
    }

    /**
     * Asks before submitting myScore for the row at currPosition. The dialog is shown first and
     * its window content replaced afterwards. If the window or any of the three views is missing,
     * the method returns without wiring the buttons, so nothing is sent.
     */
    private void confirmDialog(final int currPosition) {

        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        if (dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        Button cancel = dialog.findViewById(R.id.btn_cancle);
        Button sure = dialog.findViewById(R.id.btn_sure);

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
                Map<String, String> params = new HashMap<>();
                // wearerId is the topic's id, and score is the field myScore as last set by
                // clickScore.
                params.put("wearerId", threadList.get(currPosition).getId() + "");
                params.put("score", myScore + "");
                JSONObject jsonObject = new JSONObject(params);
                // Code 8 goes through rowCallBack, so the reply updates this Thread even if its
                // index has changed.
                WearSellerApi.threadScore(8, tokenId, jsonObject, rowCallBack(threadList, threadList.get(currPosition)));
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the user list and hides the topic list. The adapter is created once, then reattached
     * if needed and notified.
     */
    private void setUserList() {
        search_result.setVisibility(View.GONE);
        search_user_result.setVisibility(View.VISIBLE);
        if (userList.size() == 0) {
            search_user_result.setEmptyView(ll_empty);
        } else {
            ll_empty.setVisibility(View.GONE);
            if (userAdapter != null) {
                // Reattaching is needed after the shop tab, which puts shopAdapter on the same
                // ListView.
                if (search_user_result.getAdapter() != userAdapter) {
                    search_user_result.setAdapter(userAdapter);
                }
                userAdapter.notifyDataSetChanged();
            } else {
                userAdapter = new UserAdapter();
                search_user_result.setAdapter(userAdapter);
            }
        }

    }

    /**
     * Same layout and list as setUserList, but filled through ShopAdapter, which it attaches if
     * another adapter is set.
     */
    private void setShopList() {
        search_result.setVisibility(View.GONE);
        search_user_result.setVisibility(View.VISIBLE);
        if (userList.size() == 0) {
            search_user_result.setEmptyView(ll_empty);
        } else {
            ll_empty.setVisibility(View.GONE);
            if (shopAdapter != null) {
                // Mirrors setUserList: after the user tab, userAdapter is attached, so shopAdapter
                // is put back before notifying.
                if (search_user_result.getAdapter() != shopAdapter) {
                    search_user_result.setAdapter(shopAdapter);
                }
                shopAdapter.notifyDataSetChanged();
            } else {
                shopAdapter = new ShopAdapter();
                search_user_result.setAdapter(shopAdapter);
            }
        }
    }

    /**
     * Hands a reply on to callBack with focusPosition set to the row's current index in its list,
     * or drops it when the row is no longer listed.
     */
    private CallBack rowCallBack(final List<?> list, final Object row) {
        return new CallBack() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                // indexOf looks the row up in the list as it is when the reply arrives. A row
                // dropped by a page-1 reload gives -1, and the reply is discarded.
                int index = list.indexOf(row);
                if (index >= 0) {
                    focusPosition = index;
                    callBack.onSuccess(what, response);
                }
            }

            @Override
            public void onFail(int what, Response<String> response) {
                // Failures pass straight through; callBack.onFail acts only on list codes, so a
                // failed row action changes nothing.
                callBack.onFail(what, response);
            }

            @Override
            public void onFinish(int what) {
                callBack.onFinish(what);
            }
        };
    }

    /**
     * Renders userList as people: avatar from getPicture, name from getNickname together with
     * keywords, and the follow icon from getIsFllow. Rows open profiles as type "0" and follow by
     * followUserId with codes 3 and 9.
     */
    private class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return userList.size();
        }

        @Override
        public Object getItem(int position) {
            return userList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            UserHolder userHolder;
            // Views are inflated once per recycled row and their lookups are cached in the tag.
            // Later calls for that view reuse them.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_user_item, null);
                userHolder = new UserHolder();
                userHolder.user_head = convertView.findViewById(R.id.user_head);
                userHolder.user_type = convertView.findViewById(R.id.user_type);
                userHolder.user_name = convertView.findViewById(R.id.user_name);
                userHolder.user_level = convertView.findViewById(R.id.user_level);
                userHolder.focus_btn = convertView.findViewById(R.id.focus_btn);
                convertView.setTag(userHolder);
            } else {
                userHolder = (UserHolder) convertView.getTag();
            }
            // A fresh dialog is used for each row so names from earlier rows are not appended.
            textSpannedBuilder = new SpannableStringBuilder();
            GlideLoadUtils.getInstance().glideLoad(mContext, userList.get(position).getPicture(), userHolder.user_head, R.mipmap.morentouxiang);
            SpannableString contentString = WordUtil.matcherSearchTitle(mContext, R.color.goods_fragment_bg_blue, userList.get(position).getNickname(), keywords);
            userHolder.user_name.setText(textSpannedBuilder.append(contentString));
            // Only the string "1" counts as followed; null or any other value shows the follow
            // icon.
            if ("1".equals(userList.get(position).getIsFllow())) {
                userHolder.focus_btn.setImageResource(R.mipmap.focused);
            } else {
                userHolder.focus_btn.setImageResource(R.mipmap.guanzhu);
            }
            // Listeners are set on every getView, not only on inflate, because each captures this
            // call's position and a recycled view shows a different row.
            userHolder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, UserCenterActivity2.class);
                    intent1.putExtra("userId", userList.get(position).getId() + "");
                    intent1.putExtra("userType", "0");
                    startActivity(intent1);
                }
            });
            userHolder.focus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tokenId.equals("")) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Map<String, Object> param = new HashMap<>();
                        param.put("followUserId", userList.get(position).getId());
                        JSONObject jsonObject = new JSONObject(param);
                        // focusPosition is set here and set again by rowCallBack when the reply
                        // arrives; callBack reads the second value.
                        focusPosition = position;
                        // Followed rows unfollow with code 9, and all others follow with code 3.
                        if ("1".equals(userList.get(position).getIsFllow())) {
                            WearSellerApi.deleteFocus(9, tokenId, jsonObject, rowCallBack(userList, userList.get(position)));
                        } else {
                            WearSellerApi.addFocus(3, tokenId, jsonObject, rowCallBack(userList, userList.get(position)));
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Cached child views of one search_user_item row.
         */
        class UserHolder {
            private ImageView user_type;
            private RoundImageView user_head;
            private TextView user_name;
            private ImageView user_level;
            private ImageView focus_btn;
        }
    }

    /**
     * Same layout and holder pattern as UserAdapter, but it reads getShopLogo and getShopName,
     * opens profiles as type "1" and follows by followAdminId with codes 18 and 19.
     */
    private class ShopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return userList.size();
        }

        @Override
        public Object getItem(int position) {
            return userList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            UserHolder userHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_user_item, null);
                userHolder = new UserHolder();
                userHolder.user_head = convertView.findViewById(R.id.user_head);
                userHolder.user_type = convertView.findViewById(R.id.user_type);
                userHolder.user_name = convertView.findViewById(R.id.user_name);
                userHolder.user_level = convertView.findViewById(R.id.user_level);
                userHolder.focus_btn = convertView.findViewById(R.id.focus_btn);
                convertView.setTag(userHolder);
            } else {
                userHolder = (UserHolder) convertView.getTag();
            }
            textSpannedBuilder = new SpannableStringBuilder();
            GlideLoadUtils.getInstance().glideLoad(mContext, userList.get(position).getShopLogo(), userHolder.user_head, R.mipmap.morentouxiang);
            SpannableString contentString = WordUtil.matcherSearchTitle(mContext, R.color.goods_fragment_bg_blue, userList.get(position).getShopName(), keywords);
            userHolder.user_name.setText(textSpannedBuilder.append(contentString));
            if ("1".equals(userList.get(position).getIsFllow())) {
                userHolder.focus_btn.setImageResource(R.mipmap.focused);
            } else {
                userHolder.focus_btn.setImageResource(R.mipmap.guanzhu);
            }
            userHolder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, UserCenterActivity2.class);
                    // The shop row's own id is sent as the userId extra, marked as type "1".
                    intent1.putExtra("userId", userList.get(position).getId() + "");
                    intent1.putExtra("userType", "1");
                    startActivity(intent1);
                }
            });
            userHolder.focus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tokenId.equals("")) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Map<String, Object> param = new HashMap<>();
                        // Shops are followed by followAdminId, using the row's id rather than a
                        // user id.
                        param.put("followAdminId", userList.get(position).getId());
                        JSONObject jsonObject = new JSONObject(param);
                        focusPosition = position;
                        // Followed rows unfollow with code 18, and all others follow with code 19;
                        // both replies redraw through shopAdapter.
                        if ("1".equals(userList.get(position).getIsFllow())) {
                            WearSellerApi.deleteFocus(18, tokenId, jsonObject, rowCallBack(userList, userList.get(position)));
                        } else {
                            WearSellerApi.addFocus(19, tokenId, jsonObject, rowCallBack(userList, userList.get(position)));
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Cached child views of one shop row, looked up from the same search_user_item layout.
         */
        class UserHolder {
            private ImageView user_type;
            private RoundImageView user_head;
            private TextView user_name;
            private ImageView user_level;
            private ImageView focus_btn;
        }
    }
}
