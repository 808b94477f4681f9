/* Stand-in for the push SDK's push message entity (the fields the cn.jpush.android.ui files use).
   Serializable so util.UiUtil.getMessageIntent can carry it in an Intent. */
package cn.jpush.android.data;

import java.io.Serializable;

public class PushMessage implements Serializable {
    /** The message id, also shown as its title and content. */
    public String messageId;
    /** Not yet read. */
    public boolean unread;
    /** Open the page's links outside the app. */
    public boolean openLinksOutside;
}
