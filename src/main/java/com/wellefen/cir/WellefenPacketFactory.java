/*
 * Builds framed messages, held as char arrays, for a link whose settings live in the
 * WellefenConnect singleton. Each public builder lays out a payload and picks its layout from
 * getProtocolVersion(): below version 3 values are mostly sent bare with false as PrimaryTag's
 * boolean argument, while later versions wrap each value as an object made of an id char, an
 * assembleLength length and the value, with true. Payload and tag go to constructPacket, which has
 * assemblePacketInternals add a version-dependent header, a fresh message number and a CRC from
 * computeCrc and crc16, then frames the result with 0xFE and 0xFF and checks it against
 * getMaxPacketLength(). Numbers are packed two decimal digits per char by encodeBaseTen, and
 * stream builders cut input to getFullPacketPayloadSize() and flag whether more remains. Most
 * builders turn a PacketSizeException into a printed trace and a null result.
 */
package com.wellefen.cir;

import java.io.IOException;
import java.io.InputStream;

public class WellefenPacketFactory {

	/**
	 * Shared zero-length payload for messages that carry no data; assemblePacketInternals only
	 * reads its length and contents, so one instance serves every caller.
	 */
	static final char[] emptyPayload = new char[0];
	/**
	 * Default flags value passed by most builders. It is public and not final, so assigning it
	 * changes what all those callers pass; only its 0x80 bit reaches the header, and only outside
	 * protocol version 1.
	 */
	public static char BLANK_FLAGS = 0;
	/**
	 * Subtracted from getMaxPacketLength() in getFullPacketPayloadSize for every protocol version
	 * that has no fixed payload size there.
	 */
	private static int PAYLOAD_OFFSET = 24; // the length of the packet without
											// any data in it

	private WellefenPacketFactory() {

	}

	/**
	 * A one-char value always takes one octet, so this overload encodes length 1 whatever char it
	 * receives. Callers pass the value they append next, e.g. assembleLength(lastRequestId) yields
	 * the single char 0x01.
	 */
	public static String assembleLength(char length) {
		return assembleLength(1);
	}

	/**
	 * Lengths up to 127 fit in one char. Larger ones become a count char with bit 0x80 set,
	 * followed by the length in base 256 with the most significant octet first. Example 300: the
	 * loop collects 44, then 1; the buffer is reversed to 1, 44 and prefixed with 0x82, giving
	 * 0x82 0x01 0x2C. 200 gives 0x81 0xC8.
	 */
	public static String assembleLength(int length) {
		String finalString = "";
		if (length > 127) {
			int numOctets = 0;
			// Octets are gathered least significant first, which is why the collected string is
			// reversed before it is returned.
			while (length > 0) {
				numOctets++;

				if (length < 256) {
					finalString += (char) length;
				} else {
					int c = length % 256;
					finalString += (char) c;
				}
				length /= 256;
			}
			// Short lengths never exceed 127, so a first char with bit 0x80 set can only be this
			// count char; that is how a reader can tell the two forms apart.
			finalString = (char) ((char) numOctets | 0x80)
					+ new StringBuffer(finalString).reverse().toString();
		} else {
			// Lengths 0 to 127 go out as a single char holding that value, e.g. 5 becomes the char
			// 0x05.
			finalString = (char) length + "";

		}
		return finalString;
	}

	public static String assembleLength(char[] val) {
		int length = val.length;
		return assembleLength(length);
	}

	/**
	 * Builds everything between the frame markers: header, tag string, payload length, payload and
	 * a two-char CRC. Each call takes a new message number from the WellefenConnect singleton, so
	 * a packet later rejected by the size check in constructPacket has still used one up.
	 */
	protected static String assemblePacketInternals(PrimaryTag tag,
			char[] payload, char flags) {
		String str = "";
		int msgNumber = WellefenConnect.getInstance().getNewMessageNumber();

		// Version 1 sends the app id as one char and ignores flags, giving a four-char header;
		// every other version starts with the 0x80 bit of flags and splits the app id into high
		// and low octets, giving six chars.
		switch (WellefenConnect.getInstance().getProtocolVersion()) {
		case 1:
			str = "" + (char) WellefenConnect.getInstance().getAppId()
					+ (char) WellefenConnect.getInstance().getProtocolVersion()
					+ (char) ((msgNumber & 0xFF00) >> 8)
					+ (char) (msgNumber & 0x00FF) + tag.getTagString()
					+ assembleLength(payload) + new String(payload);
			break;
		default:
			// The 0x80 mask drops all other bits, so a lastRequestId passed in as flags
			// contributes only its top bit: 0x85 becomes 0x80 and 0x05 becomes 0.
			str = "" + (char) (flags & 0x80)
					+ (char) WellefenConnect.getInstance().getProtocolVersion()
					+ (char) ((WellefenConnect.getInstance().getAppId() & 0xFF00) >> 8)
					+ (char) (WellefenConnect.getInstance().getAppId() & 0x00FF)
					+ (char) ((msgNumber & 0xFF00) >> 8)
					+ (char) (msgNumber & 0x00FF) + tag.getTagString()
					+ assembleLength(payload) + new String(payload);
			break;
		}

		// The CRC covers header, tag, length and payload but not the 0xFE and 0xFF markers, which
		// constructPacket adds only after this method returns.
		int crc = computeCrc(str.toCharArray());

		// computeCrc has already swapped the register's bytes, so appending the high byte first
		// puts the register's low byte first on the wire; a result of 0xC041 appends 0xC0, then
		// 0x41.
		char crcHi = (char) ((crc & 0xFF00) >> 8);
		char crcLow = (char) (crc & 0xFF);
		str += crcHi;
		str += crcLow;

		return str;
	}

	/**
	 * Runs crc16 over every char, passing the previous char as the second input (0 for the first).
	 * A leading 0xFE is skipped with the seed still 0, so a buffer with its start marker and the
	 * same buffer without it give one result. Example {0x41, 0x42}: 0 becomes 0x0041, then 0x0082
	 * ^ 0x4142 = 0x41C0, and the final swap returns 0xC041.
	 */
	public static int computeCrc(char[] data) {
		int crc = 0;

		int i = 0;
		if (data[0] == 0xFE) {
			++i;
		}
		char seed = 0;
		int len = data.length;
		if (len == 0) {
			return -1;
		}
		// The seed is updated after each call, so every step mixes the current char with the one
		// just before it.
		for (; i < len; i++) {
			crc = crc16(crc, data[i], seed);
			seed = data[i];
		}
		// swap the two bytes of the result
		crc = ((crc & 0xFF00) >> 8) | ((crc & 0xFF) << 8);

		return crc;

	}

	/**
	 * Sends only the license, as object 1, under tag id 1; a PacketSizeException is printed and
	 * null is returned.
	 */
	@Deprecated
	public static char[] connect(char[] devz_license) {
		StringBuffer payload = new StringBuffer();

		payload.append((char) 1);
		payload.append(assembleLength(devz_license.length));
		payload.append(devz_license);

		// The buffer is copied into an array of exactly its length because constructPacket takes
		// the payload as a char array.
		char buf_app_data[] = new char[payload.length()];

		payload.getChars(0, payload.length(), buf_app_data, 0);

		PrimaryTag tag = new PrimaryTag(64, true, 1);

		char[] packet = null;
		try {
			packet = constructPacket(tag, buf_app_data, BLANK_FLAGS);
		} catch (PacketSizeException e1) {
			e1.printStackTrace();
		}

		return packet;

	}

	/**
	 * Delegates with a max_protocol of 1.
	 */
	@Deprecated
	public static char[] connect(char[] license, char appType,
			char appTypeCategory) {
		return connect(license, appType, appTypeCategory, (char) 1);
	}

	/**
	 * Objects 1 to 4 carry the license, appType, appTypeCategory and max_protocol; the last three
	 * are single chars, so each is written with a literal length char of 1 rather than through
	 * assembleLength.
	 */
	@Deprecated
	public static char[] connect(char[] devz_license, char appType,
			char appTypeCategory, char max_protocol) {
		StringBuffer payload = new StringBuffer();

		payload.append((char) 1);
		payload.append(assembleLength(devz_license.length));
		payload.append(devz_license);

		payload.append((char) 2);
		payload.append((char) 1);
		payload.append(appType);

		payload.append((char) 3);
		payload.append((char) 1);
		payload.append(appTypeCategory);

		payload.append((char) 4);
		payload.append((char) 1);
		payload.append(max_protocol);

		char buf_app_data[] = new char[payload.length()];

		payload.getChars(0, payload.length(), buf_app_data, 0);

		PrimaryTag tag = new PrimaryTag(64, true, 1);

		char[] packet = null;
		try {
			packet = constructPacket(tag, buf_app_data, BLANK_FLAGS);
		} catch (PacketSizeException e1) {
			e1.printStackTrace();
		}

		return packet;
	}

	/**
	 * From protocol version 5 the license goes in object 1 and the maximum protocol in object 2 as
	 * packed decimal; below version 5 nothing is built and null is returned. Example max_protocol
	 * 5 encodes to the one char 0x05 with length 1.
	 */
	public static char[] connect(char[] devz_license, int max_protocol) {
		if (WellefenConnect.getInstance().getProtocolVersion() >= 5) {
			StringBuffer payload = new StringBuffer();

			payload.append((char) 1);
			payload.append(assembleLength(devz_license.length));
			payload.append(devz_license);

			// A max_protocol of 0 or less encodes to an empty string, so object 2 then has length
			// 0 and no value.
			String max_prot_String = encodeBaseTen(max_protocol);

			payload.append((char) 2);
			payload.append(assembleLength(max_prot_String.toCharArray()));
			payload.append(max_prot_String);

			char buf_app_data[] = new char[payload.length()];

			payload.getChars(0, payload.length(), buf_app_data, 0);

			PrimaryTag tag = new PrimaryTag(64, true, 1);

			char[] packet = null;
			try {
				packet = constructPacket(tag, buf_app_data, BLANK_FLAGS);
			} catch (PacketSizeException e1) {
				e1.printStackTrace();
			}

			return packet;
		} else {
			return null;
		}

	}

