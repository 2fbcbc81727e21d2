/*
 * Coordinates sound packages over an event bus: it copies bundled zip packs from assets, prepares
 * the download location for a remote pack, checks the downloaded file's MD5, and unzips packs on a
 * worker thread. onEvent2 is the single entry point. Keys carrying the config prefix are requests,
 * cached by key and dispatched by class name, while other keys are treated as response class
 * names. Most steps end by posting another event instead of calling the next step, so a finished
 * copy or verified download becomes an unzip request that comes back through onEvent2. Unzipping
 * ends with a response posted on the main thread.
 */
package sound;

import android.text.TextUtils;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.support.SupportUtils;
import app.support.ThreadDispatcher;

import cn.galvilio.ICAFApplication;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.sound.entity.ICAFSoundConfigResult;
import cn.galvilio.center.sound.request.ICAFNetSoundDownloadRequest;
import cn.galvilio.center.sound.request.ICAFSoundInitAssetsRequest;
import cn.galvilio.center.sound.request.ICAFSoundUnzipRequest;
import cn.galvilio.center.sound.response.ICAFNetSoundDownloadResponse;
import cn.galvilio.center.sound.response.ICAFSoundUnzipResponse;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.FileUtils;
import cn.galvilio.ui.utils.skip.sound.AssetCopier;
import cn.galvilio.ui.utils.skip.sound.ICAFSoundFileResp;
import cn.galvilio.ui.utils.skip.sound.SoundSDKManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 声音控制中心
 */
public class SoundCenter implements EventListener {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    public static volatile SoundCenter instance;
    public final String tag = getClass().getSimpleName();
    /**
     * Holds the last payload for each prefixed key, written in onEvent2. handleResponse looks up
     * the download request here, so a download response that arrives before its request passed
     * through onEvent2 does nothing.
     */
    public final HashMap cache = new HashMap();

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * constructing an instance.
     */
    public static SoundCenter getInstance() {
        if (instance == null) {
            synchronized (SoundCenter.class) {
                if (instance == null) {
                    instance = new SoundCenter();
                }
            }
        }
        return instance;
    }

    private void handleResponse(String key, Class c, EventMessage msg) {
        //如果处理出错
        if (msg.error != null) {
            // Errors are re-posted under tag + "_" + key, e.g. "SoundCenter_" plus the response
            // class name, carrying both the data and the error.
            EventBus.getInstance().postWithError(tag + "_" + key, msg.data, msg.error);

            return;
        }
        // Only a successful download response goes on; every other response class loaded in
        // onEvent2 stops here.
        if (((ICAFResponse) msg.data).isSuccess() == true && c == ICAFNetSoundDownloadResponse.class) {
            String key1 = "ICAFApiConfigRequestPrefix_" + ICAFNetSoundDownloadRequest.class.getName();
            Object o = cache.get(key1);
            if (o != null && o instanceof ICAFNetSoundDownloadRequest) {
                ICAFNetSoundDownloadRequest request = (ICAFNetSoundDownloadRequest) o;
                unzipDownloadedSound(request.getSoundConfigResult());
            }
        }
    }

    private boolean unzipSound(String zipPath, String unzipFolder) {
        try {
            List<String> list = SupportUtils.unzip(zipPath, unzipFolder);
            // A null or empty file list counts as failure even though no exception was thrown.
            if (list != null && list.size() > 0) {
                LogHelper.logVerbose("VOICE", "ICAFSoundCenter", "unZipSound() Success file list size:" + list.size());
                return true;
            } else {
                LogHelper.logVerbose("VOICE", "ICAFSoundCenter", "unZipSound() Success file is Empty");
                return false;
            }
        } catch (IOException e) {
            LogHelper.logVerbose("VOICE", "ICAFSoundCenter", "unZipSound() Fail IOException:" + e.getMessage());
            return false;
        }

    }

    /**
     * 确保下载音频专用文件夹存在，并准备好下载文件
     */
    public final boolean isRemoteSoundReady() {
        File folder = new File(SoundSDKManager.getSoundRemoteFolderPath());
        boolean b = true;
        if (!folder.exists()) {
            // The folder is created only when missing; a failed mkdirs makes the method return
            // false before touching the download file.
            b = folder.mkdirs();
        }
        if (!b) {
            return false;
        }
        File file = new File(SoundSDKManager.getSoundRemoteDownloadFile());
        return FileUtils.prepareFile(file);
    }

