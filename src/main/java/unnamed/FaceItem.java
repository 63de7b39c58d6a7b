package unnamed;

/** An emoji panel key as the chat screens receive it. */
public class FaceItem extends EmojiItem {

    public FaceItem(int resId, String text) {
        super(resId, text);
    }
}
