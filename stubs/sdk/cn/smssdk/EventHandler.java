// Stand-in for the SMS SDK's cn.smssdk.EventHandler: the callback SMSSDK calls with each event's outcome.
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
