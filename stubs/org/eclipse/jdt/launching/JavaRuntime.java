// Stand-in for Eclipse.
package org.eclipse.jdt.launching;

public class JavaRuntime {
	/**
	 * One fixed type.
	 */
	private static IVMInstallType[] types = {new IVMInstallType()};

	public static IVMInstallType[] getVMInstallTypes() {
		return types;
	}
}
