// 替身：摄像头 SDK 的设备访问部分（局域网搜索、登录、实时视频）。这里没有摄像头，替身自己扮演局域网里的
// 摄像头：设备表在 DEVICES 里，搜索回答定长的 NetSDK_IPC_ENTRY 记录，视频是按帧号现算的 YUV420 画面。
package ipc.android.sdk.netsdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.com.NetSDK_LANConfig;
import ipc.android.sdk.com.NetSDK_StreamAccessConfig;
import ipc.android.sdk.com.NetSDK_UserConfig;

public class IpcClient {

    /** 登录失败：没有这台设备 */
    public static final int ERR_NO_DEVICE = -1;
    /** 登录失败：用户名或密码错误 */
    public static final int ERR_PASSWORD = -2;

    /** 收到一帧 I420（YUV420 平面）画面，在 SDK 的线程里回调 */
    public interface FrameListener {
        void onFrame(byte[] yuv, int width, int height);
    }

    private static final List<NetSDK_IPC_ENTRY> DEVICES = new ArrayList<>();
    private static final Map<Integer, NetSDK_IPC_ENTRY> LOGINS = new HashMap<>();
    private static final Map<Integer, Thread> PLAYING = new HashMap<>();
    private static int nextHandle = 1;

    static {
        addDevice("2307464", "IPC-HD", "123456", "192.168.1.64", 320, 180);
        addDevice("2307465", "IPC-HD", "888888", "192.168.1.65", 320, 180);
    }

    private static void addDevice(String sn, String type, String pwd, String ip, int width, int height) {
        NetSDK_IPC_ENTRY entry = new NetSDK_IPC_ENTRY();
        entry.setIpc_sn(sn);
        entry.setDeviceType(type);
        NetSDK_UserConfig users = new NetSDK_UserConfig();
        users.addUser("admin", pwd, 1);
        entry.setUserCfg(users);
        NetSDK_StreamAccessConfig streams = new NetSDK_StreamAccessConfig();
        streams.setStream(0, "main", "rtsp://" + ip + "/main", width, height, 10, 512);
        entry.setStreamCfg(streams);
        entry.setLanCfg(new NetSDK_LANConfig(ip, "255.255.255.0", "192.168.1.1", "192.168.1.1",
                "00:1A:2B:" + sn.substring(1, 3) + ":" + sn.substring(3, 5) + ":" + sn.substring(5, 7), 0, 80, 8000));
        DEVICES.add(entry);
    }

    /** 局域网搜索：每台设备回答一条 NetSDK_IPC_ENTRY.SIZE 字节的记录（小端），依次排在返回的缓冲区里 */
    public static synchronized ByteBuffer search() {
        ByteBuffer all = ByteBuffer.allocate(DEVICES.size() * NetSDK_IPC_ENTRY.SIZE).order(ByteOrder.LITTLE_ENDIAN);
        for (NetSDK_IPC_ENTRY entry : DEVICES) {
            all.put(entry.objectToByteBuffer(ByteOrder.LITTLE_ENDIAN));
        }
        all.rewind();
        return all;
    }

    /** 登录设备，成功返回句柄（>0），否则返回 ERR_NO_DEVICE / ERR_PASSWORD */
    public static synchronized int login(String sn, String user, String pwd) {
        for (NetSDK_IPC_ENTRY entry : DEVICES) {
            if (entry.getIpc_sn().equals(sn)) {
                if (!entry.getUserCfg().check(user, pwd)) {
                    return ERR_PASSWORD;
                }
                LOGINS.put(nextHandle, entry);
                return nextHandle++;
            }
        }
        return ERR_NO_DEVICE;
    }

    /** 开始取主码流，每 100 毫秒回调一帧；句柄无效时返回 false */
    public static synchronized boolean startVideo(int handle, final FrameListener listener) {
        final NetSDK_IPC_ENTRY entry = LOGINS.get(handle);
        if (entry == null || PLAYING.containsKey(handle)) {
            return false;
        }
        final int w = entry.getStreamCfg().getWidth(0);
        final int h = entry.getStreamCfg().getHeight(0);
        final int tint = Integer.parseInt(entry.getIpc_sn()) % 64;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int n = 0; !Thread.currentThread().isInterrupted(); n++) {
                    listener.onFrame(frame(w, h, n, tint), w, h);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "ipc-video-" + handle);
        PLAYING.put(handle, thread);
        thread.start();
        return true;
    }

    public static synchronized void stopVideo(int handle) {
        Thread thread = PLAYING.remove(handle);
        if (thread != null) {
            thread.interrupt();
        }
    }

    public static synchronized void logout(int handle) {
        stopVideo(handle);
        LOGINS.remove(handle);
    }

    /** 第 n 帧：亮度由左到右渐变，一条白色竖条随帧号右移；色度按设备编号着色 */
    private static byte[] frame(int w, int h, int n, int tint) {
        byte[] yuv = new byte[w * h * 3 / 2];
        int bar = (n * 8) % w;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                yuv[y * w + x] = (byte) (Math.abs(x - bar) < 6 ? 235 : 16 + x * 200 / w);
            }
        }
        for (int i = w * h; i < w * h * 5 / 4; i++) {
            yuv[i] = (byte) (96 + tint);
        }
        for (int i = w * h * 5 / 4; i < yuv.length; i++) {
            yuv[i] = (byte) (160 - tint);
        }
        return yuv;
    }
}
