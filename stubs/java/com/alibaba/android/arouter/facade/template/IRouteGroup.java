// Stand-in for ARouter's IRouteGroup (arouter-api, com.alibaba.android.arouter.facade.template).
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {

    void loadInto(Map<String, RouteMeta> atlas);
}
