package com.wellefen.cir;

import java.math.BigDecimal;

/**
 * <b>WellefenConnectUtilites</b>
 * <p/>
 * Stores device intents and conversion utilities for packet assembly.
 */
public class WellefenConnectUtilities
{
    /**
     * Each FUNCTION_n constant equals n, so getFunctionString(n) produces the name of the matching
     * constant.
     */
    public static final int FUNCTION_1  = 0x0001;
    public static final int FUNCTION_2  = 0x0002;
    public static final int FUNCTION_3  = 0x0003;
    public static final int FUNCTION_4  = 0x0004;
    public static final int FUNCTION_5  = 0x0005;
    public static final int FUNCTION_6  = 0x0006;
    public static final int FUNCTION_7  = 0x0007;
    public static final int FUNCTION_8  = 0x0008;
    public static final int FUNCTION_9  = 0x0009;
    public static final int FUNCTION_10 = 0x000A;
    public static final int FUNCTION_11 = 0x000B;
    public static final int FUNCTION_12 = 0x000C;
    public static final int FUNCTION_13 = 0x000D;
    public static final int FUNCTION_14 = 0x000E;
    public static final int FUNCTION_15 = 0x000F;
    public static final int FUNCTION_16 = 0x0010;
    public static final int FUNCTION_17 = 0x0011;
    public static final int FUNCTION_18 = 0x0012;
    public static final int FUNCTION_19 = 0x0013;
    public static final int FUNCTION_20 = 0x0014;
    public static final int FUNCTION_21 = 0x0015;
    public static final int FUNCTION_22 = 0x0016;
    public static final int FUNCTION_23 = 0x0017;
    public static final int FUNCTION_24 = 0x0018;
    public static final int FUNCTION_25 = 0x0019;
    public static final int FUNCTION_26 = 0x001A;
    public static final int FUNCTION_27 = 0x001B;
    public static final int FUNCTION_28 = 0x001C;
    public static final int FUNCTION_29 = 0x001D;
    public static final int FUNCTION_30 = 0x001E;
    public static final int FUNCTION_31 = 0x001F;
    public static final int FUNCTION_32 = 0x0020;
    public static final int FUNCTION_33 = 0x0021;
    public static final int FUNCTION_34 = 0x0022;
    public static final int FUNCTION_35 = 0x0023;
    public static final int FUNCTION_36 = 0x0024;
    public static final int FUNCTION_37 = 0x0025;
    public static final int FUNCTION_38 = 0x0026;
    public static final int FUNCTION_39 = 0x0027;
    public static final int FUNCTION_40 = 0x0028;
    public static final int FUNCTION_41 = 0x0029;
    public static final int FUNCTION_42 = 0x002A;
    public static final int FUNCTION_43 = 0x002B;
    public static final int FUNCTION_44 = 0x002C;
    public static final int FUNCTION_45 = 0x002D;
    public static final int FUNCTION_46 = 0x002E;
    public static final int FUNCTION_47 = 0x002F;
    public static final int FUNCTION_48 = 0x0030;
    public static final int FUNCTION_49 = 0x0031;
    public static final int FUNCTION_50 = 0x0032;

    /**
     * A negative artwork type such as this one makes WellefenMetadata.includeImageUpdate send no art
     * request.
     */
    public static final int ARTWORK_TYPE_NONE                   = -1;
    public static final int ARTWORK_TYPE_TRANSPORT_CONTROLS     = 0x20;
    public static final int ARTWORK_TYPE_TRANSPORT_CONTROLS_STATE_COUNT     = 10;

    public static final int ARTWORK_TYPE_FIND_SIMILAR           = 0x21;
    public static final int ARTWORK_TYPE_FIND_SIMILAR_STATE_COUNT           = 0;

    public static final int ARTWORK_TYPE_SHARE_CURRENT          = 0x22;
    public static final int ARTWORK_TYPE_SHARE_CURRENT_STATE_COUNT          = 2;

    public static final int ARTWORK_TYPE_RADIO_MODE             = 0x23;
    public static final int ARTWORK_TYPE_RADIO_MODE_STATE_COUNT             = 3;

