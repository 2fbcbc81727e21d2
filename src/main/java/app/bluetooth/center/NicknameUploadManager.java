package app.bluetooth.center;

import android.text.TextUtils;

import app.logging.LogHelper;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.icdevicemanager.common.ICCrc;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one NicknameUploader per device MAC. Each uploader sends changed nicknames to its scale
 * one at a time.
 */
public class NicknameUploadManager {

    public final HashMap uploadersByMac = new HashMap();
    public static volatile NicknameUploadManager instance;

    /**
     * Lazy singleton. The volatile field and the second null check inside the lock ensure only one
     * instance is created across threads.
     */
    public static NicknameUploadManager getInstance() {
        if (instance == null) {
            synchronized (NicknameUploadManager.class) {
                if (instance == null) {
                    instance = new NicknameUploadManager();
                }
            }
        }
        return instance;
    }

    public void resetAll() {
        for (Map.Entry entry : (Set<Map.Entry>) uploadersByMac.entrySet()) {
            NicknameUploader uploader = (NicknameUploader) entry.getValue();
            if (uploader == null) {
                return;
            }
            uploader.reset();
            NicknameUploader.getCrcMap(uploader).clear();
        }
    }

    /**
     * The device must be non-null. Clearing the CRC cache too means the next user list compares
     * every nickname against the scale again.
     */
    public void reset(ICDevice device) {
        NicknameUploader uploader = (NicknameUploader) uploadersByMac.get(device.a());
        if (uploader == null) {
            return;
        }
        uploader.reset();
        NicknameUploader.getCrcMap(uploader).clear();
    }

    /**
     * An uploader is created lazily, only for a non-empty MAC and a non-empty user list.
     */
    public void onUserListReceived(ICDevice device, List users) {
        if (device != null && !TextUtils.isEmpty(device.a()) && users != null) {
            if (users.size() != 0) {
                NicknameUploader uploader = (NicknameUploader) uploadersByMac.get(device.a());
                if (uploader == null) {
                    uploader = new NicknameUploader();
                    uploadersByMac.put(device.a(), uploader);
                }
                uploader.onReceiveUserList(device, users);
            }
        }
    }

    public static class NicknameUploader {
        public String deviceMac;

        public int currentIndex;
        public boolean uploading = false;

        public HashMap<Long, Integer> nicknameCrcs;
        public final List<ICAFUser> pendingUsers = new ArrayList<>();

        public NicknameUploader() {
            nicknameCrcs = new HashMap();
            currentIndex = 0;
        }

        public static HashMap getCrcMap(NicknameUploader uploader) {
            return uploader.nicknameCrcs;
        }

        /**
         * Null and empty nicknames both give 0. getBytes() uses the platform default charset, so
         * the CRC depends on that encoding.
         */
        public final int nicknameCrc(String nickname) {
            if (nickname == null || nickname.length() == 0) {
                return 0;
            }
            return ICCrc.a(nickname.getBytes());
        }

