/*
 * Holds one process-wide map of keyed values. put stores a value and then passes the key to
 * notifyListeners, which looks up a CopyOnWriteArrayList under the same key in listeners.
 */
package cn.galvilio.ui.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObservableStore {
    public static volatile ObservableStore instance;
    public final Map listeners = new HashMap();
    public final Map values = new HashMap();

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static ObservableStore getInstance() {
        if (instance == null) {
            synchronized (ObservableStore.class) {
                if (instance == null) {
                    instance = new ObservableStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an unknown key and for a stored null.
     */
    public Object get(String str) {
        return this.values.get(str);
    }

    public final void notifyListeners(String str, Object obj) {
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.listeners.get(str);
        if (copyOnWriteArrayList != null) {
            Iterator it = copyOnWriteArrayList.iterator();
            if (it.hasNext()) {
                CastUtils.throwClassCast(it.next());
                throw null;
            }
        }
    }

    public void put(String str, Object obj) {
        this.values.put(str, obj);
        notifyListeners(str, obj);
    }
}
