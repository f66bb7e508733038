// Stand-in for Minecraft 1.12.2's SoundEvents: sounds do nothing here.
package net.minecraft.init;

import net.minecraft.util.SoundEvent;

public class SoundEvents {
	public static final SoundEvent field_194228_if = new SoundEvent();
	public static final SoundEvent field_187522_aL = new SoundEvent();
}
