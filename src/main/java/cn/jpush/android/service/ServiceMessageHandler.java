/*
 * Runs commands on the owning PushService according to the numeric message code. The codes cover
 * shutting down and stopping, checking a live worker thread, switching the connection state either
 * way, failing a timed-out tag/alias request, and reconnecting, either always or only while a
 * request is still pending. Codes 1006 and 1008 carry their Integer id in message.obj. Any other
 * code is only logged.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.ResultCode;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.api.TagAliasRequest;
import cn.jpush.android.util.Logger;

final class ServiceMessageHandler
  extends Handler
{
  private static final String[] TEXTS;
  /**
   * Receives every action; set once in the constructor.
   */
  final PushService service;
  
  static
  {
    // Each entry is stored XOR-encoded with a repeating five-value key
    String[] encoded = { "", "", "", "" };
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
          key = 32;
          break;
        case 1: 
          key = 68;
          break;
        case 2: 
          key = 74;
          break;
        case 3: 
          key = 122;
          break;
        default: 
          key = 69;
          break;
        }
        chars[index] = (char)(key ^ chars[index]);
        index++;
      } while (index < chars.length);
      decoded[slot] = new String(chars).intern();
    }
    TEXTS = decoded;
  }
  
  ServiceMessageHandler(PushService service)
  {
    this.service = service;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    int seq = 0;
    super.handleMessage(message);
    switch (message.what)
    {
    // Shuts down first, then stops the service, then sends result code 0.
    case 1001: 
      Logger.trace();
      service.shutdown();
      service.stopSelf();
      service.sendResult(0, TEXTS[1]);
      break;
    case 1002: 
      // The check happens only while the worker thread exists and is alive; otherwise the message
      // is dropped.
      if ((service.workerThread != null) && (service.workerThread.isAlive())) {
        service.checkWorker();
      }
      break;
    case 1003: 
      service.stopSelf();
      break;
    case 1004: 
      service.updateConnection(true);
      break;
    case 1005: 
      service.updateConnection(false);
      break;
    case 1006: 
      // A null or non-Integer obj leaves seq at 0, and a seq of 0 is ignored.
      try
      {
        seq = ((Integer)message.obj).intValue();
      }
      catch (Exception e) {}
      if (seq != 0)
      {
        // The callback gets TIMEOUT with the request's alias and tags; the request is then removed
        // by seq even if the lookup found none.
        TagAliasRequest request = ServiceInterface.getTagAliasRequest(seq);
        if (request != null)
        {
          TagAliasCallback callback = request.callback;
          if (callback != null) {
            callback.gotResult(ResultCode.TIMEOUT, request.alias, request.tags);
          }
        }
        ServiceInterface.removeTagAliasRequest(seq);
      }
      break;
    case 1007: 
      Logger.warn();
      service.reconnect();
      break;
    case 1008: 
    {
      int requestId = 0;
      try
      {
        // A non-Integer obj leaves the id at 0, which is still checked as pending.
        requestId = ((Integer)message.obj).intValue();
      }
      catch (Exception e) {}
      // Reconnects only if the request is still pending when this delayed message arrives.
      if (service.isPendingRequest(requestId))
      {
        new StringBuilder(TEXTS[2]).append(requestId).append(TEXTS[3]).append(message.what).toString();
        Logger.warn();
        service.reconnect();
      }
      break;
    }
    default: 
      new StringBuilder(TEXTS[0]).append(message.what).toString();
      Logger.info();
      break;
    }
  }
}
