/* Stand-in for the push SDK's log calls cn.jpush.android.util.x (their texts are not in the tree): no-ops. */
package cn.jpush.android.util;

public final class x {
    public static void b() {
    }

    public static void c() {
    }

    public static void d() {
    }

    public static void f() {
    }
}
