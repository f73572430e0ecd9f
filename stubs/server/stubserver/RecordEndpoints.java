package stubserver;

/**
 * The stand-in server's endpoints of income records and orders.
 */
public final class RecordEndpoints {
    private final StubServer server;

    RecordEndpoints(StubServer server) {
        this.server = server;
    }
}
