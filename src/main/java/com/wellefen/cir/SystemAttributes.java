/*
 * Holds the system capabilities carried in a describe-system packet. Maximum function buttons,
 * maximum number keys and string encoding sit at subtags 1 to 3, and feature flags are nested
 * inside subtag 16 under keys 8, 10, 11, 12, 20, 21, 24 and 30. Each value lives in a
 * SystemAttribute whose type is its subtag key. Both constructors first reset every attribute
 * through initWithAllOff, and the packet constructor then overwrites the subtags that are present.
 * constructPacket rebuilds the transport-control bitmask from transportControlsSupported and
 * passes every value to WellefenPacketFactory.describeSystemPacket.
 */
package com.wellefen.cir;

import java.util.ArrayList;

public class SystemAttributes {

	/**
	 * MAX_FUNCTION_BUTTONS, MAX_NUMBER_KEYS, STRING_ENCODING and SYSTEM_FUNCTIONALITY are subtag
	 * numbers. The STRING_FORMAT_ constants are values for the string-encoding attribute, and the
	 * SYSTEM_ATTRIBUTE_ pair are values for the on/off feature flags.
	 */
	public static final int MAX_FUNCTION_BUTTONS = 1;
	public static final int MAX_NUMBER_KEYS = 2;
	public static final int STRING_ENCODING = 3;
	public static final int STRING_FORMAT_ASCII = 1;
	public static final int STRING_FORMAT_UCS2 = 4;
	public static final int STRING_FORMAT_UTF16 = 3;
	public static final int STRING_FORMAT_UTF8 = 2;
	public static final int SYSTEM_ATTRIBUTE_OFF = 0;
	public static final int SYSTEM_ATTRIBUTE_ON = 1;
	public static final int SYSTEM_FUNCTIONALITY = 16;

	/**
	 * setSystemAttribute replaces each attribute field as a whole, and the rest of the class reads
	 * it through its value field. initWithAllOff creates all eleven, so none is null after
	 * construction.
	 */
	private SystemAttribute describeMetadata;
	private SystemAttribute displaysPlayStatus;
	private SystemAttribute findSimilar;
	private SystemAttribute initiateVoiceCommand;
	private SystemAttribute maxFunctionKeys;
	private SystemAttribute maxNumberKeys;
	private SystemAttribute shareCurrent;
	private SystemAttribute stringEncoding;
	private SystemAttribute tagCurrent;
	private SystemAttribute transportControls;
	private SystemAttribute userVote;

	/**
	 * Indexed by the WellefenTransportControls constants. It is the source of the transport bits
	 * whenever constructPacket runs.
	 */
	boolean[] transportControlsSupported = new boolean[WellefenTransportControls.NUMBER_OF_TRANSPORT_CONTROLS];

	public SystemAttributes() {

		initWithAllOff();

	}

	/**
	 * Reads values with charArrayToInt and narrows them to int. Parsing sets
	 * transportControls.value but leaves transportControlsSupported untouched, so
	 * supportsTransportControl answers from the received mask until constructPacket recomputes it.
	 */
	public SystemAttributes(WellefenPacket incomingPacket) {

		initWithAllOff();

		char[] coalescedContentBuffer = incomingPacket
				.getPayloadForSubtag(MAX_FUNCTION_BUTTONS);

		if (coalescedContentBuffer != null) {

			maxFunctionKeys.value = (int) WellefenConnectUtilities
					.charArrayToInt(coalescedContentBuffer);

		}

		coalescedContentBuffer = incomingPacket
				.getPayloadForSubtag(MAX_NUMBER_KEYS);

		if (coalescedContentBuffer != null) {

			maxNumberKeys.value = (int) WellefenConnectUtilities
					.charArrayToInt(coalescedContentBuffer);

		}

		coalescedContentBuffer = incomingPacket
				.getPayloadForSubtag(STRING_ENCODING);

		if (coalescedContentBuffer != null) {

			stringEncoding.value = (int) WellefenConnectUtilities
					.charArrayToInt(coalescedContentBuffer);

		}

		coalescedContentBuffer = incomingPacket
				.getPayloadForSubtag(SYSTEM_FUNCTIONALITY);

		if (coalescedContentBuffer != null) {

			// The system functionality payload holds its own nested subtags
			ArrayList<PayloadItem> funcTags = WellefenPacket
					.parsePayloadData(coalescedContentBuffer);

			// Nested keys match the types initWithAllOff gives each feature attribute, e.g. key 8
			// for transport controls.
			coalescedContentBuffer = PayloadItem.getDataForSubtag(funcTags, (char) 8);

			if (coalescedContentBuffer != null) {

				transportControls.value = (int) WellefenConnectUtilities
						.charArrayToInt(coalescedContentBuffer);

			}

			coalescedContentBuffer = PayloadItem.getDataForSubtag(funcTags, (char) 10);

			if (coalescedContentBuffer != null) {

				findSimilar.value = (int) WellefenConnectUtilities
						.charArrayToInt(coalescedContentBuffer);

			}

			coalescedContentBuffer = PayloadItem.getDataForSubtag(funcTags, (char) 11);

			if (coalescedContentBuffer != null) {

				shareCurrent.value = (int) WellefenConnectUtilities
						.charArrayToInt(coalescedContentBuffer);

			}

			coalescedContentBuffer = PayloadItem.getDataForSubtag(funcTags, (char) 12);

			if (coalescedContentBuffer != null) {

				tagCurrent.value = (int) WellefenConnectUtilities
						.charArrayToInt(coalescedContentBuffer);

			}

			coalescedContentBuffer = PayloadItem.getDataForSubtag(funcTags, (char) 24);

			if (coalescedContentBuffer != null) {

				userVote.value = (int) WellefenConnectUtilities
						.charArrayToInt(coalescedContentBuffer);

			}

			coalescedContentBuffer = PayloadItem.getDataForSubtag(funcTags, (char) 30);

			if (coalescedContentBuffer != null) {

				initiateVoiceCommand.value = (int) WellefenConnectUtilities
						.charArrayToInt(coalescedContentBuffer);

			}

			coalescedContentBuffer = PayloadItem.getDataForSubtag(funcTags, (char) 20);

			if (coalescedContentBuffer != null) {

				displaysPlayStatus.value = (int) WellefenConnectUtilities
						.charArrayToInt(coalescedContentBuffer);

			}

			coalescedContentBuffer = PayloadItem.getDataForSubtag(funcTags, (char) 21);

			if (coalescedContentBuffer != null) {

				// Metadata lines come from the first char alone, not through charArrayToInt.
				describeMetadata.value = (int) coalescedContentBuffer[0];

			}

		}

	}

