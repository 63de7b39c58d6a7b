package stub;

/**
 * STAND-IN for billing (recharging diamonds): every payment answers unpaid, so no diamonds are
 * added. Only a test may switch it to paid, by code.
 */
public class BillingStub {
    private static boolean paid = false;

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Pays for diamonds for uid; true (and the diamonds added) only when paid. */
    public static boolean pay(int uid, int diamonds) {
        if (!paid) {
            return false;
        }
        unnamed.UserInfo user = StubServer.get().getUser(uid);
        user.setDiamondCount(user.getDiamondCount() + diamonds);
        StubServer.get().putUser(user);
        return true;
    }
}
