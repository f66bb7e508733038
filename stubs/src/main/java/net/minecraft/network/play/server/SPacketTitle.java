// Stand-in for Minecraft 1.12.2's SPacketTitle: a title or subtitle for one player.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.text.ITextComponent;

public class SPacketTitle implements Packet {
	public enum Type {
		TITLE, SUBTITLE
	}

	private final Type type;
	private final ITextComponent message;

	public SPacketTitle(Type type, ITextComponent message) {
		this.type = type;
		this.message = message;
	}

	public Type func_179807_a() {
		return type;
	}

	public ITextComponent func_179805_b() {
		return message;
	}
}
