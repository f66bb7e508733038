// Stand-in for Minecraft 1.12.2's NetHandlerPlayServer: no network; what reaches the player prints as "[<name>] text".
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketTitle;
import net.minecraft.util.text.TextComponentString;

public class NetHandlerPlayServer {
	public final EntityPlayerMP field_147369_b;

	public NetHandlerPlayServer(EntityPlayerMP player) {
		field_147369_b = player;
	}

	public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
		field_147369_b.field_70165_t = x;
		field_147369_b.field_70163_u = y;
		field_147369_b.field_70161_v = z;
		field_147369_b.field_70177_z = yaw;
		field_147369_b.field_70125_A = pitch;
		field_147369_b.func_145747_a(new TextComponentString("moved to " + x + " " + y + " " + z));
	}

	public void func_147359_a(Packet packet) {
		// Only title packets work; any other packet throws ClassCastException, whereas Minecraft
		// sends any packet to the client.
		SPacketTitle title = (SPacketTitle) packet;
		field_147369_b.func_145747_a(new TextComponentString(title.func_179807_a().name().toLowerCase() + ": ")
				.func_150257_a(title.func_179805_b()));
	}
}
