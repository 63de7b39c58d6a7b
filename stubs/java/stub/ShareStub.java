package stub;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the third-party share SDKs (WeChat friends, WeChat Moments, QZone, Sina Weibo),
 * which can't be had here: a share is recorded, not sent. One per server stand-in
 * (StubServer.store).
 */
public class ShareStub {
    /** A recorded share: channel 0 WeChat friends, 1 Moments, 2 QZone, 3 Weibo; a voice team or plan by its voiceTeamId. */
    public static class Share {
        public final int channel;
        public final String from;
        public final int id;
        public final String voiceTeamId;
        public final String title;
        public final String imgUrl;

        Share(int channel, String from, int id, String voiceTeamId, String title, String imgUrl) {
            this.channel = channel;
            this.from = from;
            this.id = id;
            this.voiceTeamId = voiceTeamId;
            this.title = title;
            this.imgUrl = imgUrl;
        }
    }

    private final List<Share> shares = new ArrayList<Share>();

    public synchronized void share(int channel, String from, int id, String voiceTeamId, String title, String imgUrl) {
        shares.add(new Share(channel, from, id, voiceTeamId, title, imgUrl));
    }

    public synchronized List<Share> getShares() {
        return new ArrayList<Share>(shares);
    }
}
