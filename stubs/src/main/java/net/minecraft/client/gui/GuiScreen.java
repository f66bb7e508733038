// Stand-in for Minecraft 1.12.2's GuiScreen: no rendering; a centred string prints as "[screen] text".
package net.minecraft.client.gui;

import net.minecraft.util.text.TextFormatting;

public class GuiScreen {
	public FontRenderer field_146289_q = new FontRenderer();
	public int field_146294_l;
	public int field_146295_m;

	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
	}

	public void func_146276_q_() {
	}

	public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
		System.out.println("[screen] " + TextFormatting.func_110646_a(text));
	}
}
