/*
 * Lets the user pick and preview sounds from two lists, shown as two pages of a non-swipeable
 * pager under a two-option header. The class builds on BaseDialog's bottom style. Its
 * createContentView copies the music and metronome lists from the shared MusicManager and builds
 * both pages. A row tap either toggles preview playback, posting play or stop events on the
 * EventBus, or passes the row's name to the manager's updateSelection; both actions rebuild both
 * lists. Dismissing the dialog posts a stop event and runs resetPlayAll over both lists.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.event.EventBus;
import app.listener.BindCallback;
import app.logging.LogHelper;
import app.theme2.ViewTintUtils;

import cn.galvilio.center.page.response.ICAFPagePlayVoiceResponse;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.skip.sound.MusicInfo;
import cn.galvilio.ui.utils.skip.sound.MusicManager;
import cn.galvilio.uikit.ICMNoScrollViewPager;
import cn.galvilio.uikit.dialog.ICMCommonBgMusicAdapter;
import cn.galvilio.uikit.scale_item.ICMHeaderTwoSelectLayout;

import java.util.ArrayList;
import java.util.List;

public class MusicSelectDialog extends BaseDialog {
    public static final String TAG = "k0";
    /**
     * None of these fields has an initializer. They are assigned inside createContentView during
     * BaseDialog's constructor, and an initializer would run afterwards and overwrite them.
     */
    public MusicManager soundStore;
    /**
     * Raw lists of MusicInfo; the first is filled from the manager's music list, the second from
     * its metronome list.
     */
    public List firstItems;
    public List secondItems;
    public ICMCommonBgMusicAdapter firstAdapter;
    public ICMCommonBgMusicAdapter secondAdapter;
    public ICMHeaderTwoSelectLayout headerLayout;
    public ICMNoScrollViewPager pager;
    public View firstPage;
    public View secondPage;
    public RecyclerView firstList;
    public RecyclerView secondList;

    public MusicSelectDialog(Context context) {
        // Style 2 gives the full-width bottom window; no parameter is needed because the content
        // comes from MusicManager.
        super(context, 2, null);
        this.setOnDismissListener((dialog) -> {
            onDialogDismissed(dialog);
        });
    }

    public final void onDialogDismissed(DialogInterface dialog) {
        // Posts the same stop event togglePlayback uses, so a preview still playing ends however
        // the dialog is closed.
        EventBus.getInstance().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(766));
        this.saveSelections();
    }

    public final void togglePlayback(boolean isMusic, MusicInfo item) {
        // Guards against a call before createContentView has set the store and lists.
        if(this.soundStore == null || this.firstItems == null || this.secondItems == null) return;

        // The state is read before saveSelections, because that call runs resetPlayAll over both
        // lists, which include this item.
        boolean wasPlaying = item.isPlay();
        // Stops every other item before toggling this one
        saveSelections();
        // Inverts the value captured before the reset, so tapping a row that was playing turns it
        // off.
        item.setPlay(!wasPlaying);

        if (item.isPlay()) {
            LogHelper.logVerbose(getModuleName(), TAG, "showMusicSelectDialog() music play:" + item.getMusicName() + " isMusic:" + isMusic);
            // A new MusicInfo carries only the name and the list it came from (true for music,
            // false for metronome) to whatever handles the event.
            MusicInfo play = new MusicInfo(item.getMusicName(), isMusic);
            EventBus.getInstance().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(755, play));
        } else {
            LogHelper.logVerbose(getModuleName(), TAG, "showMusicSelectDialog() music stop:" + item.getMusicName() + " isMusic:" + isMusic);
            EventBus.getInstance().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(766));
        }
        // Both lists are refreshed because the reset covers rows on either page.
        refreshFirstList();
        refreshSecondList();
    }

    /**
     * The first call creates the adapter and its click handler and attaches them to the list;
     * later calls only push the current items into the existing adapter.
     */
    public final void refreshFirstList() {
        RecyclerAdatper a = firstAdapter;
        if(a == null) {
            a = firstAdapter = new ICMCommonBgMusicAdapter(getContext(), firstItems);
            a.setOnItemViewClickListener(new BindCallback() {
                @Override
                public void onViewClick(View v, int pos) {
                    MusicInfo item = (MusicInfo) firstItems.get(pos);
                    // Rows have two clickable views. On the first, an unselected row's name goes
                    // to deleteItem and a selected row is left alone; the second toggles preview
                    // playback as music.
                    switch(v.getId()) {
                        case 2131297719: {
                            if(!item.isSelected()) {
                                deleteItem(item.getMusicName());
                                return;
                            }
                            break;
                        }
                        case 2131297727: {
                            togglePlayback(true, item);
                            break;
                        }
                    }
                }
            });
            firstList.setAdapter(firstAdapter);
        } else {
            a.updateData(firstItems);
        }
    }
    public final void refreshSecondList() {
        RecyclerAdatper a = secondAdapter;
        if(a == null) {
            a = secondAdapter = new ICMCommonBgMusicAdapter(getContext(), secondItems);
            a.setOnItemViewClickListener(new BindCallback() {
                @Override
                public void onViewClick(View v, int pos) {
                    MusicInfo item = (MusicInfo) secondItems.get(pos);
                    switch(v.getId()) {
                        case 2131297719: {
                            if(!item.isSelected()) {
                                deleteItem(item.getMusicName());
                                return;
                            }
                            break;
                        }
                        case 2131297727: {
                            // Same handling as the first list, except playback is flagged as not
                            // music.
                            togglePlayback(false, item);
                            break;
                        }
                    }
                }
            });
            secondList.setAdapter(secondAdapter);
        } else {
            a.updateData(secondItems);
        }
    }

    /**
     * Both pages are created in advance. The pager adapter attaches and detaches these same two
     * views rather than inflating new ones.
     */
    public final void setupPager() {
        List pages = new ArrayList();
        pages.add(firstPage);
        pages.add(secondPage);
        PagerAdapter pa = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public void destroyItem(ViewGroup main, int position, Object obj) {
                main.removeView((View) pages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup main, int position) {
                main.addView((View) pages.get(position));
                return pages.get(position);
            }

        };
        pager.setAdapter(pa);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the header in step with the pager: while page 0 is the left page, the
                // first option is marked.
                headerLayout.updateSelection(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // A limit of 2 keeps both pages attached, so neither list is torn down when switching
        // pages.
        pager.setOffscreenPageLimit(2);
        // Swiping is disabled; pages change only through the header
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public final String getModuleName() {
        return "VOICE";
    }

    public ICMHeaderTwoSelectLayout getHeaderLayout() {
        return headerLayout;
    }

    /**
     * Hands the name and both lists to the manager, then rebuilds both pages so the result shows
     * on either one.
     */
    public void deleteItem(String name) {
        if(soundStore != null && firstItems != null && secondItems != null) {
            soundStore.updateSelection(name, firstItems, secondItems);
            refreshFirstList();
            refreshSecondList();
        }
    }

    @Override
    public View createContentView(Object param) {
        // Order matters here: views are found first, then the pager is set up, and only then are
        // the lists loaded and the adapters created, because the refresh methods need both list
        // views and both item lists.
        View v = View.inflate(this.getContext(), 2131493326, (ViewGroup)null);
        headerLayout = (ICMHeaderTwoSelectLayout)v.findViewById(2131298727);
        pager = (ICMNoScrollViewPager)v.findViewById(2131298881);
        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams)pager.getLayoutParams();
        // A fixed 345dp keeps the pager's height the same however long the lists are.
        params.height = CommonUtils.dpToPx(345.0F);
        pager.setLayoutParams(params);
        firstPage = LayoutInflater.from(this.getContext()).inflate(2131493432, (ViewGroup)null);
        secondPage = LayoutInflater.from(this.getContext()).inflate(2131493432, (ViewGroup)null);
        firstList = (RecyclerView)firstPage.findViewById(2131297653);
        secondList = (RecyclerView)secondPage.findViewById(2131297653);
        headerLayout.setClickJustSendListener(true);
        headerLayout.setThemeColor(ViewTintUtils.tertiaryTintColor());
        headerLayout.setOnChangeHeaderSelectListener(new ICMHeaderTwoSelectLayout.OnChangeHeaderSelectListener() {
            @Override
            public void onSelectChanged(boolean first) {
                // The header drives the pager: the first option shows page 0 and the other shows
                // page 1.
                pager.setCurrentItem(first ? 0 : 1);
            }
        });
        setupPager();
        // The extra view from the base layout is hidden for this dialog.
        setExtraVisible(false);
        soundStore = MusicManager.getInstance();
        // New ArrayLists mean adding to or removing from these lists leaves the manager's returned
        // lists unchanged; the MusicInfo objects themselves are shared.
        firstItems = new ArrayList();
        secondItems = new ArrayList();
        firstItems.addAll(soundStore.getMusicList());
        secondItems.addAll(soundStore.getMetronomeList());
        refreshFirstList();
        refreshSecondList();
        return v;
    }

    public final void saveSelections() {
        if (soundStore != null && firstItems != null && secondItems != null) {
            soundStore.resetPlayAll(firstItems, secondItems);
        }
    }

    /**
     * The second list's name wins when non-empty. If the first list yields "A" and the second
     * yields null or "", the result is "A"; a non-empty second name is returned instead. Before
     * the content is built the method returns null.
     */
    public String getSelectedName() {
        if(soundStore != null && firstItems != null && secondItems != null) {
            String name1 = soundStore.getSelectedName(firstItems);
            String name2 = soundStore.getSelectedName(secondItems);
            String name = TextUtils.isEmpty(name2) ? name1 : name2;
            return name;
        }
        return null;
    }

    public ViewPager getPager() {
        return pager;
    }
}
