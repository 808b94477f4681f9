/* Stand-in for the push SDK's JS bridge class (ui.WebPageView passes JsInterface.class to BridgeChromeClient).
   Plain stand-in: no page calls reach it. */
package cn.jpush.android.b.a;

public final class JsInterface {
}
