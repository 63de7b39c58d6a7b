/*
 * Builds its layout in code: a title bar with a back arrow and a "删除" text button above a
 * full-size ImageView that loads the local file named by "img_path". Back finishes with no result
 * set, so the caller gets RESULT_CANCELED. Delete finishes with RESULT_OK and hands the same path
 * back under "delete_img_path".
 */
package com.valnetec.coco.team_topic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;

import unnamed.ImageLoader;
import unnamed.DimenUtil;

/** One picture of a topic being written; "删除" hands its path back ("delete_img_path", request 2001). */
public class ImagePreviewActivity extends BaseFinishActivity {
    public static final int REQUEST_DELETE_IMAGE = 2001;

    /**
     * Must be started from an Activity, since the result comes back to it through onActivityResult
     * with request 2001.
     */
    public static void startForDelete(Activity activity, String path) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("img_path", path);
        activity.startActivityForResult(intent, REQUEST_DELETE_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so that the delete listener can hand this same path back to the caller.
        final String path = getIntent().getStringExtra("img_path");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        CommonTitleBar titleBar = new CommonTitleBar(this);
        titleBar.setBackgroundResource(R.color.title_bar_bg);
        titleBar.setRightTvText("删除");
        titleBar.setRightTvVisible(View.VISIBLE);
        titleBar.setLeftImageClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightTvClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("delete_img_path", path));
                finish();
            }
        });
        // 48 dp is converted to pixels, because this addView overload takes its width and height
        // in pixels.
        root.addView(titleBar, ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(48));
        ImageView image = new ImageView(this);
        root.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoader.displayImageWithDefault(ImageLoader.toLocalImageUri(path), image, 2131492988);
        setContentView(root);
    }
}
