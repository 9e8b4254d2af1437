package com.wellefen.android;

import com.wellefen.android.util.FunctionItemCodeBlock;
import com.wellefen.android.util.WellefenLog;
import com.wellefen.android.util.UpdateCurrentBankEvent;
import com.wellefen.android.util.UpdateCurrentBankEventListener;
import com.wellefen.android.util.artwork.ArtworkReadyEvent;
import com.wellefen.android.util.artwork.WellefenArtwork;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Singleton that holds the named banks, the bank now shown and a queue of visited bank names for
 * back navigation.
 */
public class FunctionBankManager implements ArtworkReadyEvent {

	private static FunctionBankManager instance = null;

	final static String TAG = "Function Bank Manager";
	private ArrayList<UpdateCurrentBankEventListener> listeners = new ArrayList<UpdateCurrentBankEventListener>();

	private ArrayList<String> functionBankQueue = new ArrayList<String>();

	ArrayList<FunctionBank> functionBanks = new ArrayList<FunctionBank>();
	FunctionBank currentBank = null;

	WellefenArtwork moreImage = null;

	boolean autoAdaptOnAdd = false;
	int maxFunctionButtons = 255;

	/**
	 * Adapt a bank into sub banks linked by 'more' buttons. Returns true if
	 * the bank was found
	 * 
	 * @param bankName
	 *            - String name of bank to adapt.
	 * @param maxButtons
	 *            - Max buttons allotted for non-'more' type buttons
	 * @param moreImage
	 *            - Wellefen Artwork to use for image
	 * @return
	 */
	public boolean adaptBank(String bankName, int maxButtons,
			WellefenArtwork moreImage) {

		boolean bankFound = true;

		FunctionBank bankToAdapt;
		if ((bankToAdapt = getInstance().getBank(bankName)) != null) {
			if (bankToAdapt.getBankSize() <= maxButtons) {
				// No need to adapt the menu
			} else {

				// 255 acts as the "no limit" value, the same value disableAutoAdaptFunctionBanks
				// restores.
				if (maxButtons >= 255) {
					// No need to adapt the menu
					return bankFound;
				}

				// Each page holds maxButtons - 1 items plus a 'More' button, so maxButtons must be
				// at least 2. For 10 items and maxButtons 4, ceil(10 / 3) = 4 pages holding items
				// 0-2, 3-5, 6-8 and 9.
				int subMenuNumb = 1, STOP_INT = (int) Math.ceil(bankToAdapt
						.getBankSize() / (double) (1.0 * maxButtons - 1.0));

				// The replacement holds the original list, not a copy. Later pages still read the
				// unsplit items after page 0 has replaced the bank under the same name.
				FunctionBank replacementBank = new FunctionBank(
						bankToAdapt.getBank(), bankToAdapt.getBankName());

				for (subMenuNumb = 0; subMenuNumb < STOP_INT; subMenuNumb++) {

					WellefenLog.d(TAG, "Adapting bank: "
							+ replacementBank.getBankName() + " "
							+ subMenuNumb);

					// Start looking in function bank with '0' offset
					int startIndex = (subMenuNumb * maxButtons - subMenuNumb);

					WellefenLog.d(TAG, "Offset: " + startIndex);
					ArrayList<FunctionItem> subMenuArray = null;

					// A 'More' button is added only if items remain past this page. A last page of
					// exactly maxButtons - 1 items gets none.
					if (replacementBank.getBank().size() > (startIndex
							+ maxButtons - 1)) {
						subMenuArray = new ArrayList<FunctionItem>(
								replacementBank.getBank().subList(startIndex,
										startIndex + maxButtons - 1));

						// Page n links to "<name>_(n+2)", the name given below to page n+1. So
						// page 0 links to "_2".
						String nextBankName = replacementBank.getBankName()
								+ "_" + (subMenuNumb + 2);
						subMenuArray
								.add(createMoreButton(maxButtons,
										nextBankName, moreImage));

					} else {
						subMenuArray = new ArrayList<FunctionItem>(
								replacementBank.getBank().subList(startIndex,
										replacementBank.getBankSize()));
					}

					// Renumbers 1..n in place on the same objects the original bank holds. The
					// 'More' button ends up numbered maxButtons.
					adaptFunctionItems(subMenuArray);

					if (subMenuNumb > 0) {
						getInstance().addAdaptdedBank(
								new FunctionBank(subMenuArray, bankToAdapt
										.getBankName()
										+ "_"
										+ Integer.toString(subMenuNumb + 1)));
					} else {
						// The first page keeps the original name and replaces the unsplit bank, so
						// selecting that name shows page 0.
						getInstance().addAdaptdedBank(
								new FunctionBank(subMenuArray, bankToAdapt
										.getBankName()));
					}
				}

			}
		} else {
			// bank not found
			bankFound = false;
		}
		// Also true when the bank was found but needed no split.
		return bankFound;

	}

