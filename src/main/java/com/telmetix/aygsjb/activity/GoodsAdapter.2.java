package com.telmetix.aygsjb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.moldeBean.GoodsListM;
import com.telmetix.aygsjb.utils.CommenUtils;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.widget.StarBar;
import com.telmetix.aygsjb.widget.TagTextView;

import java.util.ArrayList;
import java.util.List;

//商品管理adapter
class GoodsAdapter extends CommentAdapter<GoodsListM.DataBean.ListBean> {
	/**
	 * Keeps the activity so it can read the current tab and token and send button requests through
	 * the activity's callBack.
	 */
	GoodsAdapter(HighQualityManageActivity activity, Context context, List<GoodsListM.DataBean.ListBean> data, int resId) {
		super(context, data, resId);
		this.activity = activity;
	}

	@Override
	protected void setItem(View convertView, GoodsListM.DataBean.ListBean item, int position) {
		ImageView goods_pic = (ImageView) convertView.findViewById(R.id.goods_pic);
		TagTextView goods_name = (TagTextView) convertView.findViewById(R.id.goods_name);
		StarBar starBar = (StarBar) convertView.findViewById(R.id.starBar);
		TextView seller_num = (TextView) convertView.findViewById(R.id.seller_num);
		TextView curr_price = (TextView) convertView.findViewById(R.id.curr_price);
		TextView old_price = (TextView) convertView.findViewById(R.id.old_price);
		TextView ku_cun = (TextView) convertView.findViewById(R.id.ku_cun);
		TextView edit_btn = (TextView) convertView.findViewById(R.id.edit_btn);
		TextView on_seller_btn = (TextView) convertView.findViewById(R.id.on_seller_btn);

		GlideLoadUtils.getInstance().
				loadImageCrop(mContext, item.getImage(), goods_pic, R.mipmap.shangpin);

		// Strikes through the comparison price.
		old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

		List <String> tags = new ArrayList <>();
		tags.add("折扣");
		goods_name.setContentAndTag(item.getName(),tags);
		// Exact comparison. A fineDiscount of 0 shows price against tagPrice; any other value
		// shows fineDiscountPrice against price.
		if (item.getFineDiscount() == 0.00) {
			curr_price.setText("￥"+CommenUtils.getTwoDecimal(item.getPrice()));
			old_price.setText(CommenUtils.getTwoDecimal(item.getTagPrice()));
		} else {
			curr_price.setText("￥"+CommenUtils.getTwoDecimal(item.getFineDiscountPrice()));
			old_price.setText(CommenUtils.getTwoDecimal(item.getPrice()));
		}


		// commentsRate times 5, so a rate of 0.8 gives a mark of 4.0.
		starBar.setStarMark(item.getCommentsRate() * 5);
		starBar.setIntegerMark(false);
		starBar.setClickable(false);
		seller_num.setText("月售" + item.getMonthSales() + "单");
		ku_cun.setText("库存: " + item.getInventory());
		// On the on-shelf tab ("0") the only action is taking the item down. The off-shelf tab
		// offers edit and putting the item back up.
		if ("0".equals(activity.goodsShelvesTag)) {
			on_seller_btn.setText("下架");
			edit_btn.setVisibility(View.GONE);
		} else {
			edit_btn.setVisibility(View.VISIBLE);
			on_seller_btn.setText("上架");
		}
		// Listeners are set on every bind and replace those from the row this recycled view showed
		// before, so each one captures the current item.
		edit_btn.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, CreateFineGoodsActivity2.class);
			intent.putExtra("id", item.getId());
			intent.putExtra("update", "1");
			activity.startActivity(intent);

		});

		on_seller_btn.setOnClickListener(view -> {
			// The reply arrives as what code 2 in the activity's callBack, which refetches the
			// list on success.
			activity.mDialog.show();
			if ("0".equals(activity.goodsShelvesTag)) {
				WearSellerApi.setGoodsActive(2, activity.tokenId, "https://api.shop.example/api/v2/shop/fine/goods/down", item.getId(), activity.callBack);
			} else {
				WearSellerApi.setGoodsActive(2, activity.tokenId, "https://api.shop.example/api/v2/shop/fine/goods/up", item.getId(), activity.callBack);
			}
		});

		// Opens the detail screen with no transition animation.
		convertView.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, HighGoodActivity.class);
			intent.putExtra("goodId", item.getId());
			activity.startActivity(intent);
			activity.overridePendingTransition(0,0);
		});

	}

	final HighQualityManageActivity activity;
}