	/**
	 * Must run before parsing, because the packet constructor writes into the value fields of
	 * these objects. Every attribute starts at 0 except string encoding, which starts at
	 * SYSTEM_ATTRIBUTE_ON, numerically 1 and equal to STRING_FORMAT_ASCII.
	 */
	private void initWithAllOff() {

		transportControls = new SystemAttribute(8,
				SystemAttributes.SYSTEM_ATTRIBUTE_OFF);
		findSimilar = new SystemAttribute(10,
				SystemAttributes.SYSTEM_ATTRIBUTE_OFF);
		shareCurrent = new SystemAttribute(11,
				SystemAttributes.SYSTEM_ATTRIBUTE_OFF);
		tagCurrent = new SystemAttribute(12,
				SystemAttributes.SYSTEM_ATTRIBUTE_OFF);
		userVote = new SystemAttribute(24,
				SystemAttributes.SYSTEM_ATTRIBUTE_OFF);
		initiateVoiceCommand = new SystemAttribute(30,
				SystemAttributes.SYSTEM_ATTRIBUTE_OFF);
		displaysPlayStatus = new SystemAttribute(20,
				SystemAttributes.SYSTEM_ATTRIBUTE_OFF);
		describeMetadata = new SystemAttribute(21,
				SystemAttributes.SYSTEM_ATTRIBUTE_OFF);
		maxFunctionKeys = new SystemAttribute(
				SystemAttributes.MAX_FUNCTION_BUTTONS,
				SystemAttributes.SYSTEM_ATTRIBUTE_OFF);
		maxNumberKeys = new SystemAttribute(SystemAttributes.MAX_NUMBER_KEYS,
				SystemAttributes.SYSTEM_ATTRIBUTE_OFF);
		stringEncoding = new SystemAttribute(SystemAttributes.STRING_ENCODING,
				SystemAttributes.SYSTEM_ATTRIBUTE_ON);

	}

	/**
	 * This overwrites transportControls.value from transportControlsSupported. A mask set through
	 * setSystemAttribute with type 8, or parsed from a packet, is replaced; if no controls are
	 * marked it becomes 0. The first three values are narrowed to char.
	 */
	public char[] constructPacket() {

		transportControls.value = WellefenTransportControls
				.makeTransportControlSupportedInt(transportControlsSupported);

		return WellefenPacketFactory.describeSystemPacket(
				(char) maxFunctionKeys.value, (char) maxNumberKeys.value,
				(char) stringEncoding.value, transportControls.value,
				findSimilar.value, shareCurrent.value, tagCurrent.value,
				userVote.value, initiateVoiceCommand.value,
				displaysPlayStatus.value, describeMetadata.value);

	}

	public int getMaxFunctionButtons() {

		return maxFunctionKeys.value;

	}

	public int getStringEncoding() {

		return stringEncoding.value;

	}

	/**
	 * Marks a control by its WellefenTransportControls index and returns false for an index of 14
	 * or more; a negative index throws ArrayIndexOutOfBoundsException. This method can only add
	 * controls, while setTransportControls replaces the whole set.
	 */
	public boolean setSupportedTransportControl(int transportControl) {

		boolean stat = true;

		if (transportControl >= WellefenTransportControls.NUMBER_OF_TRANSPORT_CONTROLS)
			stat = false;
		else
			transportControlsSupported[transportControl] = true;

		return stat;

	}

