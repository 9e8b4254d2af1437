/*
 * Carries one data message: a format code saying how the payload is encoded, a context-or-action
 * code, the payload object, and, when the context is 0x30, a total list size and a result index.
 * The packet constructor reads these from subtags 1, 3, 2, 4 and 5 of a received WellefenPacket
 * and decodes the raw bytes according to the format. buildPacket reverses this path: it turns the
 * object into raw chars with buildRawBytesFromObject and hands them to
 * WellefenPacketFactory.sendData. The static builders write coordinate and POI objects as runs of
 * tag, length and value records.
 */
package com.wellefen.cir;

import com.wellefen.cir.datatypes.GeoCoordsExt;
import com.wellefen.cir.datatypes.GeographicCoordinates;
import com.wellefen.cir.datatypes.POI;

public class SendData {
	
	/**
	 * CONTEXT_OR_ACTION, FORMAT, RAW_DATA_BITS, SEARCH_RESULT_INDEX and TOTAL_LIST_SIZE are subtag
	 * numbers used to look up payloads. The CONTEXT_OR_ACTION_ and FORMAT_ prefixed constants are
	 * values carried inside those payloads, so FORMAT and FORMAT_TEXT_STRING both equal 1 in
	 * different roles.
	 */
	public static final int CONTEXT_OR_ACTION = 3;
	public static final int CONTEXT_OR_ACTION_ADD_TO_MAP = 32;
	public static final int CONTEXT_OR_ACTION_CURRENT_LOCATION = 35;
	public static final int CONTEXT_OR_ACTION_NAVIGATE_TO_LOCATION = 33;
	public static final int CONTEXT_OR_ACTION_SEARCH_AND_GO = 16;
	public static final int CONTEXT_OR_ACTION_SEARCH_AND_RETURN = 17;
	public static final int CONTEXT_OR_ACTION_SEARCH_RESULT = 48;
	public static final int CONTEXT_OR_ACTION_TOGGLE_GPS_UPDATES = 34;
	public static final int CONTEXT_OR_ACTION_USER_ENTRY = 1;	
	public static final int FORMAT = 1;
	public static final int FORMAT_BCD_INTEGER = 2;
	public static final int FORMAT_DISTANCE_KILOMETERS = 41;
	public static final int FORMAT_DISTANCE_MILES = 40;
	public static final int FORMAT_GEO_CORDS = 32;
	public static final int FORMAT_GEO_CORDS_EXT = 33;
	public static final int FORMAT_POI = 36;
	public static final int FORMAT_REAL_NUMBER_VALUE = 3;
	public static final int FORMAT_SPEED_KPH = 45;
	public static final int FORMAT_SPEED_MPH = 44;
	public static final int FORMAT_TEXT_STRING = 1;
	public static final int RAW_DATA_BITS = 2;
	public static final int SEARCH_RESULT_INDEX = 5;
		
	
	public static final int TOTAL_LIST_SIZE = 4;

	
	/**
	 * Zero means unset; buildPacket produces nothing unless both format and contextOrAction are
	 * above zero.
	 */
	int format = 0;
	int totalResultSize;
	int contextOrAction = 0;
	/**
	 * Like totalResultSize, this only matters for context 0x30. The packet constructor fills both
	 * from subtags, while the field constructor leaves them 0 until the setters are called.
	 */
	long searchResultIndex;

	/**
	 * The runtime type depends on format: String for text, the coordinate or POI classes for
	 * location formats, and whatever the decoders return for numbers. buildRawBytesFromObject
	 * casts it to Double for distance, speed and real values and to Integer for BCD integers, so
	 * an object of another type raises ClassCastException when the packet is built.
	 */
	Object data;
	
	
	/**
	 * Sets no list size or result index; for a search result, call setTotalResultSize and
	 * setResultIndex before buildPacket.
	 */
	public SendData(int format, Object data, int contextOrAction){
		
		this.format = format;
		this.data = data;
		this.contextOrAction = contextOrAction;
		
	}
	

