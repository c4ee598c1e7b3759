/*
 * Spec management list. Specs are loaded with request code 2 into `dataList`, which the single
 * `SpecListAdapter` shares; the adapter is created on the first reply and only notified after
 * that. The add button opens `AddSpecDialog`, and deleting a row asks for confirmation before
 * sending `deleteAttr` with request code 4. A successful delete sets `type` to 1 and reloads the
 * list. Taps on a row's `rl_item` flip `isOpen` and set the `isShow` flags, and after a reload
 * `type` and `nowPosition` decide whether the last tapped row is shown expanded again.
 */
package com.telmetix.aygsjb.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.SpecListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.dialog.AddSpecDialog;
import com.telmetix.aygsjb.dialog.DialogWithOneButton;
import com.telmetix.aygsjb.moldeBean.SpecListBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 规格列表
 */
public class SpecActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.add)
    ImageView add;
    String tokenId;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * sees new data without being replaced.
     */
    ArrayList<SpecListBean.SpecList> dataList = new ArrayList<>();
    /**
     * Flips on every `rl_item` tap, whichever row was tapped.
     */
    boolean isOpen = false;
    /**
     * With 0, a reload marks the row at `nowPosition` as shown again. The delete path sets it to
     * 1, so the reload after a delete leaves the flags as parsed.
     */
    int type = 0;
    /**
     * Index of the last row tapped through `rl_item`; it is 0 before any tap.
     */
    public int nowPosition;
    SpecListAdapter specListAdapter;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_spec);
    }

    @Override
    protected void initData() {
        setTitle("规格管理");
        showTvRight(true);
        setRightTv("规格说明");
        tokenId = StorageUtil.getTokenId(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Request code 2 routes the reply to the list branch of `callBack`.
        WearSellerApi.attrList(2, this, tokenId, callBack);
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // One-button explanatory dialog; its confirm callback is empty, so confirming only closes
        // it.
        DialogWithOneButton dialogWithoneButton = new DialogWithOneButton(mContext, "品牌说明",
                "此处展示的为平台提供的规格，如果没有您想要规格您可以自己添加，添加规格需要先添加规格名称（例：颜色）再添加该规格的属性（例：红色、蓝色、白色、黑色等），添加后不可随意删除，删除会导致相关商品出现错误或不能展示",
                "确定");
        dialogWithoneButton.setCallBack(new DialogWithOneButton.ButtonOnClickCallBack() {
            @Override
            public void clickConfirm() {
            }
        });
        dialogWithoneButton.show();
    }

    @OnClick({R.id.add})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.add) {
            // After a spec is added, the list is reloaded without changing `type`.
            AddSpecDialog specDialog = new AddSpecDialog(this, new AddSpecDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI() {
                    WearSellerApi.attrList(2, SpecActivity.this, tokenId, callBack);
                }
            });
            specDialog.onCreateView();
            specDialog.setUiBeforShow();
            specDialog.setCanceledOnTouchOutside(true);
            specDialog.setCancelable(true);
            specDialog.show();
        }
    }

    CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            if (what == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String result = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if ("success".equals(result)) {
                        Gson gson = new Gson();
                        SpecListBean specListBean = gson.fromJson(
                                response.body(), SpecListBean.class);
                        // Refilled in place because the existing adapter holds this same list.
                        dataList.clear();
                        dataList.addAll(specListBean.data);
                        if (specListAdapter != null) {
                            if(type==0){
                                // The reloaded beans replace the old ones, so the expansion is set
                                // again on the row at `nowPosition`.
                                specListAdapter.getItem(nowPosition).isShow=true;
                            }
                            specListAdapter.notifyDataSetChanged();
                         } else {
                            // The adapter's own refresh sets `type` to 0 before reloading, so the
                            // row that was open stays expanded afterwards.
                            specListAdapter = new SpecListAdapter(R.layout.item_spec, dataList, new SpecListAdapter.PriorityListener() {
                                @Override
                                public void refreshPriorityUI() {
                                    type=0;
                                    WearSellerApi.attrList(2, SpecActivity.this, tokenId, callBack);
                                }
                            });
                            recyclerView.setAdapter(specListAdapter);
                            // Registered only once, because the adapter is created only when it is
                            // still null.
                            specListAdapter.setOnItemChildClickListener(( adapter, view,  position) -> {
                                int viewId = view.getId();
                                if (viewId == R.id.delete) {
                                    final NormalDialog dialog = new NormalDialog(SpecActivity.this);
                                    dialog.isTitleShow(false)
                                            .bgColor(Color.parseColor("#ffffff"))
                                            .cornerRadius(5)
                                            .content("确认删除该规格吗")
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
                                                    // The spec id is read from the adapter at confirm
                                                    // time; request code 4 routes the reply to the
                                                    // delete branch.
                                                    WearSellerApi.deleteAttr(4, tokenId,specListAdapter.getItem(position).id, callBack);
                                                }
                                            });
                                } else if (viewId == R.id.rl_item) {
                                    // Example: with `isOpen` false, a tap on row 2 makes it true
                                    // and sets row 2's `isShow` to false. A following tap on row 3
                                    // makes it false again, sets row 3's `isShow` to true and
                                    // clears the flag on every other row.
                                    isOpen = !isOpen;
                                    nowPosition = position;
                                    if (isOpen) {
                                        specListAdapter.getItem(position).isShow=false;
                                    } else {
                                        specListAdapter.getItem(position).isShow=true;
                                        for (int i2 = 0; i2 < dataList.size(); i2++) {
                                            if (i2 != position) {
                                                specListAdapter.getItem(i2).isShow=false;
                                            }
                                        }
                                    }
                                    specListAdapter.notifyDataSetChanged();

                                }
                            });
                        }
                    } else {
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (what == 4) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String result = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if ("success".equals(result)) {
                        // Marks the coming reload as following a delete, so the row at
                        // `nowPosition` is not forced open again.
                        type=1;
                        ToastManager.show(message);

                        // Reloads with request code 2 so the deleted spec leaves the list.
                        WearSellerApi.attrList(2, SpecActivity.this, tokenId, callBack);
                    } else {
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Failed requests and finish events are ignored; the list keeps its last loaded contents.
        @Override
        public void onFail(int what, Response<String> response) {
        }

        @Override
        public void onFinish(int what) {
        }
    };
}
