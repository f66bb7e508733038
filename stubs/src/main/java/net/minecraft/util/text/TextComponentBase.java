// Stand-in for Minecraft 1.12.2's TextComponentBase: siblings follow the component's own text.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class TextComponentBase implements ITextComponent {
	private final List<ITextComponent> siblings = new ArrayList<>();
	private final Style style = new Style();

	@Override
	public Style func_150256_b() {
		return style;
	}

	@Override
	public ITextComponent func_150257_a(ITextComponent sibling) {
		// Siblings keep only their own style; Minecraft makes this style their parent, so they
		// inherit its colour and events.
		siblings.add(sibling);
		return this;
	}

	@Override
	public List<ITextComponent> func_150253_a() {
		return siblings;
	}

	@Override
	public String func_150260_c() {
		StringBuilder text = new StringBuilder(func_150261_e());
		for (ITextComponent sibling : siblings) {
			text.append(sibling.func_150260_c());
		}
		return text.toString();
	}

	@Override
	public String func_150254_d() {
		TextFormatting color = style.func_150215_a();
		StringBuilder text = new StringBuilder(color == null ? "" : color.toString()).append(func_150261_e())
				.append(TextFormatting.RESET);
		for (ITextComponent sibling : siblings) {
			text.append(sibling.func_150254_d());
		}
		return text.toString();
	}
}
