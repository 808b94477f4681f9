package cn.jpush.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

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
        cn.jpush.android.data.d message = (cn.jpush.android.data.d) items.get(position);
        message.q = false;
        Intent intent = cn.jpush.android.util.a_2.a(activity, message, false);
        activity.startActivity(intent);
    }
}
