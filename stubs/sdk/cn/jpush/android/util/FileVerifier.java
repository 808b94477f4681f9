/* Stand-in for the push SDK's FileVerifier: a downloaded file passes when no MD5 is given or its MD5
   (hex, any case) equals the given one (service.FileDownloader). */
package cn.jpush.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileVerifier {
    public static boolean verify(String md5, File file) throws IOException {
        if (md5 == null || md5.length() == 0)
            return true;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                digest.update(buffer, 0, n);
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest())
            hex.append(String.format("%02x", b));
        return hex.toString().equalsIgnoreCase(md5);
    }
}
