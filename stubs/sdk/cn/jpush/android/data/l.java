/* Stand-in for the push SDK's message subtype cn.jpush.android.data.l, whose icon file path
   ui.MessageAdapter2 reads as ad.l. */
package cn.jpush.android.data;

import java.io.Serializable;

public class l extends d {
    public Icon ad;

    public static class Icon implements Serializable {
        /** Path of the icon file. */
        public String l;
    }
}
