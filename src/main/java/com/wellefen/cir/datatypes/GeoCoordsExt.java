/*
 * Extends a latitude and longitude pair with accuracy, altitude, bearing, speed and a timestamp.
 * It is built from raw values, from an existing coordinate pair with the extra fields zeroed, or
 * from a tagged payload. The payload constructor lets the superclass read latitude and longitude
 * under subtags 1 and 2. It then parses the same characters again and reads subtags 3 to 7 for the
 * extra fields. Any field whose subtag is absent keeps Java's default of zero.
 */
package com.wellefen.cir.datatypes;

import com.wellefen.cir.WellefenConnectUtilities;
import com.wellefen.cir.WellefenPacket;
import com.wellefen.cir.WellefenPacketFactory;
import com.wellefen.cir.PayloadItem;

import java.util.ArrayList;

public class GeoCoordsExt extends GeographicCoordinates {
    /**
     * These subtag numbers continue after the superclass's LATITUDE 1 and LONGITUDE 2 and must
     * stay distinct from them, since both classes read the same payload; being public and
     * non-final, a change here alters how every later payload is read.
     */
    public static int ACCURACY = 3;
    public static int ALTITUDE = 4;
    public static int BEARING = 5;
    public static int SPEED = 6;
    public static int TIMESTAMP = 7;
    
    double accuracy;
    double altitude;
    double bearing;
    double speed;
    long timestamp;
    
    
    public GeoCoordsExt(double latitude, double longitude, double accuracy, double altitude, double bearing, double speed, long timestamp) {
        super(latitude, longitude);
        this.accuracy=accuracy;
        this.altitude=altitude;
        this.bearing=bearing;
        this.speed=speed;
        this.timestamp=timestamp;
    }
    
    /**
     * Only the position is copied; the extras start at zero, so a zero timestamp here means none
     * was known.
     */
    public GeoCoordsExt(GeographicCoordinates geo) {
        super(geo.latitude, geo.longitude);
        this.accuracy=0;
        this.altitude=0;
        this.bearing=0;
        this.speed=0;
        this.timestamp=0;
    }
    
    public GeoCoordsExt(char[] newPayloadData) {
        super(newPayloadData);
        // The payload is parsed a second time here because the superclass constructor keeps no
        // copy of its parsed items.
        ArrayList<PayloadItem> items = WellefenPacket.parsePayloadData(newPayloadData);
        
        char[] acc = PayloadItem.getDataForSubtag(items, (char)ACCURACY);
        if(acc!=null) {
            this.accuracy=WellefenConnectUtilities.decodeFloatBCD(acc);
        }
        
        char[] alt = PayloadItem.getDataForSubtag(items, (char)ALTITUDE);
        if(alt!=null) {
            this.altitude=WellefenConnectUtilities.decodeFloatBCD(alt);
        }
        
        char[] bearing = PayloadItem.getDataForSubtag(items, (char)BEARING);
        if(bearing!=null) {
            this.bearing=WellefenConnectUtilities.decodeFloatBCD(bearing);
        }
        
        char[] speed = PayloadItem.getDataForSubtag(items, (char)SPEED);
        if(speed!=null) {
            this.speed=WellefenConnectUtilities.decodeFloatBCD(speed);
        }
        
        char[] timeStamp = PayloadItem.getDataForSubtag(items, (char)TIMESTAMP);
        if(timeStamp!=null) {
            // Unlike the four BCD-encoded fields, the timestamp is read as base-ten text and
            // stored as a long.
            this.timestamp=WellefenPacketFactory.decodeBaseTen(new String(timeStamp));
        }
    }
    
    public double getAccuracy() {
        return this.accuracy;
    }
    
    public double getAltitude() {
        return this.altitude;
    }
    
    public double getBearing() {
        return this.bearing;
    }
    
    public double getSpeed() {
        return this.speed;
    }
    
    public long getTimestamp() {
        return this.timestamp;
    }
    
    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }
    
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
    
    public void setBearing(double bearing) {
        this.bearing = bearing;
    }
    
    public void setSpeed(double speed) {
        this.speed = speed;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    @Override
    public String toString() {
        String str = "GeoCoordsExt- Lat: "+this.latitude+" Long: "+this.longitude
                +"\nGeoCoordsExt- Accuracy: "+this.accuracy+" Altitude: "+this.altitude
                +"\nGeoCoordsExt- Bearing: "+this.bearing+" Speed: +"+this.speed+" Timestamp: "+this.timestamp;
        return str;
    }
}
