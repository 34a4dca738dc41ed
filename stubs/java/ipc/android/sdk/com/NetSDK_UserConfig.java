// 替身：摄像头 SDK 缺少的账户表类型，按 NetSDK_IPC_ENTRY 的用法写成（定长记录的一段）
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * 摄像头的登录账户表：账户数 + 8 个账户（用户名 32、密码 32、权限 4 字节），共 548 字节
 */
public class NetSDK_UserConfig extends AbstractDataSerialBase {
	public static final int MAX_USER = 8;
	public static final int SIZE = 4 + MAX_USER * 68;

	private int count;
	private String[] userName = new String[MAX_USER];
	private String[] password = new String[MAX_USER];
	private int[] right = new int[MAX_USER];

	public NetSDK_UserConfig() {
		Arrays.fill(userName, "");
		Arrays.fill(password, "");
	}

	/** 添加一个账户，表满时返回 false */
	public boolean addUser(String name, String pwd, int userRight) {
		if (count >= MAX_USER) {
			return false;
		}
		userName[count] = name;
		password[count] = pwd;
		right[count] = userRight;
		count++;
		return true;
	}

	/** 用户名和密码是否对得上某个账户 */
	public boolean check(String name, String pwd) {
		for (int i = 0; i < count; i++) {
			if (userName[i].equals(name) && password[i].equals(pwd)) {
				return true;
			}
		}
		return false;
	}

	public int getCount() {
		return count;
	}

	public String getUserName(int index) {
		return userName[index];
	}

	@Override
	public Object byteBufferToObject(ByteBuffer byteBuffer) {
		count = byteBuffer.getInt();
		for (int i = 0; i < MAX_USER; i++) {
			userName[i] = readString(byteBuffer, 32);
			password[i] = readString(byteBuffer, 32);
			right[i] = byteBuffer.getInt();
		}
		return this;
	}

	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(SIZE).order(byteOrder);
		byteBuffer.putInt(count);
		for (int i = 0; i < MAX_USER; i++) {
			byteBuffer.put(getBufByLen(userName[i].getBytes(), 32));
			byteBuffer.put(getBufByLen(password[i].getBytes(), 32));
			byteBuffer.putInt(right[i]);
		}
		byteBuffer.rewind();
		return byteBuffer;
	}

	@Override
	public int sizeOf() {
		return SIZE;
	}

	public String toString() {
		// 只列用户名，不列密码
		return "{NetSDK_UserConfig:[count=" + count + ",users="
				+ Arrays.toString(Arrays.copyOf(userName, count)) + "]}";
	}
}
