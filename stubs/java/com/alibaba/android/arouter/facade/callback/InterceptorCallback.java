// Stand-in for ARouter's InterceptorCallback (arouter-api, com.alibaba.android.arouter.facade.callback).
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface InterceptorCallback {

    void onContinue(Postcard postcard);

    void onInterrupt(Throwable exception);
}
