/* Stand-in for the push SDK's JS bridge class cn.jpush.android.b.a.b (ui.WebPageView passes b.class to a_2).
   Plain stand-in: no page calls reach it. */
package cn.jpush.android.b.a;

public final class b {
}
