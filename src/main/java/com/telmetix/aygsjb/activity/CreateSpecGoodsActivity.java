/*
 * Shows one goods item that has specifications: names, description, pictures, categories, a brand
 * and a list of spec rows with price and stock. The item is loaded from the server when an "id"
 * extra is given. initData seeds one empty spec row, creates the adapters and sends the category,
 * brand and attribute-name requests. onStart fetches the goods info, and callBack passes it to
 * showGoodsInfo, which rebuilds specItems, SelectSpecNames and the picture lists. SpecAdapter,
 * MyTextWatch, the selection dialogs, checkData and GoodsCreateSubmit all read or write those same
 * fields. Every request passes a numeric code, and callBack receives it back as "what" and
 * branches on it.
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
import android.widget.FrameLayout;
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
 * Its fields are split into two groups: the view and picture fields sit at the top, and the spec
 * and model fields sit after the inner classes.
 */
public class CreateSpecGoodsActivity extends BaseActivity {


    @BindView(R.id.goods_name_et)
    TextView goodsNameEt;

    @BindView(R.id.description_et)
    TextView descriptionEt;

    @BindView(R.id.master_pic_gv)
    MyGridView masterPicGv;

    @BindView(R.id.minor_pic_gv)
    MyGridView minorPicGv;

    /**
     * Backs the master picture grid. An ImageItem with a null or empty path is an empty tile that
     * shows the default background. checkData looks only at index 0 to decide whether a picture
     * exists.
     */
    private ArrayList<ImageItem> masterPicList = new ArrayList<>();

    /**
     * Backs the attached picture grid, with the same empty-tile rule as masterPicList.
     */
    private ArrayList<ImageItem> minorPicList = new ArrayList<>();

    /**
     * Filled by GoodsCreateSubmit with one compressed file per master list entry, then sent in the
     * code 7 upload.
     */
    private ArrayList<File> masterPicFiles = new ArrayList<>();

    /**
     * Filled by GoodsCreateSubmit for the attached pictures, then sent in the code 8 upload.
     */
    private ArrayList<File> minorPicFiles = new ArrayList<>();

    private List<String> masterPicPaths = new ArrayList<>();

    private List<String> minorPicPaths = new ArrayList<>();

    private CommentAdapter<ImageItem> masterPicAdapter;

    private CommentAdapter<ImageItem> minorPicAdapter;

    private ImagePicker imagePicker;

    @BindView(R.id.platform_sort)
    TextView platformSort;

    @BindView(R.id.distribute_money_et)
    TextView distributeMoneyEt;

    @BindView(R.id.seller_sort)
    TextView sellerSort;

    @BindView(R.id.seller_brand)
    TextView sellerBrand;


    @BindView(R.id.spec_select)
    TextView specSelect;

    @BindView(R.id.goods_spec_lv)
    MyListView goodsSpecLv;

    @BindView(R.id.add_spec)
    LinearLayout addSpec;

    @BindView(R.id.step_one_edit)
    TextView stepOneEdit;

    @BindView(R.id.step_two_edit)
    TextView stepTwoEdit;

    @BindView(R.id.step_three_edit)
    TextView stepThreeEdit;

    @BindView(R.id.create_btn)
    TextView createBtn;


    /**
     * Comma-joined server picture paths, rebuilt from goodsInfoM each time GoodsCreateSubmit runs
     * in update mode.
     */
    private String submitMasterPaths = "";
    private String submitMinorPaths = "";
    /**
     * An empty string means no platform category is chosen, and checkData rejects it. It is set by
     * onActivityResult code 1 or by loaded goods info.
     */
    private String platformSortId = "";
    /**
     * -1 means no seller category is chosen. checkData rejects -1, and a tap in
     * showSellerSortDialog or loaded goods info replaces it.
     */
    int sellerSortId = -1;
    /**
     * -1 means no brand is chosen, with the same rule as sellerSortId.
     */
    int sellerBrandId = -1;
    /**
     * Read once in initData and passed to every WearSellerApi call.
     */
    private String tokenId = "";

    /**
     * showSellerSortDialog reads categoryListBean.data.list directly, so this must be non-null
     * before that dialog opens.
     */
    private CategoryListBean categoryListBean;

