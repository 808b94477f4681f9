/*
 * When its close view is clicked, this listener calls x.c() and then finishes the owning
 * PushActivity.
 */
package cn.jpush.android.ui;

import android.view.View;

import cn.jpush.android.util.x;

final class CloseClickListener implements View.OnClickListener {

    final PushActivity activity;

    CloseClickListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        x.c();
        activity.finish();
    }
}
