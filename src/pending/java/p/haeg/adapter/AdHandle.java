/*
 * Declares lifecycle controls (start, resume, pause, destroy) plus accessors for an ad's result,
 * state and underlying object.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdStateResult;

public interface AdHandle {

    void start();

    void resume();

    void pause();

    AdResult getResult();

    AdStateResult getState();

    Object getAdObject();

    void destroy();
}
