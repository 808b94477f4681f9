/* Stand-in for the push SDK's push-history screen (ui.ItemClickListener starts a message's screen from it). */
package cn.jpush.android.ui;

import android.app.Activity;

public class ListViewActivity extends Activity {
}
