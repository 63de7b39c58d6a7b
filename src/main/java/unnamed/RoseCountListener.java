/*
 * Ignores the payload of the ResultData and only asks MeFragment to redraw its counters, so the
 * Map is not read here.
 */
package unnamed;

import com.valnetec.coco.fragment.MeFragment;

import java.util.Map;

/** New received-rose count: redraws the Me tab's counters. */
public class RoseCountListener implements EventListener<ResultData<Map>> {
    private final MeFragment fragment;

    public RoseCountListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(ResultData<Map> event) {
        MeFragment.refreshCounters(fragment);
    }
}
