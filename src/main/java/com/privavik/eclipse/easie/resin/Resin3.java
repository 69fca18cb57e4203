/*
 * Adapts Resin 3 to the framework: the constructor builds a Resin3Manager for the launch details
 * and registers the server with the plugin under ID.
 */
package com.privavik.eclipse.easie.resin;

/**
 * Resin 3 and later, which hands itself to the framework.
 */
public class Resin3 extends Resin {
	public static final String ID = "com.privavik.eclipse.easie.resin.Resin3";

	private ResinManager manager;

	public Resin3(ResinLauncherPlugin plugin) {
		super(plugin);
		manager = new Resin3Manager(plugin);
		plugin.addAppServer(this);
	}

	public String getId() {
		return ID;
	}

	public String getName() {
		return "Resin 3";
	}

	/**
	 * Ignores exportType; every export type goes to webapps under the install directory.
	 */
	public String getPackagedDeploymentLocation(int exportType) {
		return getInstallDirectoryPathString() + "/webapps";
	}

	protected ResinManager getManager() {
		return manager;
	}
}
