/*
 * Shows a promotion QR code and lets the user save it as an image or share its link. initData
 * reads the stored token and, on API 23 and above, asks for external-storage write permission. It
 * then requests the share code. The callback stores the returned URL in shareUrl and draws it as a
 * QR bitmap built with the logo image. The save button snapshots the whole rl_spread_bac layout,
 * and the share button opens a share panel for shareUrl, doing nothing until that request has
 * succeeded.
 */
package com.telmetix.aygsjb.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.ShareListener;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.utils.ImgDownloads;
import com.telmetix.aygsjb.utils.QRCodeUtil;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 推广服务
 * @PackageName: com.telmetix.aygsjb.activity
 */
public class SpreadServiceActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.spread_code)
    ImageView spreadCode;
    @BindView(R.id.rl_spread_bac)
    RelativeLayout rlSpreadBac;
    @BindView(R.id.preservation)
    TextView preservation;
    @BindView(R.id.share_friend)
    TextView shareFriend;
    /**
     * Session token read from StorageUtil in initData and sent with the share-code request.
     */
    private String tokenId;
    /**
     * Null until the share-code response succeeds; both the QR image and the shared link come from
     * this one value.
     */
    private String shareUrl;
    /**
     * Created once in initData and attached to every ShareAction opened from the share button.
     */
    private UMShareListener mShareListener;
    private ShareAction mShareAction;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_spread_service);
    }

    @Override
    protected void initData() {
        tokenId = StorageUtil.getTokenId(this);
        // Runtime permission checks exist only from API 23; on older versions the manifest
        // permission is granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_CODE_CONTACT = 101;
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //验证是否许可权限
            for (String str : permissions) {
                // For any permission not yet granted, the whole array is requested; with the
                // single entry here that is at most one request.
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    requestPermissions(permissions, REQUEST_CODE_CONTACT);
                }
            }
        }
        mShareListener = new ShareListener();
        // Request id 1 is matched by case 1 in callBack; the reply arrives later, so shareUrl
        // stays null until then.
        WearSellerApi.getShareCode(1, tokenId, callBack);


    }

    /**
     * Expects a JSON body with "result", "message" and, on success, "data" holding the URL to
     * encode and share.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        // getString throws JSONException when a key is absent; that is only logged
                        // below, leaving the code image empty and shareUrl unchanged.
                        String status = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // A status other than "success" or "failed" is ignored without any
                        // message.
                        if (status.equals("success")) {
                            shareUrl = jsonObject.getString("data");
                            Bitmap logoMp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo, null);
                            // The URL is encoded at 800 by 800 pixels, with the decoded logo
                            // bitmap passed in alongside it.
                            Bitmap qrCodeBitmap = QRCodeUtil.createQRImage(shareUrl, 800, 800, logoMp);
                            spreadCode.setImageBitmap(qrCodeBitmap);
                        } else if (status.equals("failed")) {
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


    @OnClick({R.id.back, R.id.preservation, R.id.share_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.preservation:

                //打开图片缓存
                rlSpreadBac.setDrawingCacheEnabled(true);
                //获取当前view的缓存图片
                Bitmap bitmap = rlSpreadBac.getDrawingCache();
                //保存
                try {
                    // An IOException is only logged, so the user sees no failure message from this
                    // path.
                    ImgDownloads.saveCodeFile(this, bitmap, "");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //关闭图片缓存
                rlSpreadBac.setDrawingCacheEnabled(false);

                break;
            case R.id.share_friend:
                // Before the share-code request succeeds there is no link, so tapping share does
                // nothing.
                if (shareUrl == null) {
                    break;
                }
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle("i衣购");
                web.setDescription("一个当天到货的购物App");
                web.setThumb(new UMImage(mContext, R.mipmap.logo3));

                // The panel offers three share targets, carries the web link with the title,
                // description and thumbnail set above, and reports the outcome to mShareListener.
                mShareAction =  new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA)
                        .withMedia(web)
                        .setCallback(mShareListener);
                mShareAction.open();

                break;
        }
    }
}
