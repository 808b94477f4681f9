/*
 * Sends one UDP datagram made of a two-byte length, then the host string's bytes, then the
 * payload. The target address and port come from ServiceInterface: the alternate pair when host
 * equals STRINGS[0], otherwise the default pair. When sending fails, the payload is saved through
 * PushStore under the host so it is not lost. run does all the work and runs on whatever thread
 * executes this Runnable.
 */
package cn.jpush.android.service;

import cn.jpush.android.Globals;
import cn.jpush.android.data.PushStore;
import cn.jpush.android.util.ByteUtil;
import cn.jpush.android.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

final class UdpSender implements Runnable
{
    private static final String[] STRINGS;

    static {
        String[] encoded = { "", "" };
        STRINGS = new String[encoded.length];
        for (int index = 0; index < encoded.length; ++index) {
            STRINGS[index] = decode(encoded[index]);
        }
    }

    final String host;
    /**
     * The payload is sent as raw bytes but is turned into a String with the default charset when
     * saved after a failure.
     */
    final byte[] payload;

    UdpSender(String host, byte[] payload)
    {
        this.host = host;
        this.payload = payload;

    }

    // Strings are stored XOR-encoded with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; ++index) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        return new String(chars).intern();
    }

    @Override
    public final void run()
    {
        DatagramSocket socket = null;

        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(20000);
            ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
            bodyStream.write(this.host.getBytes());
            bodyStream.write(this.payload);
            byte[] body = bodyStream.toByteArray();
            int bodyLength = body.length;
            ByteArrayOutputStream packetStream = new ByteArrayOutputStream();
            // The length counts the host bytes plus the payload but not the prefix; a 3-byte host
            // with a 10-byte payload gives 13. Lengths above 65535 do not fit in two bytes.
            byte[] lengthBytes = ByteUtil.toBytes(bodyLength, 2);
            packetStream.write(lengthBytes);
            packetStream.write(body);
            byte[] packet = packetStream.toByteArray();
            String address;
            int port;
            // Matches by exact string equality, so a host that differs only in letter case uses
            // the default address.
            if (STRINGS[0].equals(this.host)) {
                address = ServiceInterface.alternateUdpHost;
                port = ServiceInterface.alternateUdpPort;
            } else {
                address = ServiceInterface.udpHost;
                port = ServiceInterface.udpPort;
            }
            // Name resolution happens on this thread and can raise an IOException, which takes the
            // save path.
            InetAddress inetAddress = InetAddress.getByName(address);
            DatagramPacket datagramPacket = new DatagramPacket(packet, packet.length, inetAddress, port);
            socket.send(datagramPacket);
        } catch (SocketException e) {
            // SocketException is a kind of IOException, so it must be caught first; both paths do
            // the same thing.
            Logger.error();
            String data = new String(this.payload);
            new StringBuilder(STRINGS[1]).append(data).toString();
            Logger.verbose();
            // Uses the global context because this Runnable holds no context of its own.
            PushStore.save(Globals.context, this.host, data);
        } catch (IOException e) {
            Logger.error();
            String data = new String(this.payload);
            new StringBuilder(STRINGS[1]).append(data).toString();
            Logger.verbose();
            PushStore.save(Globals.context, this.host, data);
        } finally {
            // The socket is null only when its constructor threw; otherwise it is closed whether
            // the send worked or not.
            if (socket != null)
             socket.close();
        }
    }

}
