package qd.tencent.assistant.engine;

import static org.junit.Assert.*;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ActivityInfo;
import com.tencent.assistant.protocol.jce.AppHotWord;
import com.tencent.assistant.protocol.jce.AppTagInfo;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListResponse;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import qd.tencent.assistant.callback.AppListCallback;
import qd.tencent.assistant.callback.ListIndexCallback;
import qd.tencent.assistant.callback.TagAppCallback;
import qd.tencent.assistant.callback.TagInfoListCallback;
import standin.EngineTest;

/** The detail screen's side engines and the search hot words against the store stand-in. */
public class AppInfoEnginesTest extends EngineTest {
    @Test
    public void oneMoreAppGivesFourOtherAppsOfTheSameCategory() {
        OneMoreAppEngine e = new OneMoreAppEngine();
        e.register(listener(AppListCallback.class));
        // The returned request id must come back as c[1], which links the callback to this call.
        int id = e.requestOneMoreApp(1, 5);
        Object[] c = next();
        // The four most downloaded apps of category 102 but app 5.
        List<Long> ids = ((List<?>) c[3]).stream().map(m -> ((SimpleAppModel) m).appId).collect(Collectors.toList());
        assertArrayEquals(new Object[] {id, 0, List.of(13L, 21L, 1L, 29L)}, new Object[] {c[1], c[2], ids});
    }

    @Test
    public void appTagsOfAnApp() {
        AppTagInfoListEngine e = new AppTagInfoListEngine();
        e.register(listener(TagInfoListCallback.class));
        // An id and package name are all the request needs from the model.
        SimpleAppModel m = new SimpleAppModel();
        m.appId = 41;
        m.packageName = "com.standin.app41";
        e.requestAppTagInfoList(m);
        List<AppTagInfo> tags = ((GetAppTagInfoListResponse) next()[3]).appTagInfoList;
        // Tags are compared as "id:name" strings, so both the ids and their order must match.
        assertEquals(List.of("2021:动作", "14706:精品单机"), tags.stream().map(t -> t.tagId + ":" + t.tagName).collect(Collectors.toList()));
    }

    @Test
    public void sameTagAppsAreASliceWithoutTheAppItself() {
        AppTagEngine e = new AppTagEngine();
        e.register(listener(TagAppCallback.class));
        // Asking from offset 0 for 5 returns apps 42 to 46; app 41 itself is left out, and hasNext
        // 1 says more follow.
        e.requestAppsByTag("14706", "精品单机", 41, "com.standin.app41", 0, 5);
        GetAppFromTagResponse r = (GetAppFromTagResponse) next()[3];
        assertEquals(List.of(42L, 43L, 44L, 45L, 46L), r.appList.stream().map(a -> a.appId).collect(Collectors.toList()));
        assertEquals(1, r.hasNext);
    }

    @Test
    public void activityInfoReachesListener() {
        // The engine is a shared singleton, so the listener stays registered on that one instance.
        ActivityInfoEngine.getInstance().register(listener(qd.tencent.assistant.callback.ActivityInfoCallback.class));
        ActivityInfoEngine.getInstance().requestActivityInfo();
        Object[] c = next();
        assertArrayEquals(new Object[] {0, 1L}, new Object[] {c[2], ((ActivityInfo) c[3]).getActivityId()});
    }

    @Test
    public void recommendWordsAreServedFromMemoryTheSecondTime() {
        SearchRecommendEngine e = SearchRecommendEngine.getInstance();
        e.register(listener(ListIndexCallback.class));
        e.loadRecommendWords();
        Object[] c = next();
        assertEquals(0, c[2]);
        // Nine hot words arrive, and the ninth is 精品单机.
        assertEquals(9, ((List<?>) c[1]).size());
        assertEquals("精品单机", ((AppHotWord) ((List<?>) c[1]).get(8)).getWord());
        e.loadRecommendWords();
        // The second load hands back the very same list object. At most one request reached the
        // server, since the singleton may already have held the words from an earlier test.
        assertSame(c[1], next()[1]);
        assertTrue(server.received("GetSearchRecommendWordsRequest").size() <= 1);
    }
}
