// Stand-in for Eclipse.
package org.eclipse.debug.core.model;

import org.eclipse.debug.core.Launch;

public interface IStackFrame {
	public Launch getLaunch();
}
