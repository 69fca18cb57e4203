// Stand-in for Eclipse.
package org.eclipse.debug.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;

public class ILaunchManager {
	public static final String RUN_MODE = "run";
	public static final String DEBUG_MODE = "debug";

	private List launches = new ArrayList();

	/**
	 * Keeps duplicates, where Eclipse's launch manager ignores a launch that is already
	 * registered.
	 */
	public void addLaunch(Launch launch) {
		launches.add(launch);
	}

	public Launch[] getLaunches() {
		return (Launch[]) launches.toArray(new Launch[launches.size()]);
	}

	public ILaunchConfigurationType getLaunchConfigurationType(String id) {
		return IJavaLaunchConfigurationConstants.ID_JAVA_APPLICATION.equals(id) ? new ILaunchConfigurationType() : null;
	}
}
