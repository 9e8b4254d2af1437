// Stand-in for the head-unit SDK's UpdateCurrentBankEventListener (vendor code not
// served here): told by FunctionBankManager when the current function bank changes.
package com.wellefen.android.util;

public interface UpdateCurrentBankEventListener {
    void UpdateCurrentBankEventOccurred(UpdateCurrentBankEvent e);

    void UpdateCurrentBankFunctionEventOccurred(int i);

    void UpdateCurrentBankFailedEvent();
}
