/*
 * Static helpers for logging and for handling the firmware flow. They turn chars, bytes and
 * strings to and from hex, render a WellefenPacket as a multi-line debug text by matching it
 * against the commands registered with WellefenConnect, and name header values. They also fetch a
 * Bitmap from a URL and cut the last path segment off a URL, which FirmwareUpdate uses as the file
 * name.
 */
package com.wellefen.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wellefen.cir.WellefenCommand;
import com.wellefen.cir.WellefenConnect;
import com.wellefen.cir.WellefenPacket;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * The Class WellefenConnectUtl.
 */
public class WellefenConnectUtl {

	/**
	 * Gets the hex string.
	 *
	 * @param array Char array to make a hex string of
	 * @return String hex representation of the char array
	 */
	public static String getHexString(char[] array)
	{
		String hex = "";

		for(int i = 0; i<array.length; i++)
		{
			// Adding 0x100 forces three hex digits, and substring(1) keeps the last two, which
			// zero-pads small values: 0x0A becomes "10a", then "0a". Only the low byte of each
			// char counts; the output is lowercase, and every pair, including the last, is
			// followed by a space.
			hex = hex  + Integer.toString(0x100 + (int)(array[i]&0xFF), 16).substring(1) + " ";
		}

		return hex;
	}
	
	/**
	 * Bytes to hex string.
	 *
	 * @param bytes Byte array to make a string out of
	 * @return String representation of the hex representation of the byte array
	 */
	
