// Stand-in for Minecraft 1.12.2's server with its console: loads the mods named in args, then runs one
// command a line from standard input, "<player> /<command> [args]" as that player and "/<command> [args]"
// as the console; beside the mods' commands it knows /give, /tp and /op.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

public class MinecraftServer implements ICommandSender {
	public final Map<String, ICommand> commands = new HashMap<>();
	private final List<Object> mods = new ArrayList<>();
	private final PlayerList playerList = new PlayerList();
	private final World world = new World(this);

	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer();
		for (String mod : args) {
			server.loadMod(mod);
		}
		server.post(new FMLServerStartingEvent(server));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			server.runLine(line);
		}
		server.post(new FMLServerStoppingEvent());
	}

	/** Creates the mod and loads its assets/<modid>/lang/en_us.lang, as Forge does. */
	public void loadMod(String className) throws Exception {
		Class<?> modClass = Class.forName(className);
		String lang = "/assets/" + modClass.getAnnotation(Mod.class).modid() + "/lang/en_us.lang";
		I18n.LANG.load(new InputStreamReader(modClass.getResourceAsStream(lang), StandardCharsets.UTF_8));
		mods.add(modClass.newInstance());
	}

	/** Calls each mod's @Mod.EventHandler methods that take this event. */
	public void post(Object event) throws Exception {
		for (Object mod : mods) {
			for (Method method : mod.getClass().getMethods()) {
				if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(mod, event);
				}
			}
		}
	}

	public void runLine(String line) {
		String[] words = line.trim().split("\\s+");
		int at = words[0].startsWith("/") ? 0 : 1;
		if (at >= words.length || !words[at].startsWith("/")) {
			return;
		}
		ICommandSender sender = at == 0 ? this : login(words[0]);
		String name = words[at].substring(1);
		String[] args = Arrays.copyOfRange(words, at + 1, words.length);
		try {
			ICommand command = commands.get(name);
			if (command == null) {
				runGameCommand(sender, name, args);
			} else if (!command.func_184882_a(this, sender)) {
				throw new CommandException("commands.generic.permission");
			} else {
				command.func_184881_a(this, sender, args);
			}
		} catch (CommandException e) {
			ITextComponent error = new TextComponentTranslation(e.getMessage(), e.func_74844_a());
			error.func_150256_b().func_150238_a(TextFormatting.RED);
			sender.func_145747_a(error);
		}
	}

	private void runGameCommand(ICommandSender sender, String name, String[] args) throws CommandException {
		int needed = name.equals("give") ? 2 : name.equals("tp") ? 4 : name.equals("op") ? 1 : -1;
		if (needed < 0) {
			throw new CommandException("commands.generic.notFound");
		}
		// Every game command here needs level 2; Minecraft's /op asks for level 3.
		if (!sender.func_70003_b(2, name)) {
			throw new CommandException("commands.generic.permission");
		}
		if (args.length < needed) {
			throw new CommandException("commands." + name + ".usage");
		}
		EntityPlayerMP target = login(args[0]);
		if (name.equals("op")) {
			// Sets level 4 directly; Minecraft takes the level from its op-permission-level
			// setting and saves the op to its ops list.
			target.permissionLevel = 4;
		} else if (name.equals("tp")) {
			// Uses the numbers as given; Minecraft also accepts ~ for relative coordinates and
			// adds 0.5 to whole x and z.
			target.field_71135_a.func_147364_a(number(args[1]), number(args[2]), number(args[3]), target.field_70177_z,
					target.field_70125_A);
		} else {
			// Only these three names resolve; Minecraft looks up any item in its registry.
			Item item = args[1].equals("coal") ? Items.field_151044_h
					: args[1].equals("iron_ingot") ? Items.field_151042_j
							: args[1].equals("log") ? Item.func_150898_a(Blocks.field_150364_r) : null;
			if (item == null) {
				throw new CommandException("commands.give.item.notFound", args[1]);
			}
			// Count and metadata are not range-checked and whatever does not fit is lost;
			// Minecraft bounds the count and drops leftovers as an item entity.
			target.field_71071_by.func_70441_a(new ItemStack(item, args.length > 2 ? (int) number(args[2]) : 1,
					args.length > 3 ? (int) number(args[3]) : 0));
		}
	}

	private static double number(String text) throws CommandException {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new CommandException("commands.generic.num.invalid", text);
		}
	}

	/** The online player of that name, logged in now if this is the first mention. */
	private EntityPlayerMP login(String name) {
		EntityPlayerMP player = playerList.func_152612_a(name);
		if (player == null) {
			player = new EntityPlayerMP(world, name);
			playerList.func_181057_v().add(player);
		}
		return player;
	}

	/** Prints what a player, the console or everyone receives, with the command a click would run. */
	public static void print(String receiver, ITextComponent component) {
		StringBuilder line = new StringBuilder("[" + receiver + "] " + TextFormatting.func_110646_a(component.func_150260_c()));
		List<ITextComponent> parts = new ArrayList<>(component.func_150253_a());
		parts.add(0, component);
		for (ITextComponent part : parts) {
			ClickEvent click = part.func_150256_b().func_150235_h();
			if (click != null) {
				line.append(" <click: ").append(click.func_150668_b()).append('>');
			}
		}
		System.out.println(line);
	}

	public PlayerList func_184103_al() {
		return playerList;
	}

	@Override
	public String func_70005_c_() {
		return "Server";
	}

	@Override
	public boolean func_70003_b(int permLevel, String commandName) {
		return true;
	}

	@Override
	public MinecraftServer func_184102_h() {
		return this;
	}
}