	/**
	 * Stores appTypeCategory on the WellefenConnect singleton for every protocol version, although
	 * only version 3 and above put it into the packet.
	 */
	public static char[] connect_ack(String dev_string, int appTypeCategory) {
		WellefenConnect.getInstance().setAppTypeCategory(appTypeCategory);

		PrimaryTag tag = null;
		char[] packet = null;

		// connect response using protocol prior to v3

		if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
			// Below version 3 the device string itself is the whole payload, sent bare with tag
			// (128, false, 1).
			char buf_app_data[] = dev_string.toCharArray();
			tag = new PrimaryTag(128, false, 1);
			try {
				packet = constructPacket(tag, buf_app_data, BLANK_FLAGS);
			} catch (PacketSizeException e) {
				e.printStackTrace();
			}
		} else { // use updated connect response (protocol v3 and over)
			// From version 3, object 1 holds the device string and object 2 the category as one
			// char. dev_string.length() counts UTF-16 chars, matching the toCharArray appended
			// after it.
			StringBuffer payload = new StringBuffer();

			payload.append((char) 1);
			payload.append(assembleLength(dev_string.length()));
			payload.append(dev_string.toCharArray());

			payload.append((char) 2);
			payload.append(assembleLength(0x01));
			payload.append((char) appTypeCategory);

			char buf[] = new char[payload.length()];

			payload.getChars(0, payload.length(), buf, 0);

			tag = new PrimaryTag(128, true, 1);
			try {
				packet = constructPacket(tag, buf, BLANK_FLAGS);
			} catch (PacketSizeException e) {
				e.printStackTrace();
			}
		}

