// Stand-in for Eclipse.
package org.eclipse.jdt.debug.core;

import org.eclipse.debug.core.model.IStackFrame;

public interface IJavaStackFrame extends IStackFrame {
	/**
	 * Throws no DebugException, unlike Eclipse's declaration.
	 */
	public String getDeclaringTypeName();
}
