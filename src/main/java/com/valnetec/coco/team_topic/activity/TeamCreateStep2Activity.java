/*
 * Second creation screen: the user picks one local image and crops it, sees a preview, and its
 * path is stored as the draft image in TeamService. Picking runs as two chained activity results.
 * The chooser's result starts the crop activity, and the crop result supplies the final file. The
 * draft path is read again on each resume, so an image chosen earlier is shown again. The next
 * button moves to step three only once a path exists.
 */
package com.valnetec.coco.team_topic.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.activity.CropImageActivity;
import com.valnetec.coco.activity.ImageChooserActivity;
import com.valnetec.coco.ui.CommonTitleBar;

import java.io.File;
import java.util.List;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.AppLogger;
import unnamed.CloseStep2Listener;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.LocalImageSource;
import unnamed.TeamService;
import unnamed.ServiceLocator;
import unnamed.LocalImageItem;

public class TeamCreateStep2Activity extends BaseFinishActivity implements View.OnClickListener
{

    private static final String logTag = TeamCreateStep2Activity.class.getSimpleName();

    private View imageChooser;

    private ImageView imagePreview;

    private Button nextButton;

    /**
     * Absolute path of the cropped image; null until one is cropped or loaded from the draft.
     */
    private String imagePath;

    private String imageUri;

    /**
     * Registered in onCreate and removed in onDestroy under the same event string.
     */
    private EventListener eventListener = new CloseStep2Listener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_create_step2_activity);

        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_DESTROY_TEAM_CREATE_STEP2", eventListener);
        initViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Android delivers onActivityResult before onResume, so the crop branch must save to the
        // draft first, or this read would restore the older path.
        imagePath = ServiceLocator.get(TeamService.class).getDraftImagePath();
        showImage();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_DESTROY_TEAM_CREATE_STEP2", eventListener);
    }

    private void initViews()
    {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        titleBar.setMiddleTitle("创建圈子2/3");
        titleBar.setLeftImageClickListener(this);
        imageChooser = findViewById(R.id.image_chooser);
        imageChooser.setOnClickListener(this);
        imagePreview = (ImageView) findViewById(R.id.image_preview);
        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
    }

    private void showImage()
    {
        // A null path leaves the preview and the button as they are; nothing is hidden or disabled
        // here.
        if (imagePath != null)
        {
            Uri uri = Uri.fromFile(new File(imagePath));
            imageUri = uri.toString();
            ImageLoader.displayImage(imageUri, imagePreview, ImageLoader.OPTIONS_LOCAL_IMAGE);
            imagePreview.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other requests, or ones not RESULT_OK, match neither branch and change
        // nothing.
        if (requestCode == ImageChooserActivity.REQUEST_CHOOSE_IMAGE && resultCode == RESULT_OK)
        {
            // 获取选中的图片
            LocalImageSource imageSource = ServiceLocator
                    .get(LocalImageSource.class);
            List<LocalImageItem> list = imageSource.getSelectedImages();
            if (list != null && list.size()>0)
            {
                // 此处只有一张图
                AppLogger.debug(logTag, "单选获取到的图片路径:" + list.get(0).getPath());
                // The selection comes from LocalImageSource rather than the result intent, and
                // only its first item is cropped.
                CropImageActivity.start(this, list.get(0).getPath());
            }
            else
            {
                ToastUtil.showToast("无法获取图片数据");
            }
        }
        else if (requestCode == CropImageActivity.REQUEST_CROP_IMAGE && resultCode == RESULT_OK)
        {
            // The cropped file arrives as a serializable File under this key, not as a path
            // string.
            File imageFile = (File) data.getSerializableExtra("croped_img_file_path");
            if (imageFile != null)
            {
                imagePath = imageFile.getAbsolutePath();
                AppLogger.debug(logTag, "imageCuttedPath=%s", imagePath);
                Uri uri = Uri.fromFile(imageFile);
                imageUri = uri.toString();
                ImageLoader.displayImage(imageUri, imagePreview, ImageLoader.OPTIONS_LOCAL_IMAGE);
                imagePreview.setVisibility(View.VISIBLE);
                if (imagePath != null)
                {
                    // Saving here keeps the new path through the onResume that follows this
                    // result.
                    ServiceLocator.get(TeamService.class).setDraftImagePath(imagePath);
                    nextButton.setEnabled(true);
                }
            }
            else
            {
                // A failed crop clears the path and disables next, but the draft keeps any path
                // saved earlier.
                imagePath = null;
                ToastUtil.showToast("图片剪切失败");
                nextButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.image_chooser:
                // Opens the chooser with the "single" mode string; its result comes back through
                // onActivityResult.
                ImageChooserActivity.start(this, "single", false);
                break;
            case R.id.next_button:
                if (imagePath != null)
                {
                    // Saves the path again before moving on, so step three reads the current image
                    // from the draft.
                    ServiceLocator.get(TeamService.class).setDraftImagePath(imagePath);
                    TeamCreateStep3Activity.start(this);
                }
                else
                {
                    ToastUtil.showToast("请先选择图片");
                }
                break;
            case R.id.left_back_button:
                finish();
                break;
        }

    }

    public static void start(FragmentActivity activity)
    {
        Intent intent = new Intent(activity, TeamCreateStep2Activity.class);
        activity.startActivity(intent);
    }
}
