/*
 * Covers posting to the circle feed from MainActivity's post button. Both post types are published
 * through ReleaseActivity, with a topic from TopicActivity and a place from MapViewSearchActivity.
 * It also checks the shop-state gates that block posting, the picture requirement, and the content
 * length limit. Each screen started for a result is built directly from its Intent, and answer
 * sends its result back by hand. tapPost must run first, since it sets main and seller, and
 * openRelease sets started for the feed reload.
 */
package com.telmetix.aygsjb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.location.Address;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PlatformGeocoder;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telmetix.aygsjb.Gallery;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.imagePicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.telmetix.aygsjb.CircleViews.find;
import static com.telmetix.aygsjb.CircleViews.popup;
import static com.telmetix.aygsjb.CircleViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting to the circle from its post button: both post types, topic, place, and the gates. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {

    @Rule
    public final Shop shop = new Shop();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by tapPost and used to read started Intents and to receive the release screen's result.
     */
    private MainActivity main;
    /**
     * The Intent that opened the release screen, kept so its result can be delivered to main after
     * publishing.
     */
    private Intent started;
    /**
     * The logged-in seller record. Changing its states alters what the next shop-state request
     * returns.
     */
    private JsonObject seller;

    /** What a test does on a screen that another one started for its result. */
    interface Use<T> {
        /**
         * Declared to throw so a lambda can wait with Shop.until inside it.
         */
        void on(T screen) throws Exception;
    }

    @Before
    public void setUp() throws Exception {
        // The picker's picture is this file, so the stored picture URL is checked for a /look.png
        // ending.
        Gallery.show("look.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Opens the circle tab and taps its post button once the feed (and the shop state) has come. */
    private void tapPost(String states) throws Exception {
        seller = shop.login(states);
        main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_circle).performClick();
        // Posts are tapped only after the feed has rows, which shows that the first page has
        // loaded.
        Shop.until(() -> ((RecyclerView) main.findViewById(R.id.thread_lv)).getChildCount() > 0);
        // the button answers once the shop state has come
        Shop.until(() -> {
            // Any toast ends the wait, so in the gated test the first state message satisfies this
            // loop.
            main.findViewById(R.id.send_thread).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                    || ShadowToast.getTextOfLatestToast() != null;
        });
    }

    /** The release screen as the post button's popup entry opens it. */
    private ReleaseActivity openRelease(int entry) throws Exception {
        // Every use of openRelease posts as an approved shop, state "1".
        tapPost("1");
        popup().findViewById(entry).performClick();
        started = shadowOf(main).getNextStartedActivity();
        // Built straight from the Intent main started, so main gets no result unless it is handed
        // over later.
        return Robolectric.buildActivity(ReleaseActivity.class, started).setup().get();
    }

    /** Opens the screen the caller started for its result, uses it, and hands its result back. */
    static <T extends Activity> void answer(Activity caller, Class<T> screen, Use<T> use) throws Exception {
        // Takes the next Intent started for a result and checks its target, so a wrong screen
        // fails here instead of in use.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T answered = Robolectric.buildActivity(screen, intent).setup().get();
        use.on(answered);
        // Delivers the answered screen's result code and Intent to the caller's result handling.
        shadowOf(caller).receiveResult(intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }

    /** Picks the picture through the picker. */
    private static void pickPicture(ReleaseActivity release) throws Exception {
        ((GridView) release.findViewById(R.id.fabu_gv)).getChildAt(0).findViewById(R.id.item_img).performClick();
        // Unlike a single tap, this picker needs the item at position 1 and then btn_ok before it
        // sets its result.
        answer(release, ImageGridActivity.class, picker -> {
            ((GridView) picker.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
            picker.findViewById(R.id.btn_ok).performClick();
        });
    }

    /** Publishes and waits for the screen to close; the post the store then holds. */
    private JsonObject publish(ReleaseActivity release) throws Exception {
        // tv_right is the publish action; the toast is read only after the screen has closed.
        release.findViewById(R.id.tv_right).performClick();
        Shop.until(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The newest of the posts with adminId 1 is taken to be the one just published.
        List<JsonObject> mine = shop.store().where("wearers", "adminId", 1);
        return mine.get(mine.size() - 1);
    }

    @Test
    public void postsAnEverydayThreadWithAPicture() throws Exception {
        ReleaseActivity release = openRelease(R.id.day_post);
        pickPicture(release);
        ((EditText) release.findViewById(R.id.et_content)).setText("今天的新款");
        JsonObject post = publish(release);
        // An everyday post is stored with type "1" and an outfit post with type "0".
        assertEquals("1", post.get("type").getAsString());
        assertEquals("今天的新款", post.get("content").getAsString());
        assertTrue(post.getAsJsonArray("picList").get(0).getAsString().endsWith("/look.png"));
        // the feed reloads with it on top
        shadowOf(main).receiveResult(started, shadowOf(release).getResultCode(), shadowOf(release).getResultIntent());
        RecyclerView list = main.findViewById(R.id.thread_lv);
        Shop.until(() -> find(list.getChildAt(0), "今天的新款") != null);
    }

    @Test
    public void tagsAnOutfitPostWithATopic() throws Exception {
        ReleaseActivity release = openRelease(R.id.fashion_post);
        release.findViewById(R.id.select_topic).performClick();
        answer(release, TopicActivity.class, topics -> {
            RecyclerView list = topics.findViewById(R.id.recyclerview);
            // Topics load on their own, so the row is clicked only after it appears.
            Shop.until(() -> find(list, "通勤风") != null);
            row(list, "通勤风").performClick();
        });
        // The chosen topic is shown wrapped in # marks; only its bare name is stored.
        assertEquals("#通勤风#", ((TextView) release.findViewById(R.id.tv_topic)).getText().toString());
        pickPicture(release);
        JsonObject post = publish(release);
        assertEquals("0", post.get("type").getAsString());
        assertEquals("通勤风", post.get("topicName").getAsString());
    }

    @Test
    public void addsAPlaceFoundByTheMapSearch() throws Exception {
        // The geocoder fake returns this one place for any search, so the map's list holds exactly
        // one row.
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("三里屯太古里");
        place.setLocality("北京市");
        place.setLatitude(39.93);
        place.setLongitude(116.45);
        shadowOf(PlatformGeocoder.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(place));
        ReleaseActivity release = openRelease(R.id.day_post);
        release.findViewById(R.id.address_select).performClick();
        answer(release, MapViewSearchActivity.class, map -> {
            ((EditText) map.findViewById(R.id.et_search)).setText("三里屯");
            map.findViewById(R.id.search).performClick();
            ListView places = map.findViewById(R.id.lv_address);
            Shop.until(() -> places.getCount() == 1);
            places.performItemClick(row(places, "三里屯太古里"), 0, 0);
        });
        assertEquals("三里屯太古里", ((TextView) release.findViewById(R.id.location_address)).getText().toString());
        pickPicture(release);
        assertEquals("三里屯太古里", publish(release).get("position").getAsString());
    }

    /** Pulls the feed down (which asks for the shop state again) once the last pull has ended. */
    private void refresh() throws Exception {
        // autoRefresh returns false while a pull is still running. Retrying until it returns true
        // starts a new pull, which asks for the shop state again.
        Shop.until(((SmartRefreshLayout) main.findViewById(R.id.refreshLayout))::autoRefresh);
    }

    @Test
    public void postingWaitsForAnApprovedShopAndAPicture() throws Exception {
        // State "0" is a submission under review, which blocks posting with the review toast.
        tapPost("0");
        assertEquals("资料正在审核，审核通过后方可发帖", ShadowToast.getTextOfLatestToast());
        // Each pair is a shop state and the toast that the post button shows for it: "2" is
        // rejected and "-1" has not been submitted.
        String[][] gates = {{"2", "审核未通过，请先去重新提交审核"}, {"-1", "请先提交店铺资料审核"}};
        for (String[] gate : gates) {
            seller.addProperty("states", gate[0]);
            refresh();
            Shop.until(() -> {
                main.findViewById(R.id.send_thread).performClick();
                return gate[1].equals(ShadowToast.getTextOfLatestToast());
            });
        }
        // Clears old toasts so the toast checked after publishing can only come from that press.
        ShadowToast.reset();
        seller.addProperty("states", "1");
        refresh();
        Shop.until(() -> {
            main.findViewById(R.id.send_thread).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        popup().findViewById(R.id.day_post).performClick();
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        release.findViewById(R.id.tv_right).performClick();
        // Publishing with no picture is refused before anything reaches the store, so no post
        // exists.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shop.store().where("wearers", "adminId", 1).size());
    }

    @Test
    public void textPastTheLimitCutsWhatWasAddedNotTheStart() throws Exception {
        ReleaseActivity release = openRelease(R.id.day_post);
        EditText content = release.findViewById(R.id.et_content);
        // Starts with 498 characters so that appending five digits crosses the 500 limit. Only
        // "12" is kept, and the earlier text stays whole.
        StringBuilder old = new StringBuilder("开头");
        while (old.length() < 498) {
            old.append('字');
        }
        content.setText(old);
        content.getText().append("12345");
        assertEquals(old + "12", content.getText().toString());
        assertEquals("500/500", ((TextView) release.findViewById(R.id.tv_num_limit)).getText().toString());
    }
}
