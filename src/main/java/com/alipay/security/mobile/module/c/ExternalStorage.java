/*
 * Checks whether external storage is mounted, and reads a text file given by its path under the
 * storage root through TextUtil.readFile.
 */
package com.alipay.security.mobile.module.c;

import android.os.Environment;

import com.alipay.security.mobile.module.c.a.TextUtil;

import java.io.File;

public final class ExternalStorage
{
  public static boolean isMounted()
  {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  public static String readFile(String path)
  {
    // The path is relative to the storage root, so ".SystemConfig/k" is read from the root's
    // .SystemConfig folder; a missing file gives null.
    return TextUtil.readFile(new File(Environment.getExternalStorageDirectory(), path).getAbsolutePath());
  }
}
