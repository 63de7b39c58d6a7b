package unnamed;

/** One key of the emoji panel: its image and the text code it stands for ("" for the delete key). */
public class EmojiItem {
    private int resId;
    private String text;

    public EmojiItem(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }
}
