// Stand-in for Minecraft 1.12.2's EntityPlayerMP: a server player with a connection and a permission level (4 once opped).
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {
	public NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);
	public int permissionLevel;

	public EntityPlayerMP(World world, String name) {
		super(world, name);
		field_70165_t = 0.5;
		field_70163_u = 64;
		field_70161_v = 0.5;
	}

	@Override
	public boolean func_70003_b(int permLevel, String commandName) {
		return permissionLevel >= permLevel;
	}
}
