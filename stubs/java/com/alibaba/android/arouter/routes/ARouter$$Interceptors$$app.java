// Stand-in for the arouter-compiler output for the app module: the index of its @Interceptor classes by priority.
package com.alibaba.android.arouter.routes;

import cn.galvilio.base.ICAFLoginInterceptor;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {

    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(10, ICAFLoginInterceptor.class);
    }
}
