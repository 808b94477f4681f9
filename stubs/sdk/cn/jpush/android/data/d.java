/* Stand-in for the push SDK's push message entity cn.jpush.android.data.d (the fields the first commit's
   cn.jpush.android.ui files use). Serializable so util.a_2.a can carry it in an Intent. */
package cn.jpush.android.data;

import java.io.Serializable;

public class d implements Serializable {
    /** The message id, also shown as its title and content. */
    public String c;
    /** Not yet read. */
    public boolean q;
    /** Open the page's links outside the app. */
    public boolean O;
}
