package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.JavaVMUtility;

public class Util {
	public static String flipPathSeparatorsForward(String path) {
		return path.replace('\\', '/');
	}

	/**
	 * Returns the install location of the named JRE.
	 */
	public static String getJavaVMLocation(String name) {
		return JavaVMUtility.getVMInstallLocation(name).getPath();
	}
}
