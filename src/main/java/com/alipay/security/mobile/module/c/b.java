package com.alipay.security.mobile.module.c;

import android.os.Environment;

import java.io.File;

public final class b
{
  public static boolean a()
  {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  public static String a(String path)
  {
    return com.alipay.security.mobile.module.c.a.a_2.b(new File(Environment.getExternalStorageDirectory(), path).getAbsolutePath());
  }
}
