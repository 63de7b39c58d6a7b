/*
 * Handles the add-picture button of TopicEditActivity. Once the image path list holds nine entries
 * it refuses with a toast; otherwise it offers a two-item dialog that chooses between the album
 * picker (ImageChooserActivity in multi mode) and the camera.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnetec.coco.activity.ImageChooserActivity;
import com.valnetec.coco.manager.logic.CameraManager;
import com.valnetec.coco.team_topic.activity.TopicEditActivity;

/** Adds pictures, from the album (request 1000) or the camera (request 3), up to 9. */
public class PictureButtonListener implements View.OnClickListener {
    public static final int MAX_IMAGES = 9;
    private final TopicEditActivity activity;

    public PictureButtonListener(TopicEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (TopicEditActivity.getImgPathList(activity).size() >= MAX_IMAGES) {
            ToastUtil.show(String.format("最多只能添加%d张图片", MAX_IMAGES));
            return;
        }
        new AlertDialog.Builder(activity).setItems(new String[] {"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the album entry and any other index is the camera. The photo comes
                // back to the activity's onActivityResult under CameraManager.CAPTURE_PHOTO.
                if (which == 0) {
                    ImageChooserActivity.start(activity, "multi", false);
                } else {
                    activity.startActivityForResult(CameraManager.getInstance(activity).takePhoto(), CameraManager.CAPTURE_PHOTO);
                }
            }
        }).show();
    }
}
