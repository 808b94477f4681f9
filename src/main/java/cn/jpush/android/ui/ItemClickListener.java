/*
 * Opens a tapped list entry. It looks up the PushMessage at the clicked position in the shared
 * items list, marks it read, and starts the intent that UiUtil builds for it from the list
 * activity.
 */
package cn.jpush.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.UiUtil;

import java.util.List;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final ListViewActivity activity;
    final List items;

    ItemClickListener(ListViewActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // items must hold PushMessage objects in the same order as the list rows; any other
        // element type fails this cast.
        PushMessage message = (PushMessage) items.get(position);
        // The flag is changed on the object that items holds, so every holder of that object sees
        // the change.
        message.unread = false;
        Intent intent = UiUtil.getMessageIntent(activity, message, false);
        activity.startActivity(intent);
    }
}
