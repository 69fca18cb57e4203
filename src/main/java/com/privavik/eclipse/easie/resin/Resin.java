package com.privavik.eclipse.easie.resin;

import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.easie.core.IAppServer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * @see IAppServer
 */
public abstract class Resin implements IAppServer {
	/**
	 * Subclasses supply the ResinManager that does the actual start and stop; everything else
	 * reads this plugin's preference store.
	 */
	private ResinLauncherPlugin plugin;
	private IPreferenceStore prefs;
	/**
	 * Filled only by javaClassnameNameForJspPath and never cleared, so the reverse lookup works
	 * only for paths already converted.
	 */
	private HashMap javaToJspName;
	private Image smallImage;
	
	public Resin(ResinLauncherPlugin plugin) {
		this.plugin = plugin;
		prefs = plugin.getPreferenceStore();
		javaToJspName = new HashMap();
	}

	public void start() throws PrivavikCoreException {
		start(prefs.getBoolean("START_IS_DEBUG"));
	}
	
	/**
	 * Configuration is checked before every launch, and any failure from validation or the manager
	 * reaches the caller as a PrivavikCoreException.
	 */
	public void start(boolean isDebug) throws PrivavikCoreException {
		try {
			validateConfiguration();
			getManager().start(getId(), isDebug);
		} catch (Exception e) {
			throw new PrivavikCoreException(e);
		}
	}

	/**
	 * Errors here are logged and shown in a dialog rather than thrown, so callers always return
	 * normally.
	 */
	public void shutdown() {
		try {
			validateConfiguration();
			getManager().stop(getId());
		} catch (Exception e) {
			getPlugin().log("Error stopping Resin: " + e.getMessage());
			MessageDialog.openError(null, ResinLauncherPlugin.getInstance().getResourceString("Resin_dialog_errorstoppingresin_title"), e.getMessage());
		}
	}
	
	public boolean isConfigured() {
		try {
			validateConfiguration();
		} catch (PrivavikCoreException e) {
			return false;
		}
	
		return true;
	}

	public boolean isEnabled() {
		return getPreferences().getBoolean("SERVER_ENABLEMENT");
	}	

	//-- helper methods
	public void validateConfiguration() throws PrivavikCoreException {
		String validateMessage = getPlugin().isConfigured();
	
		if (validateMessage != null) {
			throw new PrivavikCoreException(validateMessage);
		
		}
    }

	protected abstract ResinManager getManager();

	protected ResinLauncherPlugin getPlugin() {
		return plugin;
	}

	protected IPreferenceStore getPreferences() {
		return prefs;
	}

	public String getInstallDirectoryPathString() {
		return Util.flipPathSeparatorsForward(getPreferences().getString(ResinConstant.RESIN_HOME_KEY));
	}

	public String getJDKPathString() throws Exception {
		return Util.flipPathSeparatorsForward(Util.getJavaVMLocation(getPreferences().getString("JDK_INSTALLATION_NAME")));
	}

	public boolean useSuffixOnExplodedDirs() {
		return false;
	}

	/**
	 * Returns the deployment location for a project
	 */
	public String getExplodedDeploymentLocation(int exportType) {
		// Exploded and packaged deployments use the same location.
		return getPackagedDeploymentLocation(exportType);
	}
    
    public String getExplodedRootContextDirName() {
		return null;
	}
	
	/**
	 * Generates the Java class name for the supplied JSP path and records
	 * the mapping back to the JSP path.
	 */
	public String javaClassnameNameForJspPath(String jspPathArg) {
		try {
			/*
			 * Transformations applied to the lower-cased path:
			 * 
			 * 1. replace all '_' with '_0'
			 * 2. replace all '-' with '_22d'
			 * 3. replace all '.' with '__'
			 * 4. replace all '/' with '._'
			 */
			String pathInContext = jspPathArg.toLowerCase();
			// Underscores must be escaped first, or the '_' added by the later steps would be
			// escaped again. Example: "/a_b-c.jsp" becomes "/a_0b_22dc__jsp", then
			// "._a_0b_22dc__jsp", then "_a_0b_22dc__jsp".
			String className = StringUtils.replace(pathInContext, "_", "_0");
			className = StringUtils.replace(className, "-", "_22d");
			className = StringUtils.replace(className, ".", "__");

			className = StringUtils.replace(className, "/", "._");			
			// A leading '/' has become "._", so dropping one character leaves a name starting with
			// '_'. Empty or null input throws here or above, and the method returns null.
			className = className.substring(1);	// strip off first character and return

			//-- store the classname to jspPath mapping
			javaToJspName.put(className, jspPathArg);			
			return className;
		} catch (Exception e) {
		}
		return null;
	}

	public boolean isProducedBy(String javaPath) {
		return true;
	}
	
	/**
	 * Returns the path of the JSP file that will be used to generated the supplied
	 * Java class name. If the supplied Java class name does not map back to any
	 * recorded JSP path, then simply return the supplied Java class name.
	 * <p>
	 * See #javaClassnameNameForJspPath(String)
	 */
	public String jspPathForJavaClassname(String javaClassname) {
		// Falls back to the class name itself when no mapping was recorded.
		String path = (String) javaToJspName.get(javaClassname);
        
		if (path != null) {
			return path;
		} else {
			return javaClassname;
		}
	}
    
    /**
     * @see com.privavik.eclipse.easie.core.IAppServer#getSmallImage()
     */
    public Image getSmallImage(){
    	// The image is created once and cached for later calls.
    	if(smallImage != null){
    		return smallImage;
    	}
    	
    	try {			    
    		URL url = new URL(ResinLauncherPlugin.getInstance().getDescriptor().getInstallURL(),"icons/resin_logo.gif"); //$NON-NLS-1$
        	smallImage = (url != null ? ImageDescriptor.createFromURL(url).createImage() : null);
    		return smallImage;
    	} 
    	catch(MalformedURLException e){
			ResinLauncherPlugin.getDefault().log("Error initializing default image descriptor." + e); //$NON-NLS-1$
    	}
    	
    	return null;
    }
    
	/**
	 * @see com.privavik.eclipse.easie.core.IAppServer#getValidationMessage()
	 */
	public String getValidationMessage() {
		
		// Returns null when configured, otherwise the first failing check's message.
		try {
			validateConfiguration();
			return null;
		}
		catch(PrivavikCoreException exception){
			return exception.getMessage();
		}
	}
	
	public ILaunchConfigurationWorkingCopy createLaunchConfiguration() throws PrivavikCoreException {
		try {
			return getManager().createLaunchConfiguration(
				getId(), getName(), 
				prefs.getBoolean("START_IS_DEBUG"));
		} catch (Exception e) {
			throw new PrivavikCoreException(e);
		}
	}

}
