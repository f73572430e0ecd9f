package stubserver;

/**
 * The stand-in server's endpoints of the cashier: orders, pay ways, passwords, payment.
 */
public final class CashierEndpoints {
    private final StubServer server;

    CashierEndpoints(StubServer server) {
        this.server = server;
    }
}
