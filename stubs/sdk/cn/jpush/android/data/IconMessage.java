/* Stand-in for the push SDK's message subtype whose icon file path ui.MessageAdapter2 reads as icon.path. */
package cn.jpush.android.data;

import java.io.Serializable;

public class IconMessage extends PushMessage {
    public Icon icon;

    public static class Icon implements Serializable {
        /** Path of the icon file. */
        public String path;
    }
}
