/*
 * Lets the framework check, start, stop and describe one server without knowing its kind.
 * isConfigured and getValidationMessage report the setup, createLaunchConfiguration gives its
 * launch, and the JSP pair maps a JSP path to its generated class and back.
 */
package com.privavik.eclipse.easie.core;

import com.privavik.eclipse.core.PrivavikCoreException;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.graphics.Image;

/**
 * An application server that the framework configures, starts and stops.
 */
public interface IAppServer {
	String getId();
	String getName();
	boolean isEnabled();
	boolean isConfigured();
	String getValidationMessage();
	void start() throws PrivavikCoreException;
	void start(boolean isDebug) throws PrivavikCoreException;
	void shutdown();
	ILaunchConfigurationWorkingCopy createLaunchConfiguration() throws PrivavikCoreException;
	String getInstallDirectoryPathString();
	String getJDKPathString() throws Exception;
	String getExplodedDeploymentLocation(int exportType);
	String getPackagedDeploymentLocation(int exportType);
	String javaClassnameNameForJspPath(String jspPath);
	/**
	 * JSPSourceLocator treats a result equal to the given class name as meaning there is no JSP.
	 */
	String jspPathForJavaClassname(String javaClassname);
	boolean isProducedBy(String javaPath);
	Image getSmallImage();
}
