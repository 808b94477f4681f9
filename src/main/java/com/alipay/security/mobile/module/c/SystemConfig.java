/*
 * Keeps string settings by key in two places: JVM system properties and a per-key file under a
 * .SystemConfig folder on external storage. get prefers the property and reads the stored file
 * only when the property is null or whitespace. set updates both places, and any errors along the
 * way are swallowed.
 */
package com.alipay.security.mobile.module.c;

import android.os.Environment;

import com.alipay.security.mobile.module.c.a.TextUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class SystemConfig
{
  public static String get(String key)
  {
    String value = "";
    try
    {
      value = System.getProperty(key);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    // Fall back to the copy kept on external storage
    if (TextUtil.isBlank(value))
    {
      // The lookup path is relative, for example key "a" gives ".SystemConfig/a".
      return ExternalStorage.readFile(".SystemConfig" + File.separator + key);
    }
    return value;
  }

  public static void set(String key, String value)
  {
    try
    {
      // A blank value leaves the existing property untouched, but the file below is still
      // rewritten.
      if (!TextUtil.isBlank(value))
      {
        System.setProperty(key, value);
      }
    }
    catch (Throwable e)
    {
    }
    if (ExternalStorage.isMounted())
    {
      String path = ".SystemConfig" + File.separator + key;
      try
      {
        if (ExternalStorage.isMounted())
        {
          File file = new File(Environment.getExternalStorageDirectory(), path);
          // Creates the missing parent folders so that FileWriter can create the file.
          if (!file.exists())
            file.getParentFile().mkdirs();
          File target = new File(file.getAbsolutePath());
          FileWriter writer = null;
          try
          {
            // Passing false truncates the file, so it holds only the latest value.
            writer = new FileWriter(target, false);
            writer.write(value);
          }
          catch (Exception e)
          {
          }
          finally
          {
            if (writer != null)
              try
              {
                writer.close();
              }
              catch (IOException e)
              {
              }
          }
        }
      }
      catch (Exception e)
      {
      }
    }
  }
}
