/*
 * Runs a Resin3 against a Resin home in target/resin, using a temporary copy of the example
 * configuration bound to a port found free at setup. All tests share one plugin, server and
 * preference store, which is why several of them restore the preferences they change. The tests
 * cover validation prompts, launch attributes, a real start and stop in run and debug mode, the
 * stop-error dialog, JSP name mapping and image caching.
 */
package com.privavik.eclipse.easie.resin;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.wdt.jsp.debug.JSPSourceLocator;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.debug.core.*;
import org.eclipse.jdt.debug.core.IJavaStackFrame;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.*;
import org.junit.*;

public class ResinTest implements ResinConstant, IJavaLaunchConfigurationConstants {
	static ResinLauncherPlugin plugin;
	static Resin3 resin;
	static IPreferenceStore prefs;
	static String home = new File("target/resin").getAbsolutePath();
	static String config;
	static int port;

	@BeforeClass
	public static void createPlugin() throws Exception {
		plugin = new ResinLauncherPlugin(new IPluginDescriptor(new File(".").toURI().toURL()));
		resin = new Resin3(plugin);
		prefs = plugin.getPreferenceStore();
		// Port 0 lets the system pick a free port, which is closed at once so Resin can bind it
		// later.
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		config = Files.createTempFile("resin", ".xml").toString();
		// Replaces 8080 with that port and ${__DIR__} with the absolute example folder, so the
		// copy serves this test's files on its own port.
		Files.writeString(Path.of(config), Files.readString(Path.of("example/resin.xml")).replace("8080", "" + port).replace("${__DIR__}", new File("example").getAbsolutePath()));
		prefs.setValue(RESIN_HOME_KEY, home);
		prefs.setValue(RESIN_CONFIG_KEY, config);
		prefs.setValue("JDK_INSTALLATION_NAME", "default");
	}

	@Test
	public void pluginReadsStringsInOrderAndMigratesPreferences() throws IOException {
		// A key in the local bundle is answered from it and other keys from the plugin's strings,
		// while a missing key gives the supplied default.
		plugin.setLocalResourceBundle(new PropertyResourceBundle(new StringReader(RESIN_HOME_PROMPT_KEY + "=local")));
		assertEquals("local", plugin.getResourceString(RESIN_HOME_PROMPT_KEY));
		assertEquals("Error Stopping Resin", plugin.getResourceString("Resin_dialog_errorstoppingresin_title"));
		assertEquals("default", plugin.getResourceString("missing", "default"));
		plugin.setLocalResourceBundle(null);
		// A second plugin leaves getInstance on the first, yet its own store, empty when built,
		// already holds the config path set earlier.
		ResinLauncherPlugin later = new ResinLauncherPlugin(plugin.getDescriptor());
		assertSame(plugin, ResinLauncherPlugin.getInstance());
		assertEquals(config, later.getPreferenceStore().getString(RESIN_CONFIG_KEY));
	}

	@Test
	public void checkGivesEachPromptThenWritesPaths() {
		// Each setting is broken alone and restored before the next, so each prompt belongs to one
		// setting.
		prefs.setValue(RESIN_HOME_KEY, "");
		assertEquals("Please set the Resin home directory.", resin.getValidationMessage());
		prefs.setValue(RESIN_HOME_KEY, home);
		prefs.setValue(RESIN_CONFIG_KEY, home + "/none.xml");
		assertEquals("Please choose an existing Resin configuration file.", resin.getValidationMessage());
		prefs.setValue(RESIN_CONFIG_KEY, config);
		prefs.setValue("JDK_INSTALLATION_NAME", "none");
		assertEquals("Please choose one of the installed JREs.", resin.getValidationMessage());
		prefs.setValue("JDK_INSTALLATION_NAME", "default");
		prefs.setValue("OPT_LIBRARYPATH1", "/opt/my lib");
		// Passing the check also writes derived paths: JDK_HOME_KEY as java.home, and LIBRARY_PATH
		// as the JDK's bin, Resin's bin and the extra folder joined by colons, quoted because
		// "/opt/my lib" holds a space.
		assertTrue(resin.isConfigured());
		String jdk = System.getProperty("java.home");
		assertEquals(jdk, prefs.getString(JDK_HOME_KEY));
		assertEquals("\"" + jdk + "/bin:" + home + "/bin:/opt/my lib\"", prefs.getString("LIBRARY_PATH"));
	}

