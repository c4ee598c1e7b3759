/*
 * Collects a shop's profile (owner, shop name, logo, business license, legal person, ID number,
 * service phone, region, street address, coordinates, industry, and shipping and delivery choices)
 * and sends it to the server. On start it asks for stored shop info (request 6) and the industry
 * list (request 1). When a "status" extra is present, request 6 fills the form with stored values.
 * Coordinates come from a one-shot AMap location fix, from geocoding the typed address, or from
 * where the map camera stops. Submitting uploads the logo (request 4), then the license (request
 * 5), then posts the form (request 3). All replies go through the shared callBack, and fields such
 * as logoUrl, licenseUrl and industryId carry state between these steps.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CheckPermissionsActivity;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.dialog.DialogWithOneButton;
import com.telmetix.aygsjb.imagePicker.ImagePicker;
import com.telmetix.aygsjb.imagePicker.bean.ImageItem;
import com.telmetix.aygsjb.imagePicker.loader.GlideImageLoader;
import com.telmetix.aygsjb.imagePicker.ui.ImageGridActivity;
import com.telmetix.aygsjb.moldeBean.IndustryBean;
import com.telmetix.aygsjb.moldeBean.ShopStateBean;
import com.telmetix.aygsjb.utils.FilesUtil;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.RegexUtils;
import com.telmetix.aygsjb.utils.ScreenUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.MyGridView;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料
 */
