// Stand-in for Minecraft 1.12.2's server-side I18n: translates through the loaded en_us.lang; an unknown key shows the key.
package net.minecraft.util.text.translation;

import java.util.Properties;

public class I18n {
	public static final Properties LANG = new Properties();

	public static String func_74837_a(String key, Object... args) {
		String text = LANG.getProperty(key);
		return text == null ? key : String.format(text, args);
	}
}
