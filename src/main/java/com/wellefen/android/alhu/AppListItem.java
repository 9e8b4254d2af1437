package com.wellefen.android.alhu;

import android.content.Context;
import android.content.Intent;

import com.wellefen.android.util.WellefenLog;
import com.wellefen.android.util.artwork.WellefenArtwork;
import com.wellefen.cir.WellefenPacketFactory;

public class AppListItem
{
	// Application name
	private String appName = null;

	// ID
	private int appID = 1;
	
	private String packageName = null;

	// Artwork icon
	private WellefenArtwork icon = null;

	// Category of application
	private int appCategory = 0;
	
	private Intent launchIntent;
	
	private String playStoreLink = null;

	/**
	 * Constructor for an application list item
	 * 
	 * @param appName        - String containing application name
	 * @param appID          - Wellefen app identifier
	 * @param appPackageName - Package name, ignored when null or empty
	 * @param icon           - App WellefenArtwork for the AppListItem
	 * @param appCategory    - Category of app being added
	 * @param wellefenMarketLink - Download link, ignored when null or empty
	 */
	public AppListItem(String appName, int appID, String appPackageName, WellefenArtwork icon, int appCategory, String wellefenMarketLink) {

		this.appName = appName;
		this.appID = appID;
		// Null and empty names both leave packageName null, so readers need only test for null.
		// setPackageName stores its argument as given.
		if(appPackageName == null || appPackageName.equals(""))
		{
			//do nothing packageName already set to null
		}
		else
		{
			this.packageName = appPackageName;
		}
		this.icon = icon;
		this.appCategory = appCategory;
		
		if(wellefenMarketLink == null || wellefenMarketLink.equals(""))
		{
			//do nothing playStoreLink already set to null
		}
		else
		{
			this.playStoreLink = wellefenMarketLink;
		}
		
		WellefenLog.i("App List Item", "Item created "+appName+" " + appID + " icon: " + this.artworkAvailable());

	}
	
	public boolean artworkAvailable()
	{
		// True whenever an icon object is set, whatever its content.
		return !(icon == null);
	}

	/**
	 * @return the send app list item packet, or null if it could not be created
	 */
	public char[] getAppListItemPacket()
	{
		// The packet's artwork flag reflects the icon at call time, so set artwork before building
		// the packet.
		char[] appListItemPacket = WellefenPacketFactory.sendAppListItem(appName, this.getAppIdCharArray(), appCategory, artworkAvailable());
		if ( appListItemPacket == null )
		{
			WellefenLog.e("ALHU", "Unable to create packet for send app list item with ID #" + appID);
		}
		return appListItemPacket;
	}
	
	// The app ID as two bytes, high byte first
	public char[] getAppIdCharArray()
	{
		// Bits above the low 16 are dropped: appID 0x1234 gives {0x12, 0x34}, and 0x11234 gives
		// the same two bytes.
		char appIconId0 = (char) ((0xff00 & this.getAppId()) >> 8);
		char appIconId1 = (char) (0xff & this.getAppId());
		
		char[] iconId = {appIconId0, appIconId1};
		
		return iconId;
	}
	
	public int getAppCategory() {
		return appCategory;
	}
	
	public int getAppId() {
		return appID;
	}
	
	public String getAppName() {
		return appName;
	}

	public String getDownloadLink(){
		return playStoreLink;
	}

	public WellefenArtwork getImage() {
		return this.icon;
	}
	
	public String getPackageName() {
		return this.packageName;
	}

	public void setAppCategory(int appCategory) {
		this.appCategory = appCategory;
	}
	
	public void setAppID(int appID) {
		this.appID = appID;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	/**
	 * setArtwork and setImage write the same field.
	 */
	public void setArtwork(WellefenArtwork artwork){
		icon = artwork;
	}
	
	public void setDownloadLink(String downloadLink){
		this.playStoreLink = downloadLink;
	}
	
	public void setImage(WellefenArtwork wellefenArtwork) {
		this.icon = wellefenArtwork;
	}
	
	public void downloadApp(Context context)
	{
		// Not implemented.
	}
	
	public void setLaunchIntent(Intent launchIntent){
		this.launchIntent = launchIntent;
	}
	
	public Intent getLaunchIntent(){
		return this.launchIntent;
	}
	
	public void setPackageName(String packageName){
		this.packageName = packageName;
	}
}