    public static final int ARTWORK_TYPE_SHUFFLE_MODE           = 0x24;
    public static final int ARTWORK_TYPE_SHUFFLE_MODE_STATE_COUNT           = 3;

    public static final int ARTWORK_TYPE_LOOP_MODE              = 0x25;
    public static final int ARTWORK_TYPE_LOOP_MODE_STATE_COUNT              = 3;

    public static final int ARTWORK_TYPE_USER_VOTE              = 0x26;
    public static final int ARTWORK_TYPE_USER_VOTE_STATE_COUNT              = 13;

    public static final int ARTWORK_TYPE_VOICE_COMMAND              = 0x27;
    public static final int ARTWORK_TYPE_VOICE_COMMAND_STATE_COUNT  = 0;

    public static final int ARTWORK_TYPE_TAG_CURRENT    = 0x28;

    public static final short FUNCTION_BANK_MAX_INIFITIE    = 0x00FF;

    public static final String  WELLEFEN_SHARED_PREFERENCES                    = "com.wellefen.sharedprefs";
    public static final String  WELLEFEN_SHARED_PREFERENCES_WELLEFEN_CONNECT_ENABLED  = WELLEFEN_SHARED_PREFERENCES;
    public static final String  WELLEFEN_INTENT_STRING                         = "com.wellefen.launch";
    public static final String  WELLEFEN_INTENT_TIMESTAMP_STRING               = WELLEFEN_INTENT_STRING + ".timestamp";
    public static final long    WELLEFEN_TIMESTAMP_THRESHOLD                   = 3500L;

    /**
     * Convert unsigned integer (0 or 1) to a boolean value.
     *
     * @param array Character Array Unsigned Integer
     * @return true if encoded value == 1, false otherwise
     */
    public static boolean charArrayToBool(char[] array)
    {
        // Only the first element is examined, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        return intToBool(array[0]);
    }

    /**
     * Convert character array into integer value.  Each character holds one byte, the first character being the most significant (big endian).
     *
     * @param array Character Array Unsigned Integer
     * @return Integer Value contained in Character Array
     */
    public static int charArrayToInt(char[] array)
    {
        // Each char is taken as one byte, most significant first. For example, {0x01, 0xEB} gives
        // 1*256 + 235 = 491. An empty array returns 0.
        int results = 0;

        for(int n = array.length - 1; n >= 0; n--)
            results += array[array.length - 1 - n] * Math.pow(16, 2 * n);

        return results;
    }

    /**
     * Given an integer value, convert to the characters of its hexadecimal string representation.
     *
     * @param value Value to be Encoded
     * @return Encoded Character Array
     */
    public static char[] convertIntToCharArray(int value)
    {
        // This returns hex digit characters, not bytes. For example, 491 gives {'1','e','b'}, and
        // a negative value gives eight digits in two's complement.
        String hex = Integer.toHexString(value);
        return hex.toCharArray();
    }

    /**
     * The decoded value is decoded using the rules of <b>Binary Coded Decimal</b>, as decribed below.  The high bit in the first byte denotes sign.  If the high bit is set then the value is negative, else positive.  The remaining 7 bits in the byte show
     * how many decimal places the decoded value should be.<p>
     * <p/>
     * The value is decoded using 2 digits (0 to 99) per byte, most significant digits first.
     *
     * @param array BinaryCoded Decimal Character Array
     * @return Value decoded from character array
     */
    public static double decodeFloatBCD(char[] array)
    {
        // The first byte holds the sign and the number of decimal places. For example, {0x02, 12,
        // 34} gives 12.34: the exponent starts at (2*2)-2-2 = 0, so the result is 12 + 34*0.01. A
        // null array returns 0.
        double value    = 0;
        boolean isPos   = false;

        if(array == null)
            return value;

        //First Byte are comprised of the exponent and sign of the Float.
        //High-Bit is set, value is negative
        int exponent = array[0];
        // The sign bit is removed so the remaining bits give the decimal count. 0x80 itself is a
        // negative value with no decimals.
        if(exponent >= 0x80)
            exponent -= 0x80;
        else
            isPos = true;

        //The exponent represents the 10^x value
        exponent = ((array.length - 1) * 2) - 2 - exponent;

        //Value is cumulative achored by base 10 zero value.
        double integerValue = 0;
        double fractionValue = 0;
        for(int n = 1; n < array.length; n++)
        {
            if(exponent >= 0)
                integerValue += array[n] * Math.pow(10, exponent);
            else
                fractionValue += array[n] * Math.pow(10, exponent);

            exponent -= 2;
        }

        value = integerValue + fractionValue;

        if(isPos == false)
            value = 0 - value;

        return value;
    }

