/*
 * Supplies the Resin 3 start class and a classpath of every entry in the Resin home's lib folder,
 * sorted so the order does not depend on listFiles.
 */
package com.privavik.eclipse.easie.resin;

import java.io.File;
import java.util.Arrays;

public class Resin3Manager extends ResinManager {
	public Resin3Manager(ResinLauncherPlugin plugin) {
		super(plugin);
	}

	protected String getStartupClassname() {
		return "com.caucho.server.resin.Resin";
	}

	// Resin compiles JSPs against this classpath, so each jar is named.
	protected String[] getStartupClasspathArgs() {
		File[] jars = new File(getPlugin().getPreferenceStore().getString(ResinConstant.RESIN_HOME_KEY), "lib").listFiles();
		// listFiles returns null when lib is missing or is not a folder, which gives an empty
		// classpath.
		if (jars == null)
			return new String[0];

		Arrays.sort(jars);
		String[] classpath = new String[jars.length];
		for (int i = 0; i < jars.length; i++)
			classpath[i] = jars[i].getAbsolutePath();
		return classpath;
	}
}
