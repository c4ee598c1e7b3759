/*
 * Screen for choosing up to five goods tags for a category. It requests the category's tags with
 * getLabel, copies each tag's id and name into two parallel lists, then fills a TagFlowLayout with
 * the names. Each selection change rebuilds comma-joined id and name strings, and pressing the
 * left title button returns both strings to the caller with result code 3.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.LabelBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.TagAdapter;
import com.telmetix.aygsjb.widget.TagFlowLayout;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLabelActivity extends BaseActivity {
    private static final String TAG = "AddLabelActivity";
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    private String[] mVals = new String[]
            {"Hello", "Android", "Weclome Hi ", "Button", "TextView",
                    "Hello", "Android", "Weclome", "Button ImageView", "TextView", "Helloworld",
                    "Android", "Weclome Hello", "Button Text", "TextView"};

    /**
     * mIdData and mNameData are filled in the same loop, so index i in one matches index i in the
     * other; a flow-layout position indexes both.
     */
    private List<Integer> mIdData = new ArrayList<>();
    private List<String> mNameData = new ArrayList<>();

    /**
     * Both strings stay empty until the first selection, so leaving without choosing returns empty
     * strings.
     */
    private String goodsTagIds = "";//标签id
    private String goodsTagNames = "";//标签名称


    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_label);
    }

    @Override
    protected void initData() {
        setTitle("添加标签");
        String tokenId = StorageUtil.getTokenId(this);
        setTitleTvColor(R.color.goods_fragment_bg_blue);
        String categoryId = getIntent().getStringExtra("categoryId");
        // The response arrives through callBack with request code 1, which is the only code it
        // handles.
        WearSellerApi.getLabel(1, tokenId, categoryId, callBack);
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    // The status is read with JSONObject before the full body is parsed with Gson
                    // into LabelBean.
                    String result1 = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if ("success".equals(result1)) {
                        LabelBean labelBean = new Gson().fromJson(result.body(), LabelBean.class);
                        // The lists are only appended to, never cleared, so a second successful
                        // response would add duplicate tags.
                        for (int i = 0; i < labelBean.getData().size(); i++) {
                            mIdData.add(labelBean.getData().get(i).getId());
                            mNameData.add(labelBean.getData().get(i).getName());
                        }
                        // initUi runs only after the data lists are filled, because the adapter is
                        // built from mNameData at that moment.
                        initUi();
                    } else {
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    private void initUi() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // When a sixth tag is chosen, the layout calls onSelectedOut instead of adding it, which
        // shows the limit toast.
        mFlowLayout.setMaxSelectCount(5);
        mFlowLayout.setAdapter(new TagAdapter<String>(mNameData) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The positions are copied into a list so they can be read by index; the order
                // follows the set's iteration order, not the order in which the tags were tapped.
                List<Integer> nameIdList = new ArrayList<>();
                nameIdList.addAll(selectPosSet);
                // Both strings are rebuilt from scratch on each change, so deselected tags drop
                // out.
                goodsTagIds = "";
                goodsTagNames = "";
                for (int i = 0; i < nameIdList.size(); i++) {
                    // For example, positions {0, 2} with ids 7 and 9 and names A and C give "7,9,"
                    // and "A,C,", each ending with a comma.
                    goodsTagIds = goodsTagIds + mIdData.get(nameIdList.get(i)) + ",";
                    goodsTagNames = goodsTagNames + mNameData.get(nameIdList.get(i)) + ",";
                }
                Log.i(TAG, "onSelected: " + goodsTagIds);
                Log.i(TAG, "onSelected: " + goodsTagNames);
            }

            @Override
            public void onSelectedOut(int selectMax) {
                ToastManager.show("最多可选5个标签");
            }
        });
    }

    @Override
    protected void onClickLeft() {
        // The activity's own launching intent is reused as the result data carrier.
        Intent intent = getIntent();
        intent.putExtra("goodsTagIds", goodsTagIds);
        intent.putExtra("goodsTagNames", goodsTagNames);
        // Result code 3 is returned instead of RESULT_OK, so the caller must check for 3 to read
        // goodsTagIds and goodsTagNames.
        setResult(3, intent);
        finish();
    }
}
