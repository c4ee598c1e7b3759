/*
 * Lets the user choose attribute values for a product spec and enter a price and stock, then
 * returns them to the screen that launched it. initData builds a comma-separated id list from the
 * spec items passed in the intent and requests their spec list. The callback puts the response
 * into listData and shows it through SpecAdapter. The confirm listener reads the isSelect flags
 * from that same list, validates price and stock, and returns the list and both strings with
 * RESULT_OK.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.SpecAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.SpecBean;
import com.telmetix.aygsjb.moldeBean.SpecItem;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiAddSpecActivity extends BaseActivity {

    private static final String TAG = "MultiAddSpecActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.goods_spec_price_et)
    EditText goodsSpecPriceEt;
    @BindView(R.id.goods_spec_ku_cun)
    EditText goodsSpecKuCun;
    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * The adapter is built on this exact list, so confirm reads selections made through the
     * adapter. The list is also what goes back in the result.
     */
    private ArrayList<SpecBean.DataBean> listData = new ArrayList<>();
    private String tokenId;
    /**
     * These flags are reset at the start of each confirm, so an earlier tap never carries a true
     * value over.
     */
    private boolean isCheck = false;
    private boolean isCheck1 = false;
    private boolean isCheck2 = false;
    private List<SpecItem.SpecChild> selectList;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_multi_add_spec);
    }

    @Override
    protected void initData() {
        setTitle("添加规格");
        tokenId = StorageUtil.getTokenId(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The caller must pass a non-empty list. With an empty list, the substring below would get
        // an end index of -1.
        selectList = (List<SpecItem.SpecChild>) getIntent().getSerializableExtra("selectList");
        Log.i(TAG, "initData: " + selectList);
        StringBuffer attributeIds = new StringBuffer();
        for (int i=0;i<selectList.size();i++){
            attributeIds.append(selectList.get(i).getId() + ",");
        }
        // This trims the trailing comma. For example, ids 3 and 7 build "3,7," and this gives
        // "3,7".
        String strAttributeIds = attributeIds.toString().substring(0, attributeIds.length() - 1);
        //获取某个商品规格的规格列表
        WearSellerApi.getSpecList(1, tokenId, strAttributeIds, callBack);

        confirm.setOnClickListener(v -> {
            String goodPrice = goodsSpecPriceEt.getText().toString();//价格
            String goodKuCun = goodsSpecKuCun.getText().toString();//库存

            if (listData == null) {
                return;
            }
            // If no spec data has loaded yet, or the response held no groups, confirm does
            // nothing.
            if (listData.size() > 0) {
                isCheck = false;
                isCheck1 = false;
                isCheck2 = false;
                // With one spec group, at least one of its values must be selected.
                if (listData.size() == 1) {
                    for (int i = 0; i < listData.get(0).getValues().size(); i++) {
                        if (listData.get(0).getValues().get(i).isSelect()) {
                            isCheck = true;
                        }
                    }
                    if (!isCheck) {
                        ToastManager.show("请选择属性值");
                        return;
                    }
                } else if (listData.size() == 2) {
                    for (int i = 0; i < listData.get(0).getValues().size(); i++) {
                        if (listData.get(0).getValues().get(i).isSelect()) {
                            isCheck1 = true;
                        }
                    }
                    for (int i = 0; i < listData.get(1).getValues().size(); i++) {
                        if (listData.get(1).getValues().get(i).isSelect()) {
                            isCheck2 = true;
                        }
                    }
                    if (!isCheck1 || !isCheck2) {
                        ToastManager.show("请选择属性值");
                        return;
                    }
                }
                // Empty text, and a price of a lone decimal point, are rejected. Price and stock go
                // back as the strings entered.
                if ("".equals(goodPrice) || ".".equals(goodPrice)) {
                    ToastManager.show("请输入价格");
                    return;
                }
                if ("".equals(goodKuCun)) {
                    ToastManager.show("请输入库存");
                    return;
                }
                Intent intent = new Intent();
                // The ArrayList goes into the intent as a Serializable extra.
                intent.putExtra("listData", listData);
                intent.putExtra("goodPrice", goodPrice);
                intent.putExtra("goodKuCun", goodKuCun);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The response body is parsed twice: once as a JSONObject to read "result" and "message", and
     * once with Gson into SpecBean. A missing "result" or "message" key throws JSONException,
     * which is only printed, so the list stays unchanged.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    String status = jsonObject.getString("result");
                    String msg = jsonObject.getString("message");
                    if ("success".equals(status)) {
                        Gson gson = new Gson();
                        SpecBean specBean = gson.fromJson(result.body(), SpecBean.class);
                        // Clearing and refilling keeps the same list object that confirm reads. A
                        // new adapter is still created on every successful response.
                        listData.clear();
                        listData.addAll(specBean.getData());
                        SpecAdapter specAdapter = new SpecAdapter(R.layout.item_main_spec, listData, new SpecAdapter.PriorityListener() {
                            @Override
                            public void refreshPriorityUI() {
                            }
                        });
                        recyclerView.setAdapter(specAdapter);
                    } else {
                        ToastManager.show(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
