// Stand-in for Minecraft 1.12.2's InventoryPlayer: the 36 main slots, stacks of at most 64.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
	public final List<ItemStack> field_70462_a = new ArrayList<>(Collections.nCopies(36, ItemStack.field_190927_a));

	public void func_70299_a(int index, ItemStack stack) {
		field_70462_a.set(index, stack);
	}

	public boolean func_70441_a(ItemStack stack) {
		// Takes slots in index order, so an empty slot can win over a later matching stack, unlike
		// Minecraft.
		for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
			ItemStack slot = field_70462_a.get(i);
			if (slot.func_190926_b()) {
				slot = new ItemStack(stack.func_77973_b(), 0, stack.func_77960_j());
				field_70462_a.set(i, slot);
			}
			if (slot.func_77969_a(stack)) {
				int moved = Math.min(stack.func_190916_E(), 64 - slot.func_190916_E());
				slot.func_190920_e(slot.func_190916_E() + moved);
				stack.func_190920_e(stack.func_190916_E() - moved);
			}
		}
		return stack.func_190926_b();
	}
}
