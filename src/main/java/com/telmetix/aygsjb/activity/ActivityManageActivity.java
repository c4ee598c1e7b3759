/*
 * Shows the user's paged list of promotional activities, with adding, opening and deleting
 * entries. A single CallBack handles both list replies (code 1) and delete replies (code 2) and
 * shares the page counter, the parsed response, the row list and the adapter with the listeners.
 * Refresh, onResume and a successful delete restart from page 1, while load-more pages through
 * data.total. Tapping a row opens ActivityGoodsActivity for that activity, and the add buttons
 * open AdActivityActivity or AdGoodsActivity.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.ActivityListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.ActivityListBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ActivityManageActivity extends BaseActivity {
	@BindView(R.id.add)
	ImageView add;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.refresh_lay)
	SmartRefreshLayout refreshLay;
	String tokenId;
	int page = 1;
	int pageSize = 20;
	/**
	 * Null until the first successful list reply; that null check decides whether to build the
	 * adapter and attach listeners once or only notify it.
	 */
	ActivityListAdapter activityListAdapter;
	ActivityListBean activityListBean;
	/**
	 * Backing list given to the adapter; page-1 replies clear it and later pages append to it.
	 */
	List<ActivityListBean.Data.ActivityList> dataList = new ArrayList<>();
	CallBack callBack = new CallBack() {
		@Override
		public void onSuccess(int what, Response<String> response) {
			switch (what) {
				case 1:
					try {
						JSONObject jsonObject = new JSONObject(response.body());
						String result = jsonObject.getString("result");
						String message = jsonObject.getString("message");
						if ("success".equals(result)) {
							// A page-1 reply replaces the rows and ends the refresh, while later
							// pages append and end the load-more gesture.
							if (refreshLay != null && page == 1) {
								dataList.clear();
								refreshLay.finishRefresh();
							} else if (refreshLay != null) {
								refreshLay.finishLoadMore();
							}
							activityListBean = new Gson().fromJson(response.body(), ActivityListBean.class);
							dataList.addAll(activityListBean.data.list);
							if (activityListAdapter != null) {
								activityListAdapter.notifyDataSetChanged();
							} else {
								activityListAdapter = new ActivityListAdapter(R.layout.item_activity_list, dataList);
								recyclerview.setAdapter(activityListAdapter);
								activityListAdapter.setEmptyView(R.layout.empty, recyclerview);
								// Tapping a row opens that activity's goods list, passing its id
								// as activityId.
								activityListAdapter.setOnItemClickListener((adapter, view, position) -> {
									Intent intent = new Intent(ActivityManageActivity.this, ActivityGoodsActivity.class);
									intent.putExtra("activityId", activityListAdapter.getItem(position).id);
									startActivity(intent);
								});
								activityListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
									switch (view.getId()) {
										case R.id.add_goods:
											// Type 2 with only the activity id opens
											// AdGoodsActivity for adding a goods entry to this
											// activity.
											Intent intent1 = new Intent(ActivityManageActivity.this, AdGoodsActivity.class);
											intent1.putExtra("activityId", activityListAdapter.getItem(position).id);
											intent1.putExtra("type", 2);
											startActivity(intent1);
											break;
										case R.id.delete:
											final NormalDialog dialog = new NormalDialog(ActivityManageActivity.this);
											dialog.isTitleShow(false)
													.bgColor(Color.parseColor("#ffffff"))
													.cornerRadius(5)
													.content("确认删除当前活动吗，删除后该活动信息将会被清除")
													.contentGravity(Gravity.CENTER)
													.contentTextColor(Color.parseColor("#99000000"))
													.dividerColor(Color.parseColor("#55000000"))
													.btnTextSize(15.5f, 15.5f)
													.btnTextColor(Color.parseColor("#99000000"), Color.parseColor("#2BB4F9"))
													.widthScale(0.85f)
													.show();
											
											dialog.setOnBtnClickL(
													new OnBtnClickL() {
														@Override
														public void onBtnClick() {
															dialog.dismiss();
														}
													},
													new OnBtnClickL() {
														@Override
														public void onBtnClick() {
															dialog.dismiss();
															// Request code 2 routes the reply to case 2, which
															// reloads from page 1 on success.
															WearSellerApi.deleteActivity(2, tokenId, activityListAdapter.getItem(position).id, callBack);
														}
													});
											break;
									}
								});
							}
						
						} else {
							ToastManager.show(message);
							if (refreshLay != null && page == 1) {
								dataList.clear();
								if (activityListAdapter != null) {
									activityListAdapter.notifyDataSetChanged();
								}
								refreshLay.finishRefresh();
							} else if (refreshLay != null) {
								refreshLay.finishLoadMore();
							}
							// Steps back a rejected later page so the next load-more asks for it
							// again; page never goes below 1 here.
							if (page > 1) {
								page--;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (refreshLay != null && page == 1) {
							dataList.clear();
							if (activityListAdapter != null) {
								activityListAdapter.notifyDataSetChanged();
							}
							refreshLay.finishRefresh();
						} else if (refreshLay != null) {
							page--;
							refreshLay.finishLoadMore();
						}
					}
					break;
				case 2:
					try {
						JSONObject jsonObject = new JSONObject(response.body());
						String result = jsonObject.getString("result");
						String message = jsonObject.getString("message");
						if ("success".equals(result)) {
							ToastManager.show(message);
							// After a successful delete, the list is requested again from page 1.
							page = 1;
							WearSellerApi.activityList(1, ActivityManageActivity.this, tokenId, page, pageSize, callBack);
						} else {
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
			// Only a failed page-1 list request empties the rows; failed deletes and later pages
			// just end the load-more gesture.
			if (refreshLay != null && page == 1 && what == 1) {
				dataList.clear();
				if (activityListAdapter != null) {
					activityListAdapter.notifyDataSetChanged();
				}
				refreshLay.finishRefresh();
			} else if (refreshLay != null) {
				refreshLay.finishLoadMore();
			}
			// A failed delete leaves the page counter unchanged.
			if (what == 1 && page > 1) {
				page--;
			}
		}
		
		@Override
		public void onFinish(int what) {
		
		}
	};
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_manage);
	}
	
	@Override
	protected void initData() {
		tokenId = StorageUtil.getTokenId(this);
		setTitle(getString(R.string.activity_manage));
		setRightTv(getString(R.string.add_str));
		showTvRight(false);
		recyclerview.setLayoutManager(new LinearLayoutManager(this));
		// Inside these lambdas, this is still the activity, so it can be passed as the request
		// context.
		refreshLay.setOnRefreshListener(refreshLayout -> {
			page = 1;
			WearSellerApi.activityList(1, this, tokenId, page, pageSize, callBack);
		});
		refreshLay.setOnLoadMoreListener(refreshLayout -> {
			// The total is unknown before the first reply, so the gesture ends after 3000 ms and
			// is marked as having no more data.
			if (activityListBean == null || activityListBean.data == null) {
				refreshLayout.finishLoadMore(3000, true, true);
				return;
			}
			// Example: total 21 gives allPage 1 and remainder 1, so page 2 is still loaded; total
			// 20 gives remainder 0 and stops after page 1.
			int allPage = activityListBean.data.total / pageSize;//总页数
			int remainder = activityListBean.data.total % pageSize;
			if (remainder > 0 && remainder < pageSize) {
				if (page <= allPage) {
					page++;
					WearSellerApi.activityList(1, this, tokenId, page, pageSize, callBack);
				} else {
					refreshLayout.finishLoadMoreWithNoMoreData();
				}
			} else {
				if (page < allPage) {
					page++;
					WearSellerApi.activityList(1, this, tokenId, page, pageSize, callBack);
				} else {
					refreshLayout.finishLoadMoreWithNoMoreData();
				}
			}
		});
	}
	
	@Override
	protected void onClickRight() {
		super.onClickRight();
		// The right-hand title text and the add image both open AdActivityActivity.
		startActivity(new Intent(this, AdActivityActivity.class));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 whenever the screen returns, so an activity added in
		// AdActivityActivity shows up.
		page = 1;
		WearSellerApi.activityList(1, this, tokenId, page, pageSize, callBack);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding after super.onCreate fills the @BindView fields and attaches the @OnClick
		// handler below.
		ButterKnife.bind(this);
		
	}
	
	
	@OnClick({R.id.add})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.add:
				startActivity(new Intent(ActivityManageActivity.this, AdActivityActivity.class));
				break;
		}
	}
	
}
