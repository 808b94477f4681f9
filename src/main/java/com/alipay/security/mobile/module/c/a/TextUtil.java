/*
 * Provides string helpers: a whitespace-only test, and a file reader that joins UTF-8 lines.
 */
package com.alipay.security.mobile.module.c.a;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class TextUtil
{
  public static boolean isBlank(String text)
  {
    int length;
    if (text != null)
    {
      length = text.length();
    }
    else
    {
      return true;
    }
    // Stops at the first character that is not whitespace, so " \t" gives true and " a" gives
    // false at index 1.
    for (int i = 0; ; i++)
    {
      if (i >= length)
        return true;
      if (!Character.isWhitespace(text.charAt(i)))
        return false;
    }
  }

  public static String readFile(String path)
  {
    BufferedReader reader = null;
    StringBuilder builder = new StringBuilder();
    try
    {
      File file = new File(path);
      // A missing file gives null, while an IOException returns whatever was read before it.
      if (!file.exists())
        return null;
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
      while (true)
      {
        String line = reader.readLine();
        if (line == null)
          break;
        // Line breaks are dropped, so the lines "a" and "b" come back as "ab".
        builder.append(line);
      }
    }
    catch (IOException e)
    {
    }
    finally
    {
      if (reader != null)
        try
        {
          reader.close();
        }
        catch (Throwable e)
        {
        }
    }
    return builder.toString();
  }
  
}
