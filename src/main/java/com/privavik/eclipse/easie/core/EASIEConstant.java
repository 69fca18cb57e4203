/*
 * Shared strings: the server shutdown notice and the JRE prompt's resource key.
 */
package com.privavik.eclipse.easie.core;

public interface EASIEConstant {
	public static final String SHUTDOWN_SERVER_MESSAGE = "Shutting down the server.";

	//-- Prompt Resource Keys
	public static final String JDK_INSTALLATION_PROMPT_KEY = "prompt.jdkinstallation";
}
