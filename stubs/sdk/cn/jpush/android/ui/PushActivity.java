/* Stand-in for the push SDK's rich-push screen (ui.ActionClickListener and ui.CloseClickListener use its
   message and its id): it takes the message from the Intent that util.UiUtil.getMessageIntent builds. */
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;

public class PushActivity extends Activity {
    cn.jpush.android.data.PushMessage message;
    String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = (cn.jpush.android.data.PushMessage) getIntent().getSerializableExtra(cn.jpush.android.util.UiUtil.EXTRA_MESSAGE);
        messageId = message != null ? message.messageId : null;
    }
}
