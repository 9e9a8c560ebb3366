/*
 * The store server's stand-in for runs and tests. It answers the app's POST /jce/<RequestClass> (structs as
 * Java object streams, JceUtils) from catalogue.txt beside this file, serves GET /apk/<package>.apk (built with
 * aapt, padded to the catalogue size; Range and ?rate=<bytes/s>; ?vc=<versionCode>: an older build; ?patch=<versionCode>:
 * the patch from that build, which update answers offer for an older installed version), /img/* (PNG) and /web/* (HTML),
 * and records POST /report/<type>. Pushes: 1001 (an app's page), then, once 1001 is shown, 1002 (a package link).
 * Alone (port 18080, or -Dexec.args=<port>):
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.StoreServer
 */
package standin;

import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.assistant.activity.protocol.jce.MiniGame;
import com.tencent.assistant.protocol.jce.*;
import com.tencent.assistant.utils.JceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StoreServer {
    /**
     * One decoded /jce request: the path's request name, the struct, and the raw Q-UA header (null
     * when absent).
     */
    public record Received(String name, JceStruct request, String qua) {}

    /**
     * One POST /report/<type>: the path after /report/ and the raw body bytes.
     */
    public record Report(String type, byte[] body) {}

    /**
     * The store's own package, read from byPkg by the self-update answer without a null check, so
     * the catalogue must hold its row.
     */
    public static final String SELF = "com.tencent.android.qqplaza";
    /**
     * Start value of categoryVersion; the union-update answer takes type 4 from categoryVersion,
     * never from DATA_VERSIONS.
     */
    public static final long CATEGORY_VERSION = 7;
    /** Server data versions by union-update type. */
    public static final Map<Byte, Long> DATA_VERSIONS = Map.of((byte) 1, 1L, (byte) 3, 1L, (byte) 4, CATEGORY_VERSION, (byte) 5, 1L, (byte) 6, 1L);
    /**
     * Builds and patches stay here between runs; names carry package, versions and catalogue size,
     * so a changed size gives a new file.
     */
    private static final File APK_CACHE = new File(System.getProperty("java.io.tmpdir"), "standin-apks");
    /**
     * Only bytes=N- and bytes=N-M match; the end is ignored and the file is always sent from N to
     * its end.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-\\d*");

    /** Every decoded /jce request, every report, every Range header and every path with query of /apk, in arrival order. */
    public final List<Received> requests = new CopyOnWriteArrayList<>();
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    public final List<String> fetched = new CopyOnWriteArrayList<>();
    /** Request names answered with HTTP 500, and app ids left out of every list (as if withdrawn): set by tests. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    public final Set<Long> withdrawn = ConcurrentHashMap.newKeySet();
    /** Packages whose patches are served damaged, their end record's signature broken (set by tests). */
    public final Set<String> damaged = ConcurrentHashMap.newKeySet();
    /** The most apps one list page holds, whatever the request asks (set by tests). */
    public volatile int pageLimit = Integer.MAX_VALUE;
    /** Off: every APK is served at full speed, whatever its catalogue rate (set by tests). */
    public volatile boolean throttle = true;
    /** The catalogue apps shown in lists (all but this store itself), by id. */
    public final List<App> apps = new ArrayList<>();
    /**
     * Every catalogue app by package, including those flagged s; a duplicate package keeps the
     * last row.
     */
    final Map<String, App> byPkg = new HashMap<>();
    /**
     * Raw cat rows (1 id, 2 parent id, 3 name, 4 comma-separated tag group ids); parents maps each
     * id to its parent, and parent 0 marks a top-level category for the group answer.
     */
    final List<String[]> cats = new ArrayList<>();
    final Map<Long, Long> parents = new HashMap<>();
    /**
     * From tag rows: tag id to name.
     */
    final Map<String, String> tagNames = new HashMap<>();
    /** Catalogue cfg lines: extra keys of the channel-config answer. */
    final Map<String, String> cfg = new LinkedHashMap<>();
    /** The category data version (union-update type 4) this server announces and answers with. */
    public long categoryVersion = CATEGORY_VERSION;
    private HttpServer server;
    /** Milliseconds each report waits, once recorded, before it is answered (set by tests). */
    public volatile long reportDelay;
    /** Start time: fixes the window of push 1002, the same in every answer. */
    private final long born = System.currentTimeMillis();
    /**
     * The cached pool the HTTP server runs handlers on; stop shuts it down, which interrupts
     * throttled APK transfers and report delays.
     */
    private ExecutorService pool;

    public static final class App {
        public final long id, size, cat, downloads;
        public final int vc, rate;
        public final String pkg, name, en, vn, author, flags, desc;
        public final List<String> tags;

        /**
         * Row fields after the kind: 1 id, 2 package, 3 name, 4 en, 5 versionCode, 6 versionName,
         * 7 size in bytes, 8 category, 9 comma-separated tag ids (empty: none), 10 author, 11
         * downloads, 12 flag letters, 13 rate in bytes per second, 14 description; a short row
         * throws here.
         */
        App(String[] f) {
            id = Long.parseLong(f[1]); pkg = f[2]; name = f[3]; en = f[4]; vc = Integer.parseInt(f[5]); vn = f[6];
            size = Long.parseLong(f[7]); cat = Long.parseLong(f[8]); tags = f[9].isEmpty() ? new ArrayList<>() : Arrays.asList(f[9].split(","));
            author = f[10]; downloads = Long.parseLong(f[11]); flags = f[12]; rate = Integer.parseInt(f[13]); desc = f[14];
        }

        /**
         * Letters the code reads: s leaves the app out of lists and updates, c puts it in the
         * collection, m counts it under category -10, n makes its package and answers need SDK 99.
         */
        public boolean is(char flag) {
            return flags.indexOf(flag) >= 0;
        }
    }

    StoreServer() throws IOException {
        // Read from the classpath beside this class when there; otherwise from the file named by
        // the standin.catalogue property, by default under stubs/server.
        InputStream in = StoreServer.class.getResourceAsStream("catalogue.txt");
        List<String> lines = in != null ? Arrays.asList(new String(in.readAllBytes(), UTF_8).split("\n"))
                : Files.readAllLines(Path.of(System.getProperty("standin.catalogue", "stubs/server/standin/catalogue.txt")));
        for (String line : lines) {
            // The -1 limit keeps trailing empty fields, so every index exists even when the last
            // columns are empty; blank lines and rows of another kind are ignored.
            String[] f = line.split("\\|", -1);
            if (f[0].equals("cat")) {
                cats.add(f);
                parents.put(Long.parseLong(f[1]), Long.parseLong(f[2]));
            } else if (f[0].equals("tag")) {
                tagNames.put(f[1], f[2]);
            } else if (f[0].equals("cfg")) {
                cfg.put(f[1], f[2]);
            } else if (f[0].equals("app")) {
                App a = new App(f);
                byPkg.put(a.pkg, a);
                if (!a.is('s')) apps.add(a);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        StoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("store stand-in on http://localhost:" + s.port() + "/ with " + s.apps.size() + " apps");
    }

    public static StoreServer start(int port) throws IOException {
        StoreServer s = new StoreServer();
        // A backlog of 0 leaves the queue length to the system default.
        s.server = HttpServer.create(new InetSocketAddress(port), 0);
        s.server.createContext("/jce/", s::jce);
        s.server.createContext("/apk/", s::apk);
        // The colour is the low 24 bits of the path's hash, so one image path always draws the
        // same colour.
        s.server.createContext("/img/", ex -> send(ex, 200, "image/png", png(ex.getRequestURI().getPath().hashCode() & 0xffffff)));
        s.server.createContext("/web/", s::web);
        s.server.createContext("/report/", ex -> {
            // substring(8) drops /report/; the body is read in full before anything is answered.
            s.reports.add(new Report(ex.getRequestURI().getPath().substring(8), ex.getRequestBody().readAllBytes()));
            try {
                // The report is recorded before this wait, so a test can see it while the app is
                // still waiting for the answer.
                Thread.sleep(s.reportDelay);
            } catch (InterruptedException e) {
                // stopped
            }
            send(ex, 200, "text/plain", new byte[0]);
        });
        s.pool = Executors.newCachedThreadPool();
        s.server.setExecutor(s.pool);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Closes the port at once (the app then sees no network) and drops transfers in progress. */
    public void stop() {
        // stop(0) does not wait for exchanges to finish; shutdownNow then interrupts the handler
        // threads, which the APK and report handlers treat as a stop.
        server.stop(0);
        pool.shutdownNow();
    }

    /**
     * The recorded requests of one request class, by simple name, in arrival order.
     */
    public List<Received> received(String requestName) {
        return requests.stream().filter(r -> r.name.equals(requestName)).collect(Collectors.toList());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // -1 tells HttpExchange there is no body; 0 would instead mean chunked encoding.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private void jce(HttpExchange ex) throws IOException {
        // substring(5) drops /jce/, leaving the request class's simple name.
        String name = ex.getRequestURI().getPath().substring(5);
        JceStruct req = JceUtils.bytes2JceObj(ex.getRequestBody().readAllBytes(), JceStruct.class);
        JceStruct rsp = null;
        // Checked after decoding but before recording, so a failing request never appears in
        // requests.
        if (failing.contains(name)) {
            send(ex, 500, "text/plain", new byte[0]);
            return;
        }
        try {
            // Only a struct whose class simple name equals the path is recorded and answered; an
            // undecodable body, a name mismatch or a type answer does not handle gets 404 with an
            // empty body.
            if (req != null && req.getClass().getSimpleName().equals(name)) {
                String qua = ex.getRequestHeaders().getFirst("Q-UA");
                requests.add(new Received(name, req, qua));
                // The Host header goes into every URL of the answer, so links point back to the
                // address the app used.
                rsp = answer(req, ex.getRequestHeaders().getFirst("Host"), qua == null ? "" : qua);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
            return;
        }
        send(ex, rsp == null ? 404 : 200, "application/octet-stream", rsp == null ? new byte[0] : JceUtils.jceObj2Bytes(rsp));
    }

    // ---- answers

    private JceStruct answer(JceStruct r, String host, String qua) {
        // Homepage: one page of all listed apps, nine colour cards and one subject of the three
        // most downloaded apps.
        if (r instanceof GetHomepageRequest q) {
            GetHomepageResponse s = new GetHomepageResponse();
            Page p = page(apps, q.pageContext, q.pageSize, host);
            s.appList = p.list; s.pageContext = p.next; s.hasNext = p.more; s.revision = 1;
            String[] t = {"装机必备", "发现好应用", "精品单机", "分类", "更新"}, l = {"necessary", "discover", "gameconsole?categoryid=14706", "category", "update"};
            for (int i = 0; i < 9; i++) { // 4 banners at slot 2 (3 left, 1 right), 5 quick entrances
                ColorCardItem c = card(i + 1, t[i % 5], "tmast://" + l[i % 5], host);
                // card() set position to the id; all nine are moved to 2 here. Example: i = 3 is
                // the fourth banner (type 2) at subIndex 1, and i = 4 to 8 are type 1 entries
                // whose titles and links repeat by i % 5, so i = 6 links to discover again.
                c.position = 2; c.subIndex = i == 3 ? 1 : 0; c.type = i < 4 ? 2 : 1;
                s.cardList.add(c);
            }
            s.topAppList.add(subject(1, "编辑推荐", top(apps, 3), host));
            return s;
        }
        if (r instanceof GetHomeDiscoverRequest q) {
            GetHomeDiscoverResponse s = new GetHomeDiscoverResponse();
            Page p = page(apps, q.pageContext, q.pageSize, host);
            s.appList = p.list; s.pageContext = p.next; s.hasNext = p.more; s.revision = 1;
            // Smart cards only on the first page (offset 0): a colour card at position 2 and a
            // subject of the top four at position 5, each serialised into WcdSmartCard.data.
            if (p.off == 0) {
                s.smartCardList.add(smart(0, 2, card(3, "精品单机", "tmast://gameconsole?categoryid=14706", host)));
                s.smartCardList.add(smart(1, 5, subject(2, "本周热门", top(apps, 4), host)));
            }
            return s;
        }
        if (r instanceof GetAppCategoryRequest) {
            GetAppCategoryResponse s = new GetAppCategoryResponse();
            s.version = categoryVersion;
            for (String[] c : cats) {
                AppCategory a = new AppCategory();
                a.id = Long.parseLong(c[1]); a.parentId = Long.parseLong(c[2]); a.name = c[3];
                a.icon = new ActionUrl(img(host, "cat/" + c[1]), 0);
                // An empty tag column gives no sub-categories; an id without a tag row gets a null
                // name.
                for (String t : c[4].isEmpty() ? new String[0] : c[4].split(",")) {
                    TagGroup g = new TagGroup();
                    g.tagGroupId = Long.parseLong(t); g.tagGroupName = tagNames.get(t);
                    a.subCategories.add(g);
                }
                s.categories.add(a);
            }
            s.colorCards.add(card(3, "精品单机", "tmast://gameconsole?categoryid=14706", host));
            s.colorCards.add(card(1, "装机必备", "tmast://necessary", host));
            return s;
        }
        // type 4 lists apps carrying tag q.id, type 2 apps in category q.id or a child of it (see
        // in), any other type an empty list.
        if (r instanceof GetCategoryAppsRequest q)
            return list(new GetAppListResponse(), q.type == 4 ? where(a -> a.tags.contains(String.valueOf(q.id)))
                    : q.type == 2 ? where(a -> in(a, q.id)) : List.of(), q.pageContext, q.pageSize, host);
        if (r instanceof GetRankListRequest q) {
            List<App> l = where(a -> in(a, q.categoryId));
            // rankType 5 orders by highest id first, any other by most downloads; the sort is
            // stable, so ties keep catalogue order.
            l.sort(Comparator.comparingLong(a -> q.rankType == 5 ? -a.id : -a.downloads));
            return list(new GetAppListResponse(), l, q.pageContext, q.pageSize, host);
        }
        if (r instanceof GetGameChannelRequest q) {
            // Apps under category -2, most downloaded first; the top three also become banner ads
            // below.
            List<App> games = top(where(a -> in(a, -2)), apps.size());
            GetGameChannelResponse s = list(new GetGameChannelResponse(), games, q.pageContext, q.pageSize, host);
            for (App a : games.subList(0, Math.min(3, games.size()))) { // banner ads, each opening one of the top games' page
                MiniGame.GameAdInfo g = new MiniGame.GameAdInfo();
                g.status = 1; g.imageUrl = img(host, "gamead/" + a.id); g.packagePath = "tmast://appdetails?pname=" + a.pkg;
                g.pageId = "2006"; g.adType = 1;
                s.adList.add(g);
            }
            return s;
        }
        if (r instanceof SearchAppRequest q) {
            // A null or blank keyword matches nothing, so the web actions, and the trim below, are
            // only reached with a real keyword.
            List<App> l = matching(q.keyword);
            SearchAppResponse s = list(new SearchAppResponse(), l, q.pageContext, q.pageSize, host);
            for (int t = 1; t <= 3 && !l.isEmpty(); t++) {
                QBSearchActionUrl u = new QBSearchActionUrl();
                // Three web actions, types 1 to 3, each a /web/search/<type> page with the trimmed
                // keyword URL-encoded.
                u.type = t; u.url = "http://" + host + "/web/search/" + t + "?q=" + URLEncoder.encode(q.keyword.trim(), UTF_8);
                s.webActions.add(u);
            }
            return s;
        }
        if (r instanceof GetSearchSuggestRequest q) {
            GetSearchSuggestResponse s = new GetSearchSuggestResponse();
            String k = q.keyword == null ? "" : q.keyword.trim().toLowerCase();
            for (App a : matching(q.keyword))
                if (s.words.size() < 10) s.words.add(a.pkg.contains(k) && !(a.name + a.en).toLowerCase().contains(k) ? a.pkg : a.name);
            return s;
        }
        if (r instanceof GetSearchRecommendWordsRequest) {
            GetSearchRecommendWordsResponse s = new GetSearchRecommendWordsResponse();
            s.version = 1;
            // The eight most downloaded names as type 1 words, then one type 2 word that carries a
            // link.
            for (App a : top(apps, 8)) s.words.add(word(a.name, 1, null));
            s.words.add(word("精品单机", 2, new ActionUrl("tmast://gameconsole?categoryid=14706", 0)));
            return s;
        }
        if (r instanceof GetCollectionRequest q) {
            GetCollectionResponse s = new GetCollectionResponse();
            // Apps flagged c.
            Page p = page(where(a -> a.is('c')), q.pageContext, q.pageSize, host);
            s.apps = p.list; s.pageContext = p.next; s.hasNext = p.more;
            return s;
        }
        if (r instanceof GetAuthorAppsRequest q) {
            GetAuthorAppsResponse s = new GetAuthorAppsResponse();
            // Apps whose author equals the request's authorId; a null authorId matches none.
            Page p = page(where(a -> a.author.equals(q.authorId)), q.pageContext, q.pageSize, host);
            s.apps = p.list; s.pageContext = p.next; s.hasNext = p.more;
            return s;
        }
        if (r instanceof GetSubjectRequest q) {
            GetSubjectResponse s = new GetSubjectResponse();
            // Subject n holds the apps with id % 5 equal to floorMod(n, 5), which stays in 0..4
            // for negative n; e.g. subject 7 takes ids 2, 7, 12 and so on. A non-empty tag narrows
            // this further.
            List<App> l = where(a -> a.id % 5 == Math.floorMod(q.subjectId, 5) && (q.tag == null || q.tag.isEmpty() || a.tags.contains(q.tag)));
            Page p = page(l, q.contextData, q.pageSize, host);
            // updateTime is 1000000 + subject id, fixed per subject; count is the size of the
            // whole list, not the page.
            s.appList = p.list; s.contextData = p.next; s.hasNext = p.more; s.updateTime = 1000000 + q.subjectId;
            AppGroup g = s.appGroup = new AppGroup();
            g.id = g.groupId = q.subjectId; g.name = g.groupName = "专题" + q.subjectId; g.description = "专题" + q.subjectId + "的应用";
            g.type = 1; g.count = l.size(); g.logo = g.iconUrl = img(host, "subject/" + q.subjectId);
            return s;
        }
        if (r instanceof GetGroupAppsRequest q) {
            GetGroupAppsResponse s = new GetGroupAppsResponse();
            for (String[] c : cats) {
                long id = Long.parseLong(c[1]);
                // Top-level categories (parent 0) are skipped; each child category becomes one
                // group of its own apps by downloads, pageSize of them or 5 when pageSize is not
                // positive.
                if (Long.parseLong(c[2]) == 0) continue;
                AppGroup g = new AppGroup();
                g.id = g.groupId = id; g.name = g.groupName = "必备" + c[3]; g.description = c[3] + "类必备应用";
                g.logo = g.iconUrl = img(host, "group/" + id); g.sortIndex = s.groups.size(); g.type = q.groupType;
                for (App a : top(where(a -> a.cat == id), q.pageSize > 0 ? q.pageSize : 5)) g.apps.add(appInfo(a, host));
                g.count = g.apps.size();
                s.groups.add(g);
            }
            // The answer also carries the three most downloaded apps overall.
            for (App a : top(apps, 3)) s.appList.add(appInfo(a, host));
            s.revision = 1;
            return s;
        }
        if (r instanceof GetAppDetailRequest q) {
            GetAppDetailResponse s = new GetAppDetailResponse();
            for (AppDetailParam p : q.params) {
                // By id first, then package; unknown params are skipped, so details may be fewer
                // than params.
                App a = find(p.appId, p.packageName);
                if (a == null) continue;
                AppDetailWithComment d = new AppDetailWithComment();
                d.appInfo = appInfo(a, host);
                for (int i = 1; i <= 3; i++) d.screenshots.add(img(host, "shot/" + a.id + "_" + i));
                s.details.add(d);
            }
            return s;
        }
        if (r instanceof GetAppSimpleDetailRequest q) {
            GetAppSimpleDetailResponse s = new GetAppSimpleDetailResponse();
            for (AppDetailParam p : q.paramList) {
                App a = find(p.appId, p.packageName);
                if (a == null) continue;
                // The simple detail copies these fields from the full app info, so both answers
                // agree.
                SimpleAppInfo i = appInfo(a, host);
                AppSimpleDetail d = new AppSimpleDetail();
                d.appId = i.appId; d.apkId = i.apkId; d.packageName = i.packageName; d.appName = i.appName;
                d.versionCode = i.versionCode; d.versionName = i.versionName; d.iconUrl = i.iconUrl;
                d.downloadUrl = i.downloadUrl; d.fileSize = i.fileSize;
                s.detailList.add(d);
            }
            return s;
        }
        if (r instanceof GetAppTagInfoListRequest q) {
            GetAppTagInfoListResponse s = new GetAppTagInfoListResponse();
            App a = find(q.appId, q.packageName);
            // An unknown app gives an empty list; a tag without a tag row uses its id as name.
            for (String t : a == null ? List.<String>of() : a.tags) {
                AppTagInfo i = new AppTagInfo();
                i.tagId = t; i.tagName = tagNames.getOrDefault(t, t);
                s.appTagInfoList.add(i);
            }
            return s;
        }
        if (r instanceof GetAppFromTagRequest q) {
            GetAppFromTagResponse s = new GetAppFromTagResponse();
            // Apps sharing the tag, minus the asking app whether it is named by id or by package.
            List<App> l = where(a -> a.tags.contains(q.tagId) && a.id != q.appId && !a.pkg.equals(q.packageName));
            // Example: 10 matching apps, start 4, end 20 and pageLimit 3 give from 4, to min(20,
            // 7, 10) = 7 and hasNext 1; a start past the list is clamped to its size and gives an
            // empty page.
            int from = Math.max(0, Math.min(q.start, l.size())), to = Math.max(from, Math.min(Math.min(q.end, from + pageLimit), l.size()));
            for (App a : l.subList(from, to)) s.appList.add(appInfo(a, host));
            s.hasNext = (byte) (to < l.size() ? 1 : 0);
            return s;
        }
        if (r instanceof GetOneMoreAppRequest q) {
            GetOneMoreAppResponse s = new GetOneMoreAppResponse();
            App a = find(q.appId, null);
            // ret -1 for an unknown id (the package is not tried), else up to four other apps of
            // the same category, most downloaded first.
            s.ret = a == null ? -1 : 0;
            if (a != null) for (App b : top(where(b -> b.cat == a.cat && b != a), 4)) s.appList.add(appInfo(b, host));
            return s;
        }
        if (r instanceof GetAppUpdateRequest q) {
            GetAppUpdateResponse s = new GetAppUpdateResponse();
            for (AppUpdateInfo u : q.appList) {
                App a = byPkg.get(u.packageName);
                // One entry per installed app that the catalogue holds in a higher versionCode and
                // does not flag s; equal or newer installed versions get none.
                if (a == null || a.is('s') || a.vc <= u.versionCode) continue;
                AppUpdateInfo i = new AppUpdateInfo();
                i.packageName = a.pkg; i.versionCode = a.vc; i.appInfo = appInfo(a, host);
                try { // the patch from the installed version, when that one builds
                    // Building the patch now puts it in APK_CACHE, so the later ?patch= download
                    // serves this same file; patchSize is its length.
                    i.appInfo.patchSize = patch(a, u.versionCode, false).length();
                    i.appInfo.patchUrls.add(i.appInfo.downloadUrl + "?patch=" + u.versionCode);
                } catch (IOException e) {
                    // the full download only
                }
                s.updateList.add(i);
            }
            return s;
        }
        if (r instanceof GetSelfUpdateRequest) {
            App a = byPkg.get(SELF);
            GetSelfUpdateResponse s = new GetSelfUpdateResponse();
            s.versionCode = a.vc; s.versionName = a.vn; s.url = appInfo(a, host).downloadUrl; s.size = a.size; s.desc = a.desc;
            try {
                // md5 is the hex MD5 of the full build of the catalogue version, the file /apk
                // serves; when the build fails, md5 stays unset and the rest is still answered.
                s.md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(build(a, a.vc).toPath())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        }
        if (r instanceof GetOpRegularInfoRequest q) return opRegular(q, host);
        if (r instanceof GetSettingRequest) {
            GetSettingResponse s = new GetSettingResponse();
            // Timer type and interval pairs, each with three retries.
            for (int[] t : new int[][] {{1, 600}, {2, 86400}, {3, 43200}, {4, 86400}, {5, 1800}}) {
                TimerCfg c = new TimerCfg();
                c.type = (byte) t[0]; c.interval = t[1]; c.retry = 3;
                addSetting(s, 1, c);
            }
            StatCfg st = new StatCfg();
            st.type = 1; st.netType = 1; st.size = 20; st.interval = 300;
            addSetting(s, 2, st);
            DownloadCfg dc = new DownloadCfg();
            dc.netType = 1; dc.maxTaskCount = 3; dc.threadCount = 2; dc.segmentSize = 65536;
            addSetting(s, 3, dc);
            WebviewCfg w = new WebviewCfg();
            // The request's Host is the only entry of hosts.
            w.configJson = "{\"hosts\":[\"" + host + "\"]}";
            addSetting(s, 5, w);
            s.serverTime = System.currentTimeMillis();
            return s;
        }
        if (r instanceof GetUnionUpdateInfoRequest q) {
            GetUnionUpdateInfoResponse s = new GetUnionUpdateInfoResponse();
            for (DataUpdateInfo d : q.updateInfoList) {
                // Type 4 answers the current categoryVersion, others DATA_VERSIONS; unknown types
                // and types already at the server's version are left out, so an up-to-date client
                // gets an empty list.
                Long v = d.type == 4 ? categoryVersion : DATA_VERSIONS.get(d.type);
                if (v == null || v == d.version) continue;
                DataUpdateInfo i = new DataUpdateInfo();
                i.type = d.type; i.version = v;
                s.updateInfoList.add(i);
            }
            return s;
        }
        if (r instanceof GetUserInfoRequest) {
            GetUserInfoResponse s = new GetUserInfoResponse();
            // The nickname is user- followed by the channel taken from Q-UA.
            s.nickName = "user-" + channel(qua); s.iconUrl = img(host, "user");
            return s;
        }
        if (r instanceof GetActivityInfoRequest) {
            GetActivityInfoResponse s = new GetActivityInfoResponse();
            ActivityInfo i = new ActivityInfo();
            i.activityId = 1; i.actionUrl = new ActionUrl("tmast://discover?from=activity", 0); i.picUrl = img(host, "activity/1");
            s.activityInfoList.add(i);
            return s;
        }
        if (r instanceof GetChannelConfigRequest) {
            GetChannelConfigResponse s = new GetChannelConfigResponse();
            // The name of the most downloaded app; with no apps listed, get(0) throws and jce
            // answers 500.
            s.cfg.put("default_search_word", top(apps, 1).get(0).name);
            s.cfg.put("channel_auto_update_app_switch_status", "open");
            s.cfg.put("channel_cache_expire_inteval", "1800");
            s.cfg.put("channel_config_channel", channel(qua));
            // cfg rows are put last, so they replace fixed keys of the same name, with {host} set
            // to the request's Host.
            cfg.forEach((k, v) -> s.cfg.put(k, v.replace("{host}", host)));
            return s;
        }
        // No answer for other request types: jce turns null into 404.
        return null;
    }

    private GetOpRegularInfoResponse opRegular(GetOpRegularInfoRequest q, String host) {
        GetOpRegularInfoResponse s = new GetOpRegularInfoResponse();
        long now = System.currentTimeMillis();
        // Each param yields at most one item, serialised into OpRegularInfo.data: type 1 a flash
        // screen, 3 a push, 4 an operating banner, 5 a recommendation card.
        for (OpRegularParam p : q.paramList) {
            JceStruct d = null;
            if (p.type == 1) {
                FlashInfo f = new FlashInfo();
                // Times here are in seconds: from a minute ago to one day ahead.
                f.id = 501; f.beginTime = now / 1000 - 60; f.endTime = now / 1000 + 86400; f.duration = 15;
                f.actionUrl = "tmast://discover"; f.type = 1;
                d = f;
            } else if (p.type == 3 && !p.idList.contains(1001L)) {
                App a = apps.get(6);
                d = new PushInfo(1001, "新应用推荐", a.name + "上线了，快来看看", new ActionUrl("tmast://appdetails?pname=" + a.pkg, 0),
                        img(host, "push/1001"), new byte[0], (byte) 1, new HashMap<>(Map.of("extra_key_4", "standin")), null, now - 60000, now + 86400000L);
            } else if (p.type == 3 && !p.idList.contains(1002L)) {
                App a = apps.get(7);
                // Unlike 1001, whose window moves with each request, 1002's window is fixed from
                // born, so every answer carries the same times.
                d = new PushInfo(1002, a.name, a.name + "已为你准备好", new ActionUrl("tmast://appdetails?pkg=" + a.pkg + "&type=2", 0),
                        img(host, "push/1002"), new byte[0], (byte) 1, new HashMap<>(), null, born - 60000, born + 86400000L);
            } else if (p.type == 4) {
                // extraData is read as an OperatingRequestInfo of ids already received; banner
                // 2001 is sent unless listed there, and also when extraData does not decode.
                OperatingRequestInfo o = JceUtils.bytes2JceObj(p.extraData, OperatingRequestInfo.class);
                if (o == null || !o.operatingIdList.contains(2001L)) {
                    OperatingResponseInfo i = new OperatingResponseInfo();
                    i.operatingId = 2001; i.title = "精品单机周"; i.desc = "精选单机游戏"; i.bannerUrl = img(host, "operating/2001");
                    i.buttonText = "去看看"; i.actionUrl = new ActionUrl("tmast://gameconsole?categoryid=14706", 0);
                    i.startTime = now - 60000; i.endTime = now + 86400000L; i.receiveTime = now;
                    d = i;
                }
            } else if (p.type == 5) {
                RecommendRequestInfo o = JceUtils.bytes2JceObj(p.extraData, RecommendRequestInfo.class);
                // Apps with id above 20 that the client does not list; fewer than three give no
                // card, otherwise the first four go in.
                List<App> l = where(a -> a.id > 20 && (o == null || !o.packageList.contains(a.pkg)));
                if (l.size() >= 3) {
                    RecommendResponseInfo i = new RecommendResponseInfo();
                    for (App a : l.subList(0, Math.min(4, l.size()))) {
                        CardItem c = new CardItem();
                        c.appInfo = appInfo(a, host);
                        i.cardItems.add(c);
                    }
                    i.title = "为你推荐"; i.desc = "大家都在用"; i.buttonText = "一键安装";
                    i.startTime = now - 60000; i.endTime = now + 86400000L; i.receiveTime = now;
                    d = i;
                }
            }
            if (d != null) {
                OpRegularInfo i = new OpRegularInfo();
                i.type = p.type; i.data = JceUtils.jceObj2Bytes(d);
                s.infoList.add(i);
            }
        }
        return s;
    }

    // ---- helpers for answers

    record Page(ArrayList<SimpleAppInfo> list, byte[] next, byte more, int off) {}

    /** The slice at the ASCII offset ctx (empty or bad: 0); next is empty on the last page. */
    private Page page(List<App> l, byte[] ctx, int size, String host) {
        int off = 0;
        try {
            // A null, empty or non-numeric context throws inside the try and leaves off at 0; a
            // number past the list is clamped to its size. Example: 50 apps, context "40", size 0:
            // off 40, end min(50, 40 + 20) = 50, next empty, more 0; with size 5, end 45 and next
            // "45".
            off = Math.max(0, Math.min(l.size(), Integer.parseInt(new String(ctx, US_ASCII))));
        } catch (RuntimeException e) {
        }
        // A size of 0 or less means 20, and pageLimit caps it.
        int end = Math.min(l.size(), off + Math.min(pageLimit, size > 0 ? size : 20));
        ArrayList<SimpleAppInfo> list = new ArrayList<>();
        for (App a : l.subList(off, end)) list.add(appInfo(a, host));
        // next is the end index in ASCII digits, empty on the last page; more mirrors it as 1 or
        // 0.
        byte[] next = end < l.size() ? String.valueOf(end).getBytes(US_ASCII) : new byte[0];
        return new Page(list, next, (byte) (next.length > 0 ? 1 : 0), off);
    }

    /**
     * Fills the paging fields GetAppListResponse and its subclasses share, returning the same
     * object typed as the caller passed it.
     */
    private <T extends GetAppListResponse> T list(T s, List<App> l, byte[] ctx, int size, String host) {
        Page p = page(l, ctx, size, host);
        s.appList = p.list; s.pageContext = p.next; s.hasNext = p.more;
        return s;
    }

    private List<App> where(Predicate<App> p) {
        // Leaves out withdrawn ids before the predicate; answers that page apps directly do not go
        // through here.
        return apps.stream().filter(a -> !withdrawn.contains(a.id)).filter(p).collect(Collectors.toList());
    }

    /** The n most downloaded of l. */
    private static List<App> top(List<App> l, int n) {
        // A stable sort by descending downloads, so equal counts keep catalogue order.
        return l.stream().sorted(Comparator.comparingLong(a -> -a.downloads)).limit(n).collect(Collectors.toList());
    }

    /** Category id 0 is all, -1 software, -2 games, -10 the maker's own apps; else a category or its subtree. */
    private boolean in(App a, long id) {
        // Matches a category, its direct children (through parents) but not grandchildren;
        // negative ids work like any other, matching apps whose category or its parent has that
        // id, and -10 also matches every m-flagged app.
        return id == 0 || a.cat == id || Objects.equals(parents.get(a.cat), id) || id == -10 && a.is('m');
    }

    private App find(long id, String pkg) {
        // The id is searched over all catalogue apps, s-flagged ones included, before the package
        // is tried; if two apps share an id, HashMap order picks one.
        for (App a : byPkg.values()) if (a.id == id) return a;
        return pkg == null ? null : byPkg.get(pkg);
    }

    private List<App> matching(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        // Case-insensitive substring of name, en and package joined by newlines, so a match
        // spanning two fields needs a newline in the keyword.
        return k.isEmpty() ? List.of() : where(a -> (a.name + "\n" + a.en + "\n" + a.pkg).toLowerCase().contains(k));
    }

    private SimpleAppInfo appInfo(App a, String host) {
        SimpleAppInfo s = new SimpleAppInfo();
        // apkId is 1000 + id; rating is 3.5 plus 0.5 per id % 4, e.g. id 6 gives 4.5;
        // minSdkVersion is 99 for n-flagged apps, 0 otherwise.
        s.appId = a.id; s.apkId = 1000 + a.id; s.packageName = a.pkg; s.appName = a.name; s.versionCode = a.vc; s.versionName = a.vn;
        // The download URL is the one apk() serves, through the request's Host.
        s.iconUrl = img(host, "icon/" + a.id); s.downloadUrl = "http://" + host + "/apk/" + a.pkg + ".apk"; s.fileSize = a.size;
        s.authorId = a.author; s.description = a.desc; s.downloadCount = a.downloads;
        s.rating = 3.5f + a.id % 4 * 0.5f; s.minSdkVersion = a.is('n') ? 99 : 0;
        s.actionUrl = new ActionUrl("tmast://appdetails?pname=" + a.pkg, 0);
        return s;
    }

    private static String img(String host, String name) {
        return "http://" + host + "/img/" + name + ".png";
    }

    private static ColorCardItem card(int id, String title, String link, String host) {
        ColorCardItem c = new ColorCardItem();
        c.id = id; c.title = c.name = title; c.picUrl = img(host, "card/" + id);
        // position starts as the id; callers may move it.
        c.actionUrl = new ActionUrl(link, 0); c.type = 2; c.position = id;
        return c;
    }

    private SubjectCard subject(long id, String title, List<App> l, String host) {
        SubjectCard s = new SubjectCard();
        s.id = id; s.position = (int) id; s.title = title; s.subTitle = l.size() + "款应用"; s.color = "#3399ff";
        s.actionUrl = new ActionUrl("tmast://discover", 0);
        for (App a : l) {
            CardItem c = new CardItem();
            c.appInfo = appInfo(a, host);
            s.cardItems.add(c);
        }
        return s;
    }

    private static WcdSmartCard smart(int type, int position, JceStruct data) {
        WcdSmartCard w = new WcdSmartCard();
        // The card's content travels serialised in data, its kind in type.
        w.type = (byte) type; w.position = position; w.data = JceUtils.jceObj2Bytes(data);
        return w;
    }

    private static AppHotWord word(String text, int type, ActionUrl url) {
        AppHotWord w = new AppHotWord();
        w.word = text; w.type = type; w.actionUrl = url;
        return w;
    }

    private static void addSetting(GetSettingResponse s, int type, JceStruct data) {
        SettingCfg c = new SettingCfg();
        c.type = (byte) type; c.data = JceUtils.jceObj2Bytes(data);
        s.cfgList.add(c);
    }

    /** The channel id of a Q-UA header: after '/' up to '&'. */
    private static String channel(String qua) {
        // Example: "A/B&C" gives B; with no '&' after the slash the rest is taken, and without a
        // slash the result is empty; an '&' before the slash is ignored.
        int from = qua.indexOf('/'), to = qua.indexOf('&', from + 1);
        return from < 0 ? "" : qua.substring(from + 1, to < 0 ? qua.length() : to);
    }

    // ---- files

    private void apk(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // substring(5) drops /apk/ and a trailing .apk is removed; byPkg holds s-flagged apps too,
        // so they can be downloaded.
        App a = byPkg.get(path.substring(5).replaceFirst("\\.apk$", ""));
        if (a == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String q = ex.getRequestURI().getQuery();
        // patch=<vc> serves the patch from that version; otherwise vc=<vc> picks the build, by
        // default the catalogue version.
        int base = param(q, "patch", -1);
        // Recorded before building, so downloads that then fail with 500 appear too; unknown
        // packages (404) do not.
        fetched.add(ex.getRequestURI().toString());
        File f;
        try {
            f = base >= 0 ? patch(a, base, damaged.contains(a.pkg)) : build(a, param(q, "vc", a.vc));
        } catch (IOException e) {
            send(ex, 500, "text/plain", e.getMessage().getBytes(UTF_8));
            return;
        }
        long len = f.length(), from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        // An absent header is matched as the empty string, which fails, so the whole file is sent
        // with 200.
        Matcher m = RANGE.matcher(range == null ? "" : range);
        if (range != null) ranges.add(range);
        if (m.matches()) from = Long.parseLong(m.group(1));
        if (from >= len && from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (m.matches()) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (len - 1) + "/" + len);
        // The length is len - from, fixed before streaming starts.
        ex.sendResponseHeaders(m.matches() ? 206 : 200, len - from);
        // ?rate overrides the catalogue rate even with throttle off; 0 means full speed.
        int rate = param(q, "rate", throttle ? a.rate : 0);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            // Throttled, each step writes a tenth of the rate and sleeps 100 ms, about rate bytes
            // per second; e.g. rate 50000 sends 5000 bytes every 100 ms, and rates below 10 still
            // send 1 byte per step.
            byte[] buf = new byte[rate > 0 ? Math.max(1, rate / 10) : 65536];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                if (rate > 0) {
                    // Flushed each step so the bytes leave at the throttled pace instead of
                    // collecting in a buffer.
                    out.flush();
                    Thread.sleep(100);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } finally {
            // The exchange is closed in every case, also when an interrupt from stop cuts the
            // transfer short.
            ex.close();
        }
    }

    /** The number of the query's parameter name, or def. */
    private static int param(String q, String name, int def) {
        // The name must start the query or follow '&', so it is not found inside a longer name;
        // only digits are read, so a negative value falls back to def.
        Matcher m = Pattern.compile("(^|&)" + name + "=(\\d+)").matcher(q == null ? "" : q);
        return m.find() ? Integer.parseInt(m.group(2)) : def;
    }

    /**
     * A minimal APK of the app in version vc (manifest with its package, vc and the catalogue's versionName), padded with
     * one stored asset to its size; general purpose flags 0, as PatchMergeEngine writes them.
     */
    static synchronized File build(App a, int vc) throws IOException {
        // An existing file for this package, version and size is returned as it is; the method is
        // synchronized because builds share one .src directory per package.
        File f = new File(APK_CACHE, a.pkg + "-" + vc + "-" + a.size + ".apk");
        if (f.isFile()) return f;
        File dir = new File(APK_CACHE, a.pkg + ".src"), assets = new File(dir, "assets"), manifest = new File(dir, "AndroidManifest.xml");
        File pad = new File(assets, "pad.bin"), out = new File(dir, "out.apk");
        assets.mkdirs();
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + a.pkg
                + "\" android:versionCode=\"" + vc + "\" android:versionName=\"" + a.vn + "\">" + (a.is('n') ? "<uses-sdk android:minSdkVersion=\"99\"/>" : "")
                + "<application android:label=\"" + a.en + "\"/></manifest>");
        // aapt's output grows with the pad, stored uncompressed by -0 bin, so up to three builds
        // adjust it: pad 1 byte, then add the shortfall size - out. Example: size 100000 and a
        // first build of 1400 bytes give a pad of 98601. If size is below the smallest build, n
        // drops to 0 or below and the loop stops with the larger file.
        long n = 1;
        for (int i = 0; i < 3 && n > 0; i++) {
            try (RandomAccessFile r = new RandomAccessFile(pad, "rw")) {
                r.setLength(n);
            }
            // aapt must be on the PATH and the framework resources at this fixed path; a nonzero
            // exit raises IOException holding aapt's output.
            Process p = new ProcessBuilder("aapt", "package", "-f", "-0", "bin", "-M", manifest.getPath(), "-A", assets.getPath(),
                    "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath()).redirectErrorStream(true).start();
            // Output is read to the end before waitFor, so aapt cannot stall on a full pipe.
            String log = new String(p.getInputStream().readAllBytes(), UTF_8);
            try {
                if (p.waitFor() != 0) throw new IOException("aapt failed for " + a.pkg + ": " + log);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (out.length() == a.size) break;
            n += a.size - out.length();
        }
        ByteBuffer z = zip(out);
        // Zeroes each entry's general purpose flags in the central record (offset 8) and in its
        // local header (offset 6), whose position the central record holds at offset 42.
        for (Entry e : entries(z)) z.putShort(e.at + 8, (short) 0).putShort(z.getInt(e.at + 42) + 6, (short) 0);
        Files.write(out.toPath(), z.array());
        // Moved into place only when complete, so an interrupted build never leaves a file the
        // cache check would accept.
        Files.move(out.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Children first: a directory is only deleted when empty, and out.apk was moved away
        // already.
        for (File x : new File[] {pad, assets, manifest, dir}) x.delete();
        return f;
    }

    /** The patch from the build of version from to the catalogue's; damaged: its end record's signature broken. */
    static synchronized File patch(App a, int from, boolean damaged) throws IOException {
        // Cached per package, base version, target version, size and damage; both builds are made
        // or reused from the cache before diffing.
        File f = new File(APK_CACHE, a.pkg + "-" + from + "-" + a.vc + "-" + a.size + (damaged ? "-damaged" : "") + ".patch");
        if (!f.isFile()) {
            byte[] p = patch(build(a, from), build(a, a.vc));
            // The patch ends with the 22-byte end record, so length - 22 is the first byte of its
            // signature, which becomes 'X'.
            if (damaged) p[p.length - 22] = 'X';
            Files.write(f.toPath(), p);
        }
        return f;
    }

    /**
     * A patch from old to target in the format PatchMergeEngine reads: the entry count, each central record of target behind
     * a byte (1: its data follows in the patch), the data of the entries not equal to old's, and target's end record.
     */
    public static byte[] patch(File old, File target) throws IOException {
        // Layout: a 4-byte big-endian count, one flag byte and the whole central record per target
        // entry, the data of flagged entries in the same order, then the end record. Example:
        // three entries, one changed, give 4 + 3 flag bytes + the three records + that entry's
        // data + 22 bytes.
        Map<String, Entry> before = new HashMap<>();
        for (Entry e : entries(zip(old))) before.put(e.name, e);
        ByteBuffer z = zip(target);
        List<Entry> l = entries(z);
        ByteArrayOutputStream out = new ByteArrayOutputStream(), data = new ByteArrayOutputStream();
        out.writeBytes(ByteBuffer.allocate(4).putInt(l.size()).array());
        for (Entry e : l) {
            // An entry missing from old counts as changed, since same is false for null.
            boolean inPatch = !e.same(before.get(e.name));
            out.write(inPatch ? 1 : 0);
            out.writeBytes(e.record);
            if (inPatch) data.writeBytes(e.data);
        }
        data.writeTo(out);
        // Copied unchanged, so its offsets still describe target, not the patch.
        out.write(z.array(), z.capacity() - 22, 22);
        return out.toByteArray();
    }

    /** A zip entry: its name, where its central record is, the record, and its (compressed) data. */
    record Entry(String name, int at, byte[] record, byte[] data) {
        /** Equal as the merge takes an entry from the old package: method, CRC, sizes, extra field, comment and data. */
        boolean same(Entry o) {
            // Compares central record bytes 10-11 (method), 16-27 (CRC and both sizes), 30-33
            // (extra and comment lengths) and 46 on (name, extra, comment), then the data;
            // version, flags, times, attributes and local offset may differ.
            return o != null && Arrays.equals(record, 10, 12, o.record, 10, 12) && Arrays.equals(record, 16, 28, o.record, 16, 28)
                    && Arrays.equals(record, 30, 34, o.record, 30, 34) && Arrays.equals(record, 46, record.length, o.record, 46, o.record.length)
                    && Arrays.equals(data, o.data);
        }
    }

    private static ByteBuffer zip(File f) throws IOException {
        // Little-endian, as all zip fields are.
        return ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The entries of a zip file without comment, in central directory order. */
    private static List<Entry> entries(ByteBuffer z) {
        // With no comment the end record is the last 22 bytes; its offset 16 holds the central
        // directory start and offset 10 the entry count.
        int end = z.capacity() - 22, pos = z.getInt(end + 16);
        List<Entry> l = new ArrayList<>();
        for (int i = 0; i < z.getShort(end + 10); i++) {
            // A central record is 46 bytes plus name, extra and comment lengths (offsets 28, 30,
            // 32); data starts after the local header's 30 bytes plus its own name and extra
            // lengths (26, 28), which may differ from the central ones, and runs for the
            // compressed size at offset 20.
            int n = z.getShort(pos + 28), len = 46 + n + z.getShort(pos + 30) + z.getShort(pos + 32), local = z.getInt(pos + 42);
            int from = local + 30 + z.getShort(local + 26) + z.getShort(local + 28);
            l.add(new Entry(new String(z.array(), pos + 46, n, UTF_8), pos, Arrays.copyOfRange(z.array(), pos, pos + len),
                    Arrays.copyOfRange(z.array(), from, from + z.getInt(pos + 20))));
            pos += len;
        }
        return l;
    }

    private void web(HttpExchange ex) throws IOException {
        // Path and query, with &, < and > escaped, become the page's title and heading.
        String q = ex.getRequestURI().getQuery(), text = (ex.getRequestURI().getPath() + (q == null ? "" : "?" + q))
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text
                + "</title></head><body><h1>" + text + "</h1></body></html>").getBytes(UTF_8));
    }

    /** A 32x32 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        // 32 scanlines of 97 bytes: filter byte 0 (none), then 32 pixels of 3 bytes.
        byte[] raw = new byte[32 * 97];
        for (int i = 0; i < raw.length; i++) {
            int x = i % 97;
            // Byte x > 0 takes red, green or blue by (x - 1) % 3, shifting by 16, 8 or 0; e.g. rgb
            // 0x336699 gives each row 00 33 66 99 33 66 99 and so on.
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - (x - 1) % 3 * 8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
        // DeflaterOutputStream writes the zlib format IDAT needs; closing it finishes the stream
        // before z is read.
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // 32x32, bit depth 8, colour type 2 (RGB); compression, filter and interlace stay 0 in the
        // last three bytes.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        // The CRC covers type and data but not the length; the length and CRC are written
        // big-endian.
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
