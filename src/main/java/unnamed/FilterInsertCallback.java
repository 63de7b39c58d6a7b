package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** A filter was saved: the recent filters are read again. */
public class FilterInsertCallback extends DataCallback<Long> {
    private final VoiceTeamEntryFragment fragment;

    public FilterInsertCallback(VoiceTeamEntryFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Long id) {
        VoiceTeamEntryFragment.loadRecentFilters(fragment);
    }
}
