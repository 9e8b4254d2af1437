/*
 * Exposes a list of EventBusParams steps and a start method.
 */
package p.haeg.adapter;

import java.util.List;

public interface TaskProvider {

    List<EventBusParams<?>> getSteps();

    void start();

}
