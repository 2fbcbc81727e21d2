/*
 * Routes account traffic between callers, the network layer and the database layer over the event
 * bus, and keeps the shared account state in ICAFCommonlyCenter (account, token, user list, active
 * and main user, settings, devices) in step. Requests arrive under tags carrying the
 * "ICAFApiConfigRequestPrefix_" prefix: onEvent2 remembers each one by its full tag, applies some
 * changes locally, and sends it on either to the database command channel or under its bare class
 * name. Responses arrive under their class name and are split by payload type. Network responses
 * with code "0" update the cached state, database responses rebuild the cached user list or
 * settings, and both are then republished under the simple class name plus "_" plus the tag.
 * registerListeners has to run first, since it is what subscribes the instance to those tags.
 */
package account;

import android.text.TextUtils;

import app.device.FeedbackRequests;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.FileUtils;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.request.ICAFNetworkGetBadgeRequest;
import cn.galvilio.center.common.request.ICAFNetworkGetConfigRequest;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.device.db.request.ICAFDBBindUpdateRequest;
import cn.galvilio.center.device.db.request.ICAFDBDeviceUpdateRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.girth.db.request.ICAFDBGirthSaveRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateDeleteListByDataIDRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateSaveRequest;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.height.db.request.ICAFDBHeightDeleteListByDataIDRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightSaveRequest;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordDeleteListByDataIDRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordSaveRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.skip.db.request.ICAFDBSkipDeleteListByDataIDRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipUpdateRequest;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingQueryRequest;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserDeleteRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserInsertRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserQueryRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingQueryResponse;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserActiveResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserDeleteResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserInsertResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserQueryResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserUpdateResponse;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.entity.ICAFDeleteDataInfo;
import cn.galvilio.center.user.entity.ICAFThirdPart;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserActiveRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserDeleteRequest;
import cn.galvilio.center.user.response.ICAFNetworkAccountBindResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountCheckResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountDataSyncResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountDeleteResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountEmailModifyResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountLogoutResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountSettingResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountUnBindResponse;
import cn.galvilio.center.user.response.ICAFNetworkAvatarUploadResponse;
import cn.galvilio.center.user.response.ICAFNetworkCheckMigrationTokenResponse;
import cn.galvilio.center.user.response.ICAFNetworkFitbitRevokeResponse;
import cn.galvilio.center.user.response.ICAFNetworkFitbitTokenCheckResponse;
import cn.galvilio.center.user.response.ICAFNetworkGetAccountSettingResponse;
import cn.galvilio.center.user.response.ICAFNetworkGetMigrationProgressResponse;
import cn.galvilio.center.user.response.ICAFNetworkLoginResponse;
import cn.galvilio.center.user.response.ICAFNetworkMobileLoginResponse;
import cn.galvilio.center.user.response.ICAFNetworkPasswordResetResponse;
import cn.galvilio.center.user.response.ICAFNetworkRegisterResponse;
import cn.galvilio.center.user.response.ICAFNetworkSendCodeResponse;
import cn.galvilio.center.user.response.ICAFNetworkThirdListResponse;
import cn.galvilio.center.user.response.ICAFNetworkThirdLoginResponse;
import cn.galvilio.center.user.response.ICAFNetworkUserActiveResponse;
import cn.galvilio.center.user.response.ICAFNetworkUserCreateResponse;
import cn.galvilio.center.user.response.ICAFNetworkUserDeleteResponse;
import cn.galvilio.center.user.response.ICAFNetworkUserUpdateResponse;
import cn.galvilio.center.user.response.ICAFNetworkVerifyCodeResponse;
import cn.galvilio.center.weight.db.request.ICAFDBWeightDeleteListByDataIDRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightUpdateRequest;
import cn.galvilio.center.weight.entity.ICAFBodyTypeAssessment;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.device_bind.DeviceBindManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * Implements EventListener so the bus can hand tagged messages to onEvent2, and getInstance gives
 * callers one shared instance.
 */
public class AccountCenter implements EventListener {

    /**
     * Log tag only. onEvent2 and the process methods take a parameter also named tag, so they log
     * with this.tag to reach this field.
     */
    public final String tag = "ICAFAccountCenter";

