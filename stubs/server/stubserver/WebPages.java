package stubserver;

/**
 * The stand-in server's endpoints of web pages and the JS bridge's test page.
 */
public final class WebPages {
    private final StubServer server;

    WebPages(StubServer server) {
        this.server = server;
    }
}
