/*
 * An EventObject subclass that adds no state, so a listener receives only the source object.
 */
package com.wellefen.android.util;

import java.util.EventObject;

/**
 * The Class UpdateCurrentBankEvent.
 */
public class UpdateCurrentBankEvent extends EventObject {

	/**
	 * Instantiates a new update current bank event.
	 *
	 * @param source the source
	 */
	public UpdateCurrentBankEvent(Object source) {
		super(source);
	}
}
