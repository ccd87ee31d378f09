// Replacement for the app's API server, which can't be had: its in-memory state, for the tests and
// the local start. What no app screen creates (course categories, banners, a teacher with a course,
// the contact, share texts and static pages) is read from /stubserver/seed.json on the classpath.
package stubserver;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the whole server state in memory: seed data read once with Gson from
 * /stubserver/seed.json, plus maps and lists of users, courses, items, comments, messages, orders
 * and more that callers change directly. The constructor throws IllegalStateException if the seed
 * cannot be read, stamps every seeded course with the current time, and moves the shared counter
 * past the largest seeded user and course id, so nextId() gives ids unique across all record
 * kinds. Lookups are linear scans; usableMoney sums the paid-order income of a user's courses less
 * withdrawals, rounded to cents; deleteItem also drops the item's comments, likes, collects and
 * messages.
 */
final class Store {
    static final String DYNAMIC = "COURSE_DYNAMIC", QUESTION = "COURSE_QUESTION", EXPERIENCE = "COURSE_EXPERIENCE";

    static final class User {
        long id;
        String phone = "", password = "", nickName = "", userImage = "", introduce = "", wxCode = "";
        int isMurcielago, reviewStatus, userType;
        Map<String, String> auth;
    }

    static final class CourseType {
        int id;
        String name = "";
    }

    static final class Course {
        long id, userId, created;
        int type, shelfState = 1;
        String name = "", introduce = "", image = "", serviceForm = "", serviceIntroduce = "", startTime = "", endTime = "";
        float price;
    }

    static final class Banner {
        long courseId;
        String bannerImage = "";
    }

    /** A course post ("动态"), a question with its answer, or a student experience ("心得"). */
    static final class Item {
        String kind;
        long id, courseId, userId, created, essenceAt, answerUser, answeredAt;
        String title = "", content = "", pictures = "", radio = "", answerDes = "", answerPic = "", answerRadio = "";
        int stick, essence, clickNum, playNum;
    }

    static final class Comment {
        long id, itemId, userId, created;
        String content = "";
        final List<Reply> replies = new ArrayList<>();
    }

    static final class Reply {
        long id, commentId, replyId, userId, toUserId, created;
        String content = "";
    }

    /** A user message: 1 comment, 2 reply, 3 question, 4 answer. */
    static final class Message {
        long id, toUserId, fromUserId, itemId, created;
        int type;
        String content = "";
        boolean read;
    }

    /** A message-centre notice. */
    static final class Notice {
        long id, toUserId, created;
        int type;
        String title = "", content = "";
        boolean read;
    }

    static final class Like {
        long id, userId, itemId, created;
        boolean read;
    }

    static final class Collect {
        long userId, itemId, created;
    }

    static final class Order {
        long id, userId, courseId, created, paidAt;
        float money;
        String payType = "";
        boolean paid;
    }

    static final class Cash {
        long id, userId, created;
        float money;
        String accountName = "", accountNo = "", cashType = "";
    }

    static final class Seed {
        List<CourseType> courseTypes = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Course> courses = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        long niuTalkCourseId;
        Map<String, String> contact = new HashMap<>(), share = new HashMap<>(), pages = new HashMap<>();
    }

    final Seed seed;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Course> courses = new LinkedHashMap<>();
    final Map<Long, Item> items = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Like> likes = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Cash> cashes = new ArrayList<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Long, Map<String, String>> signs = new HashMap<>();
    private long nextId = 1;

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /stubserver/seed.json", e);
        }
        long now = System.currentTimeMillis();
        for (User u : seed.users) {
            users.put(u.id, u);
            nextId = Math.max(nextId, u.id + 1);
        }
        for (Course c : seed.courses) {
            c.created = now;
            courses.put(c.id, c);
            nextId = Math.max(nextId, c.id + 1);
        }
    }

    long nextId() {
        return nextId++;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    String typeName(int type) {
        for (CourseType t : seed.courseTypes) if (t.id == type) return t.name;
        return "";
    }

    Order paidOrder(long userId, long courseId) {
        for (Order o : orders) if (o.paid && o.userId == userId && o.courseId == courseId) return o;
        return null;
    }

    boolean canLook(User u, Course c) {
        return u != null && (c.userId == u.id || paidOrder(u.id, c.id) != null);
    }

    int members(long courseId) {
        int n = 0;
        for (Order o : orders) if (o.paid && o.courseId == courseId) n++;
        return n;
    }

    float income(long courseId) {
        float sum = 0;
        for (Order o : orders) if (o.paid && o.courseId == courseId) sum += o.money;
        return sum;
    }

    /** A teacher's income from paid orders of own courses, less what was withdrawn. */
    float usableMoney(long userId) {
        float sum = 0;
        for (Course c : courses.values()) if (c.userId == userId) sum += income(c.id);
        for (Cash c : cashes) if (c.userId == userId) sum -= c.money;
        return Math.round(sum * 100) / 100f;
    }

    boolean liked(User u, Item it) {
        if (u == null) return false;
        for (Like l : likes) if (l.userId == u.id && l.itemId == it.id) return true;
        return false;
    }

    boolean collected(User u, Item it) {
        if (u == null) return false;
        for (Collect c : collects) if (c.userId == u.id && c.itemId == it.id) return true;
        return false;
    }

    /** Removes an item with everything that points at it. */
    void deleteItem(Item it) {
        items.remove(it.id);
        comments.values().removeIf(c -> c.itemId == it.id);
        likes.removeIf(l -> l.itemId == it.id);
        collects.removeIf(c -> c.itemId == it.id);
        messages.removeIf(m -> m.itemId == it.id);
    }

    void notice(long toUserId, String title, String content) {
        Notice n = new Notice();
        n.id = nextId();
        n.toUserId = toUserId;
        n.type = 1;
        n.title = title;
        n.content = content;
        n.created = System.currentTimeMillis();
        notices.add(n);
    }

    void message(int type, long toUserId, long fromUserId, Item it, String content) {
        if (toUserId == fromUserId) return;
        Message m = new Message();
        m.id = nextId();
        m.type = type;
        m.toUserId = toUserId;
        m.fromUserId = fromUserId;
        m.itemId = it.id;
        m.content = content;
        m.created = System.currentTimeMillis();
        messages.add(m);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static String ago(long ms) {
        long minutes = (System.currentTimeMillis() - ms) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + "天前";
        return time(ms).substring(0, 10);
    }

    /** "2024-3-5" → "2024-03-05"; the app parses course dates with yyyy-MM-dd. */
    static String day(String ymd) {
        String[] parts = ymd.trim().split("-");
        if (parts.length != 3) return ymd.trim();
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return ymd.trim();
        }
    }

    /** 1 while the course runs, 0 once its end day has passed. */
    static int state(Course c) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return c.endTime.isEmpty() || c.endTime.compareTo(today) >= 0 ? 1 : 0;
    }
}
