package stubserver;

/**
 * The stand-in server's endpoints of the user's profile, images and changes.
 */
public final class ProfileEndpoints {
    private final StubServer server;

    ProfileEndpoints(StubServer server) {
        this.server = server;
    }
}
