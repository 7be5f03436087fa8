// A stand-in for the app's server: in memory, for runs and tests. Not the real server.
// This file holds the data (users, sessions, SMS codes, journals and members, diaries, notes,
// attitudes, favourites, blocks, reports, notepads with their match requests and matches, notices,
// feedback, uploaded images) and the logic of every endpoint. Answers use the JSON field names of
// the app's API model classes. All calls are serialised on this object.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Store {

    // ------------------------------------------------------------------ answer codes

    static final int OK = 10000;
    static final int E_PARAM = 20001;          // missing or bad parameter
    static final int E_STATE = 20002;          // not possible now (already done, full, ...)
    static final int E_FORBIDDEN = 20003;      // not yours / not a member
    static final int E_NOT_FOUND = 20004;      // no such object
    static final int E_AUTH = 20005;           // wrong password or SMS code
    static final int E_NO_SESSION = 40001;     // no ssid header
    static final int E_SESSION_EXPIRED = 40002; // ssid unknown or signed out
    static final int E_SIGNATURE = 40003;      // signature missing or wrong
    static final int E_NO_ENDPOINT = 40004;    // unknown path
    static final int E_SERVER = 50000;

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private static ApiError fail(int code, String msg) {
        return new ApiError(code, msg);
    }

    /** Calls that need no session. */
    private static final Set<String> OPEN_PATHS = Set.of("/login/sendsms", "/login/loginbysms",
            "/login/loginbypassword", "/login/register", "/login/countrylist", "/login/recoverpasswd");

    static boolean isOpenPath(String path) {
        return OPEN_PATHS.contains(path);
    }

    // ------------------------------------------------------------------ limits and constants

    private static final int PAGE = 10;              // diaries, notepads per page
    private static final int MEMO_PAGE = 20;
    private static final int NOTICE_PAGE = 20;
    private static final int SUGGEST_PAGE = 20;
    private static final int MEMBER_MAX = 50;
    private static final int JOURNALS_MAX = 20;
    private static final int MATCH_MAX = 100;
    private static final int IMAGE_MAX_BYTES = 10 * 1024 * 1024;
    private static final long SMS_TTL_MS = 10 * 60 * 1000L;
    private static final String[] ATTITUDE_NAMES = {"", "喜欢", "感动", "有趣", "加油"};

    static final int N_SYSTEM = 1, N_ATTITUDE = 2, N_MEMO = 3, N_NEW_DIARY = 4;

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DOT_DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final DateTimeFormatter DOT_MONTH = DateTimeFormatter.ofPattern("yyyy.MM");
    private static final Pattern LOOSE_DATE = Pattern.compile("(\\d{4})\\D(\\d{1,2})(?:\\D(\\d{1,2}))?");

    // ------------------------------------------------------------------ data

    static final class User {
        String account, key, cc, mobile, passwd, nickname, cid;
        Journal notepad;                                   // made on first use, opened by /personjournal/open
        final Set<String> read = new HashSet<>();          // diary codes this user has opened
        final Set<String> blocked = new HashSet<>();       // diary codes hidden for this user
        final Map<String, Long> collected = new LinkedHashMap<>(); // diary code -> time
        final List<String> pushes = new ArrayList<>();
        long createdAt;
    }

    static final class Session {
        String ssid;
        User user;
        boolean ended;
        long createdAt;
    }

    static final class Member {
        User user;
        String nick;
        boolean admin;
        long joinedAt;
    }

    /** A journal (type 1, shared by members) or a person notepad (type 2, one owner). */
    static final class Journal {
        String code, name = "", desc = "", invite;
        int type, cover = 1;
        long createdAt;
        final Map<User, Member> members = new LinkedHashMap<>();
        User owner;               // notepad only
        boolean open;             // notepad only: named and opened
        int matchSwitch;          // notepad only
        int matchHistory;         // notepad only: matches ever made
        boolean deleted;
    }

    static final class Diary {
        String code, html = "";
        long seq, createdAt, updatedAt;
        User author;
        Journal journal;
        LocalDate date;
        int weather = 1, mood = 1, state = 1, views, gmtOffset, floors;
        List<String> images = new ArrayList<>();
        final Map<User, Integer> attitudes = new LinkedHashMap<>();
        final List<Memo> memos = new ArrayList<>();
        final Set<User> reporters = new HashSet<>();
        boolean removed;
    }

    static final class Memo {
        String code, content;
        int floor;
        User author;
        Diary diary;
        long at;
        boolean removed;
    }

    static final class Notice {
        String code, content, journalName, jumpPage, jumpString;
        int type;
        User to, from;
        long at;
        boolean read;
    }

    static final class MatchRequest {
        String code;
        Journal from, to;
        int state = 1;            // 1 waiting, 2 agreed, 3 ignored
        long at;
    }

    static final class Suggest {
        String code, content;
        User user;
        long at;
    }

    static final class Report {
        String code, objectCode, reason;
        int type;
        User user;
        long at;
    }

    static final class Image {
        String name, contentType;
        byte[] bytes;
        User owner;
    }

    private static final class Sms {
        String code;
        long expires;
        int tries;
    }

    private final Supplier<String> baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();           // "cc mobile" -> user
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();               // "type cc mobile"
    private final Map<String, String> lastSms = new HashMap<>();             // "cc mobile" -> code
    private final Map<String, Journal> journals = new LinkedHashMap<>();
    private final Map<String, Diary> diaries = new LinkedHashMap<>();
    private final Map<String, Memo> memos = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, MatchRequest> requests = new LinkedHashMap<>();
    private final Map<String, Long> matches = new LinkedHashMap<>();         // "codeA|codeB" sorted
    private final List<Suggest> suggests = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<String, Image> images = new HashMap<>();
    private final List<String[]> countries;                                  // title, code, name
    private String successMsg;

    Store(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
        this.countries = loadCountries();
    }

    // ------------------------------------------------------------------ entry points

    synchronized JsonObject handle(String path, Map<String, String> p, Session session, StubServer.Upload upload) {
        successMsg = "成功";
        User me = session == null || session.ended ? null : session.user;
        JsonObject data = route(path, p, me, session, upload);
        return StubServer.envelope(OK, successMsg, data == null ? new JsonObject() : data);
    }

    synchronized JsonObject act(String mobile, String path, Map<String, String> p) {
        try {
            User me = mobile == null ? null : userByMobile(mobile);
            Session s = null;
            if (me != null) {
                s = new Session();
                s.user = me;
                s.ssid = "";
            }
            if (me == null && !isOpenPath(path)) throw fail(E_NO_SESSION, "请先登录");
            return handle(path, p, s, null);
        } catch (ApiError e) {
            return StubServer.envelope(e.code, e.getMessage(), null);
        }
    }

    private JsonObject route(String path, Map<String, String> p, User me, Session session, StubServer.Upload up) {
        switch (path) {
            // sign-in
            case "/login/sendsms": return sendSms(p);
            case "/login/loginbysms": return loginBySms(p);
            case "/login/loginbypassword": return loginByPassword(p);
            case "/login/register": return register(p);
            case "/login/recoverpasswd": return recoverPassword(p);
            case "/login/countrylist": return countryList();
            case "/login/logout": session.ended = true; successMsg = "已退出登录"; return new JsonObject();
            case "/login/syncgetuicid": return syncCid(p, me);
            // journals
            case "/journal/commonlist": return commonList(me);
            case "/journal/search": return searchJournal(p, me);
            case "/journal/join": return joinJournal(p, me);
            case "/journal/create": return createJournal(p, me);
            case "/journal/view": return obj("detail_journal", journalJson(memberJournal(p, me), me));
            case "/journal/quit": return quitJournal(p, me);
            case "/journal/modify": return modifyJournal(p, me);
            case "/journal/changenickname": return changeNickname(p, me);
            case "/journal/filterlist": return filterList(me);
            // diaries
            case "/diary/listbyjournal": return listByJournal(p, me);
            case "/diary/calendardatalist": return calendarData(p, me);
            case "/diary/getpublish": return getPublish(p, me);
            case "/diary/publish": return publish(p, me);
            case "/diary/viewa": return viewDiary(p, me);
            case "/diary/memolist": return memoList(p, me);
            case "/diary/memo": return addMemo(p, me);
            case "/diary/memoremove": return removeMemo(p, me);
            case "/diary/attitude": return attitude(p, me);
            case "/diary/collect": return collect(p, me);
            case "/diary/changepublishstate": return changePublishState(p, me);
            case "/diary/block": return block(p, me);
            case "/diary/remove": return removeDiary(p, me);
            case "/diary/listbyworld": return listByWorld(p, me);
            case "/diary/listbycollect": return listByCollect(p, me);
            case "/diary/listbyself": return listBySelf(p, me);
            case "/diary/monthcalendardatalist": return monthCalendar(p, me);
            case "/diary/listbypersonjournal": return listByNotepad(p, me);
            case "/diary/listbypersonjournalmatch": return listByNotepadMatch(p, me);
            case "/diary/personcalendardatalist": return notepadCalendar(p, me);
            case "/report/create": return createReport(p, me);
            // notepads
            case "/personjournal/open": return openNotepad(p, me);
            case "/personjournal/view": return viewNotepad(me);
            case "/personjournal/matchview": return obj("match_person_journal", notepadJson(notepadByCode(need(p, "target_journal_code", "缺少手记本编号")), me));
            case "/personjournal/modify": return modifyNotepad(p, me);
            case "/personjournal/matchswitch": return matchSwitch(p, me);
            case "/personjournal/canmatchlist": return canMatchList(p, me);
            case "/personjournal/request": return requestMatch(p, me);
            case "/personjournal/dealrequeststate": return dealRequest(p, me);
            case "/personjournal/unmatch": return unmatch(p, me);
            case "/personjournal/requestview": return requestView(p, me);
            // the rest
            case "/notice/receivelist": return noticeList(p, me);
            case "/user/view": return userView(me);
            case "/suggest/listbyself": return suggestList(p, me);
            case "/suggest/create": return createSuggest(p, me);
            case "/upload/image": return uploadImage(up, me);
            default: throw fail(E_NO_ENDPOINT, "接口不存在：" + path);
        }
    }

    // ------------------------------------------------------------------ sign-in

    private JsonObject sendSms(Map<String, String> p) {
        String cc = callingCode(p), tel = telephone(p, cc);
        int type = intOf(p, "type", 1);
        if (type != 1 && type != 2) throw fail(E_PARAM, "验证码类型不正确");
        User u = users.get(cc + " " + tel);
        if (type == 2 && u == null) throw fail(E_STATE, "该手机号尚未注册");
        Sms sms = new Sms();
        sms.code = String.format("%06d", random.nextInt(1_000_000));
        sms.expires = now() + SMS_TTL_MS;
        smsCodes.put(type + " " + cc + " " + tel, sms);
        lastSms.put(cc + " " + tel, sms.code);
        // The code only goes to standard output and to lastSms, where lastSmsCode reads it for
        // tests; no text message reaches the phone, unlike a server that sends real SMS codes.
        System.out.println("[sms] +" + cc + " " + tel + " code " + sms.code);
        successMsg = "验证码已发送";
        JsonObject d = new JsonObject();
        if (type == 1) d.addProperty("login_status", u == null ? 2 : 1);
        return d;
    }

    private void checkSms(int type, String cc, String tel, Map<String, String> p) {
        String given = need(p, "sms_code", "请输入验证码").trim();
        String key = type + " " + cc + " " + tel;
        Sms sms = smsCodes.get(key);
        if (sms == null) throw fail(E_AUTH, "请先获取验证码");
        if (sms.expires < now()) {
            smsCodes.remove(key);
            throw fail(E_AUTH, "验证码已过期，请重新获取");
        }
        if (!sms.code.equals(given)) {
            if (++sms.tries >= 5) smsCodes.remove(key);
            throw fail(E_AUTH, "验证码错误");
        }
        smsCodes.remove(key);
    }

    private JsonObject loginBySms(Map<String, String> p) {
        String cc = callingCode(p), tel = telephone(p, cc);
        User u = users.get(cc + " " + tel);
        if (u == null) throw fail(E_STATE, "该手机号尚未注册，请先设置密码完成注册");
        checkSms(1, cc, tel, p);
        successMsg = "登录成功";
        return loginAnswer(newSession(u));
    }

    private JsonObject loginByPassword(Map<String, String> p) {
        String cc = callingCode(p), tel = telephone(p, cc);
        String pw = need(p, "passwd", "请输入密码");
        User u = users.get(cc + " " + tel);
        if (u == null) throw fail(E_STATE, "该手机号尚未注册");
        if (!u.passwd.equalsIgnoreCase(pw)) throw fail(E_AUTH, "手机号或密码错误");
        successMsg = "登录成功";
        return loginAnswer(newSession(u));
    }

    private JsonObject register(Map<String, String> p) {
        String cc = callingCode(p), tel = telephone(p, cc);
        String pw = need(p, "passwd", "请设置密码");
        if (users.containsKey(cc + " " + tel)) throw fail(E_STATE, "该手机号已注册，请直接登录");
        checkSms(1, cc, tel, p);
        User u = newUser(cc, tel, pw);
        successMsg = "注册成功";
        return loginAnswer(newSession(u));
    }

    private JsonObject recoverPassword(Map<String, String> p) {
        String cc = callingCode(p), tel = telephone(p, cc);
        String pw = need(p, "passwd", "请设置新密码");
        User u = users.get(cc + " " + tel);
        if (u == null) throw fail(E_STATE, "该手机号尚未注册");
        checkSms(2, cc, tel, p);
        u.passwd = pw;
        successMsg = "密码已重置，请使用新密码登录";
        return new JsonObject();
    }

    private JsonObject countryList() {
        Map<String, JsonArray> blocks = new LinkedHashMap<>();
        for (String[] c : countries) {
            JsonObject n = new JsonObject();
            n.addProperty("country_code", c[1]);
            n.addProperty("country_cname", c[2]);
            blocks.computeIfAbsent(c[0], k -> new JsonArray()).add(n);
        }
        JsonArray list = new JsonArray();
        blocks.forEach((title, arr) -> list.add(obj("title", title, "country_list", arr)));
        return obj("type_country_list", list);
    }

    private JsonObject syncCid(Map<String, String> p, User me) {
        String cid = need(p, "getui_cid", "缺少推送编号").trim();
        for (User u : users.values()) if (cid.equals(u.cid)) u.cid = null;   // the device changed hands
        me.cid = cid;
        System.out.println("[push] " + me.account + " client id " + cid);
        return new JsonObject();
    }

    private User newUser(String cc, String tel, String passwd) {
        User u = new User();
        u.account = nextCode("ac");
        u.key = randomHex(16);
        u.cc = cc;
        u.mobile = tel;
        u.passwd = passwd;
        u.nickname = "用户" + tel.substring(Math.max(0, tel.length() - 4));
        u.createdAt = now();
        users.put(cc + " " + tel, u);
        return u;
    }

    private Session newSession(User u) {
        Session s = new Session();
        s.ssid = randomHex(32);
        s.user = u;
        s.createdAt = now();
        sessions.put(s.ssid, s);
        return s;
    }

    private JsonObject loginAnswer(Session s) {
        return obj("login_status", 1, "login_user", loginUser(s));
    }

    private static JsonObject loginUser(Session s) {
        return obj("ssid", s.ssid, "user_id", s.user.key, "account_code", s.user.account,
                "nickname", s.user.nickname, "country_code", s.user.cc, "telephone", s.user.mobile);
    }

    // ------------------------------------------------------------------ journals

    private JsonObject commonList(User me) {
        List<Journal> mine = journals.values().stream()
                .filter(j -> j.type == 1 && !j.deleted && j.members.containsKey(me))
                .sorted(Comparator.comparingLong((Journal j) -> j.members.get(me).joinedAt).reversed())
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (Journal j : mine) list.add(journalJson(j, me));
        int sys = unreadNotices(me, N_SYSTEM) + unreadNotices(me, N_NEW_DIARY);
        int att = unreadNotices(me, N_ATTITUDE), memo = unreadNotices(me, N_MEMO);
        return obj("common_list", list, "common_person_journal", notepadJson(notepadOf(me), me),
                "system_unread_num", sys, "attitude_unread_num", att, "memo_unread_num", memo,
                "total_unread_num", sys + att + memo);
    }

    private JsonObject searchJournal(Map<String, String> p, User me) {
        String code = need(p, "invite_code", "请输入邀请码").trim();
        if (code.length() != 6) throw fail(E_PARAM, "邀请码是6位数字");
        Journal j = journals.values().stream()
                .filter(x -> x.type == 1 && !x.deleted && code.equalsIgnoreCase(x.invite))
                .findFirst().orElseThrow(() -> fail(E_NOT_FOUND, "没有找到这本日记本，请检查邀请码"));
        return obj("search_journal", journalJson(j, me));
    }

    private JsonObject joinJournal(Map<String, String> p, User me) {
        Journal j = journal(need(p, "journal_code", "缺少日记本编号"));
        String nick = nickname(p);
        if (j.members.containsKey(me)) throw fail(E_STATE, "你已经在这本日记本里了");
        if (j.members.size() >= MEMBER_MAX) throw fail(E_STATE, "这本日记本的成员已满");
        if (journalCount(me) >= JOURNALS_MAX) throw fail(E_STATE, "最多只能加入" + JOURNALS_MAX + "本日记本");
        addMember(j, me, nick, false);
        for (Member m : j.members.values()) {
            if (m.user != me) notify(m.user, me, N_SYSTEM, "「" + nick + "」加入了日记本「" + j.name + "」",
                    j.name, "journal/detail", "?id=" + j.code);
        }
        successMsg = "加入成功";
        return obj("detail_journal", journalJson(j, me));
    }

    private JsonObject createJournal(Map<String, String> p, User me) {
        String name = need(p, "journal_name", "请填写日记本名称").trim();
        if (name.length() > 20) throw fail(E_PARAM, "日记本名称不能超过20个字");
        int cover = intOf(p, "cover_type", 1);
        if (cover < 1 || cover > 6) throw fail(E_PARAM, "封面类型不正确");
        String nick = nickname(p);
        if (journalCount(me) >= JOURNALS_MAX) throw fail(E_STATE, "最多只能加入" + JOURNALS_MAX + "本日记本");
        Journal j = new Journal();
        j.code = nextCode("jr");
        j.type = 1;
        j.name = name;
        j.cover = cover;
        j.createdAt = now();
        do {
            j.invite = String.format("%06d", random.nextInt(1_000_000));
        } while (journals.values().stream().anyMatch(x -> j.invite.equals(x.invite)));
        journals.put(j.code, j);
        addMember(j, me, nick, true);
        successMsg = "创建成功";
        return obj("detail_journal", journalJson(j, me));
    }

    private JsonObject quitJournal(Map<String, String> p, User me) {
        Journal j = memberJournal(p, me);
        Member gone = j.members.remove(me);
        if (j.members.isEmpty()) {
            j.deleted = true;
        } else if (gone.admin) {
            j.members.values().iterator().next().admin = true;   // the longest member takes over
        }
        successMsg = "已退出日记本";
        return new JsonObject();
    }

    private JsonObject modifyJournal(Map<String, String> p, User me) {
        Journal j = memberJournal(p, me);
        if (!j.members.get(me).admin) throw fail(E_FORBIDDEN, "只有管理员可以修改日记本");
        String key = need(p, "key", "缺少修改项");
        String value = p.getOrDefault("value", "");
        switch (key) {
            case "journal_name":
                if (value.isBlank()) throw fail(E_PARAM, "日记本名称不能为空");
                if (value.trim().length() > 20) throw fail(E_PARAM, "日记本名称不能超过20个字");
                j.name = value.trim();
                break;
            case "desc":
                if (value.length() > 200) throw fail(E_PARAM, "简介不能超过200个字");
                j.desc = value;
                break;
            case "cover_type":
                j.cover = coverOf(value);
                break;
            default:
                throw fail(E_PARAM, "不支持修改该项：" + key);
        }
        successMsg = "修改成功";
        return obj("detail_journal", journalJson(j, me));
    }

    private JsonObject changeNickname(Map<String, String> p, User me) {
        Journal j = memberJournal(p, me);
        j.members.get(me).nick = nickname(p);
        successMsg = "修改成功";
        return obj("detail_journal", journalJson(j, me));
    }

    private JsonObject filterList(User me) {
        List<Diary> own = diaries.values().stream().filter(d -> d.author == me && alive(d)).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        list.add(filterJson("", "全部日记", 1, own));
        List<Journal> js = journals.values().stream()
                .filter(j -> !j.deleted && (j.type == 1 ? j.members.containsKey(me) : j.owner == me && j.open))
                .collect(Collectors.toList());
        for (Journal j : js) {
            list.add(filterJson(j.code, j.name, j.cover,
                    own.stream().filter(d -> d.journal == j).collect(Collectors.toList())));
        }
        return obj("filter_list", list);
    }

    private static JsonObject filterJson(String code, String name, int cover, List<Diary> ds) {
        return obj("journal_code", code, "journal_name", name, "cover_type", cover,
                "all_diary_count", ds.size(),
                "not_publish_diary_count", (int) ds.stream().filter(d -> d.state != 2).count());
    }

    private void addMember(Journal j, User u, String nick, boolean admin) {
        Member m = new Member();
        m.user = u;
        m.nick = nick;
        m.admin = admin;
        m.joinedAt = now() * 1000 + counter("join");    // keeps the join order within one millisecond
        j.members.put(u, m);
    }

    private int journalCount(User me) {
        return (int) journals.values().stream().filter(j -> j.type == 1 && !j.deleted && j.members.containsKey(me)).count();
    }

    private static String nickname(Map<String, String> p) {
        String nick = need(p, "member_name", "请填写你在日记本中的昵称").trim();
        if (nick.getBytes(StandardCharsets.UTF_8).length > 48 || nick.length() > 16)
            throw fail(E_PARAM, "昵称太长了");
        return nick;
    }

    private Journal journal(String code) {
        Journal j = journals.get(code);
        if (j == null || j.deleted || j.type != 1) throw fail(E_NOT_FOUND, "日记本不存在");
        return j;
    }

    private Journal memberJournal(Map<String, String> p, User me) {
        Journal j = journal(need(p, "journal_code", "缺少日记本编号"));
        if (!j.members.containsKey(me)) throw fail(E_FORBIDDEN, "你不是这本日记本的成员");
        return j;
    }

    private JsonObject journalJson(Journal j, User me) {
        JsonArray members = new JsonArray();
        for (Member m : j.members.values()) {
            members.add(obj("journal_nickname", m.nick, "is_admin", m.admin ? 1 : 0, "is_self", m.user == me ? 1 : 0));
        }
        return obj("journal_code", j.code, "journal_type", 1, "journal_name", j.name,
                "invite_code", j.invite, "cover_type", j.cover,
                "unread_count", j.members.containsKey(me) ? unreadIn(j, me) : 0,
                // a journal is activated once someone has joined its creator
                "journal_state", j.members.size() >= 2 ? 2 : 1,
                "desc", j.desc, "member_max_count", MEMBER_MAX, "member_list", members,
                "is_join", j.members.containsKey(me) ? 1 : 0);
    }

    private int unreadIn(Journal j, User me) {
        return (int) diaries.values().stream()
                .filter(d -> d.journal == j && d.author != me && visible(d, me) && !me.read.contains(d.code))
                .count();
    }

    // ------------------------------------------------------------------ diaries

    private JsonObject listByJournal(Map<String, String> p, User me) {
        Journal j = memberJournal(p, me);
        int type = intOf(p, "type", 1);
        LocalDate day = type == 2 ? date(need(p, "date", "请选择日期")) : null;
        List<Diary> ds = sorted(diaries.values().stream()
                .filter(d -> d.journal == j && visible(d, me) && !me.blocked.contains(d.code))
                .filter(d -> day == null || d.date.equals(day)));
        boolean unread = ds.stream().anyMatch(d -> d.author != me && !me.read.contains(d.code));
        return obj("common_list", diaryList(page(ds, intOf(p, "page", 1), PAGE), me),
                "calendar_has_unread", unread ? 1 : 0, "simple_journal", journalJson(j, me));
    }

    private JsonObject calendarData(Map<String, String> p, User me) {
        Journal j = memberJournal(p, me);
        LocalDate month = month(need(p, "month", "请选择月份"));
        TreeMap<LocalDate, int[]> days = new TreeMap<>();
        for (Diary d : diaries.values()) {
            if (d.journal != j || !visible(d, me) || me.blocked.contains(d.code)) continue;
            if (d.date.getYear() != month.getYear() || d.date.getMonthValue() != month.getMonthValue()) continue;
            int[] c = days.computeIfAbsent(d.date, k -> new int[2]);
            c[1]++;
            if (d.author != me && !me.read.contains(d.code)) c[0]++;
        }
        JsonArray list = new JsonArray();
        days.forEach((day, c) -> list.add(obj("date", day.format(DOT_DAY), "unread_count", c[0], "total_count", c[1])));
        return obj("common_list", list);
    }

    /** The journal or notepad a user may write in. */
    private Journal writable(String code, User me) {
        if (code == null || code.isBlank()) {
            Journal n = notepadOf(me);
            if (!n.open) throw fail(E_PARAM, "请选择要写入的日记本");
            return n;
        }
        Journal j = journals.get(code);
        if (j == null || j.deleted) throw fail(E_NOT_FOUND, "日记本不存在");
        if (j.type == 1 && !j.members.containsKey(me)) throw fail(E_FORBIDDEN, "你不是这本日记本的成员");
        if (j.type == 2 && j.owner != me) throw fail(E_FORBIDDEN, "这不是你的手记本");
        if (j.type == 2 && !j.open) throw fail(E_STATE, "请先开启你的手记本");
        return j;
    }

    private JsonObject getPublish(Map<String, String> p, User me) {
        Journal j = writable(p.get("journal_code"), me);
        LocalDate day = date(p.getOrDefault("date", ""));
        Diary d = diaries.values().stream()
                .filter(x -> x.author == me && x.journal == j && alive(x) && x.date.equals(day))
                .findFirst().orElse(null);
        if (d != null) return obj("publish_diary", diaryJson(d, me));
        // a new day: an empty diary the editor can fill
        return obj("publish_diary", obj("diary_code", "", "content", "", "content_html_cover", "",
                "date", day.format(DOT_DAY), "weather", 1, "mood", 1, "view_count", 0, "memo_count", 0,
                "vma_count", 0, "publish_state", 1, "is_self", 1, "is_collect", 0, "illegal_info", "",
                "can_operate", 1, "journal_code", j.code, "journal_name", j.name, "journal_type", j.type,
                "cover_type", j.cover, "selected_attitude_type", 0));
    }

    private JsonObject publish(Map<String, String> p, User me) {
        Journal j = writable(need(p, "journal_code", "请选择要写入的日记本"), me);
        LocalDate day = date(need(p, "date", "缺少日期"));
        if (day.isAfter(LocalDate.now(ZONE).plusDays(1))) throw fail(E_PARAM, "不能写未来的日记");
        int weather = intOf(p, "weather", 1), mood = intOf(p, "mood", 1), state = intOf(p, "publish_state", 1);
        if (weather < 1 || weather > 12) throw fail(E_PARAM, "天气不正确");
        if (mood < 1 || mood > 12) throw fail(E_PARAM, "心情不正确");
        if (state != 1 && state != 2) throw fail(E_PARAM, "发布状态不正确");
        String html = p.getOrDefault("content_html", "");
        List<String> imgs = imageList(p.getOrDefault("content_html_images", ""));
        String text = plainText(html);
        if (text.isBlank() && imgs.isEmpty()) throw fail(E_PARAM, "日记内容不能为空");
        if (text.length() > 40000) throw fail(E_PARAM, "已超出最多40000个字的限制");
        if (imgs.size() > 50) throw fail(E_PARAM, "已超出最多50张图的限制");

        String code = p.getOrDefault("diary_code", "").trim();
        Diary d;
        if (!code.isEmpty()) {
            d = diaries.get(code);
            if (d == null || !alive(d)) throw fail(E_NOT_FOUND, "日记不存在或已被删除");
            if (d.author != me) throw fail(E_FORBIDDEN, "只能修改自己的日记");
            if (d.journal != j) throw fail(E_PARAM, "日记不在这本日记本里");
        } else {
            d = diaries.values().stream()
                    .filter(x -> x.author == me && x.journal == j && alive(x) && x.date.equals(day))
                    .findFirst().orElse(null);
        }
        boolean created = d == null;
        if (created) {
            d = new Diary();
            d.code = nextCode("dy");
            d.seq = counter("diary");
            d.author = me;
            d.journal = j;
            d.createdAt = now();
            diaries.put(d.code, d);
        }
        boolean wasPublic = !created && d.state == 2;
        d.date = day;
        d.weather = weather;
        d.mood = mood;
        d.state = state;
        d.html = html;
        d.images = imgs;
        d.gmtOffset = intOf(p, "gmt_offset_seconds", 0);
        d.updatedAt = now();
        if (state == 2 && !wasPublic) announceNewDiary(d);
        successMsg = state == 2 ? "发布成功" : "已保存";
        return obj("publish_diary", diaryJson(d, me));
    }

    private void announceNewDiary(Diary d) {
        if (d.journal.type != 1) return;
        String nick = d.journal.members.get(d.author).nick;
        for (Member m : d.journal.members.values()) {
            if (m.user != d.author) notify(m.user, d.author, N_NEW_DIARY,
                    "「" + nick + "」在「" + d.journal.name + "」写了新日记", d.journal.name, "diary/read", "?id=" + d.code);
        }
    }

    private JsonObject viewDiary(Map<String, String> p, User me) {
        Diary d = readable(p, me);
        if (d.author != me) d.views++;
        me.read.add(d.code);
        JsonObject dj = diaryJson(d, me);
        return obj("detaila_diary", dj, "attitude_list", attitudeList(d),
                "detail_diary", dj, "simple_journal", d.journal.type == 1 ? journalJson(d.journal, me) : notepadJson(d.journal, me));
    }

    private JsonObject memoList(Map<String, String> p, User me) {
        Diary d = readable(p, me);
        String last = p.getOrDefault("last_code", "0").trim();
        List<Memo> ms = d.memos.stream().filter(m -> !m.removed).collect(Collectors.toList());
        int from = 0;
        if (!last.isEmpty() && !last.equals("0")) {
            Memo cursor = memos.get(last);
            int floor = cursor == null ? Integer.MAX_VALUE : cursor.floor;
            from = (int) ms.stream().filter(m -> m.floor <= floor).count();
        }
        JsonArray list = new JsonArray();
        ms.stream().skip(from).limit(MEMO_PAGE).forEach(m -> list.add(memoJson(m, me)));
        return obj("memo_list", list);
    }

    private JsonObject addMemo(Map<String, String> p, User me) {
        Diary d = readable(p, me);
        String content = need(p, "content", "请输入内容").trim();
        if (content.length() > 500) throw fail(E_PARAM, "内容不能超过500个字");
        Memo m = new Memo();
        m.code = nextCode("mm");
        m.floor = ++d.floors;
        m.author = me;
        m.diary = d;
        m.content = content;
        m.at = now();
        d.memos.add(m);
        memos.put(m.code, m);
        if (d.author != me) {
            notify(d.author, me, N_MEMO, "「" + displayName(me, d) + "」评论了你的日记：" + excerpt(content, 30),
                    d.journal.name, "diary/read", "?id=" + d.code);
        }
        successMsg = "发送成功";
        return obj("common_memo", memoJson(m, me));
    }

    private JsonObject removeMemo(Map<String, String> p, User me) {
        Memo m = memos.get(need(p, "memo_code", "缺少留言编号"));
        if (m == null || m.removed || !alive(m.diary)) throw fail(E_NOT_FOUND, "留言不存在或已被删除");
        if (m.author != me && m.diary.author != me) throw fail(E_FORBIDDEN, "只能删除自己的留言或自己日记下的留言");
        m.removed = true;
        successMsg = "已删除";
        return new JsonObject();
    }

    private JsonObject attitude(Map<String, String> p, User me) {
        Diary d = readable(p, me);
        int type = intOf(p, "attitude_type", 0);
        if (type < 1 || type > 4) throw fail(E_PARAM, "表态类型不正确");
        Integer current = d.attitudes.get(me);
        if (current != null && current == type) {
            d.attitudes.remove(me);                 // the same one again withdraws it
            successMsg = "已取消";
        } else {
            d.attitudes.put(me, type);
            if (d.author != me) {
                notify(d.author, me, N_ATTITUDE, "「" + displayName(me, d) + "」对你的日记表示「" + ATTITUDE_NAMES[type] + "」",
                        d.journal.name, "diary/read", "?id=" + d.code);
            }
        }
        Integer now = d.attitudes.get(me);
        return obj("attitude_list", attitudeList(d), "selected_attitude_type", now == null ? 0 : now);
    }

    private JsonObject collect(Map<String, String> p, User me) {
        Diary d = readable(p, me);
        int type = intOf(p, "type", 1);
        if (type == 1) {
            me.collected.remove(d.code);
            me.collected.put(d.code, now());
            successMsg = "已收藏";
        } else if (type == 2) {
            me.collected.remove(d.code);
            successMsg = "已取消收藏";
        } else {
            throw fail(E_PARAM, "操作类型不正确");
        }
        return obj("is_collect", me.collected.containsKey(d.code) ? 1 : 0);
    }

    private JsonObject changePublishState(Map<String, String> p, User me) {
        Diary d = existing(p);
        int state = intOf(p, "publish_state", 0);
        if (state != 1 && state != 2) throw fail(E_PARAM, "发布状态不正确");
        if (d.author != me) {
            // The reader's "block" on someone else's diary sends publish_state 1 here.
            if (state == 1 && visible(d, me)) {
                me.blocked.add(d.code);
                successMsg = "已屏蔽";
                return obj("publish_state", d.state);
            }
            throw fail(E_FORBIDDEN, "只能修改自己的日记");
        }
        boolean wasPublic = d.state == 2;
        d.state = state;
        d.updatedAt = now();
        if (state == 2 && !wasPublic) announceNewDiary(d);
        successMsg = state == 2 ? "已公开" : "已设为仅自己可见";
        return obj("publish_state", d.state);
    }

    private JsonObject block(Map<String, String> p, User me) {
        Diary d = existing(p);
        if (d.author == me) throw fail(E_STATE, "不能屏蔽自己的日记");
        int type = intOf(p, "type", 1);
        if (type == 2) {
            me.blocked.remove(d.code);
            successMsg = "已取消屏蔽";
        } else {
            me.blocked.add(d.code);
            successMsg = "已屏蔽";
        }
        return new JsonObject();
    }

    private JsonObject removeDiary(Map<String, String> p, User me) {
        Diary d = existing(p);
        if (d.author != me) throw fail(E_FORBIDDEN, "只能删除自己的日记");
        d.removed = true;
        successMsg = "已删除";
        return new JsonObject();
    }

    private JsonObject createReport(Map<String, String> p, User me) {
        String code = need(p, "object_code", "缺少举报对象").trim();
        String reason = need(p, "reason", "请填写举报理由").trim();
        if (reason.length() > 200) throw fail(E_PARAM, "举报理由不能超过200个字");
        int type = intOf(p, "type", 2);
        if (type == 2) {
            Diary d = diaries.get(code);
            if (d == null || !alive(d)) throw fail(E_NOT_FOUND, "日记不存在或已被删除");
            if (d.author == me) throw fail(E_STATE, "不能举报自己的日记");
            d.reporters.add(me);
        } else if (type == 3) {
            if (!memos.containsKey(code)) throw fail(E_NOT_FOUND, "留言不存在");
        }
        Report r = new Report();
        r.code = nextCode("rp");
        r.objectCode = code;
        r.reason = reason;
        r.type = type;
        r.user = me;
        r.at = now();
        reports.add(r);
        System.out.println("[report] " + me.account + " type " + type + " " + code + ": " + reason);
        successMsg = "举报成功，我们会尽快处理";
        return new JsonObject();
    }

    private JsonObject listByWorld(Map<String, String> p, User me) {
        // "date" is the client's today on refresh and "" when paging; the order is newest first.
        List<Diary> ds = sorted(diaries.values().stream()
                .filter(d -> alive(d) && d.state == 2 && !me.blocked.contains(d.code)));
        return obj("common_list", diaryList(cursorPage(ds, p.get("first_diary_code"), p.get("last_diary_code")), me));
    }

    private JsonObject listByCollect(Map<String, String> p, User me) {
        List<Diary> ds = new ArrayList<>();
        me.collected.entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .forEach(e -> {
                    Diary d = diaries.get(e.getKey());
                    if (d != null && visible(d, me) && !me.blocked.contains(d.code)) ds.add(d);
                });
        return obj("common_list", diaryList(page(ds, intOf(p, "page", 1), PAGE), me));
    }

    private JsonObject listBySelf(Map<String, String> p, User me) {
        String jc = p.getOrDefault("journal_code", "").trim();
        String m = p.getOrDefault("month", "").trim();
        LocalDate month = m.isEmpty() ? null : month(m);
        List<Diary> ds = sorted(diaries.values().stream()
                .filter(d -> d.author == me && alive(d))
                .filter(d -> jc.isEmpty() || d.journal.code.equals(jc))
                .filter(d -> month == null || (d.date.getYear() == month.getYear()
                        && d.date.getMonthValue() == month.getMonthValue())));
        return obj("common_list", diaryList(cursorPage(ds, p.get("first_diary_code"), p.get("last_diary_code")), me));
    }

    private JsonObject monthCalendar(Map<String, String> p, User me) {
        String jc = p.getOrDefault("journal_code", "").trim();
        String y = need(p, "year", "请选择年份").trim();
        int year;
        try {
            year = Integer.parseInt(y.length() > 4 ? y.substring(0, 4) : y);
        } catch (NumberFormatException e) {
            throw fail(E_PARAM, "年份不正确");
        }
        int[] counts = new int[13];
        for (Diary d : diaries.values()) {
            if (d.author == me && alive(d) && d.date.getYear() == year && (jc.isEmpty() || d.journal.code.equals(jc)))
                counts[d.date.getMonthValue()]++;
        }
        JsonArray list = new JsonArray();
        for (int mo = 1; mo <= 12; mo++) {
            list.add(obj("month", String.format("%04d.%02d", year, mo), "total_count", counts[mo]));
        }
        return obj("month_list", list);
    }

    private JsonObject userView(User me) {
        List<Diary> own = sorted(diaries.values().stream().filter(d -> d.author == me && alive(d)));
        List<Diary> fav = new ArrayList<>();
        me.collected.entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .forEach(e -> {
                    Diary d = diaries.get(e.getKey());
                    if (d != null && visible(d, me) && !me.blocked.contains(d.code)) fav.add(d);
                });
        return obj("detail_user", obj("collect_diary_count", fav.size(), "create_diary_count", own.size(),
                "collect_diary_list", diaryList(fav.subList(0, Math.min(3, fav.size())), me),
                "create_diary_list", diaryList(own.subList(0, Math.min(3, own.size())), me),
                "account_code", me.account, "nickname", me.nickname));
    }

    private Diary existing(Map<String, String> p) {
        Diary d = diaries.get(need(p, "diary_code", "缺少日记编号"));
        if (d == null || !alive(d)) throw fail(E_NOT_FOUND, "日记不存在或已被删除");
        return d;
    }

    private Diary readable(Map<String, String> p, User me) {
        Diary d = existing(p);
        if (!visible(d, me)) throw fail(E_FORBIDDEN, "这篇日记没有公开");
        return d;
    }

    private static boolean alive(Diary d) {
        return !d.removed && !d.journal.deleted;
    }

    /** Own diaries always; others' once public (publish_state 2). */
    private static boolean visible(Diary d, User me) {
        return alive(d) && (d.author == me || d.state == 2);
    }

    /** Newest day first, then newest written first. */
    private static List<Diary> sorted(java.util.stream.Stream<Diary> s) {
        return s.sorted(Comparator.comparing((Diary d) -> d.date).thenComparingLong(d -> d.seq).reversed())
                .collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** last = the page after that diary; first = the page just before it; neither = the first page. */
    private List<Diary> cursorPage(List<Diary> ds, String first, String last) {
        first = first == null ? "" : first.trim();
        last = last == null ? "" : last.trim();
        if (!last.isEmpty()) {
            Diary c = diaries.get(last);
            if (c == null) return new ArrayList<>();
            Comparator<Diary> order = Comparator.comparing((Diary d) -> d.date).thenComparingLong(d -> d.seq);
            return ds.stream().filter(d -> order.compare(d, c) < 0).limit(PAGE).collect(Collectors.toList());
        }
        if (!first.isEmpty()) {
            Diary c = diaries.get(first);
            if (c == null) return new ArrayList<>();
            Comparator<Diary> order = Comparator.comparing((Diary d) -> d.date).thenComparingLong(d -> d.seq);
            List<Diary> before = ds.stream().filter(d -> order.compare(d, c) > 0).collect(Collectors.toList());
            return before.subList(Math.max(0, before.size() - PAGE), before.size());
        }
        return ds.subList(0, Math.min(PAGE, ds.size()));
    }

    /** A list answers each diary's text, tags removed; a single diary answers its html. */
    private JsonArray diaryList(List<Diary> ds, User me) {
        JsonArray a = new JsonArray();
        for (Diary d : ds) {
            JsonObject dj = diaryJson(d, me);
            dj.addProperty("content", plainText(d.html));
            a.add(dj);
        }
        return a;
    }

    private JsonObject diaryJson(Diary d, User me) {
        Integer att = d.attitudes.get(me);
        boolean flagged = d.reporters.size() >= 3;
        int memoCount = (int) d.memos.stream().filter(m -> !m.removed).count();
        return obj("diary_code", d.code, "content", d.html,
                "content_html_cover", d.images.isEmpty() ? "" : d.images.get(0),
                "date", d.date.format(DOT_DAY), "weather", d.weather, "mood", d.mood,
                "view_count", d.views, "memo_count", memoCount,
                "vma_count", d.views + memoCount + d.attitudes.size(),
                "publish_state", d.state, "is_self", d.author == me ? 1 : 0,
                "is_collect", me.collected.containsKey(d.code) ? 1 : 0,
                "illegal_info", flagged ? "这篇日记被多次举报，正在审核中" : "",
                "can_operate", flagged ? 0 : 1,
                "journal_code", d.journal.code, "journal_name", d.journal.name,
                "journal_type", d.journal.type, "cover_type", d.journal.cover,
                "selected_attitude_type", att == null ? 0 : att);
    }

    private static JsonArray attitudeList(Diary d) {
        JsonArray a = new JsonArray();
        for (int t = 1; t <= 4; t++) {
            final int type = t;
            long n = d.attitudes.values().stream().filter(v -> v == type).count();
            a.add(obj("attitude_type", t, "attitude_type_name", ATTITUDE_NAMES[t], "attitude_type_count_f", countText(n)));
        }
        return a;
    }

    private JsonObject memoJson(Memo m, User me) {
        return obj("memo_code", m.code, "memo_floor", "#" + m.floor, "is_self", m.author == me ? 1 : 0,
                "content", m.content, "create_time_f", timeText(m.at), "nickname", displayName(m.author, m.diary));
    }

    /** The name others see: the member name in the diary's journal, else the notepad or user name. */
    private static String displayName(User u, Diary d) {
        Member m = d.journal.members.get(u);
        if (m != null) return m.nick;
        if (u.notepad != null && u.notepad.open) return u.notepad.name;
        return u.nickname;
    }

    // ------------------------------------------------------------------ notepads and matching

    private Journal notepadOf(User me) {
        if (me.notepad == null) {
            Journal n = new Journal();
            n.code = nextCode("pj");
            n.type = 2;
            n.owner = me;
            n.createdAt = now();
            me.notepad = n;
            journals.put(n.code, n);
        }
        return me.notepad;
    }

    private Journal openNotepadOf(User me) {
        Journal n = notepadOf(me);
        if (!n.open) throw fail(E_STATE, "请先开启你的手记本");
        return n;
    }

    private Journal notepadByCode(String code) {
        Journal n = journals.get(code);
        if (n == null || n.type != 2 || !n.open) throw fail(E_NOT_FOUND, "手记本不存在");
        return n;
    }

    private JsonObject openNotepad(Map<String, String> p, User me) {
        String name = need(p, "journal_name", "请给手记本起个名字").trim();
        if (name.length() > 20) throw fail(E_PARAM, "名字不能超过20个字");
        Journal n = notepadOf(me);
        n.name = name;
        n.open = true;
        successMsg = "手记本已开启";
        return obj("detail_person_journal", notepadJson(n, me));
    }

    private JsonObject viewNotepad(User me) {
        Journal n = notepadOf(me);
        JsonArray list = new JsonArray();
        for (Journal other : matchedWith(n)) list.add(notepadJson(other, me));
        return obj("detail_person_journal", notepadJson(n, me), "simple_list", list);
    }

    private JsonObject modifyNotepad(Map<String, String> p, User me) {
        Journal n = openNotepadOf(me);
        String key = need(p, "key", "缺少修改项");
        String value = p.getOrDefault("value", "");
        switch (key) {
            case "journal_name":
                if (value.isBlank()) throw fail(E_PARAM, "名字不能为空");
                if (value.trim().length() > 20) throw fail(E_PARAM, "名字不能超过20个字");
                n.name = value.trim();
                break;
            case "desc":
                if (value.length() > 200) throw fail(E_PARAM, "简介不能超过200个字");
                n.desc = value;
                break;
            case "cover_type":
                n.cover = coverOf(value);
                break;
            default:
                throw fail(E_PARAM, "不支持修改该项：" + key);
        }
        successMsg = "修改成功";
        return obj("detail_person_journal", notepadJson(n, me));
    }

    private JsonObject matchSwitch(Map<String, String> p, User me) {
        Journal n = openNotepadOf(me);
        int s = intOf(p, "switch_state", -1);
        if (s != 0 && s != 1) throw fail(E_PARAM, "开关状态不正确");
        n.matchSwitch = s;
        successMsg = s == 1 ? "已开启匹配" : "已关闭匹配";
        return obj("match_switch", s);
    }

    private JsonObject canMatchList(Map<String, String> p, User me) {
        Journal mine = openNotepadOf(me);
        List<Journal> all = journals.values().stream()
                .filter(n -> n.type == 2 && n.open && n.owner != me && n.matchSwitch == 1 && !matched(mine, n))
                .sorted(Comparator.comparingLong((Journal n) -> publicCount(n)).reversed()
                        .thenComparing(n -> n.code))
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (Journal n : page(all, intOf(p, "page", 1), PAGE)) list.add(notepadJson(n, me));
        return obj("match_list", list);
    }

    private JsonObject requestMatch(Map<String, String> p, User me) {
        Journal mine = openNotepadOf(me);
        Journal target = notepadByCode(need(p, "target_journal_code", "缺少手记本编号"));
        if (target == mine) throw fail(E_STATE, "不能匹配自己的手记本");
        if (matched(mine, target)) return obj("request_state", 2);
        MatchRequest reverse = pending(target, mine);
        if (reverse != null) {                        // they asked first: this makes the match
            checkMatchRoom(mine, target);
            reverse.state = 2;
            makeMatch(mine, target, me);
            successMsg = "匹配成功";
            return obj("request_state", 2, "request_code", reverse.code);
        }
        if (target.matchSwitch != 1) throw fail(E_STATE, "对方暂未开启匹配");
        MatchRequest mineReq = pending(mine, target);
        if (mineReq != null) {
            successMsg = "已发送过匹配请求，请等待对方处理";
            return obj("request_state", 1, "request_code", mineReq.code);
        }
        checkMatchRoom(mine, target);
        MatchRequest r = new MatchRequest();
        r.code = nextCode("rq");
        r.from = mine;
        r.to = target;
        r.at = now();
        requests.put(r.code, r);
        notify(target.owner, me, N_SYSTEM, "「" + mine.name + "」想与你的手记本匹配", target.name,
                "notepad/request", "?requestId=" + r.code);
        successMsg = "匹配请求已发送";
        return obj("request_state", 1, "request_code", r.code);
    }

    private JsonObject dealRequest(Map<String, String> p, User me) {
        MatchRequest r = requests.get(need(p, "target_request_code", "缺少请求编号"));
        if (r == null) throw fail(E_NOT_FOUND, "匹配请求不存在");
        if (r.to.owner != me) throw fail(E_FORBIDDEN, "这不是发给你的匹配请求");
        int state = intOf(p, "target_state", 0);
        if (state != 2 && state != 3) throw fail(E_PARAM, "处理方式不正确");
        if (r.state != 1) throw fail(E_STATE, "这个请求已经处理过了");
        if (state == 2) {
            if (!r.from.open || !r.to.open) throw fail(E_STATE, "手记本已关闭");
            checkMatchRoom(r.from, r.to);
            r.state = 2;
            makeMatch(r.to, r.from, me);
            successMsg = "匹配成功";
        } else {
            r.state = 3;
            successMsg = "已忽略";
        }
        return obj("common_match_request", requestJson(r));
    }

    private JsonObject unmatch(Map<String, String> p, User me) {
        Journal mine = openNotepadOf(me);
        Journal other = notepadByCode(need(p, "target_journal_code", "缺少手记本编号"));
        if (matches.remove(pairKey(mine, other)) == null) throw fail(E_STATE, "你们还没有匹配");
        successMsg = "已解除匹配";
        return new JsonObject();
    }

    private JsonObject requestView(Map<String, String> p, User me) {
        MatchRequest r = requests.get(need(p, "target_object_code", "缺少请求编号"));
        if (r == null) throw fail(E_NOT_FOUND, "匹配请求不存在");
        if (r.to.owner != me && r.from.owner != me) throw fail(E_FORBIDDEN, "无权查看这个匹配请求");
        Journal other = r.to.owner == me ? r.from : r.to;
        return obj("match_person_journal", notepadJson(other, me), "common_match_request", requestJson(r));
    }

    private JsonObject listByNotepad(Map<String, String> p, User me) {
        Journal n = notepadByCode(need(p, "journal_code", "缺少手记本编号"));
        List<Diary> ds = sorted(diaries.values().stream()
                .filter(d -> d.journal == n && visible(d, me) && !me.blocked.contains(d.code)));
        return obj("person_list", diaryList(page(ds, intOf(p, "page", 1), PAGE), me),
                "owner_person_journal", notepadJson(n, me));
    }

    private JsonObject listByNotepadMatch(Map<String, String> p, User me) {
        Journal mine = openNotepadOf(me);
        int type = intOf(p, "type", 1);
        LocalDate day = type == 2 ? date(need(p, "date", "请选择日期")) : null;
        List<Diary> ds = sorted(mergedDiaries(mine, me).stream().filter(d -> day == null || d.date.equals(day)));
        return obj("person_list", diaryList(page(ds, intOf(p, "page", 1), PAGE), me),
                "owner_person_journal", notepadJson(mine, me));
    }

    private JsonObject notepadCalendar(Map<String, String> p, User me) {
        Journal mine = openNotepadOf(me);
        LocalDate month = month(need(p, "month", "请选择月份"));
        TreeMap<LocalDate, Boolean> days = new TreeMap<>();
        for (Diary d : mergedDiaries(mine, me)) {
            if (d.date.getYear() == month.getYear() && d.date.getMonthValue() == month.getMonthValue())
                days.put(d.date, true);
        }
        JsonArray list = new JsonArray();
        days.keySet().forEach(day -> list.add(obj("date", day.format(DOT_DAY), "has_diary", 1)));
        return obj("common_list", list);
    }

    /** My notepad's diaries and the public diaries of the notepads matched with it. */
    private List<Diary> mergedDiaries(Journal mine, User me) {
        Set<Journal> from = new HashSet<>(matchedWith(mine));
        from.add(mine);
        return diaries.values().stream()
                .filter(d -> from.contains(d.journal) && visible(d, me) && !me.blocked.contains(d.code))
                .collect(Collectors.toList());
    }

    private void checkMatchRoom(Journal a, Journal b) {
        if (matchedWith(a).size() >= MATCH_MAX || matchedWith(b).size() >= MATCH_MAX)
            throw fail(E_STATE, "匹配数量已达上限");
    }

    private void makeMatch(Journal accepter, Journal other, User me) {
        matches.put(pairKey(accepter, other), now());
        accepter.matchHistory++;
        other.matchHistory++;
        notify(other.owner, me, N_SYSTEM, "你的手记本与「" + accepter.name + "」匹配成功", other.name,
                "notepad/match", "?notepadId=" + accepter.code);
    }

    private MatchRequest pending(Journal from, Journal to) {
        return requests.values().stream().filter(r -> r.from == from && r.to == to && r.state == 1).findFirst().orElse(null);
    }

    private static String pairKey(Journal a, Journal b) {
        return a.code.compareTo(b.code) < 0 ? a.code + "|" + b.code : b.code + "|" + a.code;
    }

    private boolean matched(Journal a, Journal b) {
        return matches.containsKey(pairKey(a, b));
    }

    private List<Journal> matchedWith(Journal n) {
        List<Journal> out = new ArrayList<>();
        for (String key : matches.keySet()) {
            String[] ab = key.split("\\|");
            if (ab[0].equals(n.code)) out.add(journals.get(ab[1]));
            else if (ab[1].equals(n.code)) out.add(journals.get(ab[0]));
        }
        return out;
    }

    private long publicCount(Journal n) {
        return diaries.values().stream().filter(d -> d.journal == n && alive(d) && d.state == 2).count();
    }

    private JsonObject notepadJson(Journal n, User me) {
        boolean own = n.owner == me;
        Journal mine = me.notepad;
        boolean isMatch = !own && mine != null && matched(mine, n);
        Long at = isMatch ? matches.get(pairKey(mine, n)) : null;
        long waiting = requests.values().stream().filter(r -> r.to == n && r.state == 1).count();
        long invited = requests.values().stream().filter(r -> r.to == n).count();
        return obj("journal_code", n.code, "journal_name", n.name, "cover_type", n.cover,
                "unread_count", own ? (int) waiting : 0, "is_open", n.open ? 1 : 0, "desc", n.desc,
                "diary_count", (int) publicCount(n), "be_invited_count", (int) invited,
                "match_success_count", n.matchHistory, "can_match_journal_max_count", MATCH_MAX,
                "cur_match_count", matchedWith(n).size(), "is_match", isMatch ? 1 : 0,
                "match_time_f", at == null ? "" : Instant.ofEpochMilli(at).atZone(ZONE).format(DOT_DAY),
                "match_switch", n.matchSwitch);
    }

    private static JsonObject requestJson(MatchRequest r) {
        return obj("request_code", r.code, "request_state", r.state,
                "from_journal_code", r.from.code, "target_journal_code", r.to.code);
    }

    // ------------------------------------------------------------------ notices, feedback, images

    private void notify(User to, User from, int type, String content, String journalName, String page, String params) {
        Notice n = new Notice();
        n.code = nextCode("nt");
        n.to = to;
        n.from = from;
        n.type = type;
        n.content = content;
        n.journalName = journalName == null ? "" : journalName;
        n.jumpPage = page;
        n.jumpString = params;
        n.at = now();
        notices.add(n);
        JsonObject t = obj("notice_type", type, "target_account_code", to.account,
                "from_account_code", from == null ? "" : from.account, "title", "我的日记本",
                "content", content, "large_icon", "", "jump_page", page, "jump_string", params);
        String payload = t.toString();
        to.pushes.add(payload);
        // The push is only logged and appended to the user's pushes list, which pushes() copies
        // out for tests; nothing is sent to the device holding that client id, unlike a real push
        // service.
        System.out.println("[push] to " + to.account + (to.cid == null ? " (no client id)" : " cid " + to.cid) + " " + payload);
    }

    private int unreadNotices(User me, int type) {
        return (int) notices.stream().filter(n -> n.to == me && !n.read && n.type == type).count();
    }

    private JsonObject noticeList(Map<String, String> p, User me) {
        int page = Math.max(1, intOf(p, "page", 1));
        List<Notice> mine = notices.stream().filter(n -> n.to == me)
                .sorted(Comparator.comparingLong((Notice n) -> n.at).thenComparing(n -> n.code).reversed())
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (Notice n : page(mine, page, NOTICE_PAGE)) {
            list.add(obj("receive_code", n.code, "notice_type", n.type, "content", n.content,
                    "update_time_f", timeText(n.at), "from_journal_name", n.journalName,
                    "jump_page", n.jumpPage, "jump_string", n.jumpString));
        }
        if (page == 1) mine.forEach(n -> n.read = true);
        return obj("page", page, "receive_list", list);
    }

    private JsonObject suggestList(Map<String, String> p, User me) {
        String first = p.getOrDefault("first_code", "0").trim();
        List<Suggest> mine = new ArrayList<>();
        for (int i = suggests.size() - 1; i >= 0; i--) if (suggests.get(i).user == me) mine.add(suggests.get(i));
        int from = 0;
        if (!first.isEmpty() && !first.equals("0")) {
            from = mine.size();
            for (int i = 0; i < mine.size(); i++) if (mine.get(i).code.equals(first)) from = i + 1;
        }
        JsonArray list = new JsonArray();
        mine.stream().skip(from).limit(SUGGEST_PAGE).forEach(s -> list.add(suggestJson(s)));
        return obj("common_list", list);
    }

    private JsonObject createSuggest(Map<String, String> p, User me) {
        String content = need(p, "suggest_content", "请填写反馈内容").trim();
        if (content.length() > 500) throw fail(E_PARAM, "反馈内容不能超过500个字");
        Suggest s = new Suggest();
        s.code = nextCode("sg");
        s.content = content;
        s.user = me;
        s.at = now();
        suggests.add(s);
        System.out.println("[suggest] " + me.account + ": " + content);
        successMsg = "感谢你的反馈";
        return obj("common_suggest", suggestJson(s));
    }

    private static JsonObject suggestJson(Suggest s) {
        return obj("suggest_code", s.code, "suggest_content", s.content, "suggest_type", 1, "create_time", s.at / 1000);
    }

    private JsonObject uploadImage(StubServer.Upload up, User me) {
        if (up == null || up.bytes.length == 0) throw fail(E_PARAM, "请选择要上传的图片（multipart 字段 file）");
        if (up.bytes.length > IMAGE_MAX_BYTES) throw fail(E_PARAM, "图片不能超过10MB");
        String[] kind = imageKind(up.bytes);
        if (kind == null) throw fail(E_PARAM, "只能上传 JPG、PNG、GIF 或 WebP 图片");
        Image img = new Image();
        img.name = nextCode("im") + "." + kind[0];
        img.contentType = kind[1];
        img.bytes = up.bytes;
        img.owner = me;
        images.put(img.name, img);
        String url = baseUrl.get() + "images/" + img.name;
        System.out.println("[upload] " + me.account + " " + up.bytes.length + " bytes -> " + url);
        successMsg = "上传成功";
        return obj("url", url);
    }

    synchronized Image image(String name) {
        return images.get(name);
    }

    private static String[] imageKind(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8 && (b[2] & 0xff) == 0xFF) return new String[]{"jpg", "image/jpeg"};
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return new String[]{"png", "image/png"};
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') return new String[]{"gif", "image/gif"};
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return new String[]{"webp", "image/webp"};
        return null;
    }

    // ------------------------------------------------------------------ test-facing helpers

    synchronized Session session(String ssid) {
        return ssid == null || ssid.isEmpty() ? null : sessions.get(ssid);
    }

    synchronized String lastSmsCode(String cc, String mobile) {
        if (cc != null) return lastSms.get(cc.replace("+", "").trim() + " " + mobile);
        for (Map.Entry<String, String> e : lastSms.entrySet()) {
            if (e.getKey().endsWith(" " + mobile)) return e.getValue();
        }
        return null;
    }

    synchronized String addUser(String cc, String mobile, String passwdMd5) {
        String c = cc.replace("+", "").trim();
        if (users.containsKey(c + " " + mobile)) throw new IllegalStateException("already registered: " + mobile);
        return newUser(c, mobile, passwdMd5).account;
    }

    synchronized JsonObject signIn(String mobile) {
        User u = userByMobile(mobile);
        if (u == null) throw new IllegalStateException("no user with number " + mobile);
        return loginUser(newSession(u));
    }

    synchronized String clientId(String mobile) {
        User u = userByMobile(mobile);
        return u == null ? null : u.cid;
    }

    synchronized List<String> pushes(String mobile) {
        User u = userByMobile(mobile);
        return u == null ? List.of() : List.copyOf(u.pushes);
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    synchronized JsonObject snapshot() {
        JsonArray us = new JsonArray();
        for (User u : users.values()) {
            us.add(obj("account_code", u.account, "user_id", u.key, "country_code", u.cc, "telephone", u.mobile,
                    "passwd", u.passwd, "nickname", u.nickname, "getui_cid", u.cid == null ? "" : u.cid,
                    "notepad", u.notepad == null ? "" : u.notepad.code, "collected", strings(u.collected.keySet()),
                    "blocked", strings(u.blocked), "read", strings(u.read)));
        }
        JsonArray ss = new JsonArray();
        for (Session s : sessions.values()) ss.add(obj("ssid", s.ssid, "account_code", s.user.account, "ended", s.ended));
        JsonArray js = new JsonArray();
        for (Journal j : journals.values()) {
            JsonArray ms = new JsonArray();
            for (Member m : j.members.values()) ms.add(obj("account_code", m.user.account, "nick", m.nick, "admin", m.admin));
            js.add(obj("journal_code", j.code, "journal_type", j.type, "journal_name", j.name, "invite_code",
                    j.invite == null ? "" : j.invite, "cover_type", j.cover, "desc", j.desc, "deleted", j.deleted,
                    "members", ms, "owner", j.owner == null ? "" : j.owner.account, "is_open", j.open,
                    "match_switch", j.matchSwitch));
        }
        JsonArray ds = new JsonArray();
        for (Diary d : diaries.values()) {
            JsonArray ms = new JsonArray();
            for (Memo m : d.memos) ms.add(obj("memo_code", m.code, "author", m.author.account, "content", m.content, "removed", m.removed));
            JsonObject atts = new JsonObject();
            d.attitudes.forEach((u, t) -> atts.addProperty(u.account, t));
            ds.add(obj("diary_code", d.code, "author", d.author.account, "journal_code", d.journal.code,
                    "date", d.date.toString(), "publish_state", d.state, "weather", d.weather, "mood", d.mood,
                    "content_html", d.html, "images", strings(d.images), "views", d.views, "removed", d.removed,
                    "memos", ms, "attitudes", atts, "reporters", d.reporters.size()));
        }
        JsonArray ns = new JsonArray();
        for (Notice n : notices) ns.add(obj("receive_code", n.code, "to", n.to.account, "notice_type", n.type,
                "content", n.content, "jump_page", n.jumpPage, "jump_string", n.jumpString, "read", n.read));
        JsonArray rq = new JsonArray();
        for (MatchRequest r : requests.values()) rq.add(requestJson(r));
        JsonArray ma = new JsonArray();
        matches.keySet().forEach(ma::add);
        JsonArray sg = new JsonArray();
        for (Suggest s : suggests) sg.add(obj("suggest_code", s.code, "account_code", s.user.account, "content", s.content));
        JsonArray rp = new JsonArray();
        for (Report r : reports) rp.add(obj("report_code", r.code, "account_code", r.user.account, "type", r.type,
                "object_code", r.objectCode, "reason", r.reason));
        JsonArray im = new JsonArray();
        for (Image i : images.values()) im.add(obj("name", i.name, "content_type", i.contentType, "bytes", i.bytes.length));
        return obj("users", us, "sessions", ss, "journals", js, "diaries", ds, "notices", ns,
                "match_requests", rq, "matches", ma, "suggests", sg, "reports", rp, "images", im);
    }

    private static JsonArray strings(Iterable<String> it) {
        JsonArray a = new JsonArray();
        it.forEach(a::add);
        return a;
    }

    // ------------------------------------------------------------------ small helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) o.add(k, com.google.gson.JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static String need(Map<String, String> p, String key, String msg) {
        String v = p.get(key);
        if (v == null || v.isBlank()) throw fail(E_PARAM, msg);
        return v;
    }

    private static int intOf(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        if (v == null || v.isBlank()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw fail(E_PARAM, "参数 " + key + " 不是数字");
        }
    }

    private static int coverOf(String value) {
        try {
            int c = Integer.parseInt(value.trim());
            if (c >= 1 && c <= 6) return c;
        } catch (NumberFormatException ignored) {
            // falls through
        }
        throw fail(E_PARAM, "封面类型不正确");
    }

    private String callingCode(Map<String, String> p) {
        String cc = need(p, "country_code", "请选择国家或地区").replace("+", "").trim();
        for (String[] c : countries) if (c[1].equals(cc)) return cc;
        throw fail(E_PARAM, "暂不支持该国家或地区的手机号");
    }

    private static String telephone(Map<String, String> p, String cc) {
        String tel = need(p, "telephone", "请输入手机号").replace(" ", "").trim();
        boolean ok = cc.equals("86") ? tel.matches("1\\d{10}") : tel.matches("\\d{5,15}");
        if (!ok) throw fail(E_PARAM, "手机号格式不正确");
        return tel;
    }

    /** yyyy-MM-dd, or any y/m/d separators. */
    private static LocalDate date(String s) {
        Matcher m = LOOSE_DATE.matcher(s == null ? "" : s);
        if (s == null || s.isBlank()) return LocalDate.now(ZONE);
        if (!m.find() || m.group(3) == null) throw fail(E_PARAM, "日期格式不正确");
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (RuntimeException e) {
            throw fail(E_PARAM, "日期格式不正确");
        }
    }

    /** yyyy-MM (or a full date); answers the first day of that month. */
    private static LocalDate month(String s) {
        Matcher m = LOOSE_DATE.matcher(s);
        if (!m.find()) throw fail(E_PARAM, "月份格式不正确");
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), 1);
        } catch (RuntimeException e) {
            throw fail(E_PARAM, "月份格式不正确");
        }
    }

    private static List<String> imageList(String json) {
        List<String> out = new ArrayList<>();
        if (json == null || json.isBlank()) return out;
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        } catch (RuntimeException ex) {
            throw fail(E_PARAM, "图片列表格式不正确");
        }
        return out;
    }

    private static String plainText(String html) {
        return html.replaceAll("(?s)<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim();
    }

    private static String excerpt(String s, int n) {
        return s.length() <= n ? s : s.substring(0, n) + "…";
    }

    private static String countText(long n) {
        if (n < 10000) return Long.toString(n);
        return String.format("%.1f万", n / 10000.0);
    }

    private static String timeText(long at) {
        long ago = now() - at;
        if (ago < 60_000) return "刚刚";
        if (ago < 3_600_000) return (ago / 60_000) + "分钟前";
        LocalDateTime t = Instant.ofEpochMilli(at).atZone(ZONE).toLocalDateTime();
        LocalDate today = LocalDate.now(ZONE);
        if (t.toLocalDate().equals(today)) return t.format(DateTimeFormatter.ofPattern("HH:mm"));
        if (t.toLocalDate().equals(today.minusDays(1))) return t.format(DateTimeFormatter.ofPattern("昨天 HH:mm"));
        if (t.getYear() == today.getYear()) return t.format(DateTimeFormatter.ofPattern("MM.dd HH:mm"));
        return t.format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private long counter(String name) {
        return counters.merge(name, 1, Integer::sum);
    }

    private String nextCode(String prefix) {
        return prefix + (1000 + counter(prefix));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** The calling-code list: countries.tsv from the classpath, else from the source folder. */
    private static List<String[]> loadCountries() {
        List<String> lines = null;
        try (InputStream in = StubServer.class.getResourceAsStream("countries.tsv")) {
            if (in != null) {
                lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
            }
        } catch (IOException ignored) {
            // try the file below
        }
        if (lines == null) {
            // -Dstubserver.dir=<folder>, else stubs/server/stubserver under the working folder or a parent
            String dir = System.getProperty("stubserver.dir");
            Path file = dir != null ? Path.of(dir, "countries.tsv") : null;
            for (Path d = Path.of("").toAbsolutePath(); file == null && d != null; d = d.getParent()) {
                Path f = d.resolve("stubs/server/stubserver/countries.tsv");
                if (Files.isRegularFile(f)) file = f;
            }
            try {
                if (file == null) throw new IOException("no stubs/server/stubserver/countries.tsv here or above");
                lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException("countries.tsv not found on the classpath nor in the source folder"
                        + " (run from the project or set -Dstubserver.dir)", e);
            }
        }
        List<String[]> out = new ArrayList<>();
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            if (f.length >= 3) out.add(new String[]{f[0].trim(), f[1].trim(), f[2].trim()});
        }
        return out;
    }
}
