// Stand-in for Eclipse.
package org.eclipse.debug.core;

public class ILaunchConfigurationType {
	/**
	 * The container is ignored, and the copy keeps no link to this type.
	 */
	public ILaunchConfigurationWorkingCopy newInstance(Object container, String name) {
		return new ILaunchConfigurationWorkingCopy(name);
	}
}
