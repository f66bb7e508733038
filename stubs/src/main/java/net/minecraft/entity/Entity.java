// Stand-in for Minecraft 1.12.2's Entity: world, position, rotation and UUID.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class Entity implements ICommandSender {
	public World field_70170_p;
	public double field_70165_t;
	public double field_70163_u;
	public double field_70161_v;
	public float field_70177_z;
	public float field_70125_A;
	protected UUID field_96093_i;

	public UUID func_110124_au() {
		return field_96093_i;
	}

	/**
	 * Minecraft adds 0.5 to Y before flooring here; this stub does not.
	 */
	public BlockPos func_180425_c() {
		return new BlockPos(field_70165_t, field_70163_u, field_70161_v);
	}

	@Override
	public MinecraftServer func_184102_h() {
		return field_70170_p.func_73046_m();
	}

	@Override
	public Entity func_174793_f() {
		return this;
	}

	public void func_184185_a(SoundEvent sound, float volume, float pitch) {
	}
}
