/*
 * Base class for report renderers. setup must run before renderBitmap or isChinese, because it
 * stores the context and report info, resolves the language and builds the TextUtil from the given
 * map. The language comes from the report if it is non-empty, otherwise from the device's first
 * locale as language-country.
 */
package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.galvilio.icerreport.model.ICERReportInfo;
import com.galvilio.icerreport.util.TextUtil;

import java.util.HashMap;
import java.util.Locale;

public abstract class ReportRenderer {
    public Context context;
    public ICERReportInfo reportInfo;
    public String language;
    public TextUtil textUtil;

    public abstract Bitmap renderBitmap();

    public boolean isChinese() {
        // Matches any language string containing "zh", such as "zh-CN".
        return !TextUtils.isEmpty(this.language) && this.language.contains("zh");
    }

    public Rect createRect(int left, int top, int width, int height) {
        // Turns a width and height into edges, so (10, 20, 30, 40) gives right 40 and bottom 60.
        return new Rect(left, top, left + width, top + height);
    }

    public void setup(Context context, HashMap hashMap, ICERReportInfo info) {
        this.reportInfo = info;
        this.context = context;
        // A language set by an earlier setup call persists when the new info has none, so the
        // device locale is consulted only while the field is still empty.
        if (info != null && !TextUtils.isEmpty(info.getLanguage())) {
            this.language = info.getLanguage();
        }
        // Fall back to the device locale, e.g. "en-US".
        if (TextUtils.isEmpty(this.language)) {
            android.os.LocaleList locales = context.getResources().getConfiguration().getLocales();
            Locale locale = locales.get(0);
            this.language = locale.getLanguage() + "-" + locale.getCountry();
        }
        this.textUtil = new TextUtil(context, hashMap);
    }
}
