package unnamed;

/** Payload of the order-state event: an order that changed the account. */
public class UpdateInfo {
}