	/**
	 * Wraps the pair in a SystemAttribute and stores it through the overload below.
	 */
	public void setSystemAttribute(int systemAttribute, int value) {

		setSystemAttribute(new SystemAttribute(systemAttribute, value));

	}

	/**
	 * The type decides which field is replaced; an unknown type, including SYSTEM_FUNCTIONALITY
	 * (16), is ignored.
	 */
	public void setSystemAttribute(SystemAttribute sysAtt) {

		switch (sysAtt.type) {

		case MAX_FUNCTION_BUTTONS:

			this.maxFunctionKeys = sysAtt;

			break;

		case MAX_NUMBER_KEYS:

			this.maxNumberKeys = sysAtt;

			break;

		case STRING_ENCODING:

			this.stringEncoding = sysAtt;

			break;

		case 8:

			this.transportControls = sysAtt;

			break;

		case 10:

			this.findSimilar = sysAtt;

			break;

		case 11:

			this.shareCurrent = sysAtt;

			break;

		case 12:

			this.tagCurrent = sysAtt;

			break;

		case 24:

			this.userVote = sysAtt;

			break;

		case 30:

			this.initiateVoiceCommand = sysAtt;

			break;

		case 20:

			this.displaysPlayStatus = sysAtt;

			break;

		case 21:

			this.describeMetadata = sysAtt;

			break;

		default:

			break;

		}

	}

	/**
	 * Stores the caller's array by reference, so later changes to it affect the next
	 * constructPacket. A null array throws NullPointerException at the length check.
	 */
	public void setTransportControls(boolean[] controlsEncodedArray)
			throws IllegalArgumentException {

		if (controlsEncodedArray.length != WellefenTransportControls.NUMBER_OF_TRANSPORT_CONTROLS)
			throw new IllegalArgumentException(
					"Expecting array size of "
							+ WellefenTransportControls.NUMBER_OF_TRANSPORT_CONTROLS);

		this.transportControlsSupported = controlsEncodedArray;

	}

	public boolean supportsDisplaysPlayStatus() {

		return (displaysPlayStatus.value == SystemAttributes.SYSTEM_ATTRIBUTE_ON);

	}

	public boolean supportsFindSimilar() {

		return (findSimilar.value == SystemAttributes.SYSTEM_ATTRIBUTE_ON);

	}

	public boolean supportsInitiateVoiceCommand() {

		return (initiateVoiceCommand.value == SystemAttributes.SYSTEM_ATTRIBUTE_ON);

	}

	/**
	 * Returns the raw count rather than comparing it with SYSTEM_ATTRIBUTE_ON.
	 */
	public int supportsMetadataLines() {

		return describeMetadata.value;

	}

	public boolean supportsShareCurrent() {

		return (shareCurrent.value == SystemAttributes.SYSTEM_ATTRIBUTE_ON);

	}

	public boolean supportsTagCurrent() {

		return (tagCurrent.value == SystemAttributes.SYSTEM_ATTRIBUTE_ON);

	}

	/**
	 * Tests the bit for the given control in the current mask; for PAUSE (2) that is the bit with
	 * value 4.
	 */
	public boolean supportsTransportControl(int attemptedControl) {

		return WellefenTransportControls.checkEncodedTransportIntForControl(
				transportControls.value, attemptedControl);

	}

	public boolean supportsUserVote() {

		return userVote.value == SystemAttributes.SYSTEM_ATTRIBUTE_ON;

	}

	/**
	 * Prints raw numeric values, including the whole transport mask as one integer.
	 */
	@Override
	public String toString() {

		StringBuffer sysAttString = new StringBuffer();

		sysAttString.append("\n*************************************************************************\n");
		sysAttString.append("****************************SYSYTEM ATTRIBUTES***************************\n");
		sysAttString.append("*************************************************************************\n");

		sysAttString.append("\n Number of Function Buttons supported:   "
				+ maxFunctionKeys.value);
		sysAttString.append("\n Number of Number Keys supported:        "
				+ maxNumberKeys.value);
		sysAttString.append("\n String Encoding supported:              "
				+ stringEncoding.value);
		sysAttString.append("\n Transport Control Constant:             "
				+ transportControls.value);
		sysAttString.append("\n Find Similar supported:                 "
				+ findSimilar.value);
		sysAttString.append("\n Share Current supported:                "
				+ shareCurrent.value);
		sysAttString.append("\n Tag Current supported:                  "
				+ tagCurrent.value);
		sysAttString.append("\n User Vote supported:                    "
				+ userVote.value);
		sysAttString.append("\n Initiate Voice Command supported:       "
				+ initiateVoiceCommand.value);
		sysAttString.append("\n Displays Play Status supported:         "
				+ displaysPlayStatus.value);
		sysAttString.append("\n Lines of Metadata supported:            "
				+ describeMetadata.value);

		sysAttString.append("\n*************************************************************************\n");

		return sysAttString.toString();

	}

	/**
	 * type is the subtag key the value is stored under; value defaults to 0.
	 */
	public final class SystemAttribute {

		int type;
		int value = 0;

		public SystemAttribute(int type, int value) {

			this.type = type;
			this.value = value;
		}

	}

}