    /**
     * volatile makes the double-checked locking in getInstance work, so another thread can never
     * see a reference to a partly built instance.
     */
    public static volatile AccountCenter instance = null;
    public static AccountCenter getInstance() {
        if (instance == null) {
            synchronized (AccountCenter.class) {
                // The second check inside the lock is needed because two threads can both pass the
                // first check before either one creates the instance.
                if (instance == null) {
                    instance = new AccountCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the most recent request of each type, keyed by the full prefixed tag, and a newer
     * request of the same type overwrites the old one. deleteUser reads the delete request back
     * from here to learn which uid was removed, because it takes that uid from the stored request
     * and not from the response body.
     */
    public final HashMap requests = new HashMap();

    @Override
    public void onEvent2(String tag, EventMessage eventMessage) {
        // The prefix marks a request. Any other tag is treated as a response and handled after
        // this block.
        if (tag.startsWith("ICAFApiConfigRequestPrefix_")) {
            // The request is stored before the prefix is stripped, so lookups in requests must use
            // the prefixed key.
            this.requests.put(tag, eventMessage.data);
            // From here on, tag is the bare class name, used both for the checks below and for the
            // repost at the end.
            tag = tag.replace("ICAFApiConfigRequestPrefix_", "");
            // These five database requests go to the single database command channel and return
            // early, so they are never reposted under their own class name.
            if (ICAFDBUserQueryRequest.class.getName().equals(tag) || ICAFDBUserInsertRequest.class.getName().equals(tag) || ICAFDBUserUpdateRequest.class.getName().equals(tag) || ICAFDBAccountSettingQueryRequest.class.getName().equals(tag) || ICAFDBUserDeleteRequest.class.getName().equals(tag)) {
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), eventMessage.data);
                return;
            } else if (ICAFNetworkAccountSettingRequest.class.getName().equals(tag)) {
                // A settings change is applied to the cache right away, before the server confirms
                // it. syncState 1 marks it unconfirmed, and processAccountSetting later stores the
                // server's copy with syncState 0.
                ICAFNetworkAccountSettingRequest request = (ICAFNetworkAccountSettingRequest)eventMessage.data;
                ICAFAccountSetting setting = new ICAFAccountSetting();
                setting.setCls_name(request.getCls_name());
                setting.setCls_content(request.getCls_content());
                setting.setUid(request.getUid());
                // The account id comes from the current cached account and not from the request,
                // so an account must already be set here.
                setting.setAccount_id(ICAFCommonlyCenter.getInstance().getAccount().getAccount_id());
                setting.setSetting_id(request.getSetting_id());
                setting.setSyncState(1);
                ICAFCommonlyCenter.getInstance().addHashMapSetting(setting.getCls_name(), setting);

                // A synthetic update response naming only this one setting is posted at once under
                // the simple class name, so subscribers learn of the change without waiting for
                // the database.
                String name = getClass().getSimpleName();
                ICAFDBAccountSettingUpdateResponse response = new ICAFDBAccountSettingUpdateResponse();
                ArrayList<String> array = new ArrayList<String>();
                array.add(request.getCls_name());
                response.setSettingName(array);
                EventBus.getInstance().post(name + "_" + ICAFDBAccountSettingUpdateResponse.class.getName(), response);

                // The unconfirmed setting is also written to the local database, still with
                // syncState 1.
                ICAFDBAccountSettingUpdateRequest dbRequest = new ICAFDBAccountSettingUpdateRequest();
                ArrayList<ICAFAccountSetting> list = new ArrayList<ICAFAccountSetting>();
                list.add(setting);
                dbRequest.setSetting(list);
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);
            } else if (ICAFNetworkUserActiveRequest.class.getName().equals(tag)) {
                // Switching the active user updates the account's auid and reorders the cached
                // list so the active user comes first and the others keep their order. For
                // example, [A(1), B(2), C(3)] with uid 3 becomes [C, A, B]. If no user matches,
                // the list keeps its order and the active user is not changed.
                long auid = ((ICAFNetworkUserActiveRequest)eventMessage.data).getUid();
                ICAFCommonlyCenter.getInstance().getAccount().setAuid(auid);
                final List<ICAFUser> users = ICAFCommonlyCenter.getInstance().getListUser();
                ICAFUser activeUser = null;
                ArrayList<ICAFUser> list = new ArrayList<ICAFUser>();
                for (ICAFUser user : users) {
                    if (user.getUid() == auid) {
                        activeUser = user;
                    } else {
                        list.add(user);
                    }
                }
                if (activeUser != null) {
                    list.add(0, activeUser);
                    ICAFCommonlyCenter.getInstance().setUserActive(activeUser);
                }
                ICAFCommonlyCenter.getInstance().setListUser(list);

                // The request object itself is posted as the payload under the active-user
                // response name, before the request is sent on.
                EventBus.getInstance().post(ICAFDBUserActiveResponse.class.getName(), eventMessage.data);
            }
            // The settings and active-user requests fall through to here, so they change local
            // state first and are then still reposted under their bare class name.
            EventBus.getInstance().post(tag, eventMessage.data);
            return;
        }

        // A tag without the prefix is read as a class name. If FileUtils.loadClass yields null, or
        // the payload is neither kind of response, the event is dropped with nothing posted.
        Class classByName = FileUtils.loadClass(tag);
        if (classByName != null) {
            // The handler is chosen by the runtime type of the payload, and the resolved class
            // then picks the case inside it.
            if (eventMessage.data instanceof ICAFResponse) {
                processNetworkResponse(tag, classByName, eventMessage);
            } else if (eventMessage.data instanceof ICAFDBCommandResponse) {
                processDbResponse(tag, classByName, eventMessage);
            }
        }
    }

    /**
     * Mirrors database results into the cache. A user query rebuilds the user list, and a user
     * delete, update or insert triggers a fresh query. Every result except a settings update is
     * then forwarded as the whole ICAFDBCommandResponse wrapper, not its inner object.
     */
    private void processDbResponse(String tag, Class<?> classByName, EventMessage eventMessage) {
        LogUtil.logInfo(this.tag, "classByName " + classByName);
        String name = getClass().getSimpleName();
        ICAFDBCommandResponse response = (ICAFDBCommandResponse) eventMessage.data;
        Object respObj = response.getData();
        if (respObj instanceof ICAFDBUserQueryResponse) {
            ICAFDBUserQueryResponse resp = (ICAFDBUserQueryResponse)respObj;
            List<ICAFUser> users = resp.getUsers();
            // getUsers is dereferenced without a null check, so the query response is expected to
            // always carry a list, possibly empty.
            LogUtil.logInfo(this.tag, "数据库查询到的用户： " + users.size());
            ICAFCommonlyCenter.getInstance().getListUser().clear();
            ICAFAccount account = ICAFCommonlyCenter.getInstance().getAccount();
            ArrayList<ICAFUser> list = new ArrayList<ICAFUser>();
            for (ICAFUser user : users) {
                // The active user is kept out of list and put back at the front later. The main
                // user is only recorded here and stays in list. If no row matches, whatever active
                // or main user was cached before stays in place, so the fallbacks below run only
                // when none was cached.
                if (account.getAuid() == user.getUid()) {
                    ICAFCommonlyCenter.getInstance().setUserActive(user);
                } else {
                    list.add(user);
                }
                if (account.getMuid() == user.getUid()) {
                    ICAFCommonlyCenter.getInstance().setUserMain(user);
                }
            }

            if (ICAFCommonlyCenter.getInstance().getUserMain() == null) {
                LogUtil.logInfo(this.tag,  "processDb ICAFDBUserQueryResponse main user is null");
                // On an empty result no main user can be chosen, and main stays null.
                if (users.size() > 0) {
                    ICAFCommonlyCenter.getInstance().setUserMain(users.get(0));
                }
            }
            if (ICAFCommonlyCenter.getInstance().getUserActive() == null) {
                LogUtil.logInfo(this.tag, "processDb ICAFDBUserQueryResponse active user is null");
                // The active user falls back to the main user, which may itself be null.
                ICAFCommonlyCenter.getInstance().setUserActive(ICAFCommonlyCenter.getInstance().getUserMain());
            }

            // For example, with rows [A(uid 5), B(uid 7)], auid 7 and muid 5: active is B, main is
            // A, list holds [A], and it becomes [B, A].
            ICAFUser active = ICAFCommonlyCenter.getInstance().getUserActive();
            if (active != null) {
                list.add(0, active);
            }
            ICAFCommonlyCenter.getInstance().setListUser(list);
        } else if (respObj instanceof ICAFDBUserDeleteResponse) {
            // Changes to the user table are re-read and not patched in, so the query branch above
            // rebuilds the cache. The original response is still forwarded below.
            queryUsers();
        } else if (respObj instanceof ICAFDBUserUpdateResponse) {
            queryUsers();
        } else if (respObj instanceof ICAFDBUserInsertResponse) {
            queryUsers();
        } else if (respObj instanceof ICAFDBAccountSettingUpdateResponse) {
            // 设置更新的结果不再转发
            return;
        } else if (respObj instanceof ICAFDBAccountSettingQueryResponse) {
            ICAFDBAccountSettingQueryResponse resp = (ICAFDBAccountSettingQueryResponse)respObj;
            List<ICAFAccountSetting> result = resp.getSettings();
            // The whole settings cache is set from the stored rows.
            ICAFCommonlyCenter.getInstance().setHashMapSetting(result);
        }

        // Posted with a null error, because database results carry no transport error.
        EventBus.getInstance().postWithError(name + "_" + tag, eventMessage.data, null);
    }

    /**
     * Transport errors and non-"0" codes are forwarded without changing any state. On success, the
     * matching case updates state and the whole ICAFResponse is posted. For a resolved class not
     * listed here, response stays null and nothing is posted.
     */
    private void processNetworkResponse(String tag, Class<?> classByName, EventMessage eventMessage) {
        String name = getClass().getSimpleName();
        if (eventMessage.error != null) {
            EventBus.getInstance().postWithError(name + "_" + tag, eventMessage.data, eventMessage.error);
            return;
        }

        ICAFResponse resp = (ICAFResponse)eventMessage.data;
        // The code is compared as the string "0", so a null or any other code counts as failure.
        // It is posted with a null error, so subscribers must read the code themselves to tell it
        // apart.
        if (!"0".equals(resp.getCode())) {
            EventBus.getInstance().postWithError(name + "_" + tag, resp, null);
            return;
        }

        ICAFResponse response = null;
        if (classByName == ICAFNetworkSendCodeResponse.class) {
            response = (ICAFResponse) eventMessage.data;
        } else if (classByName == ICAFNetworkAccountSettingResponse.class) {
            response = (ICAFResponse)eventMessage.data;
            ICAFNetworkAccountSettingResponse body = (ICAFNetworkAccountSettingResponse)response.getData();
            processAccountSetting(body);
        } else if (classByName == ICAFNetworkGetAccountSettingResponse.class) {
            response = (ICAFResponse)eventMessage.data;
            ICAFNetworkGetAccountSettingResponse body = (ICAFNetworkGetAccountSettingResponse)response.getData();
            processGetAccountSetting(body);
        } else if (classByName == ICAFNetworkLoginResponse.class) {
            response = (ICAFResponse) eventMessage.data;
            ICAFNetworkLoginResponse body = (ICAFNetworkLoginResponse)response.getData();
            // A null body skips the state update, but the response is still posted below.
            if (body != null) {
                processAccountInfo(body.getAccount(), body.getUsers());
            }
        } else if (classByName == ICAFNetworkPasswordResetResponse.class) {
            response = (ICAFResponse) eventMessage.data;
        } else if (classByName == ICAFNetworkRegisterResponse.class) {
            response = (ICAFResponse)eventMessage.data;
            ICAFNetworkRegisterResponse body = (ICAFNetworkRegisterResponse)response.getData();
            if (body != null) {
                // A register response passes no user list, so processAccountInfo leaves the cached
                // user list empty. It then pushes the language-based body type assessment setting.
                processAccountInfo(body.getAccount(), null);
                syncBodyTypeAssessmentSetting();
            }
        } else if (classByName == ICAFNetworkUserActiveResponse.class) {
            response = (ICAFResponse)eventMessage.data;
            ICAFNetworkUserActiveResponse body = (ICAFNetworkUserActiveResponse)response.getData();
            if (body != null) {
                // The returned auid is looked up in the cached list. If it is not there, nothing
                // changes.
                List<ICAFUser> users = ICAFCommonlyCenter.getInstance().getListUser();
                for (ICAFUser user : users) {
                    if (user.getUid() == body.getAuid()) {
                        setActiveUser(user);
                        break;
                    }
                }
            }
        } else if (classByName == ICAFNetworkUserCreateResponse.class) {
            response = (ICAFResponse)eventMessage.data;
            ICAFNetworkUserCreateResponse body = (ICAFNetworkUserCreateResponse)response.getData();
            if (body != null) {
                processUserCreate(body.getAccount(), body.getUser());
            }
        } else if (classByName == ICAFNetworkUserDeleteResponse.class) {
            response = (ICAFResponse)eventMessage.data;
            ICAFNetworkUserDeleteResponse body = (ICAFNetworkUserDeleteResponse)response.getData();
            if (body != null) {
                // The body only has to be present. Which user to remove comes from the stored
                // request.
                deleteUser();
            }
        } else if (classByName == ICAFNetworkUserUpdateResponse.class) {
            response = (ICAFResponse)eventMessage.data;
            ICAFNetworkUserUpdateResponse body = (ICAFNetworkUserUpdateResponse)response.getData();
            if (body != null) {
                updateUser(body.getUser());
            }
        } else if (classByName == ICAFNetworkVerifyCodeResponse.class) {
            response = (ICAFResponse) eventMessage.data;
        } else if (classByName == ICAFNetworkAccountDeleteResponse.class) {
            response = (ICAFResponse)eventMessage.data;
        } else if (classByName == ICAFNetworkAccountLogoutResponse.class) {
            response = (ICAFResponse)eventMessage.data;
        } else if (classByName == ICAFNetworkAvatarUploadResponse.class) {
            response = (ICAFResponse)eventMessage.data;
        } else if (classByName == ICAFNetworkAccountUnBindResponse.class) {
            response = (ICAFResponse)eventMessage.data;
            ICAFNetworkAccountUnBindResponse body = (ICAFNetworkAccountUnBindResponse)response.getData();
            // Unlike most cases, the unbind, bind and email bodies are used without a null check.
            processAccountUnBind(body);
        } else if (classByName == ICAFNetworkAccountBindResponse.class) {
            response = (ICAFResponse) eventMessage.data;
            ICAFNetworkAccountBindResponse body = (ICAFNetworkAccountBindResponse)response.getData();
            // A bind response without users only swaps the account and token. One with users
            // resets state the same way a login does.
            if (body.getUsers() == null) {
                processAccountBind(body);
            } else {
                processAccountInfo(body.getAccount(), body.getUsers());
            }
        } else if (classByName == ICAFNetworkAccountCheckResponse.class) {
            response = (ICAFResponse)eventMessage.data;
        } else if (classByName == ICAFNetworkThirdLoginResponse.class) {
            response = (ICAFResponse)eventMessage.data;
            ICAFNetworkThirdLoginResponse body = (ICAFNetworkThirdLoginResponse)response.getData();
            if (body != null) {
                processAccountInfo(body.getAccount(), body.getUsers());
            }
        } else if (classByName == ICAFNetworkAccountEmailModifyResponse.class) {
            response = (ICAFResponse) eventMessage.data;
            ICAFNetworkAccountEmailModifyResponse body = (ICAFNetworkAccountEmailModifyResponse) response.getData();
            processEmailModify(body);
        } else if (classByName == ICAFNetworkMobileLoginResponse.class) {
            response = (ICAFResponse) eventMessage.data;
            ICAFNetworkMobileLoginResponse body = (ICAFNetworkMobileLoginResponse) response.getData();
            // Mobile login also requires an account in the body, because processAccountInfo reads
            // its token and ids.
            if (body != null && body.getAccount() != null) {
                processAccountInfo(body.getAccount(), body.getUsers());
            }
        } else if (classByName == ICAFNetworkAccountDataSyncResponse.class) {
            response = (ICAFResponse)eventMessage.data;
            ICAFNetworkAccountDataSyncResponse body = (ICAFNetworkAccountDataSyncResponse)response.getData();
            if (body != null) {
                processDataSync(body);
            }
        } else if (classByName == ICAFNetworkFitbitRevokeResponse.class) {
            response = (ICAFResponse)eventMessage.data;
        } else if (classByName == ICAFNetworkFitbitTokenCheckResponse.class) {
            response = (ICAFResponse)eventMessage.data;
        } else if (classByName == ICAFNetworkThirdListResponse.class) {
            response = (ICAFResponse) eventMessage.data;
            ICAFNetworkThirdListResponse body = (ICAFNetworkThirdListResponse)response.getData();
            // The third-party list is cached exactly as returned. When it is null, the cache is
            // left unchanged.
            if (body.getThird_list() != null) {
                List<ICAFThirdPart> listThirdPart = body.getThird_list();
                for (ICAFThirdPart part : listThirdPart) {
                    part.getType();
                }
                ICAFCommonlyCenter.getInstance().setListThirdPart(listThirdPart);
            }
        } else if (classByName == ICAFNetworkVerifyCodeResponse.class) {
            response = (ICAFResponse)eventMessage.data;
        } else if (classByName == ICAFNetworkCheckMigrationTokenResponse.class) {
            response = (ICAFResponse)eventMessage.data;
        } else if (classByName == ICAFNetworkGetMigrationProgressResponse.class) {
            response = (ICAFResponse)eventMessage.data;
        }

        // Reached by every success case above, including the ones that only pass the response
        // through.
        if (response != null) {
            LogUtil.logInfo(this.tag," 通知name: " + name + "_" + tag);
            EventBus.getInstance().post(name + "_" + tag, response);
        }
    }

    /**
     * Handles the full settings list from the server: it filters the list, normalizes unit
     * settings, then updates the cache and the database with the same filtered list. A null list
     * changes nothing.
     */
    public final void processGetAccountSetting(ICAFNetworkGetAccountSettingResponse response) {
        List<ICAFAccountSetting> settings = response.getSetting();

        if (settings == null) {
            return;
        }

        // WeighingReminder 不写入缓存和数据库
        List<ICAFAccountSetting> other = new ArrayList<>();
        for (ICAFAccountSetting setting : settings) {
            if (! "WeighingReminder".equals(setting.getCls_name())) {
                other.add(setting);
            }
            // Conversion runs on every setting, including the dropped one. It changes the objects
            // in place, so both the cache and the database receive the converted values.
            convertUnitSetting(setting);
        }

        ICAFCommonlyCenter.getInstance().setHashMapSetting(other);
        ICAFDBAccountSettingUpdateRequest dbRequest = new ICAFDBAccountSettingUpdateRequest();
        dbRequest.setSetting(other);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);
    }

