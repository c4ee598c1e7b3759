/*
 * Edits a goods item's name and up to four main pictures, then saves them through WearSellerApi.
 * initData builds the picture grid before asking for the existing goods info, so the shared
 * callBack can refresh the adapter when the reply for request 1 arrives. Pictures live in
 * masterPicList, whose last entry is an empty add tile while fewer than four real pictures are
 * held; the grid's click handlers and onActivityResult keep that tile in place. Saving either
 * sends remote paths straight to updateGoods (request 6) or first uploads local files (request 7)
 * and sends the update from the upload reply; a successful update closes the screen.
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
import com.telmetix.aygsjb.imagePicker.view.CropImageView;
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

/**
 * 商品编辑第一步 商品主图
 */
public class CreateGoodsStepOne extends BaseActivity {

    @BindView(R.id.goods_name_num)
    TextView goodsNameNum;
    @BindView(R.id.goods_name_et)
    EditText goodsNameEt;
    @BindView(R.id.master_pic_gv)
    MyGridView masterPicGv;
    /**
     * Session token read in initData and passed to the goods info and update requests.
     */
    private String tokenId = "";
    /**
     * Id from the launching intent's "id" extra; 0 means no existing goods is fetched, yet it is
     * still sent as the id on save.
     */
    private int goodsId = 0;
    ImagePicker imagePicker;
    CommentAdapter<ImageItem> masterPicAdapter;
    /**
     * Grid data: real pictures with remote (http) or local paths, followed by an empty add tile
     * while fewer than four real ones are held; a size of 1 is read as holding only that tile.
     */
    ArrayList<ImageItem> masterPicList = new ArrayList<>();
    /**
     * Compressed copies of the local pictures, rebuilt on each save and handed to the upload
     * request.
     */
    private ArrayList<File> masterPicFiles = new ArrayList<>();
    /**
     * Paths returned by the upload reply, in the order of its data array.
     */
    private List<String> masterPicPaths = new ArrayList<>();
    /**
     * Comma-joined picture paths sent as masterImages.
     */
    private String submitMasterPaths = "";

