/*
 * Shows the shield list fetched through `shieldList` with request code 1 in a vertical
 * RecyclerView. On each successful reply a new `ShieldAdapter` is built over the parsed data, with
 * an empty-state layout and a child-click handler. Tapping a row's `ll_shield` view opens a
 * `ShieldDialog` with the whole list and the tapped position. The dialog's refresh callback
 * reissues the same request, which replaces the adapter with one built from the new data.
 */
package com.telmetix.aygsjb.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.ShieldAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.dialog.ShieldDialog;
import com.telmetix.aygsjb.moldeBean.ShieldBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShieldActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private String tokenId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shield);
    }

    @Override
    protected void initData() {
        setTitle("屏蔽设置");
        tokenId = StorageUtil.getTokenId(ShieldActivity.this);
        // Vertical list whose rows are separated by the custom divider drawable.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this,
                R.drawable.custom_divider2));
        recyclerview.addItemDecoration(divider);
        // Initial load; the rows are filled in when `callBack` receives request code 1.
        WearSellerApi.shieldList(1, ShieldActivity.this, tokenId, callBack);
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String result = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if (result.equals("success")) {
                        Gson gson = new Gson();
                        ShieldBean shieldBean = gson.fromJson(
                                response.body(), ShieldBean.class);
                        // A fresh adapter is created on every successful load instead of updating
                        // the old one. Because of this, the click listener below is registered
                        // again on each new adapter.
                        ShieldAdapter shieldAdapter = new ShieldAdapter(R.layout.item_shield, shieldBean.data);
                        recyclerview.setAdapter(shieldAdapter);
                        // Shows the "empty" layout inside the RecyclerView when `data` has no
                        // items.
                        shieldAdapter.setEmptyView(R.layout.empty,
                                recyclerview);
                        shieldAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                            if (view.getId() == R.id.ll_shield) {
                                // The dialog receives the full list and the tapped index. Its
                                // `refreshPriorityUI` reloads the list through the same callback,
                                // so the rows reflect what was changed in the dialog.
                                ShieldDialog expressDialog = new ShieldDialog(ShieldActivity.this, shieldBean.data, position, new ShieldDialog.PriorityListener() {
                                    @Override
                                    public void refreshPriorityUI() {
                                        WearSellerApi.shieldList(1, ShieldActivity.this, tokenId, callBack);
                                    }
                                });
                                // Builds the dialog's view and applies its UI before it is shown.
                                // A tap outside it or the back key closes it.
                                expressDialog.onCreateView();
                                expressDialog.setUiBeforShow();
                                expressDialog.setCanceledOnTouchOutside(true);
                                expressDialog.setCancelable(true);
                                expressDialog.show();
                            }
                        });
                    } else if (result.equals("failed")) {
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFail(int what, Response<String> response) {
        }

        @Override
        public void onFinish(int what) {
        }
    };
}
