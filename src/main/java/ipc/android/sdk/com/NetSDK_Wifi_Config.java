/*
 * Holds a device's Wi-Fi settings as strings and converts them to and from XML through XStream and
 * InnerConverter. Top-level settings become attributes of a WIFIConfig element, and encryption and
 * ping-watch settings become child elements. Each conversion method registers InnerConverter and
 * the WIFIConfig alias on the base class's shared mXStream before use, and returns null when
 * mXStream is null. toXMLString can also write a list of configs under a caller-given root name,
 * and fromXML limits the allowed types before parsing.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.security.NoTypePermission;

import java.util.List;

public class NetSDK_Wifi_Config extends AbstractDataSerialBase {

    public String Enable;
    public String OperationMode;
    public String MacAddress;
    public String ChannelNumber;
    public String Region;
    public String ESSID;
    public String BitRate;
    public String MacMode;
    /**
     * marshal dereferences encrypt, its wep and wpa, and pingWatchConfig without checks, so all
     * four must be set before toXMLString is called.
     */
    public WirelessEncrypt encrypt;
    /**
     * These are non-static inner classes, so each instance is bound to an outer
     * NetSDK_Wifi_Config. Those created inside InnerConverter bind to the config that created the
     * converter, not to the new object being filled.
     */
    public class WirelessEncrypt
    {
        public String Enable;
        public String EncryptType;
        public WEPEncrypt wep;
        public WPAEncrypt wpa;
    }
    public class WEPEncrypt
    {
        public String AuthMode;
        public String EncryptType;
        public String KeyMode;
        public String KeyValue;
    }
    public class WPAEncrypt
    {
        public String EncryptType;
        public String AuthMode;
        public String KeyValue;
    }
    public PingWatchConfig pingWatchConfig;
    public class PingWatchConfig
    {
        public String Enable;
        public String PingAddress;
        public String Interval;
        public String MaxFail;
    }


    @Override
    public String toXMLString() {
        if (mXStream == null) {
            return null;
        }
        // With the converter registered, this class is written by marshal as attributes and child
        // nodes rather than field by field.
        mXStream.registerConverter(new InnerConverter());
        mXStream.alias("WIFIConfig", NetSDK_Wifi_Config.class);
        String xml = mXStream.toXML(this);
        // The base class header is prepended only when mIsAddHead is set and haveHead finds none,
        // so it is not added twice.
        if (null != xml && this.mIsAddHead && !haveHead(xml)) {
            xml = mDefaultHead + xml;
        }
        return xml;
    }
    @Override
    public String toXMLString(List<AbstractDataSerialBase> lstAry, String rootName){
        if (mXStream == null) {
            return null;
        }
        mXStream.registerConverter(new InnerConverter());
        // The list becomes the root element named rootName, and each element is written as
        // WIFIConfig. ArrayList is written under the List alias, other lists under their own class.
        mXStream.alias(rootName, List.class);
        mXStream.alias(rootName, lstAry.getClass());
        mXStream.alias("WIFIConfig", NetSDK_Wifi_Config.class);
        String xml = mXStream.toXML(lstAry);
        if (null != xml && this.mIsAddHead && !haveHead(xml)) {
            xml = mDefaultHead + xml;
        }
        return xml;
    }

    @TargetApi(9)
    public Object fromXML(String xmlStr) {
        if (mXStream == null || xmlStr == null) {
            return null;
        }
        // NONE removes every permission, then only NetSDK_Wifi_Config is allowed, so XML naming
        // any other type is rejected; the nested objects are built with new by the converter and
        // are never resolved by XStream.
        mXStream.addPermission(NoTypePermission.NONE);
        mXStream.allowTypes(new Class[]{NetSDK_Wifi_Config.class});
        mXStream.registerConverter(new InnerConverter());
        mXStream.alias("WIFIConfig", NetSDK_Wifi_Config.class);
        return mXStream.fromXML(xmlStr);
    }

    class InnerConverter implements Converter {

        @Override
        public boolean canConvert(@SuppressWarnings("rawtypes") Class aClass) {
            // Exact class match, so subclasses are not handled by this converter.
            return aClass.equals(NetSDK_Wifi_Config.class);

        }

        @Override
        public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
            NetSDK_Wifi_Config config = (NetSDK_Wifi_Config) o;

            writer.addAttribute("Enable", config.Enable);
            writer.addAttribute("OperationMode", config.OperationMode);
            writer.addAttribute("MacAddress", config.MacAddress);
            writer.addAttribute("ChannelNumber", config.ChannelNumber);
            writer.addAttribute("Region", config.Region);
            writer.addAttribute("ESSID", config.ESSID);
            writer.addAttribute("BitRate", config.BitRate);
            writer.addAttribute("MacMode", config.MacMode);

            // Output shape: WIFIConfig holds WirelessEncrypt, which holds WEPEncrypt then
            // WPAEncrypt and is closed at the later endNode; PingWatchConfig is written as a
            // sibling of WirelessEncrypt.
            writer.startNode("WirelessEncrypt");
            writer.addAttribute("Enable", config.encrypt.Enable);
            writer.addAttribute("EncryptType", config.encrypt.EncryptType);

            writer.startNode("WEPEncrypt");
            writer.addAttribute("AuthMode", config.encrypt.wep.AuthMode);
            writer.addAttribute("EncryptType", config.encrypt.wep.EncryptType);
            writer.addAttribute("KeyMode", config.encrypt.wep.KeyMode);
            writer.addAttribute("KeyValue", config.encrypt.wep.KeyValue);
            writer.endNode();

            writer.startNode("WPAEncrypt");
            writer.addAttribute("EncryptType", config.encrypt.wpa.EncryptType);
            writer.addAttribute("AuthMode", config.encrypt.wpa.AuthMode);
            writer.addAttribute("KeyValue", config.encrypt.wpa.KeyValue);
            writer.endNode();

            writer.endNode();

            writer.startNode("PingWatchConfig");
            writer.addAttribute("Enable", config.pingWatchConfig.Enable);
            writer.addAttribute("PingAddress", config.pingWatchConfig.PingAddress);
            writer.addAttribute("Interval", config.pingWatchConfig.Interval);
            writer.addAttribute("MaxFail", config.pingWatchConfig.MaxFail);
            writer.endNode();
        }


        @Override
        public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
            // getAttribute yields null for an absent attribute, so missing attributes leave the
            // matching fields null.
            NetSDK_Wifi_Config t = new NetSDK_Wifi_Config();

			// 从reader获取当前节点的属性
            t.Enable = reader.getAttribute("Enable");
            t.OperationMode = reader.getAttribute("OperationMode");
            t.MacAddress = reader.getAttribute("MacAddress");
            t.ChannelNumber = reader.getAttribute("ChannelNumber");
            t.Region = reader.getAttribute("Region");
            t.ESSID = reader.getAttribute("ESSID");
            t.BitRate = reader.getAttribute("BitRate");
            t.MacMode = reader.getAttribute("MacMode");

            // Children are read by position, not by name: first WirelessEncrypt, inside it
            // WEPEncrypt then WPAEncrypt, then PingWatchConfig. XML with its children in another
            // order fills the wrong fields.
            reader.moveDown();
            t.encrypt = new WirelessEncrypt();
            t.encrypt.Enable = reader.getAttribute("Enable");
            t.encrypt.EncryptType = reader.getAttribute("EncryptType");

            reader.moveDown();
            t.encrypt.wep = new WEPEncrypt();
            t.encrypt.wep.AuthMode = reader.getAttribute("AuthMode");
            t.encrypt.wep.EncryptType = reader.getAttribute("EncryptType");
            t.encrypt.wep.KeyMode = reader.getAttribute("KeyMode");
            t.encrypt.wep.KeyValue = reader.getAttribute("KeyValue");
            reader.moveUp();


            reader.moveDown();
            t.encrypt.wpa = new WPAEncrypt();
            t.encrypt.wpa.EncryptType = reader.getAttribute("EncryptType");
            t.encrypt.wpa.AuthMode = reader.getAttribute("AuthMode");
            t.encrypt.wpa.KeyValue = reader.getAttribute("KeyValue");

            // The first moveUp leaves WPAEncrypt and the second leaves WirelessEncrypt, so the
            // next moveDown reaches PingWatchConfig.
            reader.moveUp();
            reader.moveUp();

            reader.moveDown();
            t.pingWatchConfig = new PingWatchConfig();
            t.pingWatchConfig.Enable = reader.getAttribute("Enable");
            t.pingWatchConfig.PingAddress = reader.getAttribute("PingAddress");
            t.pingWatchConfig.Interval = reader.getAttribute("Interval");
            t.pingWatchConfig.MaxFail = reader.getAttribute("MaxFail");

            // Returns to the WIFIConfig element, the position XStream handed over, before the
            // object is returned.
            reader.moveUp();

            return t;
        }
    }

}
