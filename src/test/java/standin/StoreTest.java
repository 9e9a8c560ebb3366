/*
 * Base class of Robolectric tests that talk to the store: one StoreServer per test class on port
 * 18080, started before the application is created and stopped after the class. Before each test
 * it restarts the server if a test stopped it, clears the recorded requests and ranges (reports
 * and fetched are kept) and selects server index 1 in AppConfig. waitFor and idle let asynchronous
 * work finish by pumping the main looper against wall time.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.assistant.AppConfig;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the tests that reach the store: the stand-in server on localhost:18080 and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTest {
    protected static StoreServer server;

    /** Before the application starts (its start-up report goes out from onCreate); pom.xml points the app at it. */
    @BeforeClass
    public static void startStore() throws IOException {
        server = StoreServer.start(18080);
    }

    @Before
    public void pointAppAtStore() throws IOException {
        if (server == null) { // a test stopped it
            startStore();
        }
        server.requests.clear();
        server.ranges.clear();
        AppConfig.getInstance().setServerIndex(1);
    }

    @AfterClass
    public static void stopStore() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper (answers arrive from worker threads) until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time; the condition is checked again after each idle(20),
        // which lasts at least 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle(20);
        }
    }

    /** Lets worker threads run for the given wall time while the main looper keeps working. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so the looper is idled at least once even for idle(0).
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // Then advances the looper's own clock by the same span, so messages posted with a delay
        // up to millis run too; sleeping in real time alone does not move that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