	@Test
	public void launchConfigurationHoldsStartArguments() throws Exception {
		resin.validateConfiguration();
		// The leading, doubled and trailing spaces must vanish while the quoted space stays,
		// giving the two arguments -Xmx1g and -Dname="a b".
		prefs.setValue("OPT_VM_ARGS", " -Xmx1g  -Dname=\"a b\" ");
		Map attributes = resin.createLaunchConfiguration().getAttributes();
		String[] vmArgs = resin.getManager().getStartupVMArgs();
		prefs.setValue("OPT_VM_ARGS", "");
		assertEquals(Arrays.asList("-Dresin.home=" + home, "-Djava.library.path=" + prefs.getString("LIBRARY_PATH"), "-Xmx1g", "-Dname=\"a b\""), Arrays.asList(vmArgs));
		assertEquals("com.caucho.server.resin.Resin", attributes.get(ATTR_MAIN_TYPE_NAME));
		assertEquals(Arrays.asList(resin.getManager().getStartupClasspathArgs()), attributes.get(ATTR_CLASSPATH));
		assertEquals(String.join(" ", vmArgs), attributes.get(ATTR_VM_ARGUMENTS));
		assertEquals("-conf " + config, attributes.get(ATTR_PROGRAM_ARGUMENTS));
		assertEquals(home, attributes.get(ATTR_WORKING_DIRECTORY));
		assertEquals("default", attributes.get(ATTR_VM_INSTALL_NAME));
		assertEquals(Resin3.ID, attributes.get(JavaVMUtility.SERVER_ID_ATTRIBUTE));
	}

	@Test
	public void startServesJspAndStopClosesPort() throws Exception {
		resin.start();
		assertEquals(ILaunchManager.RUN_MODE, JavaVMUtility.getLaunchByServerId(Resin3.ID).getLaunchMode());
		// poll retries on I/O errors, so the test waits until Resin serves the page.
		assertTrue(((String) poll(() -> new String(new URL("http://localhost:" + port).openStream().readAllBytes()))).contains("Hello from Resin"));
		resin.shutdown();
		assertNull(JavaVMUtility.getLaunchByServerId(Resin3.ID));
		assertThrows(IOException.class, () -> new Socket("localhost", port));
	}

	@Test
	public void debugStartListensForDebugger() throws Exception {
		resin.start(true);
		assertEquals(ILaunchManager.DEBUG_MODE, JavaVMUtility.getLaunchByServerId(Resin3.ID).getLaunchMode());
		// Takes the debug port from the child JVM's command line (the digits after
		// address=localhost:) and retries connecting until the VM listens.
		String command = ProcessHandle.current().children().findFirst().get().info().commandLine().get();
		((Socket) poll(() -> new Socket("localhost", Integer.parseInt(command.replaceAll(".*address=localhost:(\\d+).*", "$1"))))).close();
		resin.shutdown();
	}

	@Test
	public void stopErrorIsShownInDialog() {
		prefs.setValue(RESIN_HOME_KEY, "");
		final String[] title = new String[1];
		// Fires while the dialog is open, records the first shell's title and closes that shell so
		// shutdown can return.
		Display.getDefault().timerExec(500, () -> {
			Shell shell = Display.getDefault().getShells()[0];
			title[0] = shell.getText();
			shell.close();
		});
		resin.shutdown();
		prefs.setValue(RESIN_HOME_KEY, home);
		assertEquals("Error Stopping Resin", title[0]);
	}

	@Test
	public void jspMapsToClassAndBackThroughLocator() {
		assertEquals("_a_0b._my_22dpage__jsp", resin.javaClassnameNameForJspPath("/a_b/my-page.jsp"));
		Launch launch = new Launch(null, ILaunchManager.DEBUG_MODE, null);
		launch.setAttribute(JavaVMUtility.SERVER_ID_ATTRIBUTE, Resin3.ID);
		// The locator strips the leading _jsp. segment before asking the server; for _x__jsp the
		// server's answer equals its input, which the locator reports as null.
		assertEquals("/a_b/my-page.jsp", new JSPSourceLocator().getSourceElement(frame(launch, "_jsp._a_0b._my_22dpage__jsp")));
		assertNull(new JSPSourceLocator().getSourceElement(frame(launch, "_jsp._x__jsp")));
	}

	@Test
	public void smallImageIsMadeOnce() {
		assertNotNull(resin.getSmallImage());
		assertSame(resin.getSmallImage(), resin.getSmallImage());
	}

	/**
	 * Retries on IOException every 100 ms, 601 calls in all (about a minute), then rethrows; other
	 * exceptions pass out at once.
	 */
	private static Object poll(Callable call) throws Exception {
		for (int i = 0;; i++) {
			try {
				return call.call();
			} catch (IOException e) {
				if (i == 600)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	private static IJavaStackFrame frame(final Launch launch, final String typeName) {
		return new IJavaStackFrame() {
			public Launch getLaunch() {
				return launch;
			}

			public String getDeclaringTypeName() {
				return typeName;
			}
		};
	}
}
