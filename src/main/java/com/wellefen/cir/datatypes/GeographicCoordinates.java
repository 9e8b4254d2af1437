/*
 * Holds a latitude and longitude, either given directly or decoded from a payload of subtagged
 * items. The payload constructor parses the characters into items, looks up subtags 1 and 2, and
 * decodes each with decodeFloatBCD. A missing subtag leaves that coordinate at 0.0. The fields are
 * package-private, so GeoCoordsExt reads them directly.
 */
package com.wellefen.cir.datatypes;

import com.wellefen.cir.WellefenConnectUtilities;
import com.wellefen.cir.WellefenPacket;
import com.wellefen.cir.PayloadItem;

import java.util.ArrayList;

public class GeographicCoordinates {
    /**
     * These keys are cast to char when searching the payload, so any value assigned to them must
     * fit in a char.
     */
    public static int LATITUDE = 1;
    public static int LONGITUDE = 2;
    
    double latitude;
    double longitude;
    
    
    public GeographicCoordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
    
    public GeographicCoordinates(char[] newPayloadData) {
      ArrayList<PayloadItem> items = WellefenPacket.parsePayloadData(newPayloadData);
      
      char[] lat = PayloadItem.getDataForSubtag(items, (char)LATITUDE);
      if(lat!=null) {
          this.latitude=WellefenConnectUtilities.decodeFloatBCD(lat);
      }
      
      char[] longit = PayloadItem.getDataForSubtag(items, (char)LONGITUDE);
      if(longit!=null) {
          this.longitude=WellefenConnectUtilities.decodeFloatBCD(longit);
      }
    }
    
    public double getLatitude() {
        return this.latitude;
    }
    
    public double getLongitude() {
        return this.longitude;
    }
    
    
    
    public void setLatitude(double lat) {
        this.latitude=lat;
    }
    
    public void setLongitude(double longit) {
        this.longitude=longit;
    }
    
    @Override
    public String toString() {
        String str = "GeographicCoordinates- Lat: "+this.latitude+" Long: "+this.longitude;
        return str;
    }
}
