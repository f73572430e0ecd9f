package stubserver;

/**
 * The stand-in server's endpoints of invite posters.
 */
public final class ShareEndpoints {
    private final StubServer server;

    ShareEndpoints(StubServer server) {
        this.server = server;
    }
}
