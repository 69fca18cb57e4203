// Stand-in for Eclipse.
package org.eclipse.jdt.launching;

import java.io.File;

public class IVMInstall {
	/**
	 * Always default; Eclipse returns each installed JRE's own name.
	 */
	public String getName() {
		return "default";
	}

	public File getInstallLocation() {
		return new File(System.getProperty("java.home"));
	}

	public IVMRunner getVMRunner(String mode) {
		return new IVMRunner(getInstallLocation(), mode);
	}
}
