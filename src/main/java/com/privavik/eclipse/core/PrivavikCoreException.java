package com.privavik.eclipse.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * A CoreException whose message is the given text or the cause's message.
 */
public class PrivavikCoreException extends CoreException {
	public PrivavikCoreException(String message) {
		super(new Status(IStatus.ERROR, "com.privavik.eclipse.core", message));
	}

	public PrivavikCoreException(Exception cause) {
		super(new Status(IStatus.ERROR, "com.privavik.eclipse.core", cause.getMessage(), cause));
	}
}
