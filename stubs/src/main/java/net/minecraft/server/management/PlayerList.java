// Stand-in for Minecraft 1.12.2's PlayerList: the players online; a broadcast prints once as "[broadcast] text".
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

public class PlayerList {
	private final List<EntityPlayerMP> players = new ArrayList<>();

	public List<EntityPlayerMP> func_181057_v() {
		return players;
	}

	public EntityPlayerMP func_152612_a(String name) {
		for (EntityPlayerMP player : players) {
			if (player.func_70005_c_().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public EntityPlayerMP func_177451_a(UUID id) {
		for (EntityPlayerMP player : players) {
			if (player.func_110124_au().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public void func_148539_a(ITextComponent component) {
		// Prints one line instead of sending the message to each online player, as the real list
		// does.
		MinecraftServer.print("broadcast", component);
	}
}
