package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Holds the images picked in the last run of the image chooser. */
public class LocalImageSource {
    private List<LocalImageItem> selectedImages = new ArrayList<LocalImageItem>();

    public List<LocalImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(List<LocalImageItem> images) {
        selectedImages = new ArrayList<LocalImageItem>(images);
    }
}
