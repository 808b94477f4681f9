/* Stand-in for the push SDK's background task base (service.PushReportTask extends it): the task's action,
   runTask() and finish(), and the data it reports. Plain stand-in: it collects no data (empty lists, no text). */
package cn.jpush.android.task;

import android.content.Context;

import org.json.JSONArray;

public abstract class BaseTask {
    protected String action;

    protected BaseTask(Context context, String action, boolean immediate, boolean persistent) {
        this.action = action;
    }

    public abstract void runTask();

    public void finish() {
    }

    protected JSONArray getEntryList() {
        return new JSONArray();
    }

    protected JSONArray getObjectList() {
        return new JSONArray();
    }

    protected String getJsonText() {
        return null;
    }
}
