/*
 * Lists third-party health sync services with their linked or unlinked labels and opens each
 * service's own screen on tap. loadSettings either asks HealthConnectManager for availability and
 * gets the answer in onSyncResult, or goes straight to updateList(false) on unsupported OS
 * versions. updateList refills the shared items list from buildItems. It creates the adapter and
 * tap binder only on its first call. The list is rebuilt on restart and whenever the event bus
 * delivers an account-setting update for Fitbit or Google Fit.
 */
package cn.galvilio.ui.setting.threepart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.ui.R;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.setting.ICAFCommonSettingAdapter;
import cn.galvilio.ui.utils.ActivityStarter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.HealthConnectManager;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.ui.utils.permission.UserAccess;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.device.ApiNameResolver;
import app.dialog.MessageDialog;
import app.event.EventListener;
import app.event.EventMessage;
import app.event.EventBus;
import app.recycler.HolderBinder;
import app.support.PrefKeys;
import app.support.PrefsCache;

import java.util.ArrayList;
import java.util.List;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

@Route(path = "/ic_common/page/3rd_part")
public class ICAFSyncThreePartActivity extends ICMInitBaseActivity implements EventListener {

	public RecyclerView recyclerView;
	public ICMTitleBar titleBar;

	public ICAFCommonSettingAdapter adapter;
	/**
	 * The event name under which the update-response listener is registered, so unregister must
	 * use the same value.
	 */
	public String responseName;

	/**
	 * The single list shared with the adapter, which is cleared and refilled in place instead of
	 * being replaced.
	 */
	public final List items = new ArrayList();

