package unnamed;

/** What the chat long-press dialog's creator does with a chosen option (1, 2 or 3, top to bottom). */
public interface ChatLongClickCallback {
    void onOptionClick(int option);
}