    /**
     * API names are registered with the request prefix and database names bare, matching the two
     * kinds of tag that onEvent2 tells apart. It has to run before any traffic is expected.
     */
    public void registerListeners(List<String> apiClassNames, List<String>dbClassNames) {
        for (String name : apiClassNames) {
            EventBus.getInstance().register("ICAFApiConfigRequestPrefix_"+name, this);
        }

        for (String name : dbClassNames) {
            EventBus.getInstance().register(name, this);
        }
    }

    /**
     * Builds the "ScaleMoreBodyTypeAssessmentEnable" setting from the cached assessment object and
     * turns it on for certain languages. It is sent as a prefixed settings request, so onEvent2
     * caches and stores it before reposting it.
     */
    public final void syncBodyTypeAssessmentSetting() {
        ICAFAccountSetting accountSetting = new ICAFAccountSetting();
        accountSetting.setSyncState(1);
        accountSetting.setAccount_id(ICAFCommonlyCenter.getInstance().getAccount().getAccount_id());
        accountSetting.setCls_name("ScaleMoreBodyTypeAssessmentEnable");

        ICAFBodyTypeAssessment assessment = ICAFCommonlyCenter.getInstance().getSettingBodyTypeAssessment();
        String language = ICAFCommonlyCenter.getInstance().getLanguage();
        // With no language set, nothing is sent and the setting built above is discarded.
        if (TextUtils.isEmpty(language)) {
            return;
        }

        // Matches by substring, so "ja_jp" contains "ja" and gives isOpen 1, while "en_us" matches
        // none and gives 0.
        boolean isOpen = language.contains("zh_hans") || language.contains("zh_hant") || language.contains("ja") ||
                language.contains("ko") || language.contains("vi");
        assessment.setIsOpen(isOpen ? 1 : 0);
        accountSetting.setCls_content(ICAFJson.beanToJson(assessment));

        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(accountSetting);
        // Posted through the bus and not passed to onEvent2 directly, so it only reaches the
        // settings branch if registerListeners included this request class.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
    }

