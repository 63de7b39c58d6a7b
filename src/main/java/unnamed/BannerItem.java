package unnamed;

/** One banner: its image and the event name its tap posts (or null). */
public class BannerItem {
    private final String imageUrl;
    private final String action;

    public BannerItem(String imageUrl, String action) {
        this.imageUrl = imageUrl;
        this.action = action;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAction() {
        return action;
    }
}
