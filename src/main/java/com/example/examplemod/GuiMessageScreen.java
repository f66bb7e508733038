/*
 * Shows a title and a message, either as a client screen or as title packets sent to a server-side
 * player. The tests show which is used: server players receive a title and subtitle, while a plain
 * player object gets the screen.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketTitle;
import net.minecraft.util.text.TextComponentString;

public class GuiMessageScreen extends GuiScreen {

	private final String title;
	private final String message;

	public GuiMessageScreen(String title, String message) {
		this.title = title;
		this.message = message;
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		// The background is drawn first so both lines sit on top of it.
		this.func_146276_q_();
		// Both lines share the x of half of field_146294_l. They sit 20 apart, 10 above and 10
		// below half of field_146295_m, in white (0xFFFFFF).
		this.func_73732_a(this.field_146289_q, title, this.field_146294_l / 2, this.field_146295_m / 2 - 10, 0xFFFFFF);
		this.func_73732_a(this.field_146289_q, message, this.field_146294_l / 2, this.field_146295_m / 2 + 10, 0xFFFFFF);
	}

	public static void showMessageScreen(EntityPlayer player, String title, String message) {
		Minecraft.func_71410_x().func_147108_a(new GuiMessageScreen(title, message));
	}

	public static void sendTitleToPlayer(EntityPlayerMP player, String title, String subtitle) {
		// TITLE is sent before SUBTITLE, and the test output shows lines in that order.
		player.field_71135_a.func_147359_a(new SPacketTitle(SPacketTitle.Type.TITLE, new TextComponentString(title)));
		player.field_71135_a.func_147359_a(new SPacketTitle(SPacketTitle.Type.SUBTITLE, new TextComponentString(subtitle)));
	}
}
