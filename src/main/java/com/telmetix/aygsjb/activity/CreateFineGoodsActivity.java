/*
 * An Android screen for viewing and editing one "fine" goods listing. It loads the listing's
 * details and fills the form, the spec-combination rows and two picture grids. Edits happen on
 * separate step screens, each started with the current goods id; when the user returns, onStart
 * fetches the record again. The create button validates the form and sends a listing request whose
 * reply closes the screen on success. The form state lives in activity fields that are shared by
 * the adapters, the dialogs and the submit builders: picture lists, spec rows, chosen attribute
 * names, and selected ids. Adapters must exist before a goods-info reply arrives, because
 * showGoodsInfo only notifies them.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telmetix.aygsjb.imagePicker.ImagePicker;
import com.telmetix.aygsjb.imagePicker.bean.ImageItem;
import com.telmetix.aygsjb.moldeBean.BrandListBean;
import com.telmetix.aygsjb.moldeBean.CategoryListBean;
import com.telmetix.aygsjb.moldeBean.GoodsInfoM;
import com.telmetix.aygsjb.moldeBean.GoodsSubmitBean;
import com.telmetix.aygsjb.moldeBean.SpecItem;
import com.telmetix.aygsjb.moldeBean.SpecNameM;
import com.telmetix.aygsjb.moldeBean.SpecValueM;
import com.telmetix.aygsjb.utils.CommenUtils;
import com.telmetix.aygsjb.utils.FilesUtil;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.MyGridView;
import com.telmetix.aygsjb.widget.MyListView;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network request goes through the single callBack field, and the integer passed with each
 * request identifies which reply arrived. The form keeps its selections in plain fields rather
 * than in the views, and validation and submission read those fields.
 */
public class CreateFineGoodsActivity extends BaseActivity {