public class PerfectInfoActivity extends CheckPermissionsActivity implements LocationSource,
        AMapLocationListener, AMap.OnCameraChangeListener,
        AdapterView.OnItemSelectedListener {

    private static final String TAG = PerfectInfoActivity.class.getSimpleName();

    /**
     * Extra keys read from the region picker's result in onActivityResult under REQUEST_CODE; they
     * must match the keys the picker writes.
     */
    private static final String PROVINCEID = "provinceId";
    private static final String CITYID = "cityId";
    private static final String AREAID = "areaId";
    private static final String PROVINCENAME = "provinceName";
    private static final String CITYNAME = "cityName";
    private static final String AREANAME = "areaName";

    /**
     * Request code for the region picker; the image picker uses 100, so the two results are told
     * apart in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Id of the chosen industry, set by onItemSelected from industryIdList or by request 6; 0 is
     * the id of the "请选择行业" placeholder entry, which submit rejects.
     */
    private Integer industryId;
    /**
     * Parsed industry list from request 1; stays null until that reply arrives, and request 6
     * checks it to learn whether the list came first.
     */
    private IndustryBean industryBean;
    private String tokenId;
    private String deepType = "";
    private ImagePicker imagePicker;
    /**
     * Server URLs of the uploaded images; filled by requests 4/5 or by stored info in request 6,
     * and set to "" by the delete icons on stored images so a new upload is required.
     */
    private String licenseUrl;
    private String logoUrl;

    /**
     * Intent extra; non-null means editing info that already exists. Null means a first fill-in,
     * which adds the placeholder industry entry and, after a successful submit, opens
     * MainActivity.
     */
    private String status;
    /**
     * Values of localType that tell onActivityResult which picture list receives the images
     * returned by the picker.
     */
    private static final String UPLOGO = "logo";
    private static final String UPLICENSE = "license";
    /**
     * Set when a grid's add slot is tapped; still holds the last value when the picker result
     * arrives, because startActivityForResult returns before the result.
     */
    String localType;

    private ArrayList<File> PicFiles = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_perfect_info);

    }

    /**
     * Sent as isPackage: "1" means free shipping, "0" not; the default "1" matches the icons set
     * in initData.
     */
    private String bePackage = "1";
    /**
     * Sent as deliveryWayId: "1" means merchant delivery, "2" platform delivery.
     */
    private String distributionWay = "1";
    /**
     * Parallel lists: spinner position i shows industryNameList.get(i) and maps to
     * industryIdList.get(i), so both must always be appended together and in the same order.
     */
    private ArrayList<Integer> industryIdList = new ArrayList<>();
    private ArrayList<String> industryNameList = new ArrayList<>();

    private ArrayAdapter<String> adapter;
    /**
     * Region ids from the region picker or from request 6; they stay 0 until one of those sets
     * them and are sent as provinceId, cityId and countyId.
     */
    private int provinceId = 0;
    private int cityId = 0;
    private int areaId = 0;

    /**
     * citycode is sent as "0" because nothing here changes it; adcode is replaced by the first
     * geocoding match in getLatlon.
     */
    private String citycode = "0";
    private String adcode = "0";

    /**
     * Starts both network requests, adjusts the image areas for edit mode, sets up the map and the
     * picture grids, and wires the address watchers. The replies can arrive in any order after
     * this returns.
     */
    @Override
    protected void initData() {
        setTitle("完善资料");
        tokenId = StorageUtil.getTokenId(this);
        status = getIntent().getStringExtra("status");
        //获取店铺信息
        WearSellerApi.getShopState(6, this, tokenId, callBack);
        // Statuses "1" and "2" both show the frames with the stored logo and license and hide the
        // picker grids; the delete icons on those frames switch back to the grids.
        if (status != null) {
            if ("1".equals(status)) {
                flLogo.setVisibility(View.VISIBLE);
                flLicense.setVisibility(View.VISIBLE);
                logoGv.setVisibility(View.GONE);
                businessLicenseGv.setVisibility(View.GONE);
            } else if ("2".equals(status)) {
                flLogo.setVisibility(View.VISIBLE);
                flLicense.setVisibility(View.VISIBLE);
                logoGv.setVisibility(View.GONE);
                businessLicenseGv.setVisibility(View.GONE);
            }
        }
        initLocation();
        imagePicker = ImagePicker.getInstance();

        // Each list starts with one ImageItem without a path, which the adapters draw as the add
        // button. Each list keeps that slot until a real image replaces it.
        logoPicList.add(new ImageItem());
        businessLicensePicList.add(new ImageItem());

        showLogoPicGv();
        showLicensePicGv();

        //最初请求到的行业类型
        WearSellerApi.industryList(1, callBack);
        // R.mipmap.yuan marks the chosen option and yuan1 the other, the same pairing
        // onViewClicked uses; this matches the defaults bePackage "1" and distributionWay "1".
        ivFreeShip.setImageResource(R.mipmap.yuan);
        ivNoFreeShip.setImageResource(R.mipmap.yuan1);
        ivMerchantDistribution.setImageResource(R.mipmap.yuan);
        ivPlatformDistribution.setImageResource(R.mipmap.yuan1);
        //监听地址输入框到变化
        etLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getLatlon(etLocation.getText().toString().trim());
            }
        });
        // Geocodes the region text joined with the detail address; each keystroke in the address
        // field starts a new asynchronous query, and a later reply overwrites the coordinates set
        // by an earlier one.
        etShopAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getLatlon(etLocation.getText().toString().trim()
                        + etShopAddress.getText().toString().trim());
            }
        });


    }

    //弹框
    private void Dialog(double data) {
        // data is a fraction: for example, 0.1 gives 100 * 0.1 = 10.0 and is shown as "10.0%".
        DialogWithOneButton dialogWithOneButton = new DialogWithOneButton(mContext, "提示",
                "平台默认抽成商品价格的" + (100 * data) + "%，商场、品牌合作请联系全国客服电话：010-00000000", "知道了");
        dialogWithOneButton.setCallBack(new DialogWithOneButton.ButtonOnClickCallBack() {
            @Override
            public void clickConfirm() {

            }
        });

        dialogWithOneButton.show();
    }

    /**
     * 根据填入的地址，获取经纬度，获取到城市编码
     */
    private void getLatlon(String cityname) {
        // 创建 GeocodeSearch 对象，
        //    并设置监听。
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // 1000 表示查询成功
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used. Its adcode goes into the form, the camera
                        // moves there at zoom 16, and its coordinates are written into the
                        // longitude and latitude fields.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longititude = address.getLatLonPoint().getLongitude();
                        adcode = address.getAdcode();
                        latlng = new LatLng(latitude, longititude);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
                        Log.e("地理编码", "" + address.getAdcode());
                        Log.e("纬度latitude", "" + latitude);
                        Log.e("经度longititude", "" + longititude);
                        etLongitude.setText("" + longititude);
                        etLatitude.setText("" + latitude);
                    } else {
                        ToastManager.show("地址名出错");
                    }
                }
            }
        });
