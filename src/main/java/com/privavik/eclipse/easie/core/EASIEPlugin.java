/*
 * Holds the framework plugin that getDefault returns: the first instance built, which later
 * instances do not replace. App servers register under their id, and getAppServer is how other
 * code, such as the JSP source locator, reaches a server from a launch's server id. isConfigured
 * checks the JRE preference against the host's JREs.
 */
package com.privavik.eclipse.easie.core;

import com.privavik.eclipse.core.JavaVMUtility;

import java.util.HashMap;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The framework's plugin: its app servers by id, strings and the JRE check.
 */
public abstract class EASIEPlugin extends AbstractUIPlugin {
	private static EASIEPlugin plugin;
	
	private ResourceBundle resourceBundle;
	private HashMap appServers = new HashMap();

	public EASIEPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		if (plugin == null)
			plugin = this;
	}

	public static EASIEPlugin getDefault() {
		return plugin;
	}

	public void log(String message) {
		System.err.println(message);
	}

	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public void setResourceBundle(ResourceBundle resources) {
		resourceBundle = resources;
	}

	public abstract String getResourceString(String key);

	public void addAppServer(IAppServer server) {
		// A second server with the same id replaces the earlier one.
		appServers.put(server.getId(), server);
	}

	public IAppServer getAppServer(String id) {
		return (IAppServer) appServers.get(id);
	}

	/**
	 * Copies only the names the target lacks, so target values win: source {a=1, b=2} and target
	 * {b=9} give {a=1, b=9}.
	 */
	protected void migratePreferencesToSubclassStoreIfNeeded(Preferences source, Preferences target) {
		String[] names = source.propertyNames();

		for (int i = 0; i < names.length; i++) {
			if (!target.contains(names[i]))
				target.setValue(names[i], source.getString(names[i]));
		}
	}

	/**
	 * Returns the JRE prompt when JDK_INSTALLATION_NAME names no JRE of the host, else null.
	 */
	public String isConfigured() {
		if (JavaVMUtility.getVMInstall(getPreferenceStore().getString("JDK_INSTALLATION_NAME")) == null)
			return getResourceString(EASIEConstant.JDK_INSTALLATION_PROMPT_KEY);
		return null;
	}
}