    // 账号绑定
    public final void processAccountBind(ICAFNetworkAccountBindResponse response) {
        // Replaces only the cached account and its token. Users and settings are left as they are.
        ICAFAccount account = response.getAccount();
        ICAFCommonlyCenter.getInstance().setAccount(account);
        ICAFCommonlyCenter.getInstance().setToken(account.getToken());
    }

    // 更新邮箱
    public final void processEmailModify(ICAFNetworkAccountEmailModifyResponse response) {
        // Same as for a bind: the account and token are replaced from the response, and nothing
        // else changes.
        ICAFAccount account = response.getAccount();
        ICAFCommonlyCenter.getInstance().setAccount(account);
        ICAFCommonlyCenter.getInstance().setToken(account.getToken());
    }

    /**
     * Resets state after a login-style response. It sets the account and token, rebuilds the
     * active and main user, saves the users, then always requests config and badge data, even when
     * the user list is null or empty.
     */
    public void processAccountInfo(ICAFAccount account, List<ICAFUser> users) {

        ICAFCommonlyCenter.getInstance().setAccount(account);
        ICAFCommonlyCenter.getInstance().setToken(account.getToken());
        // The cached list is cleared even when users is null, which leaves it empty, as after
        // registration.
        ICAFCommonlyCenter.getInstance().getListUser().clear();
        if (users != null && ! users.isEmpty())
        {
            // The given list is cached in server order. Unlike processDbResponse, the active user
            // is not moved to the front.
            ICAFCommonlyCenter.getInstance().setListUser(users);

            // There is no break, so if two users share a uid, the last one wins.
            for (ICAFUser user : users) {
                if (user.getUid() == account.getAuid()) {
                    ICAFCommonlyCenter.getInstance().setUserActive(user);
                }

                if (user.getUid() == account.getMuid()) {
                    ICAFCommonlyCenter.getInstance().setUserMain(user);
                }
            }

            // If no user matches muid, the first user becomes main and muid is written back so the
            // account agrees with the choice.
            if (ICAFCommonlyCenter.getInstance().getUserMain() == null) {
                LogUtil.logInfo(tag, "processAccountInfo main user is null");
                if (users.size() > 0) {
                    ICAFUser mainUser = users.get(0);
                    ICAFCommonlyCenter.getInstance().setUserMain(mainUser);
                    account.setMuid(mainUser.getUid());
                    ICAFCommonlyCenter.getInstance().setAccount(account);
                }
            }

            // If no user matches auid, the main user becomes active and auid is written back the
            // same way.
            if (ICAFCommonlyCenter.getInstance().getUserActive() == null) {
                LogUtil.logInfo(tag, "processAccountInfo active user is null");
                if (ICAFCommonlyCenter.getInstance().getUserMain() != null) {
                    ICAFUser activerUser = ICAFCommonlyCenter.getInstance().getUserMain();
                    ICAFCommonlyCenter.getInstance().setUserActive(activerUser);
                    account.setAuid(activerUser.getUid());
                    ICAFCommonlyCenter.getInstance().setAccount(account);
                }
            }

            // The users are saved locally. The update result then triggers a re-query that
            // rebuilds the cached list in active-first order.
            updateUsers(users);
        }

        // These are posted with the request prefix, so they go through onEvent2 and are recorded
        // in requests like any caller's request.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkGetConfigRequest.class.getName(), new ICAFNetworkGetConfigRequest());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkGetBadgeRequest.class.getName(), new ICAFNetworkGetBadgeRequest());
    }

