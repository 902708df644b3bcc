// Stand-in for the Bukkit server API: a plug-in's config.yml over the defaults in its jar.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	File file;
	Map<String, Object> values, defaults;
	boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults){
		this.file = file;
		this.defaults = new Yaml().load(defaults);
		try {
			values = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
		} catch(IOException e){
			throw new UncheckedIOException(e);
		}
		if(values == null){
			values = new LinkedHashMap<>();
		}
	}

	public FileConfiguration options(){
		return this;
	}

	public void copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
	}

	/**
	 * Only top-level keys are found here, while Bukkit also resolves dotted paths into nested
	 * sections.
	 */
	public int getInt(String path){
		return values.getOrDefault(path, defaults.get(path)) instanceof Number value ? value.intValue() : 0;
	}

	public void save(){
		if(copyDefaults){
			defaults.forEach(values::putIfAbsent);
		}
		file.getParentFile().mkdirs();
		try {
			Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
		} catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
