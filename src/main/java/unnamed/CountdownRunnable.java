package unnamed;

import com.valnetec.coco.voice.fragment.WaitMatchingRoomFragment;

/** Ticks the match countdown once a second; at zero the dialog shows that no team was found. */
public class CountdownRunnable implements Runnable {
    private WaitMatchingRoomFragment fragment;

    public CountdownRunnable(WaitMatchingRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        long left = WaitMatchingRoomFragment.decrementRemainingSeconds(fragment);
        if (left > 0) {
            WaitMatchingRoomFragment.getCountdownView(fragment).setText(String.format("%ds", left));
            WaitMatchingRoomFragment.getCountdownView(fragment).postDelayed(WaitMatchingRoomFragment.getCountdownTask(fragment), 1000);
        } else {
            WaitMatchingRoomFragment.showEmptyStateOf(fragment);
        }
    }
}
