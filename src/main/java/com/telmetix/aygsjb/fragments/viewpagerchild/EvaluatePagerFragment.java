/*
 * Shows the order list for the evaluation tab: only tab index 5 makes sortData call
 * WearSellerApi.orderEvaluateList, with 20 rows per page. The callBack parses each successful
 * reply into dataList, replacing it for page 1 and appending for later pages. The adapter is built
 * on the first reply after onResume has dropped it. page is shared by refresh (reset to 1),
 * load-more (advanced from the last reply's total) and onFail (stepped back). The adapter's
 * PriorityListener opens the order detail screen, and a click on a row's evaluate view opens
 * EvaluateActivity for that order.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.EvaluateActivity;
import com.telmetix.aygsjb.activity.OrderDetailActivity;
import com.telmetix.aygsjb.adapter.OrderListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseFragment1;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.OrderListBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluatePagerFragment extends BaseFragment1 {

    /**
     * Bundle key under which newInstance stores the tab index and onCreate reads it back.
     */
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_lay)
    SmartRefreshLayout refreshLay;
    private int type;
    /**
     * page is the 1-based page requested next; pageSize is both the request size and the divisor
     * for load-more's page count.
     */
    private int page=1, pageSize =20;
    private List<OrderListBean.Data.OrderList> dataList=new ArrayList<>();
    private OrderListAdapter orderListAdapter;
    /**
     * Last successfully parsed reply; load-more uses its data.total and treats null as nothing to
     * page through.
     */
    private OrderListBean orderListBean;
    private String tokenId;

    public static EvaluatePagerFragment newInstance(int type) {
        EvaluatePagerFragment fragment = new EvaluatePagerFragment();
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
     * Switches the tab index that later sortData calls use; only 5 leads to a request.
     */
    public void updateArguments(int categoryArm) {
        this.type = categoryArm;
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT,categoryArm);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The token is read when the view is inflated and reused by every request from this
        // fragment.
        tokenId = StorageUtil.getTokenId(getActivity());
        return inflater.inflate(R.layout.evaluate_pager_fragment,container,false);
    }

    @Override
    protected void initData() {
        // The dialog stays up until onSuccess or onFail dismisses it.
        mDialog.show();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sortData();
        refreshLay.setOnRefreshListener(refreshLayout -> {
            page=1;
            sortData();
        });
        refreshLay.setOnLoadMoreListener(refreshLayout -> {
            if (orderListBean!=null&&orderListBean.data!=null){
                // For example, total 45 with pageSize 20 gives totalPage 2 and remainder 5, so
                // loading continues until page is 3. Total 40 gives remainder 0, takes the else
                // branch and stops at page 2.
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
                // With no reply parsed yet, the load ends after 3000 ms and is marked as having no
                // more data.
                refreshLayout.finishLoadMore(3000,true,true);
            }
        });
    }

    private void sortData() {

        // Only type 5 has a case. Any other type sends no request, so the dialog from initData and
        // any refresh animation are left as they are.
        switch (type){
            case 5:
                // Clears the no-more-data flag so load-more can fire again after a refresh.
                refreshLay.setNoMoreData(false);
                WearSellerApi.orderEvaluateList(1,tokenId,page,pageSize,callBack);
                break;
        }
    }

    private CallBack callBack=new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            if (mDialog.isShowing())mDialog.dismiss();
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    // getString throws JSONException when either key is missing, which is handled
                    // in the catch below.
                    String resultStatus = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if ("success".equals(resultStatus)) {
                        if (refreshLay!=null) {
                            refreshLay.finishRefresh();
                            refreshLay.finishLoadMore();
                        }
                        // The body is parsed again by Gson into the typed list after the
                        // JSONObject status check.
                        orderListBean=new Gson().fromJson(result.body(), OrderListBean.class);
                        if (page==1){
                            dataList.clear();
                        }
                        dataList.addAll(orderListBean.data.list);
                        // The adapter is null on the first reply and after each onResume, so a new
                        // one is built; otherwise a notify shows the changed rows.
                        if (orderListAdapter==null){
                            orderListAdapter = new OrderListAdapter(R.layout.item_order_evaluate,dataList,type, new OrderListAdapter.PriorityListener() {
                                @Override
                                public void refreshPriorityUI(int position) {
                                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                                    // Looks up the order in dataList at the position the adapter
                                    // callback passes.
                                    intent.putExtra("orderId",dataList.get(position).id);
                                    startActivity(intent);
                                }
                            });
                            if (recyclerView==null){return;}
                            recyclerView.setAdapter(orderListAdapter);
                            orderListAdapter.setEmptyView(R.layout.empty,recyclerView);
                            // Child clicks act only for the view with id evaluate, and the order
                            // id comes from the adapter's item at that position.
                            orderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    switch (view.getId()){
                                        case R.id.evaluate:
                                            Intent intent = new Intent(getActivity(), EvaluateActivity.class);
                                            intent.putExtra("orderId",((OrderListBean.Data.OrderList) adapter.getItem(position)).id);
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            });
                        }else {
                            orderListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-success reply shows the server's message and ends both animations,
                        // while dataList and page keep their values.
                        ToastManager.show(message);
                        if (refreshLay!=null) {
                            refreshLay.finishRefresh();
                            refreshLay.finishLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (refreshLay!=null) {
                        refreshLay.finishRefresh();
                        refreshLay.finishLoadMore();
                    }
                }
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {
            if (mDialog.isShowing())mDialog.dismiss();
            // A failed page-1 request leaves page at 1, and a failed later page steps back. For
            // example, if page 3 fails, page drops to 2 and the next load-more asks for 3 again.
            if (page > 1) page--;
            if (refreshLay!=null) {
                refreshLay.finishRefresh();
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
        // Each resume rebuilds the adapter on the next response and re-requests page 1.
        orderListAdapter=null;
        page=1;
        sortData();
    }
}
