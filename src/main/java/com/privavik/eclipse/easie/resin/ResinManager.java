/*
 * Launches and stops a Resin JVM from the plugin's preferences. The VM arguments, program
 * arguments and working directory come from the ResinConstant templates, and the JDK from the
 * preference named by getJDKInstallationNameKey, while subclasses supply the main class and
 * classpath. start runs the launch and shows it in the debugger, and stop terminates the launch
 * found under the same server id. createLaunchConfiguration feeds the same inputs into a
 * configuration instead of running it.
 */
package com.privavik.eclipse.easie.resin;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.EASIEConstant;
import com.privavik.eclipse.wdt.jsp.debug.JSPSourceLocator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.Launch;
import org.eclipse.jface.preference.IPreferenceStore;

public abstract class ResinManager {
	
	private ResinLauncherPlugin plugin;
	
	public ResinManager(ResinLauncherPlugin plugin){
		this.plugin = plugin;
	}
	
	public void start(String serverId, boolean debug) throws CoreException {
		// serverId is passed into the launch here and is the same key stop later uses to look the
		// launch up.
		Launch launch = startResin(serverId, debug);
		JavaVMUtility.showInDebugger(launch);
	}

	protected ResinLauncherPlugin getPlugin(){
		return plugin;
	}
	
	public void stop(String serverId) throws CoreException {
		JavaVMUtility.terminate(
			JavaVMUtility.getLaunchByServerId(serverId), 
			EASIEConstant.SHUTDOWN_SERVER_MESSAGE
		);	
	}
	
	protected Launch startResin(String serverId, boolean debug) throws CoreException {
		IPreferenceStore preferences = getPlugin().getPreferenceStore();
		
		// These inputs mirror createLaunchConfiguration, so changing one method without the other
		// makes a saved configuration start Resin differently from a direct start.
		return JavaVMUtility.execute(
			getStartupClassname(), 
			getStartupClasspathArgs(), 
			getStartupVMArgs(), 
			getStartupProgramArgs(), 
			getStartupDirectory(), 
			JavaVMUtility.getVMInstall(preferences.getString(getJDKInstallationNameKey())), 
			debug,
			serverId, new JSPSourceLocator(),
			false);
	}

	protected abstract String getStartupClassname();

	/**
	 * Subclasses can override this to read the JDK name from another preference, and both
	 * startResin and createLaunchConfiguration use it.
	 */
	protected String getJDKInstallationNameKey(){
		return "JDK_INSTALLATION_NAME";
	}
	protected String getStartupDirectory() {
		return ResinConstant.STARTUP_DIRECTORY_ARG.getParameterString(getPlugin().getPreferenceStore());
	}

	protected String[] getStartupVMArgs() {
		return ParameterizedArgument.convertToStringArray(
			ResinConstant.STARTUP_VM_ARGS,
			getPlugin().getPreferenceStore());
	}
	protected abstract String[] getStartupClasspathArgs();

	protected String[] getStartupProgramArgs() {
		return ParameterizedArgument.convertToStringArray(
			ResinConstant.STARTUP_PROGRAM_ARGS,
			getPlugin().getPreferenceStore());
	}
	
	public ILaunchConfigurationWorkingCopy createLaunchConfiguration(String serverID, String serverName, boolean debug) throws CoreException {
		IPreferenceStore preferences = getPlugin().getPreferenceStore();
		
		return JavaVMUtility.createLaunchConfiguration(
			getStartupClassname(), 
			getStartupClasspathArgs(), 
			getStartupVMArgs(), 
			getStartupProgramArgs(), 
			getStartupDirectory(), 
			JavaVMUtility.getVMInstall(preferences.getString(getJDKInstallationNameKey())), 
			debug, 
			serverID,
			serverName,
			new JSPSourceLocator());
	}

}
