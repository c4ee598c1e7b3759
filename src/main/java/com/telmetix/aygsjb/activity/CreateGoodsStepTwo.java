/*
 * Second step of editing goods: it collects a description, counted up to 300 characters, and up to
 * four attached pictures shown in a grid, then saves them to the server. On start it puts an empty
 * add slot in the picture list. When the id extra is non-zero it loads the existing goods with
 * request 1 and fills in the text and the remote picture URLs. The right title button uploads
 * compressed local pictures with request 8, and that reply merges the returned paths with the
 * existing http URLs before calling update with request 6. When there are no local pictures it
 * calls update directly. All three requests share one callback keyed by their request number, and
 * a successful update closes the screen.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.imagePicker.ImagePicker;
import com.telmetix.aygsjb.imagePicker.bean.ImageItem;
import com.telmetix.aygsjb.imagePicker.loader.GlideImageLoader;
import com.telmetix.aygsjb.imagePicker.ui.ImageGridActivity;
import com.telmetix.aygsjb.moldeBean.GoodsInfoM;
import com.telmetix.aygsjb.utils.FilesUtil;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.ScreenUtils;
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

public class CreateGoodsStepTwo extends BaseActivity {
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Request code for the image grid picker; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE_SELECT = 100;


    @BindView(R.id.des_text_num)
    TextView desTextNum;
    @BindView(R.id.description_et)
    EditText descriptionEt;
    @BindView(R.id.minor_pic_gv)
    MyGridView minorPicGv;

    private String tokenId = "";
    /**
     * Stays 0 when the id extra is absent, and 0 skips loading existing goods.
     */
    private int goodsId = 0;
    private GoodsInfoM goodsInfoM;
    /**
     * Grid model: pictures in order, followed by one ImageItem with an empty path that the adapter
     * draws as the add button while there are fewer than four pictures.
     */
    ArrayList<ImageItem> minorPicList = new ArrayList<>();
    /**
     * Compressed copies of local pictures, rebuilt on each save and sent in the upload request.
     */
    private ArrayList<File> minorPicFiles = new ArrayList<>();
    /**
     * Paths returned in the upload reply; they are appended after the remote URLs already in the
     * grid.
     */
    private List<String> minorPicPaths = new ArrayList<>();
    /**
     * Comma-joined picture URLs sent as attachedImages; for example, URLs a and b become "a,b"
     * once the trailing comma is cut.
     */
    private String submitMinorPaths = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_goods_step_two);
    }

    @Override
    protected void initData() {
        setTitle("商品编辑");
        showTvRight(true);
        setRightTv("保存");

        tokenId = StorageUtil.getTokenId(mContext);
        goodsId = getIntent().getIntExtra("id", 0);
        imagePicker = ImagePicker.getInstance();
        descriptionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Counts the trimmed length, so outer spaces don't count; for example, "  ab "
                // shows 2/300.
                int num = s.toString().trim().length();
                desTextNum.setText(num + "/300");
            }
        });
        // Seeds the list with the add slot before the adapter is built, so the grid first shows
        // only the add button.
        minorPicList.add(new ImageItem());
        showMinorPic();
        // The load reply arrives in callBack as request 1, which then calls showGoodsInfo.
        if (goodsId != 0) {
            //编辑
            WearSellerApi.getGoodsInfo(1, tokenId, goodsId, callBack);
        }


    }

    /**
     * Reached only from a successful request 1 reply, so goodsInfoM is set here.
     */
    private void showGoodsInfo() {
        if (goodsInfoM.getData().getGoods().getIntroduce() != null) {
            descriptionEt.setText(goodsInfoM.getData().getGoods().getIntroduce());
        }


        // Drops the seeded add slot and fills the list with the server's attached picture paths;
        // save treats entries starting with http as already uploaded.
        minorPicList.clear();
        for (int i = 0; i < goodsInfoM.getData().getPicMap().getAttachedPics().size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = goodsInfoM.getData().getPicMap().getAttachedPics().get(i);
            minorPicList.add(imageItem);
        }
        // Re-adds the add slot only below four pictures; for example, three URLs give four items,
        // and four URLs give four with no slot.
        if (minorPicList.size() < 4) {
            minorPicList.add(new ImageItem());
        }
        minorPicAdapter.notifyDataSetChanged();


    }

    @Override
    protected void onClickRight() {
        super.onClickRight();

        // A size of one means the list holds only the add slot, so there is nothing to save.
        if (minorPicList.size() == 1) {
            ToastManager.show("请添加商品附图");
            return;
        }

        minorPicFiles.clear();
        // Skips the add slot (empty path) and entries starting with http; only local files remain
        // to be uploaded.
        for (int i = 0; i < minorPicList.size(); i++) {
            if (!"".equals(minorPicList.get(i).path) && !minorPicList.get(i).path.startsWith("http")) {
                // Each local path goes through FilesUtil.getSmallBitmap, and the file it returns
                // is what gets uploaded.
                File fileDan = FilesUtil.getSmallBitmap(mContext, minorPicList.get(i).path);
                minorPicFiles.add(fileDan);
            }
        }

        // With any local picture, saving continues in the request 8 reply, because update needs
        // the uploaded paths first.
        if (minorPicFiles.size() > 0) {
            WearSellerApi.uploadImgs(8, this, minorPicFiles, callBack);

        } else {
            //没有附图发生改变
            submitMinorPaths = "";
            // Joins only the remote URLs; for example, URLs a and b build "a,b,", and the
            // substring below drops the last comma to give "a,b".
            for (int i = 0; i < minorPicList.size(); i++) {
                if (minorPicList.get(i).path.startsWith("http")) {
                    submitMinorPaths += minorPicList.get(i).path + ",";
                }
            }
            submitMinorPaths = submitMinorPaths.substring(0, submitMinorPaths.length() - 1);


            Map<String, Object> params = new HashMap<>();
            params.put("id", goodsId);
            params.put("attachedImages", submitMinorPaths); // 集合转字符串
            params.put("introduce", descriptionEt.getText().toString().trim());
            // Goods whose isFine is "1" also send types "0".
            if ("1".equals(goodsInfoM.getData().getGoods().getIsFine())) {
                params.put("types", "0");
            }
            JSONObject submitObject = new JSONObject(params);
            Log.e("params", params.toString());
            // The request 6 reply shows the server message and closes the screen on success.
            WearSellerApi.updateGoods(6, tokenId, submitObject, callBack);

        }

    }

    /**
     * Handles every request in this screen, told apart by the what code given to WearSellerApi: 1
     * loads, 8 uploads, 6 updates.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        // Each reply must carry result and message fields; if one is missing, a
                        // JSONException is thrown and only printed, and the screen stays as it is.
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String msg = jsonObject.getString("message");
                        if ("success".equals(resultStatus)) {
                            // The same body is parsed again with Gson, giving the typed getters
                            // used by showGoodsInfo and the save steps.
                            goodsInfoM = new Gson().fromJson(result.body(), GoodsInfoM.class);
                            showGoodsInfo();
                        } else {
                            ToastManager.show(msg);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                case 8:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String msg = jsonObject.getString("message");
                        if ("success".equals(resultStatus)) {
                            ToastManager.show(msg);
                            // data lists the uploaded picture paths, which are copied into
                            // minorPicPaths.
                            JSONArray data = jsonObject.getJSONArray("data");
                            minorPicPaths.clear();
                            for (int i = 0; i < data.length(); i++) {
                                minorPicPaths.add(data.get(i).toString());
                            }
                            // An empty data array sends no update, so the screen stays open.
                            if (minorPicPaths.size() > 0) {

                                submitMinorPaths = "";
                                // Remote URLs come first and newly uploaded paths follow, whatever
                                // their grid order; for example, grid [local x, http a] with
                                // uploaded path p gives "a,p".
                                for (int i = 0; i < minorPicList.size(); i++) {
                                    if (minorPicList.get(i).path.startsWith("http")) {
                                        submitMinorPaths += minorPicList.get(i).path + ",";
                                    }
                                }
                                for (int i = 0; i < minorPicPaths.size(); i++) {
                                    submitMinorPaths += minorPicPaths.get(i) + ",";
                                }
                                submitMinorPaths = submitMinorPaths.substring(0, submitMinorPaths.length() - 1);


                                Map<String, Object> params = new HashMap<>();
                                params.put("id", goodsId);
                                params.put("attachedImages", submitMinorPaths); // 集合转字符串
                                params.put("introduce", descriptionEt.getText().toString().trim());

                                // goodsInfoM is null when no goods were loaded (id 0), so it is
                                // checked before isFine is read.
                                if (goodsInfoM != null && "1".equals(goodsInfoM.getData().getGoods().getIsFine())) {
                                    params.put("types", "0");
                                }
                                JSONObject submitObject = new JSONObject(params);
                                Log.e("params", params.toString());

                                WearSellerApi.updateGoods(6, tokenId, submitObject, callBack);
                            }

                        } else if ("failed".equals(resultStatus)) {
                            ToastManager.show(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String msg = jsonObject.getString("message");
                        // The message is shown for any result, but only success closes the screen.
                        ToastManager.show(msg);
                        if ("success".equals(resultStatus)) {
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
    ArrayList<ImageItem> images = null;
    /**
     * Shared picker singleton, reconfigured each time the add slot is tapped.
     */
    ImagePicker imagePicker;
    CommentAdapter<ImageItem> minorPicAdapter;

    public static final int IMAGE_ITEM_ADD = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add slot was removed before the picker opened, so picked items are appended and the
        // slot is restored if room remains.
        if (requestCode == REQUEST_CODE_SELECT) {
            // Without result data nothing is added, but the add slot is still restored below.
            if (data != null) {
                //添加图片返回
                minorPicList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
            }
            // For example, one existing picture plus two picked gives three, so the slot returns;
            // with four, none is added.
            if (minorPicList.size() < 4) {
                minorPicList.add(new ImageItem());
            }

            showMinorPic();

        }
    }

    /**
     * The first call builds the adapter and attaches it to the grid; later calls only redraw.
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


                    // An empty path marks the add slot, which shows the placeholder image and no
                    // delete button.
                    if (item.path == null || "".equals(item.path)) {
                        item_delete.setVisibility(View.GONE);
                        GlideLoadUtils.getInstance().loadLocalPic(mContext, R.mipmap.bg, item_img);
                    } else {
                        item_delete.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.path, item_img);
                    }

                    item_img.setOnClickListener(v -> {
                        if (item.path == null || "".equals(item.path)) {
                            // Removes the trailing add slot so the limit counts only real
                            // pictures; for example, two pictures plus the slot leave two,
                            // allowing 4 - 2 = 2 more.
                            minorPicList.remove(minorPicList.size() - 1);
                            imagePicker.setImageLoader(new GlideImageLoader());
                            imagePicker.setMultiMode(true);
                            imagePicker.setSelectLimit(4 - minorPicList.size());
                            // Screen width is used for both sides, so the crop focus is square.
                            imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(mContext));
                            imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(mContext));
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);

                        }
                    });

                    item_delete.setOnClickListener(v -> {
                        // With four items the last one decides: if it is a picture the list was
                        // full, so an add slot is appended after the removal; if it is the add
                        // slot, removing alone keeps the slot last.
                        if (minorPicList.size() == 4) {
                            if (minorPicList.get(3).path != null && !"".equals(minorPicList.get(3).path)) {
                                //最后一个不是加号
                                minorPicList.remove(position);
                                minorPicList.add(new ImageItem());
                            } else {
                                minorPicList.remove(position);
                            }
                        } else {
                            // Below four items the add slot is already last, so only the tapped
                            // picture is removed.
                            minorPicList.remove(position);
                        }

                        minorPicAdapter.notifyDataSetChanged();
                    });

                }
            };
            minorPicGv.setAdapter(minorPicAdapter);
        }
    }

}
