// Stand-in for Eclipse.
package org.eclipse.jdt.launching;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.Launch;

public class IVMRunner {
	private File installLocation;
	private String mode;

	public IVMRunner(File installLocation, String mode) {
		this.installLocation = installLocation;
		this.mode = mode;
	}

	public void run(VMRunnerConfiguration configuration, Launch launch, IProgressMonitor monitor) throws CoreException {
		List command = new ArrayList();
		try {
			command.add(new File(installLocation, "bin/java").getPath());
			if (ILaunchManager.DEBUG_MODE.equals(mode)) {
				ServerSocket socket = new ServerSocket(0);
				socket.close();
				// Here the VM listens and runs on with no debugger attached; Eclipse's runner has
				// the VM connect to the IDE and adds a debug target to the launch.
				command.add("-agentlib:jdwp=transport=dt_socket,server=y,suspend=n,address=localhost:" + socket.getLocalPort());
			}
			command.addAll(Arrays.asList(configuration.vmArguments));
			command.add("-classpath");
			command.add(String.join(File.pathSeparator, configuration.classPath));
			command.add(configuration.classToLaunch);
			command.addAll(Arrays.asList(configuration.programArguments));
			launch.addProcess(new ProcessBuilder(command).directory(new File(configuration.workingDirectory)).inheritIO().start());
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.jdt.launching", e.getMessage(), e));
		}
	}
}
