// Stand-in for ARouter's LogisticsCenter (arouter-api com.alibaba.android.arouter.core.LogisticsCenter): the route table and path completion.
package com.alibaba.android.arouter.core;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class LogisticsCenter {

    /** Generated route tables live here as ARouter$$Group$$<group> and ARouter$$Interceptors$$<module>. */
    static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes.ARouter$$";

    static final Map<String, RouteMeta> routes = new HashMap<>();
    static final Set<String> loadedGroups = new HashSet<>();
    static final List<IInterceptor> interceptors = new ArrayList<>();

    /** Loads the interceptor index of the app module and creates its interceptors in priority order. */
    public static synchronized void init(Context context) {
        // Only the app module's interceptor index is read, and a missing one leaves no
        // interceptors; ARouter scans every module's generated route, provider and interceptor
        // tables and creates the interceptors in its interceptor service.
        interceptors.clear();
        Map<Integer, Class<? extends IInterceptor>> index = new TreeMap<>();
        try {
            ((IInterceptorGroup) Class.forName(ROUTES_PACKAGE + "Interceptors$$app").newInstance()).loadInto(index);
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter init interceptors failed", e);
        }
        for (Class<? extends IInterceptor> cls : index.values()) {
            try {
                IInterceptor interceptor = cls.newInstance();
                interceptor.init(context);
                interceptors.add(interceptor);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("ARouter init interceptor " + cls.getName() + " failed", e);
            }
        }
    }

    public static synchronized List<IInterceptor> interceptors() {
        return new ArrayList<>(interceptors);
    }

    public static synchronized void addRouteGroup(IRouteGroup group) {
        group.loadInto(routes);
    }

    /** Fills the postcard from the route table; a path with no route throws. */
    public static synchronized void completion(Postcard postcard) {
        if (postcard == null) {
            throw new IllegalArgumentException("No postcard!");
        }
        RouteMeta meta = routes.get(postcard.getPath());
        if (meta == null && loadGroup(postcard.getGroup())) {
            meta = routes.get(postcard.getPath());
        }
        if (meta == null) {
            throw new RuntimeException("There is no route match the path [" + postcard.getPath()
                    + "], in group [" + postcard.getGroup() + "]");
        }
        // Only these four fields are copied; ARouter also copies URI query parameters into the
        // extras and attaches a provider instance to provider routes.
        postcard.setDestination(meta.getDestination());
        postcard.setType(meta.getType());
        postcard.setPriority(meta.getPriority());
        postcard.setExtra(meta.getExtra());
    }

    /** Loads the generated table of a group once; false when the group has none or was loaded already. */
    static boolean loadGroup(String group) {
        if (group == null || !loadedGroups.add(group)) {
            return false;
        }
        try {
            ((IRouteGroup) Class.forName(ROUTES_PACKAGE + "Group$$" + group).newInstance()).loadInto(routes);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter load group " + group + " failed", e);
        }
    }
}
