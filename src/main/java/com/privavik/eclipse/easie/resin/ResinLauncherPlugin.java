/*
 * Acts as the Resin plugin's shared instance, string lookup and configuration check. The
 * constructor records the first instance in a static field and loads the Resin resource bundle.
 * String lookups try a local bundle, then the inherited bundle, then a default. isConfigured,
 * which Resin.validateConfiguration calls before every start and stop, checks the Resin paths and
 * the inherited checks. On success it writes JDK_HOME and LIBRARY_PATH into the preference store
 * for the launch arguments to read.
 */
package com.privavik.eclipse.easie.resin;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.EASIEPlugin;

import java.io.File;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IStartup;

/**
 * The main plugin class to be used in the desktop.
 */
public class ResinLauncherPlugin extends EASIEPlugin implements IStartup {
	private static ResinLauncherPlugin plugin;
	
	private ResourceBundle localResourceBundle;

	/**
	 * The constructor.
	 */
	public ResinLauncherPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		
		// Only the first instance becomes the shared one, and later instances leave it unchanged,
		// so getInstance returns null until one is built.
		if (plugin == null)
			plugin = this;
		
		try {
			//-- Set property filename root and migrate preferences
			setResourceBundle(PropertyResourceBundle.getBundle(ResinConstant.PROPERTY_FILENAME_ROOT));
			migratePreferencesToSubclassStoreIfNeeded(plugin.getPluginPreferences(), getPluginPreferences());
			
		} catch (MissingResourceException x) {
			// Bundle loading and preference migration share one try block, so a missing bundle
			// also skips the migration, and the failure is only logged.
			log("Can't find resource bundle \'" + ResinConstant.PROPERTY_FILENAME_ROOT + "\'. Exception: " + x);
		}
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or the key if not found.
	 */
	public String getResourceString(String key) {
		return getResourceString(key, key);
	}
	/**
	 * Returns the string from the plugin's resource bundle,
	 * or the default value if not found.
	 */
	public String getResourceString(String key, String defValue) {
		String value = null;

		try {
			// A key missing from the local bundle is swallowed, which leaves value null so the
			// inherited bundle is tried next.
			value = (getLocalResourceBundle() != null ? getLocalResourceBundle().getString(key) : null);
		} catch (MissingResourceException e) {			
		}

		if (value == null)
			value = getSuperResourceString(key, defValue);
		// For example, a key found in neither bundle yields defValue, which for the one-argument
		// form is the key itself.
		return (value != null ? value : defValue);

	}

	public String getSuperResourceString(String key, String defValue) {
		String value = defValue;

		try {
			value = (getResourceBundle() != null ? getResourceBundle().getString(key) : defValue);			
		} catch (MissingResourceException e) {			
		}

		return value;
	}
	
	protected ResourceBundle getLocalResourceBundle() {
		return localResourceBundle;
	}
	protected void setLocalResourceBundle(ResourceBundle resources) {
		localResourceBundle = resources;
	}
	
	public void earlyStartup(){
		try {
			startup();
		}
		catch(CoreException exception){
			// A startup failure is printed rather than rethrown, so the caller of earlyStartup
			// never sees it.
			exception.printStackTrace();
		}	
	}
	
	/**
	 * Validates the configuration
	 */
	public String isConfigured() {
		IPreferenceStore preferences = getPreferenceStore();
		String resinHome = preferences.getString(ResinConstant.RESIN_HOME_KEY);
		String resinConfig = preferences.getString(ResinConstant.RESIN_CONFIG_KEY);
		String jdkName = preferences.getString("JDK_INSTALLATION_NAME");		

		// The checks run in order and return the prompt text of the first one that fails: the
		// Resin home must be an existing directory, while the configuration only needs to exist.
		if (resinHome == null || resinHome.length() == 0 || !(new File(resinHome).isDirectory()))
			return getResourceString(ResinConstant.RESIN_HOME_PROMPT_KEY);

		if (resinConfig == null || resinConfig.length() == 0 || !(new File(resinConfig).exists()))
			return getResourceString(ResinConstant.RESIN_CONFIG_PROMPT_KEY);

		String message = super.isConfigured();
		
		if (message != null)
			return message;

		// Every successful validation writes these preferences, which keeps JDK_HOME and
		// LIBRARY_PATH in step with the current JDK and Resin home.
		getPreferenceStore().setValue(
			ResinConstant.JDK_HOME_KEY, 
			JavaVMUtility.getVMInstallLocation(jdkName).getAbsolutePath());            
		
		buildJavaLibraryPath();
		return null;
	}

	private void buildJavaLibraryPath(){
	   	IPreferenceStore preferenceStore = getPreferenceStore();	   	
        StringBuffer libraryPath = new StringBuffer(128);

        //-- surround the path list with '"' characters
        libraryPath.append('"');
 
        // Builds a quoted list joined by the path separator; for example, a JDK at /opt/jdk and a
        // Resin home at /opt/resin on Unix give "/opt/jdk/bin:/opt/resin/bin" inside the quotes.
        File jdkInstallLocation = JavaVMUtility.getVMInstallLocation(preferenceStore.getString("JDK_INSTALLATION_NAME"));
		libraryPath.append(jdkInstallLocation.getAbsolutePath());
        libraryPath.append(File.separator);
        libraryPath.append("bin");
		libraryPath.append(File.pathSeparator);		
		libraryPath.append(preferenceStore.getString(ResinConstant.RESIN_HOME_KEY));
		libraryPath.append(File.separator);
		libraryPath.append("bin");
		
		//-- append optional library paths
		String strOptLibPath = preferenceStore.getString("OPT_LIBRARYPATH1");
		if (strOptLibPath != null && strOptLibPath.trim().length() > 0){
			String[] optLibraryPaths = ParameterizedArgument.convertToStringArray(
					new ParameterizedArgument[]{
						new ParameterizedArgument(null, "OPT_LIBRARYPATH1", 1, true)
					}, 
					preferenceStore
						);
			for (int i = 0; i < optLibraryPaths.length; i++){
				libraryPath.append(File.pathSeparator);
				// Quotes are stripped from each optional entry, so the pair added around the whole
				// list stays the only one.
				libraryPath.append(optLibraryPaths[i].replaceAll("\"",""));			
			}		
		}			
		
		//-- close double-quote
		libraryPath.append('"');
		preferenceStore.setValue("LIBRARY_PATH", libraryPath.toString());
	}
	/**
	 * Returns the shared instance.
	 */
	public static ResinLauncherPlugin getInstance() {
		return plugin;
	}
}
