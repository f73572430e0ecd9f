package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's endpoints of the home page: api/main/queryInfo answers the logged-in
 * user's home state (the app's YqlHomeInfoOutput: account, income and level, balance, menus and
 * adverts), kept per phone and made when a user first asks; home/icon.png is the image the menus
 * and adverts show. Tests change a user's state through {@link #of(String)} and can take the
 * endpoint down with {@link #setDown(boolean)}.
 */
public final class HomeEndpoints {
    /** A 1x1 PNG. */
    private static final byte[] ICON = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final StubServer server;
    /** Home states by phone. */
    private final Map<String, Home> homes = new ConcurrentHashMap<>();
    private final AtomicLong custIds = new AtomicLong(10000);
    /** While true, queryInfo fails as a server that can't answer (HTTP error). */
    private volatile boolean down;

    /** One user's home state, as queryInfo answers it (the app's YqlHomeInfoOutput). */
    public static final class Home {
        public String iconUrl;
        public String custName;
        public long custId;
        /** 0 silver (asked to level up), 1 gold, 2 platinum, 3 diamond. */
        public int level = 1;
        public String levelName = "黄金会员";
        public double totalIncome;
        public double availableAmount;
        public double expectIncome;
        public double usedAmount;
        /** The route of the withdraw button. */
        public String withdraw;
        /** The menu grid. */
        public List<Menu> equipments = new ArrayList<>();
        /** The advert list. */
        public List<Advert> hotActivities = new ArrayList<>();
        /** The WeChat official account the user is asked to follow while isFollowed is not 1. */
        public String wechatName = "小明的公众号";
        /** The route of the level-up pop-up. */
        public String levelUp;
        public String helpCenter;
        /** The notice of a withdrawal on its way; blank hides it. */
        public String announce = "";
        public int isFollowed;
    }

    /** A menu entry (the app's YqlEquipment): type 0 routes to skipUrl, others open the premium pop-up. */
    public static final class Menu {
        public String icon;
        public String msg;
        public String skipUrl;
        public int type;

        public Menu(String icon, String msg, String skipUrl, int type) {
            this.icon = icon;
            this.msg = msg;
            this.skipUrl = skipUrl;
            this.type = type;
        }
    }

    /** An advert (the app's YqlHotActivity), routing to skipUrl. */
    public static final class Advert {
        public String skipUrl;
        public String icon;
        public String msg;

        public Advert(String icon, String msg, String skipUrl) {
            this.icon = icon;
            this.msg = msg;
            this.skipUrl = skipUrl;
        }
    }

    HomeEndpoints(StubServer server) {
        this.server = server;
        server.on("/api/main/queryInfo", params -> {
            String phone = server.phoneOf(params);
            if (down) {
                throw new IllegalStateException("queryInfo is down");
            }
            return of(phone);
        });
        server.on("/home/icon.png", params -> new StubServer.Raw(ICON, "image/png"));
    }

    /** The user's home state (made if new); tests read and change its fields. */
    public Home of(String phone) {
        return homes.computeIfAbsent(phone, p -> {
            String base = server.url() + "home/";
            Home home = new Home();
            home.custId = custIds.incrementAndGet();
            home.custName = "用户" + p.substring(Math.max(0, p.length() - 4));
            home.iconUrl = base + "icon.png";
            home.withdraw = base + "withdraw";
            home.levelUp = base + "levelUp";
            home.helpCenter = base + "help";
            home.equipments.add(new Menu(base + "icon.png", "邀请好友", "ftuishou://hybrid/page/share", 0));
            home.equipments.add(new Menu(base + "icon.png", "高级会员", base + "premium", 1));
            home.hotActivities.add(new Advert(base + "icon.png", "新手活动", base + "activity"));
            return home;
        });
    }

    /** Takes queryInfo down (it answers with an HTTP error) or brings it back. */
    public void setDown(boolean down) {
        this.down = down;
    }
}
