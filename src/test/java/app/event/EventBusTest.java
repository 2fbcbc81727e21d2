/*
 * Checks the key-based event bus on its own instance, apart from the app-wide singleton. Listeners
 * registered under a key get that key's posts once each. After unregister they get nothing, and a
 * post to a key with no listeners does not create a map entry.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void postReachesOnlyTheListenersOfItsKeyOnce() {
        // A new instance keeps this test clear of listeners that other tests registered on
        // getInstance().
        EventBus bus = new EventBus();
        List<String> got = new ArrayList<>();
        EventListener center = (key, event) -> got.add(key + "=" + event.data);
        bus.register("ICAFDBHeightQueryAllRequest", center);
        // Registering the same listener twice under one key must still lead to a single delivery
        // per post.
        bus.register("ICAFDBHeightQueryAllRequest", center);
        bus.register("Other", (key, event) -> got.add("other"));

        bus.post("ICAFDBHeightQueryAllRequest", "req");
        // The "Other" listener must not be called, so the list holds only the one formatted entry.
        assertEquals(List.of("ICAFDBHeightQueryAllRequest=req"), got);

        bus.unregister("ICAFDBHeightQueryAllRequest", center);
        bus.post("ICAFDBHeightQueryAllRequest", "again");
        assertEquals(1, got.size());
        bus.post("Unknown", "nobody");
        // Posting to a key nobody registered leaves the listeners map without an entry for it.
        assertNull(bus.listeners.get("Unknown"));
    }
}
