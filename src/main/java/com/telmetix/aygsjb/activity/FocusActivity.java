/*
 * Shows the user's followed sellers or followed users in one RecyclerView, with two tabs,
 * pull-to-refresh and paged load-more. focusType picks which list request getData sends, and
 * page/pageSize drive the paging. Every response comes back through the shared callBack, keyed by
 * request code: 1 is the seller list, 2 the user list, 3 unfollow a seller, 4 unfollow a user.
 * Each tab keeps its own list and its own adapter, which is created on the first successful load
 * and swapped into the RecyclerView. A successful unfollow resets to page 1 and reloads the
 * matching list.
 */
package com.telmetix.aygsjb.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.FocusSellerAdapter;
import com.telmetix.aygsjb.adapter.FocusUserAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.dialog.DialogWithDoubleButton;
import com.telmetix.aygsjb.moldeBean.FocusBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /*tab栏
     */
    @BindView(R.id.focus_lay_seller)
    LinearLayout focusLaySeller;
    @BindView(R.id.focus_seller)
    TextView focusSeller;
    @BindView(R.id.focus_flag_seller)
    TextView focusFlagSeller;
    @BindView(R.id.focus_lay_user)
    LinearLayout focusLayUser;
    @BindView(R.id.focus_user)
    TextView focusUser;
    @BindView(R.id.focus_flag_user)
    TextView focusFlagUser;

    /**
     * Tab identifiers; focusType is compared with them through equals to choose the request and to
     * filter responses.
     */
    private static final String FOCUS_SELLER = "1";
    private static final String FOCUS_USER = "2";
    String tokenId;

    //  关注商家/关注用户
    private String focusType;

    /**
     * The page number starts at 1. It is reset to 1 on refresh, on resume, on a tab switch and
     * after an unfollow. Load-more increments it, and a failed list request steps it back.
     */
    private int page = 1;
    private int pageSize = 10;

    private FocusSellerAdapter focusSellerAdapter;
    private FocusUserAdapter focusUserAdapter;

    /**
     * Holds the last parsed list response from either tab. Load-more reads its total, so right
     * after a tab switch the total comes from whichever list loaded most recently.
     */
    private FocusBean focusBean;

    /**
     * Each list is handed to its adapter by reference, so clearing or appending here changes what
     * the adapter shows once it is notified.
     */
    List<FocusBean.Data.FocusList> focusSellerBeanList = new ArrayList<>();
    List<FocusBean.Data.FocusList> focusUserBeanList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_focus);
    }

    @Override
    protected void initData() {
        setTitle("我的关注");
        tokenId = StorageUtil.getTokenId(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // The seller tab is the default selection, highlighted with the same colours onViewClicked
        // applies.
        focusType = FOCUS_SELLER;
        focusSeller.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
        focusFlagSeller.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));

       // Refresh goes back to page 1 so the success handler clears the list instead of appending
       // to it.
       refreshLayout.setOnRefreshListener(refreshLayout -> {
           page = 1;
           getData();
       });