	/**
	 * Adds the changes made to the bank. Hidden from client.
	 * 
	 * @param bankToAdd
	 */
	private void addAdaptdedBank(FunctionBank bankToAdd) {
		// Unlike addBank, this never adapts, so adaptBank does not recurse through it.
		if (getBank(bankToAdd.getBankName()) == null) {
			// Do nothing
		} else {
			WellefenLog.w(TAG, "Bank '" + bankToAdd.getBankName()
					+ "' was found. Removing old one, then "
					+ "adding the new version.");
			functionBanks.remove(getBank(bankToAdd.getBankName()));
		}

		functionBanks.add(bankToAdd);
	}

	/**
	 * Adds a function bank name to the end of the function bank queue Used for
	 * tracking when user is moving in to and out of sub menus
	 * 
	 * @param bankName
	 */
	private void addFunctionBankToQueue(String bankName) {
		functionBankQueue.add(bankName);
		WellefenLog.d(TAG, "Adding Bank to Queue: " + bankName);
	}

	public void clearQueue() {

		getInstance().functionBankQueue.clear();

	}

	/**
	 * Replaces the FunctionItem at the given index in the current bank and in
	 * the stored bank of the same name.
	 * 
	 * @param index
	 * @param newFI
	 */
	public void editCurrentBankFunctionItem(int index, FunctionItem newFI) {
		// currentBank shares its list with the stored bank of the same name, so both set calls
		// write the same list. A current bank and a valid index are required.
		String bankNameToChange = instance.getCurrentBank().getBankName();
		instance.getCurrentBank().getBank().set(index, newFI);
		instance.getBank(bankNameToChange).getBank().set(index, newFI);
	}

	/**
	 * Using this method will cause this API to automatically adapt the
	 * currently loaded function banks. A 'MoreImage' will need to be supplied
	 * for the 'more' button on the function kit.
	 * 
	 * <b> Use of this will automatically change and sort how the application
	 * will show Function Items</b>
	 * 
	 * @param moreImg
	 *            - WellefenArtwork to use for 'more' button
	 */
	public void enableAutoAdaptFunctionBanks(WellefenArtwork moreImg,
			int maxFunctionButtonCount, boolean adaptExistingBanks) {

		getInstance().autoAdaptOnAdd = true;
		getInstance().moreImage = moreImg;
		getInstance().maxFunctionButtons = maxFunctionButtonCount;

		if (adaptExistingBanks) {
			// adapt any existing banks!
			WellefenLog.i(TAG, "Adapting existing banks");
			// Iterates a copy because adaptBank removes and adds entries in functionBanks. Pages
			// created here are not in the copy, so they are not adapted again.
			ArrayList<FunctionBank> transverableCopyOfExistingBanks = new ArrayList<FunctionBank>(
					functionBanks);
			for (FunctionBank currentBank : transverableCopyOfExistingBanks) {
				getInstance()
						.adaptBank(currentBank.getBankName(),
								maxFunctionButtonCount, moreImage);
			}
		}
	}

	/**
	 * Turns off automatic adapting of function banks and resets the 'more'
	 * image and the max function button count.
	 */
	public void disableAutoAdaptFunctionBanks() {
		getInstance().autoAdaptOnAdd = false;
		getInstance().moreImage = null;
		getInstance().maxFunctionButtons = 255;
	}

	/**
	 * Method to fire function bank changing events
	 */
	private void fireEvent() {
		// Listeners are called while holding the lock that add and remove also take, so the list
		// cannot change mid-loop.
		synchronized (this) {
			// generate the event
			UpdateCurrentBankEvent event = new UpdateCurrentBankEvent(this);
			// loop through the list
			for (Iterator<UpdateCurrentBankEventListener> i = listeners
					.iterator(); i.hasNext();) {
				// get the listener
				UpdateCurrentBankEventListener listener = i.next();
				// fire his handler
				listener.UpdateCurrentBankEventOccurred(event);
			}
		}
	}

	public FunctionItem findFunctionForNumberKey(int numButton) {

		// Returns the first match in bank insertion order. Items never bound keep -1.
		for (FunctionBank fb : functionBanks) {
			for (FunctionItem fi : fb.getBank()) {
				if (fi.getNumberButtonNumber() == numButton) {
					return fi;
				}
			}
		}
		WellefenLog.i(TAG, "FunctionItem not found for matching Number Key: "
				+ numButton);
		return null;
	}

