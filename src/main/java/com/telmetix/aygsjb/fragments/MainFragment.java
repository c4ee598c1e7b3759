/*
 * Hosts four tab fragments in one container and switches between them from a bottom radio group; a
 * separate button opens the goods-creation screen. initView inflates the layout and takes the tab
 * group and the button. initData then creates and loads the four fragments, or reuses copies that
 * are already attached, and wires both listeners. Positions in mFragments must match the index
 * each tab id maps to in the listener.
 */
package com.telmetix.aygsjb.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.CreateSpecGoodsActivity2;
import com.telmetix.aygsjb.base.BaseFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends BaseFragment {
    /**
     * Slots 0 to 3 match the tabs shop, order, circle and mine in the checked-change listener.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    private RadioGroup bottom_tab;

    private RelativeLayout add_goods;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied against
        // the container.
        View inflate = inflater.inflate(R.layout.fragment_main, null);
        bottom_tab = inflate.findViewById(R.id.bottom_tab);
        add_goods = inflate.findViewById(R.id.add_goods);
        return inflate;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initData() {
        // If the first tab's fragment is already attached, the other three are looked up rather
        // than created, which avoids adding duplicates to the container.
        SupportFragment firstFragment = findFragment(GoodsManagerFragment.class);
        if (firstFragment == null) {
            mFragments[0] = GoodsManagerFragment.newInstance();
            mFragments[1] = OrderManagerFragment.newInstance();
            mFragments[2] =  WearCircleFragment3.newInstance();
            mFragments[3] = PersonFragment.newInstance();
            // Loads all four into frame_main_content with index 0 shown and the rest hidden.
            loadMultipleRootFragment(R.id.frame_main_content, 0, mFragments[0], mFragments[1], mFragments[2], mFragments[3]);
        } else {
            mFragments[0] = firstFragment;
            mFragments[1] = findFragment(OrderManagerFragment.class);
            mFragments[2] = findFragment(WearCircleFragment3.class);
            mFragments[3] = findFragment(PersonFragment.class);
        }
        bottom_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unlisted id leaves item at 0, so it falls back to the first tab.
                int item = 0;
                switch (checkedId) {
                    case R.id.tab_shop:
                        item = 0;
                        break;
                    case R.id.tab_order:
                        item = 1;
                        break;
                    case R.id.tab_circle:
                        item = 2;
                        break;
                    case R.id.tab_mine:
                        item = 3;
                        break;
                }
                // Shows the chosen fragment and hides the one currently shown.
                showHideFragment(mFragments[item]);
            }
        });
        add_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CreateSpecGoodsActivity2.class);
                startActivity(intent);
            }
        });
    }
}
