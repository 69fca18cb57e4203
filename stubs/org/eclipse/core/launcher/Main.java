// Stand-in for Eclipse: the host's start, reading one IDE call a line.
package org.eclipse.core.launcher;

import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.resin.Resin3;
import com.privavik.eclipse.easie.resin.ResinLauncherPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.Launch;
import org.eclipse.swt.widgets.Display;

public class Main {
	/**
	 * Unlike the Eclipse launcher, which starts the platform, this builds one plugin and a Resin3
	 * from name=value arguments, runs one server call per standard-input line until quit, then
	 * terminates every launch.
	 */
	public static void main(String[] args) throws Exception {
		Display.getDefault(); // the workbench's UI thread
		ResinLauncherPlugin plugin = new ResinLauncherPlugin(new IPluginDescriptor(new File(".").toURI().toURL()));
		for (int i = 0; i < args.length; i++) {
			String[] preference = args[i].split("=", 2);
			plugin.getPreferenceStore().setValue(preference[0], preference[1]);
		}
		plugin.earlyStartup();
		IAppServer server = new Resin3(plugin);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("quit");) {
			try {
				System.out.println(call(server, line, line.substring(line.indexOf(' ') + 1)));
			} catch (Exception e) {
				System.out.println("error: " + e.getMessage());
			}
		}
		Launch[] launches = DebugPlugin.getDefault().getLaunchManager().getLaunches();
		for (int i = 0; i < launches.length; i++)
			launches[i].terminate();
	}

	private static Object call(IAppServer server, String command, String argument) throws Exception {
		if (command.equals("check"))
			return (server.isConfigured() ? "configured" : server.getValidationMessage());
		if (command.equals("start"))
			server.start();
		else if (command.equals("debug"))
			server.start(true);
		else if (command.equals("stop"))
			server.shutdown();
		else if (command.equals("config")) {
			ILaunchConfigurationWorkingCopy configuration = server.createLaunchConfiguration();
			return configuration.getName() + " " + configuration.getAttributes();
		} else if (command.startsWith("jsp "))
			return server.javaClassnameNameForJspPath(argument);
		else if (command.startsWith("class "))
			return server.jspPathForJavaClassname(argument) + " produced=" + server.isProducedBy(argument);
		else if (command.equals("image"))
			return server.getSmallImage();
		else if (command.equals("info"))
			return server.getName() + " enabled=" + server.isEnabled() + " home=" + server.getInstallDirectoryPathString()
				+ " jdk=" + server.getJDKPathString() + " deployment=" + server.getExplodedDeploymentLocation(0);
		else
			return "unknown command: " + command;
		return "done";
	}
}
