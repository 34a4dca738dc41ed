// 替身：摄像头 SDK 缺少的码流设置类型，按 NetSDK_IPC_ENTRY 的用法写成（定长记录的一段）
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 摄像头的 3 路码流：名称 64、地址 1024 字节，宽、高、帧率、码率各 4 字节，共 3312 字节
 */
public class NetSDK_StreamAccessConfig extends AbstractDataSerialBase {
	public static final int STREAMS = 3;
	public static final int SIZE = STREAMS * (64 + 1024 + 16);

	private String[] name = new String[STREAMS];
	private String[] url = new String[STREAMS];
	private int[][] format = new int[STREAMS][4];

	public NetSDK_StreamAccessConfig() {
		for (int i = 0; i < STREAMS; i++) {
			name[i] = "";
			url[i] = "";
		}
	}

	/** 设置第 index 路码流 */
	public void setStream(int index, String streamName, String streamUrl, int width, int height, int fps, int bitRate) {
		name[index] = streamName;
		url[index] = streamUrl;
		format[index] = new int[]{width, height, fps, bitRate};
	}

	public String getName(int index) {
		return name[index];
	}

	public int getWidth(int index) {
		return format[index][0];
	}

	public int getHeight(int index) {
		return format[index][1];
	}

	@Override
	public Object byteBufferToObject(ByteBuffer byteBuffer) {
		for (int i = 0; i < STREAMS; i++) {
			name[i] = readString(byteBuffer, 64);
			url[i] = readString(byteBuffer, 1024);
			for (int j = 0; j < 4; j++) {
				format[i][j] = byteBuffer.getInt();
			}
		}
		return this;
	}

	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(SIZE).order(byteOrder);
		for (int i = 0; i < STREAMS; i++) {
			byteBuffer.put(getBufByLen(name[i].getBytes(), 64));
			byteBuffer.put(getBufByLen(url[i].getBytes(), 1024));
			for (int j = 0; j < 4; j++) {
				byteBuffer.putInt(format[i][j]);
			}
		}
		byteBuffer.rewind();
		return byteBuffer;
	}

	@Override
	public int sizeOf() {
		return SIZE;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("{NetSDK_StreamAccessConfig:[");
		for (int i = 0; i < STREAMS; i++) {
			sb.append(i == 0 ? "" : ",").append(name[i]).append(' ').append(format[i][0]).append('x')
					.append(format[i][1]).append('@').append(format[i][2]).append(' ').append(url[i]);
		}
		return sb.append("]}").toString();
	}
}
