package p.haeg.adapter;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Declares the transition hooks; subclasses supply all behaviour, and this class holds no state.
 */
public abstract class TransitionBase {

	/**
	 * provide propagate property 
	 */
	public abstract void getPropagationProperties();



	/**
	 * update the transition value on view 
	 */
	public abstract void captureValues(TransitionValues transitionValues);



	/**
	 * check the START delay of transition
	 */
	public abstract long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues);
}
