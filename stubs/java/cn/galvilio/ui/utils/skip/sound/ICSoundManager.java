// Stand-in for the rope voice-prompt SDK's ICSoundManager: plays no audio, keeps what it was asked to play.
package cn.galvilio.ui.utils.skip.sound;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ICSoundManager {
    private static final ICSoundManager INSTANCE = new ICSoundManager();

    private String language;
    private boolean initialized;
    /** The prompt keys asked for since init, in order. */
    private final List<String> played = new ArrayList<>();

    public static ICSoundManager shared() {
        return INSTANCE;
    }

    /** Succeeds when the prompt rules file exists. */
    public boolean initWithParam(Activity activity, String regularJsonPath, String soundFolder, String tempFolder) {
        initialized = regularJsonPath != null && new File(regularJsonPath).exists();
        played.clear();
        return initialized;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void play(boolean interrupt, String key, Map<String, Object> params) {
        if (initialized) {
            played.add(key);
        }
    }

    public void play(String key, Map<String, Object> params) {
        play(false, key, params);
    }

    public void playCountDownNum(int number, boolean last) {
        if (initialized) {
            played.add(String.valueOf(number));
        }
    }

    public List<String> getPlayed() {
        return played;
    }

    public void stopPlay() {
    }

    public void destroy() {
        initialized = false;
        played.clear();
    }
}
