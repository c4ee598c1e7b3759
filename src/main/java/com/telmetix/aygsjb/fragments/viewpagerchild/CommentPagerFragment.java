/*
 * Shows one tab of a paged order list. The tab index passed to newInstance picks which status
 * argument sortData sends to WearSellerApi.getOrderList, and the shared callBack parses each reply
 * into dataList. page is the cursor shared by pull-to-refresh (reset to 1), load-more (advanced
 * using the last reply's total) and onResume (reset to 1 with the adapter dropped). A page-1 reply
 * replaces dataList, while later pages append to it. The adapter is built on the first reply after
 * it has been set to null and is only notified after that. A reply whose message reports a
 * rejected token clears the stored token and opens LoginActivity.
 */
package com.telmetix.aygsjb.fragments.viewpagerchild;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.LoginActivity;
import com.telmetix.aygsjb.activity.OrderDetailActivity;
import com.telmetix.aygsjb.adapter.OrderListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseFragment1;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CommonAction;
import com.telmetix.aygsjb.moldeBean.OrderListBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPagerFragment extends BaseFragment1 {
    /**
     * Bundle key under which newInstance stores the tab index and onCreate reads it back.
     */
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_lay)
    SmartRefreshLayout refreshLay;
    private View view;
    private String tokenId;
    /**
     * type is the tab index, and only 0 to 4 send a request in sortData; page is the 1-based page
     * to request next.
     */
    int type, page=1;
    /**
     * Rows per request, and also the divisor load-more uses to work out how many pages the last
     * reply's total covers.
     */
    private int pageSize = 10;
    OrderListAdapter orderListAdapter;
    /**
     * Latest successfully parsed reply; it is null until the first success, and load-more reads
     * its data.total.
     */
    OrderListBean orderListBean;
    /**
     * Rows across all loaded pages: cleared when a page-1 reply arrives and appended to for later
     * pages.
     */
    List<OrderListBean.Data.OrderList> dataList=new ArrayList<>();

    /**
     * Stores the tab index in the fragment arguments so it is restored when the fragment is
     * recreated; onCreate copies it back into type.
     */
    public static CommentPagerFragment newInstance(int type) {
        CommentPagerFragment fragment = new CommentPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // putSerializable boxed the value as an Integer, and this cast unboxes it.
            type = (int) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
        }
    }
    /**
     * Switches the tab index that later sortData calls use.
     */
    public void updateArguments(int categoryArm) {
        this.type = categoryArm;
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT,categoryArm);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.comment_pager_fragment,container,false);
        // The token is read once when the view is inflated, and every later request from this
        // fragment reuses it.
        tokenId = StorageUtil.getTokenId(getActivity());
        return view;
    }

    @Override
    protected void initData() {
        // The base-class dialog stays up until the callback's onSuccess or onFail dismisses it.
        mDialog.show();
        sortData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLay.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            (this).page = 1;
            sortData();
        });
        refreshLay.setOnLoadMoreListener(refreshLayout -> {
            if (orderListBean!=null&&orderListBean.data!=null){
                // totalPage counts only full pages. For example, total 25 with pageSize 10 gives
                // totalPage 2 and remainder 5, so the first branch lets page go from 2 to 3 and
                // stops once page is 3. Total 20 gives remainder 0 and takes the else branch,
                // which stops at page 2.
                int totalPage = orderListBean.data.total / pageSize;
                if ((orderListBean.data.total % pageSize) > 0 && (orderListBean.data.total % pageSize) < pageSize) {
                    if (page <= totalPage) {
                        page++;
                        sortData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (page < totalPage) {
                        page++;
                        sortData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }else {
                // With no reply parsed yet, SmartRefreshLayout's finishLoadMore(delay, success,
                // noMoreData) ends the load after 3000 ms and marks that there is no more data.
                refreshLayout.finishLoadMore(3000,true,true);
            }
        });
    }

    /**
     * Sends the request for the current page, and each tab index 0 to 4 maps to a fixed status
     * argument. Any other type sends nothing, so the dialog and the refresh state stay as they
     * are.
     */
    private void sortData() {
        switch (type){
            case 0:
                // Re-enables load-more, which an earlier finishLoadMoreWithNoMoreData may have
                // switched off.
                refreshLay.setNoMoreData(false);
                WearSellerApi.getOrderList(1,tokenId,page,pageSize,"2",callBack);
                break;
            case 1:
                refreshLay.setNoMoreData(false);
                WearSellerApi.getOrderList(1,tokenId,page,pageSize,"4",callBack);
                break;
            case 2:
                refreshLay.setNoMoreData(false);
                WearSellerApi.getOrderList(1,tokenId,page,pageSize,"5",callBack);
                break;
            case 3:
                refreshLay.setNoMoreData(false);
                WearSellerApi.getOrderList(1,tokenId,page,pageSize,"6",callBack);
                break;
            case 4:
                refreshLay.setNoMoreData(false);
                WearSellerApi.getOrderList(1,tokenId,page,pageSize,"7",callBack);
                break;
        }
    }

    /**
     * Handles replies for request code 1; a reply with any other what value only dismisses the
     * dialog.
     */
    private CallBack callBack=new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
           if (mDialog.isShowing())mDialog.dismiss();
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    // getString throws JSONException when either key is missing, which lands in
                    // the catch below.
                    String resultStatus = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if ("success".equals(resultStatus)) {
                        if (refreshLay!=null) {
                            refreshLay.finishLoadMore();
                            refreshLay.finishRefresh();
                        }
                    // The body is parsed twice: JSONObject reads the status above, and Gson reads
                    // the typed list here.
                    orderListBean=new Gson().fromJson(result.body(), OrderListBean.class);
                    if (page==1){
                        dataList.clear();
                    }
                        dataList.addAll(orderListBean.data.list);
                    // The adapter is null on the first reply and after every onResume, so a fresh
                    // one is built; otherwise only the rows changed, and a notify is enough.
                    if (orderListAdapter==null){
                        orderListAdapter = new OrderListAdapter(R.layout.item_order,dataList,type, new OrderListAdapter.PriorityListener() {
                            @Override
                            public void refreshPriorityUI(int position) {
                                if (orderListAdapter!=null){
                                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                                    intent.putExtra("orderId",orderListAdapter.getItem(position).id);
                                    startActivity(intent);
                                    // Passing 0, 0 turns off the activity transition animation.
                                    getActivity().overridePendingTransition(0, 0);
                                }
                            }
                        });
                        // The view may already be unbound when the reply arrives, and returning
                        // here skips attaching the adapter and its click listener.
                        if (recyclerView==null){return;}
                            recyclerView.setAdapter(orderListAdapter);
                            orderListAdapter.setEmptyView(R.layout.empty,recyclerView);

                        orderListAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            // A row click opens the detail screen for the order at that position
                            // in dataList.
                            intent.putExtra("orderId",dataList.get(i).id);
                            startActivity(intent);
                            getActivity().overridePendingTransition(0, 0);
                        });
                    }else {
                        orderListAdapter.notifyDataSetChanged();
                    }
                    } else {
                        if (refreshLay!=null) {
                            refreshLay.finishLoadMore();
                            refreshLay.finishRefresh();
                        }
                        // Token rejected by the server: clear it and send the user back to login
                        if ("Auth-Token没有认证通过!请先登录".equals(message)) {
                            StorageUtil.setKeyValue(getActivity(), "token", "");
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            CommonAction.getInstance().OutSign();
                        }            }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mDialog.isShowing())mDialog.dismiss();
                    // Ends both animations so the list does not stay in its loading state after a
                    // malformed body.
                    if (refreshLay!=null) {
                        refreshLay.finishLoadMore();
                        refreshLay.finishRefresh();
                    }
                }
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {
            if (mDialog.isShowing())mDialog.dismiss();
            // A failed first page clears the stored list and ends the refresh. A failed later page
            // ends the load-more and steps the page back.
            if (refreshLay!=null&&page==1) {
                dataList.clear();
                if (recyclerView!=null&&recyclerView.getAdapter()!=null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                refreshLay.finishRefresh();
            }else if (refreshLay!=null){
                page--;
                refreshLay.finishLoadMore();
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if no reply arrived before the fragment was destroyed.
        if (mDialog.isShowing())mDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, drops the adapter and requests page 1 again, so
        // returning from a detail screen shows current data.
        orderListAdapter=null;
        page=1;
        sortData();
    }

}
