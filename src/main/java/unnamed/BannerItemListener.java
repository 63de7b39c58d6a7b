package unnamed;

/** A tap on a banner page. */
public interface BannerItemListener {
    void onBannerItemClick(int position, BannerItem item);
}
