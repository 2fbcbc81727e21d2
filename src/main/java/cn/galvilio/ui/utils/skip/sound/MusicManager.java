package cn.galvilio.ui.utils.skip.sound;

import android.content.Context;
import android.text.TextUtils;

import app.logging.LogHelper;
import app.skip.SkipSettingUtils;
import cn.galvilio.ICAFApplication;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds at most one MusicPlayer at a time; play2 releases the previous one before starting the
 * next.
 */
public class MusicManager {

    public MusicPlayer player;

    public Context context;

    public static MusicManager instance;

    /**
     * Lists are raw and must hold only MusicInfo, or the cast in resetPlay throws.
     */
    public void resetPlayAll(List musicList, List metronomeList) {
        resetPlay(musicList);
        resetPlay(metronomeList);
    }

    public final void resetPlay(List list) {
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                MusicInfo info = (MusicInfo) iterator.next();
                info.setPlay(false);
            }
        }
    }

    public static MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();

            // Stores the application context, so no activity is kept alive by this singleton.
            instance.context = ICAFApplication.getAppContext();
        }

        return instance;
    }

    public final String getTag() {
        return "VOICE";
    }

    /**
     * Returns an empty list when the asset folder is missing or empty, or when listing throws
     * IOException.
     */
    public final List loadMusicList(String strPath) {
        List<MusicInfo> list = new ArrayList<MusicInfo>();

        String assetPath = strPath;
        try {

            String strFileName[] = context.getAssets().list(assetPath);

            if (strFileName != null && strFileName.length > 0) {
                for (String fileName : strFileName) {
                    list.add(new MusicInfo(fileName));
                }

                // Sorted by the leading number parsed from each file name.
                sortByNum(list);
            }
        } catch (IOException e) {
        }
        return list;
    }

    public List getMetronomeList() {
        return loadMusicList("music/metronome/");
    }

    public List getMusicList() {
        return loadMusicList("music/music/");
    }

    public String getSelectedName(List list) {
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                MusicInfo info = (MusicInfo) iterator.next();
                if (info.isSelected()) {
                    return info.getMusicName();
                }
            }
        }

        return "";
    }

    //判断是否有此文件名
    public final boolean containsName(String name, List list) {
        boolean flag = false;

        if (TextUtils.isEmpty(name)) {
            return flag;
        }

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            MusicInfo info = (MusicInfo) iterator.next();
            if (name.equals(info.getMusicName())) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    public void play2(boolean isMusic, String strFileName) {

        // Stopping first ensures only one track plays at a time.
        stop2();

        player = new MusicPlayer(context);

        // The folder is chosen by isMusic, so it must match the list the name came from.
        String strTotalFilePath = "file:///android_asset/" + (isMusic ? "music/music/" : "music/metronome/") + strFileName;
        LogHelper.log(getTag(), "ICAFMusicManger", "play strTotalFilePath:" + strTotalFilePath);

        try {
            // Looping is on, so the track repeats until stop2.
            player.setSource(strTotalFilePath, true);
            player.play();
        } catch (Exception e) {
            LogHelper.log(this.getTag(), "ICAFMusicManger", "play() exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns settings to save only when they changed. An empty name, or one found in neither
     * asset list, becomes the default track. Null means nothing needs saving: the name is already
     * the default or still exists.
     */
    public ICAFVoiceBCSettingParams resetDefaultMusic() {
        ICAFVoiceBCSettingParams voiceBCSettingParams = SkipSettingUtils.loadVoiceSetting();
        if (TextUtils.isEmpty(voiceBCSettingParams.getMusicFileName())) {
            LogHelper.log(getTag(), "ICAFMusicManger", "resetMusicIfNoHad() music file is null");
            voiceBCSettingParams.setMusicFileName("125 BPM Dynamic music.mp3");
        } else if ("125 BPM Dynamic music.mp3".equals(voiceBCSettingParams.getMusicFileName())) {
            LogHelper.log(getTag(), "ICAFMusicManger", "resetMusicIfNoHad() music file is default");
            voiceBCSettingParams = null;
        } else {
            //判断有无此文件名,有此文件返回true，无此文件显示false
            boolean isHadMusic = containsName(voiceBCSettingParams.getMusicFileName(), getMusicList());
            boolean isHadMetronome = containsName(voiceBCSettingParams.getMusicFileName(), getMetronomeList());
            if (!isHadMusic && !isHadMetronome) {

                LogHelper.log(getTag(), "ICAFMusicManger", "resetMusicIfNoHad() music file selected old need reset");

                voiceBCSettingParams.setMusicFileName("125 BPM Dynamic music.mp3");
            } else {
                voiceBCSettingParams = null;
            }
        }

        return voiceBCSettingParams;
    }

    public void updateSelection(String name, List musicList, List metronomeList) {
        markSelected(name, musicList);
        markSelected(name, metronomeList);
    }

    /**
     * Selection is exclusive within a list, and an empty name leaves it unchanged. Because
     * updateSelection marks both lists, a name found in one list clears any selection in the
     * other.
     */
    public final void markSelected(String name, List list) {
        if (!TextUtils.isEmpty(name) && list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                MusicInfo info = (MusicInfo) iterator.next();
                info.setSelected(name.equals(info.getMusicName()));
            }
        }
    }

    /**
     * Ascending by parsed number; names without a leading number count as 0 and come first.
     */
    public final void sortByNum(List<MusicInfo> list) {
        Collections.sort(list, (o1, o2) -> {
            if (o1.getNum() > o2.getNum()) {
                return 1;
            }

            return -1;
        });
    }

    public void stop2() {
        LogHelper.log(getTag(), "ICAFMusicManger", "stop() ");
        // A second call finds player null and does nothing.
        if (player == null)
            return;

        player.release();
        player = null;
    }
}