	/**
	 * Automatically adapt the function item numbers to the correct increasing
	 * value starting with INIT_VALUE
	 * 
	 * @param functionBankToModify
	 */
	private void adaptFunctionItems(
			ArrayList<FunctionItem> functionBankToModify) {

		final int INIT_VALUE = 1;

		int counter = INIT_VALUE;
		for (FunctionItem fi : functionBankToModify) {
			WellefenLog.d(TAG, "Item: " + fi.getFunctionText() + " "
					+ fi.getmFunctionNumber() + "  - " + counter);
			fi.setFunctionNumber(counter++);
		}
	}

	public FunctionBank getBank(String bankName) {

		for (FunctionBank iterator : functionBanks) {
			// The match ignores case. A null name matches nothing and gives null.
			if (iterator.getBankName().equalsIgnoreCase(bankName)) {
				return iterator;
			}
		}
		WellefenLog.i(TAG, "Function Bank was not found with name " + bankName);
		return null;
	}

	public FunctionBank getCurrentBank() {
		return currentBank;
	}

	// singleton pattern
	public static FunctionBankManager getInstance() {
		if (instance == null) {
			instance = new FunctionBankManager();
		}

		return instance;
	}

	public int getFunctionBankQueueLevel() {
		// -1 when the queue is empty and 0 at the first bank.
		return functionBankQueue.size() - 1;
	}

	public ArrayList<String> getListOfBankNames() {
		ArrayList<String> bankNames = new ArrayList<String>();

		for (FunctionBank iterator : functionBanks) {
			bankNames.add(iterator.getBankName());
		}
		return bankNames;
	}

	public int getMaxFunctionKeys() {
		FunctionBankManager singleton = getInstance();
		return singleton.maxFunctionButtons;
	}

	/**
	 * Builds a 'More' Button that switches to the given bank. Returns null if
	 * no bank name is given or the index is not positive.
	 * 
	 * @param index
	 *            - Index on the page the more button will be on. Normally
	 *            maxFunctionButtons
	 * @param nextBankName
	 *            - Function bank 'more' button will be bound to.
	 * @param newImage
	 *            - Image for 'more' button to use.
	 * @return
	 */
	private FunctionItem createMoreButton(int index, String nextBankName,
			WellefenArtwork newImage) {
		FunctionItem fi;

		// Gives null for a null name or a non-positive index. The log fires only when no 'more'
		// image is set.
		if ((nextBankName == null) || (index <= 0)) {
			if (moreImage == null) {
				WellefenLog.e(TAG, "No more image set, can't create banks");
			}
			fi = null;
		} else {
			final String functionBankName = new String(nextBankName);

			fi = new FunctionItem(index, "More", newImage, new FunctionItemCodeBlock() {
				
				@Override
				public void exec() {
					WellefenLog.d(TAG, "Changing to function " + functionBankName);
					// Goes through setCurrentBank so the target is queued, letting back navigation
					// return from it.
					FunctionBankManager.getInstance().setCurrentBank(
							functionBankName);
				}
			});

			fi.setFunctionType(FunctionItem.MENU_FUNCTION_TYPE);
		}

		return fi;
	}

	/**
	 * API calls can add banks via 2 methods.
	 * 
	 * Set 1: Passing a bank directly Set 2: Passing an array of functions. Both
	 * will be added to the current State of the app.
	 * 
	 * However, if an autoAdapt methods is in place, they will be adapted after
	 * adding them to the FunctionBankManager
	 * 
	 * @param bankToAdd
	 */
	public void addBank(FunctionBank bankToAdd) {
		// Replacement is by name ignoring case. The new bank goes to the end of the list.
		if (getBank(bankToAdd.getBankName()) == null) {
		} else {
			WellefenLog.w(TAG, "Bank '" + bankToAdd.getBankName()
					+ "' was found. Removing old one, then "
					+ "adding the new version.");
			functionBanks.remove(getBank(bankToAdd.getBankName()));
		}
		functionBanks.add(bankToAdd);
		// Adapting happens after adding because adaptBank looks the bank up by name.
		if (autoAdaptOnAdd) {
			adaptBank(bankToAdd.getBankName(), getInstance().maxFunctionButtons,
					moreImage);
		}
	}

	public void addBank(ArrayList<FunctionItem> functionsToAdd, String bankName) {
		addBank(new FunctionBank(functionsToAdd, bankName));
	}

	public void addBank(ArrayList<FunctionItem> functionsToAdd,
			String bankName, String friendlyName) {
		addBank(new FunctionBank(functionsToAdd, bankName, friendlyName));

	}

