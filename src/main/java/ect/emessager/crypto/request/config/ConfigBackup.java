package ect.emessager.crypto.request.config;

import java.util.LinkedList;

/** The secure settings: each setting's key, value as text and type. */
public class ConfigBackup {

	/** One setting; type is boolean, int, long, float or string. */
	public static class Item {
		public String key;
		public String value;
		public String type;
	}

	private LinkedList<Item> configs = new LinkedList<Item>();

	public LinkedList<Item> getConfigs() {
		return configs;
	}
}
