/*
 * Handles a click on a push message's action: it reports action code 1006 for the activity's
 * message id, performs the message's action, and then closes the activity.
 */
package cn.jpush.android.ui;

import android.view.View;

import cn.jpush.android.api.MessageAction;
import cn.jpush.android.service.ServiceInterface;

final class ActionClickListener implements View.OnClickListener {

    final PushActivity activity;

    ActionClickListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The report is sent before the action runs and before the activity finishes.
        ServiceInterface.reportAction(activity.messageId, 1006, activity);
        MessageAction.perform(activity, activity.message, 0);
        activity.finish();
    }
}
