package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.JPushConfig;
import cn.jpush.android.task.BaseTask;
import cn.jpush.android.util.DeviceUtil;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ReportUtil;
import cn.jpush.android.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PushReportTask
  extends BaseTask
{
  private static final String[] TEXTS;
  final PushService service;
  
  static
  {
    // Each entry is stored XOR-encoded with a repeating five-value key
    String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    String[] decoded = new String[encoded.length];
    for (int slot = 0; slot < encoded.length; slot++)
    {
      char[] chars = encoded[slot].toCharArray();
      int index = 0;
      do
      {
        int key;
        switch (index % 5)
        {
        case 0: 
          key = 44;
          break;
        case 1: 
          key = 23;
          break;
        case 2: 
          key = 19;
          break;
        case 3: 
          key = 16;
          break;
        default: 
          key = 81;
          break;
        }
        chars[index] = (char)(key ^ chars[index]);
        index++;
      } while (index < chars.length);
      decoded[slot] = new String(chars).intern();
    }
    TEXTS = decoded;
  }
  
  PushReportTask(PushService service, Context context, String action, boolean immediate, boolean persistent)
  {
    super(context, action, immediate, persistent);
    this.service = service;
  }
  
  // True when the given data equals what was last reported, so nothing new needs sending
  private static boolean matchesStored(JSONArray paramJSONArray1, JSONArray paramJSONArray2, String paramString)
  {
    if (StringUtils.isEmpty(paramString))
    {
      if (!StringUtils.isEmpty(PushService.lastReportedJson)) {
        return false;
      }
    }
    else if (!paramString.equals(PushService.lastReportedJson)) {
      return false;
    }
    if (StringUtils.isEmpty(PushService.lastReportedEntryList))
    {
      if ((paramJSONArray2 != null) && (paramJSONArray2.length() != 0)) {
        return false;
      }
    }
    else
    {
      if (paramJSONArray2 == null) {
        return false;
      }
      if (paramJSONArray2.length() == 0) {
        return false;
      }
      if (!PushService.lastReportedEntryList.equals(paramJSONArray2.toString())) {
        return false;
      }
      Logger.debug();
    }
    if (StringUtils.isEmpty(PushService.lastReportedListKey))
    {
      if ((paramJSONArray1 != null) && (paramJSONArray1.length() != 0)) {
        return false;
      }
    }
    else
    {
      if (paramJSONArray1 == null) {
        return false;
      }
      if (paramJSONArray1.length() == 0) {
        return false;
      }
      try
      {
        String str = ((JSONObject)paramJSONArray1.get(0)).optString(TEXTS[0]);
        if ((!StringUtils.isEmpty(str)) && (!str.equals(PushService.lastReportedListKey))) {
          return false;
        }
      }
      catch (Exception localException)
      {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final void runTask()
  {
    try
    {
      if (!PushService.statusReportEnabled) {
        return;
      }
      if (action.equals(TEXTS[12]))
      {
        if (JPushConfig.dataCollectEnabled)
        {
          JSONArray localJSONArray3 = getEntryList();
          JSONObject localJSONObject = DeviceUtil.buildReport(TEXTS[4], localJSONArray3);
          if ((localJSONObject != null) && (localJSONObject.length() > 0))
          {
            ReportUtil.report(service.getApplicationContext(), localJSONObject);
            new StringBuilder(TEXTS[1]).append(localJSONObject).toString();
            Logger.debug();
          }
        }
      }
      else if (action.equals(TEXTS[15]))
      {
        if (JPushConfig.dataCollectEnabled)
        {
          JSONArray localJSONArray1 = getObjectList();
          JSONObject localJSONObject = DeviceUtil.buildReport(TEXTS[9], localJSONArray1);
          if ((localJSONObject != null) && (localJSONObject.length() > 0))
          {
            ReportUtil.report(service.getApplicationContext(), localJSONObject);
            new StringBuilder(TEXTS[3]).append(localJSONObject.toString().getBytes().length).toString();
            Logger.debug();
            new StringBuilder(TEXTS[1]).append(localJSONObject).toString();
            Logger.debug();
          }
        }
      }
      else if (action.equals(TEXTS[16]))
      {
        if (JPushConfig.dataCollectEnabled)
        {
          String localObject = getJsonText();
          if ((localObject != null) && (!"".equals(localObject))) {
            try
            {
              JSONObject localJSONObject3 = new JSONObject(localObject);
              JSONArray localJSONArray2 = new JSONArray();
              localJSONArray2.put(localJSONObject3);
              JSONObject localJSONObject4 = DeviceUtil.buildReport(TEXTS[2], localJSONArray2);
              if ((localJSONObject4 != null) && (localJSONObject4.length() > 0))
              {
                ReportUtil.report(service.getApplicationContext(), localJSONObject4);
                new StringBuilder(TEXTS[1]).append(localJSONObject4).toString();
                Logger.debug();
              }
            }
            catch (JSONException localJSONException1)
            {
              localJSONException1.getMessage();
              Logger.warn();
            }
          }
        }
      }
      else if ((action.equals(TEXTS[6])) && (JPushConfig.dataCollectEnabled))
      {
        JSONArray localJSONArray4 = getObjectList();
        JSONArray localJSONArray5 = getEntryList();
        JSONArray localJSONArray6 = new JSONArray();
        String str = getJsonText();
        if (matchesStored(localJSONArray4, localJSONArray5, str))
        {
          Logger.debug();
        }
        else
        {
          if ((str != null) && (!"".equals(str))) {
            try
            {
              localJSONArray6.put(new JSONObject(str));
            }
            catch (Exception localException)
            {
              localJSONArray6 = null;
            }
          }
          JSONObject localJSONObject2 = new JSONObject();
          try
          {
            localJSONObject2.put(TEXTS[11], TEXTS[13]);
            localJSONObject2.put(TEXTS[8], PushService.responseId + Math.abs(System.currentTimeMillis() / 1000L - PushService.responseTime));
            localJSONObject2.put(TEXTS[7], DeviceUtil.getDeviceInfo(service.getApplicationContext()));
            localJSONObject2.put(TEXTS[10], DeviceUtil.getSdkInfo());
            if ((localJSONArray4 != null) && (localJSONArray4.length() > 0))
            {
              localJSONObject2.put(TEXTS[14], localJSONArray4);
              PushService.lastReportedListKey = ((JSONObject)localJSONArray4.get(0)).optString(TEXTS[0]);
            }
            if ((localJSONArray5 != null) && (localJSONArray5.length() > 0))
            {
              localJSONObject2.put(TEXTS[5], localJSONArray5);
              PushService.lastReportedEntryList = localJSONArray5.toString();
            }
            if ((localJSONArray6 != null) && (localJSONArray6.length() > 0))
            {
              localJSONObject2.put(TEXTS[16], localJSONArray6);
              PushService.lastReportedJson = str;
            }
            ReportUtil.report(service.getApplicationContext(), localJSONObject2);
          }
          catch (JSONException localJSONException) {}
        }
      }
    }
    catch (Exception localException1)
    {
      Logger.error();
      return;
    }
    finally
    {
      finish();
    }
  }
}
