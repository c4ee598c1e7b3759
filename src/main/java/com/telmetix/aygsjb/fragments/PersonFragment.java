/*
 * Shows the seller's profile screen: shop name, phone, avatar and four counts, plus a grid of menu
 * entries, each opening its own activity. initData builds the twelve menu items and gives the grid
 * its adapter. onResume and onHiddenChanged each send a seller-info request tagged what=1 with the
 * current tokenId. callBack parses the reply, stores the shop id, coordinates and mobile with
 * StorageUtil, and fills the header views. onViewClicked routes taps on header areas to other
 * activities, and onActivityResult loads a picked image into the avatar.
 */
package com.telmetix.aygsjb.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.AboutPhoneActivity;
import com.telmetix.aygsjb.activity.ActivityManageActivity;
import com.telmetix.aygsjb.activity.BrandManageActivity;
import com.telmetix.aygsjb.activity.CapitalManageActivity;
import com.telmetix.aygsjb.activity.CouponManageActivity;
import com.telmetix.aygsjb.activity.DistributionManageActivity;
import com.telmetix.aygsjb.activity.FansActivity;
import com.telmetix.aygsjb.activity.FeedbackActivity;
import com.telmetix.aygsjb.activity.FocusActivity;
import com.telmetix.aygsjb.activity.GoodsDraftActivity;
import com.telmetix.aygsjb.activity.HighQualityManageActivity;
import com.telmetix.aygsjb.activity.InstructionsActivity;
import com.telmetix.aygsjb.activity.MainActivity;
import com.telmetix.aygsjb.activity.OrderListActivity;
import com.telmetix.aygsjb.activity.SettingActivity;
import com.telmetix.aygsjb.activity.SpecActivity;
import com.telmetix.aygsjb.activity.SpreadServiceActivity;
import com.telmetix.aygsjb.activity.WearCircleActivity2;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseFragment;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.imagePicker.ImagePicker;
import com.telmetix.aygsjb.imagePicker.bean.ImageItem;
import com.telmetix.aygsjb.imagePicker.loader.GlideImageLoader;
import com.telmetix.aygsjb.moldeBean.MyMenuItem;
import com.telmetix.aygsjb.moldeBean.ShopM;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.MyGridView;
import com.telmetix.aygsjb.widget.RoundImageView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 个人信息
 */
