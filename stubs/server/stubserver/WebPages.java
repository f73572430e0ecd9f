package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in server's endpoints of web pages and the JS bridge's test page.
 *
 * order/list is the page the orders tab (YqlOrderNewActivity) shows: the orders this server holds.
 * h5/bridge is a test page: its links are the app's deep links and its script calls the JS bridge
 * (window.BFBridge) once per call this server holds, each with "show" as the callback that writes
 * the answer on the page.
 */
public final class WebPages {
    /** The path of the order list page, after the server's URL. */
    public static final String ORDER_LIST = "order/list";
    /** The path of the bridge's test page, after the server's URL. */
    public static final String BRIDGE = "h5/bridge";

    private final StubServer server;
    /** The orders on the order list page, in order: title and status. */
    private final List<String[]> orders = new CopyOnWriteArrayList<>();
    /** The links on the test page, in order: text and address. */
    private final List<String[]> links = new CopyOnWriteArrayList<>();
    /** The test page's bridge calls, in order: the method and its JSON argument (null: none). */
    private final List<String[]> calls = new CopyOnWriteArrayList<>();

    WebPages(StubServer server) {
        this.server = server;
        server.on("/" + ORDER_LIST, params -> page("订单明细", orderRows()));
        server.on("/" + BRIDGE, params -> page("JS桥测试", linksAndScript()));
    }

    /** Adds an order to the order list page. */
    public void addOrder(String title, String status) {
        orders.add(new String[]{title, status});
    }

    /** Adds a link to the test page. */
    public void addLink(String text, String url) {
        links.add(new String[]{text, url});
    }

    /** Adds a bridge call to the test page's script; json null calls the method with no argument. */
    public void addCall(String method, String json) {
        calls.add(new String[]{method, json});
    }

    /** Removes the test page's links and calls. */
    public void clearBridgePage() {
        links.clear();
        calls.clear();
    }

    private String orderRows() {
        StringBuilder html = new StringBuilder();
        if (orders.isEmpty()) {
            html.append("<p class=\"empty\">暂无订单</p>\n");
        }
        for (String[] order : orders) {
            html.append("<div class=\"order\"><span class=\"title\">").append(escape(order[0]))
                    .append("</span><span class=\"status\">").append(escape(order[1])).append("</span></div>\n");
        }
        return html.toString();
    }

    private String linksAndScript() {
        StringBuilder html = new StringBuilder();
        for (String[] link : links) {
            html.append("<p><a href=\"").append(escape(link[1])).append("\">").append(escape(link[0])).append("</a></p>\n");
        }
        html.append("<pre id=\"answers\"></pre>\n<script>\n")
                .append("function show(answer) {\n")
                .append("  document.getElementById('answers').textContent += JSON.stringify(answer) + '\\n';\n")
                .append("}\n");
        for (String[] call : calls) {
            html.append("BFBridge.").append(call[0]).append('(')
                    .append(call[1] == null ? "" : "'" + call[1].replace("\\", "\\\\").replace("'", "\\'") + "'")
                    .append(");\n");
        }
        return html.append("</script>\n").toString();
    }

    private static StubServer.Raw page(String title, String body) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n"
                + body + "</body></html>\n";
        return new StubServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