    private GoodsInfoM goodsInfoM;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_goods_step_one);
    }

    @Override
    protected void initData() {
        setTitle("商品编辑");
        showTvRight(true);
        setRightTv("保存");
        tokenId = StorageUtil.getTokenId(mContext);
        goodsId = getIntent().getIntExtra("id", 0);

        goodsNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts trimmed characters, e.g. "  ab " shows "2/30"; the count is only
                // displayed, not enforced here.
                int num = editable.toString().trim().length();
                goodsNameNum.setText(num + "/30");
            }
        });
        imagePicker = ImagePicker.getInstance();
        // Starts with just the add tile so the grid shows one empty cell.
        masterPicList.add(new ImageItem());
        // The adapter must exist before the info request, because showGoodsInfo notifies it when
        // the reply arrives.
        showMasterPic();
        if (goodsId != 0) {
            WearSellerApi.getGoodsInfo(1, tokenId, goodsId, callBack);
        }
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        //这里保存所有数据
        if ("".equals(goodsNameEt.getText().toString().trim())){
            ToastManager.show("请输入商品名称");
            return;
        }
        if (masterPicList.size() == 1){
            ToastManager.show("请添加商品主图");
            return;
        }
        // Local means a non-empty path not starting with http; each is shrunk by
        // FilesUtil.getSmallBitmap before upload, while http paths already point at the server.
        masterPicFiles.clear();
        for (int i = 0; i < masterPicList.size(); i++) {
            if (!"".equals(masterPicList.get(i).path) && !masterPicList.get(i).path.startsWith("http")) {
                File fileDan = FilesUtil.getSmallBitmap(mContext, masterPicList.get(i).path);
                masterPicFiles.add(fileDan);
            }
        }
        // With nothing to upload, the update is sent at once using only the remote paths.
        if (masterPicFiles.size() <= 0) {
            submitMasterPaths = "";
            for (int i = 0; i < masterPicList.size(); i++) {
                if (masterPicList.get(i).path.startsWith("http")) {
                    submitMasterPaths = submitMasterPaths + masterPicList.get(i).path + ",";
                }
            }
            submitMasterPaths = submitMasterPaths.substring(0, submitMasterPaths.length() - 1);

            Map<String, Object> params = new HashMap<>();
            params.put("id", goodsId);
            params.put("masterImages", submitMasterPaths);
            // The first remote picture in grid order becomes the cover image.
            String headerImg = "";
            for (int i = 0; i < masterPicList.size(); i++) {
                if (masterPicList.get(i).path.startsWith("http")) {
                    headerImg = masterPicList.get(i).path;
                    break;
                }
            }
            params.put("image", headerImg);
            params.put("name", goodsNameEt.getText().toString().trim());
            JSONObject submitObject = new JSONObject(params);
            Log.e("objectStr", params.toString());
            WearSellerApi.updateGoods(6, tokenId, submitObject, callBack);
        } else {
            // Otherwise upload first; the reply for request 7 in callBack builds and sends the
            // update.
            WearSellerApi.uploadImgs(7, this, masterPicFiles, callBack);
        }

    }

    /**
     * One callback serves all three requests, told apart by the what code: 1 loads goods info, 7
     * is the picture upload, 6 is the goods update.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1://商品详情
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // Any result other than success only shows the server message; parse
                        // errors are printed and the screen stays as it is.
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
                case 7: //上传主图 保存商品

                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show(message);
                            JSONArray data = jsonObject.getJSONArray("data");
                            //上传完主图 赋值paths
                            masterPicPaths.clear();
                            for (int i = 0; i < data.length(); i++) {
                                masterPicPaths.add(data.get(i).toString());
                            }
                            //现在保存商品
                            if (masterPicPaths.size() > 0) {
                                submitMasterPaths = "";
                                for (int i = 0; i < masterPicList.size(); i++) {
                                    if (masterPicList.get(i).path.startsWith("http")) {
                                        submitMasterPaths = submitMasterPaths + masterPicList.get(i).path + ",";
                                    }
                                }
                                for (int i = 0; i < masterPicPaths.size(); i++) {
                                    submitMasterPaths = submitMasterPaths + masterPicPaths.get(i) + ",";
                                }
                                submitMasterPaths = submitMasterPaths.substring(0, submitMasterPaths.length() - 1);
                                Map<String, Object> params = new HashMap<>();
                                params.put("id", goodsId);
                                params.put("masterImages", submitMasterPaths);
                                String headerImg = "";
                                for (int i = 0; i < masterPicList.size(); i++) {
                                    if (masterPicList.get(i).path.startsWith("http")) {
                                        headerImg = masterPicList.get(i).path;
                                        break;
                                    }
                                }
                                // When the grid held no remote picture, the first uploaded path
                                // becomes the cover.
                                if ("".equals(headerImg)) {
                                    headerImg = masterPicPaths.get(0);
                                }
                                params.put("image", headerImg);
                                params.put("name", goodsNameEt.getText().toString().trim());
                                JSONObject submitObject = new JSONObject(params);
                                Log.e("objectStr", params.toString());
                                WearSellerApi.updateGoods(6, tokenId, submitObject, callBack);
                            }

                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 6://保存商品
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The message is shown on both outcomes; only success closes the screen.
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

        // Nothing is done here on failure or on finish, so the screen stays unchanged.
        @Override
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Fills the name field and replaces the grid contents with the server's master pictures,
     * re-adding the add tile when fewer than four are returned.
     */
    private void showGoodsInfo() {
        goodsNameEt.setText(goodsInfoM.getData().getGoods().getName());
        masterPicList.clear();
        for (int i = 0; i < goodsInfoM.getData().getPicMap().getMasterPics().size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = goodsInfoM.getData().getPicMap().getMasterPics().get(i);
            masterPicList.add(imageItem);
        }
        if (masterPicList.size() < 4) {
            masterPicList.add(new ImageItem());
        }
        masterPicAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used when the add tile opens ImageGridActivity.
        if (requestCode == 99) {//返回的主图
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The add tile was removed before the picker opened, so picked images append after
                // the existing pictures, e.g. [a] plus [b] gives [a, b] before the tile returns.
                masterPicList.addAll(images);
            }

            // The tile is restored even when no data came back, since the click that opened the
            // picker removed it.
            if (masterPicList.size() < 4) {
                masterPicList.add(new ImageItem());
            }
            showMasterPic();
        }
    }

    private void showMasterPic() {
        // The adapter is created on the first call only; later calls just refresh it, as it holds
        // the same masterPicList reference.
        if (masterPicAdapter != null) {
            masterPicAdapter.notifyDataSetChanged();
        } else {
            masterPicAdapter = new CommentAdapter<ImageItem>(mContext, masterPicList, R.layout.add_pic_item) {
                @Override
                protected void setItem(View convertView, ImageItem item, int position) {
                    ImageView item_img = convertView.findViewById(R.id.item_img);
                    ImageView item_delete = convertView.findViewById(R.id.item_delete);
                    // A null or empty path marks the add tile, which shows a background image and
                    // no delete button.
                    if (item.path != null && !"".equals(item.path)) {
                        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.path, item_img);
                        item_delete.setVisibility(View.VISIBLE);
                    } else {
                        GlideLoadUtils.getInstance().loadLocalPic(mContext, R.mipmap.bg, item_img);
                        item_delete.setVisibility(View.GONE);
                    }

                    item_img.setOnClickListener(view -> {
                        // Only the add tile reacts to taps; it is removed so picked pictures land
                        // before the tile that onActivityResult adds back.
                        if (item.path == null || "".equals(item.path)) {
                            masterPicList.remove(masterPicList.size() - 1);
                            imagePicker.setImageLoader(new GlideImageLoader());
                            // Single selection with a square crop as wide as the screen, saved at
                            // 800 by 800.
                            imagePicker.setMultiMode(false);
                            imagePicker.setCrop(true);
                            imagePicker.setStyle(CropImageView.Style.RECTANGLE);
                            imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(mContext));
                            imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(mContext));
                            imagePicker.setOutPutX(800);
                            imagePicker.setOutPutY(800);
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            // The picker starts with an empty selection each time.
                            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<ImageItem>());  //需要显示的图片数据
                            startActivityForResult(intent, 99);
                        }

                    });
                    item_delete.setOnClickListener(view -> {
                        // With four real pictures there is no add tile, so one is appended after
                        // removal, e.g. [a,b,c,d] minus b gives [a,c,d,tile]; otherwise the
                        // existing tile stays, e.g. [a,b,tile] minus a gives [b,tile].
                        if (masterPicList.size() == 4 && (masterPicList.get(3).path != null && !"".equals(masterPicList.get(3).path))) {
                            masterPicList.remove(position);
                            masterPicList.add(new ImageItem());
                        } else {
                            masterPicList.remove(position);
                        }
                        masterPicAdapter.notifyDataSetChanged();
                    });
                }
            };
            //设置适配器
            masterPicGv.setAdapter(masterPicAdapter);
        }
    }
}
