// Replacement for the app's API server, which can't be had: every endpoint that
// com.dalrario.xnbs.api.ApiRequests (and the screens that name paths themselves) calls, doing the
// real work on the in-memory Store, for the tests and the local start. Answers use the envelope the
// app parses: code 200 + msg with the payload under "data" or the top-level keys each screen reads;
// code 1007 when an endpoint that needs a user gets a missing or stale token; other failures their
// own code + msg. Billing (alipay/pay, wxpay/pay) is a stand-in that leaves orders unpaid (only a
// test's own ApiServer.payOrder call pays one); e-contract signing (gzzle/*) is a plain stand-in that
// signs at once; apk/update answers that there is no newer version until a test's own
// ApiServer.publishRelease call puts one out.
//
// The seven paths of the app's BaseParam object (BaseParam must hold exactly these):
//   BaseParam.add_question             = "course/question/add"      {courseId, questionDes, questionPic, questionRadio}
//   BaseParam.add_xinde                = "course/experience/add"    {courseId, content, pictures}
//   BaseParam.release_pinglun          = "comments/dynamic/add"     {dynamicId, content}
//   BaseParam.release_pinglun_question = "comments/question/add"    {questionId, content}
//   BaseParam.release_pinglun_xinde    = "comments/experience/add"  {experienceId, content}
//   BaseParam.release_huifu            = "comments/reply/add"       {commentId, content}
//   BaseParam.release_huifu_huifu      = "comments/reply/reply"     {replyId, content}
package stubserver;

import static stubserver.Store.DYNAMIC;
import static stubserver.Store.EXPERIENCE;
import static stubserver.Store.QUESTION;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import stubserver.Store.Banner;
import stubserver.Store.Cash;
import stubserver.Store.Collect;
import stubserver.Store.Comment;
import stubserver.Store.Course;
import stubserver.Store.CourseType;
import stubserver.Store.Item;
import stubserver.Store.Like;
import stubserver.Store.Message;
import stubserver.Store.Notice;
import stubserver.Store.Order;
import stubserver.Store.Reply;
import stubserver.Store.User;

