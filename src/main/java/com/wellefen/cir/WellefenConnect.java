package com.wellefen.cir;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <b>WellefenConnect</b>
 * <p/>
 * Configuration class to define the handshake and connection values between the Source Implementation and the remote Sink.
 */
public class WellefenConnect
{
    /**
     * These constants are still compared against the current string encoding, for example
     * STRING_FORMAT_UCS2 in WellefenConnectUtilities and WellefenMetadata.
     */
    @Deprecated
    public static final int             STRING_FORMAT_ASCII = 1;
    @Deprecated
    public static final int             STRING_FORMAT_UTF8  = 2;
    @Deprecated
    public static final int             STRING_FORMAT_UTF16 = 3;
    @Deprecated
    public static final int             STRING_FORMAT_UCS2  = 4;
    /**
     * The instance, maxPacketLength and connected are static, so every caller shares one
     * connection state.
     */
    private static WellefenConnect instance            = null;
    private static int          maxPacketLength     = 500;
    private static boolean      connected           = false;
    /**
     * Outgoing message numbers start at 0x0200 unless setMessageNumber replaces this value.
     */
    private        int          messageNumber       = 0x0200;
    private        int          recievedMessageNumber;
    private        int          appId;
    private        int          protocolVersion;
    private        int          appTypeCategory;
    private        PacketSender sendInterface;
    private        SystemAttributes system;

    private final List<WellefenCommand> commandList;

    private WellefenConnect()
    {
        //Intialize global variables
        recievedMessageNumber = 0;
        appId = 0x01;
        protocolVersion = 5;
        appTypeCategory = 0;
        commandList = new LinkedList<WellefenCommand>();
        // The command list is built once here, with the response flag set to true.
        buildCommands(true);

        system = new SystemAttributes();
    }

    private void buildCommands()
    {
        buildCommands(false);
    }

    /**
     * Each PrimaryTag takes a value of 64 or 192, the response flag and the command id. Several
     * entries pass true instead of the response flag. Ids run from 0 to 30 with 28 absent.
     * findCommand returns the first entry with a matching id, so each id must appear only once.
     */
    private void buildCommands(boolean response)
    {
        //////////////////
        //Configures Tag AppType, isMultiPacket, Primary Command
        commandList.add(new WellefenCommand("GOODBYE", new PrimaryTag(64, response, 0), false));
        commandList.add(new WellefenCommand("CONNECT", new PrimaryTag(64, response, 1), true));
        commandList.add(new WellefenCommand("USER_SELECT", new PrimaryTag(64, response, 2), true));
        commandList.add(new WellefenCommand("USER_SEEK", new PrimaryTag(64, response, 3), true));
        commandList.add(new WellefenCommand("USER_SET", new PrimaryTag(64, response, 4), true));
        commandList.add(new WellefenCommand("QUERY_APPS", new PrimaryTag(64, response, 5), true));
        commandList.add(new WellefenCommand("SEND_APP_LIST_ITEM", new PrimaryTag(64, response, 6), true));
        commandList.add(new WellefenCommand("DESCRIBE_SYSTEM", new PrimaryTag(64, response, 7), true));
        commandList.add(new WellefenCommand("TRANSPORT_CONTROL", new PrimaryTag(64, response, 8), true));
        commandList.add(new WellefenCommand("BLANK_COMMAND", new PrimaryTag(64, response, 9), true));
        commandList.add(new WellefenCommand("FIND_SIMALAR", new PrimaryTag(64, response, 10), true));
        commandList.add(new WellefenCommand("SHARE_CURRENT", new PrimaryTag(64, response, 11), true));
        commandList.add(new WellefenCommand("TAG_CURRENT", new PrimaryTag(64, response, 12), true));
        commandList.add(new WellefenCommand("SEND_DATA", new PrimaryTag(192, true, 13), false));
        commandList.add(new WellefenCommand("GET_ARTWORK", new PrimaryTag(64, true, 14), true));
        commandList.add(new WellefenCommand("GET_ARTWORK_MORE", new PrimaryTag(64, true, 15), true));
        commandList.add(new WellefenCommand("GET_STATION_LIST", new PrimaryTag(64, response, 16), true));
        commandList.add(new WellefenCommand("GET_STATION_LIST_MORE", new PrimaryTag(64, true, 17), true));
        commandList.add(new WellefenCommand("RADIO_MODE", new PrimaryTag(64, response, 18), true));
        commandList.add(new WellefenCommand("SHUFFLE_MODE", new PrimaryTag(64, response, 19), true));
        commandList.add(new WellefenCommand("UPDATE_PLAY_STATUS", new PrimaryTag(192, response, 20), false));
        commandList.add(new WellefenCommand("UPDATE_METADATA", new PrimaryTag(192, true, 21), false));
        commandList.add(new WellefenCommand("LAUNCH_APP", new PrimaryTag(64, response, 22), true));
        commandList.add(new WellefenCommand("LOOP_MODE", new PrimaryTag(64, response, 23), true));
        commandList.add(new WellefenCommand("USER_VOTE", new PrimaryTag(64, response, 24), true));
        commandList.add(new WellefenCommand("PUSH_DATA", new PrimaryTag(64, true, 25), true));
        commandList.add(new WellefenCommand("DATA_REQUEST", new PrimaryTag(64, response, 26), true));
        commandList.add(new WellefenCommand("UPDATE_FUNCTION_ATTRIBUTES", new PrimaryTag(192, true, 27), false));
        commandList.add(new WellefenCommand("GET_FUNCTION_ATTRIBUTES", new PrimaryTag(64, response, 29), true));
        commandList.add(new WellefenCommand("INITIATE_VOICE_COMMAND", new PrimaryTag(64, response, 30), true));
    }

