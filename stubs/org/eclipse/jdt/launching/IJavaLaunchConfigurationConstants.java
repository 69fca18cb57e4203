// Stand-in for Eclipse.
package org.eclipse.jdt.launching;

public interface IJavaLaunchConfigurationConstants {
	/**
	 * Eclipse prefixes this id and each key below with the launching plugin's id.
	 */
	public static final String ID_JAVA_APPLICATION = "localJavaApplication";
	public static final String ATTR_MAIN_TYPE_NAME = "MAIN_TYPE";
	public static final String ATTR_CLASSPATH = "CLASSPATH";
	public static final String ATTR_VM_ARGUMENTS = "VM_ARGUMENTS";
	public static final String ATTR_PROGRAM_ARGUMENTS = "PROGRAM_ARGUMENTS";
	public static final String ATTR_WORKING_DIRECTORY = "WORKING_DIRECTORY";
	public static final String ATTR_VM_INSTALL_NAME = "VM_INSTALL_NAME";
}
