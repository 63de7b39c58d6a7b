package unnamed;

/** Told of each key tapped on the emoji panel, as a FaceItem. */
public interface EmojiSelectListener {
    void onEmojiSelected(FaceItem faceItem);
}
