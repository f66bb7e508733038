// Stand-in for Minecraft 1.12.2's ICommandSender: what a sender is sent prints as "[<name>] text".
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

public interface ICommandSender {
	String func_70005_c_();

	boolean func_70003_b(int permLevel, String commandName);

	MinecraftServer func_184102_h();

	default void func_145747_a(ITextComponent component) {
		MinecraftServer.print(func_70005_c_(), component);
	}

	default Entity func_174793_f() {
		return null;
	}
}
