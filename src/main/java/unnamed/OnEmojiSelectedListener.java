package unnamed;

/** Told of each key tapped on the emoji panel. */
public interface OnEmojiSelectedListener {
    void onEmojiSelected(EmojiItem emojiItem);
}