        public void onReceiveUserList(ICDevice device, List icDevUsers) {
            LogHelper.logVerbose("GALVILIO_SDK", "SendNicknamePicTool", "handlerReceiveUserList()");
            // A list arriving mid-upload is dropped rather than queued. The next list after the
            // upload finishes is compared afresh.
            if (this.uploading) {
                // 上一轮广播尚未回调完成
                LogHelper.logVerbose("GALVILIO_SDK", "SendNicknamePicTool", "handlerReceiveUserList() isUploading");
                return;
            } else if (device == null || icDevUsers == null || icDevUsers.size() == 0) {
                LogHelper.logVerbose("GALVILIO_SDK", "SendNicknamePicTool", "handlerReceiveUserList() icDevice == null || list == null || list.size() == 0");
                return;
            }

            ICAFDevice icafDevice = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(device.a());
            if (icafDevice == null) {
                return;
            }

            List<ICAFUser> icafUsers = ICAFCommonlyCenter.getInstance().getListUserSendSdk(icafDevice);
            if (icafUsers == null || icafUsers.size() == 0) {
                return;
            }

            Map<Long, ICAFUser> userMap = new HashMap<>();
            for (ICAFUser icafUser : icafUsers) {
                userMap.put(icafUser.getUid(), icafUser);
            }

            // 删除已不在用户列表中的缓存记录
            for (Long uid : new HashMap<>(this.nicknameCrcs).keySet()) {
                if (!userMap.containsKey(uid)) {
                    this.nicknameCrcs.remove(uid);
                }
            }

            List<ICAFUser> deviceNeedUpdateList = new ArrayList<>();
            for (Object object : icDevUsers) {
                ICUserInfo icDevUser = (ICUserInfo) object;
                // Scale users are matched to app users by comparing icDevUser.f() with the uid.
                // Unmatched entries are ignored.
                ICAFUser icafUser = (ICAFUser) userMap.get(icDevUser.f());
                if (icafUser == null) {
                    continue;
                }
                int localNamePicCrc = nicknameCrc(icafUser.getNickname());
                Integer cacheCrc = (Integer) this.nicknameCrcs.get(icafUser.getUid());
                // A user is queued only when the cached CRC differs from the current nickname and
                // the nickname's CRC also differs from icDevUser.e(). A matching cache skips the
                // user even if the scale differs.
                if (!(cacheCrc != null && cacheCrc.intValue() == localNamePicCrc)) {
                    // 缓存 CRC 与本地昵称不一致
                    if (localNamePicCrc != icDevUser.e()) {
                        // 缓存中没有向秤发送过 或 内容CRC与秤上不一致
                        deviceNeedUpdateList.add(icafUser);
                    }
                }
            }
            if (deviceNeedUpdateList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (ICAFUser user : deviceNeedUpdateList) {
                    sb.append("[userid:" + user.getUid()
                            + " nickname:" + user.getNickname() + "] ");
                }
                LogHelper.logVerbose("GALVILIO_SDK", "SendNicknamePicTool", "handlerReceiveUserList() need upload:" + sb);
            } else {
                LogHelper.logVerbose("GALVILIO_SDK", "SendNicknamePicTool", "handlerReceiveUserList() no need upload");
            }

            startUpload(icafDevice, deviceNeedUpdateList);
        }

        public final void startUpload(ICAFDevice device, List users) {
            if (device == null || users == null || users.size() == 0 || this.uploading) {
                return;
            }
            // Set before the first send, so lists that arrive during the upload are ignored.
            this.uploading = true;
            this.deviceMac = device.getMac();
            this.currentIndex = 0;
            this.pendingUsers.clear();
            for (Object object : users) {
                ICAFUser appUser = (ICAFUser) object;
                this.pendingUsers.add(appUser.clone());
            }
            this.sendNextNickname();
        }

        public void reset() {
            this.deviceMac = null;
            this.currentIndex = 0;
            this.pendingUsers.clear();
            this.uploading = false;
        }

        public final void sendNextNickname() {
            // Also reached when reset() ran while a send was in flight: deviceMac is then null, so
            // a late callback just resets again.
            if (TextUtils.isEmpty(this.deviceMac) || this.pendingUsers.size() == 0) {
                reset();
            } else if (this.currentIndex >= this.pendingUsers.size()) {
                reset();
            } else {
                final ICAFUser user = this.pendingUsers.get(this.currentIndex);
                final ICUserInfo icUserInfo = new ICUserInfo();
                icUserInfo.l(user.getUid());
                icUserInfo.j(user.getNickname());
                LogHelper.logVerbose("GALVILIO_SDK", "SendNicknamePicTool", "sendNickname() doing userid:" + icUserInfo.f() + " nickname:" + icUserInfo.d());

                NicknameUploader uploader = this;
                // The next nickname is sent only from this callback, so at most one send per
                // uploader is outstanding.
                BluetoothCenter.getInstance().sendData(ICConstant.ICSendDataType.ICSendDataTypeNickName, this.deviceMac, icUserInfo.f(), icUserInfo,
                        icSettingCallBackCode -> uploader.onNicknameSent(icUserInfo, user, icSettingCallBackCode));
            }
        }

        public final void onNicknameSent(ICUserInfo icUserInfo, ICAFUser user, ICConstant.ICSettingCallBackCode code) {
            if (code == ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess) {
                LogHelper.logVerbose("GALVILIO_SDK", "SendNicknamePicTool", "sendNickname() finish userid:" + icUserInfo.f() + " nickname:" + icUserInfo.d() + " code:" + code);
                int localCrc = nicknameCrc(user.getNickname());
                // The CRC is cached only on success, so a user whose send failed is compared again
                // on the next user list.
                this.nicknameCrcs.put(icUserInfo.f(), localCrc);
                this.currentIndex++;
                this.sendNextNickname();
            } else {
                // Any failure drops the rest of the queue and clears the uploading flag.
                reset();
            }
        }
    }
}
