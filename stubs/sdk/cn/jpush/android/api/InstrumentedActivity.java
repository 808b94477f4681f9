// Stand-in for the push SDK's cn.jpush.android.api.InstrumentedActivity: a plain Activity base class.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
