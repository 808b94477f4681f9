/* Stand-in for the push SDK's store of unsent UDP payloads (service.UdpSender saves one when sending fails):
   each key keeps a JSON array of its payloads in SharedPreferences for a later resend. */
package cn.jpush.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public final class PushStore {
    public static synchronized void save(Context context, String key, String data) {
        SharedPreferences prefs = context.getSharedPreferences("cn.jpush.android.PushStore", Context.MODE_PRIVATE);
        JSONArray pending;
        try {
            pending = new JSONArray(prefs.getString(key, "[]"));
        } catch (JSONException e) {
            pending = new JSONArray();
        }
        pending.put(data);
        prefs.edit().putString(key, pending.toString()).commit();
    }
}
