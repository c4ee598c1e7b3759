/*
 * Stores search history as one JSON array string per key in the search_history preferences file.
 * Each change reads the whole list, edits it in memory and writes it back, so the order in the
 * stored array is the display order.
 */
package com.telmetix.aygsjb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索的历史记录，存在本地。最近搜的排在最前，同一个词只留一条
 */
public class HistorySearchUtil {

    private final SharedPreferences sp;
    private final String key;

    protected HistorySearchUtil(Context context, String key) {
        // The application context is used so the preferences do not tie up the calling page.
        this.sp = context.getApplicationContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        this.key = key;
    }

    /**
     * 记录都在 SharedPreferences 里，所以每次按调用方的应用取一份，不留住旧的 Context
     */
    public static HistorySearchUtil getInstance(Context context) {
        return new HistorySearchUtil(context, "goods");
    }

    /**
     * 记下一次搜索：放到最前，之前相同的那条去掉
     */
    public void putNewSearch(String content) {
        List<String> list = queryHistorySearchList();
        // remove(Object) drops only the first equal entry, which is enough because this class
        // never stores duplicates. For example, [b, a, c] plus a becomes [a, b, c]. The list has
        // no length cap.
        list.remove(content);
        list.add(0, content);
        save(list);
    }

    /**
     * 历史记录，最近的在前
     */
    public List<String> queryHistorySearchList() {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(sp.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A corrupt stored value yields the entries read before the error, possibly an empty
            // list.
            e.printStackTrace();
        }
        return list;
    }

    public void deleteHistorySearch(String content) {
        List<String> list = queryHistorySearchList();
        list.remove(content);
        save(list);
    }

    public void deleteAllHistorySearch() {
        sp.edit().remove(key).apply();
    }

    private void save(List<String> list) {
        // apply writes to disk in the background, but the in-memory value updates at once, so the
        // next query sees the new list.
        sp.edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
