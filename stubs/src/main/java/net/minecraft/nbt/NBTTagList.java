// Stand-in for Minecraft 1.12.2's NBTTagList: keeps its tags and prints them as [tag, ...].
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
	private final List<NBTBase> tags = new ArrayList<>();

	public void func_74742_a(NBTBase tag) {
		tags.add(tag);
	}

	@Override
	public String toString() {
		return tags.toString();
	}
}
