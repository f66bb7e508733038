// Stand-in for Minecraft 1.12.2's Blocks: the log (metadata 0 oak, 1 spruce).
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
	public static final Block field_150364_r = new Block();
}
