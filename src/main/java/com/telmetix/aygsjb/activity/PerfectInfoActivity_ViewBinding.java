/*
 * Binds the shop-information form's views into a PerfectInfoActivity's fields and routes clicks
 * from eight views to the single onViewClicked method, which has to tell them apart by view id.
 * Those views are the four shipping and delivery option images, the confirm button, the location
 * field and the two delete icons. Each clickable view is also stored in a private field of this
 * class, because unbind nulls the activity's fields first and then detaches those listeners. Any
 * missing id or view of the wrong class makes the constructor throw. unbind may run only once per
 * instance.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.widget.MyGridView;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings are already cleared.
   */
  private PerfectInfoActivity target;

  /**
   * This field and the seven after it each hold one clickable view, so unbind can remove its
   * listener after the activity's field has been nulled.
   */
  private View ivFreeShipView;

  private View ivNoFreeShipView;

  private View ivMerchantDistributionView;

  private View ivPlatformDistributionView;

  private View confirmView;

  private View etLocationView;

  private View itemDeleteLogoView;

  private View itemDeleteLicenseView;

  @UiThread
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
    // Looks ids up from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
    this.target = target;

    target.etLatitude = Utils.findRequiredViewAsType(source, R.id.et_latitude, "field 'etLatitude'", EditText.class);
    target.etLongitude = Utils.findRequiredViewAsType(source, R.id.et_longitude, "field 'etLongitude'", EditText.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.etShopowner = Utils.findRequiredViewAsType(source, R.id.et_shopowner, "field 'etShopowner'", EditText.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etCorporationName = Utils.findRequiredViewAsType(source, R.id.et_corporation_name, "field 'etCorporationName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCustomerServicePhone = Utils.findRequiredViewAsType(source, R.id.et_customer_service_phone, "field 'etCustomerServicePhone'", EditText.class);
    // The local view is reused for each clickable view in turn; each earlier reference survives
    // only in its ...View field.
    View view = Utils.findRequiredView(source, R.id.iv_free_ship, "field 'ivFreeShip' and method 'onViewClicked'");
    target.ivFreeShip = Utils.castView(view, R.id.iv_free_ship, "field 'ivFreeShip'", ImageView.class);
    ivFreeShipView = view;
    // Every listener forwards to the same target.onViewClicked, so each case is picked by the
    // clicked view's id there; the debouncing listener drops a repeat click that arrives before
    // the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reassigning view does not affect ivFreeShipView, which still holds the previous view.
    view = Utils.findRequiredView(source, R.id.iv_no_free_ship, "field 'ivNoFreeShip' and method 'onViewClicked'");
    target.ivNoFreeShip = Utils.castView(view, R.id.iv_no_free_ship, "field 'ivNoFreeShip'", ImageView.class);
    ivNoFreeShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_merchant_distribution, "field 'ivMerchantDistribution' and method 'onViewClicked'");
    target.ivMerchantDistribution = Utils.castView(view, R.id.iv_merchant_distribution, "field 'ivMerchantDistribution'", ImageView.class);
    ivMerchantDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_platform_distribution, "field 'ivPlatformDistribution' and method 'onViewClicked'");
    target.ivPlatformDistribution = Utils.castView(view, R.id.iv_platform_distribution, "field 'ivPlatformDistribution'", ImageView.class);
    ivPlatformDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etShopAddress = Utils.findRequiredViewAsType(source, R.id.et_shop_address, "field 'etShopAddress'", EditText.class);
    // confirm is cast to TextView; a view of another class under this id makes the cast throw.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both grids must be the app's MyGridView class, or the cast throws at bind time.
    target.logoGv = Utils.findRequiredViewAsType(source, R.id.logo_gv, "field 'logoGv'", MyGridView.class);
    target.businessLicenseGv = Utils.findRequiredViewAsType(source, R.id.business_license_gv, "field 'businessLicenseGv'", MyGridView.class);
    target.spIndustry = Utils.findRequiredViewAsType(source, R.id.sp_industry, "field 'spIndustry'", Spinner.class);
    // The location field is an EditText that also gets a click listener, so tapping it reaches
    // onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.et_location, "field 'etLocation' and method 'onViewClicked'");
    target.etLocation = Utils.castView(view, R.id.et_location, "field 'etLocation'", EditText.class);
    etLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.ivLicense, "field 'ivLicense'", ImageView.class);
    // The delete icons for the logo and the licence both go through onViewClicked, the same as the
    // other clickable views.
    view = Utils.findRequiredView(source, R.id.item_delete_logo, "field 'itemDeleteLogo' and method 'onViewClicked'");
    target.itemDeleteLogo = Utils.castView(view, R.id.item_delete_logo, "field 'itemDeleteLogo'", ImageView.class);
    itemDeleteLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flLogo = Utils.findRequiredViewAsType(source, R.id.fl_logo, "field 'flLogo'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.item_delete_license, "field 'itemDeleteLicense' and method 'onViewClicked'");
    target.itemDeleteLicense = Utils.castView(view, R.id.item_delete_license, "field 'itemDeleteLicense'", ImageView.class);
    itemDeleteLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flLicense = Utils.findRequiredViewAsType(source, R.id.fl_license, "field 'flLicense'", FrameLayout.class);
    target.tvCutProportion = Utils.findRequiredViewAsType(source, R.id.tv_cutProportion, "field 'tvCutProportion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfoActivity target = this.target;
    // The check runs before any field is cleared, so a repeated call leaves the activity
    // untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field, clickable or not, is nulled here so the activity no longer references its
    // views after unbinding.
    target.etLatitude = null;
    target.etLongitude = null;
    target.llTag = null;
    target.etShopowner = null;
    target.etShopName = null;
    target.etCorporationName = null;
    target.etIdCard = null;
    target.etPhone = null;
    target.etCustomerServicePhone = null;
    target.ivFreeShip = null;
    target.ivNoFreeShip = null;
    target.ivMerchantDistribution = null;
    target.ivPlatformDistribution = null;
    target.etShopAddress = null;
    target.confirm = null;
    target.logoGv = null;
    target.businessLicenseGv = null;
    target.spIndustry = null;
    target.etLocation = null;
    target.ivLogo = null;
    target.ivLicense = null;
    target.itemDeleteLogo = null;
    target.flLogo = null;
    target.itemDeleteLicense = null;
    target.flLicense = null;
    target.tvCutProportion = null;

    // Each of the eight stored views has its listener removed, which drops the listener's
    // reference to the activity, and is then nulled.
    ivFreeShipView.setOnClickListener(null);
    ivFreeShipView = null;
    ivNoFreeShipView.setOnClickListener(null);
    ivNoFreeShipView = null;
    ivMerchantDistributionView.setOnClickListener(null);
    ivMerchantDistributionView = null;
    ivPlatformDistributionView.setOnClickListener(null);
    ivPlatformDistributionView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    etLocationView.setOnClickListener(null);
    etLocationView = null;
    itemDeleteLogoView.setOnClickListener(null);
    itemDeleteLogoView = null;
    itemDeleteLicenseView.setOnClickListener(null);
    itemDeleteLicenseView = null;
  }
}
