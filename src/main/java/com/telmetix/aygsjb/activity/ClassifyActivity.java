/*
 * Category management screen. initData sends list request 1, and each successful reply rebuilds
 * the CategoryListAdapter and its row click handling. The add action on the right and each row's
 * edit button open dialogs whose refresh callback repeats the same list request, so the list is
 * fetched again after adding or editing. Deleting goes through a confirmation dialog and request
 * 2. On success the row is removed locally using localPosition instead of fetching the list again.
 * Both requests share one callBack and are told apart by the what id.
 */
package com.telmetix.aygsjb.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.CategoryListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.dialog.AddCategoryDialog;
import com.telmetix.aygsjb.dialog.EditCategoryDialog;
import com.telmetix.aygsjb.moldeBean.CategoryListBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CategoryListAdapter categoryListAdapter;
    private String tokenId;
    /**
     * Position of the row whose deletion is pending. It is set just before request 2 and read when
     * that reply arrives. Only one position is held, so a second delete sent before the first
     * reply overwrites it.
     */
    private int localPosition = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_classify);
    }

    @Override
    protected void initData() {
        showTvRight(true);
        setTitle("分类管理");
        setRightTv("添加");
        tokenId = StorageUtil.getTokenId(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Request id 1. The same call with the same 1 and 20 arguments is repeated after every add
        // and edit, so the list always reloads from the same starting point.
        WearSellerApi.categoryList(1, tokenId, 1, 20, callBack);
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // The dialog calls refreshPriorityUI when it needs the screen updated. Here that sends
        // list request 1 again, so a new category appears.
        AddCategoryDialog categoryDialog = new AddCategoryDialog(this, new AddCategoryDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI() {
                WearSellerApi.categoryList(1, tokenId, 1, 20, callBack);
            }
        });
        // The dialog is prepared through onCreateView and setUiBeforShow before show is called, in
        // the same order as the edit dialog below.
        categoryDialog.onCreateView();
        categoryDialog.setUiBeforShow();
        categoryDialog.setCanceledOnTouchOutside(true);
        categoryDialog.setCancelable(true);
        categoryDialog.show();
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");

                        if ("success".equals(resultStatus)) {
                            CategoryListBean categoryListBean = new Gson().fromJson(result.body(), CategoryListBean.class);
                            // A fresh adapter replaces the old one on each successful list reply,
                            // so positions, the delete handler and the empty view all refer to the
                            // newly returned data.
                            categoryListAdapter = new CategoryListAdapter(R.layout.item_category, categoryListBean.data.list);
                            recyclerView.setAdapter(categoryListAdapter);

                            // The empty layout is shown when the returned list has no rows.
                            categoryListAdapter.setEmptyView(R.layout.empty, recyclerView);
                            categoryListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                                    switch (view.getId()) {
                                        // Edit passes the row's id and name to EditCategoryDialog.
                                        // Its refresh callback sends request 1 again, so the
                                        // edited name is reloaded from the server.
                                        case R.id.edit:
                                            //编辑dialog
                                            EditCategoryDialog categoryDialog = new EditCategoryDialog(ClassifyActivity.this, categoryListAdapter.getItem(position).id, categoryListAdapter.getItem(position).name, new EditCategoryDialog.PriorityListener() {
                                                @Override
                                                public void refreshPriorityUI() {
                                                    //刷新界面
                                                    WearSellerApi.categoryList(1, tokenId, 1, 20, callBack);
                                                }
                                            });
                                            categoryDialog.onCreateView();
                                            categoryDialog.setUiBeforShow();
                                            categoryDialog.setCanceledOnTouchOutside(true);
                                            categoryDialog.setCancelable(true);
                                            categoryDialog.show();
                                            break;
                                        case R.id.delete:

                                            // Confirmation dialog. The first button only dismisses
                                            // it; the second starts the delete.
                                            final NormalDialog dialog = new NormalDialog(ClassifyActivity.this);
                                            dialog.isTitleShow(false)//
                                                    .bgColor(Color.parseColor("#ffffff"))//
                                                    .cornerRadius(5)//
                                                    .content("确认删除当前分类吗")//
                                                    .contentGravity(Gravity.CENTER)//
                                                    .contentTextColor(Color.parseColor("#99000000"))//
                                                    .dividerColor(Color.parseColor("#55000000"))//
                                                    .btnTextSize(15.5f, 15.5f)//
                                                    .btnTextColor(Color.parseColor("#99000000"), Color.parseColor("#2BB4F9"))//
                                                    .widthScale(0.85f)//
                                                    .show();

                                            dialog.setOnBtnClickL(new OnBtnClickL() {
                                                                      @Override
                                                                      public void onBtnClick() {
                                                                          dialog.dismiss();
                                                                      }
                                                                  },
                                                    new OnBtnClickL() {
                                                        @Override
                                                        public void onBtnClick() {
                                                            dialog.dismiss();
                                                            //删除
                                                            localPosition = position;
                                                            // localPosition is stored before sending because the
                                                            // reply to request 2 carries no position. The row's
                                                            // id identifies the category on the server.
                                                            WearSellerApi.deleteCategory(2, tokenId, categoryListAdapter.getItem(position).id, callBack);
                                                        }
                                                    });

                                            break;
                                    }
                                }
                            });
                        } else {
                            // A non-success list reply keeps whatever adapter was already set and
                            // only shows the server's message.
                            ToastManager.show(message);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");

                        // Delete replies are parsed the same way as list replies; a JSONException
                        // is printed and the row stays.
                        if ("success".equals(resultStatus)) {
                            ToastManager.show(message);
                            // Removes the row locally instead of fetching the list again. Example:
                            // deleting the third row sets localPosition to 2, and on success
                            // remove(2) drops it from the adapter's data.
                            categoryListAdapter.remove(localPosition);
                            categoryListAdapter.notifyDataSetChanged();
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
        public void onFail(int what, Response<String> result) {
        }

        @Override
        public void onFinish(int what) {
        }
    };
}
