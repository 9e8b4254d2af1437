package org.peltalia.one.base.transition;

/**
 * Marks a class that supplies shared elements.
 */
public interface ISupplySharedElements {
}
