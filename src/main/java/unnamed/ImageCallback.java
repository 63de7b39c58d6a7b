package unnamed;

/** Load state of the gallery's images. */
public interface ImageCallback {
}
