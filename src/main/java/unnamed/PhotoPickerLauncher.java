/*
 * Starts a GET_CONTENT chooser for any image type, with multiple selection allowed, from the
 * activity passed to launch. The result comes back to that activity's onActivityResult under
 * request code 1000.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Opens the system image picker for request 1000. */
public class PhotoPickerLauncher {
    private final Activity owner;

    public PhotoPickerLauncher(Activity owner) {
        this.owner = owner;
    }

    public void launch(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, 1000);
    }
}
