/*
 * Builds the edit screen for a goods item's name and main pictures, then saves both through
 * WearSellerApi. initData shows a picture grid holding only an add tile. When an id was passed, it
 * also loads the goods with request code 1, and the shared callBack fills the form from that
 * reply. Saving from the right-hand title button takes one of two paths. If there are local
 * pictures, it uploads them first (code 7) and sends the update (code 6) from the upload reply. If
 * every picture is already a remote URL, it sends the update directly. A successful code 6 reply
 * closes the screen.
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

public class CreateFineGoodsStepOne extends BaseActivity {


    @BindView(R.id.goods_name_num)
    TextView goodsNameNum;
    @BindView(R.id.goods_name_et)
    EditText goodsNameEt;
    @BindView(R.id.master_pic_gv)
    MyGridView masterPicGv;
    /**
     * Filled from the code 1 reply and read only by showGoodsInfo.
     */
    private GoodsInfoM goodsInfoM;
    private String tokenId = "";
    /**
     * Zero means no nonzero id extra was passed; the value is also sent as "id" in the update
     * request.
     */
    private int goodsId = 0;
    ImagePicker imagePicker;
    /**
     * Items backing the picture grid. A null or empty path marks the add tile, an http path is a
     * picture already on the server, and any other path is a local file.
     */
    ArrayList<ImageItem> masterPicList = new ArrayList<>();
    CommentAdapter<ImageItem> masterPicAdapter;//主图适配器
    /**
     * Rebuilt on each save with one compressed file per local picture, in grid order.
     */
    private ArrayList<File> masterPicFiles = new ArrayList<>();//主图files
    /**
     * Names returned by the upload reply, in the order the server lists them.
     */
    private List<String> masterPicPaths = new ArrayList<>();//返回的主图图片路径
    /**
     * Comma-joined picture list sent as masterImages; rebuilt from scratch on each save.
     */
    private String submitMasterPaths = "";//图片路径，","分割
    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_goods_step_one);
    }

    /**
     * The grid adapter is created before the optional load so that showGoodsInfo has an adapter to
     * notify when the reply arrives.
     */
    @Override
    protected void initData() {
        setTitle("商品编辑");
        showTvRight(true);
        setRightTv("保存");

        tokenId = StorageUtil.getTokenId(mContext);

        goodsId = getIntent().getIntExtra("id",0);

        goodsNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the trimmed name length against 30, e.g. "  shoe " shows 4/30; it only
            // displays the count and does not cut the text.
            @Override
            public void afterTextChanged(Editable s) {
                int num = s.toString().trim().length();
                goodsNameNum.setText(num+"/30");
            }
        });
        imagePicker = ImagePicker.getInstance();

        // Seeds the grid with the add tile so a new goods item starts with one clickable slot.
        masterPicList.add(new ImageItem());
        showMasterPic();

        // Only a goods item whose id is nonzero is loaded; code 1 is handled by the matching case
        // in callBack.
        if ( goodsId != 0 ){
            WearSellerApi.getGoodsInfo(1,tokenId,goodsId,callBack);
        }

    }

    /**
     * Validates, then saves. A list of size 1 is taken to hold only the add tile, meaning no
     * picture was chosen.
     */
    @Override
    protected void onClickRight() {
        super.onClickRight();
        if ( "".equals(goodsNameEt.getText().toString().trim()) ){
            ToastManager.show("请输入商品名称");
        }else if ( masterPicList.size() == 1 ){
            ToastManager.show("请添加商品主图");
        } else {
            // Cleared first so files from an earlier save attempt are not uploaded again.
            masterPicFiles.clear();
            for (int i = 0;i<masterPicList.size();i++ ){
                // Remote URLs are kept as they are; only local paths are shrunk through FilesUtil
                // before upload.
                if ( !"".equals(masterPicList.get(i).path) && !masterPicList.get(i).path.startsWith("http") ){
                    File fileDan = FilesUtil.getSmallBitmap(mContext,masterPicList.get(i).path);
                    masterPicFiles.add(fileDan);
                }
            }

            // Saving pauses here; the update request is sent from case 7 once the server names the
            // uploaded files.
            if ( masterPicFiles.size() > 0 ){  // 上传图片数量大于0
                WearSellerApi.uploadImgs(7, CreateFineGoodsStepOne.this,masterPicFiles,callBack);
            } else {
                submitMasterPaths = "";
                for ( int i = 0;i<masterPicList.size();i++ ){
                    if ( masterPicList.get(i).path.startsWith("http") ){
                        submitMasterPaths = submitMasterPaths+masterPicList.get(i).path+",";
                    }
                }
                // Drops the trailing comma left by the loop.
                submitMasterPaths = submitMasterPaths.substring(0,submitMasterPaths.length()-1);
                Map<String,Object> params = new HashMap<>();
                params.put("id", goodsId);
                params.put("masterImages", submitMasterPaths);
                // The cover image is the first remote picture in grid order.
                String headerImg = "";
                for (int i = 0;i<masterPicList.size();i++ ){
                    if ( masterPicList.get(i).path.startsWith("http") ){
                        headerImg = masterPicList.get(i).path;
                        break;
                    }
                }
                params.put("image", headerImg);
                params.put("name", goodsNameEt.getText().toString().trim());
                params.put("types", "0");
                JSONObject submitObject = new JSONObject(params);
                Log.e("objectStr",params.toString());
                WearSellerApi.updateGoods(6, tokenId,submitObject,callBack);
            }

        }
    }

    /**
     * Replaces the grid content with the server's main pictures and appends the add tile when
     * fewer than four came back. It relies on masterPicAdapter already existing, which initData
     * ensures.
     */
    private void showGoodsInfo(){
        goodsNameEt.setText(goodsInfoM.getData().getGoods().getName());

        masterPicList.clear();
        for ( int i = 0;i<goodsInfoM.getData().getPicMap().getMasterPics().size();i++ ){
            ImageItem imageItem = new ImageItem();
            imageItem.path = goodsInfoM.getData().getPicMap().getMasterPics().get(i);
            masterPicList.add(imageItem);
        }
        if ( masterPicList.size() < 4 ){
            masterPicList.add(new ImageItem());
        }

        masterPicAdapter.notifyDataSetChanged();
    }


    /**
     * Handles the picker opened from the add tile with request code 99. The tile was removed
     * before launch, so it is appended again here when fewer than four items remain, even if the
     * picker returned no data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( requestCode == 99 ){
            if ( data != null ){
                ArrayList<ImageItem> masterPicListDan = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                masterPicList.addAll(masterPicListDan);
            }
            if ( masterPicList.size() < 4 ){
                masterPicList.add(new ImageItem());
            }
            showMasterPic();
        }
    }

    /**
     * One handler serves all three requests, told apart by the what code: 1 loads, 7 uploads, 6
     * updates. Each reply is read for result and message first; a missing key or bad JSON only
     * prints the stack trace.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what){
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultStatus)){
                            goodsInfoM = new Gson().fromJson(result.body(),GoodsInfoM.class);
                            showGoodsInfo();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The server message is shown either way; only success closes the screen.
                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        ToastManager.show(message);
                        if ("success".equals(resultStatus)){
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ( resultStatus.equals("success") ){
                            ToastManager.show(message);
                            //返回的文件名称
                            JSONArray data = jsonObject.getJSONArray("data");
                            masterPicPaths.clear();
                            for (int i = 0;i<data.length();i++){
                                masterPicPaths.add(data.get(i).toString());
                            }
                            // If the upload returns an empty data array nothing is submitted and
                            // the screen stays open.
                            if ( masterPicPaths.size() > 0 ){  // 上传返回的文件数量大于0
                                submitMasterPaths = "";
                                for ( int i = 0;i<masterPicList.size();i++ ){
                                    if ( masterPicList.get(i).path.startsWith("http") ){
                                        submitMasterPaths = submitMasterPaths+masterPicList.get(i).path+",";
                                    }
                                }
                                for ( int i = 0;i<masterPicPaths.size();i++ ){
                                    submitMasterPaths = submitMasterPaths+masterPicPaths.get(i)+",";
                                }
                                submitMasterPaths = submitMasterPaths.substring(0,submitMasterPaths.length()-1);
                                Map<String,Object> params = new HashMap<>();
                                params.put("id", goodsId);
                                params.put("masterImages", submitMasterPaths);
                                String headerImg = "";
                                for (int i = 0;i<masterPicList.size();i++ ){
                                    if ( masterPicList.get(i).path.startsWith("http") ){
                                        headerImg = masterPicList.get(i).path;
                                        break;
                                    }
                                }
                                // With no remote picture in the grid, the first uploaded name
                                // becomes the cover.
                                if ( "".equals(headerImg) ){
                                    headerImg = masterPicPaths.get(0);
                                }
                                params.put("image", headerImg);
                                params.put("name", goodsNameEt.getText().toString().trim());
                                params.put("types", "0");
                                JSONObject submitObject = new JSONObject(params);
                                Log.e("objectStr",params.toString());
                                WearSellerApi.updateGoods(6, tokenId,submitObject,callBack);
                            }
                        }else if ( resultStatus.equals("failed") ){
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


    /**
     * Creates the grid adapter on the first call and only refreshes it on later calls; every
     * change to the grid goes through masterPicList.
     */
    private void showMasterPic(){
        if ( masterPicAdapter != null ){
            masterPicAdapter.notifyDataSetChanged();
        } else {
            masterPicAdapter = new CommentAdapter<ImageItem>(mContext,masterPicList,R.layout.add_pic_item) {
                @Override
                protected void setItem(View convertView, ImageItem item, int position) {
                    ImageView item_img = convertView.findViewById(R.id.item_img);
                    ImageView item_delete = convertView.findViewById(R.id.item_delete);
                    // A null or empty path marks the add tile, which shows a placeholder image and
                    // hides the delete button.
                    if ( item.path == null || "".equals(item.path) ){
                        GlideLoadUtils.getInstance().loadLocalPic(mContext,R.mipmap.bg,item_img);
                        item_delete.setVisibility(View.GONE);
                    } else {
                        GlideLoadUtils.getInstance().loadImageCrop(mContext,item.path,item_img);
                        item_delete.setVisibility(View.VISIBLE);
                    }

                    item_img.setOnClickListener(v -> {
                        if ( item.path == null || "".equals(item.path) ){
                            // The add tile is the last item. It is removed before the picker opens
                            // and appended again in onActivityResult, so it ends up after the
                            // newly picked picture.
                            masterPicList.remove(masterPicList.size()-1);

                            imagePicker.setImageLoader(new GlideImageLoader());
                            imagePicker.setMultiMode(false);
                            imagePicker.setCrop(true);
                            imagePicker.setStyle(CropImageView.Style.RECTANGLE);
                            // The crop frame is two thirds of the screen width wide and one full
                            // screen width high, the same 2:3 shape as the 800 by 1200 output. On
                            // a 1080 pixel wide screen the frame is 720 by 1080.
                            imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(mContext)*2/3);
                            imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(mContext));
                            imagePicker.setOutPutX(800);
                            imagePicker.setOutPutY(1200);
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<ImageItem>());
                            startActivityForResult(intent, 99);
                        }
                    });

                    item_delete.setOnClickListener(v -> {
                        // When four real pictures fill the grid there is no add tile, so one is
                        // appended after the removal; otherwise the tile is already present.
                        // position is the index captured when this row was bound.
                        if ( masterPicList.size() == 4 && (masterPicList.get(3).path != null && !"".equals(masterPicList.get(3).path)) ){
                            masterPicList.remove(position);
                            masterPicList.add(new ImageItem());
                        } else {
                            masterPicList.remove(position);
                        }
                        masterPicAdapter.notifyDataSetChanged();
                    });
                }
            };
            masterPicGv.setAdapter(masterPicAdapter);
        }
    }



}
