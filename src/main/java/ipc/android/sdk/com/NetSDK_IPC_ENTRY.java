/*
 * Maps one IPC device entry to and from a fixed binary layout: a 32-byte serial, a 128-byte device
 * type, then user, stream-access and LAN config blocks, each read or written by its own class on
 * the same buffer. byteBufferToObject consumes bytes from the buffer's current position in that
 * order. objectToByteBuffer writes the same order into a fresh buffer of SIZE bytes in the
 * requested byte order.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetSDK_IPC_ENTRY extends AbstractDataSerialBase {
	private String ipc_sn;
	private String deviceType;
	
	private NetSDK_UserConfig userCfg;
	private NetSDK_StreamAccessConfig streamCfg;
	private NetSDK_LANConfig lanCfg;
	
	/**
	 * After the 160 string bytes, the remaining 3964 bytes must hold the three nested blocks; if
	 * their output is larger, put throws BufferOverflowException.
	 */
	public static final int SIZE = 4124;
	
	@Override
	public Object byteBufferToObject(ByteBuffer byteBuffer) {
		/**IPC SN号*/
		byte[] theIpc_sn = new byte[32];
		byteBuffer.get(theIpc_sn);
		// Decoded with the platform default charset; trim drops trailing NUL padding as well as
		// spaces, since both are at or below U+0020.
		this.ipc_sn = new String(theIpc_sn).trim();
		
		/**设备类型*/
		byte[] theDeviceType = new byte[128];
		byteBuffer.get(theDeviceType);
		this.deviceType =  new String(theDeviceType).trim();	
		
		// The nested blocks must be read in the same order objectToByteBuffer writes them, because
		// each one starts where the previous one stopped.
		NetSDK_UserConfig userCfg = new NetSDK_UserConfig();
		userCfg.byteBufferToObject(byteBuffer);
		this.userCfg = userCfg;
		
		NetSDK_StreamAccessConfig streamCfg = new NetSDK_StreamAccessConfig();
		streamCfg.byteBufferToObject(byteBuffer);
		this.streamCfg = streamCfg;
		
		NetSDK_LANConfig lanCfg = new NetSDK_LANConfig();
		lanCfg.byteBufferToObject(byteBuffer);
		this.lanCfg = lanCfg;
		
		
		return this;
	}

	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(this.sizeOf());
		byteBuffer.order(byteOrder);  
		
		byteBuffer.put(this.getBufByLen(ipc_sn.getBytes(), 32));
		byteBuffer.put(this.getBufByLen(deviceType.getBytes(), 128));
		
		byteBuffer.put(userCfg.objectToByteBuffer(byteOrder));
		byteBuffer.put(streamCfg.objectToByteBuffer(byteOrder));
		byteBuffer.put(lanCfg.objectToByteBuffer(byteOrder));
		// Rewind sets the position back to zero, so the caller reads from the start instead of
		// from the end of the written data.
		byteBuffer.rewind();		
		
		return byteBuffer;
	}


	@Override
	public int sizeOf() {
		return SIZE;
	}
	
	
	public static Object createObjectByByteBuffer(ByteBuffer byteBuffer) {
		NetSDK_IPC_ENTRY object = new NetSDK_IPC_ENTRY();
		return object.byteBufferToObject(byteBuffer);
	}
	
	public String toString() {
		StringBuffer strRet = new StringBuffer();
		strRet.append("{")
			  .append("NetSDK_IPC_ENTRY:[")
			  .append("ipc_sn=").append(this.ipc_sn).append(",")
			  .append("deviceType=").append((new String(this.deviceType)).trim()).append(",")
			  .append("userCfg=").append(this.userCfg).append(",")
			  .append("streamCfg=").append(this.streamCfg).append(",")
			  .append("lanCfg=").append(this.lanCfg)
			  .append("]")
			  .append("}");
		return strRet.toString();			  
	}
	
	public String getIpc_sn() {
		return ipc_sn;
	}

	public void setIpc_sn(String ipc_sn) {
		this.ipc_sn = ipc_sn;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public NetSDK_UserConfig getUserCfg() {
		return userCfg;
	}

	public void setUserCfg(NetSDK_UserConfig userCfg) {
		this.userCfg = userCfg;
	}

	public NetSDK_StreamAccessConfig getStreamCfg() {
		return streamCfg;
	}

	public void setStreamCfg(NetSDK_StreamAccessConfig streamCfg) {
		this.streamCfg = streamCfg;
	}

	public NetSDK_LANConfig getLanCfg() {
		return lanCfg;
	}

	public void setLanCfg(NetSDK_LANConfig lanCfg) {
		this.lanCfg = lanCfg;
	}


}