    public final void processAccountUnBind(ICAFNetworkAccountUnBindResponse response) {
        ICAFAccount account = response.getAccount();
        ICAFCommonlyCenter.getInstance().setAccount(account);
        ICAFCommonlyCenter.getInstance().setToken(account.getToken());
        int type = response.getType();
        // A type of 0 leaves the account type unchanged. Any other value is stored as text, for
        // example 3 becomes "3".
        if (type != 0) {
            ICAFCommonlyCenter.getInstance().setAccountType(String.valueOf(type));
        }
    }

    /**
     * The new user is appended to the end of the cached list. It becomes active or main only if
     * the returned account's auid or muid points to it, and it is then saved on its own.
     */
    public final void processUserCreate(ICAFAccount account, ICAFUser user) {
        ICAFCommonlyCenter.getInstance().setAccount(account);
        ICAFCommonlyCenter.getInstance().setToken(account.getToken());

        if (account.getAuid() == user.getUid()) {
            ICAFCommonlyCenter.getInstance().setUserActive(user);
        }
        if (account.getMuid() == user.getUid()) {
            ICAFCommonlyCenter.getInstance().setUserMain(user);
        }

        ICAFCommonlyCenter.getInstance().getListUser().add(user);
        updateUsers(Collections.singletonList(user));
    }