    /**
     * This is a linear scan that returns the first command whose tag id matches. It returns null
     * when no command matches.
     */
    public static WellefenCommand findCommand(List<WellefenCommand> commandList, int commandId)
    {
        Iterator<WellefenCommand> iterator = commandList.iterator();
        while(iterator.hasNext())
        {
            WellefenCommand command = iterator.next();
            if(command.getTag().getCommand() == commandId)
                return command;
        }

        return null;
    }

    /**
     * The instance is created lazily on the first call, and every later call returns that same
     * instance.
     */
    public static WellefenConnect getInstance()
    {
        if(instance == null)
            instance = new WellefenConnect();

        return instance;
    }

    public int getAppId()
    {
        return appId;
    }

    public int getAppTypeCategory()
    {
        return appTypeCategory;
    }

    /**
     * The returned list is a read-only view of the internal list, not a copy.
     */
    public List<WellefenCommand> getCommands()
    {
        return Collections.unmodifiableList(commandList);
    }

    /**
     * This previews the next number without changing any state. It adds 1, and 1 more when that
     * value equals the last received number. For example, current 0x0200 and received
     * 0x0201 give 0x0202.
     */
    public int getCurrentMessageNumber()
    {
        int temp = messageNumber;

        temp++;
        if(temp == recievedMessageNumber)
            temp++;

        return temp;
    }

    public int getMaxPacketLength()
    {
        return maxPacketLength;
    }

    /**
     * This advances the counter and skips a value equal to the last received number. For example,
     * current 0x0200 and received 0x0201 return 0x0202. There is no wrap at 0xFFFF here.
     */
    public int getNewMessageNumber()
    {
        messageNumber++;

        if(messageNumber == recievedMessageNumber)
            messageNumber++;

        return messageNumber;
    }

    public int getProtocolVersion()
    {
        return protocolVersion;
    }

    public int getRecievedMessageNumber()
    {
        return recievedMessageNumber;
    }

    public int getStringFormat()
    {
        return system.getStringEncoding();
    }

    public SystemAttributes getSystemAttributes()
    {
        return system;
    }

    public boolean isConnected()
    {
        return connected;
    }

