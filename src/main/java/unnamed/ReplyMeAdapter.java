package unnamed;

import android.content.Context;

/** Replies to the user: who replied and what. */
public class ReplyMeAdapter extends TextRowAdapter<ReplyMeItem> {
    public ReplyMeAdapter(Context context) {
        super(context, false);
    }

    protected CharSequence getText(ReplyMeItem item) {
        return item.nickname + "：" + item.content;
    }
}