    /**
     * Applies a sync payload. Devices and bind info are saved and cached, measurement lists are
     * saved, deletion lists are applied, the sync time is stamped, feedback is queried, and some
     * devices are re-bound. Each database write is its own posted command, and a null or empty
     * list skips its write.
     */
    public final void processDataSync(ICAFNetworkAccountDataSyncResponse response) {
        List<ICAFDevice> devices = response.getDevices();
        List<ICAFBindInfo> bindInfos = response.getBind_device();

        List<ICAFWeight> weights = response.getWeights();
        List<ICAFSkip> skipList = response.getSkips();
        List<ICAFHeight> heightList = response.getHeights();
        List<ICAFHeight> rulerList = response.getRulers();
        List<ICAFHeartRate> hrList = response.getHrs();
        List<ICAFNutritionRecord> reportList = response.getReports();

        if (devices != null && devices.size() > 0) {
            for (ICAFDevice device : devices) {
                // Devices are stamped with the current account id before they are saved.
                device.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
            }

            ICAFDBDeviceUpdateRequest dbRequest = new ICAFDBDeviceUpdateRequest();
            dbRequest.setDevice(devices);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);
        }

        if (bindInfos != null && bindInfos.size() > 0) {
            ICAFDBBindUpdateRequest dbRequest = new ICAFDBBindUpdateRequest();
            dbRequest.setBindInfo(bindInfos);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);
        }

        // Unlike the database writes, the caches are given these lists even when they are null or
        // empty.
        ICAFCommonlyCenter.getInstance().setHashMapDevice(devices);
        ICAFCommonlyCenter.getInstance().setListBind(bindInfos);
        ICAFCommonlyCenter.getInstance().setListDevice(devices);

        if (weights != null && weights.size() > 0) {
            // 没有account_id的体重数据设置为当前account_id
            for (ICAFWeight weight : weights) {
                if (weight.getAccount_id() == 0) {
                    weight.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
                }
            }

            ICAFDBWeightUpdateRequest dbRequest = new ICAFDBWeightUpdateRequest();
            dbRequest.setWeight(weights);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);
        }

        if (skipList != null && skipList.size() > 0) {
            ICAFDBSkipUpdateRequest dbSkipRequest = new ICAFDBSkipUpdateRequest(skipList);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(),dbSkipRequest);
        }

        if (heightList != null && heightList.size() > 0) {
            ICAFDBHeightSaveRequest dbHeightRequest = new ICAFDBHeightSaveRequest(heightList);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(),dbHeightRequest);
        }

        if (hrList != null && hrList.size() > 0) {
            ICAFDBHeartRateSaveRequest dbHeartRateRequest = new ICAFDBHeartRateSaveRequest(hrList);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(),dbHeartRateRequest);
        }

        if (rulerList != null && rulerList.size() > 0) {
            ICAFDBGirthSaveRequest dbGirthRequest = new ICAFDBGirthSaveRequest(rulerList);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(),dbGirthRequest);
        }

        if (reportList != null && reportList.size() > 0) {
            ICAFDBNutritionRecordSaveRequest dbNutritionRequest = new ICAFDBNutritionRecordSaveRequest(reportList);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(),dbNutritionRequest);
        }

        // The deletion commands are posted after all the save commands.
        List<ICAFDeleteDataInfo> deleteDataInfos = response.getWeight_delete_list();
        List<ICAFDeleteDataInfo> skipDelList = response.getSkip_delete_list();
        List<ICAFDeleteDataInfo> hrDelList = response.getHr_delete_list();
        List<ICAFDeleteDataInfo> heightDelList = response.getHeight_delete_list();
        List<ICAFDeleteDataInfo> girthDelList = response.getRuler_delete_list();
        List<ICAFDeleteDataInfo> nutritionDelList = response.getReport_delete_list();

        if (deleteDataInfos != null && deleteDataInfos.size() > 0) {
            ICAFDBWeightDeleteListByDataIDRequest dbRequest = new ICAFDBWeightDeleteListByDataIDRequest(deleteDataInfos);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);
        }

        if (skipDelList != null && skipDelList.size() > 0) {
            ICAFDBSkipDeleteListByDataIDRequest dbSkipDelRequest = new ICAFDBSkipDeleteListByDataIDRequest(skipDelList);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbSkipDelRequest);
        }

        if (hrDelList != null && hrDelList.size() > 0) {
            ICAFDBHeartRateDeleteListByDataIDRequest dbHrDelRequest = new ICAFDBHeartRateDeleteListByDataIDRequest(hrDelList);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbHrDelRequest);
        }

        if (heightDelList != null && heightDelList.size() > 0) {
            ICAFDBHeightDeleteListByDataIDRequest dbHeightDelRequest = new ICAFDBHeightDeleteListByDataIDRequest(heightDelList);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbHeightDelRequest);
        }

        if (girthDelList != null && girthDelList.size() > 0) {
            ICAFDBHeightDeleteListByDataIDRequest dbGirthDelRequest = new ICAFDBHeightDeleteListByDataIDRequest(girthDelList);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbGirthDelRequest);
        }

        if (nutritionDelList != null && nutritionDelList.size() > 0) {
            ICAFDBNutritionRecordDeleteListByDataIDRequest dbNutritionDelRequest = new ICAFDBNutritionRecordDeleteListByDataIDRequest(nutritionDelList);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbNutritionDelRequest);
        }

        // Seconds since the epoch, truncated to int.
        ICAFCommonlyCenter.getInstance().setWeightSyncTime((int) (System.currentTimeMillis()/1000));

        // Feedback is queried with the client id, the account id and the request prefix.
        FeedbackRequests.getInstance().queryNetworkFeedbackList(ICAFCommonlyCenter.getInstance().getClientID(),
                ICAFCommonlyCenter.getInstance().getLongAccountID(),
                "ICAFApiConfigRequestPrefix_");

        if (devices != null) {
            // Only devices whose tag equals 6 are sent a scan bind request with the flag true.
            devices.stream().filter(device -> device.getDevice_tag() == 6)
                    .forEach(device ->    DeviceBindManager.getInstance().sendScanBindRequest(device, true)
            );
        }
    }

    /**
     * Finishes a user delete using the last stored delete request. If there is none, it does
     * nothing. It removes the first cached user with that uid. If that user was active, the main
     * user takes over, auid follows, and an empty active-user response is posted. Finally it posts
     * a database delete for the uid.
     */
    public final void deleteUser() {
        Object request = this.requests.get("ICAFApiConfigRequestPrefix_" + ICAFNetworkUserDeleteRequest.class.getName());
        if (!(request instanceof ICAFNetworkUserDeleteRequest)) {
            return;
        }

        ICAFNetworkUserDeleteRequest deleteRequest = (ICAFNetworkUserDeleteRequest)request;
        ListIterator<ICAFUser> it = ICAFCommonlyCenter.getInstance().getListUser().listIterator();
        while (it.hasNext()) {
            ICAFUser user = it.next();
            if (user.getUid() == deleteRequest.getUid()) {
                it.remove();
                break;
            }
        }

        // The active user is compared after removal from the list, because the cached active user
        // is held separately from the list.
        ICAFUser oldActiveUser = ICAFCommonlyCenter.getInstance().getUserActive();
        if (deleteRequest.getUid() == oldActiveUser.getUid()) {
            ICAFUser mainUser = ICAFCommonlyCenter.getInstance().getUserMain();
            ICAFCommonlyCenter.getInstance().setUserActive(mainUser);

            ICAFCommonlyCenter.getInstance().getAccount().setAuid(mainUser.getUid());
            ICAFAccount account = ICAFCommonlyCenter.getInstance().getAccount();
            account.setAuid(mainUser.getUid());
            ICAFCommonlyCenter.getInstance().setAccount(account);
            ICAFDBUserActiveResponse activeResponse = new ICAFDBUserActiveResponse();
            EventBus.getInstance().post(ICAFDBUserActiveResponse.class.getName(), activeResponse);
        }

        // The database delete result comes back through processDbResponse, which re-queries the
        // users.
        deleteUserData(deleteRequest.getUid());
        LogUtil.logError(this.tag, "deleteUser----------------------");
    }

    /**
     * Stores the server-confirmed setting. syncState 0 replaces the unconfirmed 1 set in onEvent2,
     * both in the database and in the cache. A null setting is ignored.
     */
    public final void processAccountSetting(ICAFNetworkAccountSettingResponse response) {
        ICAFAccountSetting setting = response.getSetting();
        if (setting != null) {
            ICAFDBAccountSettingUpdateRequest dbRequest = new ICAFDBAccountSettingUpdateRequest();
            setting.setSyncState(0);
            ArrayList<ICAFAccountSetting> array = new ArrayList<ICAFAccountSetting>();
            array.add(setting);
            dbRequest.setSetting(array);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);
            ICAFCommonlyCenter.getInstance().addHashMapSetting(setting.getCls_name(), setting);
        }
    }

    /**
     * Updates auid on the cached account and sets the active user. The list order and the database
     * are not touched.
     */
    public final void setActiveUser(ICAFUser user) {
        ICAFAccount account = ICAFCommonlyCenter.getInstance().getAccount();
        account.setAuid(user.getUid());
        ICAFCommonlyCenter.getInstance().setAccount(account);
        ICAFCommonlyCenter.getInstance().setUserActive(user);
    }

    /**
     * Only when the language flag forces fixed units does it overwrite the content: the weight
     * unit becomes "0" and the height unit becomes "1". Other settings, null settings and settings
     * with no name are left as they are.
     */
    public final void convertUnitSetting(ICAFAccountSetting setting) {
        if (!ICAFCommonlyCenter.getInstance().isUnitMustKgCmByLanguageJaOrKo()) {
            return;
        }
        if (setting == null) {
            return;
        }
        if (TextUtils.isEmpty(setting.getCls_name())) {
            return;
        }
        if (setting.getCls_name().equals("AccountWeightUnit")) {
            setting.setCls_content(String.valueOf(0));
        }
        if (setting.getCls_name().equals("AccountHeightUnit")) {
            setting.setCls_content(String.valueOf(1));
        }
    }

    /**
     * Builds a delete filtered on ICAFUser by data_id. For example, uid 42 gives the condition
     * {"data_id": "42"}.
     */
    public final void deleteUserData(long uid) {
        ICAFDBCommandRequest request = new ICAFDBUserDeleteRequest();
        HashMap condition = new HashMap();
        condition.put("data_id", String.valueOf(uid));
        HashMap queryParams = new HashMap();
        queryParams.put(ICAFUser.class.getName(), condition);
        request.setWhere(queryParams);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    /**
     * Filters users by the current account id. The result is handled by the query branch of
     * processDbResponse, which rebuilds the cached list.
     */
    public final void queryUsers() {
        ICAFDBCommandRequest dbRequest = new ICAFDBUserQueryRequest();
        HashMap condition = new HashMap();
        condition.put("account_id", ICAFCommonlyCenter.getInstance().getAccountID());
        HashMap queryParams = new HashMap();
        queryParams.put(ICAFUser.class.getName(), condition);
        dbRequest.setWhere(queryParams);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);
    }

    /**
     * All the users go in one update command. Its result triggers queryUsers through
     * processDbResponse.
     */
    public final void updateUsers(List<ICAFUser> users) {
        ICAFDBUserUpdateRequest users2 = new ICAFDBUserUpdateRequest();
        users2.setUsers(users);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), users2);
    }

    /**
     * Replaces the active user if the uid matches, replaces the first cached user with that uid at
     * the same position, then saves it. A null user is ignored.
     */
    public final void updateUser(ICAFUser user) {
        if (user == null) {
            return;
        }
        LogUtil.logError(this.tag, "updateUser----------------------");
        ICAFUser activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
        if (user.getUid() == activeUser.getUid()) {
            ICAFCommonlyCenter.getInstance().setUserActive(user);
        }

        ListIterator<ICAFUser> it = ICAFCommonlyCenter.getInstance().getListUser().listIterator();
        while (it.hasNext()) {
            ICAFUser item = it.next();
            if (item.getUid() == user.getUid()) {
                it.set(user);
                break;
            }
        }

        updateUsers(Collections.singletonList(user));
    }
}
