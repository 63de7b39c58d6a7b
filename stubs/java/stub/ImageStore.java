package stub;

import java.util.LinkedHashMap;
import java.util.Map;

/** STAND-IN for the server's image storage: uploaded images by id. */
public class ImageStore {
    private final Map<String, String> images = new LinkedHashMap<String, String>();
    private int nextId = 1;

    /** Stores an image's url and returns its id. */
    public synchronized String addImage(String url) {
        String id = String.valueOf(nextId++);
        images.put(id, url);
        return id;
    }

    public synchronized String getImage(String id) {
        return images.get(id);
    }

    /** False when there is no image with that id. */
    public synchronized boolean deleteImage(String id) {
        return images.remove(id) != null;
    }
}
