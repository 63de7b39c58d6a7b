package unnamed;

import com.valnetec.coco.voice.fragment.VRIdentityListFragment;

/** The room's identities (vests) changed: the list loads again. */
public class VoteMapListener implements EventListener {
    private VRIdentityListFragment fragment;

    public VoteMapListener(VRIdentityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnEvent(Object event) {
        VRIdentityListFragment.triggerLoad(fragment);
    }
}
