// Stand-in for Minecraft 1.12.2's NBTTagCompound: keeps what is set, in order, and prints it as {key:value,...}.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;

public class NBTTagCompound extends NBTBase {
	/**
	 * Keeps insertion order for printing; Minecraft's compound holds its tags in a HashMap, so its
	 * order can differ.
	 */
	private final Map<String, Object> tags = new LinkedHashMap<>();

	public void func_74778_a(String key, String value) {
		tags.put(key, '"' + value + '"');
	}

	public void func_74768_a(String key, int value) {
		tags.put(key, value);
	}

	public void func_74772_a(String key, long value) {
		tags.put(key, value + "L");
	}

	public void func_74757_a(String key, boolean value) {
		tags.put(key, value ? "1b" : "0b");
	}

	public void func_186854_a(String key, UUID value) {
		func_74772_a(key + "Most", value.getMostSignificantBits());
		func_74772_a(key + "Least", value.getLeastSignificantBits());
	}

	public void func_74782_a(String key, NBTBase value) {
		tags.put(key, value);
	}

	@Override
	public String toString() {
		StringJoiner text = new StringJoiner(",", "{", "}");
		tags.forEach((key, value) -> text.add(key + ":" + value));
		return text.toString();
	}
}
