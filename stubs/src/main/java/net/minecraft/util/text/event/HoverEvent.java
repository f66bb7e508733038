// Stand-in for Minecraft 1.12.2's HoverEvent: the text shown on hover.
package net.minecraft.util.text.event;

import net.minecraft.util.text.ITextComponent;

public class HoverEvent {
	public enum Action {
		SHOW_TEXT
	}

	private final Action action;
	private final ITextComponent value;

	public HoverEvent(Action action, ITextComponent value) {
		this.action = action;
		this.value = value;
	}
}
