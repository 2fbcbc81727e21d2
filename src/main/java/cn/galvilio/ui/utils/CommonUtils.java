/*
 * Small helpers for the Android UI layer: walking a view tree to find text fields, hashing files,
 * bounds-checked list access, unit conversion, screen and status-bar measurements, labels and
 * error text chosen by flag or code, a network check, and sorting devices by signal strength. Most
 * label helpers pick one of two string ids and resolve it through StringResourceUtils. Screen
 * metrics come from ColorUtils.getResources(), while the dp and sp conversions use the application
 * context or a passed Context. No state is kept between calls.
 */
package cn.galvilio.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.galvilio.ICAFApplication;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFDeleteDataInfo;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public abstract class CommonUtils {

    /**
     * Walks every descendant of the window's decor view through getAllChildViews and keeps those
     * that are EditText, in tree order; the decor view itself is never checked.
     */
    public static List findEditTexts(Activity activity) {
        List allViews = getAllChildViews(activity.getWindow().getDecorView());
        ArrayList editTexts = new ArrayList();
        Iterator iterator = allViews.iterator();
        while (iterator.hasNext()) {
            View next = (View) iterator.next();
            if (next != null && (next instanceof EditText)) {
                editTexts.add((EditText) next);
            }
        }
        return editTexts;
    }

    /**
     * Depth-first, pre-order: each child is added before its own descendants, and the passed view
     * itself is left out. Example: a group holding A (which holds A1) and then B yields [A, A1,
     * B]; a plain View yields an empty list.
     */
    public static List getAllChildViews(View view) {
        ArrayList arrayList = new ArrayList();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                arrayList.add(childAt);
                arrayList.addAll(getAllChildViews(childAt));
            }
        }
        return arrayList;
    }

    public static String getSexLabel(boolean z) {
        return StringResourceUtils.getString(z ? 2131820814 : 2131820723);
    }

    /**
     * Picks one of three icon ids by the sign of d: positive, negative, or otherwise. Zero and NaN
     * both fall to the last one.
     */
    public static int getTrendIcon(double d) {
        return d > 0.0 ? 2131231238 : d < 0.0 ? 2131231236 : 2131231237;
    }

    /**
     * Streams the file in 1024-byte chunks into an MD5 digest and renders the result in radix i.
     * Returns null when the path is not a regular file, or on any read or digest error. Signum 1
     * makes BigInteger read the digest as non-negative, so no minus sign appears. Example with
     * i=16: a digest whose first byte is 0x0a gives 31 digits, which the format pads back to 32.
     */
    public static String getFileMd5(File file, int i) {
        if (!file.isFile()) {
            return null;
        }
        byte[] bArr = new byte[1024];
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            FileInputStream fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(bArr, 0, 1024);
                if (read == -1) {
                    break;
                }
                instance.update(bArr, 0, read);
            }
            fileInputStream.close();
            // keep the leading zeros: an MD5 in hex is always 32 digits
            return String.format("%32s", new BigInteger(1, instance.digest()).toString(i)).replace(' ', '0');
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null instead of throwing for a null list or an index outside 0 to size-1; for a list
     * of size 3, index 3 gives null. The cast to T is unchecked, so a wrong T only fails where the
     * caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getListItem(List list, int i) {
        if (list != null && i >= 0 && i <= list.size() - 1) {
            return (T) list.get(i);
        }
        return null;
    }

    /**
     * Collects the data_id of each ICAFDeleteDataInfo in order, skipping null entries and null or
     * empty ids. Duplicates are kept, and a null or empty list gives an empty result. An element
     * of any other type throws ClassCastException.
     */
    public static List getDataIds(List list) {
        ArrayList arrayList = new ArrayList();
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ICAFDeleteDataInfo iCAFDeleteDataInfo = (ICAFDeleteDataInfo) it.next();
                if (iCAFDeleteDataInfo != null && !TextUtils.isEmpty(iCAFDeleteDataInfo.getData_id())) {
                    arrayList.add(iCAFDeleteDataInfo.getData_id());
                }
            }
        }
        return arrayList;
    }

    /**
     * Uses the application context from ICAFApplication; dp2px forwards here.
     */
    public static int dpToPx(float f) {
        return dpToPx(ICAFApplication.getAppContext(), f);
    }

    public static int dp2px(float f) {
        return dpToPx(f);
    }

    public static int l() {
        return getScreenWidth();
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 10dp at density 2.75 is 27.5, and
     * adding 0.5 gives 28.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int spToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Replaces every occurrence of the placeholder xxxx with str. A null or empty resource string,
     * or one without the placeholder, comes back unchanged. Example: Weight xxxx kg with str 60
     * becomes Weight 60 kg.
     */
    public static String getFormattedResString(int i, String str) {
        String string = StringResourceUtils.getString(i);
        return (TextUtils.isEmpty(string) || !string.contains("xxxx")) ? string : string.replace("xxxx", str);
    }

    public static int getScreenHeight() {
        return ColorUtils.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return ColorUtils.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
     * such dimension exists, and the method then returns 0.
     */
    public static int getStatusBarHeight() {
        int identifier = ColorUtils.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return ColorUtils.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Codes 1001 to 1006 each map to their own string; any other code gives an empty string, not
     * null.
     */
    public static String getErrorMessage(int i) {
        String errorTip;
        switch (i) {
            case 1001:
                errorTip = StringResourceUtils.getString(2131820666);
                break;
            case 1002:
                errorTip = StringResourceUtils.getString(2131820665);
                break;
            case 1003:
                errorTip = StringResourceUtils.getString(2131820663);
                break;
            case 1004:
                errorTip = StringResourceUtils.getString(2131820664);
                break;
            case 1005:
                errorTip = StringResourceUtils.getString(2131820662);
                break;
            case 1006:
                errorTip = StringResourceUtils.getString(2131820661);
                break;
            default:
                errorTip = "";
                break;
        }
        return errorTip;
    }

    public static String getOnlineLabel(boolean z) {
        return StringResourceUtils.getString(z ? 2131820776 : 2131820774);
    }

    public static String getConnectLabel(boolean z) {
        return StringResourceUtils.getString(z ? 2131820806 : 2131820812);
    }

    public static String getEnableLabel(boolean z) {
        return StringResourceUtils.getString(z ? 2131820834 : 2131820769);
    }

    /**
     * Returns false when the connectivity service cannot be obtained (the error is logged), when
     * there is no active network, or when that network reports it is not available.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        NetworkInfo networkInfo;
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService("connectivity");
        } catch (Exception e) {
            LogUtil.logError("ICCommonUtil", "isNetworkAvailable  error" + e.getMessage());
        }
        return (connectivityManager == null || (networkInfo = connectivityManager.getActiveNetworkInfo()) == null || !networkInfo.isAvailable()) ? false : true;
    }

    /**
     * The pattern allows zero digits, so an empty string counts as numeric, while 12a and -1 do
     * not. A null str throws NullPointerException from matcher.
     */
    public static boolean isNumeric(String str) {
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * The low four bits of screenLayout hold the screen size class. Values 3 and 4 are
     * Configuration's large and xlarge sizes, and both count as tablets here.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * Sorts the passed list in place; every element must be an ICAFDevice.
     */
    public static void sortByRssi(List list) {
        // Strongest signal first
        Collections.sort(list, new Comparator<ICAFDevice>() {
            @Override
            public int compare(ICAFDevice iCAFDevice, ICAFDevice iCAFDevice2) {
                // Returns the second rssi minus the first, so comparing -40 with -70 gives -30 and
                // -40 sorts ahead.
                return iCAFDevice2.getRssi() - iCAFDevice.getRssi();
            }
        });
    }
}
