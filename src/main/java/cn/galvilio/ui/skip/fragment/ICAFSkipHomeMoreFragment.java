/*
 * Shows the skip home "more" tab as a RecyclerView of two fixed entries, type 2 then type 0,
 * rendered by an adapter. initData takes the hosting ICAFSkipHomeActivity, builds the list and
 * creates or refreshes the adapter. It then pushes the activity's voice settings into the adapter,
 * and the host can later call the public refresh methods.
 */
package cn.galvilio.ui.skip.fragment;

import cn.galvilio.fitdayspro.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.ui.skip.ICAFSkipHomeActivity;
import cn.galvilio.ui.skip.fragment.adapter.ICAFSkipMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class ICAFSkipHomeMoreFragment extends ICAFBaseFragment {
    public RecyclerView recyclerView;
    public List<ICAFRvCommonInfo> infoList = new ArrayList<>();
    public ICAFSkipMoreAdapter adapter;
    /**
     * Set in initData; updateSettings reads voice settings from it.
     */
    public ICAFSkipHomeActivity activity3;

    private void fillInfoList() {
        // Clearing first keeps repeated initData calls at two entries.
        infoList.clear();
        infoList.add(new ICAFRvCommonInfo(2));
        infoList.add(new ICAFRvCommonInfo(0));
    }

    private void setupAdapter() {
        // Creating the adapter needs the recyclerView found in initView; later calls only push the
        // rebuilt list.
        if (adapter == null) {
            adapter = new ICAFSkipMoreAdapter(getContext(), infoList);
            this.recyclerView.setAdapter(adapter);
        } else {
            adapter.updateList(infoList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skip_kakfa_home_more;
    }

    @Override
    public void initData() {
        this.activity3 = (ICAFSkipHomeActivity) getActivity();
        fillInfoList();
        setupAdapter();
        updateSettings();
    }

    @Override
    public void initView(View v) {
        this.recyclerView = v.findViewById(R.id.recyclerview_more);
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    public void updateSettings() {
        // Does nothing until initData has created the adapter.
        if (adapter != null) {
            adapter.setVoiceSettings(activity3.getVoiceSettings());
        }
    }

    public void refreshAdapter() {
        // Null-guarded so calls arriving before initData are skipped.
        if (adapter != null) {
            adapter.refreshUserItem();
        }
    }


}
