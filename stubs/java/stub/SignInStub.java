package stub;

import unnamed.UserInfo;

/** STAND-IN for the sign-in service, which can't be had here: it gives the stand-in server's account. */
public class SignInStub {
    public static UserInfo signIn() {
        StubServer server = StubServer.get();
        return server.getUser(server.getSignedInUid());
    }
}