    /**
     * showBrandDialog reads brandListBean.data directly, so this must be non-null before that
     * dialog opens.
     */
    private BrandListBean brandListBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_spec_goods);
    }

    @Override
    protected void initData() {

        // If the "isFine" extra is absent, getStringExtra returns null and replaces the "0"
        // default. GoodsCreateSubmit only forwards the value when it equals "1", so null is
        // harmless there. goodsId stays 0 when no "id" extra is passed, which is the new-goods
        // case.
        tokenId = StorageUtil.getTokenId(mContext);
        isFine = getIntent().getStringExtra("isFine");
        goodsId = getIntent().getIntExtra("id",0);
        setTitle("有规格商品");


        // In update mode the button text changes, but the button is also set to GONE, so it takes
        // no taps.
        if ("1".equals(getIntent().getStringExtra("update"))) {
            createBtn.setText("保存");
            createBtn.setVisibility(View.GONE);
        }

        imagePicker = ImagePicker.getInstance();


        // Gives the list one blank row to draw before any server data arrives. showGoodsInfo
        // clears specItems and rebuilds it when goods info comes back.
        SpecItem specItem = new SpecItem();
        specItems.add(specItem);
        // This creates the adapters on the first call. Later calls to setAddSpec, showMasterPic
        // and showMinorPic only notify, because the adapters keep references to the same lists.
        setAddSpec();

        showMasterPic();
        showMinorPic();


        // The first argument of each call is the request code that callBack receives as "what".
        // Here the codes are 2 for categories, 3 for brands and 4 for attribute names.
        WearSellerApi.categoryList(2, tokenId, 1, 50, callBack);

        WearSellerApi.brandList(3, this, tokenId, callBack);

        WearSellerApi.getAttributesName(4, tokenId, this, callBack);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs again each time the screen returns to the front, for example after a step
        // editor started from onViewClicked closes. Goods info is therefore refetched, and edits
        // made on those screens show up here.
        if (goodsId != 0) {
            WearSellerApi.getGoodsInfo(1, tokenId, goodsId, callBack);
        }
    }

    /**
     * Requires goodsInfoM to be set, so it is only called from callBack code 1 after a successful
     * parse. It overwrites the form, the spec rows and both picture lists with server data.
     */
    private void showGoodsInfo() {

        goodsNameEt.setText(goodsInfoM.getData().getGoods().getName());
        descriptionEt.setText(goodsInfoM.getData().getGoods().getIntroduce());
        // The id is only taken when the matching name is present, so a goods item without a
        // category name leaves platformSortId empty and checkData will ask for one.
        if (goodsInfoM.getData().getGoods().getPlatformCategoryName() != null) {
            platformSortId = goodsInfoM.getData().getGoods().getPlatformCategoryId();
            platformSort.setText(goodsInfoM.getData().getGoods().getPlatformCategoryName());
        }

        // The distribution amount is shown as text with two decimals, formatted by
        // CommenUtils.getTwoDecimal.
        distributeMoneyEt.setText(CommenUtils.getTwoDecimal(goodsInfoM.getData().getGoods().getDistribution()));

        if (goodsInfoM.getData().getGoods().getShopCategoryName() != null) {
            sellerSortId = goodsInfoM.getData().getGoods().getCategoryId();
            sellerSort.setText(goodsInfoM.getData().getGoods().getShopCategoryName());
        }


        if (goodsInfoM.getData().getGoods().getBrandName() != null) {
            sellerBrandId = goodsInfoM.getData().getGoods().getBrandId();
            sellerBrand.setText(goodsInfoM.getData().getGoods().getBrandName());
        }


        //设置规格属性

        if (goodsInfoM.getData().getGoods().getAttributeids() != null) {
            // attributeids and attributeName are parallel comma lists. For example, "3,7" with
            // "Color,Size" yields two SpecChild entries, (3, Color) and (7, Size), and the label
            // "Color+Size". names must have at least as many entries as nameIds, or names[i]
            // throws.
            if (goodsInfoM.getData().getGoods().getAttributeName() != null) {
                // The builder is emptied first because onStart can refetch, and appending again
                // would join two id lists together.
                if (specNameIds.length() > 0) {
                    specNameIds.delete(0, specNameIds.length());
                }
                specNameIds.append(goodsInfoM.getData().getGoods().getAttributeids());

                specSelect.setText(goodsInfoM.getData().getGoods().getAttributeName().replace(",", "+"));

                String[] nameIds = specNameIds.toString().split(",");//规格属性的id

                String[] names = goodsInfoM.getData().getGoods().getAttributeName().split(",");//规格属性的名字
                //设置已选属性
                SelectSpecNames.clear();
                for (int i = 0; i < nameIds.length; i++) {
                    SpecItem.SpecChild valueBean = new SpecItem.SpecChild();
                    valueBean.setSpecName(names[i]);
                    valueBean.setId(Integer.parseInt(nameIds[i]));
                    SelectSpecNames.add(valueBean);
                }

            }
        }


        //设置规格属性的值
        specItems.clear();
        // Each attribute relation becomes one spec row. The x-th value pairs with the x-th entry
        // of SelectSpecNames. For example, names [Color, Size] with valueId "11,25" and
        // linkValueName "Red,L" give the children (3, Color, 11, Red) and (7, Size, 25, L). Every
        // relation needs at least as many values as there are selected names.
        for (int i = 0; i < goodsInfoM.getData().getAttributeRelation().size(); i++) {
            SpecItem specItem = new SpecItem();
            specItem.getSpecChildList().clear();
            String[] values = goodsInfoM.getData().getAttributeRelation().get(i).getAttributeValueId().split(",");//每一组的values的id

            String[] valueNames = goodsInfoM.getData().getAttributeRelation().get(i).getLinkValueName().split(",");//每一组的values的名字
            specItem.setId(goodsInfoM.getData().getAttributeRelation().get(i).getId());
            specItem.setSpecPrice(goodsInfoM.getData().getAttributeRelation().get(i).getPrice());
            specItem.setSpecKuCun(goodsInfoM.getData().getAttributeRelation().get(i).getNum());
            for (int x = 0; x < SelectSpecNames.size(); x++) {
                SpecItem.SpecChild child = new SpecItem.SpecChild();
                child.setId(SelectSpecNames.get(x).getId());
                child.setSpecName(SelectSpecNames.get(x).getSpecName());

                child.setValueId(Integer.valueOf(values[x]));
                child.setSpecValue(valueNames[x]);

                specItem.getSpecChildList().add(child);

            }
            specItems.add(specItem);
        }


        // specAdapter is non-null at this point because initData calls setAddSpec before any
        // request is sent.
        specAdapter.notifyDataSetChanged();

        // Local picks are replaced by the server picture URLs. A list that comes back empty gets
        // one empty tile so the grid still shows something to tap.
        masterPicList.clear();
        minorPicList.clear();
        for (int i = 0; i < goodsInfoM.getData().getPicMap().getMasterPics().size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = goodsInfoM.getData().getPicMap().getMasterPics().get(i);
            masterPicList.add(imageItem);
        }
        for (int i = 0; i < goodsInfoM.getData().getPicMap().getAttachedPics().size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = goodsInfoM.getData().getPicMap().getAttachedPics().get(i);
            minorPicList.add(imageItem);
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
     * Each step button opens its editor with goodsId and relies on onStart to reload afterwards.
     * For create_btn, checkData gates the request on the whole form, but the JSON body carries
     * only id, isUp "1" and state 0.
     */
    @OnClick({R.id.step_one_edit, R.id.step_three_edit, R.id.step_two_edit,R.id.create_btn,R.id.add_spec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the spec editor without a "position" extra. The per-row spec_edit button in
            // SpecAdapter opens the same screen with one.
            case R.id.add_spec:
                Intent fourIntent = new Intent(mContext, CreateGoodsStepFour2.class);
                fourIntent.putExtra("id", goodsId);
                startActivity(fourIntent);

                break;
            case R.id.step_one_edit:
                Intent oneIntent = new Intent(mContext, CreateGoodsStepOne.class);
                oneIntent.putExtra("id", goodsId);

                startActivity(oneIntent);
                break;

            case R.id.step_two_edit:
                Intent twoIntent = new Intent(mContext, CreateGoodsStepTwo.class);
                twoIntent.putExtra("id", goodsId);

                startActivity(twoIntent);
                break;

            case R.id.step_three_edit:
                Intent threeIntent = new Intent(mContext, CreateGoodsStepThree.class);
                threeIntent.putExtra("id", goodsId);

                startActivity(threeIntent);
                break;

            case R.id.create_btn:
                if (checkData()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", goodsId);
                    params.put("isUp", "1");
                    params.put("state", 0);
                    JSONObject jsonObject = new JSONObject(params);

                    // Sent with code 6, so the shared callBack shows the server message and
                    // finishes the screen on success.
                    WearSellerApi.updateGoods(6, tokenId, jsonObject, callBack);
                }
                break;


        }
    }

    /**
     * The checks run in a fixed order, and the first failure shows its toast and skips the
     * remaining checks. Only when every field passes are the spec rows scanned.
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
            // A valueId of -1 marks a spec child with no chosen value. The loop does not break, so
            // two unset children in one row show the toast twice and still return false.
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

    //创建或者更新商品准备数据
    private void GoodsCreateSubmit() {
        // Builds a GoodsSubmitBean from the form fields and spec rows. It then either posts it
        // directly with the existing server pictures (goodsId != 0) or compresses and uploads the
        // local pictures (goodsId == 0).
        goodsSubmitBean = new GoodsSubmitBean();
        if (goodsId != 0) {
            goodsSubmitBean.setId(goodsId);
        }
        goodsSubmitBean.setAdminId(125);
        goodsSubmitBean.setName(goodsNameEt.getText().toString().trim());
        goodsSubmitBean.setIntroduce(descriptionEt.getText().toString().trim());
        goodsSubmitBean.setPlatformCategoryId(platformSortId);
        // checkData only checks that this text is not blank, so text that is not numeric makes
        // parseDouble throw NumberFormatException here.
        goodsSubmitBean.setDistribution(Double.parseDouble(distributeMoneyEt.getText().toString().trim()));
        goodsSubmitBean.setCategoryId(sellerSortId);
        goodsSubmitBean.setBrandId(sellerBrandId);
        goodsSubmitBean.setAttributeids(specNameIds.toString());
        // The flag is added only when it equals "1". Null or any other value leaves the bean's
        // default.
        if ("1".equals(isFine)) {
            goodsSubmitBean.setIsFine(isFine);
        }

        // Each spec row becomes one AttrsListBean with id 0. Its sku is the comma-joined valueIds
        // of its children, so children with values 11 and 25 give "11,25". Each row needs at least
        // one child, because trimming the trailing comma with substring(0, length - 1) throws on
        // an empty string.
        for (int i = 0; i < specItems.size(); i++) {
            GoodsSubmitBean.AttrsListBean attrsListBean = new GoodsSubmitBean.AttrsListBean();
            attrsListBean.setId(0);
            attrsListBean.setNum(specItems.get(i).getSpecKuCun());
            attrsListBean.setPrice(specItems.get(i).getSpecPrice());
            String valueIds = "";
            for (int x = 0; x < specItems.get(i).getSpecChildList().size(); x++) {
                valueIds = valueIds + specItems.get(i).getSpecChildList().get(x).getValueId() + ",";
            }
            valueIds = valueIds.substring(0, valueIds.length() - 1);
            attrsListBean.setSku(valueIds);
            goodsSubmitBean.getAttrsList().add(attrsListBean);
        }

        // Update mode sends the server picture lists from goodsInfoM, not masterPicList or
        // minorPicList. Both server lists must be non-empty for the trailing-comma trim to work.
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

            // Gson serializes the bean, and the resulting string is parsed into a JSONObject,
            // because createGoods takes a JSONObject.
            Gson gson = new Gson();
            String objectStr = gson.toJson(goodsSubmitBean);
            JSONObject submitObject = null;
            try {
                submitObject = new JSONObject(objectStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("objectStr", objectStr);
            WearSellerApi.createGoods(6, tokenId, submitObject, callBack);
        } else {
            // Each list entry is compressed through FilesUtil.getSmallBitmap before upload. The
            // master and attached files go in two separate requests with codes 7 and 8.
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
            WearSellerApi.uploadImgs(7, this, masterPicFiles, callBack);
            WearSellerApi.uploadImgs(8, this, minorPicFiles, callBack);
        }

    }

    /**
     * Request code 1 returns a platform category as "id" and "name". Codes 99 and 100 return
     * picked master and attached pictures under ImagePicker.EXTRA_RESULT_ITEMS. A null Intent, as on cancel,
     * leaves everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    platformSortId = data.getStringExtra("id");
                    platformSort.setText(data.getStringExtra("name"));
                }
                break;
            case 99:
                if (data != null) {
                    // Master picks are appended to whatever the list already holds, while attached
                    // picks in case 100 replace the list. With fewer than 4 entries, an empty tile
                    // is added at the end. For example, picking 2 into an empty list gives 2
                    // pictures plus 1 tile.
                    masterPicList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                    if (masterPicList.size() < 4) {
                        masterPicList.add(new ImageItem());
                    }
                    showMasterPic();
                }
                break;

            case 100:
                if (data != null) {
                    minorPicList.clear();
                    minorPicList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                    // With 4 or more entries no tile is added, so the grid then shows only real
                    // pictures.
                    if (minorPicList.size() < 4) {
                        minorPicList.add(new ImageItem());
                    }
                    showMinorPic();
                }
                break;


        }
    }

    //显示规格列表
    private void setAddSpec() {
        // Creates SpecAdapter on the first call. After that, a notify is enough because the
        // adapter reads specItems on every getCount and getView.
        if (specAdapter != null) {
            specAdapter.notifyDataSetChanged();
        } else {
            specAdapter = new SpecAdapter();
            goodsSpecLv.setAdapter(specAdapter);
        }
    }


    /**
     * The adapter keeps a reference to masterPicList, so a later clear and refill is shown after
     * notifyDataSetChanged. Items with an empty path load the local background, others load the
     * path cropped, and the delete icon is hidden in both branches.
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
                    if (item.path == null || "".equals(item.path)) {
                        GlideLoadUtils.getInstance().loadLocalPic(mContext, R.mipmap.bg, item_img);
                        item_delete.setVisibility(View.GONE);
                    } else {
                        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.path, item_img);
                        item_delete.setVisibility(View.GONE);
                    }
                }
            };
            masterPicGv.setAdapter(masterPicAdapter);
        }

    }


    /**
     * Same structure as showMasterPic, bound to minorPicList and minorPicGv.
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
                    if (item.path == null || "".equals(item.path)) {
                        item_delete.setVisibility(View.GONE);
                        GlideLoadUtils.getInstance().loadLocalPic(mContext, R.mipmap.bg, item_img);
                    } else {
                        item_delete.setVisibility(View.GONE);
                        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.path, item_img);
                    }
                }
            };
            minorPicGv.setAdapter(minorPicAdapter);
        }


    }


    /**
     * Draws one row per entry in specItems. Each row holds price and stock inputs plus a nested
     * list of spec name and value pairs.
     */
    class SpecAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return specItems.size();
        }

        @Override
        public Object getItem(int position) {
            return specItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            SpecHolder specHolder;
            // The TextWatchers are attached only when a view is inflated, so a recycled view keeps
            // its watchers. They find their current row through the EditText tag that getView
            // updates on every bind.
            if (convertView == null) {
                specHolder = new SpecHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.spec_item, null);
                specHolder.delete_btn = convertView.findViewById(R.id.delete_btn);
                specHolder.goods_spec_ku_cun = convertView.findViewById(R.id.goods_spec_ku_cun);
                specHolder.goods_spec_price_et = convertView.findViewById(R.id.goods_spec_price_et);
                specHolder.spec_edit_lay = convertView.findViewById(R.id.spec_edit_lay);
                specHolder.spec_edit = convertView.findViewById(R.id.spec_edit);
                specHolder.spec_child_lv = convertView.findViewById(R.id.spec_child_lv);
                specHolder.goods_spec_price_et.addTextChangedListener(new MyTextWatch(specHolder, "price"));
                specHolder.goods_spec_ku_cun.addTextChangedListener(new MyTextWatch(specHolder, "kucun"));
                convertView.setTag(specHolder);
            } else {
                specHolder = (SpecHolder) convertView.getTag();
            }

            if (specItems.size() == 1) {
                specHolder.delete_btn.setVisibility(View.GONE);
            } else {
                specHolder.delete_btn.setVisibility(View.GONE);
            }

            // The lambda captures this bind's index i. A tap removes that row unless it is the
            // only one left, in which case it shows a toast.
            specHolder.delete_btn.setOnClickListener(view -> {
                if (specItems.size() == 1) {
                    ToastManager.show("至少添加一个属性商品");
                } else {
                    specItems.remove(i);
                    specAdapter.notifyDataSetChanged();
                }
            });


            // The tags are set before setText because setText triggers afterTextChanged, which
            // reads the tag. If the order were reversed, a recycled view would write this row's
            // value into the previous row. The round trip writes the same value back, for example
            // 0.0 becomes "0.0" and parses to 0.0.
            specHolder.goods_spec_price_et.setTag(i);

            specHolder.goods_spec_ku_cun.setTag(i);

            specHolder.goods_spec_price_et.setText(specItems.get(i).getSpecPrice() + "");
            specHolder.goods_spec_ku_cun.setText(specItems.get(i).getSpecKuCun() + "");


            // A new child adapter is built on each bind over this row's SpecChild list, showing
            // each spec name beside its chosen value.
            specHolder.spec_child_lv.setAdapter(new CommentAdapter<SpecItem.SpecChild>(mContext, specItems.get(i).getSpecChildList(), R.layout.spec_child_item) {
                @Override
                protected void setItem(View convertView, SpecItem.SpecChild specChild, int position) {
                    TextView spec_child_key = convertView.findViewById(R.id.spec_child_key);
                    spec_child_key.setText(specChild.getSpecName());

                    TextView spec_child_value = convertView.findViewById(R.id.spec_child_value);
                    spec_child_value.setText(specChild.getSpecValue());
                }
            });

            // This passes goodsId, which is 0 for a goods item not yet saved. The row index is
            // passed as "position".
            specHolder.spec_edit.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, CreateGoodsStepFour2.class);
                intent.putExtra("id", goodsId);
                intent.putExtra("position", i);
                startActivity(intent);
            });

            return convertView;
        }

        /**
         * Caches one row's views so getView avoids repeated findViewById calls, and so MyTextWatch
         * can read the EditText tags.
         */
        class SpecHolder {
            ImageView delete_btn;

            EditText goods_spec_price_et;

            EditText goods_spec_ku_cun;

            FrameLayout spec_edit_lay;

            TextView spec_edit;

            MyListView spec_child_lv;
        }


    }


    /**
     * Opens a bottom dialog as wide as the display, listing the seller categories. A tap on an
     * entry stores its name and id in sellerSort and sellerSortId, then dismisses the dialog.
     */
    private void showSellerSortDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(R.layout.text_select_dialog);
        ListView itemLv = dialog.findViewById(R.id.item_lv);
        itemLv.setAdapter(new CommentAdapter<CategoryListBean.Data.CategoryList>(mContext, categoryListBean.data.list, R.layout.text_item) {
            @Override
            protected void setItem(View convertView, CategoryListBean.Data.CategoryList item, int position) {
                TextView text_tv = convertView.findViewById(R.id.text_tv);
                text_tv.setText(item.name);
                text_tv.setOnClickListener(v -> {
                    sellerSort.setText(item.name);
                    sellerSortId = item.id;
                    dialog.dismiss();
                });
            }
        });

    }

    /**
     * Same bottom dialog as the category picker, listing brands from brandListBean.data. A tap
     * sets sellerBrand and sellerBrandId.
     */
    private void showBrandDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(R.layout.text_select_dialog);
        ListView itemLv = dialog.findViewById(R.id.item_lv);
        itemLv.setAdapter(new CommentAdapter<BrandListBean.BrandList>(mContext, brandListBean.data, R.layout.text_item) {
            @Override
            protected void setItem(View convertView, BrandListBean.BrandList item, int position) {
                TextView text_tv = convertView.findViewById(R.id.text_tv);
                text_tv.setText(item.name);
                text_tv.setOnClickListener(v -> {
                    sellerBrand.setText(item.name);
                    sellerBrandId = item.id;
                    dialog.dismiss();
                });
            }
        });
    }

    /**
     * Selection flags are stored on the specNameList items themselves, so they persist across
     * openings of this dialog. Confirming rebuilds SelectSpecNames and specNameIds from those
     * flags and resets every spec row's children to the new names without values. For example,
     * selecting Color (3) and Size (7) gives the label "Color+Size" and ids "3,7".
     */
    private void showSpecNameDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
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
                // These two listeners are reassigned on every row bind, and each assignment is
                // identical, so whichever bind ran last handles the taps.
                cancel.setOnClickListener(v -> dialog.dismiss());
                sure.setOnClickListener(v -> {
                    SelectSpecNames.clear();
                    // SelectSpecNames and specNameIds are both cleared before the selection is
                    // checked. If nothing is selected, they stay empty after the toast.
                    if (!"".equals(specNameIds.toString())) {
                        specNameIds.delete(0, specNameIds.length());
                    }

                    StringBuilder specNames = new StringBuilder();
                    for (int i = 0; i < specNameList.size(); i++) {
                        if (specNameList.get(i).isSelect()) {
                            specNames.append(specNameList.get(i).getName()).append("+");
                            specNameIds.append(specNameList.get(i).getId()).append(",");

                            SpecItem.SpecChild valueBean = new SpecItem.SpecChild();
                            valueBean.setSpecName(specNameList.get(i).getName());
                            valueBean.setId(specNameList.get(i).getId());
                            SelectSpecNames.add(valueBean);
                        }
                    }
                    if ((!"".equals(specNameIds.toString()))) {

                        // Every row's children are replaced, so any values chosen before are
                        // dropped and have to be picked again for the new names.
                        for (int i = 0; i < specItems.size(); i++) {
                            specItems.get(i).getSpecChildList().clear();
                            for (int x = 0; x < SelectSpecNames.size(); x++) {
                                SpecItem.SpecChild child = new SpecItem.SpecChild();
                                child.setId(SelectSpecNames.get(x).getId());
                                child.setSpecName(SelectSpecNames.get(x).getSpecName());
                                specItems.get(i).getSpecChildList().add(child);
                            }

                        }
                        // Removes the trailing "+" and "," left by the append loop, for example
                        // turning "Color+Size+" into "Color+Size".
                        specNames.deleteCharAt(specNames.length() - 1);
                        specNameIds.deleteCharAt(specNameIds.length() - 1);
                        specSelect.setText(specNames.toString());
                        dialog.dismiss();
                        specAdapter.notifyDataSetChanged();
                    } else {
                        ToastManager.show("至少选择一个属性");
                    }
                });

                textView.setOnClickListener(v -> {
                    if (item.isSelect()) {
                        item.setSelect(false);
                        select_tag.setImageResource(R.mipmap.weixuan);
                    } else {
                        // Counts the names already selected. With 3 selected a fourth is refused,
                        // so at most three names can be chosen. Deselecting is always allowed.
                        int num = 0;
                        for (int i = 0; i < specNameList.size(); i++) {
                            if (specNameList.get(i).isSelect()) {
                                num = num + 1;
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
     * Writes the tapped value into specItems[focusPosition] at child focusChildPosition. Both
     * indices must point at an existing row and child before this dialog opens.
     */
    private void showSpecValueDialog() {

        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(R.layout.text_select_dialog);
        ListView itemLv = dialog.findViewById(R.id.item_lv);
        itemLv.setAdapter(new CommentAdapter<SpecValueM.DataBean>(mContext, specValueList, R.layout.text_item) {
            @Override
            protected void setItem(View convertView, SpecValueM.DataBean item, int position) {
                TextView text_tv = convertView.findViewById(R.id.text_tv);
                text_tv.setText(item.getValue());
                text_tv.setOnClickListener(v -> {
                    specItems.get(focusPosition).getSpecChildList().get(focusChildPosition).setValueId(item.getId());
                    specItems.get(focusPosition).getSpecChildList().get(focusChildPosition).setSpecValue(item.getValue());
                    dialog.dismiss();
                    specAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    //监听价格和库存变化实时写入数据
    public class MyTextWatch implements TextWatcher {
        /**
         * The holder whose EditText tags tell this watcher which row to write. The type string
         * selects the price or stock field.
         */
        private SpecAdapter.SpecHolder viewHolder;
        private String type;

        public MyTextWatch(SpecAdapter.SpecHolder viewHolder, String type) {
            this.viewHolder = viewHolder;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Writes the typed text into the row named by the view's tag. Empty text stores 0. "price"
         * is parsed as a double, and "kucun" as an int; text that does not parse stores 0. Any
         * other type string does nothing.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            switch (type) {
                case "price":
                    // The tag was set in getView to the row index. Casting it to int unboxes the
                    // Integer stored there.
                    int position = (int) viewHolder.goods_spec_price_et.getTag();
                    if (editable.toString().trim().equals("")) {
                        specItems.get(position).setSpecPrice(0);
                    } else {
                        try {
                            specItems.get(position).setSpecPrice(Double.parseDouble(editable.toString().trim()));
                        } catch (NumberFormatException e) {
                            specItems.get(position).setSpecPrice(0);
                        }
                    }
                    break;
                case "kucun":
                    position = (int) viewHolder.goods_spec_ku_cun.getTag();
                    if (editable.toString().trim().equals("")) {
                        specItems.get(position).setSpecKuCun(0);
                    } else {
                        try {
                            specItems.get(position).setSpecKuCun(Integer.parseInt(editable.toString().trim()));
                        } catch (NumberFormatException e) {
                            specItems.get(position).setSpecKuCun(0);
                        }
                    }
                    break;
            }

        }
    }

    /**
     * The spec rows shared by SpecAdapter, MyTextWatch, the spec dialogs, checkData and
     * GoodsCreateSubmit. showGoodsInfo replaces their contents, and the delete button removes
     * rows.
     */
    List<SpecItem> specItems = new ArrayList<>();

    /**
     * Spec names offered in showSpecNameDialog. Each item's select flag is the selection state.
     */
    List<SpecNameM.DataBean> specNameList = new ArrayList<>();

    private List<SpecValueM.DataBean> specValueList = new ArrayList<>();

    /**
     * The chosen spec names, in order. Index x here pairs with index x of each row's children and
     * of each value list in showGoodsInfo.
     */
    List<SpecItem.SpecChild> SelectSpecNames = new ArrayList<>();

    /**
     * Comma-joined ids of the chosen spec names, such as "3,7". GoodsCreateSubmit sends it as
     * attributeids.
     */
    StringBuilder specNameIds = new StringBuilder();
    SpecAdapter specAdapter;

    /**
     * Row index used by showSpecValueDialog when it stores a picked value.
     */
    int focusPosition;

    /**
     * Child index within the focused row used by showSpecValueDialog.
     */
    int focusChildPosition;

    private GoodsInfoM goodsInfoM;

    private SpecNameM specNameM;

    private SpecValueM specValueM;

    private GoodsSubmitBean goodsSubmitBean;

    /**
     * Default used until initData reads the "isFine" extra, which can also set it to null.
     */
    private String isFine = "0";

    /**
     * 0 means a new goods item. Any other value triggers the info fetch in onStart and the update
     * path in GoodsCreateSubmit.
     */
    private int goodsId = 0;


    /**
     * Handles responses by request code. Both handled codes read a JSON body with "result" and
     * "message", and treat the result "success" as success.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The body is parsed a second time with Gson into GoodsInfoM only on
                        // success. Otherwise only the server message is shown.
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
                    JSONObject jsonObject2;
                    try {
                        jsonObject2 = new JSONObject(result.body());
                        String result1 = jsonObject2.getString("result");
                        String message = jsonObject2.getString("message");
                        // The message is shown whether or not the request succeeded, and the
                        // screen closes only on "success".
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
}
