/* Stand-in for the push SDK's ByteUtil: an int as n big-endian bytes (service.UdpSender's length prefix). */
package cn.jpush.android.util;

public final class ByteUtil {
    public static byte[] toBytes(int value, int n) {
        byte[] bytes = new byte[n];
        for (int i = n - 1; i >= 0; i--, value >>>= 8)
            bytes[i] = (byte) value;
        return bytes;
    }
}
