/*
 * Builds a seller form that creates a new goods listing, edits an existing one or saves it as a
 * draft. The form covers cover images, a size chart, attached images, tags, category, brand, code,
 * tag price and spec SKUs. When an id is passed in, the stored goods are fetched and spread over
 * the form. Text watchers ask the server whether the name or code is taken. Picker screens return
 * through onActivityResult, and cover images upload as soon as they are picked. Submitting
 * compresses and batch-uploads the local size and attached images, maps the returned URLs back to
 * those files, then posts one JSON body; every reply arrives in the single callBack, switched on
 * its request code.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.MasterPicAdapter;
import com.telmetix.aygsjb.adapter.MinorAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.base.GlobalVariables;
import com.telmetix.aygsjb.dialog.DialogWithDoubleButton;
import com.telmetix.aygsjb.imagePicker.ImagePicker;
import com.telmetix.aygsjb.imagePicker.bean.ImageItem;
import com.telmetix.aygsjb.imagePicker.loader.GlideImageLoader;
import com.telmetix.aygsjb.imagePicker.ui.ImageGridActivity;
import com.telmetix.aygsjb.imagePicker.view.CropImageView;
import com.telmetix.aygsjb.moldeBean.BrandListBean;
import com.telmetix.aygsjb.moldeBean.GoodsInfoM;
import com.telmetix.aygsjb.moldeBean.SpecItem;
import com.telmetix.aygsjb.utils.EditTextUtils;
import com.telmetix.aygsjb.utils.FilesUtil;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.NumberUtils;
import com.telmetix.aygsjb.utils.ScreenUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.LoadingDialog;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole form in fields. The pickers, the upload replies and submitGoods all read and
 * write those same lists, so the order of calls between them matters.
 */
public class CreateSpecGoodsActivity2 extends BaseActivity {
    @BindView(R.id.recyclerView_master)
    RecyclerView recyclerViewMaster;
    @BindView(R.id.goods_name_et)
    EditText goodsNameEt;//商品名称
    @BindView(R.id.label_content_tv)
    TextView labelContentTv;//商品标签
    @BindView(R.id.add_good_label)
    TextView addGoodLabel;//添加标签
    @BindView(R.id.goods_plant_sort_tv)
    TextView goodsPlantSortTv;//商品分类
    @BindView(R.id.goods_brand_tv)
    TextView goodsBrandTv;//商品品牌
    @BindView(R.id.goods_no_et)
    EditText goodsNoEt;//商品货号
    @BindView(R.id.price_orig)
    EditText priceOrig;//原价
    @BindView(R.id.add_spec_tv)
    TextView addSpecTv;//添加规格
    @BindView(R.id.rule_pic_iv)
    ImageView rulePicIv;//尺码信息
    @BindView(R.id.minor_pic_lv)
    RecyclerView minorPicLv;
    @BindView(R.id.description_et)
    EditText descriptionEt;
    @BindView(R.id.create_btn)
    TextView createBtn;//创建

    /**
     * Request codes passed to WearSellerApi (1 to 7; 7 is the code check) pick the matching branch
     * in callBack.onSuccess.
     */
    private String tokenId = "";
    /**
     * Zero means a new goods item. A non-zero id triggers the detail load in initData, is sent
     * with each name and code check, and makes submitGoods call updateGoods instead of
     * createGoods.
     */
    private int goodsId = 0;//商品id
    /**
     * The list the cover adapter shows. It holds at most four entries; while fewer than four
     * images are present, a trailing ImageItem with an empty path serves as the plus tile.
     */
    private List<ImageItem> masterPicBeans = new ArrayList<>();//商品主图
    /**
     * Holds only the images returned by the latest cover pick, so only that pick is uploaded.
     */
    private List<ImageItem> masterPicBeans2 = new ArrayList<>();//商品主图
    /**
     * Replaced wholesale by each size-chart picker result; only its first item is used.
     */
    private List<ImageItem> rulePicBeans = new ArrayList<>();//尺码照片
    /**
     * The list the attached-image adapter shows: at most eight entries, ending in an empty-path
     * plus tile while there is room.
     */
    private List<ImageItem> minorPicBeans = new ArrayList<>();//商品附图

    /**
     * The batch for one upload call: the size-chart file first, then the attached-image files.
     */
    private ArrayList<File> uploadPicFiles = new ArrayList<>();
    /**
     * URLs returned by the batch upload, in reply order. initBackPicPath matches them back to
     * files by name.
     */
    private List<String> uploadPicPaths = new ArrayList<>();
    private ArrayList<File> masterPicFiles = new ArrayList<>();//商品主图
    /**
     * Holds the single compressed cover file sent right after a pick (request 6).
     */
    private ArrayList<File> masterPicFiles2 = new ArrayList<>();//商品主图
    /**
     * Server URLs of the cover images, in the same order as the real entries of masterPicBeans, so
     * a delete can drop the URL at the same index. submitGoods joins them into masterImages.
     */
    private List<String> masterPicPaths = new ArrayList<>();//上传后的商品主图链接
    private ArrayList<File> rulePicFiles = new ArrayList<>();//尺码照片
    private ArrayList<File> minorPicFiles = new ArrayList<>();//商品附图
    /**
     * URLs of the attached images uploaded in the current submit. initBackPicPath rebuilds it on
     * each submit.
     */
    private List<String> minorPicPaths = new ArrayList<>();//上传后的商品附图链接
    /**
     * A local file path right after a pick, or an http URL after a load or an upload. The http
     * prefix is how uploadPic tells whether it still needs uploading.
     */
    private String rulePicPath = "";//尺码照片路径

