// 替身：摄像头 SDK 缺少的数据基类（定长二进制与 XStream XML 两种形式），按 NetSDK_IPC_ENTRY / NetSDK_Wifi_Config 的用法写成
package ipc.android.sdk.com;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.naming.NoNameCoder;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * 与摄像头交换的数据的基类：定长二进制（byteBufferToObject / objectToByteBuffer / sizeOf）
 * 和 XML（XStream）两种形式。子类只改写自己用到的那一种；XML 默认按字段反射转换，根节点用类名。
 */
public abstract class AbstractDataSerialBase {

	// transient：按字段反射写 XML 时不写这几个
	protected transient XStream mXStream = new XStream(new DomDriver("UTF-8", new NoNameCoder()));
	/** 生成的 XML 前是否加 XML 声明 */
	protected transient boolean mIsAddHead = true;
	protected transient String mDefaultHead = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	/** 从 byteBuffer 当前位置读出本对象的各字段，返回本对象 */
	public Object byteBufferToObject(ByteBuffer byteBuffer) {
		return this;
	}

	/** 按 byteOrder 写成 sizeOf() 字节，位置已回到开头 */
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		return ByteBuffer.allocate(sizeOf()).order(byteOrder);
	}

	public int sizeOf() {
		return 0;
	}

	public String toXMLString() {
		if (mXStream == null) {
			return null;
		}
		mXStream.alias(getClass().getSimpleName(), getClass());
		return addHead(mXStream.toXML(this));
	}

	/** 把一组对象写成以 rootName 为根的 XML */
	public String toXMLString(List<AbstractDataSerialBase> lstAry, String rootName) {
		if (mXStream == null) {
			return null;
		}
		mXStream.alias(rootName, List.class);
		for (AbstractDataSerialBase item : lstAry) {
			mXStream.alias(item.getClass().getSimpleName(), item.getClass());
		}
		return addHead(mXStream.toXML(lstAry));
	}

	/** 由 toXMLString() 的结果还原对象；除 XStream 默认允许的基本类型外，只接受本包里的类型 */
	public Object fromXML(String xmlStr) {
		if (mXStream == null || xmlStr == null) {
			return null;
		}
		mXStream.allowTypesByWildcard(new String[]{AbstractDataSerialBase.class.getPackage().getName() + ".*"});
		mXStream.alias(getClass().getSimpleName(), getClass());
		return mXStream.fromXML(xmlStr);
	}

	/** 取 len 字节：不足补 0，多了截断 */
	public byte[] getBufByLen(byte[] src, int len) {
		byte[] buf = new byte[len];
		if (src != null) {
			System.arraycopy(src, 0, buf, 0, Math.min(src.length, len));
		}
		return buf;
	}

	/** XML 是否已带声明 */
	public boolean haveHead(String xml) {
		return xml != null && xml.trim().startsWith("<?xml");
	}

	private String addHead(String xml) {
		if (null != xml && mIsAddHead && !haveHead(xml)) {
			xml = mDefaultHead + xml;
		}
		return xml;
	}

	/** 读 len 字节的文本，去掉末尾补的 0 */
	protected static String readString(ByteBuffer byteBuffer, int len) {
		byte[] buf = new byte[len];
		byteBuffer.get(buf);
		return new String(buf).trim();
	}
}
