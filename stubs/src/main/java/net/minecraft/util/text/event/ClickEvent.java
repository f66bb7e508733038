// Stand-in for Minecraft 1.12.2's ClickEvent: the command that clicking runs.
package net.minecraft.util.text.event;

public class ClickEvent {
	public enum Action {
		RUN_COMMAND
	}

	private final Action action;
	private final String value;

	public ClickEvent(Action action, String value) {
		this.action = action;
		this.value = value;
	}

	public String func_150668_b() {
		return value;
	}
}
