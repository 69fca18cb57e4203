// Stand-in for Eclipse.
package org.eclipse.core.runtime;

public abstract class Plugin {
	private IPluginDescriptor descriptor;
	/**
	 * Empty for each instance and never stored, unlike Eclipse's saved plugin preferences.
	 */
	private Preferences preferences = new Preferences();

	public Plugin(IPluginDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public IPluginDescriptor getDescriptor() {
		return descriptor;
	}

	public Preferences getPluginPreferences() {
		return preferences;
	}

	/**
	 * The host's lifecycle hook.
	 */
	public void startup() throws CoreException {
	}
}
