/*
 * Turns the JSON text of one push message into maps for the observer singletons. An ACTION map
 * goes to ObserverMain and ObserverPerson for every message. A chat message also yields a map with
 * sid, username and content. The raw text is parsed twice: once into CJpushVO and once more for
 * the sender name.
 */
package com.privalio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.privalio.ui.data.json.entity.CJpushVO;
import com.privalio.ui.observer.ObserverChat;
import com.privalio.ui.observer.ObserverDate;
import com.privalio.ui.observer.ObserverFriend;
import com.privalio.ui.observer.ObserverHome;
import com.privalio.ui.observer.ObserverMain;
import com.privalio.ui.observer.ObserverPerson;
import com.privalio.ui.observer.ObserverStuff;
import com.privalio.utils.TParseTool;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 接收推送的自定义消息，解析后通知各页面的观察者：聊天消息给底部和个人页的红点、聊天页面和好友列表，
 * 其他消息（约会等）给底部和个人页、首页消息红点、约会列表和资料页
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
		CJpushVO push = TParseTool.parseJPushResult(message);
		HashMap<String, Object> action = new HashMap<String, Object>();
		// The same map object is handed to every observer below.
		action.put("ACTION", push.getAction());
		ObserverMain.instance.notifyObserver(action);
		ObserverPerson.instance.notifyObserver(action);
		// Whether a chat part is present is what chooses between the two groups of observers.
		if (push.getChatVO() != null) {
			HashMap<String, String> chat = new HashMap<String, String>();
			// The sid is turned into a string because this map holds only strings.
			chat.put("sid", String.valueOf(push.getChatVO().getSid()));
			try {
				// The name is read from the raw JSON, and optString gives "" when it is absent. If
				// the JSON cannot be parsed, the username key is left out.
				chat.put("username", new JSONObject(message).optString("name"));
			} catch (JSONException e) {
			}
			chat.put("content", push.getChatVO().getScontent());
			ObserverChat.instance.notifyObserver(chat);
			ObserverFriend.instance.notifyObserver(chat);
		} else {
			ObserverHome.instance.notifyObserver(action);
			ObserverDate.instance.notifyObserver(action);
			ObserverStuff.instance.notifyObserver(action);
		}
	}
}
