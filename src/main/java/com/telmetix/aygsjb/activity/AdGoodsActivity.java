/*
 * Adds a product to an activity or edits an existing product entry, depending on the "type" intent
 * extra: 1 edits and 2 adds. In edit mode the product and its figures come from intent extras and
 * no list is fetched. In add mode the product list is requested, filtered and shown in a spinner
 * whose selection sets goodId. Submit checks the product and discount, then sends either the edit
 * request, which also carries the entry id, or the add request. All three replies come through one
 * callBack keyed by request code, and a "success" reply closes the screen.
 */
package com.telmetix.aygsjb.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.GoodsListBean;
import com.telmetix.aygsjb.utils.DecimalDigitsInputFilter;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdGoodsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.good_checked)
    TextView goodChecked;
    @BindView(R.id.good_discount)
    EditText goodDiscount;
    @BindView(R.id.good_num)
    EditText goodNum;
    @BindView(R.id.max_num)
    EditText maxNum;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.spDwon)
    Spinner spDwon;//下拉列表控件
    @BindView(R.id.rl_good_name)
    RelativeLayout rlGoodName;
    private String tokenId;
    /**
     * type 1 means edit and 2 means add. Any other value leaves the title unset and makes submit
     * send nothing.
     */
    private int type, activityId;
    private ArrayAdapter<String> adapter;
    private GoodsListBean goodsListBean;
    private ArrayList<String> goodNameList = new ArrayList<>();
    /**
     * Runs parallel to goodNameList: a spinner position indexes both lists.
     */
    private ArrayList<Integer> goodIdList = new ArrayList<>();
    /**
     * Stays 0 until a product is known, either from the edit extras or from a spinner selection. A
     * value of 0 blocks submit.
     */
    private int goodId;
    private int id;//仅适用于编辑商品活动

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ad_goods);
    }

    @Override
    protected void initData() {
        showIvBack(true);

        tokenId = StorageUtil.getTokenId(this);

        type = getIntent().getIntExtra("type", 0);
        activityId = getIntent().getIntExtra("activityId", 0);

        // In edit mode the spinner gets no adapter. The goodId from the intent is the only product
        // source, and goodChecked shows its name.
        if (type == 1) {
            setTitle(getString(R.string.edit_goods));

            //编辑时，把商品信息带入
            double discount = getIntent().getDoubleExtra("discount", 0.0);
            int skill_num = getIntent().getIntExtra("skill_num", 0);
            int buy_limit = getIntent().getIntExtra("buy_limit", 0);
            String goodName = getIntent().getStringExtra("goodName");
            goodId = getIntent().getIntExtra("goodId", 0);
            id = getIntent().getIntExtra("id", 0);
            goodNum.setText(skill_num+"");
            maxNum.setText(buy_limit+"");
            goodChecked.setText(goodName);
            goodDiscount.setText(discount+"");
        } else if (type == 2) {
            setTitle(getString(R.string.add_goods));
            //请求接口获取商品名字
            WearSellerApi.selectGoodsList(1, this, tokenId, 1, 1000, callBack);
        }

        goodDiscount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        submit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                String mDiscount = goodDiscount.getText().toString();
                goodNum.getText().toString();
                maxNum.getText().toString();

                if(goodId == 0){
                    ToastManager.show("请选择商品");
                }else if("".equals(mDiscount)){
                    ToastManager.show("请填写折扣");
                }else if(".".equals(mDiscount) || Double.parseDouble(mDiscount) > 0.5||Double.parseDouble(mDiscount) <= 0){
                    ToastManager.show("折扣输入有误");
                }else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("goodsId", goodId);
                    // The discount is sent as the typed string, not as the parsed number.
                    params.put("discount", mDiscount);
                    params.put("activityId", activityId);
                    if (type == 1) {
                        // Only the edit request sends the entry id. The add request relies on
                        // goodsId and activityId alone.
                        params.put("id", id);
                        JSONObject jsonObject = new JSONObject(params);
                        WearSellerApi.editActivityGoods(3, AdGoodsActivity.this,
                                tokenId, jsonObject, callBack);
                    } else if (type == 2) {
                        JSONObject jsonObject = new JSONObject(params);
                        WearSellerApi.addActivityGood(2, AdGoodsActivity.this,
                                tokenId, jsonObject, callBack);
                    }
                }
            }

        });
    }


    /**
     * 数据请求回调
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onFinish(int what) {

        }

        @Override
        public void onSuccess(int what, Response<String> result) {
            // Request codes: 1 is the product list, 2 is add, 3 is edit.
            switch (what) {
                case 1://获取商品名列表
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            goodsListBean = new Gson().fromJson(result.body(),
                                    GoodsListBean.class);
                            // Position 0 is a placeholder with id 0, so picking it leaves submit
                            // blocked.
                            goodIdList.add(0);
                            goodNameList.add("请选择商品");
                            for (int i = 0; i < goodsListBean.data.list.size(); i++) {
                                //"isFine":"0"不精品
                                if("0".equals(goodsListBean.data.list.get(i).isFine)){
                                    goodNameList.add(goodsListBean.data.list.get(i).name);
                                    goodIdList.add(goodsListBean.data.list.get(i).id);
                                }
                            }
                            setSpinner();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://添加活动中商品
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            finish();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3://编辑活动商品
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            finish();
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
    };

    /**
     * 创建ArrayAdapter
     */
    private void setSpinner() {
        //第二个参数表示Spinner的样式
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_stytle, goodNameList);

        //设置下拉选项的样式
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_stytle);
        // The adapter's order must match goodIdList, because onItemSelected reads ids by position.
        spDwon.setAdapter(adapter);
        spDwon.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        adapter.getItem(position);
        // position maps to the id at the same index in goodIdList.
        goodId = goodIdList.get(position);
        // Hides the product-name text used for editing once the spinner drives the choice.
        goodChecked.setVisibility(View.GONE);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
