package unnamed;

import stub.ImageStore;
import stub.StubServer;

/** The user's images on the server. */
public class ImageService {
    /** Deletes the image with the given id; the callback gets the id. */
    public void deleteImage(String id, DataCallback<String> callback) {
        if (StubServer.get().store(ImageStore.class).deleteImage(id)) {
            callback.deliver(id, null);
        } else {
            callback.deliver(null, new IllegalArgumentException("no image " + id));
        }
    }
}