    /**
     * The value is encoded using the rules of <b>Binary Coded Decimal</b>, as defined below.  The high bit in the first byte denotes sign.  If the high bit is set then the value is negative, else positive.  The remaining 7 bits in the byte show
     * how many decimal places the decoded value should be.<p>
     * <p/>
     * The value is encoded using 2 digits (0 to 99) per byte, most significant digits first.
     *
     * @param value Value to Convert to Binary Coded Decimal
     * @return Binary Coded Decimal Character Array Encoding
     */
    public static char[] encodeFloatToBCD(double value)
    {
        //First number of Float is comprised of the exponent and sign of the Float.
        //Negative values set the high-bit (0x80)
        char exponent = (char)WellefenConnectUtilities.getDecimals(value);
        // The sign is stored in the high bit of the first byte, so the decimal count must stay
        // below 0x80.
        if(value < 0)
        {
            exponent += 0x80;
            value = Math.abs(value);
        }

        //Digits of the value without the decimal point
        String floatValue = Double.toString(value).replace(".", "");

        //If value does not consume all of the character array, prepend with leading zero.
        if((floatValue.length() % 2) != 0)
            floatValue = 0 + floatValue;

        // The digit string is padded to an even length so that each byte holds two digits. For
        // example, 12.3 becomes "0123", which encodes as {1, 1, 23}, and decodeFloatBCD turns that
        // back into 12.3.
        char[] floatArray = new char[(floatValue.length() / 2) + 1];
        floatArray[0] = exponent;

        //Process the string into ints then copy into character array
        for(int n = 0; n < (floatValue.length() / 2); n++)
        {
            int index = n * 2;
            // Values that Double.toString writes in E notation leave an "E" in the digit string,
            // and parseInt then throws NumberFormatException.
            int temp = (10 * Integer.parseInt(floatValue.substring(index, index + 1))) + Integer.parseInt(floatValue.substring(index + 1, index + 2));
            floatArray[n + 1] = (char)temp;
        }

        return floatArray;
    }

    /**
     * The encoding is read from the singleton on every call, so the result follows the current
     * setting. UCS2 text goes through WellefenPacketFactory, and other encodings use the chars
     * unchanged.
     */
    public static char[] encodeStringIntoFormatedCharArray(String value)
    {
        char[] temp;
        int encoding = WellefenConnect.getInstance().getSystemAttributes().getStringEncoding();

        if(encoding == WellefenConnect.STRING_FORMAT_UCS2)
            temp = WellefenPacketFactory.convertUnicodeToSeperateBytes(value.toCharArray());
        else
            temp = value.toCharArray();

        return temp;
    }

    public static int getDecimals(double value)
    {
        int decimals = 0;

        // The value 1 is forced to one decimal because Double.toString gives "1.0". Its digits
        // "10" with one decimal place decode back to 1.
        if(value == 1)
            decimals = 1;
        else
        {
            // Building the BigDecimal from the string, rather than from the double, keeps the
            // short decimal form. For example, 12.34 has a scale of 2, and 15.0 a scale of 1 like
            // the digits "150" that encodeFloatToBCD writes for it.
            BigDecimal b = new BigDecimal(Double.toString(value));

            decimals = b.scale();
        }

        return decimals;
    }

    public static String getFunctionString(int value)
    {
        return "FUNCTION_" + String.valueOf(value);
    }

