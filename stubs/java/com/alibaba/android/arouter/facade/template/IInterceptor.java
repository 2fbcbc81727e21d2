// Stand-in for ARouter's IInterceptor (arouter-api, com.alibaba.android.arouter.facade.template).
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

/**
 * This stub declares init itself, while the library's IInterceptor inherits init from IProvider.
 */
public interface IInterceptor {

    void init(Context context);

    void process(Postcard postcard, InterceptorCallback callback);
}
