// Stand-in for Minecraft 1.12.2's Style: colour, click and hover events.
package net.minecraft.util.text;

import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

public class Style {
	private TextFormatting color;
	private ClickEvent clickEvent;
	private HoverEvent hoverEvent;

	public Style func_150238_a(TextFormatting color) {
		this.color = color;
		return this;
	}

	public Style func_150241_a(ClickEvent event) {
		clickEvent = event;
		return this;
	}

	public Style func_150209_a(HoverEvent event) {
		hoverEvent = event;
		return this;
	}

	/**
	 * Unset values stay null here; Minecraft falls back to a parent style.
	 */
	public TextFormatting func_150215_a() {
		return color;
	}

	public ClickEvent func_150235_h() {
		return clickEvent;
	}
}
