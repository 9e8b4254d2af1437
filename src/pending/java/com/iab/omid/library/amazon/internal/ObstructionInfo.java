/*
 * Plain mutable holder of an obstruction's vendor name, description and purpose.
 */
package com.iab.omid.library.amazon.internal;

import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;

public final class ObstructionInfo {

    public String vendorName;

    public String description;

    public FriendlyObstructionPurpose purpose;

}
