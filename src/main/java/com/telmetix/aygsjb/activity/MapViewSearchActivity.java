/*
 * Turns typed text into a list of AMap places and returns the tapped one. The keyboard's search
 * key and the search button both call search(), which checks the text and starts an asynchronous
 * POI query with this screen as listener. onPoiSearched then refills poiItems, the same list the
 * adapter draws from, so a row position passed to the click handler indexes the entry that row
 * shows.
 */
package com.telmetix.aygsjb.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置: finds places by name with AMap's POI search and lists them. Tapping one hands it back
 * to the caller with RESULT_OK: its name under ReleaseActivity.KEY_DES, its latitude and longitude
 * (as text) under KEY_LAT and KEY_LNG. Back hands back nothing.
 */
public class MapViewSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    private EditText etSearch;
    /**
     * Shared with the adapter built in initData. It is cleared and refilled in place and never
     * replaced, so the adapter keeps reading the current results.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private CommentAdapter<PoiItem> adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_map_view_search);
    }

    @Override
    protected void initData() {
        setTitle("选择位置");
        etSearch = findViewById(R.id.et_search);
        // Enter on a keyboard set to the search action runs the same search as the button.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Only the search action is consumed; other actions return false and keep
                    // their default handling.
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        ListView lvAddress = findViewById(R.id.lv_address);
        adapter = new CommentAdapter<PoiItem>(mContext, poiItems, R.layout.item_map_search) {
            @Override
            protected void setItem(View convertView, PoiItem item, int position) {
                TextView tvName = convertView.findViewById(R.id.tv_name);
                TextView tvAddress = convertView.findViewById(R.id.tv_address);
                tvName.setText(item.getTitle());
                // The address line is city, district and snippet joined with no separator between
                // them.
                tvAddress.setText(item.getCityName() + item.getAdName() + item.getSnippet());
            }
        };
        lvAddress.setAdapter(adapter);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes poiItems directly, which holds because the adapter was built on
                // this very list.
                PoiItem item = poiItems.get(position);
                Intent data = new Intent();
                data.putExtra(ReleaseActivity.KEY_DES, item.getTitle());
                LatLonPoint point = item.getLatLonPoint();
                // A place without coordinates still returns its name, but then neither KEY_LAT nor
                // KEY_LNG is set, so the caller has to cope with both being absent.
                if (point != null) {
                    // Concatenating with an empty string turns the double into its text, e.g. 31.5
                    // becomes "31.5".
                    data.putExtra(ReleaseActivity.KEY_LAT, "" + point.getLatitude());
                    data.putExtra(ReleaseActivity.KEY_LNG, "" + point.getLongitude());
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Searches the whole country for places matching the text, 20 at most.
     */
    private void search() {
        // Trimming first means input of only spaces counts as empty and gets the prompt instead of
        // a query.
        String keyword = etSearch.getText().toString().trim();
        if (keyword.isEmpty()) {
            ToastManager.show(mContext, "请输入地点");
            return;
        }
        closePan();
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(20);
        // A new PoiSearch is made for every search, each reporting back to this activity.
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The list is cleared before the result is checked, so a failed or empty search leaves
        // none of the previous places behind.
        poiItems.clear();
        // 1000 表示查询成功
        if (rCode == 1000 && result != null && result.getPois() != null) {
            poiItems.addAll(result.getPois());
        }
        adapter.notifyDataSetChanged();
        // The prompt shows both for a failure code and for a successful search that found no
        // places.
        if (poiItems.isEmpty()) {
            ToastManager.show(mContext, "没有找到相关地点");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