		return packet;
	}

	/**
	 * Frames the output of assemblePacketInternals between 0xFE and 0xFF and throws a
	 * PacketSizeException when the framed length exceeds getMaxPacketLength(); a frame exactly at
	 * the limit passes. The check runs after the message number and CRC are made.
	 */
	public static char[] constructPacket(PrimaryTag tag, char[] payload,
			char flags) throws PacketSizeException {
		char packet[];
		String str = new String();
		String var;

		var = assemblePacketInternals(tag, payload, flags);
		// The 0xFE opener and 0xFF closer sit outside the CRC computed in assemblePacketInternals.
		str = (char) 254 + var + (char) 255;

		packet = str.toCharArray();

		// The limit counts every char, markers and CRC included; with a limit of 512, a 513-char
		// frame is printed to standard output as an error and then rejected.
		if (packet.length > WellefenConnect.getInstance().getMaxPacketLength()) {
			System.out.print("Size execption error creating packet");
			throw new PacketSizeException("The packet you wish to construct of "
					+ packet.length + " exceds "
					+ WellefenConnect.getInstance().getMaxPacketLength()
					+ " bytes in length");
		} else {
			return packet;
		}
	}

	/**
	 * Reverses convertUnicodeToSeperateBytes: the first two chars are skipped without being
	 * checked, and each following pair is joined high octet first, using only the low eight bits
	 * of each char. It expects those two chars plus an even count, e.g. {0xFE, 0xFF, 0x00, 0x41}
	 * gives {'A'}.
	 */
	public static char[] convertSeperateBytesToUnicode(char[] seperate_bytes) {
		char[] unicode = new char[((seperate_bytes.length - 2) / 2)];
		int count = 0;
		for (int i = 2; i < seperate_bytes.length; i += 2) {
			unicode[count] = (char) (((0xFF & seperate_bytes[i]) << 8)
					+ (0xFF & seperate_bytes[i + 1]));
			count++;
		}
		return unicode;
	}

	/**
	 * Produces big-endian UTF-16: a leading FE FF byte order mark, then each char split into its
	 * high and low octet, one octet per output char. "A" becomes {0xFE, 0xFF, 0x00, 0x41}, so the
	 * result always has 2 + 2n chars.
	 */
	public static char[] convertUnicodeToSeperateBytes(char[] unicode) {
		char[] seperate_bytes = new char[(unicode.length * 2) + 2];
		seperate_bytes[0] = (char) 0xFE;
		seperate_bytes[1] = (char) 0xFF;

		for (int i = 0; i < unicode.length; i++) {
			seperate_bytes[(i * 2) + 2] = (char) (((unicode[i] + 0) & 0xFF00) >> 8);
			seperate_bytes[(i * 2) + 1 + 2] = (char) ((unicode[i] + 0) & 0xFF);
		}

		return seperate_bytes;
	}

	/**
	 * One step of a 16-bit register with polynomial 0x8005. Only the low octet of each char
	 * counts: c1 forms the low byte and c2 the high byte of the value mixed in. Example crc
	 * 0x8001, c1 0x41, c2 0: bit 15 is set, so 0x10002 ^ 0x8005 masked to 16 bits is 0x8007, and
	 * xor 0x0041 gives 0x8046.
	 */
	private static int crc16(int crc, char c1, char c2) {
		final int poly = 0x8005;
		int c = (c1 & 0xFF) | ((c2 & 0xFF) << 8);
		// shift the register once, folding in the polynomial when the top bit
		// falls out, then mix in both input bytes
		int shifted = ((crc & 0x8000) != 0) ? (poly ^ (crc << 1)) : (crc << 1);
		// The mask drops bit 16, which the left shift can push out, keeping every result within 0
		// to 0xFFFF.
		return (shifted & 0xffff) ^ c;
	}

	/**
	 * Object 1 carries objID and object 2 requestLength as packed decimal, and object 3 the
	 * data_type chars as given, under tag id 26, the id that makePullDataAck answers with. Below
	 * version 3 no packet is built and null is returned, the same result as after a
	 * PacketSizeException.
	 */
	public static char[] dataRequestPacket(int objID, int requestLength,
			char[] data_type, char flags) {
		StringBuilder payload = new StringBuilder();

		PrimaryTag tag = null;

		char[] packet = null;

		try {
			String objectId = encodeBaseTen(objID);

			payload.append((char) 1);
			payload.append(assembleLength(objectId.toCharArray()));
			payload.append(objectId);

			String request = encodeBaseTen(requestLength);

			payload.append((char) 2);
			payload.append(assembleLength(request.toCharArray()));
			payload.append(request);

			payload.append((char) 3);
			payload.append(assembleLength(data_type));
			payload.append(data_type);

			if (WellefenConnect.getInstance().getProtocolVersion() >= 3) {
				tag = new PrimaryTag(64, true, 26);
				packet = constructPacket(tag, payload.toString().toCharArray(),
						flags);
			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Inverse of encodeBaseTen: each char holds two decimal digits, high nibble first, and the
	 * first char is the most significant. With n chars the first nibble is weighted 10^(2n-1);
	 * {0x12, 0x34} gives 1000 + 200 + 30 + 4 = 1234, and {0x01, 0x23} gives 123. Only the low
	 * eight bits of each char are read.
	 */
	public static int decodeBaseTen(String integer) {
		int decoded = 0;

		int sig_digit = (integer.length() * 2) - 1;
		int count = 0;
		while (count < integer.length()) {
			double sig = ((integer.charAt(count) & 0xF0) >> 4)
					* Math.pow(10, sig_digit);
			// The sum is kept as a double and cast back to int at each step, so a result beyond
			// Integer.MAX_VALUE saturates there instead of wrapping.
			decoded = (int) (decoded + sig);
			sig_digit--;

			sig = (integer.charAt(count) & 0X0F) * Math.pow(10, sig_digit);
			decoded = (int) (decoded + sig);
			sig_digit--;
			count++;
		}
		return decoded;
	}

	/**
	 * Builds the system description under tag id 7. Objects 1 to 3 hold one char each, and object
	 * 16 nests a second object list with screen and font sizes, background colour and the window
	 * and description references. The inner list is built in full first, because its length from
	 * assembleLength has to precede it in the outer payload.
	 */
	public static char[] describeSystemPacket(char tr_major,
			char tr_minor, char description, int screenWidth,
			int subWindowWidth, int scrollingResolution, int fontWidth,
			int fontHeight, int backgroundColor, int windowRef, int descRef) {
		StringBuffer payload = new StringBuffer();

		payload.append((char) 1); // object identifier
		payload.append(assembleLength((char) 1)); // length of object
		payload.append(tr_major); // tr major

		payload.append((char) 2);
		payload.append(assembleLength((char) 1));
		payload.append(tr_minor);

		payload.append((char) 3);
		payload.append(assembleLength((char) 1));
		payload.append(description);

		StringBuffer equipmentAndResolution = new StringBuffer();
		System.out.print("Transport int: " + screenWidth);
		// Screen width is the only field here sent in the form returned by
		// WellefenConnectUtilities.intToHexCharArray, with its length taken from that array.
		char[] tr_data = WellefenConnectUtilities.intToHexCharArray(screenWidth);
		equipmentAndResolution.append((char) 8); // object identifier
		equipmentAndResolution.append(assembleLength(tr_data.length)); // length
		equipmentAndResolution.append(tr_data); // screen width
		equipmentAndResolution.append((char) 10);
		equipmentAndResolution.append(assembleLength((char) 1));
		// From here the int fields are cast to one char with a fixed length of 1, so only their
		// low 16 bits survive; 70000 would be sent as 4464.
		equipmentAndResolution.append((char) subWindowWidth);// sub window width
		equipmentAndResolution.append((char) 11);
		equipmentAndResolution.append(assembleLength((char) 1));
		equipmentAndResolution.append((char) scrollingResolution);// scroling
																	// resolution
		equipmentAndResolution.append((char) 12);
		equipmentAndResolution.append(assembleLength((char) 1));
		equipmentAndResolution.append((char) fontWidth); // font width

		equipmentAndResolution.append((char) 24); // object identifier
		equipmentAndResolution.append(assembleLength((char) 1)); // length of
																	// object
		equipmentAndResolution.append((char) fontHeight); // font height

		equipmentAndResolution.append((char) 30); // object identifier
		equipmentAndResolution.append(assembleLength((char) 1)); // length of
																	// object
		equipmentAndResolution.append((char) backgroundColor); // background color

		// A reference of 0 is sent as one zero char, so the reader finds a value to take.
		String windowRefDigits = windowRef > 0 ? encodeBaseTen(windowRef) : String.valueOf((char) 0);
		// As with windowRef, a descRef of 0 or less sends one zero char instead of the empty
		// string encodeBaseTen would return; descRef 42 becomes the single char 0x42.
		String descRefDigits = descRef > 0 ? encodeBaseTen(descRef) : String.valueOf((char) 0);

		equipmentAndResolution.append((char) 20); // object identifier
		equipmentAndResolution.append(assembleLength(windowRefDigits.toCharArray())); // length of
																	// object
		equipmentAndResolution.append(windowRefDigits); // window ref

		equipmentAndResolution.append((char) 21); // object identifier
		equipmentAndResolution.append(assembleLength(descRefDigits.toCharArray())); // length of
																	// object
		equipmentAndResolution.append(descRefDigits); // description ref

		String equipAndResString = equipmentAndResolution.toString();

		// Object 16's length covers the whole inner list, so it switches to the long length form
		// once that list grows past 127 chars.
		payload.append((char) 16); // object identifier
		payload.append(assembleLength(equipAndResString.toCharArray()));
		payload.append(equipAndResString.toCharArray());

		char buf[] = new char[payload.length()];

		payload.getChars(0, payload.length(), buf, 0);

		PrimaryTag packetTag = new PrimaryTag(64, true, 7);
		char[] packet = null;
		try {
			packet = constructPacket(packetTag, buf, BLANK_FLAGS);
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return packet;
	}

	/**
	 * Packs a positive int as decimal digits, two per char: the high nibble holds the more
	 * significant digit, and chars run from most to least significant. Each pass consumes two
	 * digits (num = quo / 10); a lone leading digit becomes its own char. 1234 gives {0x12, 0x34},
	 * 123 gives {0x01, 0x23}, 100 gives {0x01, 0x00}; zero or negative input gives an empty
	 * string.
	 */
	public static String encodeBaseTen(int num) {
		int quo;
		int rem;
		String encoded = "";
		while (num > 0) {
			rem = num % 10;
			quo = num / 10;
			if (quo <= 0) {
				char lsb_digit = (char) rem;
				encoded = lsb_digit + encoded;
				break;
			} else {
				char msb_digit = (char) (quo % 10);
				char lsb_digit = (char) rem;
				char assembled_value = (char) (lsb_digit | (char) (msb_digit << 4));
				encoded = assembled_value + encoded;
			}
			num = quo / 10;
		}
		return encoded;
	}

	/**
	 * Same packing for long values, used for the total in sendData; 9876543210 gives the five
	 * chars 0x98 0x76 0x54 0x32 0x10.
	 */
	public static String encodeBaseTen(long num) {
		long quo;
		long rem;
		String encoded = "";
		while (num > 0) {
			rem = num % 10;
			quo = num / 10;
			if (quo <= 0) {
				char lsb_digit = (char) rem;
				encoded = lsb_digit + encoded;
				break;
			} else {
				char msb_digit = (char) (quo % 10);
				char lsb_digit = (char) rem;
				char assembled_value = (char) (lsb_digit | (char) (msb_digit << 4));
				encoded = assembled_value + encoded;
			}
			num = quo / 10;
		}
		return encoded;
	}

	/**
	 * Empty message with tag id 10; the protocol version decides only the tag's boolean argument.
	 */
	public static char[] find_similar() {
		char[] packet;
		try {
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				PrimaryTag tag = new PrimaryTag(64, false, 10);
				packet = constructPacket(tag, emptyPayload, BLANK_FLAGS);
			} else {
				PrimaryTag tag = new PrimaryTag(64, true, 10);
				packet = constructPacket(tag, emptyPayload, BLANK_FLAGS);
			}
			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return null;
	}

	/*
	 * Focus_App message.
	 */

	@Deprecated
	public static char[] focus_app() {
		char[] packet = null;

		try {
			// Empty message with tag id 22, the id launchApp also uses for its payload of objects;
			// only the tag's boolean argument depends on the version.
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				PrimaryTag tag = new PrimaryTag(64, false, 22);
				packet = constructPacket(tag, emptyPayload, BLANK_FLAGS);
			} else {
				PrimaryTag tag = new PrimaryTag(64, true, 22);
				packet = constructPacket(tag, emptyPayload, BLANK_FLAGS);
			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Shared by updateFunctionAttributes and makeGetFunctionTextACK; constructed affects only the
	 * tag. Object 0 holds the function index as one char, object 1 focusability, 2 the formatted
	 * text, 3 the state, 4 the description from version 4, 5 the percent, and 6 the elapsed time
	 * from version 5. lastRequestId travels as flags, so only its 0x80 bit reaches the header.
	 */
	private static char[] functionAttributeUpdatePackets(int functionIndex,
			boolean focusable, String functionText, char functionState,
			String funcitonDescription, int currentPercentFull,
			int elapsedTimeMS, char lastRequestId, boolean constructed) {

		StringBuffer payload = new StringBuffer();
		payload.append((char) 0);

		// The char overload of assembleLength always returns the single char 1, matching the one
		// char that follows.
		payload.append(assembleLength((char) functionIndex));

		payload.append((char) functionIndex);

		if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
			// Below version 3, focusability is an object 1 with length 0 that appears only when
			// focusable is true; from version 3 the object is always present with a one-char value
			// of 1 or 0.
			if (focusable) {
				payload.append((char) 1);
				payload.append((char) 0);
			}
		} else {
			payload.append((char) 1);
			payload.append((char) 1);
			if (focusable) {
				payload.append((char) 1);
			} else {
				payload.append((char) 0);
			}
		}

		char[] text = WellefenConnectUtilities
				.encodeStringIntoFormatedCharArray(functionText);

		payload.append((char) 2);
		payload.append(assembleLength(text));
		payload.append(text);

		// Object 3 is sent only for states 0 and 1; any other state leaves it out entirely.
		if (functionState < 2) {
			payload.append((char) 3);
			payload.append(assembleLength(functionState));
			payload.append(functionState);
		}

		if (WellefenConnect.getInstance().getProtocolVersion() >= 4) {
			char[] functionNameChars = WellefenConnectUtilities
					.encodeStringIntoFormatedCharArray(funcitonDescription);
			payload.append((char) 4);
			payload.append(assembleLength(functionNameChars));
			payload.append(functionNameChars);
		}

		payload.append((char) 5);
		payload.append(assembleLength(0x01));
		// The percent is sent as a raw char with length 1, not packed as decimal: 100 goes out as
		// char 100.
		payload.append((char) currentPercentFull);

		if (WellefenConnect.getInstance().getProtocolVersion() >= 5) {
			char[] hex = WellefenConnectUtilities
					.intToHexCharArray(elapsedTimeMS);
			payload.append((char) 6);
			payload.append(assembleLength(hex));
			payload.append(hex);
		}

		char[] packet;
		PrimaryTag tag;

		char buf[] = new char[payload.length()];
		payload.getChars(0, payload.length(), buf, 0);

		try {
			// Below version 3 the tag is (192, false, 27). From version 3, constructed gives (128,
			// true, 29), the id that getFunctionText requests with, and otherwise (192, true, 27).
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				tag = new PrimaryTag(192, false, 27);
				packet = constructPacket(tag, buf, lastRequestId);
			} else {
				if (constructed) {
					tag = new PrimaryTag(128, true, 29);
					packet = constructPacket(tag, buf, lastRequestId);
				} else {
					tag = new PrimaryTag(192, true, 27);
					packet = constructPacket(tag, buf, lastRequestId);
				}
			}
		} catch (PacketSizeException e) {
			packet = null;
			e.printStackTrace();
		}

		return packet;
	}

	/*
	 * Make_Artwork wrapper
	 */
	public static char[] getArtwork(char t_line) {
		// A prefix of 0xFFFF and positions of -1 make the full overload leave out the prefix
		// object and both position objects.
		return getArtwork(t_line, (char) 0xFFFF, -1, -1);
	}

	/*
	 * Make_Artwork wrapper
	 */
	public static char[] getArtwork(char t_line, char prefix, int x, int y) {
		// Wraps the single prefix char in an array and uses a slider offset of 0.
		char prefixArr[] = new char[1];
		prefixArr[0] = prefix;
		return getArtwork(t_line, prefixArr, x, y, 0);
	}

	/**
	 * Below version 3 the payload is the bare line char, with true as the tag's boolean. From
	 * version 3: object 1 holds line, object 2 the prefix from version 4 unless its first char is
	 * 0xFFFF, objects 22 and 23 x and y as packed decimal, and object 0x13 the slider offset.
	 * prefix needs at least one element, since its first char is read from version 4. Tag id 14 is
	 * what makeArtwork answers with.
	 */
	public static char[] getArtwork(char line, char[] prefix, int x, int y,
			int sliderOffset) {
		StringBuffer payload = new StringBuffer();
		char[] packet = null;
		PrimaryTag tag = null;

		try {
			
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				payload.append(line);
				tag = new PrimaryTag(64, true, 14);
				packet = constructPacket(tag, payload.toString().toCharArray(),
						BLANK_FLAGS);
			} else {
				payload.append((char) 1);
				payload.append((char) 1);
				payload.append(line);

				if (WellefenConnect.getInstance().getProtocolVersion() >= 4) {
					if (prefix[0] != 0xFFFF) {
						payload.append((char) 2);
						// The prefix length is written as one raw char, which equals
						// assembleLength's output only for up to 127 elements.
						payload.append((char) prefix.length);
						payload.append(prefix);
					}
				}

				// Both coordinates must be positive for either to be sent; x = 5 with y = 0 leaves
				// out both objects.
				if ((x > 0) && (y > 0)) {
					String xPosition = encodeBaseTen(x);
					payload.append((char) 22);
					payload.append(assembleLength(xPosition.toCharArray()));
					payload.append(xPosition);

					String yPosition = encodeBaseTen(y);
					payload.append((char) 0x17);
					payload.append(assembleLength(yPosition.toCharArray()));
					payload.append(yPosition);
				}
				
				payload.append((char) 0x13);
				payload.append((char) 0x01);
				// Offsets of 0 or less are sent as 0; positive offsets are cast to a single char.
				if(sliderOffset > 0){
					payload.append((char) sliderOffset);
				} else {
					payload.append((char) 0x00);
				}

				char[] buf_app_data = new char[payload.length()];

				payload.getChars(0, payload.length(), buf_app_data, 0);

				tag = new PrimaryTag(64, true, 14);

				packet = constructPacket(tag, buf_app_data, BLANK_FLAGS);

			}
		} catch (PacketSizeException e1) {
			System.out.print("Error creating artwork packet");
			e1.printStackTrace();
		}

		return packet;
	}

	/*
	 * Sends a request to receive the next chunk of an artwork payload that
	 * spans multiple packets
	 */
	public static char[] getArtworkMore(String canvas_handle, int more_id) {
		// Object 1 carries canvas_handle's chars unconverted and object 2 more_id as packed
		// decimal, empty when more_id is 0 or less, under tag id 15, the id makeArtworkMore
		// answers with.
		StringBuffer payload = new StringBuffer();
		char[] packet = null;

		try {

			payload.append((char) 1);
			payload.append(assembleLength(canvas_handle.toCharArray()));
			payload.append(canvas_handle);

			payload.append((char) 2);
			String mor_id = encodeBaseTen(more_id);
			payload.append(assembleLength(mor_id.toCharArray()));
			payload.append(mor_id);

			char[] buf_app_data = new char[payload.length()];

			payload.getChars(0, payload.length(), buf_app_data, 0);

			PrimaryTag tag = new PrimaryTag(64, true, 15);

			packet = constructPacket(tag, buf_app_data, BLANK_FLAGS);

		} catch (PacketSizeException e1) {
			e1.printStackTrace();
		}

		return packet;
	}

	/**
	 * Gives the data budget per packet: fixed sizes for versions 1, 2 and 4, and for version 3, 5
	 * and any other value getMaxPacketLength() minus PAYLOAD_OFFSET, e.g. 512 - 24 = 488. The
	 * stream builders subtract the chars they have already laid out from this figure to decide how
	 * many stream bytes to take.
	 */
	public static int getFullPacketPayloadSize() {

		int maxPacketLength = 0;
		switch (WellefenConnect.getInstance().getProtocolVersion()) {
		case 1:
			maxPacketLength = 480;
			break;
		case 2:
			maxPacketLength = 478;
			break;
		case 4:
			maxPacketLength = 476;
			break;
		default:
			maxPacketLength = WellefenConnect.getInstance().getMaxPacketLength()
					- PAYLOAD_OFFSET;
		}

		return maxPacketLength;
	}

	/*
	 * Request all function name information
	 */

	public static char[] getFunctionText(char lastRequestId) {

		// Below version 3, lastRequestId is the bare payload under (64, false, 29); from version 3
		// it is object 0 with length 1. Here it is payload rather than flags;
		// makeGetFunctionTextACK builds the answer under id 29.
		char[] packet;

		try {
			PrimaryTag tag;

			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				tag = new PrimaryTag(64, false, 29);
				packet = constructPacket(tag,
						new StringBuilder(String.valueOf(lastRequestId))
								.toString().toCharArray(), BLANK_FLAGS);
			} else {
				StringBuffer payload = new StringBuffer();

				payload.append((char) 0);

				payload.append(assembleLength(lastRequestId));

				payload.append(lastRequestId);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				tag = new PrimaryTag(64, true, 29);
				packet = constructPacket(tag, buf, BLANK_FLAGS);
			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return null;

	}

	@Deprecated
	public static char[] getStationListMore(StationListPayload payload) {

		// The payload is whatever StationListPayload.assemblePayload() returns, sent unchanged
		// under tag (64, true, 17).
		PrimaryTag tag = null;

		char[] packet = null;

		try {
			tag = new PrimaryTag(64, true, 17);

			packet = constructPacket(tag, payload.assemblePayload()
					.toCharArray(), BLANK_FLAGS);

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return null;
	}

	/*
	 * Sends a request for a certain portion of a GUI station list
	 */
	@Deprecated
	public static char[] get_station_list(char[] selected_stations)
			throws PacketSizeException {

		// A PacketSizeException reaches the caller here instead of turning into null. Below
		// version 3 the selection chars are the bare payload; from version 3 they are object 1,
		// with their count from assembleLength.
		char[] packet = null;
		if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
			PrimaryTag tag = new PrimaryTag(64, false, 16);
			packet = constructPacket(tag, selected_stations, BLANK_FLAGS);
		} else {
			StringBuffer payload = new StringBuffer();
			payload.append((char) 1);
			payload.append(assembleLength(selected_stations));
			payload.append(selected_stations);

			char buf[] = new char[payload.length()];

			payload.getChars(0, payload.length(), buf, 0);

			PrimaryTag tag = new PrimaryTag(64, true, 16);

			packet = constructPacket(tag, buf, BLANK_FLAGS);

		}

		return packet;
	}

	@Deprecated
	public static char[] goodbye() {
		// Always returns null; goodbye(int) builds the actual message.
		return null;
	}

	public static char[] goodbye(int disconnectCode) {

		// The disconnect-code object is built for every version but sent only from version 5.
		// Versions 3 and 4 send an empty payload with true as the tag's boolean, and versions
		// below 3 an empty payload with false, all under tag id 0.
		StringBuffer payload = new StringBuffer();
		payload.append((char) 1);
		payload.append(assembleLength(1)); // length of object
		payload.append((char) disconnectCode); // disconnect code

		PrimaryTag tag = null;
		char[] packet = null;

		try {
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				tag = new PrimaryTag(64, false, 0);
				packet = constructPacket(tag, emptyPayload, BLANK_FLAGS);
			} else if (WellefenConnect.getInstance().getProtocolVersion() < 5) {
				tag = new PrimaryTag(64, true, 0);
				packet = constructPacket(tag, emptyPayload, BLANK_FLAGS);
			} else {
				tag = new PrimaryTag(64, true, 0);
				packet = constructPacket(tag, payload.toString().toCharArray(),
						BLANK_FLAGS);
			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return null;

	}

	public static char[] initVoiceCommands() {

		// Empty message with tag id 30 for every version; only the tag's boolean argument changes
		// at version 3.
		char[] packet;

		try {
			PrimaryTag tag;

			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				tag = new PrimaryTag(64, false, 30);
				packet = constructPacket(tag, emptyPayload, BLANK_FLAGS);
			} else {
				tag = new PrimaryTag(64, true, 30);
				packet = constructPacket(tag, emptyPayload, BLANK_FLAGS);

			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return null;

	}

	public static char[] launchApp(char app_id, String deepLinkPayload) {

		// Object 1 holds app_id as one char, and object 2 the deep link's chars only when
		// deepLinkPayload is non-null; a null link leaves the object out, while an empty link
		// sends object 2 with length 0. Tag (64, true, 22) for every protocol version.
		PrimaryTag tag = null;
		char[] packet = null;

		try {
			StringBuffer payload = new StringBuffer();
			payload.append((char) 1);
			payload.append(assembleLength(app_id));
			payload.append(app_id);

			if (deepLinkPayload != null) {
				payload.append((char) 2);
				payload.append(assembleLength(deepLinkPayload.toCharArray()));
				payload.append(deepLinkPayload.toCharArray());
			}

			char buf[] = new char[payload.length()];
			payload.getChars(0, payload.length(), buf, 0);
			tag = new PrimaryTag(64, true, 22);
			packet = constructPacket(tag, buf, BLANK_FLAGS);

		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return packet;

	}

	/**
	 * Predicts how many chars assembleLength emits for a length: 1 for up to 127 (negatives
	 * included), 2 for 128 to 255, 3 for 256 to 488, and -1 above 488. Example 300 gives 3,
	 * matching 0x82 0x01 0x2C.
	 */
	public static int lengthOctetSize(int length) {
		int octets = -1;

		if ((length <= 488) && (length > 255)) {
			octets = 3;
		} else if ((length <= 255) && (length > 127)) {
			octets = 2;
		} else if ((length <= 127)) {
			octets = 1;
		}

		return octets;
	}

	/*
	 * Change loopmode. loopmode should be the valid enumerated value of
	 * LoopMode (actual)
	 */
	@Deprecated
	public static char[] loopMode(char loopMode) {

		// loopMode goes bare below version 3 and as object 1 from version 3, under tag id 23.
		char[] packet = null;
		PrimaryTag tag = null;
		try {

			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				tag = new PrimaryTag(64, false, 23);
				packet = constructPacket(tag,
						new StringBuilder(String.valueOf(loopMode)).toString()
								.toCharArray(), BLANK_FLAGS);

			} else {
				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength(loopMode));
				payload.append(loopMode);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				tag = new PrimaryTag(64, true, 23);

				packet = constructPacket(tag, buf, BLANK_FLAGS);
			}

			return packet;
		} catch (PacketSizeException e) {

			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Builds an empty acknowledgement for a message from the other device
	 * 
	 * @param responseID
	 *            The ID of the message being acknowledged
	 */
	public static char[] makeAck(int responseID) {

		// The tag's third argument is responseID itself, so the acknowledgement carries the id of
		// the message it answers, with an empty payload.
		char[] packet = null;
		try {
			PrimaryTag tag;

			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				tag = new PrimaryTag(128, false, responseID);
				packet = constructPacket(tag, emptyPayload, BLANK_FLAGS);
			} else {
				tag = new PrimaryTag(128, true, responseID);
				packet = constructPacket(tag, emptyPayload, BLANK_FLAGS);
			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return null;
	}

	/*
	 * Artwork response carrying as much of the artwork stream as fits into one
	 * packet; the leading flag tells whether more data follows.
	 */
	public static char[] makeArtwork(String canvas_handle, char icon_num,
			char valid_elements, char[] tag_mask, char hl_begin, char hl_end,
			char prefix, int x, int y, int display_flags,
			InputStream artworkStream) {

		// Lays out objects 0x11 to 0x19 in order, fills 0x19 with as much of artworkStream as
		// fits, then wraps everything in object 0x10 preceded by the more-data flag. The inserts
		// at index 0 run in reverse, so from version 3 the result begins 0x01 0x01 flag 0x10
		// length, and below version 3 it begins flag 0x10 length.
		StringBuffer payload = new StringBuffer();
		char[] packet = null;

		payload.append((char) 0x11);
		char[] text = canvas_handle.toCharArray();
		// When getStringFormat() returns 4 the handle is sent as a byte order mark plus two chars
		// per char, so "ab" takes 6 chars instead of 2.
		if (WellefenConnect.getInstance().getStringFormat() == 4) {
			text = convertUnicodeToSeperateBytes(text);
		}

		payload.append(assembleLength(text));
		payload.append(new String(text));

		payload.append((char) 0x12);
		payload.append((char) 1);
		payload.append(icon_num);

		payload.append((char) 0x13);
		payload.append((char) 1);
		payload.append(valid_elements);

		if (WellefenConnect.getInstance().getProtocolVersion() < 4) {
			payload.append((char) 0x14);
			payload.append((char) 1);
			payload.append(hl_end);
			payload.append((char) 0x15);
			payload.append((char) 1);
			payload.append(prefix);
		} else {

			payload.append((char) 0x14);
			// With no tag mask, object 0x14 is still sent: version 4 gives it length 1 and value
			// 0, while version 5 and later give length 0 and no value.
			if (tag_mask != null && tag_mask.length > 0) {
				payload.append(assembleLength(tag_mask));
				payload.append(tag_mask);
			} else {
				if (WellefenConnect.getInstance().getProtocolVersion() < 5) {
					payload.append((char) 1);
					payload.append((char) 0);
				} else {
					payload.append((char) 0);
				}

			}

			payload.append((char) 0x15);
			payload.append((char) 1);
			payload.append(prefix);
		}

		payload.append((char) 0x16);
		// x, y and display_flags are packed decimal; a value of 0 or less encodes to an empty
		// string, so its object has length 0.
		String t_x = encodeBaseTen(x);
		payload.append(assembleLength(t_x.toCharArray()));
		payload.append(t_x);

		payload.append((char) 0x17);
		String t_y = encodeBaseTen(y);
		payload.append(assembleLength(t_y.toCharArray()));
		payload.append(t_y);

		payload.append((char) 0x18);
		t_y = encodeBaseTen(display_flags);
		payload.append(assembleLength(t_y.toCharArray()));
		payload.append(t_y);

		payload.append((char) 0x19);
		try {

			// The budget is getFullPacketPayloadSize() minus the chars laid out so far. Fewer
			// available bytes than that are all taken and flagged 0x00; otherwise exactly the
			// budget is read and flagged 0x01. With a budget of 400: 150 available gives 150 bytes
			// and flag 0, and 400 or more gives 400 bytes and flag 1.
			if (artworkStream.available() < getFullPacketPayloadSize()
					- payload.length()) {
				payload.append(assembleLength(artworkStream.available()));
				byte artworkBytes[] = new byte[artworkStream.available()];
				artworkStream.read(artworkBytes);
				for (int i = 0; i < artworkBytes.length; i++) {
					// Masking with 0xFF turns bytes 0x80 to 0xFF into chars 128 to 255; without
					// it, a byte of -1 would become char 0xFFFF.
					payload.append((char) (artworkBytes[i] & 0xFF));
				}
				// The 0x10 length is measured after the stream bytes are appended, so it spans
				// every object from 0x11 to 0x19.
				payload.insert(0, assembleLength(payload.length()));
				payload.insert(0, (char) 0x10);
				if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
					payload.insert(0, (char) 0x00);
				} else {
					payload.insert(0, (char) 0x00);
					payload.insert(0, assembleLength((char) 1));
					payload.insert(0, (char) 0x01);
				}
			} else {

				// When the stream does not fit, the data object's length is exactly the remaining
				// budget, and that many bytes are requested from the stream.
				String oAssembly = assembleLength(getFullPacketPayloadSize()
						- payload.length());
				byte[] artworkBytes = new byte[getFullPacketPayloadSize()
						- payload.length()];
				payload.append(oAssembly);
				artworkStream.read(artworkBytes);

				for (int i = 0; i < artworkBytes.length; i++) {
					payload.append((char) (artworkBytes[i] & 0xFF));
				}

				payload.insert(0, assembleLength(payload.length()));
				payload.insert(0, (char) 0x10);
				if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
					payload.insert(0, (char) 0x01);
				} else {
					payload.insert(0, (char) 0x01);
					payload.insert(0, assembleLength((char) 1));
					payload.insert(0, (char) 0x01);
				}
			}
		} catch (IOException e) {
			// An IOException is printed, and the packet is still built from the payload as it
			// stands, without the 0x10 wrapper and flag that only the completed branches add.
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		char buf[] = new char[payload.length()];
		payload.getChars(0, payload.length(), buf, 0);

		try {
			// Tag id 14 matches the request that getArtwork builds.
			PrimaryTag tag = new PrimaryTag(128, true, 14);
			packet = constructPacket(tag, buf, BLANK_FLAGS);
		} catch (PacketSizeException e1) {
			e1.printStackTrace();
		}

		return packet;
	}

	/*
	 * Next chunk of an artwork payload that spans multiple packets; the
	 * leading flag tells whether more data follows.
	 */
	public static char[] makeArtworkMore(String canvas_handle,
			char image_format, char[] tag_mask, char prefix, int num_blocks,
			InputStream artworkStream) {

		// Uses the same chunking and 0x10 wrapping as makeArtwork with fewer objects: 0x11 the
		// handle formatted by WellefenConnectUtilities, 0x12 image_format, 0x14 and 0x15 only from
		// version 4, 0x18 num_blocks as packed decimal, and 0x19 the stream chunk. Tag id 15
		// answers getArtworkMore.
		StringBuffer payload = new StringBuffer();
		char[] packet = null;

		payload.append((char) 0x11);
		char[] text = WellefenConnectUtilities
				.encodeStringIntoFormatedCharArray(canvas_handle);
		payload.append(assembleLength(text));
		payload.append(new String(text));

		payload.append((char) 0x12);
		payload.append((char) 1);
		payload.append(image_format);

		// Below version 4 neither the tag mask object nor the prefix object appears.
		if (WellefenConnect.getInstance().getProtocolVersion() >= 4) {
			payload.append((char) 0x14);
			if (tag_mask != null && tag_mask.length > 0) {
				payload.append(assembleLength(tag_mask));
				payload.append(tag_mask);
			} else {

				if (WellefenConnect.getInstance().getProtocolVersion() < 5) {
					payload.append((char) 1);
					payload.append((char) 0);
				} else {
					payload.append((char) 0);
				}

			}

			payload.append((char) 0x15);
			payload.append((char) 1);
			payload.append(prefix);
		}

		payload.append((char) 0x18);
		String t_y = encodeBaseTen(num_blocks);
		payload.append(assembleLength(t_y.toCharArray()));
		payload.append(t_y);

		payload.append((char) 0x19);
		try {

			// As in makeArtwork, a stream whose available count equals the budget takes the second
			// branch and is flagged 0x01.
			if (artworkStream.available() < getFullPacketPayloadSize()
					- payload.length()) {
				payload.append(assembleLength(artworkStream.available()));
				byte artworkBytes[] = new byte[artworkStream.available()];
				artworkStream.read(artworkBytes);
				for (int i = 0; i < artworkBytes.length; i++) {
					payload.append((char) (artworkBytes[i] & 0xFF));
				}
				// Wrapped as in makeArtwork: flag first, then object 0x10 spanning all the objects
				// laid out above.
				payload.insert(0, assembleLength(payload.length()));
				payload.insert(0, (char) 0x10);
				if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
					payload.insert(0, (char) 0x00);
				} else {
					payload.insert(0, (char) 0x00);
					payload.insert(0, assembleLength((char) 1));
					payload.insert(0, (char) 0x01);
				}
			} else {

				String oAssembly = assembleLength(getFullPacketPayloadSize()
						- payload.length());
				byte[] artworkBytes = new byte[getFullPacketPayloadSize()
						- payload.length()];
				payload.append(oAssembly);
				artworkStream.read(artworkBytes);

				for (int i = 0; i < artworkBytes.length; i++) {
					payload.append((char) (artworkBytes[i] & 0xFF));
				}

				payload.insert(0, assembleLength(payload.length()));
				payload.insert(0, (char) 0x10);
				if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
					payload.insert(0, (char) 0x01);
				} else {
					payload.insert(0, (char) 0x01);
					payload.insert(0, assembleLength((char) 1));
					payload.insert(0, (char) 0x01);
				}
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		char buf[] = new char[payload.length()];
		payload.getChars(0, payload.length(), buf, 0);

		try {
			PrimaryTag tag = new PrimaryTag(128, true, 15);
			packet = constructPacket(tag, buf, BLANK_FLAGS);
		} catch (PacketSizeException e1) {
			e1.printStackTrace();
		}

		return packet;
	}

	public static char[] makeGetFunctionTextACK(int functionIndex,
			boolean focusable, String functionText, char functionState,
			String funcitonDescription, int currentPercentFull,
			int elapsedTimeMS, char lastRequestId) {

		// Passing true selects tag (128, true, 29) from version 3, the id used by
		// getFunctionText's request.
		return functionAttributeUpdatePackets(functionIndex, focusable,
				functionText, functionState, funcitonDescription,
				currentPercentFull, elapsedTimeMS, lastRequestId, true);

	}

	@Deprecated
	public static char[] makeGetStationListAck(char[] buf, boolean atEnd)
			throws PacketSizeException {
		// The payload is one flag char, 1 when atEnd and 0 otherwise, followed by buf unchanged,
		// under tag (128, true, 16); a PacketSizeException reaches the caller.
		char[] packet;
		PrimaryTag tag;

		String payload = (new String(buf)).toString();

		tag = new PrimaryTag(128, true, 16);

		int eofflag = 0;
		if (atEnd) {
			eofflag = 1;
		}

		char[] data = new StringBuilder(String.valueOf((char) eofflag))
				.append(payload).toString().toCharArray();

		packet = constructPacket(tag, data, BLANK_FLAGS);

		return packet;
	}

	/**
	 * Builds an error response to a message from the other device
	 * 
	 * @param tag
	 *            The tag of the original message
	 * @param errorCode
	 *            The error code to include in the response
	 */

	public static char[] makeNak(PrimaryTag tag, int errorCode) {

		char[] packet = null;
		StringBuffer payload = new StringBuffer();
		// The caller's tag object is changed in place by setHeader and setConstructed, so code
		// that reuses that tag afterwards sees the new values.
		tag.setHeader(0);

		try {
			// Below version 4 the error code goes in object 1 with a literal length of 1; from
			// version 4 it is sent as one bare char with the tag set to constructed.
			if (WellefenConnect.getInstance().getProtocolVersion() < 4) {
				tag.setConstructed(true);
				payload.append((char) 0x01);
				payload.append((char) 0x01);
				payload.append((char) errorCode);
				packet = constructPacket(tag, payload.toString().toCharArray(),
						BLANK_FLAGS);
			} else {
				if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
					tag.setConstructed(false);
					packet = constructPacket(tag,
							new StringBuilder(String.valueOf((char) errorCode))
									.toString().toCharArray(), BLANK_FLAGS);
				} else {
					tag.setConstructed(true);
					packet = constructPacket(tag,
							new StringBuilder(String.valueOf((char) errorCode))
									.toString().toCharArray(), BLANK_FLAGS);
				}

			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return null;
	}

	/*
	 * Response to a data pull request, carrying as much of the stream as fits
	 * into one packet; the leading flag tells whether more data follows.
	 */

	public static char[] makePullDataAck(int request_ID, InputStream data_array,
			char last_request_id) {

		// Object 0x18 carries request_ID as packed decimal and object 0x03 the stream chunk, and a
		// flag char is put in front: 0x00 when every available byte fit, 0x01 when the budget was
		// filled. There is no 0x10 wrapper, and last_request_id goes in as flags. Tag (128, true,
		// 26) pairs with id 26 from dataRequestPacket.
		StringBuffer resp_data_p = new StringBuffer();
		char[] packet = null;

		resp_data_p.append((char) 0x18);
		char[] imageSize = encodeBaseTen(request_ID).toCharArray();
		resp_data_p.append(assembleLength(imageSize));
		resp_data_p.append(imageSize);

		try {

			resp_data_p.append((char) 0x03); // data tag

			// The budget is getFullPacketPayloadSize() minus the 0x18 object and the 0x03 id char
			// already written.
			if (data_array.available() < getFullPacketPayloadSize()
					- resp_data_p.length()) {
				resp_data_p
						.append(assembleLength(data_array.available()));
				byte artworkBytes[] = new byte[data_array.available()];
				data_array.read(artworkBytes);
				for (int i = 0; i < artworkBytes.length; i++) {
					resp_data_p.append((char) (artworkBytes[i] & 0xFF));
				}
				resp_data_p.insert(0, (char) 0x00);
			} else {

				String oAssembly = assembleLength(getFullPacketPayloadSize()
						- resp_data_p.length());
				byte[] artworkBytes = new byte[getFullPacketPayloadSize()
						- resp_data_p.length()];
				resp_data_p.append(oAssembly);
				data_array.read(artworkBytes);

				for (int i = 0; i < artworkBytes.length; i++) {
					resp_data_p.append((char) (artworkBytes[i] & 0xFF));
				}
				resp_data_p.insert(0, (char) 0x01);
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		char buf[] = new char[resp_data_p.length()];
		resp_data_p.getChars(0, resp_data_p.length(), buf, 0);

		try {
			PrimaryTag tag = new PrimaryTag(128, true, 26);
			packet = constructPacket(tag, buf, last_request_id);
		} catch (PacketSizeException e1) {
			e1.printStackTrace();
		}

		return packet;
	}

	@Deprecated
	public static char[] preset_seek(boolean next_preset) {
		// Maps to user_seek with type 0.
		return user_seek(next_preset, (char) 0);
	}

	/*
	 * Preset_Set message.
	 */
	@Deprecated
	public static char[] preset_set(char index) {
		// Maps to user_set with a station type of 0.
		return user_set(index, (char) 0);
	}

	/*
	 * Preset_Tune message.
	 */
	@Deprecated
	public static char[] preset_tune(char index) {
		// Maps to user_select with a sub-selection id of 0.
		return user_select(index, (char) 0);
	}

	/*
	 * Sends the data stream from the application device
	 */
	public static char[] pushData(int length, InputStream stream,
			char last_request_id) {
		// Sends object 5 with length as packed decimal and object 6 with as much of the stream as
		// fits, without a more-data flag. A packet is built only from version 3; below that null
		// is returned. Tag (64, true, 25) is shared with both other pushData overloads.
		char[] packet = null;
		StringBuilder payload = new StringBuilder();

		try {
			String length_str = encodeBaseTen(length);

			payload.append((char) 0x5);
			// length_str.length() equals its char count, so this gives the same result as passing
			// its char array.
			payload.append(assembleLength(length_str.length()));
			payload.append(length_str);

			payload.append((char) 0x6);
			try {
				if (stream.available() < getFullPacketPayloadSize()
						- payload.length()) {
					payload.append(assembleLength(stream.available()));
					byte artworkBytes[] = new byte[stream.available()];
					stream.read(artworkBytes);
					for (int i = 0; i < artworkBytes.length; i++) {
						payload.append((char) (artworkBytes[i] & 0xFF));
					}
				} else {

					String oAssembly = assembleLength(getFullPacketPayloadSize()
							- payload.length());
					byte[] artworkBytes = new byte[getFullPacketPayloadSize()
							- payload.length()];
					payload.append(oAssembly);
					stream.read(artworkBytes);

					for (int i = 0; i < artworkBytes.length; i++) {
						payload.append((char) (artworkBytes[i] & 0xFF));
					}
				}
			} catch (IOException e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}

			PrimaryTag tag;

			if (WellefenConnect.getInstance().getProtocolVersion() >= 3) {
				tag = new PrimaryTag(64, true, 25);
				packet = constructPacket(tag, payload.toString().toCharArray(),
						last_request_id);
			}

		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return packet;
	}

	public static char[] pushData(InputStream stream, char last_request_id) {
		// The budget is the whole getFullPacketPayloadSize(), since no object comes before the
		// data. After the inserts the result reads flag, 0x03, outer length, then the data's own
		// length prefix and bytes. It is built for every protocol version.
		StringBuffer oAssembly = new StringBuffer();
		char[] packet;
		try {

			// With a budget of 476: 100 available bytes give flag 0x00 and all 100; 476 or more
			// give flag 0x01, exactly 476 bytes and the length prefix 0x82 0x01 0xDC.
			if (stream.available() < getFullPacketPayloadSize()) {
				oAssembly.append(assembleLength(stream.available())
						.toCharArray());
				byte artworkBytes[] = new byte[stream.available()];
				stream.read(artworkBytes);
				for (int i = 0; i < artworkBytes.length; i++) {
					oAssembly.append((char) (artworkBytes[i] & 0xFF));
				}
				oAssembly.insert(0, assembleLength(oAssembly.length()));
				oAssembly.insert(0, (char) 0x03);
				oAssembly.insert(0, (char) 0x00);
			} else {

				String oA = assembleLength(getFullPacketPayloadSize());
				char[] oAssembly_char = oA.toCharArray();
				byte[] artworkBytes = new byte[getFullPacketPayloadSize()];
				oAssembly.append(oAssembly_char);
				stream.read(artworkBytes);
				for (int i = 0; i < artworkBytes.length; i++) {
					oAssembly.append((char) (artworkBytes[i] & 0xFF));
				}

				oAssembly.insert(0, assembleLength(oAssembly.length()));
				oAssembly.insert(0, (char) 0x03);
				oAssembly.insert(0, (char) 0x01);
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

		char[] buf = new char[oAssembly.length()];
		oAssembly.getChars(0, oAssembly.length(), buf, 0);

		try {
			PrimaryTag tag = new PrimaryTag(64, true, 25);
			packet = constructPacket(tag, buf, last_request_id);
		} catch (PacketSizeException e1) {
			packet = null;
			e1.printStackTrace();
		}

		return packet;
	}

	/*
	 * Sends the data stream description from the application device
	 */
	public static char[] pushData(char[] type, char[] encoding,
			char[] decoding, int streamLength, char last_request_id) {
		// Describes the stream that follows: objects 1 to 3 carry the type, encoding and decoding
		// chars as given, and object 4 streamLength as packed decimal. A packet is built only from
		// version 3; below that null is returned.
		StringBuilder payload = new StringBuilder();
		char[] packet = null;

		try {

			/* TYPE */
			payload.append((char) 0x1);
			payload.append(assembleLength(type));
			payload.append(type);

			/* ENCODING */
			payload.append((char) 0x2);
			payload.append(assembleLength(encoding));
			payload.append(encoding);

			/* DECODING */
			payload.append((char) 0x3);
			payload.append(assembleLength(decoding));
			payload.append(decoding);

			/* Stream Length */
			payload.append((char) 0x4);
			String stream_string = encodeBaseTen(streamLength);
			payload.append(assembleLength(stream_string.length()));
			payload.append(stream_string);

			PrimaryTag tag;
			if (WellefenConnect.getInstance().getProtocolVersion() >= 3) {
				tag = new PrimaryTag(64, true, 25);
				packet = constructPacket(tag, payload.toString().toCharArray(),
						last_request_id);
			}

		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return packet;

	}

	public static char[] queryAppsACK(int request_id, int result_code) {

		// Object 1 holds request_id as packed decimal and object 2 result_code as one char; tag
		// (128, true, 5) answers the id 5 of queryAppsPacket.
		StringBuffer payload = new StringBuffer();

		String request_id_string = encodeBaseTen(request_id);
		payload.append((char) 1);
		payload.append(assembleLength(request_id_string.toCharArray()));
		payload.append(request_id_string);

		payload.append((char) 2);
		payload.append(assembleLength(1));
		payload.append((char) result_code);

		char[] packet = null;

		try {
			PrimaryTag tag = new PrimaryTag(128, true, 5);
			packet = constructPacket(tag, payload.toString().toCharArray(),
					BLANK_FLAGS);
		} catch (PacketSizeException e1) {
			e1.printStackTrace();
		}

		return packet;
	}

	/**
	 * Objects 1 to 8 always appear in order: the app id chars, start index, end index, a section
	 * flag of 1 or 0, query_flags, opt_get_flags, search_type, and the search string length. The
	 * indexes and length are packed decimal, so an index_start of 0 sends object 2 with length 0.
	 * Tag (64, true, 5).
	 */
	public static char[] queryAppsPacket(char app_id[], int index_start,
			int index_end, boolean in_section, int query_flags,
			int opt_get_flags, char search_type, int search_string_length) {
		/* ------------------------------- BUFFER QUERY PACKETS ----------------------------- */

		StringBuffer payload = new StringBuffer();

		/* OBJECT 1 - Application ID */
		payload.append((char) 1);
		payload.append(assembleLength(app_id.length));
		payload.append(app_id);

		/* OBJECT 2 - Index Start */
		String istart = encodeBaseTen(index_start);
		payload.append((char) 2);
		payload.append(assembleLength(istart.toCharArray()));
		payload.append(istart);

		/* OBJECT 3 - Index End */
		String iend = encodeBaseTen(index_end);
		payload.append((char) 3);
		payload.append(assembleLength(iend.toCharArray()));
		payload.append(iend);

		/* OBJECT 4 - Section Flag */
		payload.append((char) 4);
		payload.append((char) 1);

		if (in_section) {
			payload.append((char) 1);
		} else {
			payload.append((char) 0);
		}

		/* Begin Optional objects */

		/* OBJECT 5 - Query_Flags */
		payload.append((char) 5);
		payload.append(assembleLength(1));
		payload.append((char) query_flags);

		/* OBJECT 6 - Optional_Get_Flags */
		payload.append((char) 6);
		payload.append(assembleLength(1));
		payload.append((char) opt_get_flags);

		/* OBJECT 7 - Search Type */
		payload.append((char) 7);
		payload.append(assembleLength(1));
		payload.append(search_type);

		/* OBJECT 8 - Search String Length */
		String str_length = encodeBaseTen(search_string_length);
		payload.append((char) 8);
		payload.append(assembleLength(str_length.toCharArray()));
		payload.append(str_length);

		PrimaryTag tag;
		char[] packet = null;
		try {
			tag = new PrimaryTag(64, true, 5);
			packet = constructPacket(tag, payload.toString().toCharArray(),
					BLANK_FLAGS);
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return packet;
	}

	/*
	 * Sets the radio mode (Radio_Mode message).
	 */
	@Deprecated
	public static char[] radioMode(char radio_mode) {

		// radio_mode goes bare below version 3 and as object 1 from version 3, under tag id 18.
		char[] packet = null;
		PrimaryTag tag = null;

		try {
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				tag = new PrimaryTag(64, false, 18);
				packet = constructPacket(tag,
						new StringBuilder(String.valueOf(radio_mode))
								.toString().toCharArray(), BLANK_FLAGS);
			} else {
				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength(radio_mode));
				payload.append(radio_mode);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				tag = new PrimaryTag(64, true, 18);
				packet = constructPacket(tag, buf, BLANK_FLAGS);

			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static char[] sendAppListItem(String deeplink,
			char[] unique_identifier, int type, boolean message_close) {
		// Built only from protocol version 5; below that null is returned. Object 1 holds the
		// formatted deeplink, 2 the identifier chars unchanged, 3 the close flag as 1 or 0, and 4
		// the type as one char, under tag (192, true, 6).
		char[] packet = null;
		char[] unique_id = unique_identifier;
		if (WellefenConnect.getInstance().getProtocolVersion() >= 5) {
			StringBuffer payload = new StringBuffer();
			char[] deeplink_char = WellefenConnectUtilities
					.encodeStringIntoFormatedCharArray(deeplink);

			payload.append((char) 1);
			payload.append(assembleLength(deeplink_char));
			payload.append(deeplink_char);

			payload.append((char) 2);
			payload.append(assembleLength(unique_id));
			payload.append(unique_id);

			payload.append((char) 3);
			payload.append((char) 1);
			if (message_close) {
				payload.append((char) 1);
			} else {
				payload.append((char) 0);
			}

			payload.append((char) 4);
			payload.append(assembleLength(1));
			payload.append((char) type);

			try {
				PrimaryTag tag = new PrimaryTag(192, true, 6);
				packet = constructPacket(tag, payload.toString().toCharArray(),
						BLANK_FLAGS);
			} catch (PacketSizeException e1) {
				e1.printStackTrace();
			}
		}
		return packet;

	}

	public static char[] sendData(int request_identifier, char[] data_type,
			int response_identifier_type, char last_request_id) {
		// Offset and total are sent only when response_identifier_type is 48, so these zeros
		// matter only then, where each becomes an object of length 0.
		return sendData(request_identifier, data_type,
				response_identifier_type, 0, 0, last_request_id);
	}

	public static char[] sendData(int request_identifier, char[] data_type,
			int response_identifier_type, int offset, long total,
			char last_request_id) {

		// Objects 1 and 3 carry request_identifier and response_identifier_type as one char each
		// with a literal length of 1, and object 2 the data type chars. last_request_id becomes
		// the flags. Tag (192, true, 13) is also used by sendTextString.
		StringBuffer payload = new StringBuffer();
		payload.append((char) 1);
		payload.append((char) 1);
		payload.append((char) request_identifier);

		payload.append((char) 2);
		payload.append(assembleLength(data_type));
		payload.append(data_type);

		payload.append((char) 3);
		payload.append((char) 1);
		payload.append((char) response_identifier_type);
		// Type 48 alone adds objects 4 and 5 with offset and total as packed decimal; an offset of
		// 512 gives {0x05, 0x12}, and a total of 0 gives an object of length 0.
		if (response_identifier_type == 48) {

			char[] oNum = encodeBaseTen(offset).toCharArray();
			payload.append((char) 4);
			payload.append(assembleLength(oNum));
			payload.append(oNum);

			char[] lNum = encodeBaseTen(total).toCharArray();
			payload.append((char) 5);
			payload.append(assembleLength(lNum));
			payload.append(lNum);
		}
		char[] packet = null;

		try {
			PrimaryTag tag = new PrimaryTag(192, true, 13);

			packet = constructPacket(tag, payload.toString().toCharArray(),
					last_request_id);
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return packet;
	}

	@Deprecated
	public static char[] sendNumericUpdate(int objectId, int updateValue,
			String debugString, char lastRequestId) {

		// Object 0 holds objectId as one char with a literal length of 1, object 1 the value as
		// packed decimal, and object 2 the debug string, under tag (192, true, 28). A value of 0
		// or less sends object 1 with length 0.
		StringBuffer payload = new StringBuffer();
		payload.append((char) 0);

		payload.append((char) 1);

		payload.append((char) objectId);

		payload.append((char) 1);

		char[] val = encodeBaseTen(updateValue).toCharArray();
		payload.append(assembleLength(val));
		payload.append(val);

		payload.append((char) 2);
		payload.append(assembleLength(debugString.length()));
		payload.append(debugString);

		char buf[] = new char[payload.length()];
		payload.getChars(0, payload.length(), buf, 0);

		char[] packet = null;
		PrimaryTag tag;
		try {
			tag = new PrimaryTag(192, true, 28);

			packet = constructPacket(tag, buf, lastRequestId);
		} catch (PacketSizeException e1) {
			e1.printStackTrace();
		}

		return packet;
	}

	@Deprecated
	public static char[] sendTextString(String send_text, char last_request_id) {

		// Object 1 holds the text, converted to a byte order mark plus two chars per char when
		// getStringFormat() returns 4; tag (192, true, 13), as in sendData.
		StringBuffer payload = new StringBuffer();
		payload.append((char) 1);

		char[] textChar = send_text.toCharArray();
		if (WellefenConnect.getInstance().getStringFormat() == 4) {
			textChar = convertUnicodeToSeperateBytes(textChar);
		}
		payload.append(assembleLength(textChar));
		payload.append(textChar);

		char buf[] = new char[payload.length()];
		payload.getChars(0, payload.length(), buf, 0);

		char[] packet = null;
		PrimaryTag tag;
		try {
			tag = new PrimaryTag(192, true, 13);

			packet = constructPacket(tag, buf, last_request_id);
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return packet;

	}

	public static char[] share_current(char sub_index) {

		PrimaryTag p_tag;

		char[] packet = null;

		try {
			// sub_index goes bare below version 3 and as object 1 from version 3, under tag id 11.
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				p_tag = new PrimaryTag(64, false, 11);
				packet = constructPacket(p_tag,
						new StringBuilder(String.valueOf(sub_index)).toString()
								.toCharArray(), BLANK_FLAGS);
			} else {
				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength(sub_index));
				payload.append(sub_index);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				p_tag = new PrimaryTag(64, true, 11);

				packet = constructPacket(p_tag, buf, BLANK_FLAGS);

			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return packet;
	}

	/*
	 * Sets the shuffle mode (Shuffle_Mode message).
	 */
	@Deprecated
	public static char[] shuffleMode(char shuffle_mode) {

		// shuffle_mode goes bare below version 3 and as object 1 from version 3, under tag id 19.
		PrimaryTag tag = null;

		char[] packet = null;
		try {
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				tag = new PrimaryTag(64, false, 19);
				packet = constructPacket(tag,
						new StringBuilder(String.valueOf(shuffle_mode))
								.toString().toCharArray(), BLANK_FLAGS);
			} else {
				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength(shuffle_mode));
				payload.append(shuffle_mode);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				tag = new PrimaryTag(64, true, 19);

				packet = constructPacket(tag, buf, BLANK_FLAGS);

			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return null;
	}

	/*
	 * Stream_Seek message. up boolean specifies direction
	 */

	@Deprecated
	public static char[] stream_seek(boolean up) {
		// up becomes 1 and down 0; the value goes bare below version 3 and as object 1 from
		// version 3, under tag id 7.
		byte dir = 0;
		if (up) {
			dir = 1;
		}

		PrimaryTag tag;

		char[] packet = null;
		try {

			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				tag = new PrimaryTag(64, false, 7);
				packet = constructPacket(tag,
						new StringBuilder(String.valueOf((char) dir))
								.toString().toCharArray(), BLANK_FLAGS);

			} else {
				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength((char) dir));
				payload.append((char) dir);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				tag = new PrimaryTag(64, true, 7);

				packet = constructPacket(tag, buf, BLANK_FLAGS);
			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return packet;
	}

	public static char[] tag_current(char sub_index) {

		// sub_index goes bare below version 3 and as object 1 from version 3, under tag id 12.
		PrimaryTag p_tag;

		char[] packet = null;

		try {
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				p_tag = new PrimaryTag(64, false, 12);
				packet = constructPacket(p_tag,
						new StringBuilder(String.valueOf(sub_index)).toString()
								.toCharArray(), BLANK_FLAGS);
			} else {
				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength(sub_index));
				payload.append(sub_index);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				p_tag = new PrimaryTag(64, true, 12);

				packet = constructPacket(p_tag, buf, BLANK_FLAGS);

			}

			return packet;
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return packet;
	}

	/*
	 * Transport_Control message.
	 */
	public static char[] transp_contrl(char sub_index) {

		// sub_index goes bare below version 3 and as object 1 from version 3, under tag id 8.
		PrimaryTag p_tag;

		char[] packet = null;
		try {
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				p_tag = new PrimaryTag(64, false, 8);
				packet = constructPacket(p_tag,
						new StringBuilder(String.valueOf(sub_index)).toString()
								.toCharArray(), BLANK_FLAGS);
			} else {
				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength(sub_index));
				payload.append(sub_index);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				p_tag = new PrimaryTag(64, true, 8);

				packet = constructPacket(p_tag, buf, BLANK_FLAGS);

			}

			return packet;

		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return packet;
	}

	public static char[] updateFunctionAttributes(int functionIndex,
			boolean focusable, String functionText, char functionState,
			String functionName, int currentPercentFull, int elapsedTimeMS,
			char lastRequestId) {

		// Passing false selects tag (192, true, 27) from version 3; below version 3 both entry
		// points use (192, false, 27).
		return functionAttributeUpdatePackets(functionIndex, focusable,
				functionText, functionState, functionName, currentPercentFull,
				elapsedTimeMS, lastRequestId, false);
	}

	/*
	 * Updates metadata; the string is sent as the packet payload unchanged.
	 */

	public static char[] updateMetadata(WellefenMetadata metadata) {
		// The output of assembleMetadata() becomes the payload; flags default to BLANK_FLAGS
		// through updateMetadata(String).
		return updateMetadata(metadata.assembleMetadata());
	}

	public static char[] updateMetadata(WellefenMetadata metadata,
			char lastRequestId) {
		return updateMetadata(metadata.assembleMetadata(), lastRequestId);
	}

	public static char[] updateMetadata(String str) {
		return updateMetadata(str, BLANK_FLAGS);
	}

	/**
	 * The string's chars become the payload as they are, with no objects or conversion, under tag
	 * (192, true, 21) for every protocol version; lastRequestId is passed as the flags.
	 */
	public static char[] updateMetadata(String str, char lastRequestId) {
		char[] packet = null;
		PrimaryTag tag = null;

		try {
			tag = new PrimaryTag(192, true, 21);

			packet = constructPacket(tag, str.toCharArray(), lastRequestId);
		} catch (PacketSizeException e1) {
			e1.printStackTrace();
		}

		return packet;
	}

	/*
	 * Update_Play_Status message. play_status should be one of the
	 * enumerated play-status values-but any value is allowed here.
	 */
	public static char[] updatePlayStatus(char playStatus) {
		// Supplies a one-space status string, which only reaches the packet from version 5.
		return updatePlayStatus(playStatus, " ", BLANK_FLAGS);
	}

	public static char[] updatePlayStatus(char playStatus, String playStaString,
			char lastRequestId) {

		// Below version 3 only the status char is sent, bare; from version 3 it is object 1, and
		// from version 5 object 2 adds the status string. Tag id 20 throughout, with lastRequestId
		// passed as the flags.
		PrimaryTag tag = null;

		char[] packet = null;
		try {
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				tag = new PrimaryTag(192, false, 20);
				packet = constructPacket(tag, ("" + playStatus).toCharArray(),
						lastRequestId);
			} else {
				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength(playStatus));
				payload.append(playStatus);

				if (WellefenConnect.getInstance().getProtocolVersion() >= 5) {
					char[] playStatString = playStaString.toCharArray();
					// This branch reads getSystemAttributes().getStringEncoding(), while
					// makeArtwork and sendTextString read getStringFormat(); a value of 4 turns
					// the string into a byte order mark plus two chars per char.
					if(WellefenConnect.getInstance().getSystemAttributes().getStringEncoding() == 4){
						playStatString =  convertUnicodeToSeperateBytes(playStatString);
					}
					payload.append((char) 2);
					payload.append(assembleLength(playStatString));
					payload.append(playStatString);
				}

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				tag = new PrimaryTag(192, true, 20);

				packet = constructPacket(tag, buf, lastRequestId);

			}
		} catch (PacketSizeException e1) {
			e1.printStackTrace();
		}

		return packet;
	}

	/*
	 * User_Vote message.
	 */
	public static char[] userVote(char vote) {

		// vote goes bare below version 3 and as object 1 from version 3, under tag id 24.
		PrimaryTag p_tag;

		char[] packet = null;
		try {
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				p_tag = new PrimaryTag(64, false, 24);
				packet = constructPacket(p_tag,
						new StringBuilder(String.valueOf(vote)).toString()
								.toCharArray(), BLANK_FLAGS);
			} else {
				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength(vote));
				payload.append(vote);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				p_tag = new PrimaryTag(64, true, 24);

				packet = constructPacket(p_tag, buf, BLANK_FLAGS);

			}

			return packet;

		} catch (PacketSizeException e) {
			e.printStackTrace();
		}

		return packet;
	}

	/*
	 * User_Seek message. direction specifies the seek direction, type the seek
	 * type
	 */

	public static char[] user_seek(char direction, char type) {

		// Below version 3 only direction is sent and type is left out; from version 3 objects 1
		// and 2 carry direction and type. Tag id 3 is shared with the boolean overload.
		PrimaryTag p_tag;

		char[] packet = null;
		try {
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				p_tag = new PrimaryTag(64, false, 3);
				packet = constructPacket(p_tag,
						new StringBuilder(String.valueOf(direction))
								.toString().toCharArray(), BLANK_FLAGS);
			} else {

				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength(direction));
				payload.append(direction);

				payload.append((char) 2);
				payload.append(assembleLength(type));
				payload.append(type);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				p_tag = new PrimaryTag(64, true, 3);

				packet = constructPacket(p_tag, buf, BLANK_FLAGS);
			}

		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return packet;
	}

	@Deprecated
	public static char[] user_seek(boolean up, char type) {

		// up maps to 1 and down to 0; the result then follows the same two layouts as
		// user_seek(char, char).
		byte dir = 0;
		if (up) {
			dir = 1;
		}

		PrimaryTag p_tag;

		char[] packet = null;
		try {
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				p_tag = new PrimaryTag(64, false, 3);
				packet = constructPacket(p_tag,
						new StringBuilder(String.valueOf((char) dir))
								.toString().toCharArray(), BLANK_FLAGS);
			} else {

				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength((char) dir));
				payload.append((char) dir);

				payload.append((char) 2);
				payload.append(assembleLength(type));
				payload.append(type);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				p_tag = new PrimaryTag(64, true, 3);

				packet = constructPacket(p_tag, buf, BLANK_FLAGS);
			}

		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return packet;
	}

	public static char[] user_select(char mux_select_num, char hd_sub_sel_id) {

		// Below version 3 only mux_select_num is sent; from version 3 objects 1 and 2 carry both
		// values. Tag id 2.
		PrimaryTag p_tag;
		char[] packet = null;

		try {
			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				p_tag = new PrimaryTag(64, false, 2);
				packet = constructPacket(p_tag,
						new StringBuilder(String.valueOf(mux_select_num))
								.toString().toCharArray(), BLANK_FLAGS);
			} else {
				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength(mux_select_num));
				payload.append(mux_select_num);

				payload.append((char) 2);
				payload.append(assembleLength(hd_sub_sel_id));
				payload.append(hd_sub_sel_id);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);

				p_tag = new PrimaryTag(64, true, 2);

				packet = constructPacket(p_tag, buf, BLANK_FLAGS);

			}
		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return packet;
	}

	/*
	 * User_Set_Mux message.
	 */
	public static char[] user_set(char station_num, char station_type) {
		// Below version 3 only station_num is sent; from version 3 objects 1 and 2 carry both
		// values. Tag id 4.
		PrimaryTag p_tag;
		char[] packet = null;
		try {

			if (WellefenConnect.getInstance().getProtocolVersion() < 3) {
				p_tag = new PrimaryTag(64, false, 4);
				packet = constructPacket(p_tag,
						new StringBuilder(String.valueOf(station_num))
								.toString().toCharArray(), BLANK_FLAGS);
			} else {
				StringBuffer payload = new StringBuffer();
				payload.append((char) 1);
				payload.append(assembleLength(station_num));
				payload.append(station_num);

				payload.append((char) 2);
				payload.append(assembleLength(station_type));
				payload.append(station_type);

				char buf[] = new char[payload.length()];

				payload.getChars(0, payload.length(), buf, 0);
				p_tag = new PrimaryTag(64, true, 4);
				packet = constructPacket(p_tag, buf, BLANK_FLAGS);
			}

		} catch (PacketSizeException e) {
			e.printStackTrace();
		}
		return packet;
	}

}
