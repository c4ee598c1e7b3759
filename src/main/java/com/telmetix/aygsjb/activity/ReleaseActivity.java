/*
 * Lets the user compose a post with text, up to nine pictures, a topic and a location, then
 * publish it in two network steps. initData sets up the text box (single spaces and newlines
 * dropped, length cut to 500) and the picture grid, whose list keeps an empty add slot at the end
 * while it holds fewer than nine pictures. Topic, map location and album picks come back through
 * onActivityResult under request codes 1, 2 and 100. Publishing compresses the pictures and
 * uploads them (callback code 2); that handler then submits the post with the returned addresses
 * (callback code 1), which finishes the activity on success.
 */
package com.telmetix.aygsjb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CheckPermissionsActivity;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.imagePicker.ImagePicker;
import com.telmetix.aygsjb.imagePicker.bean.ImageItem;
import com.telmetix.aygsjb.imagePicker.loader.GlideImageLoader;
import com.telmetix.aygsjb.imagePicker.ui.ImageGridActivity;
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
 * 帖子发帖页
 */

public class ReleaseActivity extends CheckPermissionsActivity {

    /**
     * KEY_DES is the extra read from the map screen's result to get the location description.
     */
    public static final String KEY_DES = "des";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.fabu_gv)
    MyGridView fabuGv;
    @BindView(R.id.select_topic)
    LinearLayout selectTopic;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.address_select)
    LinearLayout address_select;
    @BindView(R.id.location_address)
    TextView locationAddress;
    /**
     * Pictures picked so far, plus a trailing item with no path that acts as the add button while
     * there are fewer than nine pictures.
     */
    List<ImageItem> notePicList = new ArrayList<>();
    private ImagePicker imagePicker;
    CommentAdapter<ImageItem> notePicAdapter;
    /**
     * Compressed copies of the picked pictures, rebuilt on every publish tap.
     */
    private ArrayList<File> notePicFiles = new ArrayList<>();
    /**
     * Addresses returned by the image upload, in the order the server lists them.
     */
    private List<String> notePicPaths = new ArrayList<>();
    private String location_now;
    private String longitude;
    private String latitude;
    private String topic_name;
    private String topic_id = "";
    private String tokenId;
    /**
     * Selects the submit call; initData replaces this default with the launching intent's "type"
     * extra, which may be null.
     */
    private String postType = "1";

    @BindView(R.id.tv_num_limit)
    TextView tvNumLimit;//帖子内容字数
    private int limit = 500;
    /**
     * Set in onTextChanged to where the change starts; the cut range in afterTextChanged is counted from it.
     */
    private int cursor = 0; //editText光标
    /**
     * Total text length just before an edit; afterTextChanged uses it to work out how many
     * characters the edit added.
     */
    private int before_length;//editText改变前的数量

    @Override
    protected void initView() {
        setContentView(R.layout.activity_release);


    }

    @Override
    protected void initData() {
        tokenId = StorageUtil.getTokenId(this);
        // Any value other than "0", including null, later routes submission to submitNote.
        postType = getIntent().getStringExtra("type");
        setTitle("");
        showTvRight(true);
        setRightTv("发布");

        location_now = StorageUtil.getValue(this, "location_now");
        longitude = StorageUtil.getValue(this, "longitude");
        latitude = StorageUtil.getValue(this, "latitude");

        imagePicker = ImagePicker.getInstance();
        // Starts the grid with only the add slot.
        notePicList.add(new ImageItem());
        showPicGv();

        InputFilter filter = new InputFilter() {
            // Returning "" drops the inserted text and returning null keeps it. Only an insert
            // that is exactly one space or exactly one newline is dropped, so pasted text that
            // contains spaces passes.
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                //过滤掉输入的空格和换行
                if (source.equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        etContent.setFilters(new InputFilter[]{filter});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                //这里面开始前设置一个before_length为原本总长度，
                before_length = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cursor = start;
                // This count can briefly show more than the limit; afterTextChanged then cuts the
                // text, and the resulting setText updates it again.
                tvNumLimit.setText(s.length() + "/" + limit);
            }


            @Override
            public void afterTextChanged(Editable s) {
                int after_length = s.length();
                // Cuts the excess from the end of the inserted run, not from the end of the text.
                // Example: 495 characters, paste 10 at position 100; after_length 505, d_value 5,
                // d_num 10, st 105, en 110, so the last 5 pasted characters go.
                if (after_length > limit) {
                    //超出的值为总长减去最多
                    int d_value = after_length - limit;
                    //计算出输入的值为变化后长度减去变化前length（复制的话算多项）
                    int d_num = after_length - (before_length);
                    //st为光标开始，en为光标结束
                    int st = cursor + (d_num - d_value);
                    int en = cursor + (d_num);
                    //把超出的值全部删掉
                    Editable s_new = s.delete(st, en);
                    // setText fires this watcher again; the text is now at the limit, so no second
                    // cut happens, and setSelection puts the cursor where the kept insertion ends.
                    etContent.setText(s_new.toString());
                    //因为删掉了，所以让光标回到正确的位置
                    etContent.setSelection(st);
                }
            }
        });
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        //点击发布后  上传图片  图片上传后再上传帖子内容
        notePicFiles.clear();
        // A list of one holds only the add slot, so publishing needs at least one real picture.
        if (notePicList.size() > 1) {
            for (ImageItem s : notePicList) {
                Log.i("fabuActivitys", s.path);
                // Skips the add slot, which has an empty path.
                if (!"".equals(s.path)) {
                    File filedan = FilesUtil.getSmallBitmap(this, s.path);
                    notePicFiles.add(filedan);
                }
            }
            if (notePicFiles.size() > 0) {
                //调用上传图片接口
                WearSellerApi.uploadImgs(2, this, notePicFiles, callBack);
            }
        } else {
            ToastManager.show("请上传图片");

        }
    }

    final void openAlbum() {

        // The add slot is removed before counting, so the limit covers only real pictures.
        // Example: three pictures plus the slot leave a limit of six; case 100 puts the slot back.
        if (notePicList.size() != 0) {
            notePicList.remove(notePicList.size() - 1);
        }
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setSelectLimit(9 - notePicList.size());
        imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(mContext));   //裁剪框的宽度。单位像素
        // Both sides use the screen width, so the crop frame is a square.
        imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(mContext));
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, 100);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the onViewClicked handler to this activity's views; those
        // fields are null until this runs.
        ButterKnife.bind(this);

    }


    @OnClick({R.id.iv_left, R.id.select_topic, R.id.address_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.select_topic:
                Intent intent1 = new Intent(this, TopicActivity.class);
                intent1.putExtra("postType", postType);
                // Request code 1 and code 2 below match the cases in onActivityResult.
                startActivityForResult(intent1, 1);
                break;
            case R.id.address_select:
                Intent intent = new Intent(this, MapViewSearchActivity.class);
                intent.putExtra("type", "topic");
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The result code is not checked here; any returned extras are taken as the chosen
                // topic.
                if (data == null || data.getExtras() == null)
                    return;
                topic_name = data.getExtras().getString("topic_name");

                topic_id = data.getExtras().getString("topic_id");
                if (!topic_name.equals("")) {
                    tvTopic.setVisibility(View.VISIBLE);
                    // Shows the topic wrapped in # marks, for example "travel" as "#travel#"; an
                    // empty name leaves the tag hidden.
                    String topicName = "#" + topic_name + "#";
                    tvTopic.setText(topicName);
                }
                break;

            case 2:
                if (data != null&&resultCode==Activity.RESULT_OK){
                    // Kept in stringExtra and later sent as the post's "position".
                    stringExtra = data.getStringExtra(KEY_DES);
                    locationAddress.setText(stringExtra);
                }
                break;
            case 100:
                // Appends the album picks after the real pictures, since openAlbum already removed
                // the add slot.
                if (data != null)
                    notePicList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                // Runs even when the picker returns no data, so cancelling the album still
                // restores the add slot. Example: three pictures plus six picks make nine, and no
                // slot is added.
                if (notePicList.size() < 9)
                    notePicList.add(new ImageItem());
                showPicGv();
                break;
        }
    }

    private void showPicGv() {
        // Creates the grid adapter on first use; later calls only notify it after notePicList
        // changes.
        if (notePicAdapter != null) {
            notePicAdapter.notifyDataSetChanged();
        } else {
            notePicAdapter = new CommentAdapter<ImageItem>(mContext, notePicList, R.layout.add_pic_item) {
                @Override
                protected void setItem(View convertView, ImageItem item, final int position) {
                    ImageView item_img = convertView.findViewById(R.id.item_img);
                    ImageView item_delete =  convertView.findViewById(R.id.item_delete);
                    // An item with a path shows its picture and a delete button; the add slot
                    // shows R.mipmap.bg and opens the album when tapped.
                    if (item.path != null && !"".equals(item.path)) {
                        item_delete.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.path, item_img);
                    } else {
                        item_delete.setVisibility(View.GONE);
                        GlideLoadUtils.getInstance().loadLocalPic(mContext, R.mipmap.bg, item_img);
                    }
                    item_img.setOnClickListener(v -> {//添加图片
                        if (item.path == null || "".equals(item.path))
                            openAlbum();
                    });
                    //删除图片
                    item_delete.setOnClickListener(v -> {

                        // A full list of nine real pictures has no add slot, so removing one must
                        // append a new slot. Example: deleting index 3 leaves eight pictures plus
                        // the slot. Otherwise the slot is already last.
                        if (notePicList.size() == 9 && notePicList.get(8).path != null && !"".equals(notePicList.get(8).path)) {
                            notePicList.remove(position);
                            notePicList.add(new ImageItem());
                        } else
                            notePicList.remove(position);

                        notePicAdapter.notifyDataSetChanged();
                    });
                }
            };
            fabuGv.setAdapter(notePicAdapter);
        }
    }

    /**
     * Handles both steps of publishing: code 2 is the picture upload reply and code 1 is the post
     * submit reply.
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
                        // On success the launching intent is returned with result code 1 and the
                        // screen closes.
                        if (result1.equals("success")) {
                            ToastManager.show("发布成功");
                            Intent intent = getIntent();
                            setResult(1, intent);
                            finish();
                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                            notePicFiles.clear();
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
                        if (result1.equals("success")) {
                            ToastManager.show(message);
                            // The data array holds one address for each uploaded picture; these
                            // become picList.
                            JSONArray data = jsonObject.getJSONArray("data");
                            String input_content = etContent.getText().toString();
                            //执行回调   去发布帖子，并将上传成功图片的地址信息传入


                            notePicPaths.clear();
                            for (int i = 0; i < data.length(); i++) {//将上传图片成功后返回的数据 存入集合中。传给发布接口
                                notePicPaths.add(data.get(i).toString());
                            }
                            Map<String, Object> param = new HashMap<>();
                            param.put("longitude", longitude);
                            // The latitude is sent under the key "dimension".
                            param.put("dimension", latitude);
                            param.put("content", input_content);
                            param.put("topicName", topic_name);
                            param.put("picList", notePicPaths);
                            param.put("position", stringExtra);
                            param.put("type", postType);

                            JSONObject jsonObject2 = new JSONObject(param);
                            //调用上传接口

                            if ("0".equals(postType)) {
                                // Both submit calls use code 1, so their reply comes back to case
                                // 1 above.
                                WearSellerApi.submitNote1(1, ReleaseActivity.this, tokenId, jsonObject2, callBack);

                            } else {
                                WearSellerApi.submitNote(1, ReleaseActivity.this, tokenId, jsonObject2, callBack);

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

        @Override
        public void onFinish(int what) {

        }
        @Override
        public void onFail(int what, Response<String> response) {

        }

    };
    /**
     * The location description chosen on the map screen; it stays null if no location was picked.
     */
    private String stringExtra;

    /**
     * Passes a click to onMultiClick only if at least 10000 ms have passed since the last click it
     * let through. lastClickTime starts at zero, so the first click always passes; clicks at t and
     * t+3000 give one call, and another comes at t+10000.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {

        private static final int MIN_CLICK_DELAY_TIME = 10000; // 两次点击间隔不能少于10000ms
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = curClickTime;
                onMultiClick(v);
            }
        }

        public abstract void onMultiClick(View v);
    }
}