    /**
     * Each char is masked to its low byte and written as two lowercase hex digits followed by a
     * space. Adding 0x100 and dropping the first digit keeps a leading zero, so {0x01, 0xEB} gives
     * "01 eb ".
     */
    public static String getHexString(char[] array)
    {
        String returnString = "";

        for(int n = 0; n < array.length; n++)
            returnString += Integer.toString((0xFF & (int) array[n]) + 0x100, 16).substring(1) + " ";

        return returnString;
    }

    /**
     * Given an integer value, convert to a boolean: 1 is <b>true</b>, any other value is <b>false</b>.
     *
     * @param value Integer Value
     * @return <i>true</i> if value == 1, <i>false</i> otherwise
     */
    public static boolean intToBool(int value)
    {
        return value == 1 ? true : false;
    }

    /**
     * Conversion of an integer into one character per byte.  Values with greater hex significance are stored in the lower array locations.<p>
     * <p/>
     * 0x01EB = char[ 0x01, 0xEB ]<p>
     * 0xF25A = char[ 0xF2, 0x5A ]<p>
     * Values less than or equal to zero = char[ 0x00 ]<p>
     *
     * @param value Input Integer Value
     * @return Character Array representing the appropriate hex value
     */
    public static char[] intToHexCharArray(int value)
    {
        // The array length is the number of bytes the value needs. For example, 0x01EB has 9
        // significant bits, so (9+7)/8 = 2. Inside the loop, each mask keeps the bits below byte
        // m+1, and the shift then drops the lower bytes.
        char[] returnArray;

        //When value is less then or equal to zero, return array with zero reference.
        if(value <= 0)
            returnArray = new char[1];
        else
        {
            //Hex char array equals full number of bytes needed to hold the integer
            returnArray = new char[(32 - Integer.numberOfLeadingZeros(value) + 7) / 8];

            //Mask Integer Hex Value by 0xFF to return individual byte values
            for(int m = returnArray.length - 1; m >= 0; m--)
                returnArray[returnArray.length - 1 - m] = (char)((value & Double.valueOf(Math.pow(16, 2 * (m + 1)) - 1).intValue()) >> (8 * (m)));
        }

        return returnArray;
    }

    /**
     * The position tested is the floor of log2(x), so x is expected to be a single-bit mask. For
     * example, x = 8 tests bit 3.
     */
    public static boolean isBitSet(int n, int x)
    {
        long value = (long)(Math.log(x) / Math.log(2));
        return (((n >> (int)value) & 1 ) != 0);
    }

    public static boolean isWellefenConnected()
    {
        WellefenConnect connect = WellefenConnect.getInstance();
        return connect.isConnected();
    }

    /**
     * This is the counterpart of encodeStringIntoFormatedCharArray, using the encoding that is
     * current at call time.
     */
    public static String parseCharArrayIntoFormatedString(char[] value)
    {
        String temp;
        int encoding = WellefenConnect.getInstance().getSystemAttributes().getStringEncoding();

        if(encoding == WellefenConnect.STRING_FORMAT_UCS2)
            temp = new String(WellefenPacketFactory.convertSeperateBytesToUnicode(value));
        else
            temp = new String(value);

        return temp;
    }

    /**
     * Hex digits are read in pairs, and a trailing odd digit is ignored. For example, "4869" gives
     * "Hi". The decimal values are also printed to standard output.
     */
    public String convertHexToString(String hex)
    {

        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for( int i=0; i<hex.length()-1; i+=2 ){

            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char)decimal);

            temp.append(decimal);
        }
        System.out.println("Decimal : " + temp.toString());

        return sb.toString();
    }

    /**
     * Digits are not zero-padded, so a char below 0x10 yields a single digit. convertHexToString
     * cannot then pair the output correctly.
     */
    public String stringToHex(String base)
    {
        StringBuffer buffer = new StringBuffer();
        char[] chars = base.toCharArray();
        for(int i = 0; i < chars.length; i++)
            buffer.append(Integer.toHexString(chars[i]));

        return buffer.toString();
    }

}