    @BindView(R.id.step_one_edit)
    TextView stepOneEdit;
    @BindView(R.id.goods_name_et)
    TextView goodsNameEt;
    @BindView(R.id.master_pic_gv)
    MyGridView masterPicGv;
    @BindView(R.id.minor_pic_gv)
    MyGridView minorPicGv;
    @BindView(R.id.step_two_edit)
    TextView stepTwoEdit;
    @BindView(R.id.description_et)
    TextView descriptionEt;
    @BindView(R.id.platform_sort)
    TextView platformSort;
    @BindView(R.id.distribute_money_et)
    TextView distributeMoneyEt;
    @BindView(R.id.seller_sort)
    TextView sellerSort;
    @BindView(R.id.seller_brand)
    TextView sellerBrand;
    @BindView(R.id.discount_num)
    TextView discountNum;
    @BindView(R.id.step_three_edit)
    TextView stepThreeEdit;
    @BindView(R.id.create_btn)
    TextView createBtn;
    /**
     * Singleton image picker fetched in initData; picker screens return results through
     * onActivityResult under codes 99 and 100.
     */
    private ImagePicker imagePicker;
    /**
     * Backs the main-picture grid through masterPicAdapter, which holds this same list instance,
     * so clearing and refilling it followed by a notify updates the grid. An item with a null or
     * empty path is a placeholder drawn with the default background.
     */
    private ArrayList<ImageItem> masterPicList = new ArrayList<>();
    private ArrayList<ImageItem> minorPicList = new ArrayList<>();
    private CommentAdapter<ImageItem> masterPicAdapter;
    private CommentAdapter<ImageItem> minorPicAdapter;
    /**
     * Files produced from the local picture paths on the new-goods branch of GoodsCreateSubmit;
     * they are cleared and rebuilt on each call.
     */
    private ArrayList<File> masterPicFiles = new ArrayList<>();
    private ArrayList<File> minorPicFiles = new ArrayList<>();
    private List<String> masterPicPaths = new ArrayList<>();
    private List<String> minorPicPaths = new ArrayList<>();
    /**
     * Comma-joined server picture URLs, rebuilt from goodsInfoM on each submit of an existing
     * item.
     */
    private String submitMasterPaths = "";
    private String submitMinorPaths = "";
    /**
     * An empty string means no platform category is chosen yet, which checkData rejects through
     * TextUtils.isEmpty.
     */
    private String platformSortId = "";
    /**
     * -1 means no seller category is chosen yet; sellerBrandId uses the same sentinel, and
     * checkData rejects both.
     */
    int sellerSortId = -1;
    int sellerBrandId = -1;
    private GoodsSubmitBean goodsSubmitBean;
    private String tokenId = "";
    private CategoryListBean categoryListBean;
    private BrandListBean brandListBean;
    @BindView(R.id.add_spec)
    LinearLayout addSpec;
    /**
     * One entry per spec-combination row, holding price, stock and a child list of attribute
     * name/value pairs. initData seeds one empty row, so the list starts with a single item.
     */
    List<SpecItem> specItems = new ArrayList<>();
    SpecAdapter specAdapter;
    List<SpecNameM.DataBean> specNameList = new ArrayList<>();
    private SpecNameM specNameM;
    @BindView(R.id.spec_select)
    TextView specSelect;
    private List<SpecValueM.DataBean> specValueList = new ArrayList<>();
    private SpecValueM specValueM;
    /**
     * Attribute names chosen for the goods, in the order they were built. Child index x in every
     * spec row corresponds to entry x here; showGoodsInfo and the spec-name dialog both rely on
     * that positional pairing.
     */
    List<SpecItem.SpecChild> SelectSpecNames = new ArrayList<>();
    /**
     * Comma-separated ids of the chosen attribute names, for example "3,7"; there is no trailing
     * comma after the spec-name dialog trims it. showGoodsInfo splits it, and GoodsCreateSubmit
     * sends it as attributeids.
     */
    StringBuilder specNameIds = new StringBuilder();
    @BindView(R.id.goods_spec_lv)
    MyListView goodsSpecLv;
    /**
     * 0 means a new item. A non-zero value comes from the "id" extra; it makes onStart fetch the
     * record and is passed on to every step screen.
     */
    private int goodsId = 0;
    /**
     * Parsed reply of the last successful goods-info request (code 1); null until one arrives.
     */
    private GoodsInfoM goodsInfoM;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_fine_goods);
    }

    @Override
    protected void initData() {
        // Token is read once here and sent with every request this screen makes.
        tokenId = StorageUtil.getTokenId(mContext);
        goodsId = getIntent().getIntExtra("id", 0);
        setTitle("精品商品");
        // Only an "update" extra of exactly "1" changes the button label; a missing extra leaves
        // the layout's text.
        if ("1".equals(getIntent().getStringExtra("update"))) {
            createBtn.setText("申请上架");
        }
        imagePicker = ImagePicker.getInstance();
        // Seeds a single blank row before the spec adapter is built, so the spec list shows one
        // row for a new item.
        SpecItem item = new SpecItem();
        specItems.add(item);
        setAddSpec();
        // Both grid adapters are created here, before any goods-info reply can arrive, because
        // showGoodsInfo only calls notifyDataSetChanged on them.
        showMasterPic();
        showMinorPic();
        /**
         * 获取分类列表
         */
        WearSellerApi.categoryList(2, tokenId, 1, 50, callBack);
        /**
         * 获取品牌列表
         */
        WearSellerApi.brandList(3, this, tokenId, callBack);
        /**
         * 获取属性列表
         */
        WearSellerApi.getAttributesName(4, tokenId, this, callBack);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fetch sits in onStart instead of initData so it repeats every time the screen
        // becomes visible again, for example after returning from a step screen, and the form then
        // shows the edited record.
        if (goodsId != 0) {
            WearSellerApi.getGoodsInfo(1, tokenId, goodsId, callBack);
        }
    }

    /**
     * Copies goodsInfoM into the form fields, the spec rows and both picture lists, then notifies
     * the adapters. It needs goodsInfoM to be non-null and all three adapters to be built.
     */
    private void showGoodsInfo() {
        goodsNameEt.setText(goodsInfoM.getData().getGoods().getName());
        descriptionEt.setText(goodsInfoM.getData().getGoods().getIntroduce());
        // Ids are copied only when the matching name is present, so a missing category or brand
        // keeps the "" or -1 sentinel that checkData rejects.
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
        // A discount of 0 leaves the discount view as it was.
        if (goodsInfoM.getData().getGoods().getDiscount() != 0) {
            discountNum.setText(goodsInfoM.getData().getGoods().getDiscount() + "");
        }
        // The server's attribute id string replaces specNameIds outright. The display swaps commas
        // for "+", so "Color,Size" shows as "Color+Size".
        if (goodsInfoM.getData().getGoods().getAttributeids() != null && goodsInfoM.getData().getGoods().getAttributeName() != null) {
            if (specNameIds.length() > 0) {
                specNameIds.delete(0, specNameIds.length());
            }
            specNameIds.append(goodsInfoM.getData().getGoods().getAttributeids());
            specSelect.setText(goodsInfoM.getData().getGoods().getAttributeName().replace(",", "+"));

            // Pairs ids and names by index. The names string must have at least as many entries as
            // the ids string, and every id must parse as an int. For example, ids "3,7" with names
            // "Color,Size" give the children (3, Color) and (7, Size).
            String[] nameIds = specNameIds.toString().split(",");
            String[] names = goodsInfoM.getData().getGoods().getAttributeName().split(",");
            SelectSpecNames.clear();
            for (int i = 0; i < nameIds.length; i++) {
                SpecItem.SpecChild valueBean = new SpecItem.SpecChild();
                valueBean.setSpecName(names[i]);
                valueBean.setId(Integer.parseInt(nameIds[i]));
                SelectSpecNames.add(valueBean);
            }
        }
        // Rows are rebuilt from the server's attribute relations. An empty relation list leaves
        // specItems empty. If the attribute fields above were null, SelectSpecNames keeps its
        // earlier contents and those are used below.
        specItems.clear();
        for (int i = 0; i < goodsInfoM.getData().getAttributeRelation().size(); i++) {
            SpecItem item = new SpecItem();
            item.getSpecChildList().clear();
            // Per-row value ids and value names, aligned by position with SelectSpecNames. For
            // example, value ids "12,40" and names "Red,L" under attributes (3, Color) and (7,
            // Size) give the children Color=Red (12) and Size=L (40).
            String[] values = goodsInfoM.getData().getAttributeRelation().get(i).getAttributeValueId().split(",");
            String[] valueNames = goodsInfoM.getData().getAttributeRelation().get(i).getLinkValueName().split(",");
            item.setId(goodsInfoM.getData().getAttributeRelation().get(i).getId());
            item.setSpecPrice(goodsInfoM.getData().getAttributeRelation().get(i).getPrice());
            item.setSpecKuCun(goodsInfoM.getData().getAttributeRelation().get(i).getNum());
            // The loop runs over SelectSpecNames, so each row's value strings need at least that
            // many comma-separated entries, and each value id must be numeric.
            for (int x = 0; x < SelectSpecNames.size(); x++) {
                SpecItem.SpecChild child = new SpecItem.SpecChild();
                child.setId(SelectSpecNames.get(x).getId());
                child.setSpecName(SelectSpecNames.get(x).getSpecName());
                child.setValueId(Integer.valueOf(values[x]));
                child.setSpecValue(valueNames[x]);
                item.getSpecChildList().add(child);
            }
            specItems.add(item);
        }
        specAdapter.notifyDataSetChanged();
        // Picture lists are rebuilt from the server URLs. A list that comes back empty gets one
        // placeholder, so its grid still shows an item and checkData sees an empty first path.
        masterPicList.clear();
        minorPicList.clear();
        for (int i = 0; i < goodsInfoM.getData().getPicMap().getMasterPics().size(); i++) {
            ImageItem item = new ImageItem();
            item.path = goodsInfoM.getData().getPicMap().getMasterPics().get(i);
            masterPicList.add(item);
        }
        for (int i = 0; i < goodsInfoM.getData().getPicMap().getAttachedPics().size(); i++) {
            ImageItem item = new ImageItem();
            item.path = goodsInfoM.getData().getPicMap().getAttachedPics().get(i);
            minorPicList.add(item);
        }
        if (masterPicList.size() == 0) {
            masterPicList.add(new ImageItem());
        }
        if (minorPicList.size() == 0) {
            minorPicList.add(new ImageItem());
        }
        masterPicAdapter.notifyDataSetChanged();
        minorPicAdapter.notifyDataSetChanged();
    }

    /**
     * Bound through ButterKnife to five views. Each step button opens its own screen with goodsId,
     * which is 0 for a new item; the create button submits.
     */
    @OnClick({R.id.step_one_edit, R.id.add_spec, R.id.step_two_edit, R.id.step_three_edit, R.id.create_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.step_one_edit:
                /**
                 * 第一步，商品基本信息
                 */
                Intent oneIntent = new Intent(mContext, CreateFineGoodsStepOne.class);
                oneIntent.putExtra("id", goodsId);
                startActivity(oneIntent);
                break;
            case R.id.step_two_edit:
                Intent twoIntent = new Intent(mContext, CreateGoodsStepTwo.class);
                twoIntent.putExtra("id", goodsId);
                startActivity(twoIntent);
                break;
            case R.id.step_three_edit:
                Intent threeIntent = new Intent(mContext, CreateGoodsStepThree2.class);
                threeIntent.putExtra("id", goodsId);
                startActivity(threeIntent);
                break;
            case R.id.add_spec:
                Intent fourIntent = new Intent(mContext, CreateGoodsStepFour2.class);
                fourIntent.putExtra("id", goodsId);
                startActivity(fourIntent);
                break;
            case R.id.create_btn:
                /**
                 * 申请上架
                 */
                if (checkData()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", goodsId);
                    params.put("isUp", "1");
                    params.put("isFine", "1");
                    params.put("types", "0");
                    // The map's entries become the JSON body. Here id is an int and the three
                    // flags are strings.
                    JSONObject jsonObject = new JSONObject(params);
                    WearSellerApi.updateGoods(6, tokenId, jsonObject, callBack);
                }
                break;
        }
    }

    /**
     * Runs its checks in a fixed order (name, main picture, attached picture, platform category,
     * distribution, seller category, brand, attribute names, attribute values) through an else-if
     * chain, so only the first failure is shown. Only index 0 of each picture list is checked, so
     * one real picture at the front is enough.
     */
    private boolean checkData() {
        boolean flag = true;
        if ("".equals(goodsNameEt.getText().toString().trim())) {
            ToastManager.show("请输入商品名称");
            flag = false;
        } else if (masterPicList.size() == 0 || masterPicList.get(0).path == null || "".equals(masterPicList.get(0).path)) {
            ToastManager.show("至少上传一张主图");
            flag = false;
        } else if (minorPicList.size() == 0 || minorPicList.get(0).path == null || "".equals(minorPicList.get(0).path)) {
            ToastManager.show("至少上传一张附图");
            flag = false;
        } else if (TextUtils.isEmpty(platformSortId)) {
            ToastManager.show("请选择平台分类");
            flag = false;
        } else if ("".equals(distributeMoneyEt.getText().toString().trim())) {
            ToastManager.show("请输入分销金");
            flag = false;
        } else if (sellerSortId == -1) {
            ToastManager.show("请选择商家分类");
            flag = false;
        } else if (sellerBrandId == -1) {
            ToastManager.show("请选择品牌");
            flag = false;
        } else if (SelectSpecNames.size() == 0) {
            ToastManager.show("请选择规格属性");
            flag = false;
        } else {
            // Reached only when every earlier check passes. Any child whose valueId is -1 counts
            // as unset. The loops do not stop early, so two unset children show the toast twice
            // while still returning false.
            for (int i = 0; i < specItems.size(); i++) {
                for (int x = 0; x < specItems.get(i).getSpecChildList().size(); x++) {
                    if (specItems.get(i).getSpecChildList().get(x).getValueId() == -1) {
                        flag = false;
                        ToastManager.show("请选择规格属性的属性值");
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Builds a GoodsSubmitBean from the form. An existing item is sent as JSON under code 6,
     * reusing the server's picture URLs. A new item instead has its local pictures turned into
     * files and uploaded under codes 7 and 8.
     */
    private void GoodsCreateSubmit() {
        goodsSubmitBean = new GoodsSubmitBean();
        if (goodsId != 0) {
            goodsSubmitBean.setId(goodsId);
        }
        goodsSubmitBean.setAdminId(125);
        goodsSubmitBean.setName(goodsNameEt.getText().toString().trim());
        goodsSubmitBean.setIntroduce(descriptionEt.getText().toString().trim());
        goodsSubmitBean.setPlatformCategoryId(platformSortId);
        // checkData only tests that this field is non-empty, so text that is not a number makes
        // parseDouble throw NumberFormatException here.
        goodsSubmitBean.setDistribution(Double.parseDouble(distributeMoneyEt.getText().toString().trim()));
        goodsSubmitBean.setCategoryId(sellerSortId);
        goodsSubmitBean.setBrandId(sellerBrandId);
        goodsSubmitBean.setAttributeids(specNameIds.toString());
        // Each spec row becomes one AttrsListBean with id 0. Its sku is the row's value ids joined
        // by commas; for example, values 12 and 40 give "12,40".
        for (int i = 0; i < specItems.size(); i++) {
            GoodsSubmitBean.AttrsListBean bean = new GoodsSubmitBean.AttrsListBean();
            bean.setId(0);
            bean.setNum(specItems.get(i).getSpecKuCun());
            bean.setPrice(specItems.get(i).getSpecPrice());
            String valueIds = "";
            for (int x = 0; x < specItems.get(i).getSpecChildList().size(); x++) {
                valueIds = valueIds + specItems.get(i).getSpecChildList().get(x).getValueId() + ",";
            }
            // Removing the trailing comma needs at least one child in the row; with none, valueIds
            // is "" and substring(0, -1) throws.
            String valueIds1 = valueIds.substring(0, valueIds.length() - 1);
            bean.setSku(valueIds1);
            goodsSubmitBean.getAttrsList().add(bean);
        }
        // For an existing item the picture strings come from goodsInfoM, not from the grid lists.
        // That needs a loaded goods-info reply with at least one main and one attached URL,
        // otherwise the trailing-comma trim on an empty string throws.
        if (goodsId != 0) {
            goodsSubmitBean.setId(goodsId);
            submitMasterPaths = "";
            submitMinorPaths = "";
            for (int i = 0; i < goodsInfoM.getData().getPicMap().getMasterPics().size(); i++) {
                submitMasterPaths = submitMasterPaths + goodsInfoM.getData().getPicMap().getMasterPics().get(i) + ",";
            }
            for (int i = 0; i < goodsInfoM.getData().getPicMap().getAttachedPics().size(); i++) {
                submitMinorPaths = submitMinorPaths + goodsInfoM.getData().getPicMap().getAttachedPics().get(i) + ",";
            }
            submitMasterPaths = submitMasterPaths.substring(0, submitMasterPaths.length() - 1);
            submitMinorPaths = submitMinorPaths.substring(0, submitMinorPaths.length() - 1);
            goodsSubmitBean.setMasterImages(submitMasterPaths);
            goodsSubmitBean.setAttachedImages(submitMinorPaths);
            goodsSubmitBean.setImage(goodsInfoM.getData().getGoods().getImage());
            // Serialises the bean with Gson, then reparses it into org.json form for the API call.
            // If parsing fails, the stack trace is printed and jsonObject is null when passed on.
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            String objectStr = gson.toJson(goodsSubmitBean);
            try {
                jsonObject = new JSONObject(objectStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("objectStr", objectStr);
            WearSellerApi.createGoods(6, tokenId, jsonObject, callBack);
        } else {
            // The new-item branch walks the whole of each picture list and turns every path into a
            // File through FilesUtil.getSmallBitmap.
            masterPicFiles.clear();
            minorPicFiles.clear();
            for (int i = 0; i < masterPicList.size(); i++) {
                File fileDan = FilesUtil.getSmallBitmap(mContext, masterPicList.get(i).path);
                masterPicFiles.add(fileDan);
            }
            for (int i = 0; i < minorPicList.size(); i++) {
                File fileDan = FilesUtil.getSmallBitmap(mContext, minorPicList.get(i).path);
                minorPicFiles.add(fileDan);
            }
            // The two uploads are started back to back without waiting for each other. Their
            // replies arrive as codes 7 and 8, which callBack's switch does not handle.
            WearSellerApi.uploadImgs(7, this, masterPicFiles, callBack);
            WearSellerApi.uploadImgs(8, this, minorPicFiles, callBack);
        }
    }

    /**
     * Single handler shared by every request from this screen; `what` is the request code passed
     * when the request was made.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    // getString throws JSONException when "result" or "message" is missing; it is
                    // caught and printed, and the form is left unchanged.
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            goodsInfoM = new Gson().fromJson(result.body(), GoodsInfoM.class);
                            showGoodsInfo();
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
                        // The server message is shown for both outcomes; the screen closes only
                        // when result is "success".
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

        // Failure and finish callbacks are empty, so a failed request shows nothing here.
        @Override
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Handles three request codes: 99 for main pictures, 100 for attached pictures, and 1 for the
     * platform category. A null intent, for example when the user backs out, leaves state
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99: //主图
                if (data != null) {
                    // Appends the picked items to the existing main list. When the total is under
                    // 4, a trailing placeholder is added; two picks on an empty list give three
                    // entries, the last one blank.
                    masterPicList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                    if (masterPicList.size() < 4) {
                        masterPicList.add(new ImageItem());
                    }
                    showMasterPic();
                }
                break;
            case 100: //附图
                if (data != null) {
                    // The attached list is cleared first, so it holds only the new selection plus
                    // a placeholder when there are fewer than 4 items.
                    minorPicList.clear();
                    minorPicList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                    if (minorPicList.size() < 4) {
                        minorPicList.add(new ImageItem());
                    }
                    showMinorPic();
                }
                break;
            case 1://平台分类
                if (data != null) {
                    // The category screen returns an "id" and a "name" extra; the id feeds
                    // checkData and submit, and the name is only displayed.
                    platformSortId = data.getStringExtra("id");
                    platformSort.setText(data.getStringExtra("name"));
                }
                break;
        }
    }

    /**
     * The first call creates the adapter over masterPicList and attaches it to the grid; later
     * calls only notify it, because the adapter already holds that list.
     */
    private void showMasterPic() {
        if (masterPicAdapter != null) {
            masterPicAdapter.notifyDataSetChanged();
        } else {
            masterPicAdapter = new CommentAdapter<ImageItem>(mContext, masterPicList, R.layout.add_pic_item) {
                @Override
                protected void setItem(View convertView, ImageItem item, int position) {
                    ImageView item_img = convertView.findViewById(R.id.item_img);
                    ImageView item_delete = convertView.findViewById(R.id.item_delete);
                    // A real path is loaded cropped through the Glide helper; a placeholder shows
                    // the bg mipmap. The delete icon is hidden in both branches.
                    if (item.path != null && !"".equals(item.path)) {
                        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.path, item_img);
                        item_delete.setVisibility(View.GONE);
                    } else {
                        GlideLoadUtils.getInstance().loadLocalPic(mContext, R.mipmap.bg, item_img);
                        item_delete.setVisibility(View.GONE);
                    }
                }
            };
            masterPicGv.setAdapter(masterPicAdapter);
        }
    }

    /**
     * Same create-once-then-notify pattern as showMasterPic, over minorPicList and minorPicGv.
     */
    private void showMinorPic() {
        if (minorPicAdapter != null) {
            minorPicAdapter.notifyDataSetChanged();
        } else {
            minorPicAdapter = new CommentAdapter<ImageItem>(mContext, minorPicList, R.layout.add_pic_item) {
                @Override
                protected void setItem(View convertView, ImageItem item, int position) {
                    ImageView item_img = convertView.findViewById(R.id.item_img);
                    ImageView item_delete = convertView.findViewById(R.id.item_delete);
                    if (item.path != null && !"".equals(item.path)) {
                        item_delete.setVisibility(View.GONE);
                        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.path, item_img);
                    } else {
                        item_delete.setVisibility(View.GONE);
                        GlideLoadUtils.getInstance().loadLocalPic(mContext, R.mipmap.bg, item_img);
                    }
                }
            };
            minorPicGv.setAdapter(minorPicAdapter);
        }
    }

    /**
     * Builds the spec adapter on the first call and only notifies it afterwards; specItems is read
     * live through the inner class, so no list is passed in.
     */
    private void setAddSpec() {
        if (specAdapter != null) {
            specAdapter.notifyDataSetChanged();
        } else {
            specAdapter = new SpecAdapter();
            goodsSpecLv.setAdapter(specAdapter);
        }
    }

    /**
     * List adapter with one view per entry of specItems. Each row shows price, stock and its
     * name/value children, and has an edit link to the spec screen.
     */
    class SpecAdapter extends BaseAdapter {

        private SpecAdapter() {
        }

        @Override
        public int getCount() {
            return specItems.size();
        }

        @Override
        public Object getItem(int i) {
            return specItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            SpecHolder specHolder;
            // Holder pattern: views are looked up once per inflated row and cached in the tag, so
            // recycled rows skip findViewById.
            if (convertView == null) {
                specHolder = new SpecHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.spec_item, null);
                specHolder.delete_btn = convertView.findViewById(R.id.delete_btn);
                specHolder.goods_spec_ku_cun = convertView.findViewById(R.id.goods_spec_ku_cun);
                specHolder.goods_spec_price_et = convertView.findViewById(R.id.goods_spec_price_et);
                specHolder.spec_child_lv = convertView.findViewById(R.id.spec_child_lv);
                specHolder.spec_edit = convertView.findViewById(R.id.spec_edit);
                convertView.setTag(specHolder);
            } else {
                specHolder = (SpecHolder) convertView.getTag();
            }
            // The delete icon is set to GONE whatever the row count.
            if (specItems.size() == 1) {
                specHolder.delete_btn.setVisibility(View.GONE);
            } else {
                specHolder.delete_btn.setVisibility(View.GONE);
            }
            // Each bind replaces the listener, so the captured i matches the row the view shows
            // now. Deletion is refused while only one row remains.
            specHolder.delete_btn.setOnClickListener(view -> {
                if (specItems.size() == 1) {
                    ToastManager.show("至少添加一个属性商品");
                } else {
                    specItems.remove(i);
                    specAdapter.notifyDataSetChanged();
                }
            });
            // The row position is stored in each EditText's tag; MyTextWatch reads it back to find
            // the row to update, which keeps writes correct after views are recycled.
            specHolder.goods_spec_price_et.setTag(i);
            specHolder.goods_spec_ku_cun.setTag(i);
            // Numbers are shown through string concatenation, so a price of 12.5 displays as
            // "12.5" and a stock of 0 as "0".
            specHolder.goods_spec_price_et.setText(specItems.get(i).getSpecPrice() + "");
            specHolder.goods_spec_ku_cun.setText(specItems.get(i).getSpecKuCun() + "");
            // A new child adapter is created on every bind over this row's child list, showing one
            // attribute name with its chosen value per line.
            specHolder.spec_child_lv.setAdapter(new CommentAdapter<SpecItem.SpecChild>(mContext, specItems.get(i).getSpecChildList(), R.layout.spec_child_item) {
                @Override
                protected void setItem(View convertView, SpecItem.SpecChild item1, int position) {
                    TextView spec_child_key = convertView.findViewById(R.id.spec_child_key);
                    TextView spec_child_value = convertView.findViewById(R.id.spec_child_value);
                    spec_child_key.setText(item1.getSpecName());
                    spec_child_value.setText(item1.getSpecValue());
                }
            });
            specHolder.spec_edit.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, CreateGoodsStepFour2.class);
                // Passes the server's goods id once goodsInfoM is loaded, else goodsId, and this
                // row's position to the spec screen.
                intent.putExtra("id", goodsInfoM != null ? goodsInfoM.getData().getGoods().getId() : goodsId);
                intent.putExtra("position", i);
                startActivity(intent);
            });
            return convertView;
        }

        /**
         * View cache for one spec row, stored in the row view's tag.
         */
        class SpecHolder {
            ImageView delete_btn;
            EditText goods_spec_ku_cun;
            EditText goods_spec_price_et;
            MyListView spec_child_lv;
            TextView spec_edit;
        }
    }

    /**
     * Row index and child index that showSpecValueDialog writes the picked value into; both are 0
     * until assigned.
     */
    int focusPosition;
    int focusChildPosition;

    /**
     * Writes edited text back into specItems. The type "kucun" updates stock and "price" updates
     * price, and any other type is ignored. The target row is read from the EditText's tag at
     * change time, so the tag must already be set when text changes.
     */
    public class MyTextWatch implements TextWatcher {

        private SpecAdapter.SpecHolder viewHolder;
        private String type;

        public MyTextWatch(SpecAdapter.SpecHolder viewHolder, String type) {
            super();
            this.viewHolder = viewHolder;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (type) {
                case "kucun":
                    int ku_position = (int) viewHolder.goods_spec_ku_cun.getTag();
                    // Empty text stores 0. Other text must parse, so for stock "1.5" or a lone "-"
                    // makes parseInt throw, and for price a lone "-" makes parseDouble throw.
                    if ((editable.toString().trim()).equals("")) {
                        specItems.get(ku_position).setSpecKuCun(0);
                    } else {
                        specItems.get(ku_position).setSpecKuCun(Integer.parseInt(editable.toString().trim()));
                    }
                    break;
                case "price":
                    int price_position = (int) viewHolder.goods_spec_price_et.getTag();
                    if ((editable.toString().trim()).equals("")) {
                        specItems.get(price_position).setSpecPrice(0);
                    } else {
                        specItems.get(price_position).setSpecPrice(Double.parseDouble(editable.toString().trim()));

                    }
                    break;
            }
        }
    }

    /**
     * 商家分类
     */
    private void showSellerSortDialog() {
        // The dialog is shown before its window is styled and given content, and setContentView
        // after show() replaces the content the AlertDialog installs when it is shown. The width
        // is then set to the full display width, and the dialog slides in at the bottom.
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.getWindow().setContentView(R.layout.text_select_dialog);
        ListView itemLv = dialog.findViewById(R.id.item_lv);
        // Needs categoryListBean and its data.list to be non-null when the dialog opens. Tapping a
        // name sets both the label and sellerSortId, then closes the dialog.
        itemLv.setAdapter(new CommentAdapter<CategoryListBean.Data.CategoryList>(mContext, categoryListBean.data.list, R.layout.text_item) {
            @Override
            protected void setItem(View convertView, CategoryListBean.Data.CategoryList item, int position) {
                TextView text_tv = convertView.findViewById(R.id.text_tv);
                text_tv.setText(item.name);
                text_tv.setOnClickListener((View view) -> {
                    sellerSort.setText(item.name);
                    sellerSortId = item.id;
                    dialog.dismiss();
                });
            }
        });
    }

    /**
     * 品牌
     */
    private void showBrandDialog() {
        // Same bottom-sheet setup as showSellerSortDialog. It needs brandListBean.data to be
        // non-null, and a tap records the brand's name and id.
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.getWindow().setContentView(R.layout.text_select_dialog);
        ListView itemLv = dialog.findViewById(R.id.item_lv);
        itemLv.setAdapter(new CommentAdapter<BrandListBean.BrandList>(mContext, brandListBean.data, R.layout.text_item) {
            @Override
            protected void setItem(View convertView, BrandListBean.BrandList item, int position) {
                TextView text_tv = convertView.findViewById(R.id.text_tv);
                text_tv.setText(item.name);
                text_tv.setOnClickListener((View view) -> {
                    sellerBrand.setText(item.name);
                    sellerBrandId = item.id;
                    dialog.dismiss();
                });
            }
        });
    }

    /**
     * 规格属性
     */
    private void showSpecNameDialog() {
        // Multi-select dialog over specNameList, capped at three names. Confirming rebuilds
        // SelectSpecNames and specNameIds and resets every spec row's children to the chosen
        // names.
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.getWindow().setContentView(R.layout.spec_select_dialog);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView sure = dialog.findViewById(R.id.sure);
        ListView itemLv = dialog.findViewById(R.id.item_lv);
        itemLv.setAdapter(new CommentAdapter<SpecNameM.DataBean>(mContext, specNameList, R.layout.text_item_with_select) {
            @Override
            protected void setItem(View convertView, SpecNameM.DataBean item, int position) {
                ImageView select_tag = convertView.findViewById(R.id.select_tag);
                TextView textView = convertView.findViewById(R.id.text_tv);
                if (item.isSelect()) {
                    select_tag.setImageResource(R.mipmap.xuanzhong);
                } else {
                    select_tag.setImageResource(R.mipmap.weixuan);
                }
                textView.setText(item.getName());
                // Cancel and confirm listeners are reassigned on every row bind, each replacing
                // the last. They never read the row item, so the last assignment behaves the same
                // as any other.
                cancel.setOnClickListener(view -> {
                    dialog.dismiss();
                });
                sure.setOnClickListener(view -> {
                    // Rebuilds the selection in list order, not tap order, from the isSelect
                    // flags. The trailing "+" and "," are left on for now and trimmed after the
                    // empty check.
                    SelectSpecNames.clear();
                    if (!"".equals(specNameIds.toString())) {
                        specNameIds.delete(0, specNameIds.length());
                    }
                    StringBuilder specNames = new StringBuilder();
                    for (int i = 0; i < specNameList.size(); i++) {
                        if (specNameList.get(i).isSelect()) {
                            specNames.append(specNameList.get(i).getName());
                            specNames.append("+");
                            specNameIds.append(specNameList.get(i).getId()).append(",");
                            SpecItem.SpecChild valueBean = new SpecItem.SpecChild();
                            valueBean.setSpecName(specNameList.get(i).getName());
                            valueBean.setId(specNameList.get(i).getId());
                            SelectSpecNames.add(valueBean);
                        }
                    }
                    // With nothing selected, the dialog stays open, but SelectSpecNames has
                    // already been cleared and specNameIds emptied.
                    if ("".equals(specNameIds.toString())) {
                        ToastManager.show("至少选择一个属性");
                    } else {
                        // Every row gets fresh children carrying only id and name, so all
                        // previously chosen values are dropped and checkData requires values to be
                        // picked again.
                        for (int i = 0; i < specItems.size(); i++) {
                            specItems.get(i).getSpecChildList().clear();
                            for (int x = 0; x < SelectSpecNames.size(); x++) {
                                SpecItem.SpecChild child = new SpecItem.SpecChild();
                                child.setId(SelectSpecNames.get(x).getId());
                                child.setSpecName(SelectSpecNames.get(x).getSpecName());
                                specItems.get(i).getSpecChildList().add(child);
                            }
                        }
                        // Strips the trailing separators; for example, Color (3) and Size (7) give
                        // the label "Color+Size" and specNameIds "3,7".
                        specNames.deleteCharAt(specNames.length() - 1);
                        specNameIds.deleteCharAt(specNameIds.length() - 1);
                        specSelect.setText(specNames.toString());
                        dialog.dismiss();
                        specAdapter.notifyDataSetChanged();
                    }
                });
                // Toggles the tapped name. Selecting first counts the names already selected, and
                // at three it refuses. The flags live on specNameList items, so they persist the
                // next time the dialog opens.
                textView.setOnClickListener((View view) -> {
                    if (item.isSelect()) {
                        item.setSelect(false);
                        select_tag.setImageResource(R.mipmap.weixuan);
                    } else {
                        int num = 0;
                        for (int i = 0; i < specNameList.size(); i++) {
                            if (specNameList.get(i).isSelect()) {
                                num++;
                            }
                        }
                        if (num == 3) {
                            ToastManager.show("最多添加三个属性");
                        } else {
                            item.setSelect(true);
                            select_tag.setImageResource(R.mipmap.xuanzhong);
                        }
                    }

                });
            }
        });
    }

    /**
     * 属性值
     */
    private void showSpecValueDialog() {
        // Single-pick dialog over specValueList. The picked value's id and text go to the child at
        // focusPosition/focusChildPosition, and both indices must be in range for specItems.
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.getWindow().setContentView(R.layout.text_select_dialog);
        ListView itemLv = dialog.findViewById(R.id.item_lv);
        itemLv.setAdapter(new CommentAdapter<SpecValueM.DataBean>(mContext, specValueList, R.layout.text_item) {
            @Override
            protected void setItem(View convertView, SpecValueM.DataBean item, int position) {
                TextView text_tv = convertView.findViewById(R.id.text_tv);
                text_tv.setText(item.getValue());
                text_tv.setOnClickListener((View view) -> {
                    // Writing the value id replaces the -1 that checkData treats as unset, and
                    // notifying redraws the row so the value appears.
                    specItems.get(focusPosition).getSpecChildList().get(focusChildPosition).setValueId(item.getId());
                    specItems.get(focusPosition).getSpecChildList().get(focusChildPosition).setSpecValue(item.getValue());
                    dialog.dismiss();
                    specAdapter.notifyDataSetChanged();
                });
            }
        });
    }
}