    private MasterPicAdapter masterPicAdapter;
    private MinorAdapter minorAdapter;

    private ImagePicker imagePicker;

    /**
     * May hold several comma-separated category ids; showGoodsInfo takes the first as firstId.
     */
    private String platformSortId = "";//平台分类
    /**
     * The last brand list fetched in onResume. It stays null until the first reply arrives.
     */
    private BrandListBean brandListBean;
    /**
     * -1 means no brand chosen: checkData rejects the form, and submitGoods leaves out both brand
     * keys.
     */
    int sellerBrandId = -1;//商家品牌

    /**
     * Seeded with one empty SpecItem. When no spec names are chosen, element 0 carries the single
     * price and stock.
     */
    private List<SpecItem> specItems = new ArrayList<>();//规格产品列表
    /**
     * The chosen spec names with their ids. Each SKU lists its value ids in this same order.
     */
    private List<SpecItem.SpecChild> SelectSpecNames = new ArrayList<>();//选中的规格名称
    /**
     * Comma-separated spec name ids. Empty means a single item without specs.
     */
    private String specNameIds = "";//规格名称的ids
    private String specNames = "";//规格名称
    /**
     * Tag names with their commas removed. On submit they are prefixed to the goods name with a
     * space, and checkData counts their length toward the name limits.
     */
    private String goodsTagNames = "";//标签名
    /**
     * Expected to end in a comma, because submitGoods drops the last character. showGoodsInfo
     * appends one for that reason.
     */
    private String goodsTagIds = "";//标签id

    /**
     * True when the create button starts the submit, false when the back-dialog save does.
     * submitGoods maps it to isUp and state.
     */
    private boolean isCreate = false;//是否创建/发布商品
    private GoodsInfoM goodsInfoM;
    /**
     * Comma-joined URL lists built in submitGoods.
     */
    private String submitMasterPaths, submitMinorPaths;
    /**
     * Shared by the name and code checks. A name reply (what 3) updates nameIsExist and a code
     * reply (what 7) updates codeIsExist.
     */
    private String checkType = "";//校验类型
    /**
     * Cleared on every edit and set again only by the matching reply. Until that reply arrives,
     * checkData sees the value as free.
     */
    private boolean nameIsExist = false;//商品名称是否存在
    private boolean codeIsExist = false;//商品货号是否存在

