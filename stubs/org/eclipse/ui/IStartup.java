// Stand-in for Eclipse.
package org.eclipse.ui;

public interface IStartup {
	public void earlyStartup();
}
