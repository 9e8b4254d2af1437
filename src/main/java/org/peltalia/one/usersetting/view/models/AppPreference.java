/*
 * Models a closed set of app preference keys as singletons: each nested final class exposes one
 * shared INSTANCE, and equality, hashing and string form are defined by type alone, so any two
 * objects of the same preference class compare equal and hash alike.
 */
package org.peltalia.one.usersetting.view.models;

public abstract class AppPreference {

    /**
     * Being private, this constructor can only be called from code inside AppPreference, so only
     * classes nested here can extend it.
     */
    private AppPreference() {

    }

    /**
     * Toggle app's continuous play settings
     */
    public static final class ContinuousPlay extends AppPreference {

        /** Instance **/
        public static final ContinuousPlay INSTANCE = new ContinuousPlay();

        /**
         * Equality is decided by class alone because the class has no fields, so a separately
         * constructed instance still equals INSTANCE.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ContinuousPlay)) {
                return false;
            }
            return true;
        }

        /**
         * A fixed hash keeps hashCode consistent with the type-only equals.
         */
        @Override
        public final int hashCode() {
            return -60462615;
        }

        @Override
        public final String toString() {
            return "ContinuousPlay";
        }

    }

    public static final class ShowWazeNavigation extends AppPreference {

        /** Instance **/
        public static final ShowWazeNavigation INSTANCE = new ShowWazeNavigation();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowWazeNavigation)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -1558292532;
        }

        @Override
        public final String toString() {
            return "ShowWazeNavigation";
        }

    }

    public static final class AutoPlayOnLaunch extends AppPreference {

        /** Instance **/
        public static final AutoPlayOnLaunch INSTANCE = new AutoPlayOnLaunch();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AutoPlayOnLaunch)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -1026382181;
        }

        @Override
        public final String toString() {
            return "AutoPlayOnLaunch";
        }

    }
}
