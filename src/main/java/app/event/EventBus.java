/*
 * Routes messages between components by string key: each key maps to a list of EventListener
 * objects, and post, postWithError and dispatchEvent hand one EventMessage to every listener on
 * that key, in registration order. Listeners join through register and leave through unregister,
 * and getInstance hands out one shared bus for all callers.
 */
package app.event;

import cn.galvilio.libs.common.ICAFError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventBus {

    //数据库请求前缀
    public static final String PREFIX = "ICAFApiConfigRequestPrefix_";

    public static final Integer LOCK = 1;

    //静态变量eventBus
    public static EventBus instance;

    public String TAG = EventBus.class.getSimpleName();

    //事件监听列表
    //key： 请求类名称  比如  ICAFDBHeightQueryAllRequest
    public HashMap listeners = new HashMap<>();

    public static EventBus getInstance() {

        synchronized (LOCK) {
            if (instance == null) {
                instance = new EventBus();
            }
        }
        return instance;
    }

    //清除事件监听
    public void clearListeners() {
        // Swaps in a new map, so lists taken from the old map can no longer be reached through the
        // bus.
        listeners = new HashMap<>();
    }

    //传递事件信息给监听器
    public void dispatchEvent(EventMessage event) {

        if (listeners.containsKey(event.key)) {

            List obj =  (List) listeners.get(event.key);
            if (obj == null) return;
            List<EventListener> handlers = (List<EventListener>) obj;

            // Iterates over a copy, so a handler that registers or unregisters during its callback
            // does not disturb this loop.
            for (EventListener handler : new ArrayList<>(handlers)) {
                handler.onEvent2(event.key, event);
            }
        }
    }


    //传递消息
    //key 请求类名称 ICAFDBHeightSaveRequest    data 请求实体
    public void post(String key, Object data) {

        if (listeners.containsKey(key)) {
            List list = (List) listeners.get(key);
            if (list == null) return;
            // The error is always null here; postWithError is the variant that carries one.
            EventMessage message = EventMessage.create(key, data, null);
            ArrayList<EventListener>  copyList = new ArrayList<>(list);
            for (EventListener handler : copyList) {
                //通知监听器
                handler.onEvent2(key, message);
            }
        }
    }

    public void postWithError(String key, Object data, ICAFError error) {
        if (!listeners.containsKey(key)) return;
        List list = (List) listeners.get(key);
        if (list == null) return;
        EventMessage message = EventMessage.create(key, data, error);
        for (EventListener handler : new ArrayList<EventListener>((List<EventListener>) list)) {
            handler.onEvent2(key, message);
        }
    }

    public void register(String key, EventListener handler) {

        List handlers = new ArrayList<>();

        if (listeners.containsKey(key)) {
            handlers = (List) listeners.get(key);
        }

        // If the key maps to null, nothing is added and null is put back. Duplicates, judged by
        // contains, are skipped.
        if (handlers != null && !handlers.contains(handler)) {
            //如果list中没有这个相同的handler，就添加进去
            handlers.add(handler);
        }

        listeners.put(key, handlers);
    }

    public void unregister(String key, EventListener handler) {

        if (listeners.containsKey(key)) {
            List list = (List) listeners.get(key);
            if (list == null) return;

            for (int i=0; i<list.size(); i++) {
                if (list.get(i).equals(handler)) {
                    // Removes only the first element equal to handler; the loop only confirms that
                    // one is present.
                    list.remove(handler);
                    break;
                }
            }

        }
    }
}
