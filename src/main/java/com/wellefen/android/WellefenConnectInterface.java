/*
 * Declares the contract an application fills in: void setup hooks, then one boolean-returning
 * handler per incoming command, which mostly gets already parsed values such as ints, strings,
 * char arrays or cir data objects. The interface has no default methods, so an implementer must
 * supply every one.
 */
package com.wellefen.android;

import com.wellefen.cir.WellefenMetadata;
import com.wellefen.cir.WellefenPacket;
import com.wellefen.cir.SendData;
import com.wellefen.cir.SystemAttributes;

public interface WellefenConnectInterface {

	
	/************ These must be implemented by the application to function ***************************/
	public void initWellefenConnect();
	
	public void defineCommands();
	
	/**
	 * Gets the same SystemAttributes type as onDescribeSystemReceived, but as a void notification
	 * instead of a handler result.
	 */
	public void onWellefenConnectSessionReady(SystemAttributes sysAttr);
	
	/*************** Receiving Commands set callbacks here to show when command reports have been received *******/
	public boolean onConnectReceived(String clientVersion);
	/**
	 * The session ID comes as a char array, not a String, with the MTU as an int.
	 */
	public boolean onConnectACKReceived(char[] sessionId, int MTU);
	public boolean onDataRequestReceived(int command, int transactionId, String jsonQuery);
	public boolean onDescribeSystemReceived(SystemAttributes sysAttr);
	public boolean onUpdateMetadataReceived(WellefenMetadata metaData);
	public boolean onUpdatePlayStatusReceived(int status);
	public boolean onGetFunctionAttributeReceived(int functionID);
	/**
	 * Has the same parameters as onUpdateFunctionAttributesReceived: a function ID, a success
	 * flag, attribute text and an error code.
	 */
	public boolean onGetFunctionAttributesACKReceived(int functionId, boolean success, String attributes, int errorCode);
	public boolean onUpdateFunctionAttributesReceived(int functionId, boolean success, String attributes, int errorCode);
	public boolean onTransportControlReceived(int controlCommand);
	public boolean onFocusAppReceived();
	public boolean onShareCurrentReceived(int dataShareType);
	public boolean onTagCurrentReceived(int dataTagType);
	public boolean onRadioModeReceived(int radioMode);
	public boolean onLoopModeReceived(int loopMode);
	public boolean onShuffleModeReceived(int shuffleMode);
	public boolean onUserVoteReceived(int userVote);
	public boolean onFindSimilarReceived();
	public boolean onGetStationListReceived();
	/**
	 * Station-list exchanges come as request, more and ACK variants, and none of these takes
	 * arguments.
	 */
	public boolean onGetStationListACKReceived();
	public boolean onGetStationListMoreReceived();
	public boolean onGetStationListMoreACKReceived();
	public boolean onFunctionSelectReceived(int functionId);
	public boolean onStreamSeekReceived(int seekPosition);
	public boolean onFunctionSeekReceived(int functionId);
	public boolean onSearchResultSelectReceived(int index);
	public boolean onNumberKeySelectReceived(int key);
	public boolean onNumberKeySetReceived(int numbuerKeysInput);
	public boolean onFunctionSetReceived(int functionId);
	public boolean onNumberKeySeekReceived(int key);
	public boolean onInitiateVoiceCommandReceived();
	public boolean onGoodbyeReceived(int reason);
	public boolean onPushDataReceived(String metaType, String mediaID, String title, int offset);
	/**
	 * Unlike most handlers, the artwork requests get the whole WellefenPacket instead of parsed
	 * fields.
	 */
	public boolean onGetArtworkReceived(WellefenPacket wellefenPacket);
	public boolean onGetArtworkMoreReceived(WellefenPacket wellefenPacket);
	public boolean onGetArtworkACKReceived();
	public boolean onGetArtworkMoreACKReceived();
	public boolean onSendDataReceived(SendData packet);
	/**
	 * Overloads onPushDataReceived by parameter types: an int meta type and raw char data instead
	 * of strings and an offset.
	 */
	public boolean onPushDataReceived(int metaType, char[] data);

}
