package com.tencent.assistant.activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StoreTest;

public class ScratchW2eTest extends StoreTest {
    @Test
    public void probe() {
        CompetitiveTabActivity a = Robolectric.buildActivity(CompetitiveTabActivity.class).setup().get();
        waitFor(() -> a.viewReady);
        idle(3000);
        System.out.println("W2E reqs " + server.requests.stream().map(r -> r.name()).toList() + " info=" + a.activityInfo + " dlg=" + a.activityDialog);
    }
}
