package com.wellefen.android;

import android.graphics.Bitmap;

import com.wellefen.android.util.FunctionItemCodeBlock;
import com.wellefen.android.util.artwork.ArtworkReadyEvent;
import com.wellefen.android.util.artwork.WellefenArtwork;
import com.wellefen.cir.WellefenConnectUtilities;

/**
 * One function button. Its number is its position once the bank is adapted, and it forwards
 * artwork-ready events to one listener.
 */
public class FunctionItem implements ArtworkReadyEvent {

	/** Standard type that won't perform anything particular */
	public static final int STANDARD_FUNCTION_TYPE = 0;
	/** Flagged for the Menu type which's implied that it would launch a menu */
	public static final int MENU_FUNCTION_TYPE = 1;

	
	private String mFunctionText;
	private int mFunctionType = STANDARD_FUNCTION_TYPE;
	private int mFunctionNumber;
	private String existInBank = null;
	/**
	 * -1 means no number key is bound; findFunctionForNumberKey compares against this.
	 */
	private int numberButtonNumber = -1;

	private boolean mHasImage;
	private WellefenArtwork mFunctionImage = null;

	// Using a ArtworkReadyEvent handler since only one event should every be
	// occurring here
	ArtworkReadyEvent artworkReadyEvent = null;
	private FunctionItemCodeBlock codeBlock = null;

	/**
	 * Constructor for the FunctionItem class.
	 * 
	 * @param functionNumber
	 *            - The function which was pressed. Its text is looked up in
	 *            the WellefenConnectUtilities class.
	 * @param functionImage
	 *            - desired artwork
	 */
	public FunctionItem(int functionNumber, WellefenArtwork functionImage) {

		mFunctionNumber = functionNumber;
		mFunctionText = WellefenConnectUtilities
				.getFunctionString(functionNumber);

		if (functionImage != null) {
			mFunctionImage = functionImage;
			// With this constructor the image counts as present only if the artwork is already
			// ready. Otherwise it stays false until artworkReady.
			if (mFunctionImage.isImageReady()) {
				mHasImage = true;
			}
		} else {
			mHasImage = false;
		}

	}

	/**
	 * Custom constructor used with Alternate Function Key Sets Can be used to
	 * allow a developer to use any custom function set for their function
	 * buttons.
	 * 
	 * @param functionNumber
	 *            - Number that identifies the actual function that was
	 *            pressed.
	 * @param functionText
	 *            - Short form function name
	 * @param functionImage
	 *            - functionImage
	 */
	public FunctionItem(int functionNumber, String functionText,
			WellefenArtwork functionImage) {

		mFunctionNumber = functionNumber;
		mFunctionText = functionText;
		mFunctionImage = functionImage;
		// These constructors mark the image present whenever artwork is given, ready or not.
		if (functionImage != null) {
			mFunctionImage = functionImage;
			// Don't care if artwork specifically flagged as ready, since if
			// setting WellefenArtwork outside of constructor
			mHasImage = true;
		} else {
			mHasImage = false;
		}

	}
	
	/**
	 * Custom constructor used with Alternate Function Key Sets Can be used to
	 * allow a developer to use any custom function set for their function
	 * buttons.
	 * 
	 * @param functionNumber
	 *            - Number that identifies the actual function that was
	 *            pressed.
	 * @param functionText
	 *            - Short form function name
	 * @param functionImage
	 *            - functionImage
	 * @param codeBlock
	 *            - Code block to execute if button is pressed
	 */
	public FunctionItem(int functionNumber, String functionText,
			WellefenArtwork functionImage, FunctionItemCodeBlock codeBlock) {

		mFunctionNumber = functionNumber;
		mFunctionText = functionText;
		mFunctionImage = functionImage;
		if (functionImage != null) {
			mFunctionImage = functionImage;
			// Don't care if artwork specifically flagged as ready, since if
			// setting WellefenArtwork outside of constructor
			mHasImage = true;
		} else {
			mHasImage = false;
		}
		this.codeBlock = codeBlock;
	}

	public String getExistInBank() {
		return existInBank;
	}

	public String getFunctionText() {
		return mFunctionText;
	}

	public int getFunctionType() {
		return mFunctionType;
	}

	public int getNumberButtonNumber() {
		return numberButtonNumber;
	}

	public Bitmap getmFunctionImage() {
		// Throws if no artwork was given; check isHasImage or getmFunctionWellefenArtork first. The
		// item passes itself as an ArtworkReadyEvent.
		return mFunctionImage.getImage(this);
	}

	public WellefenArtwork getmFunctionWellefenArtork() {
		return mFunctionImage;
	}

	public int getmFunctionNumber() {
		return mFunctionNumber;
	}

	public boolean isHasImage() {
		return mHasImage;
	}

	public void setCodeBlock(FunctionItemCodeBlock codeBlock) {
		this.codeBlock = codeBlock;
	}

	/**
	 * Pressing an item with no code block does nothing.
	 */
	public void executeBlock() {
		if(codeBlock != null){
			codeBlock.exec();
		}
	}

	public void setExistInBank(String bankName) {
		existInBank = bankName;
	}

	public void setFunctionNumber(int functionNumber) {
		mFunctionNumber = functionNumber;
	}

	public void setFunctionText(String mFunctionText) {
		this.mFunctionText = mFunctionText;
	}

	public void setFunctionType(int functionType) {
		mFunctionType = functionType;
	}

	public void setHasImage(boolean mHasImage) {
		this.mHasImage = mHasImage;
	}

	public void setNumberButtonNumber(int numberButtonNumber) {
		this.numberButtonNumber = numberButtonNumber;
	}

	public void setmFunctionImage(WellefenArtwork functionImage) {
		mFunctionImage = functionImage;
	}

	/**
	 * Register an event listener with FunctionItem
	 * 
	 * @param eventListener
	 *            - Event Listener to be added
	 */
	public void registerArtworkReadyEventHandler(
			ArtworkReadyEvent eventListener) {
		// Only one listener is kept; a new registration replaces the old one.
		artworkReadyEvent = eventListener;
	}

	@Override
	public void artworkReady(String artName, int fkey) {
		mHasImage = true;
		if (artworkReadyEvent != null) {
			// Sends the item's current function number instead of the fkey received, so numbers
			// reflect any renumbering by adaptBank.
			artworkReadyEvent.artworkReady(artName, mFunctionNumber);
		}

	}

	@Override
	public void artworkReady(int ncii, int fkey) {
		// Unused

	}

}
