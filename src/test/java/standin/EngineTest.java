/*
 * Gives engine tests a listener for any callback interface, built as a dynamic proxy that appends
 * each call to the shared got list, and next(), which pumps the main looper until a call is there
 * and removes the oldest, so callbacks are read one by one in arrival order.
 */
package standin;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Base of the engine tests: listeners of any callback interface that record each call, and a wait for the next call. */
public abstract class EngineTest extends StoreTest {
    protected final List<Object[]> got = new CopyOnWriteArrayList<>();

    /** A listener of the callback type; each call's arguments go to got, after the method name at index 0. */
    @SuppressWarnings("unchecked")
    protected <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Object's own methods are answered without recording: equals is identity, hashCode
            // the identity hash and toString the interface name.
            if (method.getDeclaringClass() == Object.class)
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            Object[] call = new Object[args.length + 1];
            call[0] = method.getName();
            System.arraycopy(args, 0, call, 1, args.length);
            got.add(call);
            return null;
        });
    }

    /** The next recorded call, waiting for it on the main looper. */
    protected Object[] next() {
        waitFor(() -> !got.isEmpty());
        return got.remove(0);
    }
}