final class Endpoints {
    private static final String[] ID_KEYS = {"dynamicId", "questionId", "experienceId"};
    private static final String[] KINDS = {DYNAMIC, QUESTION, EXPERIENCE};
    private static final User NOBODY = new User();
    private final ApiServer server;
    private final Store db;
    private final Random random = new Random();
    private Map<String, String> params;
    private String token;
    private List<ApiServer.Upload> uploads;
    /** The release apk/update offers; the update stand-in has none until a test publishes one. */
    private Map<String, Object> release = map("versionCode", 0, "versionName", "", "content", "", "url", "", "forceUpdate", 0);

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    Endpoints(ApiServer server, Store db) {
        this.server = server;
        this.db = db;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static Map<String, Object> error(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static Map<String, Object> ok(String msg, Object... payload) {
        Map<String, Object> answer = map("code", 200, "msg", msg);
        answer.putAll(map(payload));
        return answer;
    }

    /** The envelope for the path, or null when no such endpoint exists. */
    synchronized Map<String, Object> handle(String path, Map<String, String> params, String token, List<ApiServer.Upload> uploads) throws IOException {
        this.params = params;
        this.token = token;
        this.uploads = uploads;
        try {
            return route(path);
        } catch (Fail fail) {
            return error(fail.code, fail.getMessage());
        }
    }

    private Map<String, Object> route(String path) throws IOException {
        return switch (path) {
            case "user/getMsgCode", "user/forgotGetMsgCode", "user/bindPhoneMsgCode" -> sendCode(path);
            case "user/register" -> register();
            case "user/login" -> login();
            case "user/wxLogin" -> wxLogin();
            case "user/forgotPassword" -> forgotPassword();
            case "user/modifyPassword" -> modifyPassword();
            case "user/bindPhone" -> bindPhone();
            case "user/getInfo" -> authInfo();
            case "user/userMessage" -> userMessages();
            case "my/myInformation" -> myInformation();
            case "my/myInformation/updateNickName" -> updateNickName();
            case "my/myInformation/updateUserImage" -> updateUserImage();
            case "my/joinCourse" -> joinedCourses();
            case "my/hasCreatedCourse" -> createdCourses();
            case "my/createCourse" -> createCourse();
            case "my/createCourse/showType" -> courseTypes();
            case "my/feedback" -> feedback();
            case "course/banner" -> banners();
            case "niuTalk/getData" -> niuTalk();
            case "course/queryRanking" -> ranking();
            case "course/recommendByType" -> recommendByType();
            case "course/list" -> courseList();
            case "murcielago/search" -> search();
            case "course/details" -> courseDetails();
            case "course/queryCourseById" -> courseHeader();
            case "course/share/getUrl" -> share();
            case "course/changeImage" -> changeImage();
            case "alipay/pay", "wxpay/pay" -> pay(path);
            case "orderPay/query" -> queryOrder();
            case "course/dynamic/list" -> dynamicList();
            case "course/dynamic/add" -> addDynamic();
            case "course/dynamic/radioList" -> radioList();
            case "course/dynamic/selectDynamicList" -> feed();
            case "course/dynamic/isStick" -> stick();
            case "course/delete" -> delete();
            case "course/question/list" -> questionList();
            case "course/question/noAnswerList" -> noAnswerList();
            case "course/question/answerQuestion" -> answer();
            case "course/question/add" -> addQuestion();
            case "course/experience/list" -> data(views(stickFirst(items(num("courseId"), EXPERIENCE))));
            case "course/experience/add" -> addExperience();
            case "course/queryCourseDynamic" -> itemDetails();
            case "essence/list" -> essenceList();
            case "essence/setOrCancel" -> essence();
            case "like/addOrCancelLike" -> like();
            case "like/selectLikeList" -> receivedLikes();
            case "like/setReadStatus" -> likesRead();
            case "collect/addOrCancelCollect" -> collect();
            case "collect/userCollect" -> collections();
            case "comments/commentList" -> commentList();
            case "comments/dynamic/add" -> comment(0);
            case "comments/question/add" -> comment(1);
            case "comments/experience/add" -> comment(2);
            case "comments/reply/add", "comments/reply/reply" -> reply(path.endsWith("add"));
            case "message/center/list" -> notices();
            case "message/center/setRead" -> noticesRead();
            case "message/setRead" -> messageRead();
            case "message/queryReadStatus" -> readStatus();
            case "murcielago/certification" -> certification();
            case "course/courseIncome" -> courseIncome();
            case "course/courseInfo" -> courseInfo();
            case "gzzle/queryStatus" -> signStatus();
            case "gzzle/sign", "gzzle/edit" -> sign();
            case "cash/apply" -> cash(text("cashMoney"), text("accountName"), text("accountNo"), text("cashType"));
            case "cash/queryBankInfo" -> bankInfo();
            case "cash/financeCash" -> financeCash();
            case "course/order/feedback/getContact" -> data(db.seed.contact);
            case "course/order/feedback/add" -> orderFeedback();
            case "upload/aliOSS" -> upload();
            case "apk/update" -> ok((int) release.get("versionCode") == 0 ? "已是最新版本" : "发现新版本", "data", release);
            default -> null;
        };
    }

    // ---- request helpers ----

    private String text(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    private long num(String key) {
        return num(key, -1);
    }

    private long num(String key, long fallback) {
        try {
            return Long.parseLong(text(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private User viewer() {
        Long id = db.tokens.get(token);
        return id == null ? null : db.users.get(id);
    }

    private User me() {
        User user = viewer();
        if (user == null) throw new Fail(1007, "登录已失效,请重新登录");
        return user;
    }

    private User user(long id) {
        User user = db.users.get(id);
        return user == null ? NOBODY : user;
    }

    private Course course(long id) {
        Course course = db.courses.get(id);
        if (course == null) throw new Fail(404, "课程不存在");
        return course;
    }

    private Course ownCourse(User me, long courseId) {
        Course course = course(courseId);
        if (course.userId != me.id) throw new Fail(403, "无权操作该课程");
        return course;
    }

    private Item item(String key, String kind) {
        Item item = db.items.get(num(key));
        if (item == null || !item.kind.equals(kind)) throw new Fail(404, "内容不存在或已删除");
        return item;
    }

    /** The item named by whichever one of dynamicId, questionId, experienceId was sent. */
    private Item oneKey() {
        for (int k = 0; k < ID_KEYS.length; k++) if (params.containsKey(ID_KEYS[k])) return item(ID_KEYS[k], KINDS[k]);
        throw new Fail(400, "缺少内容id");
    }

    private static String require(String value, String msg) {
        if (value.isEmpty()) throw new Fail(400, msg);
        return value;
    }

    /** One page, by "page" or "current" (from 1) and "limit". */
    private <T> List<T> page(List<T> all, int defaultLimit) {
        long page = Math.max(1, num("page", num("current", 1)));
        long limit = num("limit", defaultLimit);
        if (limit <= 0) limit = defaultLimit;
        long from = (page - 1) * limit;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + limit)));
    }

    private static int flag(boolean value) {
        return value ? 1 : 0;
    }

    private static String money(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static Map<String, Object> data(Object data) {
        return ok("success", "data", data);
    }

    private String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, user.id);
        return token;
    }

    private Map<String, Object> signedIn(String msg, User user) {
        return ok(msg, "token", issueToken(user), "user", map("userId", String.valueOf(user.id), "nickName", user.nickName,
                "phone", user.phone, "userImage", user.userImage, "isMurcielago", user.isMurcielago,
                "reviewStatus", user.reviewStatus, "userType", user.userType));
    }

    // ---- account ----

    private Map<String, Object> sendCode(String path) {
        String phone = text("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
        User owner = db.userByPhone(phone);
        if (path.equals("user/getMsgCode") && owner != null) throw new Fail(400, "该手机号已注册");
        if (path.equals("user/forgotGetMsgCode") && owner == null) throw new Fail(400, "该手机号未注册");
        if (path.equals("user/bindPhoneMsgCode") && me() != owner && owner != null) throw new Fail(400, "该手机号已被绑定");
        String code = String.format("%06d", random.nextInt(1000000));
        db.smsCodes.put(phone, code);
        System.out.println("[replacement API server] SMS code for " + phone + ": " + code);
        return ok("验证码已发送");
    }

    synchronized void publish(Map<String, Object> newRelease) {
        release = newRelease;
    }

    synchronized String lastSmsCode(String phone) {
        return db.smsCodes.get(phone);
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(db.smsCodes.get(phone))) throw new Fail(400, "验证码错误");
        db.smsCodes.remove(phone);
    }

    private String password(String key) {
        String password = text(key);
        if (password.length() < 6) throw new Fail(400, "密码不能少于6位");
        return password;
    }

    private Map<String, Object> register() {
        String phone = text("phone");
        if (db.userByPhone(phone) != null) throw new Fail(400, "该手机号已注册");
        String password = password("password");
        checkCode(phone, text("msgCode"));
        User user = new User();
        user.id = db.nextId();
        user.phone = phone;
        user.password = password;
        user.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        db.users.put(user.id, user);
        db.notice(user.id, "欢迎加入", "注册成功,快去发现感兴趣的课程吧");
        return signedIn("注册成功", user);
    }

    private Map<String, Object> login() {
        User user = db.userByPhone(text("phone"));
        if (user == null || !user.password.equals(text("password"))) throw new Fail(400, "手机号或密码错误");
        return signedIn("登录成功", user);
    }

    /** Sign-in stand-in: one account per WeChat auth code. */
    private Map<String, Object> wxLogin() {
        String code = require(text("code"), "授权失败");
        for (User user : db.users.values()) if (code.equals(user.wxCode)) return signedIn("登录成功", user);
        User user = new User();
        user.id = db.nextId();
        user.wxCode = code;
        user.nickName = "微信用户" + user.id;
        db.users.put(user.id, user);
        return signedIn("登录成功", user);
    }

    private Map<String, Object> forgotPassword() {
        String phone = text("phone");
        User user = db.userByPhone(phone);
        if (user == null) throw new Fail(400, "该手机号未注册");
        String password = password("password");
        checkCode(phone, text("msgCode"));
        user.password = password;
        db.tokens.values().removeIf(id -> id == user.id);
        return signedIn("密码已重置", user);
    }

    private Map<String, Object> modifyPassword() {
        User me = me();
        if (!me.password.equals(text("password"))) throw new Fail(400, "原密码错误");
        me.password = password("newPassword");
        db.tokens.entrySet().removeIf(e -> e.getValue() == me.id && !e.getKey().equals(token));
        return ok("修改成功");
    }

    private Map<String, Object> bindPhone() {
        User me = me();
        String phone = text("phone");
        User owner = db.userByPhone(phone);
        if (owner != null && owner != me) throw new Fail(400, "该手机号已被绑定");
        checkCode(phone, text("code"));
        me.phone = phone;
        if (!text("password").isEmpty()) me.password = password("password");
        return ok("绑定成功");
    }

    private Map<String, Object> myInformation() {
        User me = me();
        String title = db.seed.share.getOrDefault("title", "");
        return ok("success", "user", map("user_id", String.valueOf(me.id), "nick_name", me.nickName, "phone", me.phone,
                        "user_image", me.userImage, "is_murcielago", me.isMurcielago, "review_status", me.reviewStatus,
                        "user_type", me.userType, "introduce_myself", me.introduce),
                "shareUrl", title.isEmpty() ? "" : server.baseUrl() + "share/app", "title", title,
                "introduce", db.seed.share.getOrDefault("introduce", ""));
    }

    private Map<String, Object> updateNickName() {
        User me = me();
        me.nickName = require(text("nickName"), "昵称不能为空");
        return ok("修改成功");
    }

    private Map<String, Object> updateUserImage() {
        User me = me();
        me.userImage = require(text("file"), "请选择头像");
        return ok("修改成功");
    }

    private Map<String, Object> certification() {
        User me = me();
        String type = text("type");
        if (!type.equals("1") && !type.equals("2")) throw new Fail(400, "认证类型错误");
        require(text("username"), "请填写姓名");
        me.auth = new HashMap<>(params);
        me.userType = Integer.parseInt(type);
        me.introduce = text("introduceMyself");
        // No reviewer exists behind this replacement, so an application is approved at once.
        me.isMurcielago = 1;
        me.reviewStatus = 2;
        db.notice(me.id, "认证通过", "恭喜你通过大牛认证,现在可以创建课程了");
        return ok("提交成功");
    }

    private Map<String, Object> authInfo() {
        Map<String, String> auth = me().auth;
        if (auth == null) throw new Fail(404, "暂无认证信息");
        Map<String, Object> info = map("name", auth.getOrDefault("username", ""));
        for (String key : new String[] {"phone", "telephone", "companyPosition", "professional", "email", "address", "book",
                "introduceMyself", "prepareCourse", "courseIntroduce", "license"}) info.put(key, auth.getOrDefault(key, ""));
        return data(info);
    }

    private Map<String, Object> feedback() {
        Map<String, String> entry = new HashMap<>(params);
        User viewer = viewer();
        if (viewer != null) entry.put("userId", String.valueOf(viewer.id));
        db.feedbacks.add(entry);
        return ok("提交成功");
    }

    private Map<String, Object> orderFeedback() {
        User me = me();
        Map<String, String> entry = new HashMap<>(params);
        require(text("content"), "请填写联系方式");
        entry.put("userId", String.valueOf(me.id));
        db.feedbacks.add(entry);
        return ok("提交成功");
    }

    // ---- courses ----

    private List<Course> listed() {
        List<Course> list = new ArrayList<>();
        for (Course c : db.courses.values()) if (c.shelfState == 1) list.add(c);
        list.sort(Comparator.comparingLong((Course c) -> -c.id));
        return list;
    }

    private List<Course> byMembers(List<Course> list) {
        list.sort(Comparator.comparingInt((Course c) -> -db.members(c.id)).thenComparingLong(c -> c.id));
        return list;
    }

    private Map<String, Object> courseRow(Course c) {
        return map("course_id", c.id, "course_name", c.name, "course_image", c.image, "nick_name", user(c.userId).nickName,
                "course_type_name", db.typeName(c.type), "state", Store.state(c), "field1", c.introduce,
                "field2", c.startTime + "至" + c.endTime);
    }

    private Map<String, Object> card(Course c) {
        return map("courseId", c.id, "courseName", c.name, "courseImage", c.image, "field1", money(c.price), "field2", "元");
    }

    private Map<String, Object> courseTypes() {
        List<Object> types = new ArrayList<>();
        for (CourseType t : db.seed.courseTypes) types.add(map("course_type_id", t.id, "course_type_name", t.name));
        return ok("success", "courseType", types);
    }

    private Map<String, Object> createCourse() {
        User me = me();
        Course c = new Course();
        c.name = require(text("courseName"), "请填写课程名称");
        try {
            c.price = Float.parseFloat(text("price"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "请填写拜师费用");
        }
        if (c.price <= 0) throw new Fail(400, "请填写拜师费用");
        c.type = (int) num("courseCategory");
        if (db.typeName(c.type).isEmpty()) throw new Fail(400, "请选择课程分类");
        c.startTime = Store.day(require(text("startTime"), "请选择开始时间"));
        c.endTime = Store.day(require(text("endTime"), "请选择结束时间"));
        c.id = db.nextId();
        c.userId = me.id;
        c.introduce = text("courseIntroduce");
        c.image = text("courseImage");
        c.serviceForm = text("serviceForm");
        c.serviceIntroduce = text("serviceIntroduce");
        c.created = System.currentTimeMillis();
        // No reviewer exists behind this replacement, so a new course is listed at once.
        c.shelfState = 1;
        db.courses.put(c.id, c);
        return ok("创建成功");
    }

    private Map<String, Object> changeImage() {
        Course c = ownCourse(me(), num("courseId"));
        c.image = require(text("image"), "请选择图片");
        return ok("修改成功");
    }

    private Map<String, Object> joinedCourses() {
        User me = me();
        List<Order> paid = new ArrayList<>();
        for (Order o : db.orders) if (o.paid && o.userId == me.id && db.courses.containsKey(o.courseId)) paid.add(o);
        paid.sort(Comparator.comparingLong((Order o) -> -o.paidAt).thenComparingLong(o -> -o.id));
        List<Object> rows = new ArrayList<>();
        for (Order o : page(paid, 10)) rows.add(courseRow(db.courses.get(o.courseId)));
        return ok("success", "courseOrder", rows);
    }

    /** state 1: the token user's own courses; state 0: the listed courses of userId. */
    private Map<String, Object> createdCourses() {
        boolean own = text("state").equals("1");
        User teacher = own ? me() : db.users.get(num("userId"));
        if (teacher == null) throw new Fail(404, "用户不存在");
        List<Course> list = new ArrayList<>();
        for (Course c : db.courses.values()) if (c.userId == teacher.id && (own || c.shelfState == 1)) list.add(c);
        list.sort(Comparator.comparingLong((Course c) -> -c.id));
        List<Object> rows = new ArrayList<>();
        for (Course c : page(list, 10)) rows.add(courseRow(c));
        return ok("success", "nick_name", teacher.nickName, "user_image", teacher.userImage,
                "introduce_myself", teacher.introduce, "courseDetail", rows);
    }

    private Map<String, Object> banners() {
        List<Object> list = new ArrayList<>();
        for (Banner b : db.seed.banners) if (db.courses.containsKey(b.courseId)) list.add(map("courseId", b.courseId, "bannerImage", b.bannerImage));
        return ok("success", "banner", list);
    }

    /** The featured course's newest recording, and its earlier ones under overList. */
    private Map<String, Object> niuTalk() {
        Course c = db.courses.get(db.seed.niuTalkCourseId);
        if (c == null && !listed().isEmpty()) c = byMembers(listed()).get(0);
        List<Object> over = new ArrayList<>();
        if (c == null) return data(map("title", "", "subTitle", "", "courseId", "", "courseName", "", "image", "", "radio", "",
                "content", "", "pictures", "", "status", 0, "radioDynamicId", 0, "overList", over));
        List<Item> talks = new ArrayList<>();
        for (Item it : items(c.id, DYNAMIC)) if (!it.radio.isEmpty()) talks.add(it);
        Item now = talks.isEmpty() ? new Item() : talks.get(0);
        for (Item it : talks.subList(Math.min(1, talks.size()), talks.size())) {
            over.add(map("title", it.title, "createTime", Store.time(it.created), "courseId", String.valueOf(c.id), "radio", it.radio,
                    "pictures", it.pictures, "content", it.content, "image", c.image, "courseName", c.name));
        }
        return data(map("title", talks.isEmpty() ? c.name : now.title, "subTitle", c.introduce, "courseId", String.valueOf(c.id),
                "courseName", c.name, "image", c.image, "radio", now.radio, "content", now.content, "pictures", now.pictures,
                "status", 1, "radioDynamicId", now.id, "overList", over));
    }

    private Map<String, Object> ranking() {
        List<Course> list = byMembers(listed());
        long limit = num("limit", 0);
        List<Object> rows = new ArrayList<>();
        for (Course c : list) {
            if (limit > 0 && rows.size() >= limit) break;
            rows.add(map("course_id", c.id, "course_name", c.name, "course_image", c.image));
        }
        return ok("success", "ranking_list", rows);
    }

    private Map<String, Object> recommendByType() {
        List<Object> rows = new ArrayList<>();
        for (Course c : byMembers(listed())) if (c.type == num("type")) rows.add(card(c));
        return data(rows);
    }

    private Map<String, Object> courseList() {
        List<Course> list = new ArrayList<>();
        for (Course c : listed()) if (!params.containsKey("type") || c.type == num("type")) list.add(c);
        List<Object> rows = new ArrayList<>();
        for (Course c : page(list, 10)) rows.add(card(c));
        return data(rows);
    }

    private Map<String, Object> search() {
        String words = text("keyWords");
        List<Object> teachers = new ArrayList<>(), found = new ArrayList<>();
        for (User u : db.users.values()) {
            if (u.isMurcielago == 1 && u.nickName.contains(words)) {
                teachers.add(map("user_id", String.valueOf(u.id), "username", u.nickName, "user_image", u.userImage));
            }
        }
        for (Course c : listed()) if (c.name.contains(words)) found.add(map("course_id", c.id, "course_name", c.name, "course_image", c.image));
        return ok("success", "murcielago", page(teachers, 99), "details", page(found, 99));
    }

    private Map<String, Object> courseDetails() {
        Course c = course(num("courseId"));
        User viewer = viewer(), teacher = user(c.userId);
        Order order = viewer == null ? null : db.paidOrder(viewer.id, c.id);
        boolean banner = false;
        for (Banner b : db.seed.banners) banner |= b.courseId == c.id;
        List<Object> posts = new ArrayList<>();
        for (Item it : stickFirst(items(c.id, DYNAMIC))) posts.add(view(it, viewer));
        return ok("success", "course", map("courseId", c.id, "courseName", c.name, "courseImage", c.image,
                        "courseIntroduce", c.introduce, "category", db.typeName(c.type), "courseCategory", c.type,
                        "createTime", Store.time(c.created), "createUser", c.userId, "startTime", c.startTime, "endTime", c.endTime,
                        "isCreater", flag(viewer != null && viewer.id == c.userId), "joinStatus", flag(order != null),
                        "memberNum", db.members(c.id), "price", c.price, "priceIntroduce", "", "serviceForm", c.serviceForm,
                        "serviceIntroduce", c.serviceIntroduce, "otherServices", c.serviceIntroduce, "recommend", 0,
                        "banner", flag(banner), "state", Store.state(c), "status", c.shelfState),
                "user", map("userId", teacher.id, "username", teacher.nickName, "userImage", teacher.userImage,
                        "introduceMyself", teacher.introduce),
                "dynamic", posts, "orderId", order == null ? "" : String.valueOf(order.id), "refundState", 0);
    }

    private Map<String, Object> courseHeader() {
        Course c = course(num("courseId"));
        User viewer = viewer();
        return ok("success", "courseId", c.id, "courseName", c.name, "courseImage", c.image, "userId", String.valueOf(c.userId),
                "userImage", user(c.userId).userImage, "currCreate", flag(viewer != null && viewer.id == c.userId));
    }

    private Map<String, Object> share() {
        Course c = course(num("courseId"));
        return data(map("title", c.name, "description", c.introduce, "url", server.baseUrl() + "share/course/" + c.id, "img", c.image));
    }

    // ---- billing stand-in ----

    private Map<String, Object> pay(String path) {
        User me = me();
        Course c = course(num("courseId"));
        if (c.userId == me.id) throw new Fail(400, "不能拜师自己的课程");
        if (db.paidOrder(me.id, c.id) != null) throw new Fail(400, "你已加入该课程");
        Order o = new Order();
        o.id = db.nextId();
        o.userId = me.id;
        o.courseId = c.id;
        o.money = c.price;
        o.payType = path.startsWith("alipay") ? "alipay" : "wxpay";
        o.created = System.currentTimeMillis();
        db.orders.add(o);
        if (o.payType.equals("alipay")) {
            return data(map("payInfo", "out_trade_no=" + o.id + "&total_amount=" + money(o.money) + "&subject=" + c.name,
                    "orderId", String.valueOf(o.id)));
        }
        return data(map("appid", "", "partnerid", "", "prepayid", String.valueOf(o.id), "noncestr", UUID.randomUUID().toString().substring(0, 8),
                "timestamp", String.valueOf(o.created / 1000), "sign", ""));
    }

    /** Paid or not; the app passes an order id, or a course id where it joins by course. */
    private Map<String, Object> queryOrder() {
        User me = me();
        long id = num("orderId");
        Order found = null;
        for (Order o : db.orders) if (o.userId == me.id && o.id == id) found = o;
        if (found == null) for (Order o : db.orders) if (o.userId == me.id && o.courseId == id && (found == null || o.paid)) found = o;
        if (found == null) throw new Fail(404, "订单不存在");
        if (!found.paid) throw new Fail(400, "订单未支付");
        return ok("支付成功");
    }

    synchronized String payOrder(String phone, long courseId) {
        User user = db.userByPhone(phone);
        Course c = db.courses.get(courseId);
        if (user == null || c == null) throw new IllegalArgumentException("no such user or course");
        Order order = db.paidOrder(user.id, courseId);
        if (order == null) for (Order o : db.orders) if (!o.paid && o.userId == user.id && o.courseId == courseId) order = o;
        if (order == null) {
            order = new Order();
            order.id = db.nextId();
            order.userId = user.id;
            order.courseId = courseId;
            order.money = c.price;
            order.created = System.currentTimeMillis();
            db.orders.add(order);
        }
        if (!order.paid) {
            order.paid = true;
            order.paidAt = System.currentTimeMillis();
        }
        return String.valueOf(order.id);
    }

    // ---- posts, questions, experiences ----

    private List<Item> items(long courseId, String kind) {
        List<Item> list = new ArrayList<>();
        for (Item it : db.items.values()) if (it.courseId == courseId && it.kind.equals(kind)) list.add(it);
        list.sort(Comparator.comparingLong((Item it) -> -it.id));
        return list;
    }

    private static List<Item> stickFirst(List<Item> list) {
        list.sort(Comparator.comparingInt((Item it) -> -it.stick).thenComparingLong(it -> -it.id));
        return list;
    }

    private List<Object> views(List<Item> list) {
        List<Object> rows = new ArrayList<>();
        User viewer = viewer();
        for (Item it : page(list, 10)) rows.add(view(it, viewer));
        return rows;
    }

    /** One item with every field name the app's beans read for posts, questions and experiences. */
    private Map<String, Object> view(Item it, User viewer) {
        User author = user(it.userId);
        Course c = db.courses.get(it.courseId);
        String idKey = it.kind.equals(DYNAMIC) ? "dynamic_id" : it.kind.equals(QUESTION) ? "question_id" : "experience_id";
        Map<String, Object> m = map(idKey, it.id, "course_id", it.courseId, "course_name", c == null ? "" : c.name,
                "course_image", c == null ? "" : c.image, "title", it.title, "content", it.content, "pictures", it.pictures,
                "radio", it.radio, "radios", it.radio, "create_user", it.userId, "create_user_name", author.nickName,
                "nick_name", author.nickName, "username", author.nickName, "user_image", author.userImage,
                "userImage", author.userImage, "create_user_image", author.userImage, "question_user_image", author.userImage,
                "create_time", Store.time(it.created), "create_time_des", Store.ago(it.created), "play_num", it.playNum,
                "click_num", it.clickNum, "like_id", flag(db.liked(viewer, it)), "collect_id", flag(db.collected(viewer, it)),
                "is_essence", it.essence, "stick", it.stick, "is_creater", flag(viewer != null && viewer.id == it.userId),
                "status", 1, "publish_status", 1);
        if (it.kind.equals(QUESTION)) {
            User answerer = user(it.answerUser);
            m.putAll(map("question_des", it.content, "question_pic", it.pictures, "question_radio", it.radio,
                    "answer_des", it.answerDes, "answer_pic", it.answerPic, "answer_radio", it.answerRadio, "answer_user", it.answerUser,
                    "answer_user_name", answerer.nickName, "answer_user_image", answerer.userImage,
                    "answer_time", it.answeredAt == 0 ? "" : Store.time(it.answeredAt), "question_status", flag(it.answeredAt > 0)));
        }
        return m;
    }

    private Item newItem(String kind, User me, Course c) {
        Item it = new Item();
        it.kind = kind;
        it.id = db.nextId();
        it.courseId = c.id;
        it.userId = me.id;
        it.created = System.currentTimeMillis();
        db.items.put(it.id, it);
        return it;
    }

    private Map<String, Object> dynamicList() {
        Course c = course(num("courseId"));
        return data(map("image", c.image, "list", views(stickFirst(items(c.id, DYNAMIC)))));
    }

    private Map<String, Object> addDynamic() {
        User me = me();
        Course c = ownCourse(me, num("courseId"));
        String title = require(text("title"), "标题不能为空");
        Item it = newItem(DYNAMIC, me, c);
        it.title = title;
        it.content = text("content");
        it.pictures = text("pictures");
        it.radio = text("radio");
        return ok("发布成功");
    }

    /** Recordings in lesson order; for those who have not joined only the first one plays. */
    private Map<String, Object> radioList() {
        Course c = course(num("courseId"));
        User viewer = viewer();
        boolean look = db.canLook(viewer, c);
        List<Item> list = new ArrayList<>();
        for (Item it : items(c.id, DYNAMIC)) if (!it.radio.isEmpty() && (!text("isEssence").equals("1") || it.essence == 1)) list.add(0, it);
        List<Object> rows = new ArrayList<>();
        for (Item it : page(list, 10)) {
            Map<String, Object> row = view(it, viewer);
            if (!look && !rows.isEmpty()) row.put("radio", "");
            rows.add(row);
        }
        return data(map("isLook", flag(look), "image", c.image, "list", rows));
    }

    /** Posts of the courses the token user joined or created, newest first. */
    private Map<String, Object> feed() {
        User viewer = viewer();
        List<Item> list = new ArrayList<>();
        for (Item it : db.items.values()) {
            Course c = db.courses.get(it.courseId);
            if (it.kind.equals(DYNAMIC) && c != null && db.canLook(viewer, c)) list.add(it);
        }
        list.sort(Comparator.comparingLong((Item it) -> -it.id));
        List<Object> rows = new ArrayList<>();
        for (Item it : page(list, 10)) {
            Map<String, Object> row = view(it, viewer);
            row.put("orderNumber", rows.size());
            rows.add(row);
        }
        return ok("success", "courseDynamic", rows);
    }

    private Map<String, Object> stick() {
        User me = me();
        Item it = oneKey();
        ownCourse(me, it.courseId);
        it.stick = 1 - it.stick;
        return ok(it.stick == 1 ? "置顶成功" : "取消置顶成功");
    }

    private Map<String, Object> delete() {
        User me = me();
        Item it = oneKey();
        Course c = db.courses.get(it.courseId);
        if (it.userId != me.id && (c == null || c.userId != me.id)) throw new Fail(403, "无权删除");
        db.deleteItem(it);
        return ok("删除成功");
    }

    private Map<String, Object> essence() {
        User me = me();
        Item it = oneKey();
        ownCourse(me, it.courseId);
        it.essence = 1 - it.essence;
        it.essenceAt = System.currentTimeMillis();
        return ok(it.essence == 1 ? "精华设置成功" : "取消成功");
    }

    /** Answered questions, and the token user's own unanswered ones. */
    private Map<String, Object> questionList() {
        User viewer = viewer();
        List<Item> list = new ArrayList<>();
        for (Item it : items(num("courseId"), QUESTION)) if (it.answeredAt > 0 || (viewer != null && it.userId == viewer.id)) list.add(it);
        return data(views(stickFirst(list)));
    }

    private Map<String, Object> noAnswerList() {
        List<Item> list = new ArrayList<>();
        for (Item it : items(num("courseId"), QUESTION)) if (it.answeredAt == 0) list.add(it);
        return data(views(list));
    }

    private Map<String, Object> addQuestion() {
        User me = me();
        Course c = course(num("courseId"));
        String des = text("questionDes"), radio = text("questionRadio");
        if (des.isEmpty() && radio.isEmpty()) throw new Fail(400, "内容不能为空");
        Item it = newItem(QUESTION, me, c);
        it.content = des;
        it.pictures = text("questionPic");
        it.radio = radio;
        db.message(3, c.userId, me.id, it, des);
        return ok("提问成功");
    }

    private Map<String, Object> answer() {
        User me = me();
        Item it = item("questionId", QUESTION);
        String des = text("answerDes"), pic = text("answerPic"), radio = text("answerRadio");
        if (des.isEmpty() && pic.isEmpty() && radio.isEmpty()) throw new Fail(400, "回答内容不能为空");
        it.answerDes = des;
        it.answerPic = pic;
        it.answerRadio = radio;
        it.answerUser = me.id;
        it.answeredAt = System.currentTimeMillis();
        db.message(4, it.userId, me.id, it, des.isEmpty() ? "[语音]" : des);
        return ok("回答成功");
    }

    private Map<String, Object> addExperience() {
        User me = me();
        Course c = course(num("courseId"));
        String content = require(text("content"), "内容不能为空");
        Item it = newItem(EXPERIENCE, me, c);
        it.content = content;
        it.pictures = text("pictures");
        return ok("发表成功");
    }

    private Map<String, Object> itemDetails() {
        int k = Arrays.asList(KINDS).indexOf(text("objectType"));
        if (k < 0) throw new Fail(400, "内容类型错误");
        Item it = db.items.get(num("objectId"));
        if (it == null || !it.kind.equals(KINDS[k])) throw new Fail(404, "内容不存在或已删除");
        it.clickNum++;
        return ok("success", "course_id", it.courseId, "data", view(it, viewer()));
    }

    private Map<String, Object> essenceList() {
        User viewer = viewer();
        List<Item> list = new ArrayList<>();
        for (Item it : db.items.values()) if (it.courseId == num("courseId") && it.essence == 1) list.add(it);
        list.sort(Comparator.comparingLong((Item it) -> -it.essenceAt).thenComparingLong(it -> -it.id));
        List<Object> rows = new ArrayList<>();
        for (Item it : page(list, 10)) {
            boolean question = it.kind.equals(QUESTION);
            User author = user(it.userId), shown = question ? user(it.answerUser) : author;
            rows.add(map("id", it.id, "object_id", it.id, "object_type", it.kind, "course_id", it.courseId, "title", it.title,
                    "content", it.content, "pictures", it.pictures, "radios", it.radio, "answer_des", it.answerDes,
                    "answer_pic", it.answerPic, "answer_radio", it.answerRadio,
                    "question_user_name", question ? author.nickName : "", "question_user_image", question ? author.userImage : "",
                    "user_name", shown.nickName, "user_image", shown.userImage,
                    "create_time", Store.time(question && it.answeredAt > 0 ? it.answeredAt : it.created),
                    "like_id", flag(db.liked(viewer, it)), "collect_id", flag(db.collected(viewer, it)),
                    "is_creater", flag(viewer != null && viewer.id == it.userId), "orderNumber", rows.size()));
        }
        return data(rows);
    }

    // ---- likes, collections, comments ----

    private Map<String, Object> like() {
        User me = me();
        Item it = oneKey();
        if (db.likes.removeIf(l -> l.userId == me.id && l.itemId == it.id)) return ok("取消点赞");
        Like like = new Like();
        like.id = db.nextId();
        like.userId = me.id;
        like.itemId = it.id;
        like.created = System.currentTimeMillis();
        db.likes.add(like);
        return ok("点赞成功");
    }

    /** Likes that others gave to the token user's items. */
    private List<Like> likesOfMine(User me) {
        List<Like> list = new ArrayList<>();
        for (Like l : db.likes) {
            Item it = db.items.get(l.itemId);
            if (it != null && it.userId == me.id && l.userId != me.id) list.add(0, l);
        }
        return list;
    }

    private static String summary(Item it) {
        return !it.title.isEmpty() ? it.title : !it.content.isEmpty() ? it.content : it.answerDes;
    }

    private Map<String, Object> receivedLikes() {
        List<Object> rows = new ArrayList<>();
        for (Like l : page(likesOfMine(me()), 10)) {
            Item it = db.items.get(l.itemId);
            User liker = user(l.userId);
            Course c = db.courses.get(it.courseId);
            rows.add(map("id", l.id, "object_id", it.id, "object_type", it.kind, "content", summary(it),
                    "create_time", Store.time(l.created), "user_image", liker.userImage, "nick_name", liker.nickName,
                    "course_name", c == null ? "" : c.name));
        }
        return data(rows);
    }

    private Map<String, Object> likesRead() {
        for (Like l : likesOfMine(me())) l.read = true;
        return ok("success");
    }

    private Map<String, Object> collect() {
        User me = me();
        Item it = oneKey();
        if (db.collects.removeIf(c -> c.userId == me.id && c.itemId == it.id)) return ok("取消成功");
        Collect collect = new Collect();
        collect.userId = me.id;
        collect.itemId = it.id;
        collect.created = System.currentTimeMillis();
        db.collects.add(collect);
        return ok("收藏成功");
    }

    private Map<String, Object> collections() {
        User me = me();
        List<Collect> mine = new ArrayList<>();
        for (Collect c : db.collects) if (c.userId == me.id) mine.add(0, c);
        List<Object> rows = new ArrayList<>();
        for (Collect collect : page(mine, 10)) {
            Item it = db.items.get(collect.itemId);
            Course c = db.courses.get(it.courseId);
            rows.add(map("object_id", it.id, "object_type", it.kind, "username", user(it.userId).nickName,
                    "course_name", c == null ? "" : c.name, "content", it.kind.equals(DYNAMIC) && it.content.isEmpty() ? it.title : it.content,
                    "picture", it.pictures));
        }
        return data(rows);
    }

    private Map<String, Object> commentList() {
        int k = Arrays.asList(KINDS).indexOf(text("objectType"));
        Item it = db.items.get(num("objectId"));
        if (k < 0 || it == null || !it.kind.equals(KINDS[k])) throw new Fail(404, "内容不存在或已删除");
        List<Comment> list = new ArrayList<>();
        for (Comment c : db.comments.values()) if (c.itemId == it.id) list.add(0, c);
        List<Object> rows = new ArrayList<>();
        for (Comment c : page(list, 10)) {
            List<Object> replies = new ArrayList<>();
            for (Reply r : c.replies) {
                replies.add(map("id", r.id, "comm_id", r.commentId, "reply_id", r.replyId, "create_user", r.userId,
                        "create_user_name", user(r.userId).nickName, "to_user_id", r.toUserId, "to_user_name", user(r.toUserId).nickName,
                        "reply_content", r.content, "create_time", Store.time(r.created)));
            }
            User author = user(c.userId);
            rows.add(map("id", c.id, "create_user_id", c.userId, "create_user_name", author.nickName, "user_image", author.userImage,
                    "content", c.content, "create_time", Store.time(c.created), "replyList", replies));
        }
        return data(rows);
    }

    private Map<String, Object> comment(int kind) {
        User me = me();
        Item it = item(ID_KEYS[kind], KINDS[kind]);
        Comment c = new Comment();
        c.content = require(text("content"), "评论内容不能为空");
        c.id = db.nextId();
        c.itemId = it.id;
        c.userId = me.id;
        c.created = System.currentTimeMillis();
        db.comments.put(c.id, c);
        db.message(1, it.userId, me.id, it, c.content);
        return ok("评论成功");
    }

    /** A reply to a comment (commentId), or to a reply under the same comment (replyId). */
    private Map<String, Object> reply(boolean toComment) {
        User me = me();
        Reply r = new Reply();
        r.content = require(text("content"), "回复内容不能为空");
        Comment comment = toComment ? db.comments.get(num("commentId")) : null;
        Reply target = null;
        if (!toComment) {
            for (Comment c : db.comments.values()) for (Reply each : c.replies) if (each.id == num("replyId")) {
                comment = c;
                target = each;
            }
        }
        if (comment == null) throw new Fail(404, "评论不存在或已删除");
        r.id = db.nextId();
        r.commentId = comment.id;
        r.replyId = target == null ? 0 : target.id;
        r.userId = me.id;
        r.toUserId = target == null ? comment.userId : target.userId;
        r.created = System.currentTimeMillis();
        comment.replies.add(r);
        db.message(2, r.toUserId, me.id, db.items.get(comment.itemId), r.content);
        return ok("回复成功");
    }

    // ---- messages ----

    private Map<String, Object> userMessages() {
        User me = me();
        List<Message> mine = new ArrayList<>();
        for (Message m : db.messages) if (m.toUserId == me.id) mine.add(0, m);
        List<Object> rows = new ArrayList<>();
        for (Message m : page(mine, 10)) {
            Item it = db.items.get(m.itemId);
            Course c = db.courses.get(it.courseId);
            User from = user(m.fromUserId);
            rows.add(map("message_id", String.valueOf(m.id), "message_type", m.type, "object_id", String.valueOf(it.id),
                    "object_type", it.kind, "content", m.content, "create_time_des", Store.ago(m.created),
                    "course_name", c == null ? "" : c.name, "user_image", from.userImage, "nick_name", from.nickName,
                    "read_status", flag(m.read)));
        }
        return data(rows);
    }

    private Map<String, Object> messageRead() {
        User me = me();
        for (Message m : db.messages) if (m.toUserId == me.id && m.id == num("messageId")) m.read = true;
        return ok("success");
    }

    private Map<String, Object> notices() {
        User me = me();
        List<Notice> mine = new ArrayList<>();
        for (Notice n : db.notices) if (n.toUserId == me.id) mine.add(0, n);
        List<Object> rows = new ArrayList<>();
        for (Notice n : page(mine, 10)) {
            rows.add(map("id", n.id, "type", n.type, "title", n.title, "content", n.content, "toUserId", n.toUserId,
                    "createUser", 0, "readStatus", flag(n.read), "createTime", Store.time(n.created)));
        }
        return data(rows);
    }

    private Map<String, Object> noticesRead() {
        User me = me();
        for (Notice n : db.notices) if (n.toUserId == me.id) n.read = true;
        return ok("success");
    }

    /** Guests (no token at all) have nothing unread; a stale token still answers 1007. */
    private Map<String, Object> readStatus() {
        if (token.isEmpty()) return data(map("isMessageNotRead", false, "isLikeNotRead", false));
        User me = me();
        boolean message = false, like = false;
        for (Message m : db.messages) message |= m.toUserId == me.id && !m.read;
        for (Notice n : db.notices) message |= n.toUserId == me.id && !n.read;
        for (Like l : likesOfMine(me)) like |= !l.read;
        return data(map("isMessageNotRead", message, "isLikeNotRead", like));
    }

    // ---- income, e-contract stand-in, cash ----

    private Map<String, Object> courseIncome() {
        User me = me();
        List<Course> own = new ArrayList<>();
        for (Course c : db.courses.values()) if (c.userId == me.id) own.add(0, c);
        List<Object> rows = new ArrayList<>();
        for (Course c : page(own, 99)) {
            int state = Store.state(c);
            rows.add(map("course_id", c.id, "course_name", c.name, "course_image", c.image, "member_num", db.members(c.id),
                    "total", money(db.income(c.id)) + "元", "state", state, "shelf_state", c.shelfState,
                    "courseState", state == 0 ? "已结束" : c.shelfState == 1 ? "已上架" : "待上架", "price", money(c.price),
                    "start_time", c.startTime, "end_time", c.endTime, "course_type_name", db.typeName(c.type),
                    "service_form", c.serviceForm, "service_introduce", c.serviceIntroduce, "course_introduce", c.introduce,
                    "nick_name", me.nickName));
        }
        return data(map("usable_money", db.usableMoney(me.id), "list", rows));
    }

    /** Orders paid within the service time, and after the course ended. */
    private Map<String, Object> courseInfo() {
        Course c = ownCourse(me(), num("courseId"));
        List<Order> paid = new ArrayList<>();
        int inTime = 0, late = 0;
        float inTimeMoney = 0, lateMoney = 0;
        for (Order o : db.orders) {
            if (!o.paid || o.courseId != c.id) continue;
            paid.add(0, o);
            if (Store.time(o.paidAt).substring(0, 10).compareTo(c.endTime) <= 0) {
                inTime++;
                inTimeMoney += o.money;
            } else {
                late++;
                lateMoney += o.money;
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Order o : page(paid, 10)) rows.add(map("createTime", Store.time(o.paidAt), "saleMoney", money(o.money), "orderStatus", "已支付"));
        return data(map("courseName", c.name, "startTime", c.startTime, "endTime", c.endTime, "memberNum", paid.size() + "人",
                "shelfState", c.shelfState, "noOverNum", String.valueOf(inTime), "noOverMoney", money(inTimeMoney),
                "overNum", String.valueOf(late), "overMoney", money(lateMoney), "total", money(inTimeMoney + lateMoney), "orderList", rows));
    }

    private Map<String, Object> signStatus() {
        User me = me();
        Map<String, String> sign = db.signs.getOrDefault(me.id, new HashMap<>());
        return data(map("signStatus", flag(!sign.isEmpty()), "name", sign.getOrDefault("name", ""),
                "phone", sign.getOrDefault("phone", ""), "bankPhone", sign.getOrDefault("bankPhone", ""),
                "papersNo", sign.getOrDefault("papersNo", ""), "bankCardNo", sign.getOrDefault("bankCardNo", ""),
                "url", sign.isEmpty() ? "" : server.baseUrl() + "contract/" + me.id));
    }

    /** E-contract stand-in: the contract counts as signed as soon as its details are sent. */
    private Map<String, Object> sign() {
        User me = me();
        Map<String, String> sign = new HashMap<>();
        for (String key : new String[] {"name", "papersNo", "bankCardNo", "bankPhone"}) sign.put(key, require(text(key), "请完善签约信息"));
        sign.put("phone", text("phone").isEmpty() ? me.phone : text("phone"));
        sign.put("papersType", text("papersType"));
        db.signs.put(me.id, sign);
        return data(server.baseUrl() + "contract/" + me.id);
    }

    private Map<String, Object> cash(String amount, String accountName, String accountNo, String cashType) {
        User me = me();
        float money;
        try {
            money = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) throw new Fail(400, "请输入正确的提现金额");
        if (money > db.usableMoney(me.id) + 0.001f) throw new Fail(400, "可提现金额不足");
        if (accountName.isEmpty() || accountNo.isEmpty()) throw new Fail(400, "请完善收款信息");
        Cash cash = new Cash();
        cash.id = db.nextId();
        cash.userId = me.id;
        cash.money = money;
        cash.accountName = accountName;
        cash.accountNo = accountNo;
        cash.cashType = cashType;
        cash.created = System.currentTimeMillis();
        db.cashes.add(cash);
        db.notice(me.id, "提现申请已提交", "提现金额 " + money(money) + " 元,请留意到账");
        return ok("发起成功");
    }

    private Map<String, Object> bankInfo() {
        User me = me();
        Map<String, String> sign = db.signs.getOrDefault(me.id, new HashMap<>());
        return data(map("realName", sign.getOrDefault("name", ""), "bankNo", sign.getOrDefault("bankCardNo", ""), "bankName", "",
                "idCard", sign.getOrDefault("papersNo", ""), "phone", sign.getOrDefault("bankPhone", ""),
                "cashMoney", db.usableMoney(me.id)));
    }

    private Map<String, Object> financeCash() {
        Map<String, String> sign = db.signs.getOrDefault(me().id, new HashMap<>());
        return cash(text("cashMoney"), sign.getOrDefault("name", ""), sign.getOrDefault("bankCardNo", ""), "order " + text("orderId"));
    }

    // ---- uploads and pages ----

    private Map<String, Object> upload() throws IOException {
        me();
        if (uploads.isEmpty()) throw new Fail(400, "请选择文件");
        StringBuilder paths = new StringBuilder();
        for (ApiServer.Upload upload : uploads) {
            paths.append(paths.length() == 0 ? "" : ",").append(server.saveFile(upload.name, upload.bytes));
        }
        return ok("上传成功", "filePath", paths.toString());
    }

    /** Web pages the app opens: seed pages (agreements), share pages and the signed contract. */
    synchronized String page(String path) {
        if (db.seed.pages.containsKey(path)) return db.seed.pages.get(path);
        if (path.equals("share/app")) return html(db.seed.share.getOrDefault("title", ""), db.seed.share.getOrDefault("introduce", ""));
        Course c = path.startsWith("share/course/") ? db.courses.get(parse(path.substring(13))) : null;
        if (c != null) return html(c.name, c.introduce + "\n" + user(c.userId).nickName + " · ¥" + money(c.price));
        Map<String, String> sign = path.startsWith("contract/") ? db.signs.get(parse(path.substring(9))) : null;
        if (sign != null) {
            return html("电子合同", "合同已签署\n签约人:" + sign.get("name") + "\n身份证号:" + sign.get("papersNo")
                    + "\n储蓄卡号:" + sign.get("bankCardNo") + "\n预留手机号:" + sign.get("bankPhone"));
        }
        return null;
    }

    private static long parse(String number) {
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String html(String title, String text) {
        String body = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title.replace("<", "&lt;") + "</title></head><body><h3>" + title.replace("<", "&lt;") + "</h3><p>" + body + "</p></body></html>";
    }
}
