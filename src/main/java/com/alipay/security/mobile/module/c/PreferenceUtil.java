/*
 * Reads one string from a named SharedPreferences file and replaces the whole content of such a
 * file with a map of strings.
 */
package com.alipay.security.mobile.module.c;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public final class PreferenceUtil
{
  public static String getString(Context context, String name, String key, String defaultValue)
  {
    // Mode 0 is Context.MODE_PRIVATE, the same mode used in replaceAll.
    return context.getSharedPreferences(name, 0).getString(key, defaultValue);
  }

  public static void replaceAll(Context context, String name, Map<String, String> values)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit();
    if (editor != null)
    {
      // Clearing first makes this a full replace: keys missing from values are removed, and
      // commit() writes synchronously.
      editor.clear();
      Iterator iterator = values.keySet().iterator();
      while (true)
      {
        if (!iterator.hasNext())
        {
          // Commit runs only after every key is put, so the whole map is written in one step; an
          // empty map leaves the file empty.
          editor.commit();
          return;
        }
        String key = (String)iterator.next();
        // Every value is stored as a string, so a later getString with the same name and key
        // returns it.
        editor.putString(key, (String)values.get(key));
      }
    }
  }
  
}
