package cn.galvilio.ui.utils.skip.sound;

import android.app.Activity;

import app.logging.LogHelper;
import app.support.PrefKeys;
import app.support.PrefsCache;
import cn.galvilio.ICAFApplication;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SoundSDKManager {
    public static final String SOUND_DEFAULT_FILE_FOLDER = "local";
    public static final String SOUND_MALE_FOLDER = "male";
    public static final String SOUND_FEMALE_FOLDER = "female";

    /**
     * Resolved once when the class loads, so the application context must already exist the first
     * time any member of this class is used.
     */
    public static final String SOUND_FILE_HEAD = ICAFApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "sound";

    private static final String CATEGORY = "VOICE";

    private static final String TAG = "SoundSDKManager";

    public static final String SOUND_REGULAR_FILE_NAME = "sound_regular.json";

    public static final String SOUND_REMOTE_FILE_FOLDER = "remote";
    public static final String SOUND_REMOTE_FILE = "remote_sound_language.zip";
    public static final String SOUND_TEMP_FOLDER = "temp";

    public static final int SOUND_VERSION = 2;
    private static SoundSDKManager INSTANCE;

    private static boolean isInitSdkSuccess = false;

    private static boolean isFirstInitSDK = true;

    /**
     * Every call creates a new instance and re-initialises the shared player. All flags are
     * static, so the returned object carries no state of its own. The language is narrowed by
     * getVoiceLanguage before init.
     */
    public static SoundSDKManager getInstance(Activity activity, int voiceType, String language) {

        INSTANCE = new SoundSDKManager();

        //初始化play
        initSoundSdk(activity, voiceType, getVoiceLanguage(language));

        return INSTANCE;
    }

    /**
     * Clearing isInitSdkSuccess turns every play method into a no-op until getInstance runs again.
     * isFirstInitSDK stays false, so the next init does not wipe the temp folder.
     */
    public void destroy() {
        ICSoundManager.shared().destroy();
        isInitSdkSuccess = false;
        INSTANCE = null;
    }

    public static String getSoundDefaultFolderPath() {
        return SOUND_FILE_HEAD + File.separator + SOUND_DEFAULT_FILE_FOLDER;
    }

    public static String getSoundDefaultRegularFilePath(String language) {
        return getSoundDefaultFolderPath() + File.separator + language + File.separator + SOUND_REGULAR_FILE_NAME;
    }

    public static String getSoundFilePath(int voiceType, String language) {
        // A voiceType of 1 selects the female folder; every other value selects the male folder.
        String voiceTypeP = SOUND_MALE_FOLDER;

        if (voiceType == 1) {
            voiceTypeP = SOUND_FEMALE_FOLDER;
        }

        File file = new File(getSoundRemoteFolderPath());

        //校验下 有没有条目 小于2 就是白来的。
        if (file.exists() && file.isDirectory() && file.list().length > 1 && isHadSoundRemoteRegular(language)) {
            return getSoundRemoteFolderPath() + File.separator + language + File.separator + voiceTypeP;
        } else {
            return getSoundDefaultFolderPath() + File.separator + language + File.separator + voiceTypeP;
        }

    }

    private static String getSoundRegularFilePath(String language) {

        if (isHadSoundRemoteRegular(language)) {
            return getSoundRemoteRegularFilePath(language);
        } else {
            return getSoundDefaultRegularFilePath(language);
        }
    }

    public static String getSoundRemoteDownloadFile() {
        return getSoundRemoteFolderPath() + File.separator + SOUND_REMOTE_FILE;
    }

    public static String getSoundRemoteFolderPath() {
        return SOUND_FILE_HEAD + File.separator + SOUND_REMOTE_FILE_FOLDER;
    }

    public static String getSoundRemoteRegularFilePath(String language) {
        return getSoundRemoteFolderPath() + File.separator + language + File.separator + SOUND_REGULAR_FILE_NAME;
    }

    /**
     * The version is stored once per voice language. For example, the app languages "es" and "en"
     * both map to the "en" key.
     */
    public static int getSoundRemoteVersion() {
        return PrefsCache.getInstance().getInt(PrefKeys.soundRemoteVersion + getVoiceLanguage(ICAFCommonlyCenter.getInstance().getLanguage()));
    }

    public static String getSoundTempFolderPath() {
        return SOUND_FILE_HEAD + File.separator + SOUND_TEMP_FOLDER;
    }

    /**
     * Only zh_hans, de, fr and ja pass through. Anything else, including null, becomes "en"; for
     * example "es" gives "en".
     */
    public static String getVoiceLanguage(String language) {
        String l = "en";
        if (("zh_hans".equals(language)) || ("de".equals(language)) || ("fr".equals(language)) || ("ja".equals(language))) {
            l = language;
        }
        return l;
    }

    /**
     * Always leaves an empty temp folder. It is created if absent, or deleted with its contents
     * and recreated.
     */
    private static void handleTempFolder() {

        LogHelper.log(CATEGORY, TAG, "handleTempFolder");
        File file = new File(getSoundTempFolderPath());
        if (!file.exists()) {
            file.mkdirs();
        } else {
            FileUtils.deleteFolder(file.getAbsolutePath());
            file.mkdirs();
        }
    }

    private static void initSoundSdk(Activity activity, int voiceType, String language) {
        // The temp folder is cleared only on the first init in the process, so later re-inits keep
        // whatever the player wrote there.
        if (isFirstInitSDK) {
            handleTempFolder();
        }

        isFirstInitSDK = false;

        //初始化play
        isInitSdkSuccess = ICSoundManager.shared().initWithParam(activity, getSoundRegularFilePath(language), getSoundFilePath(voiceType, language), getSoundTempFolderPath());
        // The language is set even when init failed.
        ICSoundManager.shared().setLanguage(language);
    }

    private static boolean isHadSoundRemoteRegular(String language) {
        return new File(getSoundRemoteRegularFilePath(language)).exists();
    }

    public static void setSoundRemoteVersion(int version) {
        PrefsCache.getInstance().putInt(PrefKeys.soundRemoteVersion + getVoiceLanguage(ICAFCommonlyCenter.getInstance().getLanguage()), version);
    }

    public void playContinueStart() {
        // Every play method returns silently until the last init succeeded.
        if (!isInitSdkSuccess) {
            return;
        }

        Map<String, Object> map = new HashMap();

        ICSoundManager.shared().play(true, "jixutiaosheng", null);
    }

    public void playCountNumber(int nTotalCount, int nCurrentCount) {
        if (!isInitSdkSuccess) {
            return;
        }

        // Passes true as the last flag only on the final count, for example 10 of 10.
        ICSoundManager.shared().playCountDownNum(nCurrentCount, nCurrentCount == nTotalCount);
    }

    public void playEnd(int nType, int nSkipCount, int nSkipTime, int nRemainCount, int nRemainTime) {
        if (!isInitSdkSuccess) {
            return;
        }
        // These four keys are the ones every summary prompt in this class sends, so they stay
        // aligned when one is renamed.
        Map<String, Object> map = new HashMap();
        map.put("jump_count", nSkipCount);
        map.put("jump_time", nSkipTime);
        map.put("remain_count", nRemainCount);
        map.put("remain_time", nRemainTime);


        ICSoundManager.shared().play("end", map);
    }

    public void playEndTraining(int nType, int nSkipCount, int nSkipTime, int nRemainCount, int nRemainTime) {
        if (!isInitSdkSuccess) {
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("jump_count", nSkipCount);
        map.put("jump_time", nSkipTime);
        map.put("remain_count", nRemainCount);
        map.put("remain_time", nRemainTime);

        ICSoundManager.shared().play("endxunlian", map);
    }

    public void playFullMarks(int nType, int nSkipCount, int nSkipTime, int nRemainCount, int nRemainTime) {
        if (!isInitSdkSuccess) {
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("jump_count", nSkipCount);
        map.put("jump_time", nSkipTime);
        map.put("remain_count", nRemainCount);
        map.put("remain_time", nRemainTime);


        ICSoundManager.shared().play("manfenla", map);
    }

    public void playNoFullMarks(int nType, int nSkipCount, int nSkipTime, int nRemainCount, int nRemainTime) {
        if (!isInitSdkSuccess) {
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("jump_count", nSkipCount);
        map.put("jump_time", nSkipTime);
        map.put("remain_count", nRemainCount);
        map.put("remain_time", nRemainTime);

        ICSoundManager.shared().play("jixunuli", map);
    }

    public void playSoundMiddle(int nSkipType, int nSkipCount, int nSkipTime, int nRemainCount, int nRemainTime) {
        if (!isInitSdkSuccess) {
            return;
        }

        Map<String, Object> map = new HashMap();
        map.put("jump_count", nSkipCount);
        map.put("jump_time", nSkipTime);
        map.put("remain_count", nRemainCount);
        map.put("remain_time", nRemainTime);

        // Only types 0, 1 and 2 play anything; any other value is ignored without a sound.
        if (nSkipType == 0) {//Free Jump
            ICSoundManager.shared().play("ziyoutiao", map);
        } else if (nSkipType == 1) {//Jump time
            ICSoundManager.shared().play(  "daojishi", map);
        } else if (nSkipType == 2) {//Jump times
            ICSoundManager.shared().play( "daojishu", map);
        }
    }

    public void playSoundReadyStart() {
        if (!isInitSdkSuccess) {
            return;
        }


        Map<String, Object> map = new HashMap();

        ICSoundManager.shared().play( true,  "ready_start", null);
    }

    public void playSoundStart() {
        if (!isInitSdkSuccess) {
            return;
        }

        Map<String, Object> map = new HashMap();


        ICSoundManager.shared().play(true,  "start", null);
    }

    public void playTestNumber(int voiceNumber) {
        if (!isInitSdkSuccess) {
            return;
        }

        Map<String, Object> map = new HashMap();
        // This prompt receives only jump_count.
        map.put("jump_count", voiceNumber);

        ICSoundManager.shared().play("text_play_number", map);
    }

    public void stopPlay() {
        if (!isInitSdkSuccess) {
            return;
        }

        ICSoundManager.shared().stopPlay();
    }

}
