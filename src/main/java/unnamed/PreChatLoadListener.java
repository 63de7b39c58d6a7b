package unnamed;

import com.valnetec.coco.ui.ChatLoadingListView;
import com.valnetec.coco.voice.activity.PendingFightActivity;

/** Pulled at the top: the ten messages before the oldest shown. */
public class PreChatLoadListener implements ChatLoadingListView.OnLoadPreChatListener {
    private final PendingFightActivity activity;

    public PreChatLoadListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void onLoadPreChat() {
        PendingFightActivity.doLoadHistoryMessages(activity, HistoryLoadCallback.oldestTime(activity));
    }
}