// name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，可以为空
        GeocodeQuery query = new GeocodeQuery(cityname.trim(), "29");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Each adapter is created once over its list and then only told the list changed, so the lists
     * must be changed in place and never reassigned.
     */
    CommentAdapter<ImageItem> logoPicAdapter;
    ArrayList<ImageItem> logoPicList = new ArrayList<>();//logo图片数据源
    CommentAdapter<ImageItem> businessLicensePicAdapter;
    ArrayList<ImageItem> businessLicensePicList = new ArrayList<>();//营业执照图片数据源


    /**
     * The first call builds the adapter and binds it to the logo grid; later calls only refresh
     * it. An item without a path is drawn as the add button with no delete icon; an item with a
     * path shows the picked image and a delete icon.
     */
    private void showLogoPicGv() {
        if (logoPicAdapter != null) {
            logoPicAdapter.notifyDataSetChanged();
        } else {
            logoPicAdapter = new CommentAdapter<ImageItem>(mContext, logoPicList,
                    R.layout.add_pic_item) {
                @Override
                protected void setItem(View convertView, final ImageItem item, final int position) {
                    ImageView item_img = convertView.findViewById(R.id.item_img);
                    ImageView item_delete = convertView.findViewById(R.id.item_delete);
                    if (item.path == null || "".equals(item.path)) {
                        item_delete.setVisibility(View.GONE);
                        GlideLoadUtils.getInstance().loadLocalPic(mContext,
                                R.mipmap.data_btn_add, item_img);
                    } else {
                        item_delete.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.path, item_img);
                    }


                    // Only the add slot opens the album; tapping a picked image does nothing.
                    item_img.setOnClickListener(view -> {
                        if (item.path == null || "".equals(item.path)) {
                            openAlbum(logoPicList);
                            localType = UPLOGO;
                        }

                    });
                    // With a single picked image, it is swapped for an empty item so the add
                    // button comes back. Otherwise the item is just removed.
                    item_delete.setOnClickListener(view -> {
                        if (logoPicList.size() == 1 && logoPicList.get(0).path != null
                                && !"".equals(logoPicList.get(0).path)) {
                            logoPicList.remove(position);
                            logoPicList.add(new ImageItem());

                        } else {
                            logoPicList.remove(position);
                        }
                        logoPicAdapter.notifyDataSetChanged();
                    });
                }
            };
            logoGv.setAdapter(logoPicAdapter);
        }
    }

    /**
     * Drops the last entry (the add slot) so the limit becomes 1 minus the picked count. For
     * example, a list holding only the add slot becomes empty, giving a limit of 1.
     * onActivityResult appends the chosen images or puts the add slot back.
     */
    final void openAlbum(ArrayList<ImageItem> picList) {
        if (picList.size() != 0) {
            picList.remove(picList.size() - 1);
        }
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);//不显示拍照按钮
        imagePicker.setSelectLimit(1 - picList.size());//选中数量限制
        imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(mContext));
        imagePicker.setFocusHeight(ScreenUtils.getScreenWidth(mContext));
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        // 100 is the request code onActivityResult checks for picker results.
        startActivityForResult(intent, 100);
    }

    /**
     * Same scheme as showLogoPicGv, for the license list and grid.
     */
    private void showLicensePicGv() {
        if (businessLicensePicAdapter != null) {
            businessLicensePicAdapter.notifyDataSetChanged();
        } else {
            businessLicensePicAdapter = new CommentAdapter<ImageItem>(mContext, businessLicensePicList,
                    R.layout.add_pic_item) {
                @Override
                protected void setItem(View convertView, final ImageItem item, final int position) {
                    ImageView item_img = convertView.findViewById(R.id.item_img);
                    ImageView item_delete = convertView.findViewById(R.id.item_delete);
                    if (item.path == null || "".equals(item.path)) {
                        item_delete.setVisibility(View.GONE);
                        GlideLoadUtils.getInstance().loadLocalPic(mContext,
                                R.mipmap.data_btn_add, item_img);
                    } else {
                        item_delete.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.path, item_img);
                    }
                    item_img.setOnClickListener(view -> {
                        if (item.path == null || "".equals(item.path)) {
                            openAlbum(businessLicensePicList);
                            localType = UPLICENSE;
                        }
                    });
                    item_delete.setOnClickListener(view -> {
                        if (businessLicensePicList.size() == 1 && businessLicensePicList.get(0).path != null
                                && !"".equals(businessLicensePicList.get(0).path)) {
                            businessLicensePicList.remove(position);
                            businessLicensePicList.add(new ImageItem());

                        } else {
                            businessLicensePicList.remove(position);
                        }
                        businessLicensePicAdapter.notifyDataSetChanged();
                    });

                }
            };
            businessLicenseGv.setAdapter(businessLicensePicAdapter);
        }
    }

    private AMap aMap;


    /*
        设置一些amap的属性
         */
    private void initLocation() {
        if (aMap == null) {
            aMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            setUpMap();
        }
        deepType = "商务住宅|生活服务";
    }

    /**
     * Creates a single-shot, high-accuracy location client only when none exists, then styles the
     * location layer. It registers this activity as the map's LocationSource, so the map calls
     * activate and deactivate, and listens for camera moves.
     */
    private void setUpMap() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();

        }

        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnCameraChangeListener(this);//设置监听


    }


    /**
     * Set by activate and cleared by deactivate; while it is null, onLocationChanged ignores
     * fixes.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;


    /**
     * Called by the map when the location layer turns on; keeps the map's listener so fixes can be
     * passed to the blue dot, and starts another single fix.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        mLocationClient.startLocation();
    }

    /**
     * Stops and destroys the location client and nulls it, so setUpMap would build a fresh one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Last known shop point; overwritten by geocoding, by a location fix and by the camera
     * stopping.
     */
    private LatLng latlng;

    /**
     * The coordinates are written into the form before the error code is checked, so a failed fix
     * also fills them. On success the fix goes to the map's blue dot and the camera animates to
     * zoom 14 over 1000 ms.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            etLongitude.setText("" + aMapLocation.getLongitude());
            etLatitude.setText("" + aMapLocation.getLatitude());
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);

                latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                aMap.animateCamera(CameraUpdateFactory.
                        newLatLngZoom(latlng, 14), 1000, null);
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " +
                        aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * The map centre where the camera stops becomes the shop's coordinates. clear() removes
     * earlier overlays so only one marker is shown.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        latlng = cameraPosition.target;
        etLongitude.setText("" + latlng.longitude);
        etLatitude.setText("" + latlng.latitude);
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latlng));

    }

    /**
     * Code 100 handles picker results. When data is null, the add slot that openAlbum removed is
     * put back. When images return, they are appended, and the add slot is restored if the list is
     * still empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100://选择图片
                if (data != null) {
                    if (UPLOGO.equals(localType)) {
                        logoPicList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));//得到选择的图片集合
                        if (logoPicList.size() < 1) {
                            logoPicList.add(new ImageItem());
                        }
                        showLogoPicGv();
                    } else if (UPLICENSE.equals(localType)) {
                        businessLicensePicList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                        if (businessLicensePicList.size() < 1) {
                            businessLicensePicList.add(new ImageItem());
                        }
                        showLicensePicGv();
                    }
                } else {
                    if (UPLOGO.equals(localType)) {
                        logoPicList.add(new ImageItem());
                        showLogoPicGv();
                    } else if (UPLICENSE.equals(localType)) {
                        showLicensePicGv();
                        businessLicensePicList.add(new ImageItem());
                    }
                }

                break;
            // 选择省市区
            case REQUEST_CODE:
                // -1 is Activity.RESULT_OK. Writing the joined names into etLocation triggers its
                // watcher, which geocodes the new region.
                if (resultCode == -1) {
                    provinceId = data.getIntExtra(PROVINCEID, 0);
                    cityId = data.getIntExtra(CITYID, 0);
                    areaId = data.getIntExtra(AREAID, 0);
                    String provinceName = data.getStringExtra(PROVINCENAME);
                    String cityName = data.getStringExtra(CITYNAME);
                    String areaName = data.getStringExtra(AREANAME);
                    etLocation.setText(provinceName + cityName + areaName);
                }
                break;
            default:
                break;
        }
    }


    /**
     * These views are bound by ButterKnife in onCreate.
     */
    @BindView(R.id.et_shop_name)
    EditText etShopName;//店铺名称
    @BindView(R.id.et_shopowner)
    EditText etShopowner;//店长姓名
    @BindView(R.id.ivLogo)
    ImageView ivLogo;//LOGO图片
    @BindView(R.id.logo_gv)
    MyGridView logoGv;//店铺LOGO
    @BindView(R.id.item_delete_logo)
    ImageView itemDeleteLogo;
    @BindView(R.id.fl_logo)
    FrameLayout flLogo;
    @BindView(R.id.ivLicense)
    ImageView ivLicense;//营业执照
    @BindView(R.id.business_license_gv)
    MyGridView businessLicenseGv;//营业执照
    @BindView(R.id.item_delete_license)
    ImageView itemDeleteLicense;
    @BindView(R.id.fl_license)
    FrameLayout flLicense;
    @BindView(R.id.et_corporation_name)
    EditText etCorporationName;//法人姓名
    @BindView(R.id.et_idCard)
    EditText etIdCard;//身份证号码
    @BindView(R.id.et_customer_service_phone)
    EditText etCustomerServicePhone;//客服电话
    @BindView(R.id.et_location)
    EditText etLocation;//省市区
    @BindView(R.id.et_shop_address)
    EditText etShopAddress;//详细地址
    @BindView(R.id.et_longitude)
    EditText etLongitude;//经度
    @BindView(R.id.et_latitude)
    EditText etLatitude;//纬度
    @BindView(R.id.et_phone)
    EditText etPhone;//店长电话号码
    @BindView(R.id.iv_free_ship)
    ImageView ivFreeShip;//包邮
    @BindView(R.id.iv_no_free_ship)
    ImageView ivNoFreeShip;//不包邮
    @BindView(R.id.iv_merchant_distribution)
    ImageView ivMerchantDistribution;//商家配送
    @BindView(R.id.iv_platform_distribution)
    ImageView ivPlatformDistribution;//平台配送
    @BindView(R.id.sp_industry)
    Spinner spIndustry;//行业类型
    @BindView(R.id.ll_tag)
    LinearLayout llTag;//标签
    @BindView(R.id.confirm)
    TextView confirm;//提交
    @BindView(R.id.tv_cutProportion)
    TextView tvCutProportion;//抽成比例

    /**
     * ButterKnife.bind runs after super.onCreate, so the views are bound once that call has
     * returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);//绑定 ButterKnife
    }

    /**
     * The shipping and delivery icons act as two-choice groups. Each tap sets the string sent on
     * submit and swaps which icon shows as chosen.
     */
    @OnClick({R.id.et_location, R.id.iv_free_ship, R.id.iv_no_free_ship,
            R.id.iv_merchant_distribution, R.id.iv_platform_distribution, R.id.confirm,
            R.id.item_delete_logo, R.id.item_delete_license})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_free_ship://包邮
                bePackage = "1";
                ivFreeShip.setImageResource(R.mipmap.yuan);
                ivNoFreeShip.setImageResource(R.mipmap.yuan1);
                break;
            case R.id.iv_no_free_ship://不包邮
                bePackage = "0";
                ivFreeShip.setImageResource(R.mipmap.yuan1);
                ivNoFreeShip.setImageResource(R.mipmap.yuan);
                break;
            case R.id.iv_merchant_distribution://商家配送
                distributionWay = "1";
                ivMerchantDistribution.setImageResource(R.mipmap.yuan);
                ivPlatformDistribution.setImageResource(R.mipmap.yuan1);
                break;
            case R.id.iv_platform_distribution://平台配送
                distributionWay = "2";
                ivMerchantDistribution.setImageResource(R.mipmap.yuan1);
                ivPlatformDistribution.setImageResource(R.mipmap.yuan);
                break;
            case R.id.et_location://选择省市区
                Intent intent = new Intent(mContext, AreaListActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            // Compresses each picked logo with FilesUtil.getSmallBitmap and uploads it as request
            // 4, whose reply continues with the license. An item without a path means no new logo
            // was picked. In edit mode, a kept logo with a kept license submits at once; a kept
            // logo without a license uploads the license directly. With no status, it shows
            // "请完善资料".
            case R.id.confirm://提交
                logoPicFiles.clear();
                if (logoPicList.size() > 0) {

                    for (ImageItem s : logoPicList) {
                        Log.i("fabuActivitys", s.path);
                        if (!"".equals(s.path)) {
                            File filedan = FilesUtil.getSmallBitmap(this, s.path);
                            logoPicFiles.add(filedan);
                        } else {
                            if (status != null) {
                                if (!"".equals(logoUrl)) {
                                    if (!"".equals(licenseUrl)) {
                                        submit();
                                    } else {
                                        licensePicFiles.clear();
                                        if (businessLicensePicList.size() > 0) {

                                            for (ImageItem m : businessLicensePicList) {
                                                Log.i("fabuActivitys", m.path);
                                                if (!"".equals(m.path)) {
                                                    File filedan = FilesUtil.getSmallBitmap(this, m.path);
                                                    licensePicFiles.add(filedan);
                                                } else {
                                                    if (status != null) {
                                                        submit();
                                                    } else {
                                                        ToastManager.show("请完善资料");
                                                    }

                                                }
                                            }
                                            if (licensePicFiles.size() > 0) {
                                                WearSellerApi.uploadImgs(5, this, licensePicFiles, callBack);
                                            }

                                        } else {
                                            ToastManager.show("请上传营业执照");
                                        }
                                    }
                                } else {
                                    if (logoPicFiles.size() > 0) {
                                        WearSellerApi.uploadImgs(4, this, logoPicFiles, callBack);
                                    }
                                }
                            } else {
                                ToastManager.show("请完善资料");
                            }

                        }
                    }

                    // Uploads the compressed logo files as request 4; callBack case 4 stores the
                    // URL and moves on to the license upload.
                    if (logoPicFiles.size() > 0) {
                        WearSellerApi.uploadImgs(4, this, logoPicFiles, callBack);
                    }

                } else {
                    ToastManager.show("请上传店铺LOGO");
                }


                break;
            // Shows the grid in place of the stored image. Clearing logoUrl makes submit refuse
            // until a new logo is uploaded; the license delete below works the same way.
            case R.id.item_delete_logo://删除已有到Logo
                flLogo.setVisibility(View.GONE);
                logoGv.setVisibility(View.VISIBLE);
                logoUrl = "";
                break;
            case R.id.item_delete_license://删除已有到营业执照
                flLicense.setVisibility(View.GONE);
                businessLicenseGv.setVisibility(View.VISIBLE);
                licenseUrl = "";
                break;
        }
    }

    /**
     * Compressed files for the current upload pass; each pass clears them first so earlier
     * attempts are not sent again.
     */
    private ArrayList<File> logoPicFiles = new ArrayList<>();
    private ArrayList<File> licensePicFiles = new ArrayList<>();

    /**
     * 提交
     */
    private void submit() {
        String mShopowner = etShopowner.getText().toString().trim();
        String mShopName = etShopName.getText().toString().trim();
        String mCorporationName = etCorporationName.getText().toString().trim();
        String mIdCard = etIdCard.getText().toString().trim();
        String mCustomerServicePhone = etCustomerServicePhone.getText().toString().trim();
        String mShopAddress = etShopAddress.getText().toString().trim();
        String mLongitude = etLongitude.getText().toString().trim();
        String mLatitude = etLatitude.getText().toString().trim();
        String mLocation = etLocation.getText().toString().trim();

        if (mShopowner.isEmpty()) {
            ToastManager.show("请输入店长姓名");
            return;
        }
        if (mShopName.isEmpty()) {
            ToastManager.show("请输入店铺名字");
            return;
        }

        // Rejects the "" that the delete icons set. Requests 4/5 or the stored info from request 6
        // are what fill these URLs before submit runs.
        if ("".equals(logoUrl)) {
            ToastManager.show("请上传logo");
            return;
        }
        if ("".equals(licenseUrl)) {
            ToastManager.show("请上传营业执照");
            return;
        }

        if (mCorporationName.isEmpty()) {
            ToastManager.show("请输入法人名字");
            return;
        }
        if (mIdCard.isEmpty()) {
            ToastManager.show("请输入身份证号");
            return;
        }
        // The ID number must pass RegexUtils.isIDCard18 as well as being non-empty.
        if (!RegexUtils.isIDCard18(mIdCard)) {
            ToastManager.show("身份证号格式不对");
            return;
        }
        if (mCustomerServicePhone.isEmpty()) {
            ToastManager.show("请输入客服电话");
            return;
        }

        if (mShopAddress.isEmpty()) {
            ToastManager.show("请输入店铺地址");
            return;
        }


        if (mLocation.isEmpty()) {
            ToastManager.show("请输入省市区");
            return;
        }
        // 0 is the placeholder entry's id in industryIdList, so leaving the spinner on "请选择行业"
        // blocks submission.
        if (industryId == 0) {
            ToastManager.show("请选择行业");
            return;
        }

        // The ids go in as numbers and the rest as strings; the JSONObject is built from this map.
        Map<String, Object> param = new HashMap<>();
        param.put("longitude", mLongitude);
        param.put("dimension", mLatitude);
        param.put("citycode", citycode);
        param.put("adcode", adcode);
        param.put("shopName", mShopName);
        param.put("username", mShopowner);
        param.put("legalPerson", mCorporationName);
        param.put("personId", mIdCard);
        param.put("phone", mCustomerServicePhone);
        param.put("industryId", industryId);
        param.put("address", mShopAddress);
        param.put("shopLogo", logoUrl);
        param.put("businessLicense", licenseUrl);
        param.put("provinceId", provinceId);
        param.put("cityId", cityId);
        param.put("countyId", areaId);
        param.put("isPackage", bePackage);
        param.put("deliveryWayId", distributionWay);
        JSONObject jsonObject = new JSONObject(param);
        //提交店铺信息
        WearSellerApi.completeShopInfo(3, tokenId, jsonObject, callBack);
    }


    /**
     * One callback serves every request, and what identifies the reply: 1 industries, 3 submit, 4
     * logo upload, 5 license upload, 6 shop info, plus a handler for 2. Each reply is parsed for
     * "result" and "message"; a JSONException is only printed. Failures and finishes are not
     * handled.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            JSONObject jsonObject;
            switch (what) {

                // The placeholder is added first only for new shops, so in edit mode index 0 is a
                // real industry. Both lists are filled in the same loop to keep their indexes
                // aligned.
                case 1://行业类型
                    try {
                        jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            industryBean = new Gson().fromJson(response.body(), IndustryBean.class);
                            if (status == null) {
                                industryIdList.add(0);
                                industryNameList.add("请选择行业");
                            }

                            for (int i = 0; i < industryBean.data.size(); i++) {
                                industryNameList.add(industryBean.data.get(i).name);
                                industryIdList.add(industryBean.data.get(i).id);
                            }
                            setSpinner();
                            // Stored info that came first (request 6) keeps its industry selected.
                            if (industryId != null && industryIdList.contains(industryId)) {
                                spIndustry.setSelection(industryIdList.indexOf(industryId));
                            }
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Shows the server message whatever the result. getString("data") throws when that
                // key is missing, which skips the toast.
                case 2:
                    try {
                        jsonObject = new JSONObject(response.body());
                        String result2 = jsonObject.getString("result");
                        jsonObject.getString("data");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result2)) {
                            ToastManager.show(message);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                //提交保存
                case 3:
                    try {
                        jsonObject = new JSONObject(response.body());
                        String result3 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result3)) {
                            ToastManager.show(message);
                            StorageUtil.setKeyValue(PerfectInfoActivity.this, "authentication_status", "");

                            if (status == null) {
                                startActivity(new Intent(PerfectInfoActivity.this, MainActivity.class));
                                finish();
                            } else {
                                finish();
                            }

                        } else {
                            ToastManager.show(message);
                            logoPicList.clear();
                            businessLicensePicList.clear();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                //店铺LOGO
                case 4:
                    try {
                        jsonObject = new JSONObject(response.body());
                        String result4 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        JSONArray jsonurl;
                        if ("success".equals(result4)) {
                            ToastManager.show(message);

                            jsonurl = jsonObject.getJSONArray("data");
                            logoUrl = jsonurl.get(0).toString();
                            licensePicFiles.clear();
                            if (businessLicensePicList.size() > 0) {
                                for (ImageItem s : businessLicensePicList) {

                                    Log.i("fabuActivitys", s.path);
                                    if (!"".equals(s.path)) {
                                        File filedan = FilesUtil.getSmallBitmap(PerfectInfoActivity.this, s.path);
                                        licensePicFiles.add(filedan);
                                    } else {
                                        if (status != null) {
                                            submit();
                                        } else {
                                            ToastManager.show("请完善资料");
                                        }
                                    }
                                }
                                if (licensePicFiles.size() > 0) {
                                    WearSellerApi.uploadImgs(5, PerfectInfoActivity.this, licensePicFiles, callBack);
                                }

                            } else {
                                ToastManager.show("请上传营业执照");
                            }
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                //营业执照
                case 5:
                    try {
                        jsonObject = new JSONObject(response.body());
                        String result5 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        JSONArray jsonurls;
                        if ("success".equals(result5)) {
                            ToastManager.show(message);

                            jsonurls = jsonObject.getJSONArray("data");

                            licenseUrl = jsonurls.get(0).toString();
                            submit();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The commission rate is shown in the text view and the dialog whatever the
                // status. Only in edit mode are the form fields filled from the stored data.
                case 6://店铺信息
                    try {
                        jsonObject = new JSONObject(response.body());
                        String result6 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result6)) {
                            ShopStateBean shopStateBean = new Gson().fromJson(response.body(), ShopStateBean.class);

                            // Stored as a fraction: 0.1 is displayed as "10.0%".
                            double cutProportion = shopStateBean.getData().cutProportion;
                            tvCutProportion.setText((100 * cutProportion) + "%");
                            Dialog(cutProportion);

                            if (status != null) {
                                etShopowner.setText("" + shopStateBean.getData().getUsername());
                                etShopName.setText("" + shopStateBean.getData().getShopName());

                                etCorporationName.setText("" + shopStateBean.getData().getLegalPerson());
                                etIdCard.setText("" + shopStateBean.getData().getPersonId());

                                etCustomerServicePhone.setText("" + shopStateBean.getData().getPhone());
                                // Setting the address and region texts fires their watchers, so
                                // geocoding runs and can replace the stored coordinates written
                                // just below.
                                etShopAddress.setText("" + shopStateBean.getData().getAddress());

                                etLongitude.setText("" + shopStateBean.getData().getLongitude());
                                etLatitude.setText("" + shopStateBean.getData().getDimension());

                                etLocation.setText(shopStateBean.getData().provinceName + shopStateBean.getData().cityName + shopStateBean.getData().countyName);


                                provinceId = shopStateBean.getData().getProvinceId();
                                cityId = shopStateBean.getData().getCityId();
                                areaId = shopStateBean.getData().getCountyId();

                                logoUrl = shopStateBean.getData().getShopLogo();
                                licenseUrl = shopStateBean.getData().getBusinessLicense();
                                industryId = shopStateBean.getData().getIndustryId();
                                bePackage = shopStateBean.getData().getIsPackage();
                                distributionWay = shopStateBean.getData().getDeliveryWayId();

                                // Restores the chosen-icon pairing for the stored shipping and
                                // delivery values; a value other than the listed ones leaves the
                                // icons as they are.
                                if ("1".equals(bePackage)) {
                                    ivFreeShip.setImageResource(R.mipmap.yuan);
                                    ivNoFreeShip.setImageResource(R.mipmap.yuan1);
                                } else if ("0".equals(bePackage)) {
                                    ivFreeShip.setImageResource(R.mipmap.yuan1);
                                    ivNoFreeShip.setImageResource(R.mipmap.yuan);
                                }

                                if ("1".equals(distributionWay)) {
                                    ivMerchantDistribution.setImageResource(R.mipmap.yuan);
                                    ivPlatformDistribution.setImageResource(R.mipmap.yuan1);
                                } else if ("2".equals(distributionWay)) {
                                    ivMerchantDistribution.setImageResource(R.mipmap.yuan1);
                                    ivPlatformDistribution.setImageResource(R.mipmap.yuan);
                                }

                                // Both requests start in initData and can return in either order:
                                // here the industry list came first; otherwise request 1 selects it.
                                if (industryBean != null && industryBean.data != null) {
                                    for (int i = 0; i < industryBean.data.size(); i++) {
                                        if (industryBean.data.get(i).id == shopStateBean.getData().getIndustryId()) {
                                            spIndustry.setSelection(i, true);
                                        }
                                    }
                                }

                                // Loads the stored images into the frames that initData made
                                // visible for edit mode.
                                GlideLoadUtils.getInstance().loadImageCrop(
                                        PerfectInfoActivity.this, shopStateBean.getData().getShopLogo(), ivLogo, 0);
                                GlideLoadUtils.getInstance().loadImageCrop(PerfectInfoActivity.this,
                                        shopStateBean.getData().getBusinessLicense(), ivLicense, 0);
                            }

                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Builds a new adapter over industryNameList and registers this activity, so a selection sets
     * industryId. Android also reports the spinner's initial selection through onItemSelected.
     */
    private void setSpinner() {

        adapter = new ArrayAdapter<>(this, R.layout.spinner_stytle, industryNameList);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_stytle);

        spIndustry.setAdapter(adapter);
        spIndustry.setOnItemSelectedListener(this);
    }


    /**
     * Position i indexes industryIdList because both lists were filled in the same order. For
     * example, for a new shop i = 0 gives id 0, the placeholder that submit rejects.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        industryId = industryIdList.get(i);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
