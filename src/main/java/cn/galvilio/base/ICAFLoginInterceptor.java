/*
 * ARouter interceptor that diverts any route whose extras carry needLogin set to true to the login
 * page and halts the original navigation; other routes continue unchanged.
 */
package cn.galvilio.base;

import android.content.Context;

import cn.galvilio.base.config.ICAFRouter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "登录拦截器拦截器", priority = 10)
public class ICAFLoginInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        //登录检测
        String name = postcard.getName();
        String tag = (String) postcard.getTag();

        // Bundle.getBoolean yields false when the key is missing, so routes without the extra pass
        // through.
        boolean needLogin = postcard.getExtras().getBoolean("needLogin"); //判断是不是需要登录的
        if (needLogin) {
            // 跳转登录页面
            ICAFRouter.getInstance().navigateTo("/ic_login/page/login");
            // The login route has already been started above; the interrupt only stops the
            // requested one.
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }

    }

    @Override
    public void init(Context context) {


    }


}
