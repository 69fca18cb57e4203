// Stand-in for Eclipse.
package org.eclipse.debug.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.debug.core.model.ISourceLocator;

public class Launch {
	private String mode;
	private Map attributes = new HashMap();
	private List processes = new ArrayList();

	/**
	 * The configuration and source locator are dropped, where Eclipse's Launch keeps and returns
	 * both.
	 */
	public Launch(Object configuration, String mode, ISourceLocator sourceLocator) {
		this.mode = mode;
	}

	public String getAttribute(String key) {
		return (String) attributes.get(key);
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getLaunchMode() {
		return mode;
	}

	public void addProcess(Process process) {
		processes.add(process);
	}

	public void terminate() {
		for (Iterator i = processes.iterator(); i.hasNext();) {
			Process process = (Process) i.next();
			process.destroy();
			process.onExit().join();
		}
	}

	public boolean isTerminated() {
		for (Iterator i = processes.iterator(); i.hasNext();) {
			if (((Process) i.next()).isAlive())
				return false;
		}
		return !processes.isEmpty();
	}
}
