package stubserver;

/**
 * The stand-in server's endpoints of the home page (api/main/queryInfo).
 */
public final class HomeEndpoints {
    private final StubServer server;

    HomeEndpoints(StubServer server) {
        this.server = server;
    }
}
