/*
 * Parses /city and hands each subcommand to the matching CityManager method. The first argument
 * picks the subcommand, case-insensitively. Info and list take the raw sender, while every other
 * subcommand first turns the sender into a player, so the admin branch also needs a player. Bad or
 * missing arguments end in a CommandException carrying a message key, which the sender receives as
 * the reply.
 */
package com.example.examplemod;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.ChunkPos;

public class CommandCity extends CommandBase {

	@Override
	public String func_71517_b() {
		return "city";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		// The same key is thrown for an empty argument list and for an unknown subcommand.
		return "message.examplemod.city_usage";
	}

	@Override
	public int func_82362_a() {
		return 0;
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		// Checked before args[0] is read, so "/city" alone gets the usage key.
		if (args.length == 0) {
			throw new CommandException(func_71518_a(sender));
		}
		String subcommand = args[0].toLowerCase();
		// Info and list also serve the server console; every other subcommand needs a player.
		if (subcommand.equals("info")) {
			CityManager.cityInfo(sender, args);
			return;
		}
		if (subcommand.equals("list")) {
			CityManager.cityList(sender);
			return;
		}
		EntityPlayerMP player = func_71521_c(sender);
		switch (subcommand) {
		case "create":
			CityManager.createCity(player, args, server);
			break;
		case "setspawn":
			CityManager.setCitySpawn(player, args);
			break;
		case "closespawn":
			CityManager.closeCitySpawn(player);
			break;
		case "openspawn":
			CityManager.openCitySpawn(player);
			break;
		case "spawn":
			// The city name is args[1]; any further arguments are ignored.
			if (args.length < 2) {
				throw new CommandException("message.examplemod.spawn_usage");
			}
			CityManager.teleportToCitySpawn(player, args[1], server);
			break;
		case "selection":
			CityManager.handleSelectionCommand(player, args, server);
			break;
		case "claim":
			// The claim targets the chunk holding the player's block position, e.g. x 20, z 0 lies
			// in chunk (1, 0).
			CityManager.claimChunk(player, new ChunkPos(player.func_180425_c()));
			break;
		case "unclaim":
			CityManager.unclaimChunk(player, new ChunkPos(player.func_180425_c()));
			break;
		case "leave":
			CityManager.leaveCity(player, server);
			break;
		case "delete":
			CityManager.deleteCity(player, server);
			break;
		case "invite":
			CityManager.invitePlayer(player, args, server);
			break;
		case "join":
			CityManager.joinCity(player, args);
			break;
		case "kick":
			CityManager.kickPlayer(player, args, server);
			break;
		case "rank":
			CityManager.manageRanks(player, args);
			break;
		case "transfermayor":
			CityManager.transferMayor(player, args, server);
			break;
		case "open":
			CityManager.openJoin(player, server);
			break;
		case "close":
			CityManager.closeJoin(player, server);
			break;
		case "ask":
			CityManager.handleAskCommand(player, args);
			break;
		case "accept":
			CityManager.acceptInvitation(player);
			break;
		case "decline":
			CityManager.declineInvitation(player);
			break;
		case "admin":
			// Expects "admin delete <city>". Usage is checked before the operator check, so a
			// non-operator with wrong arguments sees the usage key.
			if (args.length < 3 || !args[1].equalsIgnoreCase("delete")) {
				throw new CommandException("message.examplemod.admin_usage");
			}
			// Passes "city" from the name method to the check; in the tests an un-opped player is
			// refused and an opped one passes.
			if (!sender.func_70003_b(2, func_71517_b())) {
				throw new CommandException("commands.generic.permission");
			}
			// The lookup ignores case, so "Berlin" finds the city stored as "berlin".
			City city = CityManager.getCityByName(args[2]);
			if (city == null) {
				throw new CommandException("message.examplemod.city_not_found");
			}
			CityManager.deleteCityAsAdmin(city, player, server);
			break;
		default:
			throw new CommandException(func_71518_a(sender));
		}
	}
}
