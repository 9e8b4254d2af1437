/*
 * Numbers each location-type constant 0 through 4 in declaration order, so getLocationType equals
 * the constant's ordinal.
 */
package com.dalvonia.android.sdk;

public enum TSLocationType {
	TSLocationBestAvailable(0),
	TSLocationUseNetowrk(1),
	TSLocationLastKnown(2),
	TSLocationPostalCode(3),
	TSLocationUnknown(4);
	
    private final int locationType;

    TSLocationType(int locationType) {
       this.locationType = locationType;
    }
    
    public final int getLocationType() {
    	return this.locationType;
    }
}
