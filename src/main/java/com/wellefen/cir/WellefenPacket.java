package com.wellefen.cir;

import java.util.ArrayList;
import java.util.Locale;

public class WellefenPacket {
	
	public static final char[] MAIN_STATION_LIST = new char[1];
	
	/**
	 * Refers to the same one-element array as MAIN_STATION_LIST, so a write through either name is
	 * seen through both.
	 */
	public static final char[] ZERO_LENGTH = MAIN_STATION_LIST;
	
	// flags on incoming
	private char flags = 0x00;
	private int protocolVersion = 0;
	private int appID = 0;
	private int assignedMessageNumber = 0;
	protected PrimaryTag tag = null;
	protected boolean valid = false;
	private int payloadLength = 0;
	
	
	private int crc16 = 0;
	private boolean handled = false;
	private WellefenCommand command = null; // this is the command object when we can find the command to which it belongs
	/**
	 * Starts as NAK_REASON_DATA_NOT_AVAILABLE. validate overwrites it only on a malformed frame or
	 * a CRC mismatch, so a packet that validates still reports this value.
	 */
	private int error = NAK_REASON_DATA_NOT_AVAILABLE;
	
	@Deprecated
	public static final int UNKNOWN = 0x00;

		
	/**
	 * Play states are listed out of numeric order, and PLAYING shares the value 0 with the
	 * deprecated UNKNOWN.
	 */
	public static final int PLAYING = 0x00;
	public static final int STOPPED = 0x01;
	public static final int BUFFERING = 0x03;
	public static final int SEARCHING = 0x04;
	public static final int CONNECTING = 0x02;
	public static final int OFF_THE_AIR = 0x06;
	public static final int LOST_CONNECTION = 0x07;
	public static final int PAUSED = 0x08;
	
	// Image types
	public static final int BITMAP = 0x3;
	public static final int RGB = 0x00;
	public static final int CMYK = 0x01;
	public static final int PNG = 0x00;
	/**
	 * Same bit as ACK (bit 7, 0x80).
	 */
	public static final char FLAGS_SCOPE = (128);

	/**
	 * Values match the 0xFE and 0xFF frame delimiters that cutMarkers looks for.
	 */
	public static final int startMarker = 254;
	public static final int endMarker = 255;

	private ArrayList<PayloadItem> mPayloadData = new ArrayList<PayloadItem>();
	
	protected WellefenPacket(char[] buffer)
	{
		// A null buffer leaves buffer null. validate then fails inside its try, and the packet
		// stays invalid.
		if(buffer != null)
			this.buffer = buffer;
	}
	
	@Deprecated
	protected WellefenPacket(int archived)
	{
	}
	
	protected WellefenPacket()
	{
		handled = false;
		valid = false;
		command = null;
		tag = null;
		payload = null;
	}

