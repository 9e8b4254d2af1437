/*
 * Numbers fourteen transport controls from 0 to 13 and converts between a boolean array indexed by
 * those numbers and an int bitmask in which control i is the bit with value 2 to the power i. For
 * example, marking PLAY and PAUSE gives 1 + 4 = 5, and checking PAUSE against 5 tests the bit with
 * value 4 and returns true.
 */
package com.wellefen.cir;

public class WellefenTransportControls {

	public static final short PLAY = 0;
	public static final short STOP = 1;
	public static final short PAUSE = 2;
	public static final short RELOAD = 3;
	public static final short FAST_FORWARD = 4;
	public static final short REWIND = 5;
	public static final short NEXT_TRACK = 6;
	public static final short PREV_TRACK = 7;
	public static final short PLAY_PAUSE_TOGGLE = 8;
	public static final short VOLUME_UP = 9;
	public static final short VOLUME_DOWN = 10;
	public static final short RECORD_TOGGLE = 11;
	public static final short LOOP_MODE = 12;
	public static final short SHUFFLE_MODE = 13;
	public static final int NUMBER_OF_TRANSPORT_CONTROLS = 14;

	public static boolean checkEncodedTransportIntForControl(int encodedFlags,
			int checkControl) {

		return (encodedFlags & ((int) Math.pow(2, checkControl))) != 0;

	}

	// Each supported control sets the bit at its index
	public static int makeTransportControlSupportedInt(
			boolean[] supportedControls) {

		int result = 0;

		// Reads exactly NUMBER_OF_TRANSPORT_CONTROLS entries, so a shorter array throws
		// ArrayIndexOutOfBoundsException and any extra entries are ignored.
		for (int i = 0; i < NUMBER_OF_TRANSPORT_CONTROLS; i++) {
			if (supportedControls[i]) {
				result += (int) Math.pow(2, i);
			}
		}

		return result;
	}

}
