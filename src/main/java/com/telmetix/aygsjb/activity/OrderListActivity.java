/*
 * Shows orders split across eight tabs, each tab a ViewPager page that holds one fragment, and
 * lets the user jump to any tab from a pop-up grid. initData builds the titles list and the
 * fragment list in the same order, one entry per tabTitle string, so a title's position is also
 * its page index. The intent's "type" extra picks the page shown first. showPop reuses that titles
 * list for its grid, so tapping the grid cell at position p moves the pager to page p.
 */
package com.telmetix.aygsjb.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.TabAdapter;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.fragments.viewpagerchild.CommentPagerFragment;
import com.telmetix.aygsjb.fragments.viewpagerchild.EvaluatePagerFragment;
import com.telmetix.aygsjb.fragments.viewpagerchild.SaleServicePagerFragment;
import com.telmetix.aygsjb.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.icon_category)
    ImageView iconCategory;
    @BindView(R.id.tag)
    View tag;
    private TabAdapter tabAdapter;
    /**
     * Kept in the same order as the fragments, because showPop treats a grid position as a page
     * index.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the page opened first, read from the "type" intent extra; it defaults to 0, the
     * first tab.
     */
    private int type;


    @Override
    protected void initView() {

        setContentView(R.layout.activity_order_list);

    }

    /**
     * The order of these strings sets the page order and the index passed to each fragment's
     * newInstance.
     */
    public static final String[] tabTitle = {"待备货", "待配送", "配送中", "已送达", "已完成", "评价", "退款", "售后"};

    @Override
    protected void initData() {
        setTitle("订单管理");
        // Cleared first so that running initData again cannot append the titles a second time.
        titles.clear();
        type = getIntent().getIntExtra("type", 0);
        List<Fragment> fragments = new ArrayList<>();
        // With these titles, indexes 0 to 4 get CommentPagerFragment, index 5 ("评价") gets
        // EvaluatePagerFragment(5), and indexes 6 and 7 ("退款", "售后") get SaleServicePagerFragment.
        for (int i = 0 ; i < tabTitle.length ; i++) {
            titles.add(tabTitle[i]);
            if (tabTitle[i].equals("评价")) {
                fragments.add(EvaluatePagerFragment.newInstance(i));
            } else if (tabTitle[i].equals("退款") || tabTitle[i].equals("售后")) {
                fragments.add(SaleServicePagerFragment.newInstance(i));
            } else {
                fragments.add(CommentPagerFragment.newInstance(i));
            }
        }

        tabAdapter = new TabAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabAdapter);
        // ViewPager clamps an index outside 0 to 7 to the nearest valid page.
        mViewPager.setCurrentItem(type);
        // Linked only after the adapter is set, so the tab strip is built from the pager's pages
        // and follows page changes.
        tab.setupWithViewPager(mViewPager);
        // Scrollable mode lets eight tabs exceed the screen width instead of being squeezed into
        // it.
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @OnClick(R.id.icon_category)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.icon_category) {
            showPop();
        }
    }

    private void showPop() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.order_type_pop, null);
        // The window fills the screen; the out_side view in the pop-up layout takes the area
        // outside the grid, and tapping it closes the window.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MyGridView order_state_gv = popView.findViewById(R.id.order_state_gv);
        TextView out_side = popView.findViewById(R.id.out_side);
        out_side.setOnClickListener(v -> popupWindow.dismiss());
        order_state_gv.setAdapter(new CommentAdapter<String>(mContext, titles, R.layout.order_type_item) {
            @Override
            protected void setItem(View convertView, String item, int position) {
                TextView order_type_name = convertView.findViewById(R.id.order_type_name);
                order_type_name.setText(item);
                // position is the grid index, which equals the page index because the grid is fed
                // the same titles list.
                order_type_name.setOnClickListener(view -> {
                    popupWindow.dismiss();
                    mViewPager.setCurrentItem(position);
                });
            }
        });

        popupWindow.setAnimationStyle(R.style.anim_top);
        // A non-null background is set together with outside touches, so touches outside the
        // pop-up dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Anchored below the tag view, so the pop-up drops down from that point.
        popupWindow.showAsDropDown(tag);
    }
}
