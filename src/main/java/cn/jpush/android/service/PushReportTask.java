/*
 * Runs one background status report chosen by the task's action string, with four kinds: an entry
 * list, an object list, a single JSON text, or all three combined. Each kind reads its data
 * through getters inherited from BaseTask, wraps it with DeviceUtil.buildReport or by hand, and
 * passes it to ReportUtil.report. PushService.statusReportEnabled and
 * JPushConfig.dataCollectEnabled must both be set for anything to be sent. The combined kind
 * compares its data with snapshots in PushService's static fields through matchesStored, skips
 * unchanged data, and refreshes those snapshots. finish() runs after every path.
 */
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
  /**
   * Decoded lookup strings indexed by position, used for action names, report keys and log
   * prefixes.
   */
  private static final String[] TEXTS;
  /**
   * Owning service; only its application context is used, when reporting.
   */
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
        // The key depends on the position modulo 5, so positions 0, 5 and 10 all use 44 and
        // position 3 uses 16.
        chars[index] = (char)(key ^ chars[index]);
        index++;
      } while (index < chars.length);
      // Interning makes each decoded entry share one instance with any equal string constant.
      decoded[slot] = new String(chars).intern();
    }
    TEXTS = decoded;
  }
  
  PushReportTask(PushService service, Context context, String action, boolean immediate, boolean persistent)
  {
    // Action and both flags go to BaseTask; runTask later reads the action to pick the report
    // kind.
    super(context, action, immediate, persistent);
    this.service = service;
  }
  
  // True when the given data equals what was last reported, so nothing new needs sending
  private static boolean matchesStored(JSONArray objects, JSONArray entries, String json)
  {
    // An empty current text matches only an empty snapshot; a non-empty one must equal the
    // snapshot exactly.
    if (StringUtils.isEmpty(json))
    {
      if (!StringUtils.isEmpty(PushService.lastReportedJson)) {
        return false;
      }
    }
    else if (!json.equals(PushService.lastReportedJson)) {
      return false;
    }
    // With no snapshot, only a null or empty list matches; with a snapshot, the list must be
    // non-empty and serialize to the same text.
    if (StringUtils.isEmpty(PushService.lastReportedEntryList))
    {
      if ((entries != null) && (entries.length() != 0)) {
        return false;
      }
    }
    else
    {
      if (entries == null) {
        return false;
      }
      if (entries.length() == 0) {
        return false;
      }
      if (!PushService.lastReportedEntryList.equals(entries.toString())) {
        return false;
      }
      Logger.debug();
    }
    // Only one string field of the first element is compared, and an empty or missing field counts
    // as a match even when a snapshot exists.
    if (StringUtils.isEmpty(PushService.lastReportedListKey))
    {
      if ((objects != null) && (objects.length() != 0)) {
        return false;
      }
    }
    else
    {
      if (objects == null) {
        return false;
      }
      if (objects.length() == 0) {
        return false;
      }
      try
      {
        String listKey = ((JSONObject)objects.get(0)).optString(TEXTS[0]);
        if ((!StringUtils.isEmpty(listKey)) && (!listKey.equals(PushService.lastReportedListKey))) {
          return false;
        }
      }
      catch (Exception e)
      {
        // A first element that is not a JSONObject fails the cast, and that failure is treated as
        // changed data.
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
      // Returning here still reaches finish() in the finally block.
      if (!PushService.statusReportEnabled) {
        return;
      }
      if (action.equals(TEXTS[12]))
      {
        if (JPushConfig.dataCollectEnabled)
        {
          JSONArray entries = getEntryList();
          JSONObject report = DeviceUtil.buildReport(TEXTS[4], entries);
          if ((report != null) && (report.length() > 0))
          {
            ReportUtil.report(service.getApplicationContext(), report);
            new StringBuilder(TEXTS[1]).append(report).toString();
            Logger.debug();
          }
        }
      }
      else if (action.equals(TEXTS[15]))
      {
        if (JPushConfig.dataCollectEnabled)
        {
          JSONArray objects = getObjectList();
          JSONObject report = DeviceUtil.buildReport(TEXTS[9], objects);
          if ((report != null) && (report.length() > 0))
          {
            ReportUtil.report(service.getApplicationContext(), report);
            new StringBuilder(TEXTS[3]).append(report.toString().getBytes().length).toString();
            Logger.debug();
            new StringBuilder(TEXTS[1]).append(report).toString();
            Logger.debug();
          }
        }
      }
      else if (action.equals(TEXTS[16]))
      {
        if (JPushConfig.dataCollectEnabled)
        {
          String json = getJsonText();
          // Null or empty text sends nothing; text that does not parse as a JSON object is logged
          // as a warning and dropped.
          if ((json != null) && (!"".equals(json))) {
            try
            {
              JSONObject item = new JSONObject(json);
              JSONArray items = new JSONArray();
              items.put(item);
              JSONObject report = DeviceUtil.buildReport(TEXTS[2], items);
              if ((report != null) && (report.length() > 0))
              {
                ReportUtil.report(service.getApplicationContext(), report);
                new StringBuilder(TEXTS[1]).append(report).toString();
                Logger.debug();
              }
            }
            catch (JSONException e)
            {
              e.getMessage();
              Logger.warn();
            }
          }
        }
      }
      else if ((action.equals(TEXTS[6])) && (JPushConfig.dataCollectEnabled))
      {
        JSONArray objects = getObjectList();
        JSONArray entries = getEntryList();
        JSONArray jsonItems = new JSONArray();
        String json = getJsonText();
        // When all three parts equal the last sent snapshots, nothing is sent, so unchanged data
        // is not repeated.
        if (matchesStored(objects, entries, json))
        {
          Logger.debug();
        }
        else
        {
          if ((json != null) && (!"".equals(json))) {
            try
            {
              jsonItems.put(new JSONObject(json));
            }
            catch (Exception e)
            {
              // Unparsable text clears the item array, so only the text part is left out and the
              // other parts still go.
              jsonItems = null;
            }
          }
          JSONObject report = new JSONObject();
          try
          {
            report.put(TEXTS[11], TEXTS[13]);
            // Combines PushService.responseId with the absolute seconds between now and
            // PushService.responseTime; the absolute value keeps that gap non-negative if the
            // clock moved backwards.
            report.put(TEXTS[8], PushService.responseId + Math.abs(System.currentTimeMillis() / 1000L - PushService.responseTime));
            report.put(TEXTS[7], DeviceUtil.getDeviceInfo(service.getApplicationContext()));
            report.put(TEXTS[10], DeviceUtil.getSdkInfo());
            // Each part is added and its snapshot updated only when non-empty, so an empty part
            // leaves the old snapshot for the next comparison.
            if ((objects != null) && (objects.length() > 0))
            {
              report.put(TEXTS[14], objects);
              PushService.lastReportedListKey = ((JSONObject)objects.get(0)).optString(TEXTS[0]);
            }
            if ((entries != null) && (entries.length() > 0))
            {
              report.put(TEXTS[5], entries);
              PushService.lastReportedEntryList = entries.toString();
            }
            if ((jsonItems != null) && (jsonItems.length() > 0))
            {
              report.put(TEXTS[16], jsonItems);
              // The raw text is stored, not the parsed item, because matchesStored compares
              // against the text.
              PushService.lastReportedJson = json;
            }
            // A JSONException while building skips sending, but any snapshot already updated above
            // stays updated.
            ReportUtil.report(service.getApplicationContext(), report);
          }
          catch (JSONException e) {}
        }
      }
    }
    catch (Exception e)
    {
      Logger.error();
      return;
    }
    finally
    {
      // Runs on every path, including the disabled early return and caught exceptions.
      finish();
    }
  }
}