public class PersonFragment extends BaseFragment {
    /**
     * Used only by the log line in onActivityResult.
     */
    private static final String TAG = "PersonFragment";

    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.grade)
    ImageView grade;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.menu_gv)
    MyGridView menuGv;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.goods_num_tv)
    TextView goodsNumTv;
    @BindView(R.id.goods_lay)
    LinearLayout goodsLay;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.order_lay)
    LinearLayout orderLay;
    @BindView(R.id.fans_num_tv)
    TextView fansNumTv;
    @BindView(R.id.fans_lay)
    LinearLayout fansLay;
    @BindView(R.id.focus_num_tv)
    TextView focusNumTv;
    @BindView(R.id.focus_lay)
    LinearLayout focusLay;

    /**
     * Token sent with each seller-info request; read from storage in initData and again before the
     * request in onHiddenChanged, while onResume sends whatever value it holds.
     */
    private String tokenId;
    /**
     * Backs the menu grid; initData clears it before refilling, so a repeated initData does not
     * duplicate entries.
     */
    private List<MyMenuItem> menuItems = new ArrayList<>();
    /**
     * Last parsed seller reply, replaced on every successful response.
     */
    private ShopM shopM;

    public PersonFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so no state reaches the fragment through its arguments bundle.
     */
    public static PersonFragment newInstance() {
        return new PersonFragment();
    }

    /**
     * Shared picker instance; initData sets a Glide loader on it.
     */
    private ImagePicker imagePicker;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is only returned and the container does not
        // receive it twice.
        return inflater.inflate(R.layout.person_fragment, container, false);
    }

    @Override
    protected void initData() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//图片加载框架
        tokenId = StorageUtil.getTokenId(getActivity());
        menuItems.clear();
        // Each label doubles as a switch key in setMenuGv's click handler, so renaming a label
        // here without renaming its case leaves that tile doing nothing.
        menuItems.add(new MyMenuItem("我的i衣秀", R.mipmap.mine_btn_circle));
        menuItems.add(new MyMenuItem("优惠券管理", R.mipmap.mine_btn_coupon));
        menuItems.add(new MyMenuItem("资金管理", R.mipmap.mine_btn_fund));
        menuItems.add(new MyMenuItem("活动管理", R.mipmap.mine_btn_activity));
        menuItems.add(new MyMenuItem("规格管理", R.mipmap.mine_btn_size));
        menuItems.add(new MyMenuItem("品牌管理", R.mipmap.mine_btn_brand));
        menuItems.add(new MyMenuItem("配送管理", R.mipmap.mine_btn_car));
        menuItems.add(new MyMenuItem("精品管理", R.mipmap.mine_btn_boutique));
        menuItems.add(new MyMenuItem("意见反馈", R.mipmap.mine_btn_feedback));
        menuItems.add(new MyMenuItem("使用说明", R.mipmap.mine_btn_explain));
        menuItems.add(new MyMenuItem("草稿箱", R.mipmap.mine_btn_draft));
        menuItems.add(new MyMenuItem("邀请好友", R.mipmap.mine_btn_nvitation));
        // The adapter is set only after all twelve items are added, so the grid first renders
        // complete.
        setMenuGv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header on every resume; the reply comes back to callBack tagged what=1.
        WearSellerApi.sellerInfo(1, tokenId, callBack);
    }

    private void setMenuGv() {
        // CommentAdapter calls setItem with the row view, the item at that position in menuItems,
        // and the position.
        menuGv.setAdapter(new CommentAdapter<MyMenuItem>(getActivity(), menuItems, R.layout.item_menu_layout) {
            @Override
            protected void setItem(View convertView, final MyMenuItem item, int position) {
                TextView menu_name = convertView.findViewById(R.id.menu_name);
                ImageView menu_icon = convertView.findViewById(R.id.menu_icon);
                // An empty name skips setting both icon and text, leaving the row's existing
                // content.
                if (!"".equals(item.getMenuName())) {
                    menu_icon.setImageResource(item.getMenuResId());
                    menu_name.setText(item.getMenuName());
                }
                // A fresh listener is attached each time the row is bound, so a reused row view
                // always acts for the item it now shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Matches on the display label; a label with no case falls through and the
                        // tap has no effect.
                        switch (item.getMenuName()) {
                            case "我的i衣秀":
                                Intent intent = new Intent(getActivity(), WearCircleActivity2.class);
                                startActivity(intent);
                                break;
                            case "优惠券管理":
                                Intent intent2 = new Intent(getActivity(), CouponManageActivity.class);
                                startActivity(intent2);
                                break;
                            case "资金管理":
                                Intent intent3 = new Intent(getActivity(), CapitalManageActivity.class);
                                startActivity(intent3);
                                break;
                            case "活动管理":
                                Intent intent4 = new Intent(getActivity(), ActivityManageActivity.class);
                                startActivity(intent4);
                                break;
                            case "规格管理":
                                Intent intent5 = new Intent(getActivity(), SpecActivity.class);
                                startActivity(intent5);
                                break;
                            case "品牌管理":
                                Intent intent6 = new Intent(getActivity(), BrandManageActivity.class);
                                startActivity(intent6);
                                break;
                            case "配送管理":
                                Intent intent7 = new Intent(getActivity(), DistributionManageActivity.class);
                                startActivity(intent7);
                                break;
                            case "精品管理":
                                Intent intent8 = new Intent(getActivity(), HighQualityManageActivity.class);
                                startActivity(intent8);
                                break;
                            case "意见反馈":
                                Intent intent9 = new Intent(getActivity(), FeedbackActivity.class);
                                startActivity(intent9);
                                break;
                            case "使用说明":
                                Intent intent10 = new Intent(getActivity(), InstructionsActivity.class);
                                startActivity(intent10);
                                break;
                            case "草稿箱":
                                Intent intent11 = new Intent(getActivity(), GoodsDraftActivity.class);
                                startActivity(intent11);
                                break;
                            case "邀请好友":
                                Intent intent12 = new Intent(getActivity(), SpreadServiceActivity.class);
                                startActivity(intent12);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Last list of picked images; written only in onActivityResult.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1004 is handled. With it, requestCode 100 plus non-null data loads a
        // picked image, and any other request code or null data shows a toast. Every other result
        // code is ignored.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Log.i(TAG, "onActivityResult: " + images);
                // Only the first selected image is loaded into the avatar.
                GlideLoadUtils.getInstance().loadImageCrop(getActivity(), images.get(0).path, avatar, 0);
            } else {
                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Handles replies to the seller-info request and acts only on what == 1; onFail and onFinish
     * are empty, so a failed request leaves the header as it was.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            if (what == 1) {
                try {
                    // The body is parsed twice: once as a JSONObject to read result and message,
                    // then by Gson into ShopM. getString throws JSONException when result is
                    // missing, and a missing message reads as empty. That exception is printed and
                    // a toast tells the user.
                    JSONObject jsonObject = new JSONObject(result.body());
                    String result1 = jsonObject.getString("result");
                    String message = jsonObject.optString("message");
                    if ("success".equals(result1)) {
                        Gson gson = new Gson();
                        shopM = gson.fromJson(result.body(), ShopM.class);
                        //把用户ID存起来
                        StorageUtil.setKeyValue(getActivity(), "adminId", "" + shopM.getData().getId());
                        StorageUtil.setKeyValue(getActivity(), "longitude", "" + shopM.getData().getLongitude());
                        StorageUtil.setKeyValue(getActivity(), "latitude", "" + shopM.getData().getDimension());
                        StorageUtil.setKeyValue(getActivity(), "user_mobile", "" + shopM.getData().getMobile());

                        // Counts are prefixed with "" to make them text; a bare int passed to
                        // setText would be read as a string resource id.
                        tvUsername.setText(shopM.getData().getShopName());
                        tvPhone.setText(shopM.getData().getMobile());
                        goodsNumTv.setText("" + shopM.getData().getGoodsNum());
                        orderNumTv.setText("" + shopM.getData().getOrderNun());
                        fansNumTv.setText("" + shopM.getData().getFansNum());
                        focusNumTv.setText("" + shopM.getData().getFollowNum());
                        // The avatar is reloaded from the shop logo on every successful reply,
                        // replacing any image picked through onActivityResult.
                        GlideLoadUtils.getInstance().loadImageCrop(getActivity(), shopM.getData().getShopLogo(), avatar);
                    } else {
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastManager.show("数据解析失败");
                }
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
     * Bound to the header areas and the settings icon; the last id in the list has no case below,
     * so a click on it does nothing.
     */
    @OnClick({R.id.edit, R.id.goods_lay, R.id.order_lay, R.id.fans_lay, R.id.focus_lay, R.id.setting, 2131230782})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit:
                startActivity(new Intent(getActivity(), AboutPhoneActivity.class));
                break;
            case R.id.goods_lay:
                // Opening MainActivity also finishes the current host activity, so back does not
                // return to this screen.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
                break;
            case R.id.order_lay:
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
            case R.id.fans_lay:
                startActivity(new Intent(getActivity(),FansActivity.class));
                break;
            case R.id.focus_lay:
                startActivity(new Intent(getActivity(),FocusActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(),SettingActivity.class));
                break;
        }
    }

    /**
     * Runs on both show and hide, because hidden is not checked; each call re-reads the token and
     * sends a fresh request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tokenId = StorageUtil.getTokenId(getActivity());
        WearSellerApi.sellerInfo(1, tokenId, callBack);
    }
}
