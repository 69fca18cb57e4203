// Stand-in for Eclipse.
package org.eclipse.jdt.launching;

public class IVMInstallType {
	/**
	 * Holds one fixed install.
	 */
	private IVMInstall install = new IVMInstall();

	public IVMInstall findVMInstallByName(String name) {
		return install.getName().equals(name) ? install : null;
	}
}
