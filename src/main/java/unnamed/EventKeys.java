/*
 * Holds one event name as a constant string key that listeners and posters can share.
 */
package unnamed;

/** Event names. */
public class EventKeys {
    public static final String TYPE_ON_ACCOUNT_INFO_ORDER_STATE_UPDATED = "com.valnetec.core.manager.event.AccountEvent.TYPE_ON_ACCOUNT_INFO_ORDER_STATE_UPDATED";
}
