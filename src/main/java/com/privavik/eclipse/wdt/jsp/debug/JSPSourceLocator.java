package com.privavik.eclipse.wdt.jsp.debug;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.easie.core.EASIEPlugin;
import com.privavik.eclipse.easie.core.IAppServer;

import org.eclipse.debug.core.model.ISourceLocator;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.jdt.debug.core.IJavaStackFrame;

/**
 * Finds the JSP that the launch's app server compiled into the frame's class, or null.
 */
public class JSPSourceLocator implements ISourceLocator {
	public Object getSourceElement(IStackFrame stackFrame) {
		if (!(stackFrame instanceof IJavaStackFrame))
			return null;

		IAppServer server = EASIEPlugin.getDefault().getAppServer(stackFrame.getLaunch().getAttribute(JavaVMUtility.SERVER_ID_ATTRIBUTE));
		if (server == null)
			return null;

		// The server records class names without their first package segment ("_jsp.").
		String typeName = ((IJavaStackFrame) stackFrame).getDeclaringTypeName();
		String className = typeName.substring(typeName.indexOf('.') + 1);
		String jspPath = server.jspPathForJavaClassname(className);
		return (jspPath.equals(className) ? null : jspPath);
	}
}
