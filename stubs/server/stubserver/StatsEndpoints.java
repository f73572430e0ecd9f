package stubserver;

/**
 * The stand-in server's endpoints of statistics uploads and device fingerprints.
 */
public final class StatsEndpoints {
    private final StubServer server;

    StatsEndpoints(StubServer server) {
        this.server = server;
    }
}
