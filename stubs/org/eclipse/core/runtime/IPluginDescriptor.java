// Stand-in for Eclipse.
package org.eclipse.core.runtime;

import java.net.URL;

public class IPluginDescriptor {
	private URL installURL;

	/**
	 * A class built from any URL; in Eclipse this is an interface that the runtime supplies.
	 */
	public IPluginDescriptor(URL installURL) {
		this.installURL = installURL;
	}

	public URL getInstallURL() {
		return installURL;
	}
}
