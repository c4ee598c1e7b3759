/*
 * Edits the category, distribution amount and brand of one goods item and saves them through
 * WearSellerApi. On start it loads the item's current values, and on every resume it reloads the
 * shop's category list (first 50 entries) and brand list, so new entries made in the management
 * screens show up on return. All replies arrive at one shared callback, which routes them by the
 * integer tag given with each request: 1 goods info, 2 categories, 3 brands, 6 save. The pickers
 * and the loaded item fill the selection fields that the save button checks and posts; a
 * successful save closes the screen.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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

/**
 * Each tapped field opens a picker: a separate activity for the platform category, and bottom
 * dialogs for the shop category and brand.
 */
public class CreateGoodsStepThree extends BaseActivity {
    @BindView(R.id.platform_sort)
    TextView platformSort;
    @BindView(R.id.distribute_money_et)
    EditText distributeMoneyEt;
    @BindView(R.id.seller_sort)
    TextView sellerSort;
    @BindView(R.id.seller_brand)
    TextView sellerBrand;
    /**
     * Read from storage in initData and sent with every request, so it must be set before the
     * first call in onResume.
     */
    private String tokenId = "";
    /**
     * Zero means no "id" extra came with the intent; then no goods info is fetched, and a save
     * still posts id 0.
     */
    private int goodsId = 0;
    private GoodsInfoM goodsInfoM;
    private CategoryListBean categoryListBean;
    private BrandListBean brandListBean;
    /**
     * An empty string means no platform category is chosen, which blocks saving.
     */
    private String platformSortId = "";
    /**
     * -1 means unset for this and sellerBrandId; any other value passes the save checks.
     */
    int sellerSortId = -1;
    int sellerBrandId = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_goods_step_three);
    }

    @Override
    protected void initData() {
        setTitle("商品编辑");
        showTvRight(true);
        setRightTv("保存");
        tokenId = StorageUtil.getTokenId(mContext);
        goodsId = getIntent().getIntExtra("id", 0);
        if (goodsId != 0) {
            // Tag 1 routes the reply to the goods-info branch of callBack.
            WearSellerApi.getGoodsInfo(1, tokenId, goodsId, callBack);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including return from ClassifyActivity or BrandManageActivity, so
        // lists added there are picked up before the dialogs use them.
        WearSellerApi.categoryList(2, tokenId, 1, 50, callBack);
        WearSellerApi.brandList(3, this, tokenId, callBack);
    }

    /**
     * Shared by all four requests. Each branch parses the body twice: once as a JSONObject for the
     * "result" and "message" strings, then with Gson into a bean only on success. A body missing
     * either key throws JSONException, which is printed and ignored, so the screen keeps its prior
     * state.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            // Only the goods-info reply fills the form; the list replies just keep
                            // their beans for the dialogs.
                            goodsInfoM = new Gson().fromJson(result.body(), GoodsInfoM.class);
                            showGoodsInfo();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            // Overwrites any earlier list, so the seller-sort dialog always shows
                            // the most recent load.
                            categoryListBean = new Gson().fromJson(result.body(), CategoryListBean.class);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            brandListBean = new Gson().fromJson(result.body(), BrandListBean.class);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The message is shown whether or not the save worked; only "success"
                        // closes the activity.
                        ToastManager.show(message);
                        if ("success".equals(result1)) {
                            finish();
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

    /**
     * A field and its id are copied only when the matching name is non-null, so a missing name
     * leaves the id at its default and saving is blocked until the user picks one. The
     * distribution amount is always written.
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

    /**
     * The checks run in screen order and stop at the first gap, each with its own toast; only when
     * all four pass is the update posted with tag 6.
     */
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
        Map<String, Object> map = new HashMap<>();
        map.put("id", goodsId);
        map.put("platformCategoryId", platformSortId);
        // The amount is sent trimmed and as a string, not a number.
        map.put("distribution", distributeMoneyEt.getText().toString().trim());
        map.put("categoryId", sellerSortId);
        // The single brand id is sent under the plural key "brandIds".
        map.put("brandIds", sellerBrandId);
        JSONObject postdata = new JSONObject(map);
        WearSellerApi.updateGoods(6, tokenId, postdata, callBack);
    }

    @OnClick({R.id.platform_sort, R.id.seller_brand, R.id.seller_sort})
    public void onViewClicked(View view) {
        // For the seller fields, a null bean means the list has not loaded yet and the tap does
        // nothing. An empty list shows a toast and opens the screen where entries are added; the
        // onResume reload then fills the list on return.
        switch (view.getId()) {
            case R.id.platform_sort:
                Intent intent = new Intent(mContext, PlatformSortSelectActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.seller_brand:
                if (brandListBean != null && brandListBean.data.size() == 0) {
                    ToastManager.show("暂没有品牌，请先添加品牌");
                    Intent intent2 = new Intent(mContext, BrandManageActivity.class);
                    startActivity(intent2);
                } else if (brandListBean != null) {
                    showBrandDialog();
                }
                break;
            case R.id.seller_sort:
                if (categoryListBean != null && categoryListBean.data.list.size() == 0) {
                    ToastManager.show("暂没有商家分类，请先添加分类");
                    Intent intent1 = new Intent(mContext, ClassifyActivity.class);
                    startActivity(intent1);
                } else if (categoryListBean != null) {
                    showSellerSortDialog();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the platform-category picker. The result code is not checked, so any
        // returned intent replaces the id and label.
        if (requestCode == 1) {
            // A picker closed with no result data leaves the previous choice as it was.
            if (data != null) {
                platformSortId = data.getStringExtra("id");
                platformSort.setText(data.getStringExtra("name"));
            }
        }
    }

    /**
     * Builds a full-width bottom sheet that lists the loaded shop categories. Tapping a row sets
     * both the label and sellerSortId, then closes the sheet. The header text opens
     * ClassifyActivity instead.
     */
    private void showSellerSortDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        // The dialog is shown before its window is styled and its layout set. The views below are
        // found in text_select_dialog, so they must be looked up after setContentView.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.popupwindow_anim_style);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Makes the sheet as wide as the default display.
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setContentView(R.layout.text_select_dialog);
        TextView dialogName = dialog.findViewById(R.id.add_name);
        dialogName.setText("添加分类");
        dialogName.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, ClassifyActivity.class);
            startActivity(intent);
        });
        ListView itemLv = dialog.findViewById(R.id.item_lv);
        // The adapter is handed the list from the last category load, so categoryListBean must be
        // non-null here, as onViewClicked ensures.
        itemLv.setAdapter(new CommentAdapter<CategoryListBean.Data.CategoryList>(mContext, categoryListBean.data.list, R.layout.text_item) {
            @Override
            protected void setItem(View view, CategoryListBean.Data.CategoryList bean, int position) {
                TextView text_tv = view.findViewById(R.id.text_tv);
                text_tv.setText(bean.name);
                // The click listener is on the row's text view, not on the ListView. It captures
                // this row's bean, so the chosen id always matches the shown name.
                text_tv.setOnClickListener(view1 -> {
                    sellerSort.setText(bean.name);
                    sellerSortId = bean.id;
                    dialog.dismiss();
                });

            }
        });
    }


    /**
     * Same bottom-sheet flow as showSellerSortDialog, but over brandListBean.data. It writes
     * sellerBrandId and the brand label, and its header opens BrandManageActivity.
     */
    private void showBrandDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.popupwindow_anim_style);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setContentView(R.layout.text_select_dialog);
        TextView dialogName = dialog.findViewById(R.id.add_name);
        dialogName.setText("添加品牌");
        dialogName.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, BrandManageActivity.class);
            startActivity(intent);
        });
        ListView itemLv = dialog.findViewById(R.id.item_lv);
        itemLv.setAdapter(new CommentAdapter<BrandListBean.BrandList>(mContext, brandListBean.data, R.layout.text_item) {
            @Override
            protected void setItem(View view, BrandListBean.BrandList bean, int position) {
                TextView text_tv = view.findViewById(R.id.text_tv);
                text_tv.setText(bean.name);
                // Picking a brand replaces any earlier choice; there is no way to pick more than
                // one.
                text_tv.setOnClickListener(view1 -> {
                    sellerBrand.setText(bean.name);
                    sellerBrandId = bean.id;
                    dialog.dismiss();
                });

            }
        });
    }
}