	/**
	 * Format must be read before the raw data, because the switch below picks the decoder by it.
	 * Only the first char of the format and context payloads is used, and a missing subtag leaves
	 * the value at 0.
	 */
	public SendData(WellefenPacket incomingDataPacket){
		
		char[] coalescedContentBuffer = incomingDataPacket.getPayloadForSubtag(FORMAT);
		
		if(coalescedContentBuffer != null){
		
			format = (int)coalescedContentBuffer[0];
			
		}
		
		coalescedContentBuffer = incomingDataPacket.getPayloadForSubtag(CONTEXT_OR_ACTION);
		
		if(coalescedContentBuffer != null){
		
			contextOrAction = (int)coalescedContentBuffer[0];
			
		}
		
		coalescedContentBuffer = incomingDataPacket.getPayloadForSubtag(RAW_DATA_BITS);
		
		if(coalescedContentBuffer != null){
		
			// An unrecognized format, or a missing format subtag (format 0), leaves data null, so
			// buildPacket on this object returns null.
			switch(format){
			
				case FORMAT_TEXT_STRING:
					
					data = WellefenConnectUtilities.parseCharArrayIntoFormatedString(coalescedContentBuffer);
					
					break;
					
				case FORMAT_GEO_CORDS:
					
					data = new GeographicCoordinates(coalescedContentBuffer);
					
					break;
					
				case FORMAT_GEO_CORDS_EXT:
					
					data = new GeoCoordsExt(coalescedContentBuffer);
					
					break;
					
				case FORMAT_POI:
					
					data = new POI(coalescedContentBuffer);
					
					break;
				
				case FORMAT_DISTANCE_KILOMETERS:
					
					data = WellefenConnectUtilities.decodeFloatBCD(coalescedContentBuffer);
					
					break;
					
				case FORMAT_DISTANCE_MILES:
					
					data = WellefenConnectUtilities.decodeFloatBCD(coalescedContentBuffer);
					
					break;
					
				case FORMAT_SPEED_KPH:
					
					data = WellefenConnectUtilities.decodeFloatBCD(coalescedContentBuffer);
					
					break;
					
				case FORMAT_SPEED_MPH:
					
					data = WellefenConnectUtilities.decodeFloatBCD(coalescedContentBuffer);
					
					break;	
					
				case FORMAT_BCD_INTEGER:
					
					// Decodes a base-ten number from a String built from the payload chars, not a
					// BCD float.
					data = WellefenPacketFactory.decodeBaseTen(new String(coalescedContentBuffer));					
					
					break;
										
				case FORMAT_REAL_NUMBER_VALUE:
					
					data = WellefenConnectUtilities.decodeFloatBCD(coalescedContentBuffer);
					
					break;
							
				default:
					
					break;
					
			}
			
		}
		
		// 0x30 is CONTEXT_OR_ACTION_SEARCH_RESULT (48). A packet with context 48 and subtags 4 and
		// 5 fills totalResultSize and searchResultIndex; any other context ignores those subtags
		// even when they are present.
		if(contextOrAction == 0x30){

			coalescedContentBuffer = incomingDataPacket.getPayloadForSubtag(TOTAL_LIST_SIZE);
			
			if(coalescedContentBuffer != null){
			
				// The decoded value is narrowed to int here, while the index below keeps the width
				// of the decoded result.
				totalResultSize = (int)WellefenPacketFactory.decodeBaseTen(new String(coalescedContentBuffer));
				
			}
			
			coalescedContentBuffer = incomingDataPacket.getPayloadForSubtag(SEARCH_RESULT_INDEX);
			
			if(coalescedContentBuffer != null){
			
				searchResultIndex = WellefenPacketFactory.decodeBaseTen(new String(coalescedContentBuffer));
				
			}
			
		}
		
	}
	
	
	/**
	 * Appends a latitude record and then a longitude record, each made of a tag char, the length
	 * from assembleLength, and the BCD digits. When it returns false, the buffer may already hold
	 * the latitude record, so every caller discards the buffer and returns null.
	 */
	private static boolean basicGeoCordData(StringBuffer data, double latitude, double longitude){
		
		char[] geoData = WellefenConnectUtilities.encodeFloatToBCD(latitude);
		
		if(geoData == null){
			
			return false;
			
		}
		
		data.append((char)GeographicCoordinates.LATITUDE);
		
		data.append(WellefenPacketFactory.assembleLength(geoData));
		
		data.append(geoData);
		
		geoData = WellefenConnectUtilities.encodeFloatToBCD(longitude);
		
		if(geoData == null){
			
			return false;
			
		}
		
		data.append((char)GeographicCoordinates.LONGITUDE);
		
		data.append(WellefenPacketFactory.assembleLength(geoData));
		
		data.append(geoData);
		
		return true;
		
	}
	
	
	/**
	 * Produces one record whose tag is the given code; e.g. FORMAT_SPEED_KPH (45) is followed by
	 * the length and the BCD value. Returns null when the number cannot be BCD-encoded.
	 */
	public static char[] buildDistanceOrSpeedData(int formatCode, double arg){
		
		StringBuffer data = new StringBuffer();
		char[] geoData;
		
		geoData = WellefenConnectUtilities.encodeFloatToBCD(arg);
		
		if(geoData == null){
			
			return null;
			
		}
		
		data.append((char)formatCode);
		
		data.append(WellefenPacketFactory.assembleLength(geoData));
		
		data.append(geoData);
		
		return data.toString().toCharArray();
		
	}
	
	
	/**
	 * Records follow in a fixed order: latitude, longitude, accuracy, altitude, bearing, speed,
	 * then the timestamp as a base-ten string. Only a latitude or longitude encoding failure makes
	 * it return null.
	 */
	public static char[] buildGeoCoordsExtData(GeoCoordsExt geoCoordsExt){
		
		char[] geoData;
		
		StringBuffer data = new StringBuffer();
		
		if(!SendData.basicGeoCordData(data, geoCoordsExt.getLatitude(), geoCoordsExt.getLongitude())){
			
			return null;
			
		}
						
		geoData = WellefenConnectUtilities.encodeFloatToBCD(geoCoordsExt.getAccuracy());
				
		data.append((char)GeoCoordsExt.ACCURACY);
		
		data.append(WellefenPacketFactory.assembleLength(geoData));
		
		data.append(geoData);
			
		geoData = WellefenConnectUtilities.encodeFloatToBCD(geoCoordsExt.getAltitude());
		
		data.append((char)GeoCoordsExt.ALTITUDE);
		
		data.append(WellefenPacketFactory.assembleLength(geoData));
		
		data.append(geoData);
		
		geoData = WellefenConnectUtilities.encodeFloatToBCD(geoCoordsExt.getBearing());
		
		data.append((char)GeoCoordsExt.BEARING);
		
		data.append(WellefenPacketFactory.assembleLength(geoData));
		
		data.append(geoData);
		
		geoData = WellefenConnectUtilities.encodeFloatToBCD(geoCoordsExt.getSpeed());
		
		data.append((char)GeoCoordsExt.SPEED);
		
		data.append(WellefenPacketFactory.assembleLength(geoData));
		
		data.append(geoData);

		geoData = WellefenPacketFactory.encodeBaseTen(geoCoordsExt.getTimestamp()).toCharArray();
		
		data.append((char)GeoCoordsExt.TIMESTAMP);
		
		data.append(WellefenPacketFactory.assembleLength(geoData));
		
		data.append(geoData);
		
		return data.toString().toCharArray();
		
	}
	
	
	public static char[] buildGeoCordsData(GeographicCoordinates geoCoords){
	
		StringBuffer data = new StringBuffer();
		
		if(!SendData.basicGeoCordData(data, geoCoords.getLatitude(), geoCoords.getLongitude())){
			
			return null;
			
		}
		
		return data.toString().toCharArray();
		
	}
	
	
	/**
	 * After the coordinates come the title, the rating and the description. Title and description
	 * lengths come from their char arrays, while the rating record always has length 1 and holds
	 * the rating as a single char.
	 */
	public static char[] buildPOIData(POI poi){
		
		StringBuffer data = new StringBuffer();
		
		if(!SendData.basicGeoCordData(data, poi.getLatitude(), poi.getLongitude())){
			
			return null;
			
		}
				
		data.append((char)POI.TITLE);
		
		data.append(WellefenPacketFactory.assembleLength(poi.getTitle().toCharArray()));
		
		data.append(poi.getTitle().toCharArray());
		
		data.append((char)POI.RATING);
		
		data.append((char)1);
		
		data.append((char)poi.getRating());
		
		data.append((char)POI.DESCRIPTION);
		
		data.append(WellefenPacketFactory.assembleLength(poi.getDescription().toCharArray()));
		
		data.append(poi.getDescription().toCharArray());
	
		return data.toString().toCharArray();
		
	}
	
	
	/**
	 * Picks the encoder by format and returns null for a format it does not handle. Distance,
	 * speed and real values come back as bare BCD digits with no tag or length, unlike the
	 * coordinate and POI formats, whose builders return tagged records.
	 */
	public static char[] buildRawBytesFromObject(int format, Object data){
		
		char[] rawDataArray = null;
		
		switch(format){
			
			case FORMAT_TEXT_STRING:

				rawDataArray = WellefenConnectUtilities.encodeStringIntoFormatedCharArray((String)data); 
				
				break;
				
			case FORMAT_GEO_CORDS:
				
				rawDataArray = SendData.buildGeoCordsData((GeographicCoordinates)data);
				
				break;
			
			case FORMAT_GEO_CORDS_EXT:
				
				rawDataArray = SendData.buildGeoCoordsExtData((GeoCoordsExt)data);
				
				break;
				
			case FORMAT_POI:
				
				rawDataArray = SendData.buildPOIData((POI)data);
				
				break;
				
			case FORMAT_DISTANCE_KILOMETERS:
				
				rawDataArray = WellefenConnectUtilities.encodeFloatToBCD((Double)data);
				
				break;
				
			case FORMAT_DISTANCE_MILES:
				
				rawDataArray = WellefenConnectUtilities.encodeFloatToBCD((Double)data);
				
				break;
				
			case FORMAT_SPEED_KPH:
				
				rawDataArray = WellefenConnectUtilities.encodeFloatToBCD((Double)data);
				
				break;
				
			case FORMAT_SPEED_MPH:
				
				rawDataArray = WellefenConnectUtilities.encodeFloatToBCD((Double)data);
				
				break;	
				
			case FORMAT_BCD_INTEGER:
				
				rawDataArray = WellefenPacketFactory.encodeBaseTen((Integer)data).toCharArray();
				
				break;	
				
			case FORMAT_REAL_NUMBER_VALUE:
				
				rawDataArray = WellefenConnectUtilities.encodeFloatToBCD((Double)data);
				
				break;			
						
			default:
				
				break;
							
		} 
		
		return rawDataArray;
		
	}
	
	
	public static char[] buildTextStringData(String textData){
		
		return WellefenConnectUtilities.encodeStringIntoFormatedCharArray(textData);
		
	}
	
	
	/**
	 * Returns null unless format, contextOrAction and data are all set. For context 0x30 the list
	 * size and result index travel with the data; other contexts leave them out. A null from
	 * buildRawBytesFromObject is passed on to sendData as is.
	 */
	public char[] buildPacket(){
		
		char[] data = null;
		
		if(format > 0 && contextOrAction > 0 && this.data != null){
			
			if(contextOrAction == 0x30){
				
				data = WellefenPacketFactory.sendData(
						format, 
						SendData.buildRawBytesFromObject(format, this.data), 
						contextOrAction, 
						totalResultSize, 
						searchResultIndex,
						WellefenPacketFactory.BLANK_FLAGS);
				
			} else {
			
				data = WellefenPacketFactory.sendData(
						format, 
						SendData.buildRawBytesFromObject(format, this.data), 
						contextOrAction,
						WellefenPacketFactory.BLANK_FLAGS);
				
			}
			
		}
		
		return data;
		
	}
	
	
	/**
	 * Runs the same checks and branches as buildPacket(), but passes the caller's encryptionFlags
	 * in place of BLANK_FLAGS.
	 */
	public char[] buildPacket(char encryptionFlags){
		
		char[] data = null;
		
		if(format > 0 && contextOrAction > 0 && this.data != null){
			
			if(contextOrAction == 0x30){
				
				data = WellefenPacketFactory.sendData(
						format, 
						SendData.buildRawBytesFromObject(format, this.data), 
						contextOrAction,
						totalResultSize, 
						searchResultIndex,
						encryptionFlags);
				
			} else {
				
				data = WellefenPacketFactory.sendData(
						format, 
						SendData.buildRawBytesFromObject(format, this.data), 
						contextOrAction,
						encryptionFlags);
				
			}
			
		}
		
		return data;
		
	}
	
	
	public int getContextOrAction(){
		
		return contextOrAction;
		
	}
	
	
	public Object getData(){
		
		return data;
		
	}
	
	
	public int getFormat(){
		
		return format;
		
	}
	
	
	/**
	 * Zero unless it was decoded from a search-result packet or set with setResultIndex.
	 */
	public long getResultIndex(){
		
		return searchResultIndex;
		
	}
	
	
	public int getTotalResultSize(){
		
		return totalResultSize;
		
	}
	
	
	/**
	 * buildPacket reads this only when contextOrAction is 0x30.
	 */
	public void setResultIndex(long resultIndex){
		
		searchResultIndex = resultIndex;
		
	}
	
	
	public void setTotalResultSize(int resultSize){
		
		totalResultSize = resultSize;
		
	}
	
}
