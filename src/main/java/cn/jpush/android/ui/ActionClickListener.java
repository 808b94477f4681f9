package cn.jpush.android.ui;

import android.view.View;

import cn.jpush.android.api.m;
import cn.jpush.android.service.ServiceInterface;

final class ActionClickListener implements View.OnClickListener {

    final PushActivity activity;

    ActionClickListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ServiceInterface.a(activity.b, 1006, activity);
        m.a(activity, activity.a, 0);
        activity.finish();
    }
}
