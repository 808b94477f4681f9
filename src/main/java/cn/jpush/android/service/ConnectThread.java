/*
 * Runs one push connection session on its own thread for a PushService. It closes any native
 * handle the service still holds, opens and connects a new one, and registers when the client
 * lacks identity. It then logs in and loops receiving pushes until stopped or the receive call
 * fails. login sends a digest of the device id with the client id, app key and a packed version
 * number, reads fixed offsets of the reply into PushService statics and preferences, and adds
 * timing counts to PushDatabase. Each branch of run ends by closing the handle and calling
 * onConnectionClosed.
 */
package cn.jpush.android.service;

import android.database.Cursor;

import cn.jpush.android.Globals;
import cn.jpush.android.data.PushDatabase;
import cn.jpush.android.data.PushRecord;
import cn.jpush.android.util.DeviceUtil;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PreferenceHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ConnectThread extends Thread
{
    /**
     * Decoded once when the class loads; entries are used by index as format patterns, preference
     * keys, digest name and log text, so reordering the array changes behaviour.
     */
    private static final String[] STRINGS;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                ""
        };
        STRINGS = new String[encoded.length];
        for (int index = 0; index < encoded.length; ++index) {
            // Each entry is decoded independently, so the index of an entry in encoded is its
            // index in STRINGS.
            STRINGS[index] = decode(encoded[index]);
        }
    }

    /**
     * Volatile so a write from another thread is seen by the receive loop, which checks it before
     * each receive call.
     */
    private volatile boolean stopped = false;
    final PushService service;
    /**
     * Starts true and is set false only when the receive loop after a successful login ends.
     */
    boolean receiving = true;

    public ConnectThread(PushService service) {
        this.service = service;
    }

    // Strings are stored XOR-encoded with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; ++index) {
            int key;
            // The key repeats every five characters; for example, index 7 gives 7 % 5 = 2 and uses
            // key 1, and applying the same XOR again gives back the input.
            switch (index % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        // Interned so equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Returns the native login result, or -1 when the service has no open handle; callers treat 0
     * and 9999 as success.
     */
    private int login() throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(STRINGS[31]);
        // deviceId is dereferenced here, so it must be set before login runs; the bytes use the
        // platform default charset.
        byte[] digestBytes = digest.digest(PushService.deviceId.getBytes());
        StringBuilder hexBuilder = new StringBuilder(digestBytes.length * 2);
        int digestLength = digestBytes.length;
        for (int index = 0; index < digestLength; ++index) {
            byte b = digestBytes[index];
            // The builder is sized at two characters per digest byte, and each byte is formatted
            // with the pattern at STRINGS[6].
            hexBuilder.append(String.format(STRINGS[6], new Object[] { Byte.valueOf(b) }));
        }
        String udid = hexBuilder.toString();
        String.format(STRINGS[18], new Object[] { Long.valueOf(PushService.clientId), udid });
        Logger.verbose();
        String[] versionParts = STRINGS[16].split(STRINGS[29]);
        // Packs the first three parts of STRINGS[16], split on STRINGS[29], one byte each; parts
        // 1, 2, 3 give (1 << 16) + (2 << 8) + 3 = 66051, and any part above 255 would spill into
        // the next field.
        int version = (Integer.parseInt(versionParts[0]) << 16) + (Integer.parseInt(versionParts[1]) << 8) + Integer.parseInt(versionParts[2]);
        String appKey = new StringBuilder(Globals.appKey.length()).append(Globals.appKey).toString();
        int result;
        if (this.service.connection != 0L) {
            Logger.verbose();
            String networkId = DeviceUtil.getNetworkId(this.service.getApplicationContext());
            // The native call writes its reply into this fixed 128-byte buffer, which bounds every
            // offset parsed below.
            byte[] response = new byte[128];
            long startTime = System.currentTimeMillis();
            result = PushProtocol.LogPushWithBack(this.service.connection, response, PushService.clientId, udid, appKey, version);
            // The key joins network id, result code, connection type and device info with no
            // separator, so each combination gets its own statistics row; for example "net", 0, 1,
            // "dev" gives "net01dev".
            String statsKey = networkId + "" + result + "" + PushService.getConnectionType() + "" + DeviceUtil.getDeviceInfo();
            long endTime = System.currentTimeMillis();
            // endTime is taken after statsKey is built, so duration covers the login call plus
            // building that key.
            long duration = endTime - startTime;
            new StringBuilder(STRINGS[26]).append(statsKey).append(STRINGS[24]).append(endTime).append(STRINGS[22]).append(startTime).append(STRINGS[19]).append(duration).toString();
            Logger.verbose();
            int failed;
            // Any code other than 0 or 9999 counts as one failure, and the reply buffer is not
            // parsed.
            if ((result != 0) && (result != 9999)) {
                failed = 1;
                Logger.warn(STRINGS[27], new StringBuilder(STRINGS[21]).append(result).toString());
                new StringBuilder(STRINGS[11]).append(statsKey).toString();
                Logger.verbose();
            } else {
                int command = DeviceUtil.readCommand(response);
                int length = DeviceUtil.readLength(response);
                new StringBuilder(STRINGS[8]).append(result).append(STRINGS[7]).append(command).append(STRINGS[12]).append(length).toString();
                Logger.debug();
                new StringBuilder(STRINGS[13]).append(PushService.hexDump(response, length)).toString();
                Logger.debug();
                // 34 is the smallest complete reply: 20 header bytes, then 2 status, 4 id, 2
                // limit, 2 message length and 4 value bytes with an empty message; a shorter reply
                // is only warned about.
                if (length < 34) {
                    Logger.warn(STRINGS[27], new StringBuilder(STRINGS[14]).append(length).append(STRINGS[9]).toString());
                }
                // Response fields are big-endian values at fixed offsets.
                int statusIndex = 0;
                int status = 0;
                while (statusIndex < 2) {
                    // Two big-endian bytes at offsets 20 and 21; bytes 0x01 0x02 give 258, and
                    // only 0 goes on to read the rest.
                    status = (status << 8) + (response[(statusIndex + 20)] & 0xFF);
                    statusIndex++;
                }
                if (status == 0) {
                    long id = 0L;
                    int idIndex = 0;
                    while (idIndex < 4) {
                        // The id occupies offsets 22 to 25, the limit 26 to 27 and the message
                        // length 28 to 29.
                        id = (id << 8) + (response[(idIndex + 22)] & 0xFF);
                        ++idIndex;
                    }
                    new StringBuilder(STRINGS[20]).append(id).toString();
                    Logger.debug();
                    int limitIndex = 0;
                    int limit = 0;
                    while (limitIndex < 2) {
                        limit = (limit << 8) + (response[(limitIndex + 26)] & 0xFF);
                        ++limitIndex;
                    }
                    new StringBuilder(STRINGS[17]).append(limit).toString();
                    Logger.debug();
                    int lengthIndex = 0;
                    int messageLength = 0;
                    while (lengthIndex < 2) {
                        messageLength = (messageLength << 8) + (response[(lengthIndex + 28)] & 0xFF);
                        ++lengthIndex;
                    }

                    // The message plus the trailing 4-byte value must fit in the buffer, so
                    // messageLength may be at most 128 - 34 = 94; a larger value skips storing the
                    // response id and time.
                    if (messageLength > response.length - 34) {
                        Logger.warn();
                    } else {
                        byte[] messageBytes = new byte[messageLength];
                        int copyIndex = 0;
                        while (copyIndex < messageBytes.length) {
                            messageBytes[copyIndex] = ((byte)(response[(copyIndex + 30)] & 0xFF));
                            ++copyIndex;
                        }
                        // Decoded with the platform default charset.
                        String message = new String(messageBytes);
                        new StringBuilder(STRINGS[2]).append(message).toString();
                        Logger.debug();

                        // The 4-byte value follows the message; with messageLength 10 it is read
                        // from offsets 40 to 43, leaving offset 44, which is compared with length
                        // only for logging.
                        int offset = messageLength + 30;
                        long responseValue = 0L;
                        int valueIndex = 0;
                        while (valueIndex < 4) {
                            responseValue = (responseValue << 8) + (response[(offset + valueIndex)] & 0xFF);
                            ++valueIndex;
                        }
                        offset += 4;
                        if (offset == length) {
                            Logger.debug();
                        } else {
                            new StringBuilder(STRINGS[15]).append(offset).append(STRINGS[0]).append(length).toString();
                            Logger.debug();
                        }

                        // The value and the current time in seconds go into PushService statics
                        // and are also saved to preferences, under STRINGS[28] and STRINGS[4].
                        PushService.responseId = responseValue;
                        PushService.responseTime = (System.currentTimeMillis() / 1000L);
                        new StringBuilder(STRINGS[5]).append(responseValue).toString();
                        Logger.debug();
                        new StringBuilder(STRINGS[30]).append(PushService.responseId).append(STRINGS[23]).append(PushService.responseTime).toString();
                        Logger.verbose();
                        PreferenceHelper.putLong(this.service.getApplicationContext(), STRINGS[28], PushService.responseId);
                        PreferenceHelper.putLong(this.service.getApplicationContext(), STRINGS[4], PushService.responseTime);
                    }
                }
                // Only the native result decides failure, so a non-zero status or an oversized
                // message still counts as success here.
                failed = 0;
            }
            Logger.debug();
            // Bucket the round-trip time for the statistics record.
            int fast = 0;
            int medium = 0;
            int slow = 0;
            if (failed == 0)
            {
                // Successful attempts fall into exactly one bucket: up to 1000 ms fast, 1001 to
                // 3000 ms medium, over 3000 ms slow; 2500 ms counts as medium. Failed attempts
                // fall into none.
                if (duration <= 1000L)
                    fast = 1;
                if ((duration > 1000L) && (duration <= 3000L))
                    medium = 1;
                if (duration > 3000L)
                    slow = 1;
            }

            PushDatabase pushDatabase = new PushDatabase(this.service.getApplicationContext());
            if (pushDatabase != null)
            {
                pushDatabase.open();
                // An existing row for this key has its counters increased; otherwise a new row is
                // created with a total of 1.
                if (pushDatabase.contains(statsKey)) {
                    new StringBuilder(STRINGS[1]).append(statsKey).append(STRINGS[25]).toString();
                    Logger.debug();
                    Cursor cursor = null;
                    try {
                        cursor = pushDatabase.query(statsKey);
                        if (cursor == null)
                            Logger.warn();
                        PushRecord pushRecord = PushDatabase.readRecord(cursor);
                        if (pushRecord != null)
                        {
                            // Stores the latest result as text and adds this attempt to the stored
                            // counts: failed by 0 or 1, total by 1, one timing bucket by 1, and
                            // the extra count unchanged.
                            pushDatabase.update(statsKey, networkId, PushService.getConnectionType(), DeviceUtil.getDeviceInfo(), "" + result, failed + pushRecord.getFailedCount(), pushRecord.getTotalCount() + 1, fast + pushRecord.getFastCount(), medium + pushRecord.getMediumCount(), slow + pushRecord.getSlowCount(), pushRecord.getExtraCount() + 0);
                        }
                        else
                            Logger.warn();
                    } catch(Exception e) {
                    } finally {
                        if (cursor != null) {
                            // Closed in finally so the cursor is released even when reading or
                            // updating throws.
                            cursor.close();
                        }
                    }

                } else {
                    new StringBuilder(STRINGS[1]).append(statsKey).append(STRINGS[3]).toString();
                    Logger.debug();
                    // A new row starts with failed 0 or 1, a total of 1 and this attempt's bucket.
                    pushDatabase.insert(statsKey, networkId, PushService.getConnectionType(), DeviceUtil.getDeviceInfo(), "" + result, failed, 1, fast, medium, slow, 0);
                }
                pushDatabase.close();
            }
        } else {
            result = -1;
        }

        String.format(STRINGS[10], new Object[] { Integer.valueOf(result) });
        Logger.verbose();
        return result;
    }

  @Override
  public final void run() {
      new StringBuilder(STRINGS[33]).append(getId()).toString();
      Logger.debug();
      // Runs before any old handle is closed or a new one is opened.
      PushService.prepareConnection();

      try {
        if (this.service.connection != 0L) {
          Logger.warn();
          // Close returns the value to store back, so the field never keeps a handle that has
          // already been closed; failure here is only logged and setup continues.
          this.service.connection = PushProtocol.Close(this.service.connection);
        }
      } catch (Exception e) {
        Logger.verbose();
      }

      try {
        // The reconnect count and connected flag are reset before a new handle is created.
        PushService.reconnectCount = 0;
        this.service.setConnected(false);
        this.service.connection = PushProtocol.InitConn();
        int connectResult = this.service.connect();
        // A non-zero connect result skips registration and login and goes straight to closing.
        if (connectResult != 0)
        {
          new StringBuilder(STRINGS[40]).append(getId()).toString();
          Logger.verbose();
          if (this.service.connection != 0L) {
            Logger.warn();
            this.service.connection = PushProtocol.Close(this.service.connection);
          }
          this.service.onConnectionClosed();
        }

        else {
          String.format(STRINGS[36], new Object[] { Integer.valueOf(connectResult) });
          Logger.verbose();
          // initialized is checked through checkInitialized only until it becomes true.
          if (!PushService.initialized)
            PushService.initialized = PushService.checkInitialized(this.service.getApplicationContext());
          // Registers when the client is not initialized, has no client id or device id, or
          // DeviceUtil.isBlocked reports true; otherwise it is marked registered.
          if ((!PushService.initialized) || (PushService.clientId == 0L) || (PushService.deviceId == null) || (DeviceUtil.isBlocked(this.service.getApplicationContext())))
            this.service.register();
          else
            Globals.registered = true;
          // Login needs a client id, which register may have set; without one the thread logs and
          // closes.
          if (PushService.clientId != 0L)
          {
            int loginResult = login();
            if ((loginResult != 0) && (loginResult != 9999))
            {
              Logger.info(STRINGS[27], new StringBuilder(STRINGS[39]).append(PushProtocol.GetEsg(this.service.connection)).toString());
              // Positive failure codes go to onLoginFailed; negative ones, including -1 when there
              // is no handle, go to access$2300 with 0.
              if (loginResult > 0)
                this.service.onLoginFailed();
              else if (loginResult < 0)
                PushService.access$2300(this.service, 0L);
            }
            else
            {
              Logger.info(STRINGS[27], new StringBuilder(STRINGS[34]).append(DeviceUtil.getNetworkInfo(this.service.getApplicationContext())).toString());
              PushService.access$2200(this.service, 0);
              if (PushService.refreshEnabled)
                this.service.refreshState();
              try {
                this.service.onLoginSucceeded();
              }
              catch (Exception e) {
              }
              // Code 9999 takes the success path but also calls access$2800 with 6000.
              if (loginResult == 9999) {
                PushService.access$2800(this.service, 6000);
              }

              this.service.notifyState(1, STRINGS[32]);
              // A positive count is handled as received data; -994 keeps looping; zero or any
              // other negative ends the loop. Each pass sleeps 100 ms, and an interrupt ends the
              // loop.
              while (!this.stopped) {
                int received = PushProtocol.RecvPush(this.service.connection, this.service.receiveBuffer, 86400);
                String.format(STRINGS[38], new Object[] { Integer.valueOf(received) });
                Logger.verbose();
                if (received > 0)
                {
                  if (PushService.refreshEnabled) {
                    this.service.refreshState();
                  }
                  this.service.handleReceived(received);
                }
                else if (received != -994)
                {
                  break;
                }

                try
                {
                  Thread.sleep(100L);
                }
                catch (InterruptedException e) {
                  Logger.error();
                  break;
                }
              }
              this.receiving = false;
              new StringBuilder(STRINGS[37]).append(getId()).toString();
              Logger.info();
            }
          }
          else {
            Logger.info(STRINGS[27], new StringBuilder(STRINGS[35]).append(getId()).toString());
          }
          // Reached after the receive loop ends, after a failed login, or when there is no client
          // id.
          if (this.service.connection != 0L)
          {
            Logger.warn();
            this.service.connection = PushProtocol.Close(this.service.connection);
          }
          this.service.onConnectionClosed();
        }
      } catch (Exception e) {
        Logger.error();
        // Any exception during setup, login or receive still closes the handle and notifies the
        // service.
        if (this.service.connection != 0L) {
          this.service.connection = PushProtocol.Close(this.service.connection);
        }
        this.service.onConnectionClosed();
      }
  }
}
