// Stand-in for Eclipse.
package org.eclipse.jdt.launching;

public class VMRunnerConfiguration {
	String classToLaunch;
	String[] classPath;
	String[] vmArguments = {};
	String[] programArguments = {};
	String workingDirectory;

	/**
	 * Accepts null, where Eclipse's constructor and argument setters throw
	 * IllegalArgumentException.
	 */
	public VMRunnerConfiguration(String classToLaunch, String[] classPath) {
		this.classToLaunch = classToLaunch;
		this.classPath = classPath;
	}

	public void setVMArguments(String[] vmArguments) {
		this.vmArguments = vmArguments;
	}

	public void setProgramArguments(String[] programArguments) {
		this.programArguments = programArguments;
	}

	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}
}
