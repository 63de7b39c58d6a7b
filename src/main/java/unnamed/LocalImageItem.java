package unnamed;

/** An image file on the device. */
public class LocalImageItem {
    private final String path;

    public LocalImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
