package unnamed;

import com.valnetec.coco.fragment.HotGameTeamFragment;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

/** A banner tap posts the banner's action (an event name such as create or match a team), if it has one. */
public class BannerItemClickListener implements BannerItemListener {

    public BannerItemClickListener(VoiceTeamEntryFragment1 fragment) {
    }

    public BannerItemClickListener(HotGameTeamFragment fragment) {
    }

    public void onBannerItemClick(int position, BannerItem item) {
        if (item.getAction() != null) {
            EventCenter.getInstance().post(item.getAction(), new TeamEvent());
        }
    }
}
