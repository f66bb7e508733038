// Stand-in for Minecraft 1.12.2's ChunkPos: a 16x16 column (block >> 4), equal by value.
package net.minecraft.util.math;

public class ChunkPos {
	public final int field_77276_a;
	public final int field_77275_b;

	public ChunkPos(int x, int z) {
		field_77276_a = x;
		field_77275_b = z;
	}

	public ChunkPos(BlockPos pos) {
		this(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ChunkPos && ((ChunkPos) other).field_77276_a == field_77276_a
				&& ((ChunkPos) other).field_77275_b == field_77275_b;
	}

	@Override
	public int hashCode() {
		// A simpler hash than Minecraft's ChunkPos, so hash values differ though equality matches.
		return 31 * field_77276_a + field_77275_b;
	}
}
