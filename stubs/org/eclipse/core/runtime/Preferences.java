// Stand-in for Eclipse.
package org.eclipse.core.runtime;

import org.eclipse.jface.preference.PreferenceStore;

/**
 * Eclipse's Preferences is not a PreferenceStore; here one object is both.
 */
public class Preferences extends PreferenceStore {
	public String[] propertyNames() {
		return preferenceNames();
	}
}
