/*
 * Shows messages as rows in a list dialog. Each row is filled by ICMMessageLayout, and a tap on a
 * row closes the dialog passed to setDialog. onItemDismiss requests deletion of a message over the
 * event bus.
 */
package cn.galvilio.uikit.dialog;

import android.content.Context;
import android.view.View;

import app.logging.LogHelper;

import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageDeleteRequest;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.R;
import cn.galvilio.uikit.scale_item.ICMMessageLayout;

import app.event.EventBus;

import java.util.List;

import app.dialog.MessageListDialog;

public class ICAFMessageAdapter extends RecyclerAdatper<ICAFMessage> {

  public ICAFMessageAdapter(Context context, List data) {
    super(context, data);
  }

  public MessageListDialog dialog;

  @Override
  public void convert(RecyclerHolder holder, ICAFMessage item, int position) {
    ICMMessageLayout itemView = holder.getView(R.id.message_item);
    itemView.setDataMessage(item);
    // A tap only closes the dialog; nothing is done here with the tapped message itself.
    itemView.setOnClickListenerAction(view -> dismissDialog(view));
  }

  private void dismissDialog(View view) {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.layout_item_scale_message;
  }

  public void onItemDismiss(int position) {
    // 执行删除操作
    LogHelper.LOG_E("MESSAGE", getClass().getSimpleName(), "onItemDismiss position:" + position);
    // Looks the item up through getListItem and returns early when it yields null, so a position
    // with no message posts nothing.
    ICAFMessage message = CommonUtils.getListItem(getDataList(), position);
    if (message == null) {
      return;
    }
    // The event key joins a fixed prefix with the request class name. The adapter's own list is
    // not changed here.
    EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageDeleteRequest.class.getName(), new ICAFDBMessageDeleteRequest(message.getData_id()));
  }

  public void setDialog(MessageListDialog dialog) {
    this.dialog = dialog;
  }
}