    /**
     * Only chooses the success toast in the request-5 reply; a draft save sets it to "2".
     */
    private String isUpdate = "";//为空时创建，1为编辑，其他为保存
    /**
     * Top-level category id. The label picker is blocked until it is set, then receives it as
     * categoryId.
     */
    private String firstId = "";
    /**
     * Shown only during the batch upload. It is dismissed when that upload fails, after the create
     * or update reply, and in onDestroy.
     */
    private LoadingDialog mDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_spec_goods2);
    }

    @Override
    protected void initData() {
        setTitle("添加商品");
        setRightTv("添加精品");
        showTvRight(true);
        setRightTvColor(getResources().getColor(R.color.goods_fragment_bg_blue));
        tokenId = StorageUtil.getTokenId(mContext);
        // An absent extra gives 0, the new-goods case.
        goodsId = getIntent().getIntExtra("id", 0);
        isUpdate = getIntent().getStringExtra("update");
        mDialog = new LoadingDialog(this,"");
        // The reply (request 1) fills the form through showGoodsInfo, replacing the defaults
        // seeded below.
        if (goodsId != 0) {
            WearSellerApi.getGoodsInfo(1, tokenId, goodsId, callBack);
        }
        EditTextUtils.notInputEmoji(descriptionEt);
        imagePicker = ImagePicker.getInstance();
        // Each list starts with just the plus tile, so the user has something to tap.
        masterPicBeans.add(new ImageItem());
        minorPicBeans.add(new ImageItem());
        /*主图*/
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //指定为横向滑动，使用LayoutManager
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMaster.setLayoutManager(layoutManager);
        // PagerSnapHelper stops the horizontal cover list on one whole image per fling.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerViewMaster);
        // Shows the default size-chart image scaled to the screen width minus 30 dp.
        GlideLoadUtils.getInstance().loadImageResize(mContext, R.mipmap.add_rule_pic, rulePicIv, ScreenUtils.getScreenWidth(mContext) - NumberUtils.dp2px(mContext, 30));
        showMasterPic();
        /*附图*/
        minorPicLv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        minorPicLv.addItemDecoration(divider);
        showMinorPic();
        /*规格*/
        specItems.add(new SpecItem());
        /*商品校验*/
        goodsNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared at once, so a stale "exists" result cannot block a name that has since
                // changed.
                nameIsExist = false;
                // The server is asked only once the trimmed name reaches 10 characters.
                // checkData's lower limit also counts the tag text, so the two thresholds can
                // differ.
                if (!TextUtils.isEmpty(goodsNameEt.getText().toString().trim()) && goodsNameEt.getText().toString().trim().length() >= 10) {
                    checkType = "name";
                    // Each keystroke past the threshold sends a new check; every reply (request 3)
                    // sets nameIsExist.
                    WearSellerApi.checkExist(3, tokenId, checkType, goodsId, goodsNameEt.getText().toString().trim(), callBack);
                }
            }
        });
        goodsNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same reset as for the name, but any non-empty code is checked (request 7).
                codeIsExist = false;
                if (!TextUtils.isEmpty(goodsNoEt.getText().toString().trim())) {
                    checkType = "code";
                    WearSellerApi.checkExist(7, tokenId, checkType, goodsId, goodsNoEt.getText().toString().trim(), callBack);
                }
            }
        });
        /*创建*/
        createBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Validates first. The goods call then comes either from the upload reply chain or
                // straight from uploadPic when nothing new needs uploading.
                if (checkData()) {
                    isCreate = true;
                    uploadPic();
                }
            }
        });
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // Opens the separate fine-goods screen; no result is expected back.
        Intent intent = new Intent(mContext,CreateFineGoodsActivity2.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so brands added in BrandManageActivity (reached from the
        // brand dialog) show up the next time the dialog opens.
        WearSellerApi.brandList(2, CreateSpecGoodsActivity2.this, tokenId, callBack);
    }

    @Override
    protected void onClickLeft() {
        // The back arrow offers the draft dialog instead of closing at once.
        showSaveDialog();
    }

    /*添加商品主图*/
    private void addMasterPic() {
        // Single pick with a square crop as wide as the screen, saved at 800 by 800 pixels. The
        // caller has already removed the plus tile, and request 99 puts it back.
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);//设置单选
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(mContext));   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(mContext));  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(800);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);//保存文件的高度。单位像素
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        ArrayList<ImageItem> images = new ArrayList<>();
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        startActivityForResult(intent, 99);
    }

    /*添加商品附图*/
    private void addMinorPic() {
        //打开选择,本次允许选择的数量
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        // Sized so the list can reach eight entries. The plus tile is removed before this call, so
        // with three images left the limit is 8 - 3 = 5.
        imagePicker.setSelectLimit(8 - minorPicBeans.size());
        imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(mContext));   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(mContext));  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    /*添加尺码照片*/
    private void addRulePic() {
        //打开选择,本次允许选择的数量
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        // Multi mode with a limit of one, so one size chart at most; request 101 keeps only the
        // first item.
        imagePicker.setSelectLimit(1);
        imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(mContext));   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(mContext));  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, 101);
    }

    /**
     * Request codes 1, 2 and 3 here are read back in onActivityResult.
     */
    @OnClick({R.id.goods_plant_sort_tv, R.id.goods_brand_tv, R.id.add_spec_tv, R.id.rule_pic_iv, R.id.add_good_label})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_plant_sort_tv:/*选择商品平台分类*/
                Intent intent = new Intent(mContext, PlatformSortSelectActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.goods_brand_tv:/*选择品牌*/
                showBrandDialog();
                break;

            case R.id.add_spec_tv:/*添加规格*/
                Intent intent1 = new Intent(mContext, AddGoodsSpecActivity.class);
                // SpecItem lists are not sent in the intent. They travel through the static
                // GlobalVariables lists, which case 2 copies back and onDestroy clears.
                GlobalVariables.GlobalSpecItems.clear();
                GlobalVariables.GlobalSelectSpecNames.clear();
                GlobalVariables.GlobalSelectSpecNames.addAll(SelectSpecNames);
                GlobalVariables.GlobalSpecItems.addAll(specItems);
                intent1.putExtra("selectNameIds", specNameIds);
                intent1.putExtra("selectNames", specNames);
                startActivityForResult(intent1, 2);
                break;

            case R.id.rule_pic_iv:/*选择尺码图*/
                addRulePic();
                break;

            case R.id.add_good_label:/*添加标签*/
                // Labels depend on the top-level category, so a category must be picked first.
                if ("".equals(firstId)){
                    ToastManager.show("请先选择分类");
                    return;
                }
                Intent intent2 = new Intent(this, AddLabelActivity.class);
                intent2.putExtra("categoryId",firstId);
                startActivityForResult(intent2, 3);
                break;
        }
    }

    /*提交数据校验*/
    private boolean checkData() {
        // Checks run in order, and only the first failure shows a toast.
        boolean flag = true;
        int labelLength = goodsTagNames.length();
        int goodsNameLength = goodsNameEt.getText().toString().trim().length();
        // The +1 is the space that submitGoods puts between tags and name. Example: 2 tag
        // characters plus a 7-character name gives 2 + 7 + 1 = 10, which just passes.
        int totalLength = labelLength + goodsNameLength + 1;
        // A single entry with an empty path is the bare plus tile, meaning no cover image.
        if (masterPicBeans.size() == 1 && TextUtils.isEmpty(masterPicBeans.get(0).path)) {
            flag = false;
            ToastManager.show("请添加商品封面");
        } else if (TextUtils.isEmpty(goodsNameEt.getText().toString().trim())) {
            flag = false;
            ToastManager.show("请输入商品名称");
        } else if (totalLength < 10) {
            flag = false;
            ToastManager.show("商品名称不得小于10个字");
        } else if (totalLength > 30) {
            flag = false;
            ToastManager.show("商品名称不得大于30个字");
        } else if (nameIsExist) {
            flag = false;
            ToastManager.show("商品名称已存在");
        } else if (TextUtils.isEmpty(platformSortId)) {
            flag = false;
            ToastManager.show("请选择商品分类");
        } else if ("".equals(goodsNoEt.getText().toString().trim())) {
            flag = false;
            ToastManager.show("请填写商品货号");
        } else if (codeIsExist) {
            flag = false;
            ToastManager.show("商品货号已存在");
        } else if (sellerBrandId == -1) {
            flag = false;
            ToastManager.show("请选择商品品牌");
        } else if ("".equals(priceOrig.getText().toString().trim())) {
            flag = false;
            ToastManager.show("请输入吊牌价");
        } else if (TextUtils.isEmpty(specNameIds) && specItems.get(0).getSpecKuCun() == 0) {
            flag = false;
            ToastManager.show("请完善商品规格");
        } else if (minorPicBeans.size() == 1 && TextUtils.isEmpty(minorPicBeans.get(0).path)) {
            flag = false;
            ToastManager.show("请添加商品附图");
        }
        return flag;
    }

    /*上传商品主图，尺码照片，附图*/
    private void uploadPic() {
        masterPicFiles.clear();
        for (int i = 0; i < masterPicBeans.size(); i++) {
            // Empty paths (plus tiles) and http paths (already on the server) are skipped; only
            // local images are compressed.
            if ("".equals(masterPicBeans.get(i).path) || masterPicBeans.get(i).path.startsWith("http")) {
            } else {
                File fileDan = FilesUtil.getSmallBitmap(mContext, masterPicBeans.get(i).path);//本地压缩
                masterPicFiles.add(fileDan);
            }
        }
        rulePicFiles.clear();
        // Only a locally picked size chart needs uploading.
        if (!TextUtils.isEmpty(rulePicPath) && !rulePicPath.startsWith("http")) {
            File fileDan = FilesUtil.getSmallBitmap(mContext, rulePicPath);
            rulePicFiles.add(fileDan);
        }
        minorPicFiles.clear();
        for (int i = 0; i < minorPicBeans.size(); i++) {
            if ("".equals(minorPicBeans.get(i).path) || minorPicBeans.get(i).path.startsWith("http")) {
            } else {
                File fileDan = FilesUtil.getSmallBitmap(mContext, minorPicBeans.get(i).path);//本地压缩
                minorPicFiles.add(fileDan);
            }
        }
        // Covers are not in this batch, because request 6 uploaded them at pick time.
        uploadPicFiles.clear();
        uploadPicFiles.addAll(rulePicFiles);
        uploadPicFiles.addAll(minorPicFiles);
        // With nothing new to upload, the dialog is not shown and the goods are posted directly.
        if (uploadPicFiles.size() > 0) {
            mDialog.show();
            WearSellerApi.uploadImgs2(4, uploadPicFiles, callBack);
        } else {
            submitGoods();
        }
    }

    /*提交商品*/
    private void submitGoods() {
        // Joins the URLs with commas and then cuts the trailing one, e.g. a, b gives "a,b," then
        // "a,b".
        submitMasterPaths = "";
        if (masterPicPaths.size() > 0) {
            for (int i = 0; i < masterPicPaths.size(); i++) {
                submitMasterPaths += masterPicPaths.get(i) + ",";
            }
        }
        if (submitMasterPaths.length() > 0) {
            submitMasterPaths = submitMasterPaths.substring(0, submitMasterPaths.length() - 1);
        }

        submitMinorPaths = "";
        // Attached images already on the server are listed first and new uploads after them, so
        // new images always come last in the submitted order.
        for (int i = 0; i < minorPicBeans.size(); i++) {
            if (minorPicBeans.get(i).path.startsWith("http")) {
                submitMinorPaths += minorPicBeans.get(i).path + ",";
            }
        }
        if (minorPicPaths.size() > 0) {
            for (int i = 0; i < minorPicPaths.size(); i++) {
                submitMinorPaths += minorPicPaths.get(i) + ",";
            }
        }
        if (submitMinorPaths.length() > 0) {
            submitMinorPaths = submitMinorPaths.substring(0, submitMinorPaths.length() - 1);
        }
        Map<String, Object> params = new HashMap<>();
        // An id of 0 goes with a new item; the create or update choice below is made on the same
        // value.
        params.put("id", goodsId);

        if (!TextUtils.isEmpty(submitMasterPaths)) {
            params.put("masterImages", submitMasterPaths);
            // The first cover URL doubles as the main image.
            params.put("image", submitMasterPaths.split(",")[0]);
        }
        if (!TextUtils.isEmpty(goodsNameEt.getText().toString().trim())) {
            // With no tags the stored name starts with a space. showGoodsInfo's split then gives
            // an empty first part, so no tag text comes back.
            params.put("name", goodsTagNames + " " + goodsNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(goodsTagIds)) {
            // Drops the trailing comma, e.g. "12,15," becomes "12,15".
            params.put("goodsTagIds", goodsTagIds.substring(0, goodsTagIds.length() - 1));
        } else {
            params.put("goodsTagIds", "");
        }
        if (!TextUtils.isEmpty(platformSortId)) {
            params.put("platformCategoryId", platformSortId);
        }
        params.put("categoryId", 0);
        params.put("distribution", 0);

        if (!TextUtils.isEmpty(goodsNoEt.getText().toString().trim())) {
            params.put("goodsCode", goodsNoEt.getText().toString().trim());
        }
        if (sellerBrandId != -1) {
            params.put("brandId", sellerBrandId);
            params.put("brandIds", sellerBrandId);
        }
        if (!TextUtils.isEmpty(priceOrig.getText().toString().trim())) {
            params.put("tagPrice", priceOrig.getText().toString().trim());
        }
        // Single item: price and inventory are sent only when they are non-zero.
        if (TextUtils.isEmpty(specNameIds)) {
            if (specItems.get(0).getSpecPrice() != 0) {
                params.put("price", specItems.get(0).getSpecPrice());
            }
            if (specItems.get(0).getSpecKuCun() != 0) {
                params.put("inventory", specItems.get(0).getSpecKuCun());
            }
        } else {
            ArrayList<JSONObject> attrsList = new ArrayList<>();
            for (int i = 0; i < specItems.size(); i++) {
                Map<String, Object> itemParam = new HashMap<>();
                itemParam.put("id", specItems.get(i).getId());
                // Each SKU object carries its id, stock, price and its value ids joined with
                // commas, in the order of SelectSpecNames.
                itemParam.put("num", specItems.get(i).getSpecKuCun());
                itemParam.put("price", specItems.get(i).getSpecPrice());
                String specValueIds = "";
                for (int j = 0; j < specItems.get(i).getSpecChildList().size(); j++) {
                    specValueIds += specItems.get(i).getSpecChildList().get(j).getValueId() + ",";
                }
                // Cuts the trailing comma from the joined value ids.
                specValueIds = specValueIds.substring(0, specValueIds.length() - 1);
                itemParam.put("sku", specValueIds);
                JSONObject child = new JSONObject(itemParam);
                attrsList.add(child);
            }
            params.put("attributeids", specNameIds.toString());
            params.put("attrsList", attrsList);
        }
        params.put("introduce", descriptionEt.getText().toString().trim());

        // By now initBackPicPath has replaced a local path with its uploaded URL, when a returned
        // URL matched the file name.
        if (!TextUtils.isEmpty(rulePicPath)) {
            params.put("sizeImage", rulePicPath);
        }
        if (!TextUtils.isEmpty(submitMinorPaths)) {
            params.put("attachedImages", submitMinorPaths);
        }
        // A create publishes (isUp "1", state 0); a draft save sends isUp "0" and state 1.
        if (isCreate) {
            params.put("isUp", "1");
            params.put("state", 0);
        } else {
            params.put("isUp", "0");
            params.put("state", 1);
        }

        JSONObject jsonObject = new JSONObject(params);

        // Both calls use request 5, so one reply branch handles create and update.
        if (goodsId == 0) {
            WearSellerApi.createGoods(5, tokenId, jsonObject, callBack);
        } else {
            WearSellerApi.updateGoods(5, tokenId, jsonObject, callBack);
        }
    }

    private void showGoodsInfo() {
        // Fills the form from goodsInfoM after a successful detail reply.
        String[] split = goodsInfoM.getData().getGoods().getName().split("\\s+", 2);
        // Tags and name are split back at the first whitespace, so a name with inner spaces keeps
        // them. One part goes whole into the name field.
        if (split.length == 2) {
            goodsNameEt.setText(split[1]);
            labelContentTv.setText(split[0]);
            goodsTagNames = split[0];
        } else {
            goodsNameEt.setText(split[0]);
        }
        if (goodsInfoM.getData().getGoods().getGoodsTagIds() != null) {
            // Appends the trailing comma that submitGoods expects to strip.
            goodsTagIds = goodsInfoM.getData().getGoods().getGoodsTagIds() + ",";
        }

        /*获取一级分类的id*/
        String[] split2 = goodsInfoM.getData().getGoods().getPlatformCategoryId().split(",");
        if (split2.length > 0) {
            firstId = split2[0];
        }

        descriptionEt.setText(goodsInfoM.getData().getGoods().getIntroduce());
        // Category and brand are restored only when their names are present, so a missing name
        // leaves them unset and checkData asks for them.
        if (goodsInfoM.getData().getGoods().getPlatformCategoryName() != null) {
            platformSortId = goodsInfoM.getData().getGoods().getPlatformCategoryId();
            goodsPlantSortTv.setText(goodsInfoM.getData().getGoods().getPlatformCategoryName());
        }
        goodsNoEt.setText(goodsInfoM.getData().getGoods().getGoodsCode());
        if (goodsInfoM.getData().getGoods().getBrandName() != null) {
            sellerBrandId = goodsInfoM.getData().getGoods().getBrandId();
            goodsBrandTv.setText(goodsInfoM.getData().getGoods().getBrandName());
        }
        // A zero tag price leaves the field empty; anything else is shown with two decimals.
        if (goodsInfoM.getData().getGoods().getTagPrice() != 0) {
            priceOrig.setText("" + NumberUtils.getTwoDecimal(goodsInfoM.getData().getGoods().getTagPrice()));
        }
        // A server URL, so uploadPic will not upload it again.
        rulePicPath = goodsInfoM.getData().getGoods().getSizeImage();
        if (!TextUtils.isEmpty(rulePicPath)) {
            GlideLoadUtils.getInstance().loadImageResize(mContext, rulePicPath, rulePicIv, ScreenUtils.getScreenWidth(mContext) - NumberUtils.dp2px(mContext, 30));
        }
        masterPicBeans.clear();
        minorPicBeans.clear();
        // Cover URLs go into masterPicPaths as well, so they are resubmitted without another
        // upload. Attached URLs stay only in minorPicBeans and are picked up by their http prefix
        // in submitGoods.
        masterPicPaths.clear();
        for (int i = 0; i < goodsInfoM.getData().getPicMap().getMasterPics().size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = goodsInfoM.getData().getPicMap().getMasterPics().get(i);
            masterPicBeans.add(imageItem);
            masterPicPaths.add(imageItem.path);
        }
        for (int i = 0; i < goodsInfoM.getData().getPicMap().getAttachedPics().size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = goodsInfoM.getData().getPicMap().getAttachedPics().get(i);
            minorPicBeans.add(imageItem);
        }
        // Adds the plus tile back only where there is room: under four covers and under eight
        // attached images.
        if (masterPicBeans.size() < 4) {
            masterPicBeans.add(new ImageItem());
        }
        if (minorPicBeans.size() < 8) {
            minorPicBeans.add(new ImageItem());
        }
        masterPicAdapter.notifyDataSetChanged();
        minorAdapter.notifyDataSetChanged();

        if (goodsInfoM.getData().getGoods().getAttributeids() != null && goodsInfoM.getData().getGoods().getAttributeName() != null) {
            specNameIds = goodsInfoM.getData().getGoods().getAttributeids();
            // Shown with + between names, e.g. "a,b" appears as "a+b".
            specNames = goodsInfoM.getData().getGoods().getAttributeName().replace(",", "+");
            addSpecTv.setText(specNames);
            String[] nameIds = specNameIds.split(",");
            String[] names = goodsInfoM.getData().getGoods().getAttributeName().split(",");
            SelectSpecNames.clear();
            // Ids and names are paired by index, so both lists must be the same length.
            for (int i = 0; i < nameIds.length; i++) {//还原规格名称
                SpecItem.SpecChild valueBean = new SpecItem.SpecChild();
                valueBean.setSpecName(names[i]);
                valueBean.setId(Integer.parseInt(nameIds[i]));
                SelectSpecNames.add(valueBean);
            }
            specItems.clear();
            // Each stored relation becomes one SKU. Value x in its id and name lists belongs to
            // spec name x.
            for (int i = 0; i < goodsInfoM.getData().getAttributeRelation().size(); i++) {//还原规格产品
                SpecItem specItem = new SpecItem();
                specItem.getSpecChildList().clear();
                String[] values = goodsInfoM.getData().getAttributeRelation().get(i).getAttributeValueId().split(",");
                String[] valueNames = goodsInfoM.getData().getAttributeRelation().get(i).getLinkValueName().split(",");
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
        }
        // With no specs, element 0 is the SpecItem seeded in initData, and it carries the single
        // stock and price.
        if (SelectSpecNames.size() == 0) {//无规格时的单一价格和库存
            specItems.get(0).setSpecKuCun(goodsInfoM.getData().getGoods().getInventory());
            specItems.get(0).setSpecPrice(goodsInfoM.getData().getGoods().getPrice());
            addSpecTv.setText("单品");
        }
    }

    /*还原上传返回的服务器路径*/
    private void initBackPicPath() {
        // Cleared first so a repeated submit does not append the same URLs twice.
        minorPicPaths.clear();
        //尺码照片
        if (rulePicFiles.size() > 0) {
            for (int i = 0; i < rulePicFiles.size(); i++) {
                for (int j = 0; j < uploadPicPaths.size(); j++) {
                    String backPath = uploadPicPaths.get(j);
                    // A returned URL is taken to belong to a file when it contains the file's
                    // URL-encoded name. The first match sets the size-chart URL.
                    if (backPath.contains(URLEncoder.encode(rulePicFiles.get(i).getName()))) {
                        rulePicPath = uploadPicPaths.get(j);
                        break;
                    }
                }
            }
        }
        //商品附图
        if (minorPicFiles.size() > 0) {
            for (int i = 0; i < minorPicFiles.size(); i++) {
                for (int j = 0; j < uploadPicPaths.size(); j++) {
                    String backPath = uploadPicPaths.get(j);
                    // Every matching URL is added, in local file order rather than reply order.
                    if (backPath.contains(URLEncoder.encode(minorPicFiles.get(i).getName()))) {
                        minorPicPaths.add(uploadPicPaths.get(j));
                    }
                }
            }
        }
        // The last step of the upload chain: it posts the goods with the resolved URLs.
        submitGoods();
    }

    private void showMasterPic() {
        // The adapter is built once; later calls only refresh it over the same masterPicBeans
        // list.
        if (masterPicAdapter != null) {
            masterPicAdapter.notifyDataSetChanged();
        } else {
            masterPicAdapter = new MasterPicAdapter(R.layout.goods_master_pic_item, masterPicBeans);
            recyclerViewMaster.setAdapter(masterPicAdapter);
            masterPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.pic_iv:/*加号*/
                            if (TextUtils.isEmpty(masterPicBeans.get(position).path)) {
                                // The plus tile is removed before the picker opens; request 99
                                // adds it back when there is room.
                                masterPicBeans.remove(position);//剔除加号
                                addMasterPic();//添加图片
                            }
                            break;
                        case R.id.delete_pic:/*删除*/
                            masterPicBeans.remove(position);
                            // Index-matched removal relies on masterPicPaths following the order
                            // of the real entries in masterPicBeans.
                            if (position < masterPicPaths.size()) {
                                masterPicPaths.remove(position);
                            }
                            // Three real images left means the list had been full with no plus
                            // tile. Example: four images, delete one, three remain, so a plus is
                            // appended to make four entries.
                            if (masterPicBeans.size() == 3 && !TextUtils.isEmpty(masterPicBeans.get(2).path)) {
                                masterPicBeans.add(new ImageItem());
                            }
                            showMasterPic();
                            break;
                    }
                }
            });
        }
    }

    private void showMinorPic() {
        if (minorAdapter != null) {
            minorAdapter.notifyDataSetChanged();
        } else {
            // Built once; later calls only refresh it.
            minorAdapter = new MinorAdapter(R.layout.goods_minor_pic_item, minorPicBeans);
            minorPicLv.setAdapter(minorAdapter);
            minorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.pic_iv:/*加号*/
                        if (TextUtils.isEmpty(minorPicBeans.get(position).path)) {
                            minorPicBeans.remove(position);//剔除加号
                            addMinorPic();//添加图片
                        }
                        break;
                    case R.id.delete_pic:/*删除*/
                        minorPicBeans.remove(position);
                        // Seven real images left means the list had been full at eight, so the
                        // plus tile comes back.
                        if (minorPicBeans.size() == 7 && !TextUtils.isEmpty(minorPicBeans.get(6).path)) {
                            minorPicBeans.add(new ImageItem());
                        }
                        showMinorPic();
                        break;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:/*选择平台商品分类*/
                if (data != null) {
                    platformSortId = data.getStringExtra("id");
                    firstId = data.getStringExtra("firstId");
                    String names = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(names)) {
                        goodsPlantSortTv.setText(names);
                    }
                    // Tags belong to a category, so changing the category drops any chosen tags.
                    labelContentTv.setText("");
                    goodsTagNames = "";
                    goodsTagIds = "";
                }
                break;

            case 2:/*添加规格*/
                if (data != null) {
                    specItems.clear();
                    // Reads back what AddGoodsSpecActivity left in the static lists; this runs
                    // only when a result intent came back.
                    specItems.addAll(GlobalVariables.GlobalSpecItems);
                    SelectSpecNames.clear();
                    SelectSpecNames.addAll(GlobalVariables.GlobalSelectSpecNames);
                    specNameIds = data.getStringExtra("selectNameIds");
                    specNames = data.getStringExtra("selectNames");

                    if (!TextUtils.isEmpty(specNames)) {
                        addSpecTv.setText(specNames);
                    } else {
                        addSpecTv.setText("单品");
                    }
                }
                break;

            case 3:/*选择标签*/
                if (data != null) {
                    goodsTagIds = data.getStringExtra("goodsTagIds");
                    goodsTagNames = data.getStringExtra("goodsTagNames");
                    // Commas are removed from the names, e.g. "a,b," becomes "ab", and that text
                    // is prefixed to the goods name on submit.
                    goodsTagNames = goodsTagNames.replace(",", "");
                    labelContentTv.setText(goodsTagNames);
                }
                break;

            case 99:/*添加商品主图*/
                // A cancelled pick gives null data. Then only the plus tile is restored and
                // nothing is uploaded.
                masterPicBeans2.clear();
                if (data != null) {
                    masterPicBeans.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                    masterPicBeans2.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                }
                if (masterPicBeans.size() < 4) {
                    masterPicBeans.add(new ImageItem());
                }
                // Single mode, so only the first picked image is compressed and sent (request 6);
                // its URL is appended in the reply.
                if (masterPicBeans2.size() > 0) {
                    File fileDan = FilesUtil.getSmallBitmap(mContext, masterPicBeans2.get(0).path);
                    masterPicFiles2.clear();
                    masterPicFiles2.add(fileDan);
                    WearSellerApi.uploadImgs(6, this, masterPicFiles2, callBack);
                }
                showMasterPic();
                break;

            case 100:/*添加商品附图*/
                if (data != null) {
                    minorPicBeans.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                }
                if (minorPicBeans.size() < 8) {
                    minorPicBeans.add(new ImageItem());
                }
                showMinorPic();
                break;

            case 101:/*添加尺码信息*/
                if (data != null) {
                    // Keeps the local path; uploadPic uploads it at submit time.
                    rulePicBeans = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (rulePicBeans.size() > 0) {
                        rulePicPath = rulePicBeans.get(0).path;
                        GlideLoadUtils.getInstance().loadImageResize(mContext, rulePicPath, rulePicIv, ScreenUtils.getScreenWidth(mContext) - NumberUtils.dp2px(mContext, 30));
                    }
                }
                break;
        }
    }

    /*选择品牌弹框*/
    private void showBrandDialog() {
        // A bottom-anchored dialog as wide as the screen.
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM); // Dialog 从底部弹出
        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth(); // 宽度按照屏幕大小
        dialog.getWindow().setAttributes(lp);
        // 设置内容
        dialog.getWindow().setContentView(R.layout.text_select_dialog);
        TextView dialogName = dialog.findViewById(R.id.add_name);
        dialogName.setText("自定义添加");
        dialogName.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, BrandManageActivity.class);
            startActivity(intent);
        });
        ListView itemLv = dialog.findViewById(R.id.item_lv);
        // Lists the brands from the last onResume fetch, or an empty list if no reply has arrived
        // yet.
        itemLv.setAdapter(new CommentAdapter<BrandListBean.BrandList>(mContext, brandListBean == null ? new ArrayList<BrandListBean.BrandList>() : brandListBean.data, R.layout.text_item) {
            @Override
            protected void setItem(View convertView, BrandListBean.BrandList item, int position) {
                TextView text_tv = convertView.findViewById(R.id.text_tv);
                text_tv.setText(item.name);
                text_tv.setOnClickListener(v -> {
                    goodsBrandTv.setText(item.name);
                    // Picking a brand sets the id that checkData and submitGoods rely on.
                    sellerBrandId = item.id;
                    dialog.dismiss();
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static spec lists so the state of this form does not leak into later screens.
        GlobalVariables.GlobalSpecItems.clear();
        GlobalVariables.GlobalSelectSpecNames.clear();
        if (mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    private void showSaveDialog() {
        DialogWithDoubleButton dialogWithDoubleButton = new DialogWithDoubleButton(mContext, "温馨提示", "是否保存商品至草稿箱", "取消", "保存");
        dialogWithDoubleButton.setCallBack(new DialogWithDoubleButton.ButtonOnClickCallBack() {
            @Override
            public void clickCancel() {//取消
                finish();
            }

            @Override
            public void clickConfirm() {
                // A draft needs only a name. checkData is skipped, so other fields may be blank.
                if (TextUtils.isEmpty(goodsNameEt.getText().toString().trim())) {
                    ToastManager.show("商品名称填写后才能保存");
                } else {
                    isCreate = false;
                    // Makes the request-5 reply show the "saved" toast.
                    isUpdate = "2";
                    uploadPic();
                }
            }
        });
        dialogWithDoubleButton.show();
    }

    /**
     * Every reply is read as JSON with result and message keys. A missing key throws
     * JSONException, which is caught and only logged.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:/*商品详情*/
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            // The full body is parsed with Gson only after result reads success.
                            goodsInfoM = new Gson().fromJson(result.body(), GoodsInfoM.class);
                            showGoodsInfo();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:/*品牌列表*/
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            // Stored for the next time the brand dialog opens.
                            brandListBean = new Gson().fromJson(result.body(), BrandListBean.class);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:/*校验*/
                case 7:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            // Success means the value is free. A name reply (what 3) clears the
                            // name flag and a code reply (what 7) the code flag.
                            if (what == 3) {
                                nameIsExist = false;
                            } else if (what == 7) {
                                codeIsExist = false;
                            }
                            Log.i("checkResult", message);
                        } else {
                            if (what == 3) {
                                nameIsExist = true;
                            } else if (what == 7) {
                                codeIsExist = true;
                            }
                            ToastManager.show(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:/*上传多张照片*/
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            // Shows the server message, fills uploadPicPaths in reply order, and
                            // then initBackPicPath posts the goods.
                            ToastManager.show(message);
                            JSONArray data = jsonObject.getJSONArray("data");
                            uploadPicPaths.clear();
                            for (int i = 0; i < data.length(); i++) {
                                uploadPicPaths.add(data.get(i).toString());
                            }
                            initBackPicPath();//还原上传返回的服务器路径
                        } else if (result1.equals("failed")) {
                            // On failure the loading dialog closes and nothing is submitted.
                            if (mDialog.isShowing()){
                                mDialog.dismiss();
                            }
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 5:/*新建/编辑商品*/
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            // isUpdate only picks the text: empty for a create, "1" for an edit,
                            // and anything else, such as a draft save, for a save.
                            if (TextUtils.isEmpty(isUpdate)) {
                                ToastManager.show("创建成功");
                            } else if ("1".equals(isUpdate)) {
                                ToastManager.show("编辑成功");
                            } else {
                                ToastManager.show("保存成功");
                            }
                            finish();
                        } else {
                            ToastManager.show(message);
                        }
                        // The dialog closes on either outcome; only success finishes the screen.
                        if (mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:/*上传商品主图*/
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show(message);
                            JSONArray data = jsonObject.getJSONArray("data");
                            if(data.length()>0){
                                // Only the first returned URL is kept, one per single-mode pick,
                                // so masterPicPaths grows in the order the replies arrive.
                                masterPicPaths.add(data.get(0).toString());
                            }

                        } else if (result1.equals("failed")) {
                            // On a failed cover upload the last real image of masterPicBeans is
                            // removed.
                            int last = masterPicBeans.size() - 1;
                            if (last >= 0 && TextUtils.isEmpty(masterPicBeans.get(last).path)) {
                                last--;
                            }
                            if (last >= 0){
                                masterPicBeans.remove(last);
                            }
                            // Example: four real covers, the last upload fails, three remain, so
                            // the plus tile is appended.
                            if (masterPicBeans.size() == 3 && !TextUtils.isEmpty(masterPicBeans.get(2).path)) {
                                masterPicBeans.add(new ImageItem());
                            }
                            showMasterPic();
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

        @Override
        public void onFinish(int what) {

        }
    };
}