    /**
     * Register the received message number
     *
     * @param value received message number
     * @return true if it differs from the sent message number, false otherwise
     */
    public boolean registerMessageNumber(int value)
    {
        // The received number is stored before the comparison so that the next call to
        // getNewMessageNumber can skip it.
        recievedMessageNumber = value;
        return value != messageNumber;
    }

    protected boolean sendDelegate(char[] packets)
    {
        boolean results = false;

        // When not connected, this returns false without touching sendInterface. sendInterface
        // must be set before setConnected(true) is called.
        if(connected == true)
            results = sendInterface.sendPackets(packets);

        return results;
    }

    /**
     * Define the application ID that matches the selected connection type.
     *
     * @param appId AppID Code
     */
    public void setAppId(int appId)
    {
        this.appId = appId;
    }

    /**
     * Define the application ID from the application key.
     *
     * @param appKey App Key
     */
    public void setAppKey(String appKey)
    {
        // An empty key leaves appId unchanged. A null key throws NullPointerException, and a key
        // shorter than four characters throws StringIndexOutOfBoundsException.
        if(appKey.equalsIgnoreCase("") == false)
        {
            //Set the last four characters of the App Key to a HexString.
            String appString = appKey.substring(appKey.length() - 4);
            // The last four characters are read as hex, so a key ending in "01A3" gives 0x01A3,
            // which is 419. A non-hex suffix throws NumberFormatException.
            int appId = Integer.parseInt(appString, 16);
            this.appId = appId;
        }
    }

        /**
     * Define the application category for the remote sink device.
     *
     * @param appTypeCategory Remote Device ID.
     */
    public void setAppTypeCategory(int appTypeCategory)
    {
        this.appTypeCategory = appTypeCategory;
    }

        /**
     * Used internally to allow the SDK to know that the connection has been established and allowed.
     *
     * @param isConnected Connection Status
     */
    public void setConnected(boolean isConnected)
    {
        // This writes the static flag shared by all callers.
        connected = isConnected;
    }

    /**
     * Define the maximum size of a packet.
     *
     * @param maxLength Length of Packet
     */
    public void setMaxPacketLength(int maxLength)
    {
        // The maximum length is static and is not range-checked.
        maxPacketLength = maxLength;
    }

        /**
     * Define the initilizing message number
     *
     * @param id Message Number
     */
    public void setMessageNumber(int id)
    {
        // A value outside 0 to 0xFFFF resets the counter to 0 rather than clamping it. For
        // example, 0x10000 becomes 0.
        if((id > 0xFFFF) || (id < 0))
            messageNumber = 0;
        else
            messageNumber = id;
    }

    /**
     * Define the SDK protocol version.
     *
     * @param protocolVersion Defines the SDK protocol version
     */
    public void setProtocolVersion(int protocolVersion)
    {
        this.protocolVersion = protocolVersion;
    }

        /**
     * Used internally to distribute the packets that are waiting to be sent over the connection interface.
     *
     * @param delegate Responder used to send packets.
     */
    public void setSendInterface(PacketSender delegate)
    {
        sendInterface = delegate;
    }

    /**
     * Define the string format for the message packet encoding.  This value needs to match what the remote sink expects to receive.
     *
     * @param value Values defined in Interface:  STRING_FORMAT_ASCII (1), STRING_FORMAT_UTF8 (2), STRING_FORMAT_UTF16 (3), STRING_FORMAT_UCS2 (4)
     */
    public void setStringFormat(int value)
    {
        // The format is stored on the current SystemAttributes object. Calling setSystemAttributes
        // afterwards replaces that object.
        system.setSystemAttribute(3, value);
    }

    /**
     * Define the system level attributes of the remote implementation.
     *
     * @param system System attributes of the remote device.
     */
    public void setSystemAttributes(SystemAttributes system)
    {
        // Replacing this object changes the encoding that utilities and metadata read at the
        // moment they encode or parse text.
        this.system = system;
    }


}
