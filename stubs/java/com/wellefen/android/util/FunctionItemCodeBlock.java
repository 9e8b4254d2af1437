// Stand-in for the head-unit SDK's FunctionItemCodeBlock (vendor code not served
// here): the action a function button runs when the car selects it.
package com.wellefen.android.util;

public interface FunctionItemCodeBlock {
    void exec();
}
