/*
 * Links gender constants to integer codes 0 to 2 in both directions.
 */
package com.dalvonia.android.sdk;

public enum TSGender {
	TSGenderUnknown(0),
	TSGenderMale(1),
	TSGenderFemale(2);
	
    private final int gender;

    TSGender(int gender) {
       this.gender = gender;
    }
    
    /**
     * Reverses getGender; any code other than 1 or 2, including negatives, yields TSGenderUnknown.
     */
    public static TSGender valueOf(int g) { 
    	if ( g == 1 ) {
    		return TSGenderMale;
    	}
    	else if ( g == 2 ) {
    		return TSGenderFemale;
    	}
    	
    	return TSGenderUnknown;
    }
    
    public final int getGender() {
    	return gender;
    }
}