	/**
	 * Created lazily on the first tip and reused after that.
	 */
	public MessageDialog tipDialog;

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.ic_common_page_sync_3rd_part_activity;
	}

	@Override
	public void registerTranslationListener() {
		super.registerTranslationListener();

		// Derives the response event name from the update request class name so that
		// setting-update replies reach onEvent2.
		responseName = ApiNameResolver.getInstance()
				.toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
		EventBus.getInstance().register(responseName, this);
	}

	@Override
	public void unregisterTranslationListener() {
		super.unregisterTranslationListener();
		EventBus.getInstance().unregister(responseName, this);
	}

	@Override
	public void initData3(Bundle extras) {
		Intent intent = getIntent();
		ICAFRvCommonInfo info = (ICAFRvCommonInfo) intent.getSerializableExtra("setting");
		// The "setting" extra is optional, and without it the title bar keeps its layout text.
		if (info != null) {
			titleBar.setLeftSingleLine(true);
			String name = info.getName();
			titleBar.setLeftText(name);
		}

		// Needs recyclerView from initView, since updateList attaches the adapter to it.
		loadSettings();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		recyclerView = (RecyclerView) findViewById(R.id.lv_setting);
		titleBar = (ICMTitleBar) findViewById(R.id.title_bar);

	}

	/**
	 * Returns true only when cls_content parses into UserAccess with both tokens non-empty; a null
	 * setting, empty content, failed parse or either missing token returns false. For example,
	 * JSON with an access token but an empty refresh token gives false.
	 */
	private boolean isTokenValid(ICAFAccountSetting setting) {
		if (setting == null) {
			return false;
		}

		if (TextUtils.isEmpty(setting.getCls_content()))
			return false;

		UserAccess db = ICAFJson.toJavaObject(setting.getCls_content(), UserAccess.class);
		if (db == null)
			return false;

		if (TextUtils.isEmpty(db.getAccessToken()))
			return false;

		if (TextUtils.isEmpty(db.getRefreshToken()))
			return false;

		return true;
	}

	private void loadSettings() {

		// On supported OS versions, the list waits for the asynchronous availability result and is
		// built in onSyncResult.
		if (HealthConnectManager.Companion.isSupportedVersion()) {
			HealthConnectManager.Companion.getInstance().checkAvailability(this::onSyncResult);
		} else {
			updateList(false);
		}
	}

	public final void updateList(boolean isSyncValid) {

		// Mutates the list the adapter already holds, so setData below refreshes the same
		// instance.
		items.clear();
		items.addAll(buildItems(isSyncValid));

		// The decoration and binder are attached only on the first call, so repeated refreshes do
		// not stack dividers. That first path returns before setData because the adapter was just
		// built with the items.
		if (adapter == null) {
			adapter = new ICAFCommonSettingAdapter(this, items);
			recyclerView.addItemDecoration(new DividerDecoration(this));
			recyclerView.setAdapter(adapter);

			adapter.setBinder(new HolderBinder() {
				@Override
				public void bind(RecyclerHolder binder, final int pos) {
					// Guards against a tap position that is stale after the list shrank.
					if (pos >= getItems(ICAFSyncThreePartActivity.this).size())
						return;

					ICAFRvCommonInfo info = (ICAFRvCommonInfo) getItems(ICAFSyncThreePartActivity.this).get(pos);
					int id = info.getId();
					// For Health Connect, an unsupported manager shows an empty tip. Otherwise
					// availability is checked again: result 3 shows the provider-update tip, and
					// any other value opens the Health Connect screen with the stored setting.
					if (id == 11) {
						if (!HealthConnectManager.Companion.getInstance().isSupported()) {
							showTipFor(ICAFSyncThreePartActivity.this, "");
							return;
						}
						HealthConnectManager.Companion.getInstance().checkAvailability(new HealthConnectManager.SyncCallback() {
							@Override
							public void onResult(int result) {
								if (result == 3) {
									showTipFor(ICAFSyncThreePartActivity.this, ResUtils.getString(R.string.health_connect_provider_update_tip));
									return;
								}
								ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("HealthConnect");
								Intent intent = new Intent(ICAFSyncThreePartActivity.this, ICAFHealthConnectActivity.class);
								intent.putExtra("setting", setting);
								startActivity(intent);
							}
						});
						// Navigation happens later inside the callback, so the other branches are
						// skipped.
						return;
					} else if (id == 22) {
						ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SettingGoogleFit");
						ICAFRouter.getInstance().buildPostcard("/ic_common/page/3rd_part_googlefit")
								.withSerializable("setting", setting)
								.navigation();
					} else if (id == 33) {
						ActivityStarter.startActivity(ICAFSyncThreePartActivity.this, ICAFSamsungHealthActivity.class);
					} else if (id == 44) {
						ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SettingFitbit");
						ICAFRouter.getInstance().buildPostcard("/ic_common/page/3rd_part_fitbit")
								.withSerializable("setting", setting)
								.navigation();
					}




				}
			});
			return;
		}

		adapter.setData(items);
	}

	/**
	 * Static accessors let the anonymous binder reach the list and the dialog through the activity
	 * instance.
	 */
	public static List getItems(ICAFSyncThreePartActivity activity) {
		return activity.items;
	}

	public static void showTipFor(ICAFSyncThreePartActivity activity, String msg) {
		activity.showTip(msg);
	}

	private void showTip(String msg) {
		if (tipDialog == null) {
			tipDialog = new MessageDialog(this);
		}
		tipDialog.showMessage(msg);
	}

	public final void onSyncResult(int result) {
		// Only result 1 counts as available, and every other value shows Health Connect as
		// offline.
		updateList(result == 1);
	}

	/**
	 * Each row takes its label from a different source. Health Connect is online only when
	 * isSyncValid is true, the setting exists, and its cls_content is exactly "1"; with
	 * isSyncValid true but content "0", it reads offline. Fitbit uses the token check, and Samsung
	 * Health uses the preference flag.
	 */
	public final List buildItems(boolean isSyncValid) {
		ICAFAccountSetting google = ICAFCommonlyCenter.getInstance().getSetting("SettingGoogleFit");
		ICAFAccountSetting fitbit = ICAFCommonlyCenter.getInstance().getSetting("SettingFitbit");
		ICAFAccountSetting health = ICAFCommonlyCenter.getInstance().getSetting("HealthConnect");

		ICAFRvCommonInfo healthInfo = new ICAFRvCommonInfo();
		healthInfo.setName(ResUtils.getString(R.string.health_connect_title));
		healthInfo.setId(11);
		String healthConnectState = CommonUtils.getOnlineLabel(isSyncValid && health != null && "1".equals(health.getCls_content()));
		healthInfo.setRightInfoText(healthConnectState);

		ICAFRvCommonInfo googleInfo = new ICAFRvCommonInfo();
		googleInfo.setId(22);
		googleInfo.setName(ResUtils.getString(R.string.common_google_fit));
		googleInfo.setRightInfoText(
				CommonUtils.getOnlineLabel(google != null && "1".equals(google.getCls_content()))
		);

		ICAFRvCommonInfo fitbitInfo = new ICAFRvCommonInfo();
		fitbitInfo.setId(44);
		fitbitInfo.setName(ResUtils.getString(R.string.common_fit_bit));
		fitbitInfo.setRightInfoText(
				CommonUtils.getOnlineLabel(isTokenValid(fitbit))
		);


		boolean samsung = PrefsCache.getInstance().getBoolean(PrefKeys.samsungHealthFlag);
		ICAFRvCommonInfo samsuungHealth = new ICAFRvCommonInfo();
		samsuungHealth.setId(33);
		samsuungHealth.setName(ResUtils.getString(R.string.samsung_health_name));
		samsuungHealth.setRightInfoText(
				CommonUtils.getOnlineLabel(samsung)
		);

		// Row order is Health Connect (only on supported versions), then Fitbit, then Samsung
		// Health.
		List list = new ArrayList();
		if (HealthConnectManager.Companion.isSupportedVersion()) {
			list.add(healthInfo);
		}
		list.add(fitbitInfo);
		list.add(samsuungHealth);
		return list;
	}

	@Override
	public void onEvent2(String event, EventMessage message) {
		// Other events are ignored, and only Fitbit and Google Fit setting updates trigger a
		// rebuild.
		if (responseName.equals(event)) {
			ICAFDBAccountSettingUpdateResponse response =
					(ICAFDBAccountSettingUpdateResponse) message.data;
			if ("SettingFitbit".equals(response.getSettingName())
			) {
				loadSettings();
				return;
			}
			if ("SettingGoogleFit".equals(response.getSettingName())
			) {
				loadSettings();
				return;
			}

		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Rebuilding on restart shows any link change made in a child screen.
		loadSettings();
	}

	/**
	 * Gives every position the same thin line in divider_color, which is resolved once per
	 * decoration instance.
	 */
	public static class DividerDecoration extends ICMDividerItemDecoration {
		public final int dividerColor = ColorUtils.getColor(R.color.divider_color);
		public DividerDecoration(Context context) {
			super(context);
		}

		@Override
		public DividerStyle getDividerStyle(int pos) {
			return new DividerStyleBuilder()
					.setLine(true, dividerColor, 1f, 0f, 0f)
					.build();
		}
	}


}
