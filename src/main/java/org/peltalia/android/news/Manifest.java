/*
 * Exposes a single permission name string, C2D_MESSAGE, as a constant nested under a permission
 * class.
 */
package org.peltalia.android.news;

public final class Manifest {
			public static final class permission {
				public static final String C2D_MESSAGE="org.peltalia.android.news.permission.C2D_MESSAGE";
			}
		}
