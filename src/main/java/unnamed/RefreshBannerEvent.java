package unnamed;

/** Payload of its event; it carries nothing. */
public class RefreshBannerEvent {
}
