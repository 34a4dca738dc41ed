// 替身：摄像头 SDK 缺少的局域网设置类型，按 NetSDK_IPC_ENTRY 的用法写成（定长记录的一段）
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 摄像头的局域网设置：IP、掩码、网关、DNS 各 16 字节，MAC 24 字节，DHCP、HTTP 端口、数据端口各 4 字节，
 * 再留 4 字节，共 104 字节（NetSDK_IPC_ENTRY 的三段设置合起来 3964 字节）
 */
public class NetSDK_LANConfig extends AbstractDataSerialBase {
	public static final int SIZE = 16 * 4 + 24 + 4 * 3 + 4;

	private String ipAddress = "";
	private String netmask = "";
	private String gateway = "";
	private String dns = "";
	private String macAddress = "";
	private int dhcp;
	private int httpPort;
	private int dataPort;

	public NetSDK_LANConfig() {
	}

	public NetSDK_LANConfig(String ipAddress, String netmask, String gateway, String dns, String macAddress,
			int dhcp, int httpPort, int dataPort) {
		this.ipAddress = ipAddress;
		this.netmask = netmask;
		this.gateway = gateway;
		this.dns = dns;
		this.macAddress = macAddress;
		this.dhcp = dhcp;
		this.httpPort = httpPort;
		this.dataPort = dataPort;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public int getDataPort() {
		return dataPort;
	}

	@Override
	public Object byteBufferToObject(ByteBuffer byteBuffer) {
		ipAddress = readString(byteBuffer, 16);
		netmask = readString(byteBuffer, 16);
		gateway = readString(byteBuffer, 16);
		dns = readString(byteBuffer, 16);
		macAddress = readString(byteBuffer, 24);
		dhcp = byteBuffer.getInt();
		httpPort = byteBuffer.getInt();
		dataPort = byteBuffer.getInt();
		byteBuffer.getInt(); // 保留
		return this;
	}

	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(SIZE).order(byteOrder);
		byteBuffer.put(getBufByLen(ipAddress.getBytes(), 16));
		byteBuffer.put(getBufByLen(netmask.getBytes(), 16));
		byteBuffer.put(getBufByLen(gateway.getBytes(), 16));
		byteBuffer.put(getBufByLen(dns.getBytes(), 16));
		byteBuffer.put(getBufByLen(macAddress.getBytes(), 24));
		byteBuffer.putInt(dhcp);
		byteBuffer.putInt(httpPort);
		byteBuffer.putInt(dataPort);
		byteBuffer.putInt(0); // 保留
		byteBuffer.rewind();
		return byteBuffer;
	}

	@Override
	public int sizeOf() {
		return SIZE;
	}

	public String toString() {
		return "{NetSDK_LANConfig:[ip=" + ipAddress + ",netmask=" + netmask + ",gateway=" + gateway + ",dns=" + dns
				+ ",mac=" + macAddress + ",dhcp=" + dhcp + ",httpPort=" + httpPort + ",dataPort=" + dataPort + "]}";
	}
}
