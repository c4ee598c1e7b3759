/*
 * Builds the form for creating or editing a fine goods item: with an id extra it loads the item
 * and fills the form, otherwise it starts empty. It collects pictures, name, tags, category, code,
 * brand, discount and specs, and posts them as one JSON object. Every network request goes through
 * the single callBack field, where the request code picks the branch for the reply. Submission
 * runs in a fixed order: checkData validates, uploadPic compresses and batch-uploads local images,
 * initBackPicPath maps the returned URLs onto the size and detail pictures, and submitGoods builds
 * the payload. Cover pictures are uploaded one by one as soon as they are picked, and their URLs
 * collect in masterPicPaths.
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
import android.view.Window;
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
import com.telmetix.aygsjb.adapter.FineMasterPicAdapter;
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
 * All form state lives in fields shared by the listeners, onActivityResult and callBack. The
 * activity request codes 1, 2, 3, 99, 100 and 101 belong to onActivityResult and are a separate
 * channel from the network codes 1 to 7 handled in callBack, although some of the numbers are the
 * same.
 */
public class CreateFineGoodsActivity2 extends BaseActivity {


    @BindView(R.id.recyclerView_master)
    RecyclerView recyclerViewMaster;
    @BindView(R.id.rule_pic_iv)
    ImageView rulePicIv;
    @BindView(R.id.minor_pic_lv)
    RecyclerView minorPicLv;
    @BindView(R.id.goods_name_et)
    EditText goodsNameEt;
    @BindView(R.id.label_content_tv)
    TextView labelContentTv;
    @BindView(R.id.add_good_label)
    TextView addGoodLabel;
    @BindView(R.id.goods_plant_sort_tv)
    TextView goodsPlantSortTv;
    @BindView(R.id.goods_no_et)
    EditText goodsNoEt;
    @BindView(R.id.goods_discount_et)
    EditText goodsDiscountEt;
    @BindView(R.id.add_spec_tv)
    TextView addSpecTv;
    @BindView(R.id.description_et)
    EditText descriptionEt;
    @BindView(R.id.goods_brand_tv)
    TextView goodsBrandTv;
    @BindView(R.id.create_btn)
    TextView createBtn;

    /**
     * Session token read in initData and passed to every server request made here.
     */
    private String tokenId = "";
    /**
     * Zero means a new item. Any other value is the item being edited; it makes submitGoods call
     * update instead of create and is sent with every name and code existence check.
     */
    private int goodsId = 0;
    /**
     * Typed detail reply from request 1; only showGoodsInfo reads it.
     */
    private GoodsInfoM goodsInfoM;
    /**
     * Null until reply 2 arrives. While it is null, showBrandDialog requests the list again
     * instead of opening.
     */
    private BrandListBean brandListBean;
    private ImagePicker imagePicker;

    /**
     * Cover pictures shown in the horizontal pager. An entry with an empty path is the add slot,
     * and it is appended only while the list holds fewer than four entries, so four covers leave
     * no slot.
     */
    private List<ImageItem> masterPicBeans = new ArrayList<>();
    /**
     * Holds only the latest picker result, so case 99 can upload that one new cover without
     * touching the earlier ones.
     */
    private List<ImageItem> masterPicBeans2 = new ArrayList<ImageItem>();
    /**
     * Raw result of the size picture picker; only its first path is copied into rulePicPath.
     */
    private List<ImageItem> rulePicBeans = new ArrayList<>();
    /**
     * Detail pictures, with the same add-slot convention as the covers but a limit of eight
     * entries.
     */
    private List<ImageItem> minorPicBeans = new ArrayList<>();
    /**
     * Covers, then the size picture, then detail pictures, concatenated for the batch upload on
     * request 4.
     */
    private ArrayList<File> uploadPicFiles = new ArrayList<>();
    /**
     * URLs returned by the batch upload. initBackPicPath matches them back to local files by name.
     */
    private List<String> uploadPicPaths = new ArrayList<>();
    private FineMasterPicAdapter masterPicAdapter;
    private MinorAdapter minorAdapter;
    /**
     * Compressed local cover files that uploadPic collects for the batch upload.
     */
    private ArrayList<File> masterPicFiles = new ArrayList<>();
    /**
     * Holds the single compressed cover file sent on request 6.
     */
    private ArrayList<File> masterPicFiles2 = new ArrayList<>();//主图array，为了添加自动上传
    /**
     * Remote cover URLs in order. They are filled from the item details or by each single-upload
     * reply, trimmed by index on delete, and joined into masterImages at submit.
     */
    private List<String> masterPicPaths = new ArrayList<>();
    private ArrayList<File> rulePicFiles = new ArrayList<>();
    /**
     * Compressed local detail files; their names are used to find their URLs after the batch
     * upload.
     */
    private ArrayList<File> minorPicFiles = new ArrayList<>();
    /**
     * URLs of newly uploaded detail pictures. submitGoods appends them after the detail pictures
     * that already had http paths.
     */
    private List<String> minorPicPaths = new ArrayList<>();
    private String submitMasterPaths;
    private String submitMinorPaths;
    /**
     * Holds a local path after picking, and is replaced by the uploaded URL in initBackPicPath. A
     * value starting with http counts as already on the server and is not uploaded again.
     */
    private String rulePicPath = "";
    /**
     * Full category id from the category picker or the item details. Empty makes checkData refuse
     * to submit.
     */
    private String platformSortId = "";
    /**
     * Category id passed to the tag picker. It comes from the picker's firstId extra or from the
     * first comma part of the stored category id.
     */
    private String firstId = "";
    /**
     * -1 means no brand has been chosen. checkData rejects it and submitGoods then leaves out both
     * brand fields.
     */
    int sellerBrandId = -1;
    /**
     * One SpecItem per SKU row. The list starts with a single empty row, so an item without spec
     * names can still carry stock and price in row 0.
     */
    private List<SpecItem> specItems = new ArrayList<>();
    /**
     * Chosen spec names with their ids, in the same order as the values inside each SpecItem's
     * child list.
     */
    private List<SpecItem.SpecChild> SelectSpecNames = new ArrayList<>();
    /**
     * Comma-separated attribute ids. Empty means the item has no specs and attrsList is not sent.
     */
    private String specNameIds = "";
    private String specNames = "";
    /**
     * Tag names with commas removed. At submit they are put in front of the goods name with one
     * space, and they count toward the name length limits.
     */
    private String goodsTagNames = "";
    /**
     * submitGoods drops its last character, so the value is kept with a trailing comma;
     * showGoodsInfo adds one to the server value for that reason.
     */
    private String goodsTagIds = "";
    private LoadingDialog mDialog;
    /**
     * Set just before uploadPic starts; submitGoods reads it to choose between the publish and
     * draft values.
     */
    private boolean isCreate = false;//true为发布，false为保存
    /**
     * Shared by the name and code watchers. A name reply (what 3) updates nameIsExist and a code
     * reply (what 7) updates codeIsExist.
     */
    private String checkType = "";
    /**
     * Becomes true only when a name check reply reports a failure. Each edit of the name field
     * resets it to false before a new check is sent.
     */
    private boolean nameIsExist = false;
    /**
     * Same rule as nameIsExist, for the goods code field and reply 7.
     */
    private boolean codeIsExist = false;
    /**
     * Taken from the launching intent and null when that extra is absent. It picks the success
     * toast for reply 5, and a draft save sets it to "2".
     */
    private String isUpdate = "";


