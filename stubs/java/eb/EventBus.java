// Stand-in for greenrobot EventBus under its partly renamed name eb.EventBus: hands on to the served default bus.
package eb;

import org.greenrobot.eventbus.EventBusException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The served bus only finds its own @Subscribe, so each subscriber that marks its methods with
 * eb.Subscribe or eb.l_2 is registered there through a relay that takes every event and calls
 * the subscriber's methods whose parameter type matches it.
 */
public class EventBus {

    private static final c_2 DEFAULT = new c_2();

    private final Map<Object, Relay> relays = new IdentityHashMap<>();

    EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** getDefault */
    public static EventBus c() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        Relay relay;
        synchronized (relays) {
            relay = relays.get(subscriber);
            if (relay == null) {
                relay = new Relay(subscriber);
                relays.put(subscriber, relay);
            }
        }
        org.greenrobot.eventbus.EventBus.getDefault().register(relay);
    }

    public void unregister(Object subscriber) {
        Relay relay;
        synchronized (relays) {
            relay = relays.remove(subscriber);
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(relay != null ? relay : subscriber);
    }

    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /** register */
    public void o(Object subscriber) {
        register(subscriber);
    }

    /** unregister */
    public void q(Object subscriber) {
        unregister(subscriber);
    }

    /** post */
    public void k(Object event) {
        post(event);
    }

    public static final class Relay {

        private final Object subscriber;
        private final List<Method> methods = new ArrayList<>();

        Relay(Object subscriber) {
            this.subscriber = subscriber;
            Set<String> seen = new HashSet<>();
            for (Class<?> cls = subscriber.getClass(); cls != null; cls = cls.getSuperclass()) {
                String name = cls.getName();
                if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.") || name.startsWith("androidx.")) {
                    break;
                }
                for (Method m : cls.getDeclaredMethods()) {
                    if ((m.isAnnotationPresent(Subscribe.class) || m.isAnnotationPresent(l_2.class))
                            && Modifier.isPublic(m.getModifiers()) && m.getParameterTypes().length == 1
                            && seen.add(m.getName() + "(" + m.getParameterTypes()[0].getName() + ")")) {
                        methods.add(m);
                    }
                }
            }
            if (methods.isEmpty()) {
                throw new EventBusException("Subscriber " + subscriber.getClass()
                        + " and its super classes have no public methods with the @Subscribe annotation");
            }
        }

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(Object event) {
            for (Method m : methods) {
                if (m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(subscriber, event);
                    } catch (InvocationTargetException e) {
                        throw new EventBusException("Invoking subscriber failed", e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
