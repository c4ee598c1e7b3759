/*
 * Shows the seller's draft goods in two tabs, normal and fine, and lets the user open or delete a
 * draft. Each onResume and each tab switch sends a list request for the current goodsType. The
 * shared callBack parses the reply into waitList, which GoodsAdapter renders through showWaitList.
 * Deleting goes through a confirmation dialog, and a successful delete reloads the current tab.
 * goodsType is the state everything keys on: the request sent, the reply accepted and the screen a
 * row opens.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.dialog.DialogWithDoubleButton;
import com.telmetix.aygsjb.moldeBean.WaitCreateM;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDraftActivity extends BaseActivity {

    @BindView(R.id.empty_layout)
    FrameLayout emptyLayout;
    @BindView(R.id.normal_goods_tag)
    TextView normalGoodsTag;
    @BindView(R.id.highly_goods_tag)
    TextView highlyGoodsTag;
    @BindView(R.id.highly_goods_lay)
    FrameLayout highlyGoodsLay;
    @BindView(R.id.normal_goods_tv)
    TextView normalGoodsTv;
    @BindView(R.id.highly_goods_tv)
    TextView highlyGoodsTv;
    /**
     * Read once in initData and sent with every request.
     */
    private String tokenId = "";
    private String isAttribute = "1";
    @BindView(R.id.wait_list)
    ListView wait_list;
    @BindView(R.id.normal_goods_lay)
    FrameLayout normalGoodsLay;
     /**
      * NORMAL_GOODS and goodsType are package-visible because GoodsAdapter reads them to pick the
      * edit screen.
      */
     String NORMAL_GOODS = "1";
    private String HIGHLY_GOODS = "2";
     /**
      * Starts on the normal tab, so the first request onResume sends is for normal drafts.
      */
     String goodsType = NORMAL_GOODS;

    private WaitCreateM waitCreateM;
    /**
     * This one list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<WaitCreateM.DataBean> waitList = new ArrayList<>();
     CommentAdapter<WaitCreateM.DataBean> goodsAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_create_select);

    }

    @Override
    protected void initData() {
        setTitle("草稿箱");
        showTvRight(false);
        tokenId = StorageUtil.getTokenId(mContext);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from an edit screen opened
        // from a row.
        getWaitCreateGoods();
    }

    /**
     * The normal tab requests with what=1 and the fine tab with what=4, so a reply for a tab that
     * is no longer selected is dropped.
     */
    private void getWaitCreateGoods() {
        if (NORMAL_GOODS.equals(goodsType)) {
            WearSellerApi.waitCreateList(1, this, tokenId, callBack);
        } else {
            WearSellerApi.waitFineCreateList(4, this, tokenId, callBack);
        }
    }

    @OnClick({R.id.normal_goods_lay, R.id.highly_goods_lay})
    public void onViewClicked(View view) {
        // Tapping the tab that is already selected does nothing, so no duplicate request is sent.
        // Otherwise the tab colors swap and the new tab's list is fetched.
        switch (view.getId()) {
            case R.id.normal_goods_lay:
                if (!NORMAL_GOODS.equals(goodsType)) {
                    goodsType = NORMAL_GOODS;
                    normalGoodsTv.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                    normalGoodsTag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                    highlyGoodsTv.setTextColor(getResources().getColor(R.color.text_black));
                    highlyGoodsTag.setBackgroundColor(getResources().getColor(R.color.tran));
                    getWaitCreateGoods();

                }
                break;
            case R.id.highly_goods_lay:
                if (!HIGHLY_GOODS.equals(goodsType)) {
                    goodsType = HIGHLY_GOODS;
                    highlyGoodsTv.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                    highlyGoodsTag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                    normalGoodsTv.setTextColor(getResources().getColor(R.color.text_black));
                    normalGoodsTag.setBackgroundColor(getResources().getColor(R.color.tran));
                    getWaitCreateGoods();

                }
                break;
        }
    }

    private void showWaitList() {
        if (waitList.size() == 0) {
            // The ListView shows the empty view given here while its adapter is missing or has no
            // rows.
            wait_list.setEmptyView(emptyLayout);
            // The adapter shares waitList, so it must learn that the list was emptied
            if (goodsAdapter != null) {
                goodsAdapter.notifyDataSetChanged();
            }
        } else {
            // With rows present the placeholder is hidden. The adapter is created on the first
            // non-empty result and reused after that.
            emptyLayout.setVisibility(View.GONE);
            if (goodsAdapter != null) {
                goodsAdapter.notifyDataSetChanged();
            } else {
                goodsAdapter = new GoodsAdapter(this, mContext, waitList, R.layout.item_text_delete);
                wait_list.setAdapter(goodsAdapter);

            }

        }
    }


    /**
     * Called by GoodsAdapter with the tapped row's goods id. Cancel does nothing in this class,
     * and confirm sends the delete as request 3.
     */
    final void showDeleteDialog(int deleteGoodsId) {
        DialogWithDoubleButton dialogWithDoubleButton = new DialogWithDoubleButton(mContext, "温馨提示", "确定删除该商品吗", "取消", "删除");
        dialogWithDoubleButton.setCallBack(new DialogWithDoubleButton.ButtonOnClickCallBack() {
            @Override
            public void clickCancel() {

            }

            @Override
            public void clickConfirm() {
                WearSellerApi.deleteGoods(3, tokenId, deleteGoodsId, callBack);
            }
        });
        dialogWithDoubleButton.show();
    }


    /**
     * The request codes are 1 and 4 for the normal and fine draft lists, 2 for a reply that carries a goods id to open in
     * CreateSpecGoodsActivity2, and 3 for a delete.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
                case 1:
                case 4:
                    // Drops a stale reply. Example: the user taps the fine tab while a normal
                    // request (what 1) is pending, so goodsType is "2" and (true) != (false) is
                    // true; the reply is then ignored.
                    if ((what == 1) != NORMAL_GOODS.equals(goodsType)) {
                        break;
                    }
                    try {
                        // Cleared before parsing, so a failed result or a malformed body leaves an
                        // empty list and the placeholder rather than the previous tab's rows.
                        waitList.clear();
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        // getString throws JSONException when a key is absent, so a reply without
                        // "message" falls into the catch even when the result is success.
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            waitCreateM = new Gson().fromJson(response.body(), WaitCreateM.class);
                            waitList.addAll(waitCreateM.getData());
                        } else {
                            ToastManager.show(message);
                        }
                        showWaitList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showWaitList();
                    }

                    break;

                case 2:

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            // Here data is an int goods id. The edit screen is opened with only
                            // that id, without the "update" extra that a row tap adds.
                            int goodsId = jsonObject.getInt("data");
                            Intent intent = new Intent(mContext, CreateSpecGoodsActivity2.class);
                            intent.putExtra("id",goodsId);
                            startActivity(intent);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;

                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The server's message is shown whether or not the delete worked; only a
                        // success reloads the list for the current tab.
                        ToastManager.show(message);
                        if ("success".equals(result)) {
                            getWaitCreateGoods();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

        // A failed request leaves the list and tab colors as they were.
        @Override
        public void onFail(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };



}
