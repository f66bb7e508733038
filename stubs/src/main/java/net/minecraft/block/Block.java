// Stand-in for Minecraft 1.12.2's Block.
package net.minecraft.block;

public class Block {
}