	// helper method to format out the packet buffers.
	public static StringBuffer arrayHexCheck(char[] data)
	{
		// Values up to 0x0F get a leading zero so each byte prints as two digits. Output stops
		// after the first 0xFF, and a value above 0xFF ends it early. Example: {0xFE, 0x05, 0xFF,
		// 0x01} gives "fe,05,ff,".
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < data.length; i++) {
			if(data[i] <= 0x0F) {
				buf.append("0");
			} else if (data[i] > 0xFF) {
				System.out.print( "**** VALIDATION ARRAY ERROR: found bigger then 8bits ****");
				return buf;
			}
			buf.append(Integer.toHexString(data[i])+',');
			if(data[i] == (char)0xFF) { // end marker reached
				i = data.length;
			}
		}
		return buf;
	}	
	
	/**
	 * Registers the packet, attaches its command and optionally parses the payload into subtag items.
	 * @param input_packet
	 * @param makeCopy
	 * @return
	 */
	public static WellefenPacket construct(char[] input_packet, boolean makeCopy)
	{
		// Returns null only when register rejects the buffer size. A packet that failed validation
		// is still returned.
		WellefenPacket output = null;
        try {
			output = WellefenPacket.register(input_packet);
		} catch (PacketSizeException e) {
			e.printStackTrace();
			return null;
		}
		
		// The first command whose compareTo matches the tag wins. With no match, command stays
		// null.
		for(WellefenCommand lc : WellefenConnect.getInstance().getCommands())
		{
			if(lc.compareTo(output.tag) == 0) {
				output.command = lc;
				break;
			}
		}

		// makeCopy re-parses the payload into subtag items even for primitive tags, replacing what
		// validate stored.
		if(makeCopy && output.payload != null)
			output.mPayloadData = WellefenPacket.parsePayloadData(output.payload);
		return output;
	}
	
	/**
	 * removes last 2 bytes which are CRC.
	 * @param input
	 * @return
	 */
	public static String cutCRC(String input) {
		// Input must hold at least two chars, since the CRC is the last two.
		return input.substring(0, input.length() - 2);
	}
	
	public static String cutHeader(String input) {	
		String output = "";
		// Header size follows the connection's protocol version, not the packet's own: 2 chars for
		// version 1, 4 otherwise.
		switch (WellefenConnect.getInstance().getProtocolVersion()) {
			case 1:
				// Header is 2 bytes. remove them
				output = input.substring(2);
				break;
			default:
				// Header is 4 bytes. remove them
				output = input.substring(4);
		}
		return output;
	}
	
	public static String cutLength(String input) {
		// A set top bit means the low 7 bits count the length bytes that follow. For example, 0x82
		// 0x01 0x2C drops three chars, while a lone 0x05 drops one.
		int mask = 0x80;  // 10000000 to mask off bit that defines if only 1 bite or multiple
		int noLengthBits = 0x7F; 
	    // get the length of the length
	    mask &= input.charAt(0); // and with 0x80 to see if we have more then 1 byte of length
	    if(mask > 0)
	    {
	    	noLengthBits &= input.charAt(0); // and with 0x7f to see how many following bytes are length

	      	return input.substring(noLengthBits + 1);
	    }
	    else 
	    {
	    	// one byte length, so only that byte is removed
	    	return input.substring(1);
	    }
	}
	
	/**
	 * Remove the message number from a v2 packet.
	 * This is only on v2 packets.
	 * @param input
	 * @return
	 */
	public static String cutMessageNumber(String input) {
		// The message number is always two chars.
		return (input.substring(2));
	}
	
	public static int parseMessageNumber(String input) {
		// Big-endian: 0x01 0x02 gives 258.
		return ((input.charAt(0) << 8) | input.charAt(1));
	}
	
	public static int parseLength(String input) {
		// Long form: 0x82 0x01 0x2C gives 0x01*256 + 0x2C = 300. Short form: with the top bit
		// clear the byte itself is the length, so it is at most 127.
		int mask = 0x80;  // 10000000, to mask first 
		int noLengthBits = 0x7F; // 01111111, to mask first bit
		int lenNumber = 0, i;
		
		// get the length of the length
	    if((mask & input.charAt(0)) > 0) {	
	    	noLengthBits &= input.charAt(0); // noLengthBits now equals number of bytes in the length field
	    	for(i = 1; i < (noLengthBits + 1); i++) {
	    		lenNumber += (input.charAt(i) * (int)Math.pow(0x100,(noLengthBits-i)));
	    	}
		} else {
			// this is a one byte length
			lenNumber = input.charAt(0);
		}
	    return lenNumber;
	}
	
	public static int getCRC(String input) {
		// The last two chars, high byte first: a frame ending 0x12 0x34 gives 0x1234.
		return input.charAt(input.length()-1) | (input.charAt(input.length()-2) << 8);
	}
	
	/**
	 * smallest buffer size accepted for the current protocol version.
	 * @return
	 */
	public static int getMinLength() {
		int minlength = 0;
		// Smallest frame for the connection's version: 10 chars for version 1, 11 otherwise.
		// register throws below this.
		switch (WellefenConnect.getInstance().getProtocolVersion()) {
			case 1:
				minlength = 10;
				break;
			default:
				minlength = 11;
				break;
		}
		return minlength;
	}
	
	public static PrimaryTag parseTag(String input) {
		int mask = 0x1F;
		// Low five bits all set (0x1F) mark a multi-byte tag. The returned tag holds the first
		// byte, the run of following bytes whose top bit is set and the byte that ends the run.
		if(((input.charAt(0)&0x1F) ^ (mask)) == 0) {
			int j = 1;
		    while((j < input.length()) && ((input.charAt(j)&0x80)!=0)) {
		    	j++;
		    }
		    j++;
		    return new PrimaryTag(input.substring(0,j).toCharArray());
		} else{
			return new PrimaryTag(input.substring(0,1).toCharArray());
		}
	}
	
	public static String cutMarkers(String input) {
		int stop = 0;
		
		// Scans forward to the first 0xFE and back to the last 0xFF, and keeps what lies strictly
		// between. Example: FE 01 02 FF gives 01 02. If nothing lies between them the result is
		// null, which validate treats as malformed.
		while(stop + 1 < input.length() && input.charAt(stop) != (char)0xFE) {
			stop++;
		}
		int start = input.length()-1;
		while(start - 1 > 0 && input.charAt(start) != 0xFF) {
			start--;
		}
		String x = input.substring(stop+1, start);
		if(x.length()==0){
			return null;
		}else{
			return x;
		}
	}
	
	protected static void dirtyWork(WellefenPacket packet) {
		packet.validate();
	}
	
	
	/**
	 * Registers a packet with Wellefen Connect.
	 * This usually happens somewhere near the start of the life of a packet.
	 * @param input
	 * @return
	 * @throws PacketSizeException
	 */
	public static WellefenPacket register(char[] input) throws PacketSizeException
	{
		if (input != null && input.length >= getMinLength())
		{
			WellefenPacket output = new WellefenPacket(input);
			output.validate();
			// When the connection runs an older protocol than the packet, only ACKs and the
			// connect, app-list and artwork commands stay valid. Everything else is marked invalid
			// with NAK_REASON_PROTOCOL_VERSION_TOO_LOW.
			if(WellefenConnect.getInstance().getProtocolVersion() < output.protocolVersion && output.getPrimaryTag() != null){
				if( ((WellefenConnectUtilities.isBitSet(output.flags, WellefenPacket.ACK)) 
					|| (output.getPrimaryTag().getCommand() == WellefenPacket.CONNECT) 
					|| (output.getPrimaryTag().getCommand() == WellefenPacket.QUERY_APPS)
					|| (output.getPrimaryTag().getCommand() == WellefenPacket.LAUNCH_APP)
					|| (output.getPrimaryTag().getCommand() == WellefenPacket.SEND_APP_LIST_ITEM)
					|| (output.getPrimaryTag().getCommand() == WellefenPacket.GET_ARTWORK)
					|| (output.getPrimaryTag().getCommand() == WellefenPacket.GET_ARTWORK_MORE)) ){
					//allow stuff to come in.
				}else {
					output.error = WellefenPacket.NAK_REASON_PROTOCOL_VERSION_TOO_LOW;
					output.valid = false;
					System.out.print("Error registering packet");
				}
			}
			// A message number the connection refuses also invalidates the packet. The packet is
			// still returned, so callers must check isValid.
			if(!WellefenConnect.getInstance().registerMessageNumber(output.getMessageNumber())) {
				output.valid = false;
				System.out.print("Error registering packet, issue with message number");
			}
			return output;
		}
		throw new PacketSizeException("The incomming buffer was too small.");
	}
	
	/**
	 * Register a packet then walk through the commands and decide how it should be handled.
	 * Then handle the packet. is just a combination of register and handle.
	 * @param input
	 * @return
	 * @throws Exception
	 */
	public static WellefenPacket registerAndHandle(char[] input) throws Exception
	{
		return handlePacket(WellefenPacket.register(input));
	}
	
	/**
	 * Handles the packet again; only get artwork packets are handled.
	 * @param input
	 * @return
	 */
	public static boolean rehandlePacket(final WellefenPacket input)
	{
		boolean output = false;
		// Only GET_ARTWORK packets are passed on again. The handled flag is cleared first so the
		// listener sees the packet as new. Returns true only when handlePacket did not throw.
		if(input.getPrimaryTag().getCommand() == WellefenPacket.GET_ARTWORK)
		{
			input.setHandled(false);
			try {
				handlePacket(input);
				output = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return output;
	}
	
	/**
	 * This is called to actually handle a packet.
	 * It gets the correct command and passes the packet to that command's listener.
	 * @param input
	 * @return
	 * @throws Exception
	 */
	private static WellefenPacket handlePacket(WellefenPacket input) throws Exception
	{
		// The first matching command wins, and it replaces any command set earlier by construct.
		for(WellefenCommand lc : WellefenConnect.getInstance().getCommands())
		{
			if(lc.compareTo(input.tag) == 0)//Check if this is the right command
			{
				input.command = lc;
				break;
			}
		}
		
		// Here a tag with no matching command is an error for the caller, unlike construct, which
		// leaves command null.
		if(input.command == null) {
			throw new Exception( "Could not find command for object.");
		}
		
		try
		{
			// Ok this gets tricky, when these conditions are true we want to handle a packet
			if((WellefenConnect.getInstance().isConnected())|| // connected, so send it up
				(WellefenConnectUtilities.isBitSet(input.flags, WellefenPacket.ACK)) || 
				//or we did not expect an ACK so just send it up. Don't expect an ACK if the commands is below.
				//everything else is an ACK for the apps, so send it up
				(input.tag.getCommand() == WellefenPacket.CONNECT) || 
				(input.tag.getCommand() == WellefenPacket.QUERY_APPS) || 
				(input.tag.getCommand() == WellefenPacket.LAUNCH_APP) ||
				(input.tag.getCommand() == WellefenPacket.SEND_APP_LIST_ITEM) || 
				(input.tag.getCommand() == WellefenPacket.GET_ARTWORK) || 
				(input.tag.getCommand() == WellefenPacket.GET_ARTWORK_MORE)){//This is for allowing non ACK packets to pass up
				input.command.getPacketLisetener().handlePacket(input);//This is where we call something similar an event
			}
		}
			catch(NullPointerException e2){
			// Any NullPointerException, including one thrown inside the listener, is reported as a
			// missing listener and rethrown. Other exceptions are only logged, and the packet is
			// still returned.
			e2.printStackTrace();
			throw new Exception("The command " + input.command.getName() + "has no defined listener");
		} catch (Exception e) {
			System.out.print("Error handling packet");
			e.printStackTrace();
		}
		
		return input;
	}
	
	public char[] getBuffer() {
		// Returns the internal array, not a copy.
		return buffer;
	}
	
	// this is the entire buffer that was passed into the packet.
	protected char[] buffer;
	// this is the contents after the tag and length fields
	protected char[] payload;
	
	public char[] getPayloadForSubtag(char subtag)
	{
		char[] result = null;
		// Constructed tags look the subtag up in the parsed items. A primitive tag answers only
		// subtag 1, with the whole payload, and gives null for any other.
		if(getPrimaryTag().isConstructed()) {
			result = PayloadItem.getDataForSubtag(mPayloadData, subtag);
		} else {
			// primitive data only answers for subtag 1.
			if (subtag == 1) {
				result = payload;
			}	
		}
		return result;
	}
	
	public char[] getPayloadForSubtag(int subtag)
	{
		// The int is narrowed to char, so only its low 16 bits are used.
		return this.getPayloadForSubtag((char)subtag);
	}
	
	
	public static boolean handleVoiceStrings(ArrayList<String> voiceStrings)
	{
		char[] message = null;
		boolean commandFound = false;
		
		// Every string is checked and the last match decides the message. "tag" is tested before
		// "find s" on the same string, and matching ignores case using US rules.
		for(String s : voiceStrings){
			if(s.toLowerCase(Locale.US).startsWith("tag"))
			{
				commandFound = true; 
				message = WellefenPacketFactory.tag_current((char) 0);
			}
			else if(s.toLowerCase(Locale.US).startsWith("find s"))
			{
				commandFound = true;
				message = WellefenPacketFactory.find_similar();
			}
		}
		// With no command found, the first string is sent as text, so the list must not be empty
		// here.
		if(!commandFound)
		{
			message = WellefenPacketFactory.sendData(1, SendData.buildTextStringData(voiceStrings.get(0)), 1, WellefenPacketFactory.BLANK_FLAGS);
		}
		WellefenConnect.getInstance().getNewMessageNumber();
		try {
			// Exceptions from registering or handling are only logged. The return value reflects
			// just whether a command word was found.
			WellefenPacket.registerAndHandle(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commandFound;	
	}
	
	public static ArrayList<PayloadItem> parsePayloadData(char[] input)
	{
		 ArrayList<PayloadItem> output = new ArrayList<PayloadItem>();
		 String stringInput = new String(input);
		 

		 
		 // Each item is one subtag char, a length field read as in parseLength, then that many
		 // data chars. Example: 01 02 41 42 gives subtag 1 with data "AB". Items keep input order
		 // and duplicate subtags are all kept. A truncated item or a lone trailing char ends the
		 // loop and is dropped without error.
		 while (stringInput.length() > 0)
		 {
			 PayloadItem holder = new PayloadItem();
			 holder.setSubtag(stringInput.charAt(0));
			 if (stringInput.length() < 2)
			 {
				 break;
			 }
			 stringInput = stringInput.substring(1);
			 if (stringInput.length() <= 0)
			 {
				 break;
			 }
			 int length = parseLength(stringInput);
			 stringInput = cutLength(stringInput);
			 if (stringInput.length() < length)
			 {
				 break;
			 }
			 holder.setData(stringInput.substring(0, length).toCharArray());
			 stringInput = stringInput.substring(length);
			 output.add(holder);
		 }
		 		 
		return output;
	}
	
	@Deprecated
	public static final int MAX_FUNCTIONS_KEYS = 0x02;
	
	@Deprecated
	public static final int MAX_NUMBERS_KEYS = 0x03; 

	/**
	 * datatype for handle_text packet
	 */
	public static final int DATA_TYPE = 19;
	
	/**
	 * subtag for number data ()
	 */
	public static final int NUMBER_DATA = 1;
	
	/**
	 * subtag for image_state enum. (image_state_enabled, image_state_disabled, image_state_pressed)
	 */
	public static final int IMAGE_STATE = 21;
	
	/**
	 * used as part of defining image sub types
	 */
	public static final int IMAGE_SUB_TYPE = 20;

	/**
	 * used as part of pixel dim
	 */
	public static final int PIXEL_WIDTH = 22;

	/**
	 * used as part of pixel dim
	 */
	public static final int PIXEL_HEIGHT = 23;

	/**
	 * enabled state item
	 */
	public static final int IMAGE_STATE_ENABLED = 0;
	
	/**
	 * disabled state item
	 */
	public static final int IMAGE_STATE_DISABLED = 1;
	
	/**
	 * pressed state item
	 */
	public static final int IMAGE_STATE_PRESSED = 2;
	
	/**
	 * LIST_OF_NUMBERS
	 */
	public static final int NUMBER_KEY = 1;
	
	/**
	 * FUNCTIONS
	 */
	public static final int FUNCTION_KEY = 0;
	public static final int FUNCTION_ID = 0x00;
	public static final int FUNCTION_LABEL = 0x02;
	public static final int FUNCTION_TYPE = 0x03;
	public static final int FUNCTION_BANK_TOTAL_AMOUNT = 0x06;
	public static final int FUNCTION_BANK_LEVEL = 0x05;
	public static final int FUNCTION_BANK_NAME = 0x04;
	
	public static final int STANDARD_FUNCTION_TYPE = 0x00;
	public static final int MENU_FUNCTION_TYPE = 0x01;
	
	/**
	 * Send number subtag definitions
	 */
	public static final int USER_SELECT = 0x02;
	public static final int USER_SEEK = 0x03;
	public static final int ID_CODE = 0x01;
	public static final int TYPE_CODE = 0x00;
	@Deprecated
	public static final int STRING_FORMAT = 0x04;
	public static final int USER_SET = 0x04;
	
	public static final int SELECTION_NUMBER = 1;
	public static final int SELECTION_TYPE = 2;
	
	/**
	 * Subtags for Image Packets
	 */
	/** the function_ID for which this image data is associated */
	public static final int IMAGE_ID = 0x11;
	/**
	 * Used to signify item is an image
	 */
	public static final int IMAGE_ITEM = 0x10;
	/** Update given single byte unsigned function_ID with the supplied image_data using the given update action */
	public static final int IMAGE_UPDATE = 0x01;
	/** specific attributes (like pixel width/height, jpg, or rgb vs. cmyk) that may affect the actual data used but not the image itself */
	public static final int IMAGE_TYPE = 0x12;

	/**
	 *  Send data sub tags
	 */
	public static final int TIME = 0x01;
	/**
	 * Tag and subtag values only need to be unique within their own group. DATA and PUSH_DATA are
	 * both 25, and DATA_OFFSET and USER_VOTE are both 24.
	 */
	public static final int DATA = 25;
	public static final int DATA_OFFSET = 24;
	public static final int DATA_MARKER = 3;
	public static final int USER_VOTE = 24;
	
	@Deprecated public static final  int STATION_ART = 1;
	@Deprecated public static final  int ALBUM_ART = 2;
	@Deprecated public static final  int APP_LOGO = 3;
	@Deprecated public static final  int RADIO_MODE = 18;
	@Deprecated public static final  int GET_STATION_LIST = 16;
	@Deprecated public static final  int GET_STATION_LIST_MORE = 17;
	
	/**
	 * Protocol error NAK reasons
	 */
	//Bad CRC
	public static final int NAK_REASON_BADCRC = 0x00;
	
	//Protocol Packet malformed
	public static final int NAK_REASON_MALFORMED_MESSAGE = 0x01;
	
	public static final int NAK_REASON_PROTOCOL_VERSION_TOO_LOW = 0x02;
	
	//Reqeust for unknown message type
	public static final int NAK_REASON_MESSAGE_NOT_SUPPORTED = 0x03;
	
	//Device no longer has network connection
	public static final int NAK_REASON_NO_NETWORK_CONNECTION = 0x04;
	
	//Station no longer exists
	public static final int NAK_REASON_STATION_NOT_FOUND = 0x05;
	
	//Station is off the air (Terrestrial radio station)
	public static final int NAK_REASON_STATION_OFF_AIR = 0x06;	
	
	//Server error at time of request
	public static final int NAK_REASON_SERVER_ERROR = 0x07;
	
	public static final int NAK_REASON_BAD_REQUEST_SERVER_SIDE = 0x08;
	
	public static final int NAK_REASON_FORBIDDEN = 0x09;
	
	public static final int NAK_REASON_UNAUTHORIZED = 0x0A;
	
	public static final int NAK_REASON_IN_APP_UPGRADE_REQUIRED = 0x0B;
	
	/** such states like waiting for user input.. etc */
	public static final int NAK_REASON_WAITING_FOR_USER_INPUT_CHECK_DEVICE = 0x0C;
	/**unable to get requested item*/
	public static final int NAK_REASON_DATA_NOT_AVAILABLE = 0x0D;
	/**formatting issue with user input data*/
	public static final int NAK_REASON_PC_LOAD_LETTER = 0x0E;
	
	// ACK types.
	public static final int ACK = (1 << 7);
	/**
	 * NAK is zero, meaning the ACK bit is clear. INDICATION sets both bit 7 and bit 6 (0xC0).
	 */
	public static final int NAK = (0 << 7);
	
	public static final int COMMAND = (1 << 6);
	
	public static final int INDICATION = (1 << 7) | (1 << 6);
	
	/**
	 * Packet subtags
	 */
	/** If more data for the packet is requested */
	public static final int MORE = 0x01;		
	/** the size of the next packet that will be sent */
	public static final int MAX_PACKET_SIZE = 0x02;	
	
	//Generics that lots of subtags may include.
	public static final int DISTANCE = 0x02;
	
	/**
	 * Goodbye things
	 */

	/**
	 * Packet type tags
	 */
	public static final int GOODBYE = 0x00;
	
	/**
	 * Packet subtags
	 */
	/** Sent from app to beacon when we want to close the app on the phone. */
	public static final int GOODBYE_ACTION_CLOSE_APP_OR_ISCLOSING = 0x00;
	
	/** Sent from app to beacon when we have lost connection and want to close the transport. */
	public static final int GOODBYE_ACTION_TRANSPORT_DISCONNECT = 0x01;
	
	/** Used by beacon to tell the driver it is back at the desktop. */
	public static final int GOODBYE_ACTION_RETURN_TO_APPLAUNCHER = 0x02;
	
	public static final int GOODBYE_ACTION_SUBTAG = 1;
		
	/**
	 * ALL ABOUT APPS
	 */
	/**
	 * Packet type tags
	 */
	public static final int LAUNCH_APP = 0x16;
	public static final int SEND_APP_LIST_ITEM = 0x06;
	
	/**
	 * Launch app subtags
	 */
	public static final int LAUNCH_APP_ACTION = 0x01;
	public static final int LAUNCH_APP_ACTION_APP_INSTALLED_CEHCK = 0x01;
	public static final int LAUNCH_APP_ACTION_LAUNCH_APPLICATION = 0x02;
	public static final int LAUNCH_APP_ACTION_LAUNCH_OR_DOWNLOAD = 0x03;
	public static final int LAUNCH_APP_ACTION_FOCUS_APP = 0x04;
	
	
	public static final int LAUNCH_APP_APPLICAITON_IDENTIFIER = 0x02;

	/**
	 * Packet subtags used in list packet
	 */
	public static final int QUERY_APPS = 0x05;
	public static final int QUERY_APPS_HARDWARE_UUID = 0x01;
	public static final int QUERY_APPS_APP_LOCATION_ON_PHONE = 0x01;
	public static final int QUERY_APPS_MAX_LIST_SIZE = 0x02;
	public static final int QUERY_APPS_APP_LOCATION_IN_STORE = 0x02;
	public static final int QUERY_APPS_LIST_STARTING_INDEX = 0x03;
	public static final int QUERY_APPS_APP_LOCATION_ON_PHONE_AND_IN_STORE = 0x03;
	public static final int QUERY_APPS_WANT_ARTWORK = 0x04;
	public static final int QUERY_APPS_ACK_NUMBER_OF_APPS = 0x01;
	public static final int QUERY_APPS_ACK_CATEGORY = 0x02;
	public static final int QUERY_APPS_CATEGORY = 0x05;
	public static final int QUERY_APPS_APP_LOCATION_SUBTAG = 0x06;
	public static final int QUERY_APPS_MAX_PACKET_SIZE = 0x08;
	public static final int QUERY_APPS_TEXT_FORMAT = 0x07;
	
	public static final int APP_TYPE_UNKOWN = 0x00;
	public static final int APP_TYPE_MUSIC_MEDIA = 0x01;
	public static final int APP_TYPE_WEATHER = 0x02;
	public static final int APP_TYPE_CATEGORY = 0x02;
	public static final int APP_TYPE_NAVIGATION = 0x03;
	public static final int APP_TYPE_TRAFFIC = 0x04;
	public static final int APP_TYPE_SOCIAL_NETWORKING = 0x05;
	public static final int APP_TYPE_NEWS = 0x06;
	public static final int APP_TYPE_VIDEO = 0x07;
	public static final int APP_TYPE_MISC = 0xFF;
	
	/**
	 * Packet subtags for application data
	 */
	public static final int APP_LIST_APP_NAME = 0x01;
	public static final int APP_LIST_APP_ID = 0x02;
	public static final int APP_LIST_ARTWORK_AVAILABLE = 0x03;
	public static final int APP_LIST_APP_CATEGORY = 0x04;
	
	public static final int GET_ARTWORK = 14;
	public static final int GET_ARTWORK_MORE = 15;
	
	public static final int ARTWORK_TYPE = 0x01;
	public static final int ARTWORK_SUB_TYPE = 0x02;
	
	public static final int ART_TYPE_NONE = -1;
	public static final int ART_TYPE_SECONDARY_ART = 1;
	public static final int ART_TYPE_PRIMARY_ART = 2;
	
	public static final int ART_TYPE_APP_LOGO = 3;
	public static final int ART_TYPE_APP_ICON_ALHU = 4;	
	// PLAYING STATUS sub tages.
	public static final int PLAY_STATUS_SUBTAG = 1; 
	public static final int PLAY_STATUS_DESCRIPTION = 2; 
	
	public static final int NAK_ERROR_REASON = 1;
	
	public static final int FIND_SIMILAR = 10;

	
	/**
	 * HANDLE_USER_SET sub tags
	 */
	public static final int SET_NUMBER = 1;
	
	public static final int SET_TYPE = 2;
		
	public static final int SEND_DATA = 13;
	
	@Deprecated
	public static final int SEND_TEXT = 13;
	
	/**
	 * integer seek/tunning subtags
	 */
	public static final int SEEK_TYPE = 2;
	
	public static final int SEEK_NUMBER = 1;
	
	public static final int SEEK_UP = 0x01;
	public static final int SEEK_DOWN = 0x00;
	public static final int SEEK_HOME = 0x02;

	@Deprecated
	public static final int COLOR_BIT = 21;

	@Deprecated
	public static final int COLOR_TYPE = 20;
	
	/**
	 * Subtag used to define the preloaded image associated with a supplied image_data used with a MENU object on the UI
	 */
	public static final int IMAGE_TYPE_SUBTAG = 0x02;
	
	public static final int JPG = 0x01;
	public static final int GIF = 0x02;
	
	@Deprecated
	public static final short NEXT_TRACK = 0x06;

	@Deprecated
	public static final short PLAY_PAUSE_TOGGLE = 8;

	public static final int GENERIC_PAYLOAD_DATA = 1;
	
	@Deprecated
	public static final short PREV_TRACK = 7;

	public static final int TRANSP_CONTRL = 8;
	
	@Deprecated
	public static final short VOLUME_UP = 9;
	
	@Deprecated
	public static final short VOLUME_DOWN = 10;
	
	/**
	 * used for blank command to be sent to flyer
	 */
	public static final int BLNAK_COMMAND = 9;

	/**
	 * cmd used for audio macro
	 */
	@Deprecated
	public static final short PLAY = 0;
	
	@Deprecated
	public static final short STOP = 1;
	
	@Deprecated
	public static final short RELOAD = 3;
	
	@Deprecated
	public static final short FAST_FORWARD = 4;
	
	@Deprecated
	public static final short REWIND = 5;
	
	@Deprecated
	public static final short RECORD_TOGGLE = 11;
	
	@Deprecated
	public static final int STREAM_SEEK = 7;

	/**
	 * Data  request Sub tags
	 */
	public static final int DATA_REQUEST = 26;
	public static final int DATA_REQUEST_BYTE_OFFSET = 1; 
	public static final int DATA_REQUEST_BUFFER_SIZE = 2; 
	public static final int DATA_REQUEST_SECURITY_KEY = 3; 

	public static final int OFFSET = 0x2;
	public static final int IDENTIFIER = 0x2;

	/**
	 *  Push data sub tags
	 */
	public static final int PUSH_DATA = 25;
	public static final int PUSH_DATA_FILENAME = 1;
	public static final int PUSH_DATA_CHECKSUM = 2;
	public static final int PUSH_DATA_FIRMWARE_DOWNLOAD_KEY = 3;
	public static final int PUSH_DATA_TOTAL_LENGTH = 4;
	public static final int PUSH_DATA_BYTE_OFFSET = 5;
	public static final int PUSH_DATA_DATA = 6;
	
	public static final int TAG_CURRENT = 12;
	
	/**
	 * SEND_NUMERIC data and subtags
	 */
	@Deprecated
	public static final int SEND_NUMERIC_UPDATE = 28;
	public static final int SEARCH_RESULT_LIST_ITEM = 2;

	/**
	 * Macros for share current
	 */
	public static final int SHARE_CURRENT = 11;

	public static final int UPDATE_FUNCTION_ATTRIBUTES = 27;
	public static final int GET_FUNCTION_ATTRIBUTES = 29;
	
	
	/**
	 * Update_play_status
	 */
	public static final int UPDATE_PLAY_STATUS = 20;
	
	/**
	 * Update_metadata
	 */
	public static final int UPDATE_METADATA = 21;
	
	@Deprecated
	public static final int FOCUS_APP = 22;
	
	/**
	 * initiate voice command primary tag.
	 */
	public static final int INITIATE_VOICE_COMMAND = 30;
	
	
	public static final int LOOP_MODE = 23;

	public static final int SHUFFLE_MODE = 19;
		
	public static final int CUSTOM_TEXT = 64;
	
	public static final int CONNECT = 0x01;
	public static final int CONNECT_ACK_KEY = 0x01;
	
	public static final int MODE_TOGGLE = 0;
	public static final int MODE_FORCE_ON = 1;
	public static final int MODE_FORCE_OFF = 2;
	
	public static final int BAD_URL = 5;
	
	public static final int COM_1 = 1;
	public static final int COM_2 = 2;
	public static final int COM_3 = 3;
	public static final int COM_4 = 4;
	public static final int COM_5 = 5;
	
	/**
	 * describe system key 
	 */
	public static final int DESCRIBE_SYSTEM = 7;
	
	/**
	 * Returns the What command if it happens to exist.
	 * @return
	 */
	public WellefenCommand getCommand() {
		return this.command;
	}

	/**
	 * returns the message number. 
	 * @return
	 */
	public int getMessageNumber() {
		return this.assignedMessageNumber;
	}
	
	@Deprecated
	public void setMessageType(int t){
		
	}
	
	@Deprecated
	protected void setMessageNumber(int number) {
		this.assignedMessageNumber = number;
	}
	
	/**
	 * returns the app ID of this packet.
	 * @return
	 */
	public int getAppID() {
		return appID;
	}
	
	/**
	 * Returns the basic protocol version. 
	 * @return
	 */
	public int getProtocolVersion() {
		return protocolVersion;
	}
	
	/**
	 * Returns the payload object
	 * @return
	 */
	public final char[] getPayload() {
		return payload;
	}
	
	/**
	 * @return the handled flag
	 */
	public boolean isHandled() {
		return handled;
	}
	
	/**
	 * Returns the error. 
	 * @return
	 */
	public int getError() {
		return error;
	}
	
	/**
	 * returns the type
	 * @return
	 */
	public int getType() {
		return this.tag.getHeader();
	}
	
	/**
	 * sets the handled flag.
	 * @param val
	 */
	public final void setHandled(boolean val) {
		this.handled = val;
	}
	
	/**
	 * Returns if this is even a valid packet.
	 * @return
	 */
	public final boolean isValid() {
		return valid;
	}
	
	/**
	 * Returns the payload size
	 * @return
	 */
	public int getPayloadLength() {
		return this.payloadLength;
	}
	
	protected final void setError(int error) {
		this.error = error;
	}
	
	/**
	 * Reads flags, protocol version and app ID from the header.
	 */
	protected final void grabHeaderData(String input) {
		
		// Version 1 headers carry the app ID and then the version, with no flags, so flags keep
		// their previous value. Otherwise the header is flags, version, then a two-char app ID
		// high byte first, so 0x01 0x02 gives 258.
		switch (WellefenConnect.getInstance().getProtocolVersion()) {
		case 1: {
			this.appID = input.charAt(0);
			this.protocolVersion = input.charAt(1);
			break;
		}
		default : {
			this.flags = input.charAt(0);
			this.protocolVersion = input.charAt(1);
			this.appID = input.charAt(2)*256 + input.charAt(3);
		}
	}
		
	}
	
	/**
	 * assembles this packet and makes sure it is valid.
	 */
	protected final void validate() {	
		// Cleared first so that any exception in the parse below leaves the packet invalid.
		this.valid = false;
		try {
			String input = new String(buffer);
			// Each step below strips the field it just read from the front, so the order must
			// follow the frame layout: markers, CRC, header, message number, tag, length.
			input = WellefenPacket.cutMarkers(input);
			
			if(input == null) {
				this.error = NAK_REASON_MALFORMED_MESSAGE;
				System.out.print("Error reconstructing packet, it appears malformed.");
			} else {

				// The CRC is read before it is cut. It is computed over everything between the
				// markers except the CRC itself, header included.
				this.crc16 = WellefenPacket.getCRC(input);
				input = WellefenPacket.cutCRC(input);
				int mycrc16 = WellefenPacketFactory.computeCrc(input.toCharArray());
				
				this.grabHeaderData(input);
				
				input = WellefenPacket.cutHeader(input);
				
				// The two-char message number is parsed for every protocol version.
				this.assignedMessageNumber = WellefenPacket.parseMessageNumber(input);
				
				input = WellefenPacket.cutMessageNumber(input);
				
				this.tag = WellefenPacket.parseTag(input);
				input = this.cutTag(input);
				
				this.payloadLength = WellefenPacket.parseLength(input);
				this.payload = WellefenPacket.cutLength(input).toCharArray();
				
				// Primitive tags, and payloads of zero or one char, get no item list, and
				// mPayloadData is null for them.
				if(payload.length > 1 && getPrimaryTag().isConstructed())
				{
					this.mPayloadData = WellefenPacket.parsePayloadData(payload);
				}
				else
					mPayloadData = null;
				
				// Validity rests only on the CRC match, and a mismatch sets NAK_REASON_BADCRC.
				this.valid =  crc16 == mycrc16;
				if (crc16 != mycrc16) {
					this.error = NAK_REASON_BADCRC;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public final String toString() {
		StringBuilder output = new StringBuilder();
		output.append("***************************************************\n");
		output.append(String.format("Message number: %d\n", this.assignedMessageNumber));
		output.append(String.format("Is valid?: %b\n", this.valid));
		output.append(String.format("Message length: %d\n", this.payloadLength));
		// The error code is printed in hex.
		output.append(String.format("Error: %x\n", this.error));
		output.append("***************************************************");
		return output.toString();
	}

	/**
	 * @return the assembled tag object.
	 */
	public PrimaryTag getPrimaryTag() {
		return tag;
	}
	
	/**
	 * @param tag the tag to set
	 */
	protected void setPrimaryTag(PrimaryTag tag) {
		this.tag = tag;
	}
	
	/**
	 * Gets the current cyclic reduancy check value.
	 * @return
	 */
	public int getCrc16() {
		return crc16;
	}

	/**
	 * set the crc 16
	 * @param crc16 the crc16 to set
	 */
	@Deprecated
	protected void setCrc16(int crc16) {
		this.crc16 = crc16;
	}

	/***
	 * removes the tag from the main payload. This does not assume 
	 * that the message has been header stripped.
	 * @param payload
	 * @return
	 */
	protected final String cutTag(String payload) {
		// Same multi-byte rule as parseTag: the first following byte without the top bit is cut as
		// well.
		int mask = 0x1F; // 00011111
		int i = 1;
		
		// Check to see if we are 1 byte or more.
	    if(((payload.charAt(0)&0x1F) ^ (mask)) == 0) {
	    	// more then 1 byte tag, therefore we need to loop over till we find the stop bit
	    	// then we will substring
	    	// we hit the 1f mask meaning we have 1 more byte, so loop till you hit a byte w/o the MSB set
		    while((i < payload.length()) && ((payload.charAt(i)&0x80)!=0)) {
		    	i++;
		    }
		    i++;
			return payload.substring(i,payload.length());
	    }else {
	    	return payload.substring(1,payload.length());
	    }
	}
	
	/**
	 * @param payload the payload to set
	 */
	protected void setPayload(char[] payload) {
		// Stores a copy, so later changes to the caller's array don't reach the packet. A null
		// argument throws.
		this.payload = payload.clone();
	}

	public void setFlags(char flags) {
		this.flags = flags;
	}
	
	public char getFlags() {
		return this.flags;
	}
}
