package qd.tencent.assistant.module;

import static org.junit.Assert.*;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.model.AppGroupInfo;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import standin.EngineTest;
import tencent.assistant.shortcut.ChannelPrefs;

/** Essential app groups and the channel config against the store stand-in. */
public class GroupAndChannelEnginesTest extends EngineTest {
    @Test
    public void essentialGroupsComeInServerOrderAndLateListenersGetThem() {
        EssentialAppsEngine e = EssentialAppsEngine.getInstance();
        // The refresh starts before any listener is attached, so delivery must reach a listener
        // attached afterwards.
        int id = e.refreshData();
        e.attachListener(listener(EssentialAppsListener.class));
        Object[] c = next();
        List<String> names = ((Map<?, ?>) c[3]).keySet().stream().map(g -> ((AppGroupInfo) g).getGroupName()).collect(Collectors.toList());
        assertArrayEquals(new Object[] {id, 0}, new Object[] {c[1], c[2]});
        // Key order of the delivered map matches the server's group order.
        assertEquals(List.of("必备工具", "必备社交", "必备影音", "必备阅读", "必备休闲益智", "必备动作冒险"), names);
        // The first group holds five apps.
        assertEquals(5, ((List<?>) ((Map<?, ?>) c[3]).values().iterator().next()).size());
        e.attachListener(listener(EssentialAppsListener.class));
        // A second late listener receives the same map instance, served from what the engine kept.
        assertSame(c[3], next()[3]);
    }

    @Test
    public void channelConfigIsAppliedAndStored() {
        ChannelSettingEngine e = ChannelSettingEngine.getInstance();
        e.register(listener(ConfigMapListener.class));
        e.requestConfig(true);
        // The map delivered to the listener leaves out keys the engine consumed itself, such as
        // default_search_word, which goes to ChannelPrefs instead.
        Map<?, ?> rest = (Map<?, ?>) next()[1];
        assertFalse(rest.containsKey("default_search_word"));
        assertEquals("1800", rest.get("channel_cache_expire_inteval"));
        // Values passed on are also written into AppConfig.
        assertEquals("1800", AppConfig.getInstance().getString("channel_cache_expire_inteval", null));
        assertFalse(ChannelPrefs.getSearchKeyWord().isEmpty());
        assertTrue(ChannelPrefs.isAutoUpdateAppRequested());
        // A positive fetch time shows the engine recorded when it last fetched the config.
        assertTrue(AppConfig.getInstance().getLong("channel_last_get_config_time", 0) > 0);
    }
}
