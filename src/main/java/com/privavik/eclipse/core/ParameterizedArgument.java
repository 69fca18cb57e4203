package com.privavik.eclipse.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * A prefix and a preference's value, quoted when a path holds a space. Type 0 is split on white
 * space outside double quotes, type 1 stays one entry.
 */
public class ParameterizedArgument {
	private String prefix;
	private String key;
	private int type;
	private boolean path;

	public ParameterizedArgument(String prefix, String key, int type) {
		this(prefix, key, type, false);
	}

	public ParameterizedArgument(String prefix, String key, int type, boolean path) {
		this.prefix = prefix;
		this.key = key;
		this.type = type;
		this.path = path;
	}

	public String getParameterString(IPreferenceStore store) {
		String value = (key != null ? store.getString(key) : "");

		if (path && value.indexOf(' ') >= 0)
			value = '"' + value + '"';
		return (prefix != null ? prefix : "") + value;
	}

	/**
	 * Arguments whose preference is empty are left out.
	 */
	public static String[] convertToStringArray(ParameterizedArgument[] arguments, IPreferenceStore store) {
		List result = new ArrayList();

		for (int i = 0; i < arguments.length; i++) {
			ParameterizedArgument argument = arguments[i];
			if (argument.key == null || store.getString(argument.key).length() > 0) {
				Matcher token = Pattern.compile(argument.type == 1 ? "(?s).+" : "(\"[^\"]*\"?|\\S)+").matcher(argument.getParameterString(store));
				while (token.find())
					result.add(token.group());
			}
		}
		return (String[]) result.toArray(new String[result.size()]);
	}
}