	public boolean navigatingFunctionBanks(int whichBank) {

		boolean navigationSuccess = false;
		switch (whichBank) {

		// Go back to the previous entry
		case 1:
			// Needs at least two entries. It drops the current one and shows the previous one
			// without queuing it again.
			if (functionBankQueue.size() > 1) {
				functionBankQueue.remove(functionBankQueue.size() - 1);
				setCurrentBankInternal(functionBankQueue.get(functionBankQueue
						.size() - 1));
				navigationSuccess = true;
			} else {

			}
			break;

		// Go back to First entry
		case 2:
			// An empty queue gives false. After clearing, setCurrentBank queues this name
			// again, so the queue holds just the first entry.
			if (functionBankQueue.size() <= 0) {
				break;
			}
			String bankToSwitch = functionBankQueue.get(0);
			functionBankQueue.clear();
			setCurrentBank(bankToSwitch);
			navigationSuccess = true;
			break;

		default:
			break;
		}
		return navigationSuccess;
	}

	public void setMaxFunctionKeys(int maxButtons) {
		FunctionBankManager singleton = getInstance();
		singleton.maxFunctionButtons = maxButtons;
	}

	/**
	 * Sets the WellefenArtwork used for the 'more' button.
	 * 
	 * @param imageForMoreButton
	 */
	public void setMoreButtonImage(WellefenArtwork imageForMoreButton) {
		moreImage = imageForMoreButton;
	}

	/**
	 * This is the lowest level of switching between banks. All calls to change
	 * the current bank should go through this method.
	 * 
	 * @param bankName
	 *            - Bank name string used to lookup the correct bank
	 * @return
	 */
	private boolean setCurrentBankInternal(String bankName) {

		boolean bankFound = false;
		for (FunctionBank iterator : functionBanks) {
			if (iterator.getBankName().equalsIgnoreCase(bankName)) {
				bankFound = true;
				WellefenLog.d(TAG, "Setting bank as current: "
						+ iterator.getBankName());

				// An empty bank counts as not found. Listeners get the failed event and the
				// current bank stays as it was.
				if (iterator.getBankSize() <= 0) {
					// failure is reported below
					bankFound = false;
				} else {
					// The wrapper shares the stored list, and registering points every item's
					// artwork listener at this new wrapper.
					currentBank = new FunctionBank(iterator.getBank(),
							iterator.getBankName());
					currentBank.registerArtworkReadyEventHandler(this);
					fireEvent();
				}

				break;

			}
		}

		if (bankFound == false) {
			updateBankFailed();
		}

		return bankFound;

	}

	/**
	 * This is the top level call a developer may make to change the current
	 * bank.
	 * 
	 * Adds the bank to the queue unless it is already the last entry, then
	 * passes to the next tier which will fire passive events
	 * 
	 * @param bankName
	 *            - Bank name string used to lookup the correct bank
	 * @return
	 */
	public boolean setCurrentBank(String bankName) {

		boolean bankFound = false;

		// The name is not pushed twice in a row (ignoring case). It is queued even if the lookup
		// then fails.
		if ((functionBankQueue != null)
				&& ((functionBankQueue.size() <= 0) || !functionBankQueue
						.get(functionBankQueue.size() - 1)
						.equalsIgnoreCase(bankName))) {
			functionBankQueue.add(bankName);
		}

		bankFound = setCurrentBankInternal(bankName);

		return bankFound;

	}

	// ------ Event handling
	public void addEventListener(UpdateCurrentBankEventListener listener) {
		synchronized (this) {
			listeners.add(listener);
		}
	}

	public void removeEventListener(UpdateCurrentBankEventListener listener) {
		synchronized (this) {
			listeners.remove(listener);
		}
	}

	private void updateBankFailed() {
		synchronized (this) {
			// loop through the listener list
			for (Iterator<UpdateCurrentBankEventListener> i = listeners
					.iterator(); i.hasNext();) {
				// get the listener
				UpdateCurrentBankEventListener listener = i.next();
				// fire his handler
				listener.UpdateCurrentBankFailedEvent();
			}
		}
	}

	private void updateSingleFunctionItem(int updatedFunctionItem) {
		synchronized (this) {

			// generate the event
			UpdateCurrentBankEvent event = new UpdateCurrentBankEvent(this);
			// loop through the list
			for (Iterator<UpdateCurrentBankEventListener> i = listeners
					.iterator(); i.hasNext();) {
				// get the listener
				UpdateCurrentBankEventListener listener = i.next();
				// fire his handler
				listener.UpdateCurrentBankFunctionEventOccurred(updatedFunctionItem);
			}
		}
	}

	// --- Artwork callbacks
	@Override
	public void artworkReady(String artName, int fkey) {
		// update artwork here from null to bmap
		if (currentBank.getBankName().equals(artName)) {
			// fkey is the item's function number as forwarded by FunctionItem.
			updateSingleFunctionItem(fkey);
		}
	}

	@Override
	public void artworkReady(int ncii, int fkey) {

	}

}
