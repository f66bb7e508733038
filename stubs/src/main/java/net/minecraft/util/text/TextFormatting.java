// Stand-in for Minecraft 1.12.2's TextFormatting: the formatting codes that the mod uses.
package net.minecraft.util.text;

public enum TextFormatting {
	GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), GOLD('6'), BOLD('l'), RESET('r');

	private final String code;

	TextFormatting(char code) {
		this.code = "\u00a7" + code;
	}

	public static String func_110646_a(String text) {
		return text.replaceAll("\u00a7.", "");
	}

	@Override
	public String toString() {
		return code;
	}
}
