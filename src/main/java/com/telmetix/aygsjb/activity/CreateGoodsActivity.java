/*
 * Screen for a goods item without specifications. It loads shop categories and brands, and when it
 * is opened with a non-zero id it reloads that item on every onStart and fills the form and the
 * two picture grids. The step buttons open the four step screens with the same id, and the bottom
 * button validates the form and sends a listing update. All server replies arrive through one
 * callBack, which switches on the request code passed to each WearSellerApi call: 1 item info, 2
 * categories, 3 brands, 6 save, 7 and 8 picture uploads. For a new item the two picture uploads
 * run side by side, and whichever reply arrives second builds and sends the create request.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.telmetix.aygsjb.utils.CommenUtils;
import com.telmetix.aygsjb.utils.FilesUtil;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.MyGridView;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 创建无规格商品
* */

public class CreateGoodsActivity extends BaseActivity {
    @BindView(R.id.step_one_edit)
    TextView stepOneEdit;
    @BindView(R.id.step_two_edit)
    TextView stepTwoEdit;
    @BindView(R.id.step_three_edit)
    TextView stepThreeEdit;
    @BindView(R.id.step_four_edit)
    TextView stepFourEdit;
    @BindView(R.id.goods_name_et)
    TextView goodsNameEt;
    @BindView(R.id.description_et)
    TextView descriptionEt;
    @BindView(R.id.master_pic_gv)
    MyGridView masterPicGv;
    @BindView(R.id.minor_pic_gv)
    MyGridView minorPicGv;
    @BindView(R.id.platform_sort)
    TextView platformSort;
    @BindView(R.id.distribute_money_et)
    TextView distributeMoneyEt;
    @BindView(R.id.seller_sort)
    TextView sellerSort;
    @BindView(R.id.seller_brand)
    TextView sellerBrand;
    @BindView(R.id.goods_price_et)
    TextView goodsPriceEt;
    @BindView(R.id.ku_cun_num_et)
    TextView kuCunNumEt;
    @BindView(R.id.create_btn)
    TextView createBtn;

    /**
     * Session token read from StorageUtil in initData and passed with every request.
     */
    private String tokenId = "";
    private ImagePicker imagePicker;
    /**
     * Built by GoodsCreateSubmit. The upload replies (codes 7 and 8) fill its picture fields and
     * send it, so it must exist before those uploads start.
     */
    private GoodsSubmitBean goodsSubmitBean;
    /**
     * Filled by the brand-list reply (code 3) and read by showBrandDialog, so it stays null until
     * that reply succeeds.
     */
    private BrandListBean brandListBean;
    /**
     * Filled by the category reply (code 2) and read by showSellerSortDialog.
     */
    private CategoryListBean categoryListBean;
    /**
     * Last item details from reply code 1. The edit path of GoodsCreateSubmit reuses its picture
     * URLs and its cover image.
     */
    private GoodsInfoM goodsInfoM;

    private CommentAdapter<ImageItem> masterPicAdapter;
    /**
     * Backing list of the master grid adapter. It is changed in place rather than reassigned,
     * because the adapter keeps this instance. An ImageItem with no path is the add-picture
     * placeholder.
     */
    private ArrayList<ImageItem> masterPicList = new ArrayList<>();
    private ArrayList<File> masterPicFiles = new ArrayList<>();
    /**
     * Server URLs returned by the master upload (code 7). They are joined with commas into
     * submitMasterPaths.
     */
    private List<String> masterPicPaths = new ArrayList<>();
    private String submitMasterPaths = "";

    private CommentAdapter<ImageItem> minorPicAdapter;
    private ArrayList<ImageItem> minorPicList = new ArrayList<>();
    private ArrayList<File> minorPicFiles = new ArrayList<>();
    /**
     * Server URLs returned by the attached-picture upload (code 8). They are joined with commas
     * into submitMinorPaths.
     */
    private List<String> minorPicPaths = new ArrayList<>();
    private String submitMinorPaths = "";