//        设置 加载更多 监听
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // With no response parsed yet there is no total to page against, so load-more is ended
            // with a 3000 delay and the success and no-more-data flags set.
            if (focusBean == null || focusBean.data == null) {
                refreshLayout.finishLoadMore(3000, true, true);
            } else {
                // Example: total 25 with pageSize 10 gives totalPage 2 and remainder 5, so there
                // are 3 pages. Load-more fetches while page <= 2, reaching page 3, and then
                // reports no more data. With total 20 the remainder is 0, so it fetches only while
                // page < 2. With total 0, page 1 < 0 is false, so there is no more data at once.
                int totalPage = focusBean.data.total / pageSize;
                int total = focusBean.data.total;
                int remainder = total % pageSize;
                if (remainder > 0 && remainder < pageSize) {
                    // 最后一页不满时共有 totalPage + 1 页
                    if (page <= totalPage) {
                        page++;
                        getData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else if (remainder == 0) {
                    if (page < totalPage) {
                        page++;
                        getData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab from the first page every time the activity resumes.
        page = 1;
        getData();
    }

    // 接口请求回调
    CallBack callBack = new CallBack() {
        @Override
        public void onFail(int what, Response<String> result) {
            // Only list requests (1 and 2) roll back page, so the next load-more asks for the same
            // page again. The page > 1 guard keeps page at 1 or above. Failures of unfollow
            // requests leave the paging and refresh state as it is.
            if (what == 1 || what == 2) {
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
        public void onSuccess(int what, Response<String> result) {

            switch (what) {
                case 1:
                     //   查询关注的商家
                {
                    // Drops a seller-list response that arrives after the user has switched to the
                    // user tab, so it cannot replace the adapter now on screen.
                    if (!FOCUS_SELLER.equals(focusType)) {
                        break;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");

                        // A page-1 response replaces the list and later pages append to it. The
                        // list is cleared even when result is not success, and the notify in the
                        // else branch then shows it empty.
                        if (page == 1) {
                            focusSellerBeanList.clear();
                        }

                        // Ends both the refresh and load-more animations whichever gesture started
                        // the request.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        if ("success".equals(result1)) {
                            // The full body is parsed into FocusBean, which keeps the total needed
                            // by load-more, and this page's items are appended.
                            focusBean = new Gson().fromJson(result.body(), FocusBean.class);
                            focusSellerBeanList.addAll(focusBean.data.list);

                            setFocusSellerList();
                        } else {
                            ToastManager.show(message);
                            if (focusSellerAdapter != null) {
                                focusSellerAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

                case 2:  {
                    //   查询关注的用户
                    if (!FOCUS_USER.equals(focusType)) {
                        break;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");

                        if (page == 1) {
                            focusUserBeanList.clear();
                        }

                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        if ("success".equals(result1)) {

                            focusBean = new Gson().fromJson(result.body(), FocusBean.class);
                            focusUserBeanList.addAll(focusBean.data.list);

                            setFocusUserList();
                        } else {
                            ToastManager.show(message);
                            if (focusUserAdapter != null) {
                                focusUserAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

                case 3:    //   取消关注的商家
                {
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");

                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            // After an unfollow the seller list is reloaded from page 1 with
                            // request code 1. Case 1 ignores that response if the user tab is
                            // active by then.
                            page = 1;
                            WearSellerApi.focusSellerList(1, FocusActivity.this, tokenId, pageSize, page, callBack);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 4: {
                    //   取消关注的用户

                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");

                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            // Same reload as case 3, for the user list with request code 2.
                            page = 1;
                            WearSellerApi.focusUserList(2, FocusActivity.this, tokenId, pageSize, page, callBack);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
                default:
                    break;
            }

        }
        @Override
        public void onFinish(int what) {

        }
    };

    /*
    初始化布局方法
     */
    private void initLayout() {

        // Resets both tabs to the unselected grey text and transparent indicator. Callers then
        // highlight the chosen tab.
        focusSeller.setTextColor(getResources().getColor(R.color.dimgrey));
        focusFlagSeller.setBackgroundColor(getResources().getColor(R.color.translate));
        focusUser.setTextColor(getResources().getColor(R.color.dimgrey));
        focusFlagUser.setBackgroundColor(getResources().getColor(R.color.translate));

    }

    @OnClick({R.id.focus_lay_seller, R.id.focus_lay_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.focus_lay_seller:
                // focusType must be set before getData, because getData reads it to choose the
                // request.
                focusType = FOCUS_SELLER;
                initLayout();
                focusSeller.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                focusFlagSeller.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                page = 1;
                getData();
                break;
            case R.id.focus_lay_user:
                focusType = FOCUS_USER;
                initLayout();
                focusUser.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                focusFlagUser.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                page = 1;
                getData();
                break;
        }
    }

    /**
     * Sends the list request for the current tab. Codes 1 and 2 route the response to the matching
     * onSuccess case, and any other focusType sends nothing.
     */
    private void getData() {
        if (FOCUS_SELLER.equals(focusType)) {
            WearSellerApi.focusSellerList(1, this, tokenId, pageSize, page, callBack); //  关注商家api
        } else if (FOCUS_USER.equals(focusType)) {
            WearSellerApi.focusUserList(2, this, tokenId, pageSize, page, callBack); //  关注用户api
        }
    }

    /**
     * The first call creates the adapter bound to focusUserBeanList, and later calls only notify
     * it. The adapter is set on the RecyclerView only when the other tab's adapter is showing. The
     * empty view and the child-click listener are set again on every call.
     */
    private void setFocusUserList() {
        if (focusUserAdapter == null) {
            focusUserAdapter = new FocusUserAdapter(R.layout.item_focus_user, focusUserBeanList);
        } else {
            focusUserAdapter.notifyDataSetChanged();
        }
        if (recyclerview.getAdapter() != focusUserAdapter) {
            recyclerview.setAdapter(focusUserAdapter);
        }
        focusUserAdapter.setEmptyView(R.layout.empty, recyclerview);
        focusUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.cancel_focus) {
                DialogWithDoubleButton dialogWithDoubleButton = new DialogWithDoubleButton(mContext, "温馨提示", "是否取消关注该用户 ", "取消", "确定");
                dialogWithDoubleButton.setCallBack(new DialogWithDoubleButton.ButtonOnClickCallBack() {
                    @Override
                    public void clickCancel() {
                    }

                    @Override
                    public void clickConfirm() {
                        //  取消关注用户请求
                        Map<String, Object> param = new HashMap<>();
                        // The click position indexes focusUserBeanList directly. Its followUserId
                        // is sent as the JSON body, and the reply is handled as code 4.
                        param.put("followUserId", focusUserBeanList.get(position).followUserId);
                        JSONObject jsonObject = new JSONObject(param);
                        WearSellerApi.deleteFocus(4, tokenId, jsonObject, callBack);
                    }

                });
                dialogWithDoubleButton.show();
            }
        });
    }

    /**
     * Same flow as setFocusUserList, for the seller list and its adapter.
     */
    private void setFocusSellerList() {
        if (focusSellerAdapter == null) {
            focusSellerAdapter = new FocusSellerAdapter(R.layout.item_focus_shop, focusSellerBeanList);
        } else {
            focusSellerAdapter.notifyDataSetChanged();
        }
        if (recyclerview.getAdapter() != focusSellerAdapter) {
            recyclerview.setAdapter(focusSellerAdapter);
        }
        focusSellerAdapter.setEmptyView(R.layout.empty, recyclerview);
        focusSellerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.cancel_focus) {
                DialogWithDoubleButton dialogWithDoubleButton = new DialogWithDoubleButton(mContext, "温馨提示", "是否取消关注该商家", "取消", "确定");
                dialogWithDoubleButton.setCallBack(new DialogWithDoubleButton.ButtonOnClickCallBack() {
                    @Override
                    public void clickCancel() {
                    }

                    @Override
                    public void clickConfirm() {
                        //  取消关注商家请求
                        Map<String, Object> param = new HashMap<>();
                        // Sends the clicked seller's followAdminId, and the reply is handled as
                        // code 3.
                        param.put("followAdminId", focusSellerBeanList.get(position).followAdminId);
                        JSONObject jsonObject = new JSONObject(param);
                        WearSellerApi.deleteFocus(3, tokenId, jsonObject, callBack);
                    }

                });
                dialogWithDoubleButton.show();

            }
        });
    }
}
