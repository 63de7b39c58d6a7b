package unnamed;

/** Soft keyboard shown or hidden. */
public interface OnKeyBoardChangeListener {
    void onKeyBoardShow();

    void onKeyBoardHide();
}
