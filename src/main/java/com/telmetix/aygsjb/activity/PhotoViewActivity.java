/*
 * Full-screen image viewer: builds one zoomable PhotoView for each URL in the "imgs" intent extra
 * and pages through them in a ScaleViewPager, starting at the "currPos" index. The views list and
 * the imgs list share indexes, so the page at index i shows, and downloads, URL i. A long press on
 * an image offers a download, and a tap on the image or on the back icon closes the activity.
 */
package com.telmetix.aygsjb.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.PhotoViewPagerAdapter;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.ImgDownloads;
import com.telmetix.aygsjb.widget.ScaleViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.image_vp)
    ScaleViewPager image_vp;

    /**
     * URLs in page order; the index of each URL is the index of its PhotoView in views.
     */
    private List<String> imgs;

    private int currPosition = 0;
    private List<View> views = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_photo_view);

    }

    @Override
    protected void initData() {

        // The "imgs" extra is required: without it imgs is null and the loop below cannot run.
        imgs = getIntent().getStringArrayListExtra("imgs");
        currPosition = getIntent().getIntExtra("currPos", 0);


        for (int i = 0 ; i < imgs.size() ; i++) {
            final PhotoView iv = new PhotoView(mContext);
            // Lets the user zoom in up to eight times the fitted size.
            iv.setMaximumScale(8.0f);
            GlideLoadUtils.getInstance().glideLoad(mContext, imgs.get(i), iv);
            views.add(iv);
            // Copied into a final local so each long-press listener downloads its own image rather
            // than the last one.
            final int finalI = i;
            iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {


                    String[] stringItems = {"下载"};
                    final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
                    dialog.isTitleShow(false);

                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The sheet has only one item ("下载"), so position 0 is the only case,
                            // and the sheet stays open for any other position.
                            switch (position) {
                                case 0:
                                    ImgDownloads.downloadImg(PhotoViewActivity.this, imgs.get(finalI));
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });

                    dialog.show();

                    // Returning true consumes the long press.
                    return true;
                }
            });

            // Any tap on the photo closes the viewer, the same as the back icon.
            iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
        }


        image_vp.setAdapter(new PhotoViewPagerAdapter(views));
        // Opens on the page for currPos, which defaults to 0, the first image.
        image_vp.setCurrentItem(currPosition);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
