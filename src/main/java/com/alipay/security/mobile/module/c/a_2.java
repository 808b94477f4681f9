package com.alipay.security.mobile.module.c;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class a_2
{
  /**
   * A property that is unset, blank or unreadable counts as missing, so the lookup falls through
   * to the stored copy under .SystemConfig.
   */
  public static String a(String key)
  {
    // Starts empty so that a throwing lookup still counts as blank below.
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
    if (com.alipay.security.mobile.module.c.a.a_2.a(value))
    {
      return b.a(".SystemConfig" + File.separator + key);
    }
    return value;
  }

  /**
   * A blank value is kept out of the system properties but may still be written to the file.
   */
  public static void a(String key, String value)
  {
    try
    {
      if (!com.alipay.security.mobile.module.c.a.a_2.a(value))
      {
        System.setProperty(key, value);
      }
    }
    catch (Throwable e)
    {
    }
    if (b.a())
    {
      String path = ".SystemConfig" + File.separator + key;
      try
      {
        if (b.a())
        {
          File file = new File(Environment.getExternalStorageDirectory(), path);
          if (!file.exists())
            file.getParentFile().mkdirs();
          File target = new File(file.getAbsolutePath());
          FileWriter writer = null;
          try
          {
            // Opened with append false, so the file holds only the latest value. Failures are
            // ignored.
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
