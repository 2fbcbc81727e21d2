/*
 * Lists background music tracks. Each row shows a play or pause icon from isPlay, a check mark
 * when the track is selected, and the track name. Taps on both the play area and the select area
 * go to the same item click listener.
 */
package cn.galvilio.uikit.dialog;

import android.content.Context;
import android.view.View;

import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.skip.sound.MusicInfo;
import cn.galvilio.uikit.R;

import java.util.List;

public class ICMCommonBgMusicAdapter extends RecyclerAdatper<MusicInfo> {

  public ICMCommonBgMusicAdapter(Context context, List data) {
    super(context, data);
  }

  @Override
  public void convert(RecyclerHolder holder, MusicInfo item, int position) {
    holder.setImageResource(R.id.musicPlayIcon, item.isPlay() ? R.drawable.pause : R.drawable.play);
    holder.setImageResource(R.id.musicSelectIcon, item.isSelected() ? R.drawable.check_selected : R.drawable.separator);
    holder.setText(R.id.musicNameTv, item.getMusicName());
    // Each lambda captures the position from this bind. The listener gets the tapped view, so it
    // must check that view's id to tell playing from selecting.
    holder.getView(R.id.musicPlayLayout).setOnClickListener(view -> {
      onPrimaryClick(position, view);
    });
    holder.getView(R.id.musicSelectLayout).setOnClickListener(view -> {
      onSecondaryClick(position, view);
    });
  }

  private void onPrimaryClick(int position, View view) {
    // Does nothing when no listener is set.
    if (getOnItemClickListener() != null) {
      getOnItemClickListener().onItemClick(view, position);
    }
  }

  private void onSecondaryClick(int position, View view) {
    if (getOnItemClickListener() != null) {
      getOnItemClickListener().onItemClick(view, position);
    }
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.layout_item_bg_music;
  }
}
