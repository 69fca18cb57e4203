/*
 * Holds Resin's preference keys, prompt resource keys and argument templates. Each template pairs
 * a literal prefix with a preference key, and ResinManager turns the templates into VM arguments,
 * program arguments and the working directory by reading the plugin's preference store.
 */
package com.privavik.eclipse.easie.resin;

import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.EASIEConstant;

public interface ResinConstant extends EASIEConstant {
	public static final String PROPERTY_FILENAME_ROOT = "com.privavik.eclipse.easie.resin.configuration";
	
	public static final String RESIN_HOME_KEY = "RESIN_HOME";
	public static final String RESIN_CONFIG_KEY = "RESIN_CONFIG";
	public static final String JDK_HOME_KEY = "JDK_HOME";

	//-- Prompt Resource Keys
	public static final String RESIN_HOME_PROMPT_KEY	= "prompt.resinhome";
	public static final String RESIN_CONFIG_PROMPT_KEY	= "prompt.resinconfig";
	
	public static final String RESIN_FAMILY_PAGE_LABEL	= "family.page.label"; 
	public static final String RESIN_FAMILY_PAGE_TEXT	= "family.page.text";
	public static final String RESIN_FAMILY_LINK_RESIN2	= "family.link.resin2";
	public static final String RESIN_FAMILY_LINK_RESIN3	= "family.link.resin3";
	
	/**
	 * The -Djava.library.path entry reads LIBRARY_PATH, a preference that
	 * ResinLauncherPlugin.isConfigured writes each time validation passes.
	 */
	public static final ParameterizedArgument[] STARTUP_VM_ARGS = {
		new ParameterizedArgument("-Dresin.home=", RESIN_HOME_KEY, 0, true),
		new ParameterizedArgument("-Djava.library.path=", "LIBRARY_PATH", 0),
		new ParameterizedArgument(null, "OPT_VM_ARGS", 0)
	};
	
	/**
	 * The literal -conf entry sits directly before the RESIN_CONFIG entry, so the flag is followed
	 * by the configuration path.
	 */
	public static final ParameterizedArgument[] STARTUP_PROGRAM_ARGS = {
		new ParameterizedArgument("-conf", null, 0),
		new ParameterizedArgument(null, RESIN_CONFIG_KEY, 1),
		new ParameterizedArgument(null, "OPT_PROGRAM_ARGS", 0)
	};
	
	public static final ParameterizedArgument STARTUP_DIRECTORY_ARG = new ParameterizedArgument(null, RESIN_HOME_KEY, 1, true);
	public static final ParameterizedArgument SHUTDOWN_DIRECTORY_ARG = STARTUP_DIRECTORY_ARG;
}