    /**
     * 0 means a new item. Any other value is the id of the item being edited, and it makes onStart
     * load that item.
     */
    private int goodsId = 0;
    /**
     * Empty until a platform category is picked (request 1) or loaded. checkData rejects it while
     * it is empty.
     */
    private String platformSortId = "";
    /**
     * -1 marks that no shop category or brand has been chosen. checkData rejects either one while
     * it is -1.
     */
    int sellerSortId = -1;
    int sellerBrandId = -1;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_goods);
    }

    @Override
    protected void initData() {
        setTitle("无规格商品");
        tokenId = StorageUtil.getTokenId(mContext);

        // A missing extra gives 0, so the screen works in create mode.
        goodsId = getIntent().getIntExtra("id", 0);
        // Update mode hides the bottom button. Its text is also set to 保存, although the button is
        // not visible.
        if("1".equals(getIntent().getStringExtra("update"))){
            createBtn.setVisibility(View.GONE);
            createBtn.setText("保存");
        }

        // The adapters are created here, before onStart can load item details, so showGoodsInfo
        // always has adapters to notify.
        imagePicker = ImagePicker.getInstance();
        showMasterPic();
        showMinorPic();

        // Requests page 1 with up to 50 shop categories (reply 2) and the brand list (reply 3).
        // Both replies only store their beans for the selection dialogs.
        WearSellerApi.categoryList(2, tokenId, 1, 50, callBack);
        WearSellerApi.brandList(3, this, tokenId, callBack);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from a step screen reloads the edited item and
        // refreshes the form.
        if (goodsId != 0) {
            WearSellerApi.getGoodsInfo(1, tokenId, goodsId, callBack);
        }
    }

    /**
     * Copies the loaded item into the form. Category and brand ids are taken only when their names
     * are present, so an item without them keeps the -1 or empty markers and checkData will ask
     * for them. The grids are rebuilt from the server URLs, with one placeholder added when a list
     * comes back empty.
     */
    private void showGoodsInfo() {
        goodsNameEt.setText(goodsInfoM.getData().getGoods().getName());
        descriptionEt.setText(goodsInfoM.getData().getGoods().getIntroduce());
        if (goodsInfoM.getData().getGoods().getPlatformCategoryName() != null) {
            platformSortId = goodsInfoM.getData().getGoods().getPlatformCategoryId();
            platformSort.setText(goodsInfoM.getData().getGoods().getPlatformCategoryName());
        }
        // Distribution and price are shown through CommenUtils.getTwoDecimal.
        distributeMoneyEt.setText(CommenUtils.getTwoDecimal(goodsInfoM.getData().getGoods().getDistribution()));
        if (goodsInfoM.getData().getGoods().getShopCategoryName() != null) {
            sellerSortId = goodsInfoM.getData().getGoods().getCategoryId();
            sellerSort.setText(goodsInfoM.getData().getGoods().getShopCategoryName());
        }
        if (goodsInfoM.getData().getGoods().getBrandName() != null) {
            sellerBrandId = goodsInfoM.getData().getGoods().getBrandId();
            sellerBrand.setText(goodsInfoM.getData().getGoods().getBrandName());
        }

        goodsPriceEt.setText(CommenUtils.getTwoDecimal(goodsInfoM.getData().getGoods().getPrice()));
        kuCunNumEt.setText(goodsInfoM.getData().getGoods().getInventory() + "");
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
        // The placeholder keeps an add cell in an empty grid. Its null path also makes checkData
        // report the missing picture.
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
     * Each step button opens its step screen with the current id, which is 0 for a new item. Once
     * checkData passes, the bottom button sends only id, isUp 1 and state 0 as an update (reply
     * code 6), not the form fields.
     */
    @OnClick({R.id.step_one_edit, R.id.step_two_edit, R.id.step_three_edit, R.id.step_four_edit, R.id.create_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
            case R.id.step_four_edit:
                Intent fourIntent = new Intent(mContext, CreateGoodsStepFour.class);
                fourIntent.putExtra("id", goodsId);
                startActivity(fourIntent);
                break;
            case R.id.create_btn:
                if (checkData()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", goodsId);
                    params.put("isUp", "1");
                    params.put("state", 0);
                    JSONObject jsonObject = new JSONObject(params);
                    WearSellerApi.updateGoods(6,tokenId,jsonObject,callBack);
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so each attempt shows at
     * most one toast. Pictures are judged by the first entry only. For example, a list holding
     * just the placeholder (null path) fails, while [url, placeholder] passes.
     */
    private boolean checkData() {
        boolean flag = true;
        if ("".equals(goodsNameEt.getText().toString().trim())) {
            flag = false;
            ToastManager.show("请输入商品名称");
        } else if (masterPicList.size() == 0 || (masterPicList.get(0).path == null || "".equals(masterPicList.get(0).path))) {
            flag = false;
            ToastManager.show("至少上传一张主图");
        } else if (minorPicList.size() == 0 || (minorPicList.get(0).path == null || "".equals(minorPicList.get(0).path))) {
            flag = false;
            ToastManager.show("至少上传一张附图");
        } else if (TextUtils.isEmpty(platformSortId)) {
            flag = false;
            ToastManager.show("请选择平台分类");
        } else if ("".equals(distributeMoneyEt.getText().toString().trim())) {
            flag = false;
            ToastManager.show("请输入分销金");
        } else if (sellerSortId==-1) {
            flag = false;
            ToastManager.show("请选择商家分类");
        } else if (sellerBrandId==-1) {
            flag = false;
            ToastManager.show("请选择品牌");
        } else if ("".equals(goodsPriceEt.getText().toString().trim())) {
            flag = false;
            ToastManager.show("请输入商品价格");
        } else if ("".equals(kuCunNumEt.getText().toString().trim())) {
            flag = false;
            ToastManager.show("请输入商品库存");
        }
        return flag;
    }

    /**
     * Builds the submission bean from the form. Numbers are parsed from text, so empty or
     * non-numeric text throws NumberFormatException; checkData must reject the empty cases first.
     * Editing reuses the picture URLs already uploaded and sends at once. Creating uploads both
     * picture sets and leaves the send to the upload replies.
     */
    private void GoodsCreateSubmit() {
        goodsSubmitBean = new GoodsSubmitBean();
        goodsSubmitBean.setAdminId(125);
        goodsSubmitBean.setName(goodsNameEt.getText().toString().trim());
        goodsSubmitBean.setIntroduce(descriptionEt.getText().toString().trim());
        goodsSubmitBean.setPlatformCategoryId(platformSortId);
        goodsSubmitBean.setDistribution(Double.parseDouble(distributeMoneyEt.getText().toString().trim()));
        goodsSubmitBean.setCategoryId(sellerSortId);
        goodsSubmitBean.setBrandId(sellerBrandId);
        goodsSubmitBean.setPrice(Double.parseDouble(goodsPriceEt.getText().toString().trim()));
        goodsSubmitBean.setInventory(Integer.parseInt(kuCunNumEt.getText().toString().trim()));
        //无规格商品 此值为空
        goodsSubmitBean.setAttributeids("");

        if (goodsId != 0) {
            //编辑 不需要再上传图片
            goodsSubmitBean.setId(goodsId);

            // Joins the URLs with commas and then drops the trailing comma: [a, b] gives "a,b,"
            // and then "a,b". Both picture lists must be non-empty, because trimming an empty
            // string throws.
            submitMasterPaths = "";
            submitMinorPaths = "";
            for (int i=0;i<goodsInfoM.getData().getPicMap().getMasterPics().size();i++){
                submitMasterPaths=submitMasterPaths+goodsInfoM.getData().getPicMap().getMasterPics().get(i)+",";
            }
            for (int i=0;i<goodsInfoM.getData().getPicMap().getAttachedPics().size();i++){
                submitMinorPaths=submitMinorPaths+goodsInfoM.getData().getPicMap().getAttachedPics().get(i)+",";
            }
            submitMasterPaths=submitMasterPaths.substring(0,submitMasterPaths.length()-1);
            submitMinorPaths=submitMinorPaths.substring(0,submitMinorPaths.length()-1);
            goodsSubmitBean.setMasterImages(submitMasterPaths);
            goodsSubmitBean.setAttachedImages(submitMinorPaths);

            // The cover image stays the one already stored on the item.
            goodsSubmitBean.setImage(goodsInfoM.getData().getGoods().getImage());
            Gson gson = new Gson();
            String objectStr = gson.toJson(goodsSubmitBean);
            JSONObject submitObject = null;
            try {
                // The Gson output is parsed again into a JSONObject for the API. If that fails,
                // the trace is printed and null is sent.
                submitObject = new JSONObject(objectStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("objectStr", objectStr);

            // The edit also goes through createGoods, with the id set. Its reply is code 6, which
            // closes the screen on success.
            WearSellerApi.createGoods(6, tokenId, submitObject, callBack);
        } else {
            masterPicFiles.clear();
            // Each entry's path is turned into a compressed file by FilesUtil.getSmallBitmap
            // before upload.
            for (int i = 0; i < masterPicList.size(); i++) {
                File fileDan = FilesUtil.getSmallBitmap(mContext, masterPicList.get(i).path);
                masterPicFiles.add(fileDan);
            }
            // Both uploads start without waiting for each other. Codes 7 and 8 fill the two path
            // lists, and the later reply sends the goods.
            WearSellerApi.uploadImgs(7, this, masterPicFiles, callBack);

            minorPicFiles.clear();
            for (int i = 0; i < minorPicList.size(); i++) {
                File fileDan = FilesUtil.getSmallBitmap(mContext, minorPicList.get(i).path);
                minorPicFiles.add(fileDan);
            }
            WearSellerApi.uploadImgs(8, this, minorPicFiles, callBack);
        }
    }

    /**
     * Request 1 returns a platform category, and 99 and 100 return images picked with ImagePicker.
     * Master picks are added to the current list, while attached picks replace it. In both cases a
     * placeholder is added when fewer than four entries remain, so picking two attached images
     * gives three cells. A cancelled pick (null data) still adds a placeholder when there are
     * fewer than four entries.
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
                    masterPicList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                }
                if (masterPicList.size() < 4) {
                    masterPicList.add(new ImageItem());
                }
                showMasterPic();
                break;
            case 100:
                if (data != null) {
                    minorPicList.clear();
                    minorPicList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                }
                if (minorPicList.size() < 4) {
                    minorPicList.add(new ImageItem());
                }
                showMinorPic();
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter once on the shared list and afterwards only notifies it. Items with a
     * path are loaded through Glide with cropping, and items without a path show the local bg
     * image as the add cell. The delete icon is hidden in both cases.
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
     * Works like showMasterPic for the attached pictures. Clicking an image does nothing.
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

                    item_img.setOnClickListener(v -> {
                    });
                }
            };
            minorPicGv.setAdapter(minorPicAdapter);
        }
    }

    /**
     * Opens a full-width bottom dialog that lists the shop categories. Tapping a name sets
     * sellerSort and sellerSortId and closes the dialog. It needs categoryListBean from reply 2 to
     * be loaded already.
     */
    private void showSellerSortDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 获取对话框当前的参数值
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog
                .getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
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
     * Same dialog as showSellerSortDialog, but for brands. Tapping a name sets sellerBrand and
     * sellerBrandId, and it needs brandListBean from reply 3.
     */
    private void showBrandDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 获取对话框当前的参数值
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog
                .getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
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
     * Single handler for every request, chosen by the code given to WearSellerApi. Each branch
     * reads result and message from the body. A missing key throws JSONException, which is only
     * printed.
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
                            // The whole body is mapped with Gson, and then the form is filled
                            // again.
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
                            // Only stored here. The category dialog reads it later.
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
                        // The message is shown on both success and failure, and only success
                        // closes the screen.
                        ToastManager.show(message);
                        if ("success".equals(result1)) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // Upload reply for the master pictures. The create request is sent only
                        // when minorPicPaths is already filled too, so whichever of 7 and 8
                        // finishes second sends it. For example, master [a, b] and minor [c] give
                        // masterImages "a,b", attachedImages "c" and image "a". A result other
                        // than success or failed is ignored.
                        if (result1.equals("success")) {
                            ToastManager.show(message);
                            JSONArray data = jsonObject.getJSONArray("data");
                            masterPicPaths.clear();
                            for (int i = 0; i < data.length(); i++) {
                                masterPicPaths.add(data.get(i).toString());
                            }

                            if (masterPicPaths.size() > 0 && minorPicPaths.size() > 0) {
                                submitMasterPaths = "";
                                submitMinorPaths = "";
                                for (int i = 0; i < masterPicPaths.size(); i++) {
                                    submitMasterPaths = submitMasterPaths + masterPicPaths.get(i) + ",";
                                }
                                for (int i = 0; i < minorPicPaths.size(); i++) {
                                    submitMinorPaths = submitMinorPaths + minorPicPaths.get(i) + ",";
                                }
                                submitMasterPaths = submitMasterPaths.substring(0, submitMasterPaths.length() - 1);
                                submitMinorPaths = submitMinorPaths.substring(0, submitMinorPaths.length() - 1);
                                goodsSubmitBean.setMasterImages(submitMasterPaths);
                                goodsSubmitBean.setAttachedImages(submitMinorPaths);
                                // The first uploaded master picture becomes the cover image.
                                goodsSubmitBean.setImage(masterPicPaths.get(0));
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
                            }
                        } else if (result1.equals("failed")) {
                            ToastManager.show("发布失败，请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // Mirrors code 7 for the attached pictures, with the same join and send
                        // steps.
                        if (result1.equals("success")) {
                            ToastManager.show(message);
                            JSONArray data = jsonObject.getJSONArray("data");
                            minorPicPaths.clear();
                            for (int i = 0; i < data.length(); i++) {
                                minorPicPaths.add(data.get(i).toString());
                            }

                            if (masterPicPaths.size() > 0 && minorPicPaths.size() > 0) {
                                submitMasterPaths = "";
                                submitMinorPaths = "";
                                for (int i = 0; i < masterPicPaths.size(); i++) {
                                    submitMasterPaths = submitMasterPaths + masterPicPaths.get(i) + ",";
                                }
                                for (int i = 0; i < minorPicPaths.size(); i++) {
                                    submitMinorPaths = submitMinorPaths + minorPicPaths.get(i) + ",";
                                }
                                submitMasterPaths = submitMasterPaths.substring(0, submitMasterPaths.length() - 1);
                                submitMinorPaths = submitMinorPaths.substring(0, submitMinorPaths.length() - 1);
                                goodsSubmitBean.setMasterImages(submitMasterPaths);
                                goodsSubmitBean.setAttachedImages(submitMinorPaths);
                                goodsSubmitBean.setImage(masterPicPaths.get(0));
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
                            }
                        } else if (result1.equals("failed")) {
                            ToastManager.show("发布失败，请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Failures and completion are not handled, so a failed request leaves the screen
        // unchanged.
        @Override
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onFinish(int what) {

        }
    };
}
