// Stand-in for Eclipse.
package org.eclipse.debug.core.model;

public interface ISourceLocator {
	public Object getSourceElement(IStackFrame stackFrame);
}
