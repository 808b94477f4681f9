/* Stand-in for the push SDK's rich-push screen (ui.ActionClickListener and ui.CloseClickListener use its
   message a and id b): it takes the message from the Intent that util.UiUtil.getMessageIntent builds. */
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;

public class PushActivity extends Activity {
    cn.jpush.android.data.PushMessage a;
    String b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a = (cn.jpush.android.data.PushMessage) getIntent().getSerializableExtra(cn.jpush.android.util.UiUtil.EXTRA_MESSAGE);
        b = a != null ? a.messageId : null;
    }
}