    /**
     * copy sound包
     */
    public final void copySoundAssets() {
        // Runs after the asynchronous copy. An empty or unlistable default folder yields an empty
        // list, and the unzip request is still posted.
        AssetCopier.CopyCallback callback = new AssetCopier.CopyCallback() {
            @Override
            public void onSuccess() {
                LogHelper.logVerbose("VOICE", "ICAFSoundCenter", "sound copy assets success");
                List<String> soundFileList = new ArrayList<>();
                File folder = new File(SoundSDKManager.getSoundDefaultFolderPath());
                boolean soundExist = folder.exists() && folder.isDirectory() && folder.list() != null && folder.list().length > 0;
                if (soundExist) {
                    File[] files = folder.listFiles();
                    for (File file : files) {
                        // 如果包存在 放进去
                        if (file.getAbsolutePath().contains(".zip")) {
                            soundFileList.add(file.getAbsolutePath());
                        }
                    }
                }
                ICAFSoundFileResp soundFileResp = new ICAFSoundFileResp(0, soundFileList, SoundSDKManager.getSoundDefaultFolderPath());
                // Posted under the prefixed key so it comes back through onEvent2 to unzipAsync,
                // provided that key was registered through subscribe.
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFSoundUnzipRequest.class.getName(), new ICAFSoundUnzipRequest(soundFileResp));
            }

            @Override
            public void onError(String e) {
                LogHelper.logVerbose("VOICE", "ICAFSoundCenter", "sound copy assets fail" + e);
            }
        };
        AssetCopier copier = AssetCopier.getInstance(ICAFApplication.getAppContext());
        // The callback is set on the shared copier before the copy starts, so it is in place when
        // the copy finishes.
        copier.setCallback(callback);
        copier.copyAssetsAsync("sound", SoundSDKManager.getSoundDefaultFolderPath());
    }

    public final void unzipDownloadedSound(ICAFSoundConfigResult result) {
        if (result != null) {
            // 使用的是下载的
            File file = new File(SoundSDKManager.getSoundRemoteDownloadFile());
            String fileMd5 = CommonUtils.getFileMd5(file, 16);
            // 验证md5 和 保存版本号
            if (!TextUtils.isEmpty(result.getFile_md5()) && result.getFile_md5().equals(fileMd5) == true) {
                SoundSDKManager.setSoundRemoteVersion(result.getAudio_ver());
                List<String> soundFileList = new ArrayList<>();
                soundFileList.add(SoundSDKManager.getSoundRemoteDownloadFile());
                // The downloaded pack is extracted into the remote folder, not the default one.
                ICAFSoundFileResp soundFileResp = new ICAFSoundFileResp(0, soundFileList, SoundSDKManager.getSoundRemoteFolderPath());
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFSoundUnzipRequest.class.getName(), new ICAFSoundUnzipRequest(soundFileResp));
            }
        }
    }

    public void subscribe(List<String> eventsConfig, List<String> eventsNetwork) {
        // Config keys are registered with the prefix and network keys as given. onEvent2 uses that
        // prefix to tell requests from responses, so a key placed in the wrong list is handled the
        // wrong way.
        for (String key : eventsConfig) {
            EventBus.getInstance().register("ICAFApiConfigRequestPrefix_" + key, this);
        }
        for (String key : eventsNetwork) {
            EventBus.getInstance().register(key, this);
        }
    }

    public final void unzipFiles(ICAFSoundFileResp soundFileResp) {
        List<String> listSource = soundFileResp.getListSource();
        String outputFilePath = soundFileResp.getOutputFilePath();
        List<Boolean> listResult = new ArrayList<>();
        for (String path : listSource) {
            // 去掉 ".zip" 后缀得到的路径
            File file = new File(path.substring(0, path.length() - 4));
            FileUtils.deletePath(file.getAbsolutePath());
            boolean b = unzipSound(path, outputFilePath);
            listResult.add(b);
        }
        // The code stays 0 unless any unzip failed, e.g. results [true, false, true] give -1. An
        // empty source list gives 0.
        soundFileResp.setCode(0);
        for (boolean b : listResult) {
            if (!b) {
                soundFileResp.setCode(-1);
                break;
            }
        }
        // unzipFiles runs on a worker thread, so the response is handed to the main thread for
        // posting.
        ThreadDispatcher.getInstance().runOnMain(() -> {
            EventBus.getInstance().post(ICAFSoundUnzipResponse.class.getName(), new ICAFSoundUnzipResponse(soundFileResp));
        });
    }

    public final void unzipAsync(ICAFSoundFileResp soundFileResp) {
        if (soundFileResp == null) {
            return;
        }
        // A null argument is ignored; otherwise the unzip runs on a worker so file I/O stays off
        // the main thread.
        ThreadDispatcher.getInstance().runOnWorker(() -> {
            unzipFiles(soundFileResp);
        });
    }

    @Override
    public void onEvent2(String key, EventMessage msg) {
        if (key.startsWith("ICAFApiConfigRequestPrefix_")) {
            // The payload is cached before dispatch so that handleResponse can later find the
            // download request.
            cache.put(key, msg.data);
            String name = key.replace("ICAFApiConfigRequestPrefix_", "");

            if (ICAFSoundUnzipRequest.class.getName().equals(name)) {
                ICAFSoundUnzipRequest request = (ICAFSoundUnzipRequest) msg.data;
                unzipAsync(request.getSoundFileResp());
            }
            if (ICAFSoundInitAssetsRequest.class.getName().equals(name)) {
                // 复制文件，不判断是否存在
                copySoundAssets();
            }
            if (ICAFNetSoundDownloadRequest.class.getName().equals(name)) {
                Object o = msg.data;
                if (o != null && o instanceof ICAFNetSoundDownloadRequest) {
                    ICAFNetSoundDownloadRequest request = (ICAFNetSoundDownloadRequest) o;
                    // 设置下载路径
                    request.savePathLocal = SoundSDKManager.getSoundRemoteDownloadFile();
                    if (isRemoteSoundReady()) {
                        // Reposted under the bare class name for whatever listens on that key. If
                        // the folder or file cannot be prepared, nothing is posted.
                        EventBus.getInstance().post(name, request);
                    }
                }
            }
        } else {
            //处理sound网络响应
            Class c = SupportUtils.loadClass(key);
            if (c != null) {
                Object o = msg.data;
                if (o instanceof ICAFResponse) {
                    handleResponse(key, c, msg);
                } else if (o instanceof ICAFDBCommandResponse) {

                }
            }
        }
    }
}
