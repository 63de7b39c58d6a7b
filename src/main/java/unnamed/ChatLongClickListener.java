package unnamed;

import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.dialog.ChatLongClickDialogFragment;

/** A tap on an option of the chat long-press dialog: hands the option to the callback, closes the dialog. */
public class ChatLongClickListener implements View.OnClickListener {
    private final ChatLongClickDialogFragment fragment;

    public ChatLongClickListener(ChatLongClickDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        int option = v.getId() == R.id.first_option ? 1 : v.getId() == R.id.second_option ? 2 : 3;
        ChatLongClickCallback callback = ChatLongClickDialogFragment.getCallback(fragment);
        if (callback != null) {
            callback.onOptionClick(option);
        }
        fragment.dismiss();
    }
}
