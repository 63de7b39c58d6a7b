package unnamed;

import com.valnetec.core.CocoCoreApplication;

import java.io.File;

/** Folders the app writes its files to; each path ends with a separator. */
public class StoragePaths {
    /** Photos taken with the camera; shared with the camera app through the app's FileProvider. */
    public static String PHOTO_DIR = folder("photo");

    private static String folder(String name) {
        File dir = new File(CocoCoreApplication.getContext().getFilesDir(), name);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
