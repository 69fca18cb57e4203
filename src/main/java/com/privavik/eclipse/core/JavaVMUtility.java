/*
 * Finds a named JRE among the host's VM install types and runs a class in it, either at once
 * through that JRE's VM runner or as an unsaved Java application launch configuration with the
 * same settings. Every launch carries a server id, and getLaunchByServerId finds the newest live
 * one in the debug launch manager. execute does not add its launch to that manager, so callers
 * pass the launch to showInDebugger before the lookup can see it.
 */
package com.privavik.eclipse.core;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.ISourceLocator;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.IVMInstallType;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jdt.launching.VMRunnerConfiguration;

/**
 * Runs Java VMs through the host's JREs; a launch carries the id of its server.
 */
public class JavaVMUtility implements IJavaLaunchConfigurationConstants {
	public static final String SERVER_ID_ATTRIBUTE = "SERVER_ID";
	public static final String SOURCE_LOCATOR_ATTRIBUTE = "SOURCE_LOCATOR";
	public static final String MODE_ATTRIBUTE = "MODE";

	/**
	 * Asks each install type in turn and returns the first install with that name, so if two types
	 * share a name, the earlier type wins; gives null when none has it.
	 */
	public static IVMInstall getVMInstall(String name) {
		IVMInstallType[] types = JavaRuntime.getVMInstallTypes();

		for (int i = 0; i < types.length; i++) {
			IVMInstall install = types[i].findVMInstallByName(name);
			if (install != null)
				return install;
		}
		return null;
	}

	/**
	 * Throws NullPointerException for an unknown name, since getVMInstall then returns null.
	 */
	public static File getVMInstallLocation(String name) {
		return getVMInstall(name).getInstallLocation();
	}

	/**
	 * Starts the class in a VM of the JRE; with wait set, returns once the VM has ended.
	 */
	public static Launch execute(String classname, String[] classpath, String[] vmArgs, String[] programArgs,
			String workingDirectory, IVMInstall vmInstall, boolean debug, String serverId,
			ISourceLocator sourceLocator, boolean wait) throws CoreException {
		VMRunnerConfiguration configuration = new VMRunnerConfiguration(classname, classpath);
		configuration.setVMArguments(vmArgs);
		configuration.setProgramArguments(programArgs);
		configuration.setWorkingDirectory(workingDirectory);

		// One mode string picks both the runner and the launch's mode, so a debug run reports
		// DEBUG_MODE through getLaunchMode.
		String mode = getMode(debug);
		Launch launch = new Launch(null, mode, sourceLocator);
		launch.setAttribute(SERVER_ID_ATTRIBUTE, serverId);
		vmInstall.getVMRunner(mode).run(configuration, launch, null);
		// Polls every 100 ms until the launch reports itself terminated; an interrupt ends the
		// wait as a PrivavikCoreException wrapping the InterruptedException.
		while (wait && !launch.isTerminated()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new PrivavikCoreException(e);
			}
		}
		return launch;
	}

	public static ILaunchConfigurationWorkingCopy createLaunchConfiguration(String classname, String[] classpath,
			String[] vmArgs, String[] programArgs, String workingDirectory, IVMInstall vmInstall, boolean debug,
			String serverId, String serverName, ISourceLocator sourceLocator) throws CoreException {
		ILaunchConfigurationWorkingCopy configuration = DebugPlugin.getDefault().getLaunchManager()
			.getLaunchConfigurationType(ID_JAVA_APPLICATION).newInstance(null, serverName);

		configuration.setAttribute(ATTR_MAIN_TYPE_NAME, classname);
		configuration.setAttribute(ATTR_CLASSPATH, Arrays.asList(classpath));
		// Argument arrays become one string joined by single spaces, e.g. {"-Xmx1g", "-Dx=1"}
		// gives "-Xmx1g -Dx=1".
		configuration.setAttribute(ATTR_VM_ARGUMENTS, StringUtils.join(vmArgs, ' '));
		configuration.setAttribute(ATTR_PROGRAM_ARGUMENTS, StringUtils.join(programArgs, ' '));
		configuration.setAttribute(ATTR_WORKING_DIRECTORY, workingDirectory);
		configuration.setAttribute(ATTR_VM_INSTALL_NAME, vmInstall.getName());
		configuration.setAttribute(SERVER_ID_ATTRIBUTE, serverId);
		// Only the locator's class name is kept, so sourceLocator must not be null here, and any
		// state it holds is not stored.
		configuration.setAttribute(SOURCE_LOCATOR_ATTRIBUTE, sourceLocator.getClass().getName());
		configuration.setAttribute(MODE_ATTRIBUTE, getMode(debug));
		return configuration;
	}

	public static void showInDebugger(Launch launch) {
		DebugPlugin.getDefault().getLaunchManager().addLaunch(launch);
	}

	/**
	 * Walks from the last launch back, so the most recently added live launch with this id wins;
	 * terminated ones are skipped, and serverId must not be null.
	 */
	public static Launch getLaunchByServerId(String serverId) {
		Launch[] launches = DebugPlugin.getDefault().getLaunchManager().getLaunches();

		for (int i = launches.length - 1; i >= 0; i--) {
			if (serverId.equals(launches[i].getAttribute(SERVER_ID_ATTRIBUTE)) && !launches[i].isTerminated())
				return launches[i];
		}
		return null;
	}

	public static void terminate(Launch launch, String message) {
		if (launch != null) {
			System.out.println(message);
			launch.terminate();
		}
	}

	private static String getMode(boolean debug) {
		return (debug ? ILaunchManager.DEBUG_MODE : ILaunchManager.RUN_MODE);
	}
}
