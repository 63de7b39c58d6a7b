package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** Config or first-pay change: asks again for the Me tab's welfare. */
public class CommonConfigListener implements EventListener {
    private final MeFragment fragment;

    public CommonConfigListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(Object event) {
        ServiceLocator.get(WelfareService.class).requestWelfareCount(new WelfareCountListener(fragment, fragment));
    }
}
