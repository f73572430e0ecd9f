package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * The stand-in server's endpoints of income records and orders: each user's income flows
 * (api/flow/query) and orders (api/order/queryProxyOrder), newest first, filtered by the request's
 * type and paged by its start and limit, in the shapes of YqlIncomeOutput and YqlOrderOutput.
 */
public final class RecordEndpoints {
    private final StubServer server;
    /** Each user's income flows: phone to flows, newest first. */
    private final Map<String, List<Flow>> flows = new ConcurrentHashMap<>();
    /** Each user's orders: phone to orders, newest first. */
    private final Map<String, List<Order>> orders = new ConcurrentHashMap<>();
    /** The error code every request of this group is refused with; 0 answers normally. */
    private volatile int failure;

    /** One income flow, as the app's IncomeRecord reads it; amount is signed ("-10.00" spends). */
    public static final class Flow {
        public final String event;
        public final String time;
        public final String amount;
        public final String balance;

        public Flow(String event, String time, String amount, String balance) {
            this.event = event;
            this.time = time;
            this.amount = amount;
            this.balance = balance;
        }
    }

    /**
     * One order, as the app's OrderRecord reads it. An order the user made has no proxyName; an
     * indirect one (made through a user the user brought in) names that proxy.
     */
    public static final class Order {
        public final String orderId;
        public final String title;
        public final String custName;
        public final String phoneNumber;
        public final String createTime;
        public final int status;
        public final String statusMsg;
        public final String proxyName;

        public Order(String orderId, String title, String custName, String phoneNumber, String createTime,
                     int status, String statusMsg, String proxyName) {
            this.orderId = orderId;
            this.title = title;
            this.custName = custName;
            this.phoneNumber = phoneNumber;
            this.createTime = createTime;
            this.status = status;
            this.statusMsg = statusMsg;
            this.proxyName = proxyName;
        }
    }

    RecordEndpoints(StubServer server) {
        this.server = server;
        server.on("/api/flow/query", this::queryFlows);
        server.on("/api/order/queryProxyOrder", this::queryOrders);
    }

    /** Sets the user's income flows, newest first. */
    public void setFlows(String phone, Flow... list) {
        flows.put(phone, new ArrayList<>(Arrays.asList(list)));
    }

    /** Sets the user's orders, newest first. */
    public void setOrders(String phone, Order... list) {
        orders.put(phone, new ArrayList<>(Arrays.asList(list)));
    }

    /** Refuses every request of this group with the error code from now on; 0 answers again. */
    public void failWith(int code) {
        failure = code;
    }

    /** type 1: income (amount above zero); 2: spending (below zero); else all. */
    private Object queryFlows(JsonObject params) throws StubServer.Refusal {
        List<Flow> list = flows.getOrDefault(answerable(params), Collections.emptyList());
        int type = number(params, "type");
        return page(list, flow -> type == 1 ? new BigDecimal(flow.amount).signum() > 0
                : type != 2 || new BigDecimal(flow.amount).signum() < 0, params);
    }

    /** type 1: the user's own orders; 2: indirect orders; else all. */
    private Object queryOrders(JsonObject params) throws StubServer.Refusal {
        List<Order> list = orders.getOrDefault(answerable(params), Collections.emptyList());
        int type = number(params, "type");
        return page(list, order -> {
            boolean indirect = order.proxyName != null && !order.proxyName.isEmpty();
            return type == 1 ? !indirect : type != 2 || indirect;
        }, params);
    }

    /** The logged-in phone, unless the group is set to fail. */
    private String answerable(JsonObject params) throws StubServer.Refusal {
        String phone = server.phoneOf(params);
        if (failure != 0) {
            throw new StubServer.Refusal(failure, "系统繁忙，请稍后再试");
        }
        return phone;
    }

    /** {total, list}: the rows that pass the filter, from start, at most limit of them. */
    private static <T> Map<String, Object> page(List<T> all, Predicate<T> filter, JsonObject params) {
        List<T> passed = new ArrayList<>();
        for (T row : all) {
            if (filter.test(row)) {
                passed.add(row);
            }
        }
        int start = Math.min(Math.max(number(params, "start"), 0), passed.size());
        int limit = Math.max(number(params, "limit"), 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", passed.size());
        data.put("list", new ArrayList<>(passed.subList(start, Math.min(start + limit, passed.size()))));
        return data;
    }

    private static int number(JsonObject params, String name) {
        String text = StubServer.text(params, name);
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
