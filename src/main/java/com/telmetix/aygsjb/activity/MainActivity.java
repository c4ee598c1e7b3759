/*
 * Hosts the seller's main screen. onCreate loads MainFragment as the root, starts continuous
 * location updates, requests seller info with code 1 and an update check with code 2, and shows a
 * dialog based on the authentication_status extra set by the login screen. One callBack handles
 * both replies by request code. Code 1 saves the seller id, or clears the token and returns to
 * login when the token is rejected. Code 2 compares the server versionCode with the installed one
 * and starts the update flow. Location fixes are stored as longitude and latitude strings. Back
 * presses pop fragments, or exit only on a second press within about a second.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CommonAction;
import com.telmetix.aygsjb.dialog.DialogWithDoubleButton;
import com.telmetix.aygsjb.dialog.DialogWithOneButton;
import com.telmetix.aygsjb.fragments.MainFragment;
import com.telmetix.aygsjb.moldeBean.CheckUpdateBean;
import com.telmetix.aygsjb.moldeBean.ShopM;
import com.telmetix.aygsjb.utils.CheckUtil;
import com.telmetix.aygsjb.utils.SHA1Utils;
import com.telmetix.aygsjb.utils.StatusBarUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.utils.threadPool.ThreadPoolProxyFactory;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMShareAPI;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import model.UiConfig;
import model.UpdateConfig;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import update.UpdateAppUtils;

public class MainActivity extends SupportActivity {

    private static final String TAG = "MainActivity";
    /**
     * True during the roughly one-second window after the first root-level back press.
     * onBackPressedSupport sets it and MyTask clears it from a pool thread.
     */
    private boolean isFinish = false;//退出标记
    /**
     * Filled in checkVersion before the update request is sent, so it is ready when the code-2
     * reply is compared against it.
     */
    private int localVersioncode;
    /**
     * Holds the last successfully parsed seller-info reply; its data id is also written to storage
     * as adminId.
     */
    private ShopM shopM;
    private String authenticationStatus;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registers this activity with CommonAction, whose OutSign is called below when the token
        // is rejected.
        CommonAction.getInstance().addActivity(this);
        StatusBarUtils.with(this)
                .setColor(getResources().getColor(R.color.goods_fragment_bg_blue))
                .init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏幕
        ButterKnife.bind(this);//绑定黄油刀

        // Read from storage, where LoginActivity saved the data field of the login reply under
        // "token".
        String token = StorageUtil.getTokenId(this);
        //初始化定位
        initLocation();

        // Must follow initLocation: startLocation dereferences locationClient, which stays null
        // until initLocation creates it.
        startLocation();
        // 获取商家信息
        WearSellerApi.sellerInfo(1,token,callBack);
        Log.i(TAG, "onCreate: sellerInfo requested");
        // The root fragment is loaded only when none is found, so a recreated activity whose
        // fragment manager already restored MainFragment does not get a second copy.
        if (findFragment(MainFragment.class) == null) {//主界面
            loadRootFragment(R.id.frame_main, MainFragment.newInstance(), true, false);
        }
        String sha1 = SHA1Utils.sHA1(this);
        Log.i(TAG, "onCreate: SHA1:"+sha1);
        // 根据登录时返回的审核状态提示
        String intentStatus = getIntent().getStringExtra("authentication_status");
        // Status "2" shows the rejection dialog on every launch carrying that extra. Confirm opens
        // PerfectInfoActivity with status "2"; cancel just closes it.
        if (intentStatus != null && intentStatus.equals("2")){//审核未通过，状态为2
            DialogWithDoubleButton dialog = new DialogWithDoubleButton(MainActivity.this, "审核未通过！",
                    "商家您好，您提交的商家资料审核未通过，未通过原因：资料填写格式错误或提交的信息错误，请修改资料后重新上传，详细信息可拨打客服电话0000-00000000咨询!",
                    "知道了", "去认证");
            dialog.setCallBack(new DialogWithDoubleButton.ButtonOnClickCallBack() {
                @Override
                public void clickCancel() {

                }

                @Override
                public void clickConfirm() {
                    Intent intent = new Intent(MainActivity.this,PerfectInfoActivity.class);
                    intent.putExtra("status","2");
                    startActivity(intent);
                }
            });
            dialog.show();
        }else if (intentStatus != null && intentStatus.equals("1")){//审核通过，状态为1
            // For status "1" the approval dialog appears only when the stored
            // authentication_status equals the empty string. Writing "2" right after showing it
            // makes later approved launches skip it. Example: the first approved login finds ""
            // and shows the dialog, which stores "2"; the next approved login finds "2" and shows
            // nothing.
            authenticationStatus = StorageUtil.getValue(this, "authentication_status");
            if ("".equals(authenticationStatus)) {
                DialogWithOneButton dialog = new DialogWithOneButton(MainActivity.this, "提示",
                        "商家您好，恭喜您提交的商家资料审核已通过，我们将会开放您的店铺供用户下单购买，您可以开始添加并销售您的商品，有问题可拨打客服电话0000-00000000咨询，祝您生意兴隆",
                        "知道了");
                dialog.setCallBack(new DialogWithOneButton.ButtonOnClickCallBack() {
                    @Override
                    public void clickConfirm() {

                    }
                });
                dialog.show();
                StorageUtil.setKeyValue(this, "authentication_status", "2");
            }
        }
        // The version check runs on every creation of this activity, and the cleanup of previously
        // downloaded installers follows it.
        checkVersion();
        UpdateAppUtils.getInstance() .deleteInstalledApk();//清理安装包

    }

    /**
     * 检查本地版本，进行升级
     */
    private void checkVersion() {
        // The installed version code is captured before the request so the reply branch compares
        // against it.
        localVersioncode = CheckUtil.packageCode(this);
        // Request code 2 routes the reply to the update branch of callBack.
        WearSellerApi.checkForUpdate(2,"ASeller",callBack);
    }

    /**
     * 发现新版本，提供的更新方法
     * @param content
     * @param url
     * @param version
     */
    private void updateApp(String content, String url, String version) {
        // Download settings: check Wi-Fi, verify the file's MD5, do not force the update, show a
        // notification, and save under a fixed name in the Download folder of external storage.
        UpdateConfig config = new UpdateConfig();
        config.setCheckWifi(true);
        config.setNeedCheckMd5(true);
        config.setForce(false);
        config.setNotifyImgRes(R.mipmap.logo);
        config.setApkSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
        config.setApkSaveName("i衣购商家版");
        config.setShowNotification(true);
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");
        uiConfig.setContentTextColor(Color.parseColor("#ff6c00"));
        uiConfig.setUpdateLogoImgRes(R.mipmap.logo);
        uiConfig.setUpdateBtnBgRes(R.drawable.bg_red_cornor_5);
        UpdateAppUtils
                .getInstance()
                .apkUrl(url)
                .updateTitle("新版本V"+version)
                .updateContent(content.replace("\\n","\n") )
                .uiConfig(uiConfig)
                .updateConfig(config)
                .setMd5CheckResultListener(new Md5CheckResultListener() {
                    @Override
                    public void onResult(boolean result) {

                    }
                })
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int progress) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                    }
                })
                .update();
    }
    /**
     * 请求结果
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            // Branches on the request code: 1 is the seller-info reply, 2 the update-check reply.
            // Other codes are ignored.
            switch (what) {
                case 1:
                    // token 进行信息请求，请求成功，则拿返回的信息做判断
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)){
                            Gson gson = new Gson();
                            // Gson parses the whole body into ShopM. The id is stored as a string
                            // by concatenating it with "".
                            shopM = gson.fromJson(result.body(), ShopM.class);
                            StorageUtil.setKeyValue(MainActivity.this,"adminId",""+shopM.getData().getId());//商家id
                        }else{//token未通过认证
                            // Only this exact server message triggers logout; any other
                            // non-success reply is ignored. The token is overwritten with an empty
                            // string, LoginActivity is started, then OutSign runs.
                            if ("Auth-Token没有认证通过!请先登录".equals(message)){
                                StorageUtil.setKeyValue(MainActivity.this,"token","");//清除本地保存的token
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);//跳转到登录界面
                                startActivity(intent);
                                CommonAction.getInstance().OutSign();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // 检测版本升级
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        if(result1.equals("success")){
                            CheckUpdateBean checkUpdateBean = new Gson().fromJson(result.body(), CheckUpdateBean.class);
                            // A success reply without a data object skips the update silently.
                            if(checkUpdateBean.data != null) {
                                String content = checkUpdateBean.data.content;
                                String url = checkUpdateBean.data.url;
                                String version = checkUpdateBean.data.version;
                                int versionCode = checkUpdateBean.data.versionCode;
                                Log.i(TAG, "onSuccess: "+versionCode);
                                // Example: installed code 5 and server code 6 starts the update;
                                // an equal or lower server code does nothing.
                                if (localVersioncode<versionCode){
                                    updateApp(content,url,version);
                                }
                            }
                        }
                    }catch (JSONException e) {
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
     * 开始定位
     */
    private void startLocation() {
        // 启动定位
        locationClient.startLocation();
    }
    /**
     * AMap calls this for each fix. Error code 0 marks success, and only then are longitude and
     * latitude saved to storage as strings. Despite the indentation, the appends through the
     * interest-point line sit inside that success branch.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                StringBuffer sb = new StringBuffer();
                if(loc.getErrorCode() == 0){
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + loc.getProvider() + "\n");

                    sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + loc.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : " + loc.getSatellites() + "\n");
                sb.append("国    家    : " + loc.getCountry() + "\n");
                sb.append("省            : " + loc.getProvince() + "\n");
                sb.append("市            : " + loc.getCity() + "\n");
                sb.append("城市编码 : " + loc.getCityCode() + "\n");
                sb.append("区            : " + loc.getDistrict() + "\n");
                sb.append("区域 码   : " + loc.getAdCode() + "\n");
                sb.append("地    址    : " + loc.getAddress()+"-----"+loc.getStreetNum() + "\n");
                sb.append("PoiName   : " + loc.getPoiName() + "\n");
                sb.append("AoiName    : " + loc.getAoiName() + "\n");
                sb.append("Street    : " + loc.getStreet() + "\n");
                sb.append("兴趣点    : " + loc.getPoiName() + loc.getAoiName() + loc.getDescription() + loc.getStreet()+"\n");
                    StorageUtil.setKeyValue(MainActivity.this,"longitude",""+loc.getLongitude());
                    StorageUtil.setKeyValue(MainActivity.this,"latitude",""+loc.getLatitude());
            }else {
                // A failed fix records the error code, message and detail in the local buffer and
                // leaves the stored coordinates unchanged.
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + loc.getErrorCode() + "\n");
                sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                sb.append("错误描述:" + loc.getLocationDetail() + "\n");
            }
        } else {
            Log.i(TAG, "onLocationChanged: 定位失败，loc is null");
        }
    }
    };

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    //初始化定位
    private void initLocation() {
        // The option and listener are attached before startLocation runs, so the first fix already
        // uses high-accuracy settings and reaches locationListener.
        locationClient = new AMapLocationClient(this);
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }
    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(600000);//设置定位间隔为10分钟
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(false);//持续定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // setLocationProtocol is a static setter, so it applies to the whole location SDK rather
        // than only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求的协议使用HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(false); //不开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//逆地理信息使用默认语言
        return mOption;
    }
    @Override
    public void onBackPressedSupport() {
        // More than one back-stack entry means a fragment sits above the root, and it is popped.
        // At the root, the first press sets isFinish and shows the reminder, and a second press
        // finishes the activity. Example: a press at 0 s shows the toast and one at 0.5 s exits; a
        // press at 1.5 s finds the flag cleared by MyTask and only shows the toast again.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            if(isFinish){
                finish();
            }else{
                isFinish = true;
                ToastManager.show(getString(R.string.finish_reminder));
//              子线程耗时延迟操作
                MyTask myTask = new MyTask();
                ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(myTask);
            }
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the Umeng share SDK so share outcomes reach their
        // callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        /**友盟分享结果回调 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops updates, destroys the client and clears the field so no further fixes reach the
        // listener after this activity is gone.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    public class MyTask implements Runnable {

        @Override
        public void run() {
            System.out.println(System.currentTimeMillis()+":Thread name:"+Thread.currentThread().getName());
            try {
                // Sleeps about one second and then reopens the exit window. An interruption only
                // shortens the wait; the flag is still cleared afterward.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            isFinish = false;
        }
    }
}