	public static String bytesToHexString(byte[] bytes){
		char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};		
	    // Three chars per byte, two uppercase digits and a space (0x20), with a trailing space
	    // after the last byte. Masking maps byte -1 to 255, giving "FF ".
	    char[] hexChars = new char[bytes.length * 3];
	    int v;
	    for ( int j = 0; j < bytes.length; j++ ) {
	        v = (int)bytes[j] & 0xFF;
	        hexChars[j * 3] = hexArray[v / 16];
	        hexChars[j * 3 + 1] = hexArray[v % 16];
	        hexChars[j * 3 +2] = 0x20; 
	       
	    }
	    return new String(hexChars);
	}
	
	

	/**
	 * Single byte to hex string.
	 *
	 * @param myByte Byte to turn into a string
	 * @return String representation of a single byte
	 */
	public static String singleByteToHexString(byte myByte){
		char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};		
	    char[] hexChars = new char[2];
	    int v;
	    
	        // The mask turns negative bytes into 0–255 before indexing; unlike bytesToHexString,
	        // no space is added.
	        v = (int)myByte & 0xFF;
	        hexChars[0] = hexArray[v / 16];
	        hexChars[1] = hexArray[v % 16];
	   
	        return new String(hexChars);
	}
	


	/**
	 * Convert hex to string.
	 *
	 * @param hex Hex string to turn into a String
	 * @return String concatenated hex string
	 */
	public static String convertHexToString(String hex){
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
	 * Converts a string to hex 
	 * @param arg String to convert
	 * @return hex representation of the string
	 */
	public static String stringToHex(String arg) {
		char[] chars = arg.toCharArray();
		StringBuffer hex = new StringBuffer();
		for(int i = 0; i < chars.length; i++)
		{
			// Values under 16 get a leading zero, so a tab (9) becomes "09". Chars above 0xFF give
			// more than two digits, so the width is not fixed; the output is lowercase.
			if((int)chars[i] < 16)
				hex.append("0");
			hex.append(Integer.toHexString((int)chars[i]));
		}

		return hex.toString();
	}
	
	/**
     * Converts a packet to a prettified debug string
     * @return Wellefen Packet to String
     */
    public static String packetToLogString(WellefenPacket p)
    {
    	String packetType = "PACKET MALFORMED";
    	
    	// Commands are compared by the command value of their tag, and the first match is
    	// formatted. A null p or no match leaves "PACKET MALFORMED". An exception returns
    	// packetType as it stands, which is still the malformed text, because break follows the
    	// assignment.
    	List<WellefenCommand> commands = WellefenConnect.getInstance().getCommands();
    	
    	for(int i = 0; i < commands.size(); i++)
    	{
    	 	try
    	 	{
    	 		if(p != null && p.getPrimaryTag().getCommand() == commands.get(i).getTag().getCommand())
	    	    {
	    	    	packetType = new StringBuilder("**********WELLEFEN PACKET START **************************"	//Opening Tag
	    	    			+ "\n<WELLEFEN> PACKET TYPE:      " + commands.get(i).getName()													//Friendly Packet Name
	    	    			+ "\n<WELLEFEN> APP ID:           " + p.getAppID()																//Application ID
	    	    			+ "\n<WELLEFEN> PROTOCOL VERSION: " + p.getProtocolVersion()														//Protocol version
	    	    			+ "\n<WELLEFEN> MESSAGE NUMER:    " + p.getMessageNumber()														//Message number
	    	    			+ "\n<WELLEFEN> COMMAND TYPE:     " + getHeaderAsString(p.getPrimaryTag().getHeader())							//Command type
	    	    			+ "\n<WELLEFEN> PAYLOAD:          " + getHexString(p.getPayload())												//Payload
	    	    			+ "\n<WELLEFEN> **********WELLEFEN PACKET END **************************").toString();			//Closing Tag
	    	    	
	    	    	break;
	    	    }
    	 	}
    	 	catch(Exception e)
    	 	{
    	 		return packetType;
    	 	}
    	 	
    	}
    	
    	return packetType;
    }
    
    /**
     * Converts a Header (Integer) to a friendly name according to the protocol spec
     * @param header Header integer
     * @return Friendly string in the format <MESSAGE TYPE>
     */
    public static String getHeaderAsString(int header)
    {
    	String headerString = "UNKNOWN";
    	
    	// Only these four values have names: 192 gives "INDICATION", and any value outside the
    	// four gives "UNKNOWN".
    	switch (header)
    	{
			case 128:
				headerString = "ACK";
				break;
				
			case 64:
				headerString = "COMMAND";
				break;
				
			case 192:
				headerString = "INDICATION";
				break;
				
			case 0:
				headerString = "NAK";
				break;
				
			default:
				headerString = "UNKNOWN";
				break;
		}
    	
    	return headerString;
    }
    
    /**
     * Gets the remote image.
     *
     * @param aURL the image url
     * @return the remote image, or null on failure
     */
    public static Bitmap getRemoteImage(URL aURL) {
        Bitmap bm = null;
    	
        try {
            URLConnection conn = aURL.openConnection();
            // Any IOException from connecting or reading yields null.
            conn.connect();
            
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
            bm = BitmapFactory.decodeStream(bis);
            
            bis.close();
            
        } catch (IOException e) {
        	bm = null;
        }
        
        return bm;
    }

	/**
	 * Trim off file name from URL.
	 *
	 * @param urlString the url string
	 * @return the string
	 */
	public static String trimOffFileNameFromURL(String urlString) {
		WellefenLog.d("Wellefen String Trimmer", "Original URL: " + urlString);
		
		StringBuffer newFileName = new StringBuffer();
		
		// Walks back from the end until the first '/' and collects chars in reverse: "dir/fw.bin"
		// collects "nib.wf", and the reverse below gives "fw.bin". With no slash the whole string
		// is returned; with a trailing slash the result is empty.
		for(int i = 0; i < urlString.length(); i++)
		{
			char token = urlString.charAt(urlString.length() - 1 - i); //Walk backwards from the end

			if(token == '/')
			{
				break;
			}
			else
			{
				newFileName.append(token);
			}
		}
		
		//Reverse the string since the characters were collected backwards
		newFileName = newFileName.reverse();
		
		WellefenLog.d("Wellefen String Trimmer", "new file name: " + newFileName.toString());
		
		return newFileName.toString();
	}
}
