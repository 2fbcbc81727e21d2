/*
 * Wraps ARouter for this app. init starts ARouter, then reads a JSON route file, turns each
 * ICRouterInfo entry into a RouteMeta and adds them all to ARouter as one dynamic route group.
 * buildPostcard turns a loose tag into an ARouter Postcard. It strips anything before a colon,
 * ensures a leading slash, and hands query strings to buildPostcardWithParams, which uses
 * parseParam to pick a typed extra for each value. checkPageExists asks ARouter's LogisticsCenter
 * to resolve a path, and navigateTo only navigates when that succeeds. getInstance hands out one
 * lazily created shared instance.
 */
package cn.galvilio.base.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.galvilio.base.ICRouterInfo;
import cn.galvilio.ui.ICBaseRouterInfo;
import cn.galvilio.ui.utils.FileUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringValidator;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由模块
 */
public class ICAFRouter {

    public final String TAG = "ICAFRouter";
    /**
     * Shared instance filled by getInstance. It is volatile so that a thread passing the unlocked
     * null check sees a fully built object.
     */
    public volatile static ICAFRouter instance;
    public ICAFRouter() {

    }

    /**
     * Double-checked locking. The outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static ICAFRouter getInstance() {
        if (instance == null) {
            synchronized (ICAFRouter.class) {
                if (instance == null) {
                    instance = new ICAFRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 注册指定模块的页面路由
     * @param routerList 页面路由信息
     */
    public void registerRouteList(List<ICRouterInfo> routerList) {
        // A null or empty list registers nothing.
        if (routerList != null && routerList.size() > 0) {
            // Keyed by path, so when two entries share a path the later one replaces the earlier.
            Map<String, RouteMeta> routes = new HashMap<>();

            for (ICRouterInfo mRouter : routerList) {
                RouteMeta meta = toRouteMeta(mRouter);
                routes.put(meta.getPath(), meta);
            }

            // All routes go in as a single group. loadInto copies the captured map into ARouter's
            // table whenever ARouter loads this group.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().addRouteGroup(new IRouteGroup() {

                @Override
                public void loadInto(Map<String, RouteMeta> map) {
                    LogUtil.logError(TAG, "addPageList+ loadInto");

                    map.putAll(routes);
                }
            });
        }
    }

    /**
     * 构建指定路由协议的明信片
     * @param tag 路由标签
     * @return 返回路由明信片
     */
    public Postcard buildPostcard(String tag) {
        if (!TextUtils.isEmpty(tag) && tag.length() > 1) {
            if (tag.contains(":")) {
                tag = tag.split(":")[1].replaceFirst("^/+", "/");
            }
            if (tag.contains("?")) {
                // Tags with a query string bypass the leading-slash step below, so "main?a=1" is
                // built from "main" as it stands.
                return buildPostcardWithParams(tag);
            }
            if (tag.charAt(0) == '/') {
                return com.alibaba.android.arouter.launcher.ARouter.getInstance().build(tag);
            }
            return com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/" + tag);
        }
        return com.alibaba.android.arouter.launcher.ARouter.getInstance().build(tag);
    }

    /**
     * 构建路由元数据
     * @param routerInfo 路由信息
     * @return 路由元数据
     */
    public RouteMeta toRouteMeta(ICRouterInfo routerInfo) {
        // Copies the route fields one to one. If the class name cannot be loaded, the stack trace
        // is printed and the meta is still returned with a null destination.
        RouteMeta meta = new RouteMeta();
        meta.setPath(routerInfo.getPath());
        meta.setGroup(routerInfo.getGroup());
        Class cls = null;
        try {
            cls = Class.forName(routerInfo.getClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        meta.setDestination(cls);
        meta.setExtra(routerInfo.getMark());
        meta.setPriority(routerInfo.getPriority());
        // 路由类型统一转换自定义路由类型
        meta.setType(toRouteType(routerInfo.getType()));

        return meta;
    }

    /**
     * 初始化信息
     * @param application 页面应用
     */
    public void init(Application application) {
        // ARouter must be initialised before loadLoginRouters adds its route group.
        com.alibaba.android.arouter.launcher.ARouter.init(application);
        loadLoginRouters(application);
    }

    /**
     * 检查页面是否存在
     * @param path 路由路径
     * @return 返回页面是否存在标记
     */
    public boolean checkPageExists(String path) {
        // A null path is reported as missing.
        if (path == null) {
            return false;
        }
        try {
            // The group is the text between the first character and the next "/", so "/main/home"
            // gives group "main". A path with no second slash makes indexOf return -1, substring
            // throws, and the catch reports the page as missing.
            int firstSlashIndex = path.indexOf("/", 1);
            String groupName = path.substring(1, firstSlashIndex);
            Postcard p = new Postcard(path, groupName);
            // completion throws when no route matches. Any exception here lands in the catch,
            // which logs the path and returns false.
            com.alibaba.android.arouter.core.LogisticsCenter.completion(p);
            return true;
        } catch (Exception e) {
            LogUtil.logError(TAG, path + " 页面不存在");
        }
        return false;
    }

    /**
     * 页面跳转
     * @param path 路由路径
     */
    public void navigateTo(String path) {
        // Unknown paths are ignored apart from the log line, so callers get no error.
        if (!checkPageExists(path)) {
            return;
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path).navigation();
    }

    /**
     * 构建带参数的路由明信片
     * @param tag 路由协议
     * @return 返回路由明信片
     */
    public final Postcard buildPostcardWithParams(String tag) {
        // 地址带参数，动态解析参数，example：router://main?page=Home&name=李四&age=24
        Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(tag.split("\\?")[0]);
        // Only the text between the first and any second "?" is parsed as parameters.
        String paramsString = tag.split("\\?")[1];
        // Every '&'-separated pair is parsed. So "main?page=Home" adds page="Home", and
        // "main?page=Home&age=24" adds page="Home" and age=24 as an int.
        if (!TextUtils.isEmpty(paramsString)) {
            String[] valArr = paramsString.split("&");
            for (String val : valArr) {
                // Pairs without "=" are skipped, so "flag" in "page=Home&flag" adds nothing.
                if (val.contains("=")) {
                    parseParam(postcard, val);
                }
            }
        }

        return postcard;
    }

    /**
     * 转换路由类型
     * @param type 路由类型
     * @return 路由类型
     */
    public final RouteType toRouteType(int type) {
        // Maps the config's integer codes: 0 is ACTIVITY, 1 is SERVICE, 2 is PROVIDER, and any
        // other value, negatives included, is UNKNOWN.
        if(type == 0) {
            return RouteType.ACTIVITY;
        }else if(type == 1) {
            return RouteType.SERVICE;
        }else if(type == 2) {
            return RouteType.PROVIDER;
        }else {
            return RouteType.UNKNOWN;
        }
    }

    /**
     * 装载登录模块路由信息
     * @param context 上下文
     */
    public void loadLoginRouters(Context context) {
        String loginRouteFileName = "icm_login_router_config.json";
        String loginRoutersJson = FileUtils.readFileText(context, loginRouteFileName);
        Gson gson = new Gson();
        // Gson returns null for null input, and the null check below then skips registration.
        ICBaseRouterInfo routerInfo = gson.fromJson(loginRoutersJson, new TypeToken<ICBaseRouterInfo>(){}.getType());

        // Routes are registered only when the file holds at least one page.
        if (routerInfo != null && routerInfo.getPages().size() > 0) {
            List<ICRouterInfo> routerList = routerInfo.getPages();
            if (routerList != null && routerList.size() > 0) {
                registerRouteList(routerList);
            }
        }
    }

    /**
     * 解析传输参数，按数字、小数、布尔值、字符串依次识别类型
     * @param postcard 路由明信片
     * @param parameter 参数字符串
     */
    public final void parseParam(Postcard postcard, String parameter) {
        // The key is the text before the first "=". In "a=b=c" the value is "b" and the rest is
        // dropped.
        String key = parameter.split("=")[0];
        // The -1 limit keeps a trailing empty field, so "name=" gives value "" instead of a
        // one-element array whose index 1 would throw.
        String value = parameter.split("=", -1)[1];

        if (TextUtils.isEmpty(value)) {
            postcard.withString(key, value);
        } else if (StringValidator.isDigitsOnly(value)) {
            // 数字
            long num = Long.parseLong(value);
            // Example: "24" becomes int 24, while "3000000000" exceeds Integer.MAX_VALUE and
            // becomes a long.
            if (num > 2147483647) {
                postcard.withLong(key, Long.parseLong(value));
            } else {
                postcard.withInt(key, Integer.parseInt(value));
            }
        } else if (StringValidator.isDecimalNumber(value)) {
            int index = value.indexOf(".");
            // This counts the dot plus its fraction digits. "1.5" gives 2 and becomes a float,
            // while "0.12345678" gives 9 and becomes a double, so more than seven fraction digits
            // selects double.
            if (value.length() - index > 8) {
                postcard.withDouble(key, Double.parseDouble(value));
            } else {
                postcard.withFloat(key, Float.parseFloat(value));
            }
        } else if (TextUtils.equals(value, "true")) {
            postcard.withBoolean(key, true);
        } else if (TextUtils.equals(value, "false")) {
            postcard.withBoolean(key, false);
        } else {
            // 普通字符串
            postcard.withString(key, value);
        }
    }
}
