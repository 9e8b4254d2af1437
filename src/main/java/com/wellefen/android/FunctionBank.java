/*
 * Groups FunctionItems under a bank name, tags each item with the name of the bank holding it, and
 * relays artwork-ready callbacks from its items to one listener. Registering a listener also makes
 * the bank the listener of every item then in the list, so an item's callback passes through the
 * bank before reaching the listener.
 */
package com.wellefen.android;

import com.wellefen.android.util.artwork.ArtworkReadyEvent;

import java.util.ArrayList;

public class FunctionBank implements ArtworkReadyEvent {

	ArrayList<FunctionItem> bankOfFunctions = new ArrayList<FunctionItem>();
	String bankName = "";
	String bankFriendlyName = null;

	ArtworkReadyEvent artworkReadyEvent = null;

	public FunctionBank(ArrayList<FunctionItem> bankOfFunctions, String bankName) {
		for (FunctionItem functionItem : bankOfFunctions) {
			functionItem.setExistInBank(bankName);
		}
		this.bankName = bankName;
		// The given list is held by reference, so clearBank and edits through getBank also change
		// the caller's list.
		this.bankOfFunctions = bankOfFunctions;
	}

	public FunctionBank(ArrayList<FunctionItem> bankOfFunctions,
			String bankName, String bankFriendlyName) {
		for (FunctionItem functionItem : bankOfFunctions) {
			functionItem.setExistInBank(bankFriendlyName);
		}
		this.bankName = bankName;
		this.bankFriendlyName = bankFriendlyName;
		this.bankOfFunctions = bankOfFunctions;

	}

	public String getBankFriendlyName() {
		if (bankFriendlyName == null) {
			return bankName;
		}
		return bankFriendlyName;
	}

	public FunctionItem getFunctionItem(int index) {
		if (bankOfFunctions.get(index).getExistInBank() == null) {
			bankOfFunctions.get(index).setExistInBank(getBankFriendlyName());
		}
		return bankOfFunctions.get(index);
	}

	public int getBankSize() {
		return bankOfFunctions.size();
	}

	public void clearBank(){
		bankOfFunctions.clear();
	}
	public ArrayList<FunctionItem> getBank() {
		return bankOfFunctions;
	}

	public String getBankName() {
		return bankName;
	}

	@Override
	public void artworkReady(String artworkName, int fkey) {
		if (artworkReadyEvent != null) {
			// Sends bankName in place of artworkName, so the listener learns which bank holds the
			// item; fkey passes through unchanged.
			artworkReadyEvent.artworkReady(bankName, fkey);
		}
	}

	@Override
	public void artworkReady(int ncii, int fkey) {
	}

	/**
	 * Register an event listener with this FunctionBank and register this
	 * bank with all of its FunctionItems
	 * 
	 * @param eventListener
	 *            - Event Listener to be added
	 */
	public void registerArtworkReadyEventHandler(
			ArtworkReadyEvent eventListener) {
		artworkReadyEvent = eventListener;
		registerAllFucntionItemsForAR();
	}

	public void registerAllFucntionItemsForAR() {
		// Only items in the list at this moment are registered; items added later need another
		// call.
		for (FunctionItem functionItem : bankOfFunctions) {
			functionItem.registerArtworkReadyEventHandler(this);
		}
	}
}
