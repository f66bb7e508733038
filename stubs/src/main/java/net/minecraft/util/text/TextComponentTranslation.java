// Stand-in for Minecraft 1.12.2's TextComponentTranslation: a key translated through the loaded language.
package net.minecraft.util.text;

import net.minecraft.util.text.translation.I18n;

public class TextComponentTranslation extends TextComponentBase {
	private final String key;
	private final Object[] args;

	public TextComponentTranslation(String key, Object... args) {
		this.key = key;
		this.args = args;
	}

	@Override
	public String func_150261_e() {
		return I18n.func_74837_a(key, args);
	}
}