    @Override
    protected void initView() {
        // Only sets the layout. The annotated views are bound by ButterKnife in onCreate.
        setContentView(R.layout.activity_create_fine_goods2);
    }

    @Override
    protected void initData() {
        setTitle("添加精品");

        tokenId = StorageUtil.getTokenId(mContext);
        // A missing extra gives 0, which opens an empty form for a new item.
        goodsId = getIntent().getIntExtra("id", 0);
        // TextUtils.isEmpty accepts null, so the reply 5 handler copes with a missing extra.
        isUpdate = getIntent().getStringExtra("update");
        mDialog = new LoadingDialog(this, "");

        if (goodsId != 0) {
            // The form is filled later, when reply 1 reaches showGoodsInfo.
            WearSellerApi.getFineGoodsInfo(1, tokenId, goodsId, callBack);
        }
        EditTextUtils.notInputEmoji(descriptionEt);

        imagePicker = ImagePicker.getInstance();
        // Each picture list starts with one empty ImageItem. The click handlers treat that entry
        // as the add slot.
        masterPicBeans.add(new ImageItem());
        minorPicBeans.add(new ImageItem());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMaster.setLayoutManager(layoutManager);
        // PagerSnapHelper makes the horizontal cover list settle on one picture at a time.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerViewMaster);
        //根据屏幕宽度加载尺码图片
        GlideLoadUtils.getInstance().loadImageResize(mContext, R.mipmap.add_rule_pic, rulePicIv,
                ScreenUtils.getScreenWidth(mContext) - NumberUtils.dp2px(mContext, 30));
        showMasterPic();
        minorPicLv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        showMinorPic();
        // Initial single spec row. It holds stock and price while no spec names are chosen, and
        // checkData reads its stock.
        specItems.add(new SpecItem());

        goodsNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the flag on every edit means an earlier duplicate result stops blocking
                // checkData until a new reply arrives.
                nameIsExist = false;
                // Names shorter than 10 trimmed characters are not checked, and nameIsExist stays
                // false for them. Each change past that length sends another request.
                if (!TextUtils.isEmpty(goodsNameEt.getText().toString().trim()) && goodsNameEt.getText().toString().trim().length() >= 10) {
                    checkType = "name";
                    // The reply arrives on code 3, which updates only nameIsExist.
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
                // A new code clears the earlier duplicate result before a new check is sent.
                codeIsExist = false;
                // Any non-empty trimmed code is checked, and the reply arrives on code 7.
                if (!TextUtils.isEmpty(goodsNoEt.getText().toString().trim())) {
                    checkType = "code";
                    WearSellerApi.checkExist(7, tokenId, checkType, goodsId, goodsNoEt.getText().toString().trim(), callBack);
                }
            }
        });
        // Publish path: only after checkData passes is the submit marked as a publish and the
        // upload chain started.
        createBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (checkData()) {
                    isCreate = true;
                    uploadPic();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The brand list is fetched each time the screen resumes. Brands added in
        // BrandManageActivity, which opens from the brand dialog, therefore show up when the user
        // returns.
        WearSellerApi.brandList(2, this, tokenId, callBack);
    }

    @Override
    protected void onClickLeft() {
        // The top-left button asks whether to save a draft instead of closing at once.
        showSaveDialog();
    }

    /**
     * 添加主图
     */
    private void addMasterPic() {
        imagePicker.setImageLoader(new GlideImageLoader());
        // Single pick with a rectangular crop. The focus frame is the screen width wide and 1.5
        // times that high, and the output is 800 by 1200, the same 2:3 ratio.
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(mContext));
        imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(mContext) * 3 / 2);
        imagePicker.setOutPutX(800);
        imagePicker.setOutPutY(1200);
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<ImageItem>());
        // The picked image is handled in onActivityResult case 99, which also starts its upload.
        startActivityForResult(intent, 99);
    }

    /**
     * 添加副图
     */
    private void addMinorPic() {
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        // The click handler has already removed the add slot when this runs, so the size is the
        // number of real pictures. Five pictures give a limit of 3, which fills the list to eight.
        imagePicker.setSelectLimit(8 - minorPicBeans.size());
        imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(mContext));
        imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(mContext));
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        // The result is handled in onActivityResult case 100.
        startActivityForResult(intent, 100);
    }

    /**
     * 添加尺码
     */
    private void addRulePic() {
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        // Only one size picture can be picked; case 101 replaces any earlier one.
        imagePicker.setSelectLimit(1);
        imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(mContext));
        imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(mContext));
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, 101);
    }

    @OnClick({R.id.add_good_label, R.id.add_spec_tv, R.id.rule_pic_iv, R.id.goods_brand_tv, R.id.goods_plant_sort_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_good_label:
                // Tags depend on the chosen category, so the tag picker is blocked until firstId
                // is set.
                if ("".equals(firstId)) {
                    ToastManager.show("请先选择分类");
                    return;
                }
                Intent intent2 = new Intent(this, AddLabelActivity.class);
                intent2.putExtra("categoryId", firstId);
                // The chosen tags come back in onActivityResult case 3.
                startActivityForResult(intent2, 3);
                break;
            case R.id.add_spec_tv:
                Intent intent1 = new Intent(mContext, AddGoodsSpecActivity.class);
                // The spec editor gets the current rows and names through the GlobalVariables
                // lists, not through the intent, and writes its result back there. Case 2 copies
                // that result back and onDestroy clears both lists.
                GlobalVariables.GlobalSpecItems.clear();
                GlobalVariables.GlobalSelectSpecNames.clear();
                GlobalVariables.GlobalSelectSpecNames.addAll(SelectSpecNames);
                GlobalVariables.GlobalSpecItems.addAll(specItems);
                intent1.putExtra("selectNameIds", specNameIds);
                intent1.putExtra("selectNames", specNames);
                intent1.putExtra("isFine", "1");
                startActivityForResult(intent1, 2);
                break;
            case R.id.rule_pic_iv:
                addRulePic();
                break;
            case R.id.goods_brand_tv:
                showBrandDialog();
                break;
            case R.id.goods_plant_sort_tv:
                Intent intent = new Intent(mContext, PlatformSortSelectActivity.class);
                // The chosen category comes back in onActivityResult case 1.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 检查数据
     */
    private boolean checkData() {
        // The checks stop at the first failure, so one attempt shows only one toast.
        boolean flag = true;
        int labelLength = goodsTagNames.length();
        int goodsNameLength = goodsNameEt.getText().toString().trim().length();
        // The submitted name is tags, a space and the name, so the limits apply to that total. Six
        // tag characters and a 5-character name give 6 + 5 + 1 = 12, which lies within 10 to 30.
        int totalLength = labelLength + goodsNameLength + 1;
        // A list holding only the empty slot means no cover has been picked.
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
        } else if (TextUtils.isEmpty(goodsDiscountEt.getText().toString().trim())) {
            flag = false;
            ToastManager.show("请输入商品折扣");
        } else if (parseDiscount(goodsDiscountEt.getText().toString().trim()) <= 0 || parseDiscount(goodsDiscountEt.getText().toString().trim()) >= 1) {
            flag = false;
            ToastManager.show("请输入正确的商品折扣");
        } else if (TextUtils.isEmpty(specNameIds) && specItems.get(0).getSpecKuCun() == 0) {
            flag = false;
            ToastManager.show("请完善商品规格");
        } else if (minorPicBeans.size() == 1 && TextUtils.isEmpty(minorPicBeans.get(0).path)) {
            flag = false;
            ToastManager.show("请添加商品封面");
        }
        return flag;
    }

    /**
     * Returns -1 instead of throwing on text that cannot be parsed, so the caller's range check
     * rejects it.
     */
    private double parseDiscount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 图片上传
     */
    private void uploadPic() {
        //小图上传
        masterPicFiles.clear();
        // Skips add slots (empty path) and http URLs that are already on the server. Each
        // remaining local path is compressed into a file by FilesUtil.getSmallBitmap.
        for (int i = 0; i < masterPicBeans.size(); i++) {
            if (!"".equals(masterPicBeans.get(i).path) && !masterPicBeans.get(i).path.startsWith("http")) {
                File fileDan = FilesUtil.getSmallBitmap(mContext, masterPicBeans.get(i).path);
                masterPicFiles.add(fileDan);
            }
        }
        //尺码图上传
        rulePicFiles.clear();
        // A size image loaded from the server starts with http and is not uploaded again.
        if (!TextUtils.isEmpty(rulePicPath) && !rulePicPath.startsWith("http")) {
            File fileDan = FilesUtil.getSmallBitmap(mContext, rulePicPath);
            rulePicFiles.add(fileDan);
        }
        //详情图上传
        minorPicFiles.clear();
        for (int i = 0; i < minorPicBeans.size(); i++) {
            if (!"".equals(minorPicBeans.get(i).path) && !minorPicBeans.get(i).path.startsWith("http")) {
                File fileDan = FilesUtil.getSmallBitmap(mContext, minorPicBeans.get(i).path);
                minorPicFiles.add(fileDan);
            }
        }

        // The order is covers, size picture, detail pictures. initBackPicPath matches the returned
        // URLs by file name, not by position.
        uploadPicFiles.clear();
        uploadPicFiles.addAll(masterPicFiles);
        uploadPicFiles.addAll(rulePicFiles);
        uploadPicFiles.addAll(minorPicFiles);
        // With nothing local to send, or while the activity is finishing, it submits at once.
        // Otherwise submitGoods runs from initBackPicPath after reply 4, and the loading dialog
        // stays up until reply 5.
        if (uploadPicFiles.size() > 0 && !isFinishing()) {
            mDialog.show();
            WearSellerApi.uploadImgs2(4, uploadPicFiles, callBack);
        } else {
            submitGoods();
        }
    }

    private void submitGoods() {
        // Joins the cover URLs with commas and then drops the last comma: [a, b] gives "a,b," and
        // then "a,b".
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
        // Detail pictures that already had http paths (loaded with the item) go first, then the
        // URLs from the latest batch upload. The add slot has an empty path and fails the
        // startsWith test.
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
        // id is 0 for a new item and the edited item's id otherwise.
        params.put("id", goodsId);
        if (!TextUtils.isEmpty(submitMasterPaths)) {
            params.put("masterImages", submitMasterPaths);
            // The first cover URL is also sent as the main image.
            params.put("image", submitMasterPaths.split(",")[0]);
        }
        if (!TextUtils.isEmpty(goodsNameEt.getText().toString().trim())) {
            // Sent as tags, one space, then the name, even with no tags, which gives a leading
            // space. showGoodsInfo splits a loaded name back at the first whitespace.
            params.put("name", goodsTagNames + " " + goodsNameEt.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(platformSortId)) {
            params.put("platformCategoryId", platformSortId);
        }
        if (!TextUtils.isEmpty(goodsTagIds)) {
            // Drops the last character, the trailing comma kept on goodsTagIds.
            params.put("goodsTagIds", goodsTagIds.substring(0, goodsTagIds.length() - 1));
        } else {
            params.put("goodsTagIds", "");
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
        if (!TextUtils.isEmpty(goodsDiscountEt.getText().toString().trim())) {
            params.put("discount", goodsDiscountEt.getText().toString().trim());
        }
        // Spec rows are sent only when spec names exist. Each row becomes an object with id, num
        // from getSpecKuCun, price, and sku, the comma-joined value ids of its children in
        // SelectSpecNames order.
        if (!TextUtils.isEmpty(specNameIds)) {
            ArrayList<JSONObject> attrsList = new ArrayList<>();
            for (int i = 0; i < specItems.size(); i++) {
                Map<String, Object> itemParam = new HashMap<>();
                itemParam.put("id", specItems.get(i).getId());
                itemParam.put("num", specItems.get(i).getSpecKuCun());
                itemParam.put("price", specItems.get(i).getSpecPrice());
                String specValueIds = "";
                for (int j = 0; j < specItems.get(i).getSpecChildList().size(); j++) {
                    specValueIds += specItems.get(i).getSpecChildList().get(j).getValueId() + ",";
                }
                // Drops the trailing comma, so a row with values 3 and 7 gives sku "3,7".
                specValueIds = specValueIds.substring(0, specValueIds.length() - 1);
                itemParam.put("sku", specValueIds);
                JSONObject child = new JSONObject(itemParam);
                attrsList.add(child);
            }
            params.put("attributeids", specNameIds.toString());
            // new JSONObject(params) below turns this list into a JSON array of the row objects.
            params.put("attrsList", attrsList);
        }
        // Always sent, as an empty string when the description is blank.
        params.put("introduce", descriptionEt.getText().toString().trim());
        if (!TextUtils.isEmpty(rulePicPath)) {
            params.put("sizeImage", rulePicPath);
        }
        if (!TextUtils.isEmpty(submitMinorPaths)) {
            params.put("attachedImages", submitMinorPaths);
        }

        // Publishing and saving differ only in isUp and state; types is the same in both.
        if (isCreate) {
            //发布
            params.put("isUp", "1");
            params.put("state", 0);
            params.put("types", "0");//0为精品
        } else {
            //保存
            params.put("isUp", "0");
            params.put("state", 1);
            params.put("types", "0");//0为精品
        }
        JSONObject jsonObject = new JSONObject(params);
        // A goodsId of 0 creates and any other value updates. Both replies arrive on code 5.
        if (goodsId == 0) {
            WearSellerApi.createFineGoods(5, tokenId, jsonObject, callBack);
        } else {
            WearSellerApi.updateFineGoods(5, tokenId, jsonObject, callBack);
        }
    }

    /**
     * Responses are routed by request code: 1 item details, 2 brand list, 3 name check, 4
     * batch upload, 5 submit, 6 single master upload, 7 code check.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            JSONObject jsonObject;
            String message;
            String success;
            switch (what) {
                case 1:
                    try {
                        // getString throws JSONException when result or message is missing. The
                        // catch only prints the trace, so no toast is shown.
                        jsonObject = new JSONObject(result.body());
                        success = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if ("success".equals(success)) {
                            // After the success test the same body is parsed again with Gson into
                            // the typed model.
                            goodsInfoM = new Gson().fromJson(result.body(), GoodsInfoM.class);
                            showGoodsInfo();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException r) {
                        r.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        jsonObject = new JSONObject(result.body());
                        success = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if ("success".equals(success)) {
                            // Only stores the list for showBrandDialog; no dialog is opened here.
                            brandListBean = new Gson().fromJson(result.body(), BrandListBean.class);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException r) {
                        r.printStackTrace();
                    }
                    break;
                case 3:
                case 7:
                    try {
                        jsonObject = new JSONObject(result.body());
                        success = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if ("success".equals(success)) {
                            // A name reply (what 3) changes only the name flag and a code reply
                            // (what 7) only the code flag.
                            if (what == 3) {
                                nameIsExist = false;
                            } else if (what == 7) {
                                codeIsExist = false;
                            }
                            // A free name or code is only logged; a taken one shows the server's
                            // message.
                            Log.i("checkResult", message);
                        } else {
                            if (what == 3) {
                                nameIsExist = true;
                            } else if (what == 7) {
                                codeIsExist = true;
                            }
                            ToastManager.show(message);
                        }
                    } catch (JSONException r) {
                        r.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject jsonObject1 = new JSONObject(result.body());
                        String result1 = jsonObject1.getString("result");
                        String message1 = jsonObject1.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show(message1);

                            // Each element of data is kept as a URL string. initBackPicPath then
                            // maps the URLs and calls submitGoods, which continues the chain.
                            JSONArray data = jsonObject1.getJSONArray("data");
                            uploadPicPaths.clear();
                            for (int i = 0; i < data.length(); i++) {
                                uploadPicPaths.add(data.get(i).toString());
                            }
                            initBackPicPath();
                        } else if (result1.equals("failed")) {
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastManager.show(message1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        jsonObject = new JSONObject(result.body());
                        success = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if ("success".equals(success)) {
                            // The toast comes from isUpdate: empty means created, "1" means
                            // edited, and any other value, including the "2" set by a draft save,
                            // means saved.
                            if (TextUtils.isEmpty(isUpdate)) {
                                ToastManager.show("创建成功");
                            } else if ("1".equals(isUpdate)) {
                                ToastManager.show("编辑成功");
                            } else {
                                ToastManager.show("保存成功");
                            }
                            // The form closes only when the server accepts the item; otherwise the
                            // user stays to correct it.
                            finish();
                        } else {
                            ToastManager.show(message);
                        }
                        // The loading dialog is closed whether or not the server accepted the
                        // item.
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    } catch (JSONException r) {
                        r.printStackTrace();
                    }
                    break;
                case 6:
                    JSONObject jsonObject1;
                    try {
                        jsonObject1 = new JSONObject(result.body());
                        String result1 = jsonObject1.getString("result");
                        String message1 = jsonObject1.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show(message1);
                            //提交上传后返回的图片地址
                            org.json.JSONArray data = jsonObject1.getJSONArray("data");//返回的图片路径集合
                            // Only the first URL is kept, since each single upload sends one file.
                            if (data.length() > 0) {
                                masterPicPaths.add(data.get(0).toString());
                            }
                        } else if (result1.equals("failed")) {
                            if (masterPicBeans.size() > 0) {
                                // Drops the newest image, whose upload failed, and keeps the
                                // trailing "add" slot.
                                int last = masterPicBeans.size() - 1;
                                if (TextUtils.isEmpty(masterPicBeans.get(last).path)) {
                                    last--;
                                }
                                if (last >= 0) {
                                    masterPicBeans.remove(last);
                                }
                                // If the removal left three real covers and no slot, the add slot
                                // is put back.
                                if (masterPicBeans.size() == 3 && !TextUtils.isEmpty(masterPicBeans.get(2).path)) {
                                    masterPicBeans.add(new ImageItem());
                                }
                            }

                            // The cover list is redrawn before the failure message is shown.
                            showMasterPic();
                            ToastManager.show(message1);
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

    private void showGoodsInfo() {
        String[] split = goodsInfoM.getData().getGoods().getName().split("\\s+", 2);
        // Two parts means "tags name", split at the first whitespace. One part goes whole into the
        // name field. An item saved with no tags has a leading space, so " shoe" splits into ["",
        // "shoe"] and gives empty tags.
        if (split.length == 2) {
            goodsNameEt.setText(split[1]);
            labelContentTv.setText(split[0]);
            goodsTagNames = split[0];
        } else {
            goodsNameEt.setText(split[0]);
        }
        // A trailing comma is added so that submitGoods can strip one character in every case.
        if (goodsInfoM.getData().getGoods().getGoodsTagIds() != null) {
            goodsTagIds = goodsInfoM.getData().getGoods().getGoodsTagIds() + ",";
        }
        // The first comma part of the category id becomes firstId for the tag picker; "12,34"
        // gives "12".
        String[] splitCategory = goodsInfoM.getData().getGoods().getPlatformCategoryId().split(",");
        if (splitCategory.length > 0) {
            firstId = splitCategory[0];
        }
        descriptionEt.setText(goodsInfoM.getData().getGoods().getIntroduce());
        // The category id is kept only when a category name came back. Otherwise platformSortId
        // stays empty and checkData asks for a category.
        if (goodsInfoM.getData().getGoods().getPlatformCategoryName() != null) {
            platformSortId = goodsInfoM.getData().getGoods().getPlatformCategoryId();
            goodsPlantSortTv.setText(goodsInfoM.getData().getGoods().getPlatformCategoryName());
        }
        goodsNoEt.setText(goodsInfoM.getData().getGoods().getGoodsCode());
        // The brand is adopted only when it has a name; otherwise sellerBrandId stays -1.
        if (goodsInfoM.getData().getGoods().getBrandName() != null) {
            sellerBrandId = goodsInfoM.getData().getGoods().getBrandId();
            goodsBrandTv.setText(goodsInfoM.getData().getGoods().getBrandName());
        }
        // A discount of 0 leaves the field empty. Any other value is shown as the number's string
        // form, for example 0.8.
        if (goodsInfoM.getData().getGoods().getDiscount() != 0) {
            goodsDiscountEt.setText(goodsInfoM.getData().getGoods().getDiscount() + "");
        }
        // A loaded size image is a remote URL, so uploadPic leaves it alone.
        rulePicPath = goodsInfoM.getData().getGoods().getSizeImage();
        if (!TextUtils.isEmpty(rulePicPath)) {
            //根据屏幕宽度加载尺码图片
            GlideLoadUtils.getInstance().loadImageResize(mContext, rulePicPath, rulePicIv,
                    ScreenUtils.getScreenWidth(mContext) - NumberUtils.dp2px(mContext, 30));
        }
        // Rebuilds both picture lists from the server. masterPicPaths gets the same URLs, so new
        // single uploads are appended after them and submit sends every cover.
        masterPicBeans.clear();
        minorPicBeans.clear();
        masterPicPaths.clear();
        for (int i = 0; i < goodsInfoM.getData().getPicMap().getMasterPics().size(); i++) {
            ImageItem beanMaster = new ImageItem();
            beanMaster.path = goodsInfoM.getData().getPicMap().getMasterPics().get(i);
            masterPicBeans.add(beanMaster);
            masterPicPaths.add(beanMaster.path);
        }
        for (int i = 0; i < goodsInfoM.getData().getPicMap().getAttachedPics().size(); i++) {
            ImageItem beanMinor = new ImageItem();
            beanMinor.path = goodsInfoM.getData().getPicMap().getAttachedPics().get(i);
            minorPicBeans.add(beanMinor);
        }
        // An add slot is added only when there is room, as in the picker results.
        if (masterPicBeans.size() < 4) {
            masterPicBeans.add(new ImageItem());
        }
        if (minorPicBeans.size() < 8) {
            minorPicBeans.add(new ImageItem());
        }
        // The adapters were built on these same list objects in showMasterPic and showMinorPic, so
        // notifying them refreshes the views.
        masterPicAdapter.notifyDataSetChanged();
        minorAdapter.notifyDataSetChanged();
        // Spec names come as parallel comma lists of ids and names, and entry i of each makes
        // SelectSpecNames entry i. Ids "5,9" with names "Color,Size" give two entries, shown as
        // "Color+Size".
        if (goodsInfoM.getData().getGoods().getAttributeids() != null && goodsInfoM.getData().getGoods().getAttributeName() != null) {
            specNameIds = goodsInfoM.getData().getGoods().getAttributeids();
            specNames = goodsInfoM.getData().getGoods().getAttributeName().replace(",", "+");
            addSpecTv.setText(specNames);
            String[] nameIds = specNameIds.split(",");
            String[] names = goodsInfoM.getData().getGoods().getAttributeName().split(",");
            SelectSpecNames.clear();
            for (int i = 0; i < nameIds.length; i++) {
                SpecItem.SpecChild valueBean = new SpecItem.SpecChild();
                valueBean.setSpecName(names[i]);
                valueBean.setId(Integer.parseInt(nameIds[i]));
                SelectSpecNames.add(valueBean);
            }
            specItems.clear();
            // Each attribute relation becomes one spec row. Its value ids and value names are
            // split at commas and paired by position with SelectSpecNames, so value x belongs to
            // spec name x.
            for (int i = 0; i < goodsInfoM.getData().getAttributeRelation().size(); i++) {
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
        // With no spec names, the item's own stock and price go into row 0, where checkData reads
        // the stock.
        if (SelectSpecNames.size() == 0) {
            specItems.get(0).setSpecKuCun(goodsInfoM.getData().getGoods().getInventory());
            specItems.get(0).setSpecPrice(goodsInfoM.getData().getGoods().getPrice());
        }

    }

    private void initBackPicPath() {
        minorPicPaths.clear();
        // A file matches when the returned URL contains its URL-encoded name, so a file named "a
        // b.jpg" is searched for as "a+b.jpg". Only the first match is taken for the size picture.
        if (rulePicFiles.size() > 0) {
            for (int i = 0; i < rulePicFiles.size(); i++) {
                for (int j = 0; j < uploadPicPaths.size(); j++) {
                    String backPath = uploadPicPaths.get(j);
                    if (backPath.contains(URLEncoder.encode(rulePicFiles.get(i).getName()))) {
                        rulePicPath = uploadPicPaths.get(j);
                        break;
                    }
                }
            }
        }
        // Detail URLs are added in file order. With no break, every returned URL that contains a
        // file's name is added for that file.
        if (minorPicFiles.size() > 0) {
            for (int i = 0; i < minorPicFiles.size(); i++) {
                for (int j = 0; j < uploadPicPaths.size(); j++) {
                    String backPath = uploadPicPaths.get(j);
                    if (backPath.contains(URLEncoder.encode(minorPicFiles.get(i).getName()))) {
                        minorPicPaths.add(uploadPicPaths.get(j));
                    }
                }
            }
        }
        // Continues the submit chain once the URLs have been mapped.
        submitGoods();
    }

    /**
     * The first call builds the adapter and its click handling. Later calls only refresh, because
     * the adapter wraps masterPicBeans itself.
     */
    private void showMasterPic() {
        if (masterPicAdapter != null) {
            masterPicAdapter.notifyDataSetChanged();
        } else {
            masterPicAdapter = new FineMasterPicAdapter(R.layout.goods_master_pic_item, masterPicBeans);
            recyclerViewMaster.setAdapter(masterPicAdapter);
            masterPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.delete_pic:
                            // masterPicPaths is kept in step by index. The guard skips the removal
                            // when the position has no URL yet, such as a cover whose upload has
                            // not answered.
                            masterPicBeans.remove(position);
                            if (position < masterPicPaths.size()) {
                                masterPicPaths.remove(position);
                            }
                            // Four covers leave no add slot, so deleting one leaves three real
                            // covers and the slot is added back.
                            if (masterPicBeans.size() == 3 && !TextUtils.isEmpty(masterPicBeans.get(2).path)) {
                                masterPicBeans.add(new ImageItem());
                            }
                            showMasterPic();
                            break;
                        case R.id.pic_iv:
                            // Tapping the add slot removes it before the picker opens; case 99
                            // adds it back when there is room.
                            if (TextUtils.isEmpty(masterPicBeans.get(position).path)) {
                                masterPicBeans.remove(position);
                                addMasterPic();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Same pattern as showMasterPic, for the detail pictures and their limit of eight.
     */
    private void showMinorPic() {
        if (minorAdapter != null) {
            minorAdapter.notifyDataSetChanged();
        } else {
            minorAdapter = new MinorAdapter(R.layout.goods_minor_pic_item, minorPicBeans);
            minorPicLv.setAdapter(minorAdapter);

            minorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.delete_pic:
                        minorPicBeans.remove(position);
                        // Eight detail pictures leave no slot, so deleting one leaves seven and
                        // the slot is added back.
                        if (minorPicBeans.size() == 7 && !TextUtils.isEmpty(minorPicBeans.get(6).path)) {
                            minorPicBeans.add(new ImageItem());
                        }
                        showMinorPic();
                        break;
                    case R.id.pic_iv:
                        // Removing the slot before the picker opens keeps the count in
                        // addMinorPic's limit to real pictures only.
                        if (TextUtils.isEmpty(minorPicBeans.get(position).path)) {
                            minorPicBeans.remove(position);
                            addMinorPic();
                        }
                        break;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // data is null when the picker returns without a result, which leaves the fields
                // unchanged.
                if (data != null) {
                    platformSortId = data.getStringExtra("id");
                    firstId = data.getStringExtra("firstId");
                    String names = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(names)) {
                        goodsPlantSortTv.setText(names);
                    }
                    // A new category makes the old tags invalid, so the tag text, names and ids
                    // are all cleared.
                    labelContentTv.setText("");
                    goodsTagNames = "";
                    goodsTagIds = "";
                }
                break;
            case 2:
                if (data != null) {
                    // Both local lists are replaced wholesale with what the spec editor left in
                    // GlobalVariables.
                    specItems.clear();
                    specItems.addAll(GlobalVariables.GlobalSpecItems);
                    SelectSpecNames.clear();
                    SelectSpecNames.addAll(GlobalVariables.GlobalSelectSpecNames);
                    specNameIds = data.getStringExtra("selectNameIds");
                    specNames = data.getStringExtra("selectNames");
                    if (!TextUtils.isEmpty(specNames)) {
                        addSpecTv.setText(specNames);
                    }
                }
                break;
            case 3:
                if (data != null) {
                    goodsTagIds = data.getStringExtra("goodsTagIds");
                    goodsTagNames = data.getStringExtra("goodsTagNames");
                    // Commas are removed before the tag names are shown and later put in front of
                    // the goods name; "A,B" becomes "AB".
                    goodsTagNames = goodsTagNames.replace(",", "");
                    labelContentTv.setText(goodsTagNames);
                }
                break;
            case 99:
                // Cleared first, so a cancelled pick uploads nothing.
                masterPicBeans2.clear();
                if (data != null) {
                    masterPicBeans.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                    masterPicBeans2.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                }
                // The slot removed before picking comes back while fewer than four entries remain;
                // with four covers no slot is added.
                if (masterPicBeans.size() < 4) {
                    masterPicBeans.add(new ImageItem());
                }
                //添加后自动上传
                if (masterPicBeans2.size() > 0) {
                    // Only the first picked image is uploaded, which fits single-pick mode. Reply
                    // 6 appends its URL to masterPicPaths or removes the cover if the upload
                    // fails.
                    File fileDan = FilesUtil.getSmallBitmap(mContext, masterPicBeans2.get(0).path);
                    masterPicFiles2.clear();
                    masterPicFiles2.add(fileDan);
                    WearSellerApi.uploadImgs(6, this, masterPicFiles2, callBack);
                }
                showMasterPic();
                break;

            case 100:
                if (data != null) {
                    minorPicBeans.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                }
                // Puts the add slot back while the list has room for more detail pictures.
                if (minorPicBeans.size() < 8) {
                    minorPicBeans.add(new ImageItem());
                }
                showMinorPic();
                break;

            case 101:
                if (data != null) {
                    // Only the first selected image becomes the size picture, shown at the screen
                    // width minus 30dp.
                    rulePicBeans = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (rulePicBeans.size() > 0) {
                        rulePicPath = rulePicBeans.get(0).path;
                        //根据屏幕宽度加载尺码图片
                        GlideLoadUtils.getInstance().loadImageResize(mContext, rulePicPath, rulePicIv,
                                ScreenUtils.getScreenWidth(mContext) - NumberUtils.dp2px(mContext, 30));
                    }
                }
                break;
        }

    }

    private void showBrandDialog() {
        // Without a loaded brand list it requests one and returns. The reply only stores the list,
        // so the dialog opens on a later tap.
        if (brandListBean == null) {
            WearSellerApi.brandList(2, this, tokenId, callBack);
            return;
        }
        // A bottom-anchored dialog as wide as the display. It is shown before its window is styled
        // and its content view replaced.
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.popupwindow_anim_style);  //添加动画效果/
        window.setGravity(Gravity.BOTTOM);
        WindowManager manager = getWindowManager(); // 得到屏幕管理器
        Display d = manager.getDefaultDisplay(); // 得到屏幕
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth(); //设置宽度，此处window的宽度为屏幕的宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(R.layout.text_select_dialog);

        TextView dialogName = dialog.findViewById(R.id.add_name);
        dialogName.setText("自定义添加");
        // Opening brand management closes the dialog; onResume fetches the brands again when the
        // user comes back.
        dialogName.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, BrandManageActivity.class);
            startActivity(intent);
        });
        ListView itemLv = dialog.findViewById(R.id.item_lv);
        itemLv.setAdapter(new CommentAdapter<BrandListBean.BrandList>(mContext, brandListBean.data, R.layout.text_item) {
            @Override
            protected void setItem(View convertView, BrandListBean.BrandList item, int position) {
                TextView text_tv;
                text_tv = convertView.findViewById(R.id.text_tv);
                text_tv.setText(item.name);
                // Picking a brand stores its id for checkData and submitGoods and closes the
                // dialog.
                text_tv.setOnClickListener(v -> {
                    goodsBrandTv.setText(item.name);
                    sellerBrandId = item.id;
                    dialog.dismiss();
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared spec lists, so this screen's rows are not left for the next user of
        // GlobalVariables.
        GlobalVariables.GlobalSpecItems.clear();
        GlobalVariables.GlobalSelectSpecNames.clear();
        // Closes a loading dialog that is still showing, so its window is not left attached after
        // the activity is gone.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void showSaveDialog() {
        DialogWithDoubleButton dialogWithDoubleButton = new DialogWithDoubleButton(mContext,
                "温馨提示", "是否保存商品至草稿箱", "取消", "保存");
        dialogWithDoubleButton.setCallBack(new DialogWithDoubleButton.ButtonOnClickCallBack() {
            @Override
            public void clickCancel() {
                // Cancel leaves the form without saving anything.
                finish();
            }

            @Override
            public void clickConfirm() {
                // A draft needs only a name; the full checkData rules are skipped.
                if (TextUtils.isEmpty(goodsNameEt.getText().toString().trim())) {
                    ToastManager.show("商品名称填写后才能保存");
                } else {
                    // isCreate false makes submitGoods send the draft values of isUp and state.
                    isCreate = false;
                    isUpdate = "2"; //区分是创建、保存、更新  1:更新，2：草稿
                    uploadPic();
                }
            }
        });
        dialogWithDoubleButton.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the onViewClicked handler to this activity once the base
        // onCreate has returned.
        ButterKnife.bind(this);
    }
}
