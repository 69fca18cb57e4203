// Stand-in for Eclipse.
package org.eclipse.debug.core;

public class DebugPlugin {
	/**
	 * Built when the class loads, so getDefault never gives null, unlike Eclipse before the debug
	 * plugin starts.
	 */
	private static DebugPlugin plugin = new DebugPlugin();
	private ILaunchManager launchManager = new ILaunchManager();

	public static DebugPlugin getDefault() {
		return plugin;
	}

	public ILaunchManager getLaunchManager() {
		return launchManager;
	}
}
