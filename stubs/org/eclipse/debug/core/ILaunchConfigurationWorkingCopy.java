// Stand-in for Eclipse.
package org.eclipse.debug.core;

import java.util.Map;
import java.util.TreeMap;

public class ILaunchConfigurationWorkingCopy {
	private String name;
	private Map attributes = new TreeMap();

	public ILaunchConfigurationWorkingCopy(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Null is stored; Eclipse removes the attribute.
	 */
	public void setAttribute(String attributeName, Object value) {
		attributes.put(attributeName, value);
	}

	public Map getAttributes() {
		return attributes;
	}
}
