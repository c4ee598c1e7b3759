/*
 * Edits an existing goods item's platform category, distribution amount, seller category, brand
 * and discount, then saves them to the server. At setup it reads the token and goods id, and it
 * fetches the goods details when the id is non-zero. On each resume it refetches the seller
 * category and brand lists. Every server reply comes back through one callback keyed by request
 * code (1 details, 2 categories, 3 brands, 6 save), which fills the form and the selection fields.
 * The platform category comes from a picker activity via onActivityResult, and the seller category
 * and brand come from bottom dialogs built from the loaded lists. The right title button checks
 * the selections and posts the update.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.telmetix.aygsjb.moldeBean.BrandListBean;
import com.telmetix.aygsjb.moldeBean.CategoryListBean;
import com.telmetix.aygsjb.moldeBean.GoodsInfoM;
import com.telmetix.aygsjb.utils.CommenUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGoodsStepThree2 extends BaseActivity {
    @BindView(R.id.platform_sort)
    TextView platformSort;
    @BindView(R.id.distribute_money_et)
    EditText distributeMoneyEt;
    @BindView(R.id.seller_sort)
    TextView sellerSort;
    @BindView(R.id.seller_brand)
    TextView sellerBrand;
    @BindView(R.id.discount_num_et)
    EditText discountNumEt;
    private GoodsInfoM goodsInfoM;

    /**
     * Both lists stay null until their request succeeds, and until then tapping the seller
     * category or brand row does nothing.
     */
    private CategoryListBean categoryListBean;
    private BrandListBean brandListBean;
    private String tokenId = "";
    /**
     * 0 means no id extra was passed; then no details are fetched, and a save sends id 0.
     */
    private int goodsId = 0;
    /**
     * Empty until the loaded details or the picker supply an id; onClickRight refuses to save
     * while it is empty.
     */
    private String platformSortId = "";
    /**
     * -1 marks no selection. Real ids come from the loaded details or the dialogs, and
     * onClickRight blocks saving while either id is still -1.
     */
    int sellerSortId = -1;
    int sellerBrandId = -1;

    /**
     * Dispatches on the request code passed to each WearSellerApi call. Every branch reads result
     * and message first, so a reply missing either key throws JSONException, which is logged, and
     * nothing on screen changes.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onFail(int what, Response<String> response) {
        }

        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
                case 1:// 商品详情
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            // The body is parsed twice: JSONObject for the status check and Gson
                            // for the typed model.
                            goodsInfoM = new Gson().fromJson(response.body(), GoodsInfoM.class);
                            showGoodsInfo();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:// 商家分类
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            // Only stored here; showSellerSortDialog reads it later when the
                            // seller category row is tapped.
                            categoryListBean = new Gson().fromJson(response.body(), CategoryListBean.class);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:// 品牌列表
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            brandListBean = new Gson().fromJson(response.body(), BrandListBean.class);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 6:// 保存

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The message is shown for both outcomes, but the screen closes only on
                        // success.
                        ToastManager.show(message);
                        if ("success".equals(result)) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_goods_step_three2);
    }

    @Override
    protected void initData() {
        setTitle("商品编辑");
        showTvRight(true);
        setRightTv("保存");
        // Read before any request below, since each call passes it.
        tokenId = StorageUtil.getTokenId(mContext);
        goodsId = getIntent().getIntExtra("id", 0);

        discountNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, which also covers the second call triggered by
                // setText("") below.
                if (!"".equals(s.toString().trim())) {
                    int discountNum = Integer.parseInt(s.toString().trim());
                    // Only whole values 1 to 9 are kept. For example, typing 12 parses to 12,
                    // shows the toast and clears the field.
                    if (discountNum < 1 || discountNum > 9) {
                        ToastManager.show("请输入正确的折扣值");
                        discountNumEt.setText("");
                    }
                }
            }
        });

        if (goodsId != 0) {
            // Details are loaded only when an id was passed; the reply is handled in case 1 of the
            // callback.
            WearSellerApi.getGoodsInfo(1, tokenId, goodsId, callBack);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once lets a category or brand added in ClassifyActivity or
        // BrandManageActivity show up when the user returns to this screen.
        WearSellerApi.categoryList(2, tokenId, 1, 50, callBack);
        WearSellerApi.brandList(3, this, tokenId, callBack);
    }

    /**
     * Copies the loaded goods into the form. Each category or brand id is taken only when its name
     * is non-null, so an item without one keeps the "" or -1 default and must be chosen before
     * saving. The distribution amount is always written, formatted by CommenUtils.getTwoDecimal.
     */
    private void showGoodsInfo() {
        if (goodsInfoM.getData().getGoods().getPlatformCategoryName() != null) {
            platformSortId = goodsInfoM.getData().getGoods().getPlatformCategoryId();
            platformSort.setText(goodsInfoM.getData().getGoods().getPlatformCategoryName());
        }

        distributeMoneyEt.setText(CommenUtils.getTwoDecimal(goodsInfoM.getData().getGoods().getDistribution()));
        if (goodsInfoM.getData().getGoods().getShopCategoryName() != null) {
            sellerSortId = goodsInfoM.getData().getGoods().getCategoryId();
            sellerSort.setText(goodsInfoM.getData().getGoods().getShopCategoryName());
        }
        if (goodsInfoM.getData().getGoods().getBrandName() != null) {
            sellerBrandId = goodsInfoM.getData().getGoods().getBrandId();
            sellerBrand.setText(goodsInfoM.getData().getGoods().getBrandName());
        }
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        if (TextUtils.isEmpty(platformSortId)) {
            ToastManager.show("请选择平台分类");
            return;
        }

        if ("".equals(distributeMoneyEt.getText().toString())) {
            ToastManager.show("请填写分销金");
            return;
        }

        if (sellerSortId == -1) {
            ToastManager.show("请选择商家分类");
            return;
        }

        if (sellerBrandId == -1) {
            ToastManager.show("请选择品牌");
            return;
        }

        // The map becomes the JSONObject body of the update; brandIds carries the single selected
        // brand id, and the reply is handled in case 6.
        Map<String, Object> params = new HashMap<>();
        params.put("id", goodsId);
        params.put("platformCategoryId", platformSortId);
        params.put("distribution", distributeMoneyEt.getText().toString().trim());
        params.put("categoryId", sellerSortId);
        params.put("brandIds", sellerBrandId);
        params.put("discount", discountNumEt.getText().toString().trim());
        params.put("types", "0");

        JSONObject jsonObject = new JSONObject(params);
        WearSellerApi.updateGoods(6, tokenId, jsonObject, callBack);

    }

    @OnClick({R.id.platform_sort, R.id.seller_sort, R.id.seller_brand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.platform_sort:// 平台分类
                Intent intent = new Intent(mContext, PlatformSortSelectActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.seller_sort:// 商家分类
                // This redirects only when the list has loaded and is empty. Otherwise, once the
                // list has loaded, the picker dialog opens.
                if (categoryListBean != null && categoryListBean.data.list.size() == 0) {
                    ToastManager.show("暂没有商家分类，请先添加分类");
                    Intent intent1 = new Intent(mContext, ClassifyActivity.class);
                    startActivity(intent1);
                } else if (categoryListBean != null) {
                    showSellerSortDialog();
                }
                break;
            case R.id.seller_brand:// 商家品牌
                // Applies the same rule as the seller category row, but to the brand list.
                if (brandListBean != null && brandListBean.data.size() == 0) {
                    ToastManager.show("暂没有品牌，请先添加品牌");
                    Intent intent2 = new Intent(mContext, BrandManageActivity.class);
                    startActivity(intent2);
                } else if (brandListBean != null) {
                    showBrandDialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any intent returned for request 1 replaces both the platform category id and its label;
        // a null intent leaves them as they were.
        if (requestCode == 1 && data != null) {
            platformSortId = data.getStringExtra("id");
            platformSort.setText(data.getStringExtra("name"));
        }
    }

    //商家分类
    private void showSellerSortDialog() {
        // The dialog is shown before its window is adjusted. It then spans the full display width,
        // sits at the bottom and takes text_select_dialog as content, which the findViewById calls
        // below depend on.
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度 width
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(R.layout.text_select_dialog);

        TextView addName = dialog.findViewById(R.id.add_name);
        addName.setText("添加分类");
        // Closes the dialog and opens ClassifyActivity; the new category appears once onResume
        // reloads the list.
        addName.setOnClickListener((view) -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, ClassifyActivity.class);
            startActivity(intent);
        });

        ListView itemLv = dialog.findViewById(R.id.item_lv);
        // Rows come straight from categoryListBean.data.list. Tapping one stores its name and id
        // and closes the dialog.
        itemLv.setAdapter(new CommentAdapter<CategoryListBean.Data.CategoryList>(mContext, categoryListBean.data.list, R.layout.text_item) {
            @Override
            protected void setItem(View convertView, CategoryListBean.Data.CategoryList item, int position) {
                TextView textTv = convertView.findViewById(R.id.text_tv);
                textTv.setText(item.name);
                textTv.setOnClickListener(view -> {
                    sellerSort.setText(item.name);
                    sellerSortId = item.id;
                    dialog.dismiss();
                });
            }
        });
    }

    //商家品牌
    private void showBrandDialog() {
        // Built the same way as the seller category dialog, but with brand rows and an add entry
        // leading to BrandManageActivity.
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度 width
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(R.layout.text_select_dialog);

        TextView addName = dialog.findViewById(R.id.add_name);
        addName.setText("添加品牌");
        addName.setOnClickListener((view) -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, BrandManageActivity.class);
            startActivity(intent);
        });

        ListView itemLv = dialog.findViewById(R.id.item_lv);
        itemLv.setAdapter(new CommentAdapter<BrandListBean.BrandList>(mContext, brandListBean.data, R.layout.text_item) {
            @Override
            protected void setItem(View convertView, BrandListBean.BrandList item, int position) {
                TextView textTv = convertView.findViewById(R.id.text_tv);
                textTv.setText(item.name);
                // A new pick overwrites the previous brand id, so only one brand is ever kept.
                textTv.setOnClickListener(view -> {
                    sellerBrand.setText(item.name);
                    sellerBrandId = item.id;
                    dialog.dismiss();
                });
            }
        });
    }
}
