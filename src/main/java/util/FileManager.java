package util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/** Texts of the picture selector: the app's downloaded translations (keyed by resource entry name) before its resources. */
public class FileManager {
    public final Context context;
    public HashMap<String, String> params;

    public FileManager(Context context, HashMap<String, String> params) {
        this.context = context;
        this.params = params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public String getString(int strId) {
        if (params != null) {
            String text = params.get(context.getResources().getResourceEntryName(strId));
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return context.getString(strId);
    }
}
