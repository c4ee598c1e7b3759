/*
 * Checks the goods editor's label picker end to end: it will not open before a category is set, it
 * lists that category's six tags, it caps the selection at five, it hands the kept tags back to
 * the editor, and the editor clears them when the category changes.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddLabelActivityTest {

    @Rule
    public final Shop shop = new Shop();

    @Test
    public void addsAtMostFiveTagsOfTheCategory() throws Exception {
        shop.login("1");
        CreateSpecGoodsActivity2 editor = Shop.open(CreateSpecGoodsActivity2.class, new Intent());
        editor.findViewById(R.id.add_good_label).performClick();
        assertEquals("请先选择分类", ShadowToast.getTextOfLatestToast());
        Editors.category(editor, 0, 0, 0);

        editor.findViewById(R.id.add_good_label).performClick();
        AddLabelActivity labels = Editors.next(editor, AddLabelActivity.class);
        ViewGroup tags = labels.findViewById(R.id.id_flowlayout);
        // The tags arrive asynchronously, so the test waits for all six before tapping.
        Shop.until(() -> tags.getChildCount() == 6);
        for (int i = 0; i < 6; i++) {
            tags.getChildAt(i).performClick();
        }
        assertEquals("最多可选5个标签", ShadowToast.getTextOfLatestToast());
        // The toast shows the sixth tap was refused, leaving five selected; tapping the second tag
        // again unselects it, so the names of the four kept tags come back run together.
        tags.getChildAt(1).performClick();
        labels.onBackPressed();
        Editors.back(editor, labels);
        TextView shown = editor.findViewById(R.id.label_content_tv);
        assertEquals("新款显瘦百搭韩版", shown.getText().toString());

        // Tags belong to a category, so picking another category empties the label text.
        Editors.category(editor, 1, 0, 0);
        assertEquals("", shown.getText().toString());
    }
}
