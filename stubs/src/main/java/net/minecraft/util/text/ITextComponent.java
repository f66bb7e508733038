// Stand-in for Minecraft 1.12.2's ITextComponent: text with a style and siblings.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent {
	Style func_150256_b();

	ITextComponent func_150257_a(ITextComponent sibling);

	List<ITextComponent> func_150253_a();

	String func_150261_e();

	String func_150260_c();

	String func_150254_d();
}
