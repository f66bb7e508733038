/*
 * Keeps every city and each player's city membership in static maps, and implements the city
 * commands on top of them: founding, spawn settings, chunk claims, invitations, join requests,
 * ranks, mayor transfer, listing and deletion. Membership is held twice. playerCityMap maps the
 * player's UUID string to the lowercase key used in cities, and each City keeps its own citizen
 * set, so joining, leaving, kicking and deleting update both. Command methods check their
 * preconditions first and report a failed check by throwing CommandException with a translation
 * key, or by messaging the player. Permission decisions go to Permissions, which receives the
 * cities and playerCityMap maps. Pending invitations sit in a ConcurrentHashMap that a task
 * started by startCleanupTask prunes every five minutes, while cooldown timestamps for recruitment
 * broadcasts and join requests are kept per player.
 */
package com.example.examplemod;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;
import net.minecraft.world.World;

public class CityManager {

	/**
	 * Fifteen minutes in milliseconds, 15 * 60 * 1000 = 900000, compared against the timestamps in
	 * playerSelectionCooldown by handleSelectionCommand.
	 */
	private static final long SELECTION_COOLDOWN_TIME = 15 * 60 * 1000;
	private static Map<UUID, Map<UUID, Invitation>> activeInvitations = new HashMap<>();
	/**
	 * Pending invitations keyed by invitee UUID, with at most one per invitee because invitePlayer
	 * refuses a second one. The scheduler thread from startCleanupTask removes entries here while
	 * command handlers put, get and remove them, and ConcurrentHashMap allows that without
	 * external locking.
	 */
	public static Map<UUID, Invitation> invitations = new ConcurrentHashMap<>();
	/**
	 * For each mayor UUID, the players (UUID to name) whose join request handleAskCommand
	 * delivered to that mayor; a repeated request from the same player overwrites its entry.
	 */
	private static final Map<UUID, Map<UUID, String>> pendingRequestsByMayor = new HashMap<>();
	/**
	 * Time of each player's last recruitment broadcast, in milliseconds from
	 * System.currentTimeMillis.
	 */
	private static final Map<UUID, Long> playerSelectionCooldown = new HashMap<>();
	/**
	 * All cities keyed by lowercase name, as createCity stores them; joinCity, cityInfo and
	 * teleportToCitySpawn lowercase user input so that it matches these keys.
	 */
	public static Map<String, City> cities = new HashMap<>();
	/**
	 * Returns the live map itself, so changes made by callers change the manager's state.
	 */
	public static Map<String, City> getCities() {
	    return cities;
	}

	/**
	 * Player UUID in string form mapped to a lowercase city key; a player with no entry belongs to
	 * no city, and most commands test membership this way.
	 */
	public static Map<String, String> playerCityMap = new HashMap<>();

	// Getter method for playerCityMap
	public static Map<String, String> getPlayerCityMap() {
		return playerCityMap;
	}

	/**
	 * Time each player last used handleAskCommand, for its five-minute cooldown.
	 */
	private static final Map<UUID, Long> cooldownMap = new HashMap<UUID, Long>();
	private static final Map<UUID, String> pendingRequests = new HashMap<>();
	private static final Map<UUID, Long> playerInvitationsSent = new HashMap<UUID, Long>();

	/**
	 * Assigned only by startCleanupTask, so stopCleanupTask needs startCleanupTask to have run
	 * first.
	 */
	private static ScheduledExecutorService scheduler;

	/**
	 * Drops invitations older than 5 * 60 * 1000 = 300000 ms. Because the task runs every five
	 * minutes, an invitation lasts between five and ten minutes: one created just after a run is
	 * about 4.99 minutes old at the next run, so it survives until the run after that.
	 */
	public static void cleanOldInvitations() {
		long currentTime = System.currentTimeMillis();
		invitations.entrySet().removeIf(entry -> currentTime - entry.getValue().getTimestamp() > 5 * 60 * 1000); // 5
																													// Minuten
	}

	/**
	 * Creates a single-thread scheduler and runs the cleanup once immediately, then every five
	 * minutes.
	 */
	public static void startCleanupTask() {
		scheduler = Executors.newScheduledThreadPool(1);
		scheduler.scheduleAtFixedRate(() -> cleanOldInvitations(), 0, 5, TimeUnit.MINUTES);
	}

	/**
	 * Interrupts the cleanup thread and drops queued runs; invitations already in the map stay
	 * there.
	 */
	public static void stopCleanupTask() {
		scheduler.shutdownNow();
	}

	private static final Map<String, City> cityMap = new HashMap<>();

	/**
	 * Exact-key lookup, so the name must already be in lowercase form; on a miss it prints to
	 * standard output and returns null.
	 */
	public static City getCity(String cityName) {
	    City city = cities.get(cityName);
	    if (city == null) {
	        System.out.println("City " + cityName + " not found.");
	    }
	    return city;
	}

	/**
	 * Scans every city's citizen set instead of playerCityMap and returns the first city that
	 * lists the UUID, or an empty Optional.
	 */
	public static Optional<City> getCityByPlayerUUID(UUID playerUUID) {
		return cities.values().stream().filter(city -> city.getCitizens().contains(playerUUID)).findFirst();
	}

	// Methode, um eine Stadt anhand ihres Namens zu finden
	public static City getCityByName(String cityName) {
	    // Compares against City.getName ignoring case, so mixed-case input still finds the city,
	    // unlike the key lookups; returns null when nothing matches.
	    return cities.values().stream()
	            .filter(city -> city.getName().equalsIgnoreCase(cityName))
	            .findFirst()
	            .orElse(null);
	}

	/**
	 * Takes the UUID already in string form, which is the key format of playerCityMap.
	 */
	public static String getCityNameForPlayer(String playerUUID) {
		return playerCityMap.get(playerUUID);
	}

	/**
	 * Delegates to the city's own writeToNBT.
	 */
	public static NBTTagCompound cityToNBT(City city) {
		return city.writeToNBT();
	}

	/**
	 * Prefixes the text with a gold [DominionCraft] tag, colours the body aqua and passes it to
	 * server.func_184103_al().func_148539_a, which every server-wide announcement in this class
	 * goes through.
	 */
	private static void sendDominionCraftMessage(MinecraftServer server, String message) {
		server.func_184103_al().func_148539_a(
				new TextComponentString(TextFormatting.GOLD + "[DominionCraft] " + TextFormatting.AQUA + message));
	}

	/**
	 * Linear scan of all cities that returns the first whose claims include the chunk, or null
	 * when no city claims it.
	 */
	public static City getCityByChunk(ChunkPos chunkPos) {
		for (City city : cities.values()) {
			if (city.isChunkClaimed(chunkPos)) {
				return city;
			}
		}
		return null;
	}

	/**
	 * Converts the UUID to the string key used by playerCityMap; a null result means the player
	 * has no city.
	 */
	public static String getPlayerCity(UUID playerUUID) {
		return playerCityMap.get(playerUUID.toString());
	}

	/**
	 * Lowercases the name before the key lookup, then checks the city's citizen set rather than
	 * playerCityMap; an unknown city gives false.
	 */
	public static boolean isPlayerInCity(UUID playerUUID, String cityName) {
	    // Suche nach der Stadt anhand des Namens in der cities Map
	    City city = cities.get(cityName.toLowerCase());
	    if (city == null) {
	        return false; 
	    }
	    // Überprüfe, ob der Spieler in der Liste der Bürger dieser Stadt ist
	    return city.getCitizens().contains(playerUUID);
	}

	/**
	 * Checks run in this order: argument count, name length, existing membership,
	 * Permissions.canCreateCity, whether any city owns the player's current chunk, and finally the
	 * resource check. Resources are taken before the city is built, and the chunk the founder
	 * stands in becomes the city's first claim.
	 */
	public static void createCity(EntityPlayer player, String[] args, MinecraftServer server) throws CommandException {
		if (args.length < 2) {
			throw new CommandException(new TextComponentTranslation("message.examplemod.city_creation_usage").func_150254_d());
		}

		// The city name is args[1] lowercased, so "Berlin" and "berlin" refer to the same city
		// key.
		String cityName = args[1].toLowerCase();

		// Length is counted on the lowercased name: "Rom" (3 characters) is rejected, "Berlin" (6)
		// is accepted, and names of 31 or more characters are rejected.
		if (cityName.length() < 4 || cityName.length() > 30) {
			throw new CommandException(new TextComponentTranslation("message.examplemod.city_name_length").func_150254_d());
		}

		UUID playerUUID = player.func_110124_au();

		if (playerCityMap.containsKey(playerUUID.toString())) {
			throw new CommandException(new TextComponentTranslation("message.examplemod.already_in_city").func_150254_d());
		}

		// Verwende canCreateCity Methode
		if (!Permissions.canCreateCity(playerUUID, cityName, cities, playerCityMap)) {
			throw new CommandException(new TextComponentTranslation("message.examplemod.cannot_create_city").func_150254_d());
		}

		// Founding is refused inside a chunk that any city has already claimed.
		if (getCityByChunk(new ChunkPos(player.func_180425_c())) != null) {
			throw new CommandException(new TextComponentTranslation("message.examplemod.chunk_claimed").func_150254_d());
		}

		// The founding cost is these four amounts, passed unchanged to both the check and the
		// removal and shown in the failure message.
		int requiredCoal = 16;
		int requiredIron = 8;
		int requiredOak = 64;
		int requiredSpruce = 64;

		// The check covers the whole inventory before anything is taken, so
		// removeRequiredResources is reached only when every amount is covered.
		if (!hasRequiredResources(player, requiredCoal, requiredIron, requiredOak, requiredSpruce)) {
			throw new CommandException(
					new TextComponentTranslation("message.examplemod.not_enough_resources", requiredCoal, requiredIron, requiredOak, requiredSpruce).func_150254_d());
		}

		removeRequiredResources(player, requiredCoal, requiredIron, requiredOak, requiredSpruce);

		// Registers the city under its lowercase key and maps the founder to it; later commands
		// find the founder's city through this mapping.
		City newCity = new City(cityName, playerUUID);
		cities.put(cityName, newCity);
		playerCityMap.put(playerUUID.toString(), cityName);

		// claimChunk only accepts chunks that border an existing claim of the same city, so every
		// later claim grows outward from this founding chunk.
		newCity.claimChunk(new ChunkPos(player.func_180425_c()));

		TextComponentTranslation broadcastMessage = new TextComponentTranslation("message.examplemod.founded_city", player.func_70005_c_(), cityName);
		broadcastMessage.func_150256_b().func_150238_a(TextFormatting.AQUA);
		sendDominionCraftMessage(server, broadcastMessage.func_150254_d());

		player.func_145747_a(new TextComponentTranslation("message.examplemod.you_are_mayor", cityName));
		player.func_145747_a(new TextComponentTranslation("message.examplemod.city_created_successfully"));

		player.func_184185_a(SoundEvents.field_194228_if, 2.0F, 1.0F);

		// Gives the founder the MAYOR rank once the city is registered; an IllegalStateException
		// from addRank is rethrown as the command error.
		try {
			newCity.addRank(playerUUID, Rank.MAYOR);
		} catch (IllegalStateException e) {
			throw new CommandException(e.getMessage());
		}

		// An EntityPlayerMP gets a title through GuiMessageScreen.sendTitleToPlayer. Any other
		// EntityPlayer gets the message screen through a lambda passed to the Minecraft client
		// object.
		if (player instanceof EntityPlayerMP) {
			GuiMessageScreen.sendTitleToPlayer(((EntityPlayerMP) player),
					new TextComponentTranslation("message.examplemod.city_founded_title").func_150254_d(),
					new TextComponentTranslation("message.examplemod.welcome_to_city", cityName).func_150254_d());
		} else if (player instanceof EntityPlayer) {
			Minecraft.func_71410_x().func_152344_a(() -> {
				GuiMessageScreen.showMessageScreen(player,
						new TextComponentTranslation("message.examplemod.city_founded_title").func_150254_d(),
						new TextComponentTranslation("message.examplemod.welcome_to_city", cityName).func_150254_d());
			});
		}
	}

	/**
	 * Looks up the caller's own city and checks Permissions.canEditSpawn. It then accepts the
	 * player's current block position only if that position's chunk is in the city's claimed set.
	 */
	public static void setCitySpawn(EntityPlayer player, String[] args) {
		String cityName = CityManager.getPlayerCity(player.func_110124_au());

		if (cityName == null) {
			player.func_145747_a(new TextComponentTranslation("message.examplemod.not_a_member_of_city"));
			return;
		}

		City city = CityManager.getCity(cityName);

		// Verwende canEditSpawn Methode
		if (!Permissions.canEditSpawn(player.func_110124_au(), cityName, cities, playerCityMap)) {
			player.func_145747_a(new TextComponentTranslation("message.examplemod.no_rights_to_edit_spawn"));
			return;
		}

		// Setze den Spawn Punkt
		BlockPos playerPos = player.func_180425_c();
		ChunkPos playerChunk = new ChunkPos(playerPos);
		// A spawn point outside the city's claimed chunks is refused, so the stored point lies in
		// a chunk that was claimed when it was set.
		if (!city.getClaimedChunks().contains(playerChunk)) {
			player.func_145747_a(new TextComponentTranslation("message.examplemod.spawn_within_claimed_chunk"));
			return;
		}

		city.setSpawnPoint(playerPos);
		player.func_145747_a(new TextComponentTranslation("message.examplemod.city_spawn_installed", cityName));
	}

	/**
	 * Runs the same membership and canEditSpawn checks as setCitySpawn, then calls
	 * City.closeSpawn; teleportToCitySpawn refuses while isSpawnOpen is false.
	 */
	public static void closeCitySpawn(EntityPlayer player) {
		String cityName = CityManager.getPlayerCity(player.func_110124_au());

		if (cityName == null) {
			player.func_145747_a(new TextComponentTranslation("message.examplemod.not_a_member_of_city"));
			return;
		}

		City city = CityManager.getCity(cityName);

		// Verwende canEditSpawn Methode
		if (!Permissions.canEditSpawn(player.func_110124_au(), cityName, cities, playerCityMap)) {
			player.func_145747_a(new TextComponentTranslation("message.examplemod.no_rights_to_close_spawn"));
			return;
		}

		city.closeSpawn();
		player.func_145747_a(new TextComponentTranslation("message.examplemod.city_spawn_closed", cityName));
	}

	/**
	 * Mirrors closeCitySpawn with the same checks, then calls City.openSpawn, after which
	 * teleportToCitySpawn accepts the city again as long as a spawn point is set.
	 */
	public static void openCitySpawn(EntityPlayer player) {
		String cityName = CityManager.getPlayerCity(player.func_110124_au());

		if (cityName == null) {
			player.func_145747_a(new TextComponentTranslation("message.examplemod.not_a_member_of_city"));
			return;
		}

		City city = CityManager.getCity(cityName);

		// Verwende canEditSpawn Methode
		if (!Permissions.canEditSpawn(player.func_110124_au(), cityName, cities, playerCityMap)) {
			player.func_145747_a(new TextComponentTranslation("message.examplemod.no_rights_to_open_spawn"));
			return;
		}

		city.openSpawn();
		player.func_145747_a(new TextComponentTranslation("message.examplemod.city_spawn_open", cityName));
	}

	/**
	 * Any player may target any city by name, because the only checks are that the city exists,
	 * has a spawn point and has its spawn open, in that order. The name is lowercased to match the
	 * keys, while the caller's spelling goes into the error.
	 */
	public static void teleportToCitySpawn(EntityPlayer player, String cityName, MinecraftServer server) throws CommandException {
		City city = cities.get(cityName.toLowerCase());

		if (city == null) {
			throw new CommandException("message.examplemod.city_not_found", cityName);
		}

		if (city.getSpawnPoint() == null) {
			throw new CommandException("message.examplemod.city_spawn_not_set", cityName);
		}

		if (!city.isSpawnOpen()) {
			throw new CommandException("message.examplemod.city_spawn_closed_teleportation", cityName);
		}

		BlockPos spawnPoint = city.getSpawnPoint();

		// Versuche, den Spieler zu beamen
		if (player instanceof EntityPlayerMP) {
			// Only an EntityPlayerMP can be moved. The position goes through
			// playerMP.field_71135_a, and playerMP's own field_70177_z and field_70125_A are
			// passed on unchanged.
			EntityPlayerMP playerMP = (EntityPlayerMP) player;

			playerMP.field_71135_a.func_147364_a(spawnPoint.func_177958_n() + 0.5, // Mitte des Blocks auf der X-Achse
					spawnPoint.func_177956_o(), // Y-Achse bleibt gleich
					spawnPoint.func_177952_p() + 0.5, // Mitte des Blocks auf der Z-Achse
					playerMP.field_70177_z, playerMP.field_70125_A);

			player.func_145747_a(new TextComponentTranslation("message.examplemod.teleported_to_city", cityName));
		} else {
			// Every caller that is not an EntityPlayerMP ends here and is not moved.
			throw new CommandException("message.examplemod.failed_teleportation");
		}
	}

	/**
	 * Broadcasts a recruitment notice for the caller's city no more than once every fifteen
	 * minutes per player. cityName is whatever playerCityMap holds, possibly null, and
	 * Permissions.canSelection decides whether the caller may go ahead.
	 */
	public static void handleSelectionCommand(EntityPlayer player, String[] args, MinecraftServer server)
			throws CommandException {
		String cityName = CityManager.getPlayerCity(player.func_110124_au());

		// Verwende canSelection Methode
		if (!Permissions.canSelection(player.func_110124_au(), cityName, cities, playerCityMap)) {
			throw new CommandException("message.examplemod.no_permission_to_execute", cityName);
		}

		// Anpassung für Cooldown: Wartezeit von 15 Minuten
		long currentTime = System.currentTimeMillis();
		Long lastSelectionTime = playerSelectionCooldown.get(player.func_110124_au());

		// Überprüfen, ob der Spieler innerhalb der letzten 15 Minuten eine Selection-Anfrage gesendet hat
		if (lastSelectionTime != null && (currentTime - lastSelectionTime) < SELECTION_COOLDOWN_TIME) {
			// Remaining wait in whole seconds: if the last broadcast was 10 minutes ago, (900000 -
			// 600000) / 1000 = 300.
			long timeLeft = (SELECTION_COOLDOWN_TIME - (currentTime - lastSelectionTime)) / 1000;
			throw new CommandException("message.examplemod.cooldown_time_left", timeLeft);
		}

		// Setze den Cooldown für diesen Spieler
		playerSelectionCooldown.put(player.func_110124_au(), currentTime);

		// Everything after the subcommand becomes the free text, so args {"selection", "need",
		// "miners"} gives "need miners"; with only one argument the text is empty and the
		// additional-info line is skipped.
		String recruitmentMessage = args.length > 1 ? String.join(" ", Arrays.copyOfRange(args, 1, args.length)) : "";

		// Three announcements go out in fixed order: the recruiting notice, the optional free
		// text, then the join command hint for the city.
		sendDominionCraftMessage(server,
				new TextComponentTranslation("message.examplemod.city_recruiting", cityName).func_150254_d());
		if (!recruitmentMessage.isEmpty()) {
			sendDominionCraftMessage(server, new TextComponentTranslation("message.examplemod.additional_info", recruitmentMessage).func_150254_d());
		}
		sendDominionCraftMessage(server, new TextComponentTranslation("message.examplemod.join_command", cityName).func_150254_d());
	}

	/**
	 * Checks run in this order: membership, Permissions.canClaimChunk, whether any city already
	 * owns the chunk, adjacency to this city's claims, and the claim limit. The chunk is supplied
	 * by the caller, so it does not have to be the chunk the player stands in.
	 */
	public static void claimChunk(EntityPlayer player, ChunkPos chunkPos) throws CommandException {
		String cityName = playerCityMap.get(player.func_110124_au().toString());

		if (cityName == null) {
			throw new CommandException("message.examplemod.not_a_member_of_city");
		}

		City city = cities.get(cityName);
		UUID playerUUID = player.func_110124_au();

		// Verwende canClaimChunk Methode
		if (!Permissions.canClaimChunk(playerUUID, cityName, cities, playerCityMap)) {
			throw new CommandException("message.examplemod.no_permission_to_claim_chunk");
		}

		if (isChunkClaimed(player.field_70170_p, chunkPos)) {
			throw new CommandException("message.examplemod.chunk_already_claimed");
		}

		// Adjacency is tested only against this city's own claims, so a chunk that borders another
		// city but not this one is refused.
		if (!isChunkAdjacentToClaimed(chunkPos, city.getClaimedChunks())) {
			throw new CommandException("message.examplemod.chunk_not_adjacent");
		}

		// The limit counts as reached when size >= max: with a maximum of 9 and 9 chunks claimed,
		// a tenth claim is refused.
		int maxChunks = city.getMaxClaimableChunks();
		if (city.getClaimedChunks().size() >= maxChunks) {
			throw new CommandException("message.examplemod.max_chunks_reached", maxChunks);
		}

		city.claimChunk(chunkPos);
		player.func_145747_a(new TextComponentTranslation("message.examplemod.chunk_claimed", cityName));
	}

	/**
	 * Only this city's claimed set is checked, so a chunk owned by another city is reported as not
	 * claimed.
	 */
	public static void unclaimChunk(EntityPlayer player, ChunkPos chunkPos) throws CommandException {
		String cityName = playerCityMap.get(player.func_110124_au().toString());

		if (cityName == null) {
			throw new CommandException("message.examplemod.not_a_member_of_city");
		}

		City city = cities.get(cityName);
		UUID playerUUID = player.func_110124_au();

		// Verwende canUnclaimChunk Methode
		if (!Permissions.canUnclaimChunk(playerUUID, cityName, cities, playerCityMap)) {
			throw new CommandException("message.examplemod.no_permission_to_unclaim_chunk");
		}

		if (!city.isChunkClaimed(chunkPos)) {
			throw new CommandException("message.examplemod.chunk_not_claimed");
		}

		city.unclaimChunk(chunkPos);
		player.func_145747_a(new TextComponentTranslation("message.examplemod.chunk_unclaimed"));
	}

	/**
	 * A mayor cannot leave; transferMayor is the command in this class that changes who is mayor.
	 * Anyone else is removed from the citizen set, loses all ranks and is dropped from
	 * playerCityMap, so both membership records agree again.
	 */
	public static void leaveCity(EntityPlayer player, MinecraftServer server) throws CommandException {
		UUID playerUUID = player.func_110124_au();
		String cityName = playerCityMap.get(playerUUID.toString());

		if (cityName == null) {
			throw new CommandException("message.examplemod.not_a_member_of_city");
		}

		City city = cities.get(cityName);

		if (city.isMayor(playerUUID)) {
			throw new CommandException("message.examplemod.cannot_leave_as_mayor");
		}

		city.removeCitizen(playerUUID);
		city.removeAllRanks(playerUUID);
		playerCityMap.remove(playerUUID.toString());

		player.func_145747_a(new TextComponentTranslation("message.examplemod.left_city", cityName));
	}

	/**
	 * Only Permissions.canDeleteCity guards the deletion. The city is removed from cities first,
	 * then each citizen's playerCityMap entry is removed, so no member is left pointing at the
	 * removed key.
	 */
	public static void deleteCity(EntityPlayer player, MinecraftServer server) throws CommandException {
		UUID playerUUID = player.func_110124_au();
		String cityName = playerCityMap.get(playerUUID.toString());

		if (cityName == null) {
			throw new CommandException("message.examplemod.not_a_member_of_city");
		}

		City city = cities.get(cityName);

		// Verwende canDeleteCity Methode
		if (!Permissions.canDeleteCity(playerUUID, cityName, cities, playerCityMap)) {
			throw new CommandException("message.examplemod.only_mayor_can_delete_city");
		}

		// Entferne die Stadt und alle ihre Bürger aus der Karte
		cities.remove(cityName);
		for (UUID citizen : city.getCitizens()) {
			playerCityMap.remove(citizen.toString());
		}

		player.func_184185_a(SoundEvents.field_187522_aL, 2.0F, 1.0F);

		player.func_145747_a(new TextComponentTranslation("message.examplemod.city_deleted", cityName));

		// Broadcast message
		String translatedMessage = new TextComponentTranslation("message.examplemod.city_ruins", cityName)
				.func_150254_d();
		String message = TextFormatting.AQUA + translatedMessage;
		sendDominionCraftMessage(server, message);
	}

	/**
	 * Performs the same removal and broadcast as deleteCity, but for a City passed in directly and
	 * with no membership or permission check here; the city is removed under the key that getName
	 * returns.
	 */
	public static void deleteCityAsAdmin(City city, EntityPlayer admin, MinecraftServer server) {
		String cityName = city.getName();

		// Entferne die Stadt und alle ihre Bürger aus der Karte
		cities.remove(cityName);
		for (UUID citizen : city.getCitizens()) {
			playerCityMap.remove(citizen.toString());
		}

		admin.func_184185_a(SoundEvents.field_187522_aL, 2.0F, 1.0F);

		admin.func_145747_a(
				new TextComponentTranslation("message.examplemod.city_deleted_by_admin", cityName));

		// Broadcast message
		String translatedMessage = new TextComponentTranslation("message.examplemod.city_ruins", cityName)
				.func_150254_d();
		String message = TextFormatting.AQUA + translatedMessage;
		sendDominionCraftMessage(server, message);
	}

	/**
	 * The name in args[1] must resolve to a player with no city, and the inviter must be in a city
	 * and pass Permissions.canInvitePlayer. While an invitee has a pending invitation from any
	 * city, further invitations fail until it is accepted, declined or expired by
	 * cleanOldInvitations.
	 */
	public static void invitePlayer(EntityPlayer player, String[] args, MinecraftServer server)
			throws CommandException {
		if (args.length < 2) {
			throw new CommandException("message.examplemod.invite_usage");
		}

		String inviteeName = args[1];
		EntityPlayer targetPlayer = server.func_184103_al().func_152612_a(inviteeName);

		if (targetPlayer == null) {
			throw new CommandException("message.examplemod.player_not_found", inviteeName);
		}

		UUID inviteeUUID = targetPlayer.func_110124_au();

		if (playerCityMap.containsKey(inviteeUUID.toString())) {
			throw new CommandException("message.examplemod.player_already_in_city");
		}

		UUID playerUUID = player.func_110124_au();
		String cityName = playerCityMap.get(playerUUID.toString());

		if (cityName == null) {
			throw new CommandException("message.examplemod.not_in_city");
		}

		City city = cities.get(cityName);

		// Verwende canInvitePlayer Methode
		if (!Permissions.canInvitePlayer(playerUUID, cityName, cities, playerCityMap)) {
			throw new CommandException("message.examplemod.only_mayor_can_invite");
		}

		// Überprüfe, ob der Spieler bereits ein Invite hat
		Invitation existingInvitation = invitations.get(inviteeUUID);
		if (existingInvitation != null) {
			throw new CommandException("message.examplemod.player_already_invited");
		}

		// The stored Invitation holds the inviter's UUID and the city key, and cleanOldInvitations
		// compares its getTimestamp value.
		Invitation newInvitation = new Invitation(playerUUID, cityName);
		invitations.put(inviteeUUID, newInvitation);

		// Invite Nachricht an den Spieler senden
		TextComponentTranslation inviteMessage = new TextComponentTranslation("message.examplemod.invitation_received", cityName);
		// Clicking the message makes the client run /city accept, and hovering over it shows the
		// click_to_accept text.
		inviteMessage.func_150256_b()
				.func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/city accept"))
				.func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
						new TextComponentTranslation("message.examplemod.click_to_accept")));
		targetPlayer.func_145747_a(inviteMessage);

		player.func_145747_a(new TextComponentTranslation("message.examplemod.invitation_sent", inviteeName));
	}

	/**
	 * Joins an open city directly, without an invitation. Checks cover the argument, that the
	 * lowercased city exists, that the caller is not already among its citizens, that the city is
	 * open, and Permissions.canJoinCity, which receives only the UUID and playerCityMap. On
	 * success both membership records gain the player.
	 */
	public static void joinCity(EntityPlayer player, String[] args) throws CommandException {
		if (args.length < 2) {
			throw new CommandException("message.examplemod.join_usage");
		}

		String cityName = args[1].toLowerCase();
		UUID playerUUID = player.func_110124_au();

		City city = cities.get(cityName);
		if (city == null) {
			throw new CommandException("message.examplemod.city_not_found");
		}

		// isPlayerInCity looks only at this city's citizens, so it does not detect membership in
		// another city.
		if (isPlayerInCity(playerUUID, cityName)) {
			throw new CommandException("message.examplemod.already_in_city");
		}

		if (!city.isCityOpen()) {
			throw new CommandException("message.examplemod.city_closed");
		}

		// Verwende canJoinCity Methode
		if (!Permissions.canJoinCity(playerUUID, playerCityMap)) {
			throw new CommandException("message.examplemod.cannot_join_city");
		}

		city.addCitizen(playerUUID);
		playerCityMap.put(playerUUID.toString(), cityName);

		player.func_145747_a(new TextComponentTranslation("message.examplemod.joined_city", cityName));
	}

	/**
	 * Unlike most commands here, the mayor check calls City.isMayor directly rather than
	 * Permissions. The target must resolve by name, be mapped to the same city key and not be the
	 * mayor.
	 */
	public static void kickPlayer(EntityPlayer player, String[] args, MinecraftServer server) throws CommandException {
		if (args.length < 2) {
			throw new CommandException("message.examplemod.kick_usage");
		}

		String playerToKickName = args[1];
		EntityPlayer targetPlayer = server.func_184103_al().func_152612_a(playerToKickName);

		if (targetPlayer == null) {
			throw new CommandException("message.examplemod.player_not_found", playerToKickName);
		}

		UUID playerToKickUUID = targetPlayer.func_110124_au();
		UUID playerUUID = player.func_110124_au();

		// When the caller has no city, cityName is null and HashMap.get(null) returns null, so the
		// not_in_city error below covers that case too.
		String cityName = playerCityMap.get(playerUUID.toString());
		City city = cities.get(cityName);

		if (city == null) {
			throw new CommandException("message.examplemod.not_in_city");
		}

		if (!city.isMayor(playerUUID)) {
			throw new CommandException("message.examplemod.only_mayor_can_kick");
		}

		String targetCityName = playerCityMap.get(playerToKickUUID.toString());
		if (targetCityName == null || !targetCityName.equals(cityName)) {
			throw new CommandException("message.examplemod.player_not_in_your_city", playerToKickName);
		}

		if (city.isMayor(playerToKickUUID)) {
			throw new CommandException("message.examplemod.cannot_kick_mayor");
		}

		// Entferne den Spieler aus der Stadt
		if (city.removeCitizen(playerToKickUUID)) {
			// Reached only when removeCitizen reports success; ranks and the playerCityMap entry
			// are then removed, while a false result leaves both records untouched and fails the
			// command.
			city.removeAllRanks(playerToKickUUID);
			playerCityMap.remove(playerToKickUUID.toString());
			player.func_145747_a(new TextComponentTranslation("message.examplemod.player_kicked", playerToKickName));
			targetPlayer.func_145747_a(new TextComponentTranslation("message.examplemod.kicked_from_city", cityName));
		} else {
			throw new CommandException("message.examplemod.failed_to_kick", playerToKickName);
		}
	}

	/**
	 * Expects args laid out as {subcommand, add or remove, player, rank}. The rank name is
	 * uppercased before Rank.valueOf, so "mayor" resolves to Rank.MAYOR, but the action is
	 * compared case-sensitively and "Add" counts as an invalid action.
	 */
	public static void manageRanks(EntityPlayer player, String[] args) throws CommandException {
		if (args.length < 4) {
			throw new CommandException("message.examplemod.rank_usage");
		}

		String action = args[1];
		String targetPlayerName = args[2];
		String rankName = args[3].toUpperCase();

		UUID playerUUID = player.func_110124_au();
		String cityName = playerCityMap.get(playerUUID.toString());

		if (cityName == null) {
			throw new CommandException("message.examplemod.not_in_city");
		}

		City city = cities.get(cityName);

		// Verwende canManageRanks Methode
		if (!Permissions.canManageRanks(playerUUID, cityName, cities, playerCityMap)) {
			throw new CommandException("message.examplemod.only_mayor_can_manage_ranks");
		}

		// Finde den Zielspieler
		EntityPlayer targetPlayer = player.func_184102_h().func_184103_al().func_152612_a(targetPlayerName);
		if (targetPlayer == null) {
			throw new CommandException("message.examplemod.player_not_found", targetPlayerName);
		}

		UUID targetPlayerUUID = targetPlayer.func_110124_au();

		String targetCityName = playerCityMap.get(targetPlayerUUID.toString());
		if (targetCityName == null || !targetCityName.equals(cityName)) {
			throw new CommandException("message.examplemod.player_not_in_your_city", targetPlayerName);
		}

		// The rank is parsed before the action is examined, so an unknown rank is reported even
		// when the action is also wrong.
		Rank rank;
		try {
			rank = Rank.valueOf(rankName);
		} catch (IllegalArgumentException e) {
			throw new CommandException("message.examplemod.invalid_rank", rankName);
		}

		if (action.equals("add")) {
			city.addRank(targetPlayerUUID, rank);
			player.func_145747_a(
					new TextComponentTranslation("message.examplemod.rank_assigned", rank.getRankName(), targetPlayerName));
		} else if (action.equals("remove")) {
			city.removeRank(targetPlayerUUID, rank);
			player.func_145747_a(
					new TextComponentTranslation("message.examplemod.rank_removed", rank.getRankName(), targetPlayerName));
		} else {
			throw new CommandException("message.examplemod.invalid_action");
		}

		// Debug-Ausgabe der neuen Ranks
		Set<Rank> targetPlayerRanks = city.getRanks(targetPlayerUUID);
		// Prints the target's current rank set to standard output after each successful change.
		System.out.println("Current ranks for " + targetPlayerName + ": " + targetPlayerRanks);
	}

	/**
	 * Checks run in this order: usage, the caller's city, the caller being its mayor, the new
	 * mayor resolving by name, the new mayor being among that city's citizens, then the boolean
	 * result of City.transferMayor. After success the old mayor, the new mayor and every other
	 * citizen found online are told; citizens who are not found get nothing.
	 */
	public static void transferMayor(EntityPlayer player, String[] args, MinecraftServer server)
			throws CommandException {
		if (args.length < 2) {
			throw new CommandException("message.examplemod.transfermayor_usage");
		}

		String newMayorName = args[1];
		UUID currentMayorUUID = player.func_110124_au();
		String cityName = playerCityMap.get(currentMayorUUID.toString());

		if (cityName == null) {
			throw new CommandException("message.examplemod.not_in_city_mayor");
		}

		City city = cities.get(cityName);

		if (!city.isMayor(currentMayorUUID)) {
			throw new CommandException("message.examplemod.only_mayor_can_transfer");
		}

		EntityPlayer newMayorPlayer = server.func_184103_al().func_152612_a(newMayorName);
		if (newMayorPlayer == null) {
			throw new CommandException("message.examplemod.player_not_found", newMayorName);
		}

		UUID newMayorUUID = newMayorPlayer.func_110124_au();

		// isPlayerInCity lowercases the name, which matches here because playerCityMap values are
		// the lowercase keys written by createCity, joinCity and acceptInvitation.
		if (!isPlayerInCity(newMayorUUID, cityName)) {
			throw new CommandException("message.examplemod.new_mayor_not_in_city", newMayorName);
		}

		if (!city.transferMayor(newMayorUUID)) {
			throw new CommandException("message.examplemod.failed_transfer_mayor");
		}

		player.func_145747_a(new TextComponentTranslation("message.examplemod.mayor_transfer_success", newMayorName));

		newMayorPlayer.func_145747_a(new TextComponentTranslation("message.examplemod.new_mayor_notification", cityName));

		// Informiere alle Bürger über den neuen Bürgermeister
		for (UUID citizenUUID : city.getCitizens()) {
			// Both mayors were already messaged above, so they are skipped, and a null lookup
			// result skips that citizen as well.
			if (!citizenUUID.equals(currentMayorUUID) && !citizenUUID.equals(newMayorUUID)) {
				EntityPlayer citizenPlayer = server.func_184103_al().func_177451_a(citizenUUID);
				if (citizenPlayer != null) {
					citizenPlayer.func_145747_a(new TextComponentTranslation("message.examplemod.mayor_changed", newMayorName));
				}
			}
		}
	}

	/**
	 * Clears the city's open flag after Permissions.canCloseJoin. joinCity checks the flag through
	 * isCityOpen, but acceptInvitation does not, so invited players can still join a closed city.
	 */
	public static void closeJoin(EntityPlayer player, MinecraftServer server) throws CommandException {
		UUID playerUUID = player.func_110124_au();
		String cityName = playerCityMap.get(playerUUID.toString());

		if (cityName == null) {
			throw new CommandException("message.examplemod.not_in_city");
		}

		City city = cities.get(cityName);

		// Verwende canCloseJoin Methode
		if (!Permissions.canCloseJoin(playerUUID, cityName, cities, playerCityMap)) {
			throw new CommandException("message.examplemod.only_mayor_can_close");
		}

		city.setOpen(false);
		player.func_145747_a(new TextComponentTranslation("message.examplemod.city_closed", cityName));
	}

	/**
	 * Sets the open flag that joinCity requires, after Permissions.canOpenJoin approves.
	 */
	public static void openJoin(EntityPlayer player, MinecraftServer server) throws CommandException {
		UUID playerUUID = player.func_110124_au();
		String cityName = playerCityMap.get(playerUUID.toString());

		if (cityName == null) {
			throw new CommandException("message.examplemod.not_in_city");
		}

		City city = cities.get(cityName);

		// Verwende canOpenJoin Methode
		if (!Permissions.canOpenJoin(playerUUID, cityName, cities, playerCityMap)) {
			throw new CommandException("message.examplemod.only_mayor_can_open");
		}

		city.setOpen(true);
		player.func_145747_a(new TextComponentTranslation("message.examplemod.city_open", cityName));
	}

	/**
	 * Prints a fixed block of lines for the named city: header, name, mayor, citizen count, join
	 * status, claimed and maximum chunks, then the PvP, mob spawning and explosion flags, each
	 * green when allowed and red when not. When sender.func_174793_f() returns null, no UUID is
	 * taken and the permission check is skipped; otherwise Permissions.canViewCityInfo decides.
	 */
	public static void cityInfo(ICommandSender sender, String[] args) throws CommandException {
		if (args.length < 2) {
			throw new CommandException("message.examplemod.city_info_usage");
		}

		String cityName = args[1].toLowerCase();
		City city = cities.get(cityName);

		if (city == null) {
			throw new CommandException("message.examplemod.city_not_found");
		}

		// Überprüfe die Berechtigung des Spielers
		UUID playerUUID = sender.func_174793_f() != null ? sender.func_174793_f().func_110124_au() : null;
		if (playerUUID != null && !Permissions.canViewCityInfo(playerUUID, cityName, cities, playerCityMap)) {
			throw new CommandException("message.examplemod.no_permission_view_info");
		}

		sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "======== " + TextFormatting.BOLD
				+ new TextComponentTranslation("message.examplemod.city_info_header").func_150261_e()
				+ TextFormatting.RESET + TextFormatting.GREEN + " ========"));

		sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW
				+ new TextComponentTranslation("message.examplemod.city_name").func_150261_e()
				+ TextFormatting.WHITE + city.getName()));

		sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW
				+ new TextComponentTranslation("message.examplemod.mayor").func_150261_e()
				+ TextFormatting.WHITE + getPlayerName(sender, city.getMayor())));

		sender.func_145747_a(new TextComponentString(
				TextFormatting.YELLOW + new TextComponentTranslation("message.examplemod.citizens").func_150261_e()
						+ TextFormatting.WHITE + city.getCitizens().size()));

		String joinStatus = city.isCityOpen()
				? TextFormatting.GREEN
						+ new TextComponentTranslation("message.examplemod.city_open_status").func_150261_e()
				: TextFormatting.RED
						+ new TextComponentTranslation("message.examplemod.city_closed_status").func_150261_e();
		sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW
				+ new TextComponentTranslation("message.examplemod.city_status").func_150261_e() + joinStatus));

		// Shown as claimed/maximum, for example 3/9.
		int claimedChunksCount = city.getClaimedChunks().size();
		int maxClaimableChunks = city.getMaxClaimableChunks();
		sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW
				+ new TextComponentTranslation("message.examplemod.claimed_chunks").func_150261_e()
				+ TextFormatting.WHITE + claimedChunksCount + "/" + maxClaimableChunks));

		String pvpStatus = city.isPvPAllowed()
				? TextFormatting.GREEN
						+ new TextComponentTranslation("message.examplemod.pvp_allowed").func_150261_e()
				: TextFormatting.RED
						+ new TextComponentTranslation("message.examplemod.pvp_not_allowed").func_150261_e();
		sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW
				+ new TextComponentTranslation("message.examplemod.pvp.list").func_150261_e() + pvpStatus));

		String mobSpawningStatus = city.isMobSpawningAllowed()
				? TextFormatting.GREEN
						+ new TextComponentTranslation("message.examplemod.mob_spawning_allowed").func_150261_e()
				: TextFormatting.RED
						+ new TextComponentTranslation("message.examplemod.mob_spawning_not_allowed")
								.func_150261_e();
		sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW
				+ new TextComponentTranslation("message.examplemod.mob_spawning").func_150261_e()
				+ mobSpawningStatus));

		String explosionsStatus = city.areExplosionsAllowed()
				? TextFormatting.GREEN
						+ new TextComponentTranslation("message.examplemod.explosions_allowed").func_150261_e()
				: TextFormatting.RED
						+ new TextComponentTranslation("message.examplemod.explosions_not_allowed")
								.func_150261_e();
		sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW
				+ new TextComponentTranslation("message.examplemod.explosions.list").func_150261_e()
				+ explosionsStatus));
	}

	/**
	 * Returns the player's name when the UUID lookup finds one; the fallback uses String.valueOf,
	 * so a null UUID prints as "null".
	 */
	private static String getPlayerName(ICommandSender sender, UUID playerUUID) {
		EntityPlayer onlinePlayer = sender.func_184102_h().func_184103_al().func_177451_a(playerUUID);
		// Offline-Spieler werden über ihre UUID angezeigt
		return onlinePlayer != null ? onlinePlayer.func_70005_c_() : String.valueOf(playerUUID);
	}

	/**
	 * Handles the sender the same way as cityInfo: the permission check, here
	 * Permissions.canViewCityList, runs only when a UUID can be taken. Cities print in HashMap
	 * iteration order, which is unspecified, one line each with the lowercase key, citizen count
	 * and join status, between a header line and an end-of-list line.
	 */
	public static void cityList(ICommandSender sender) {
		UUID playerUUID = sender.func_174793_f() != null ? sender.func_174793_f().func_110124_au() : null;
		if (playerUUID != null && !Permissions.canViewCityList(playerUUID)) {
			sender.func_145747_a(new TextComponentString(
					new TextComponentTranslation("message.examplemod.no_permission_view_city_list").func_150261_e()));
			return;
		}

		// An empty map prints a single notice and no header.
		if (cities.isEmpty()) {
			sender.func_145747_a(new TextComponentString(
					new TextComponentTranslation("message.examplemod.no_cities_exist").func_150261_e()));
		} else {
			sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "======== " + TextFormatting.BOLD
					+ new TextComponentTranslation("message.examplemod.city_list_header").func_150261_e()
					+ TextFormatting.RESET + TextFormatting.GREEN + " ========"));

			for (Map.Entry<String, City> entry : cities.entrySet()) {
				String cityName = entry.getKey();
				City city = entry.getValue();
				String joinStatus = city.isCityOpen()
						? TextFormatting.GREEN
								+ new TextComponentTranslation("message.examplemod.city_open.tab").func_150261_e()
						: TextFormatting.RED
								+ new TextComponentTranslation("message.examplemod.city_closed.tab")
										.func_150261_e();

				int citizensCount = city.getCitizens().size();

				String cityInfo = TextFormatting.YELLOW
						+ new TextComponentTranslation("message.examplemod.city_name.tab").func_150261_e()
						+ TextFormatting.WHITE + cityName + TextFormatting.YELLOW + " | "
						+ new TextComponentTranslation("message.examplemod.citizens.tab").func_150261_e()
						+ TextFormatting.WHITE + citizensCount + TextFormatting.YELLOW + " | "
						+ new TextComponentTranslation("message.examplemod.city_status.tab").func_150261_e()
						+ joinStatus;
				sender.func_145747_a(new TextComponentString(cityInfo));
			}

			sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "======== " + TextFormatting.BOLD
					+ new TextComponentTranslation("message.examplemod.end_of_list").func_150261_e()
					+ TextFormatting.RESET + TextFormatting.GREEN + " ========"));
		}
	}

	/**
	 * Lets a player without a city announce that they want one. The flow is: membership check,
	 * five-minute cooldown, one message built with a clickable [Invite] button, that message sent
	 * to each online player who is mayor of their mapped city with the request recorded per mayor,
	 * then the cooldown stamp. The cooldown is stamped even when no mayor is online.
	 */
	public static void handleAskCommand(EntityPlayer player, String[] args) throws CommandException {
		UUID playerUUID = player.func_110124_au();

		// Überprüfen, ob der Spieler bereits in einer Stadt ist
		if (playerCityMap.containsKey(playerUUID.toString())) {
			throw new CommandException("message.examplemod.already_in_city");
		}

		long currentTime = System.currentTimeMillis();

		// Überprüfen, ob der Spieler sich im Cooldown befindet
		if (cooldownMap.containsKey(playerUUID)) {
			long lastUsed = cooldownMap.get(playerUUID);
			// The cooldown is 5 * 60 * 1000 = 300000 ms; a use 2 minutes ago leaves (300000 -
			// 120000) / 1000 = 180 seconds.
			if (currentTime - lastUsed < 5 * 60 * 1000) {
				throw new CommandException("message.examplemod.command_cooldown",
						(5 * 60 * 1000 - (currentTime - lastUsed)) / 1000);
			}
		}

		// Anfrage erstellen und nur an Bürgermeister senden
		TextComponentString requestMessage = new TextComponentString(player.func_70005_c_() + " ");
		TextComponentTranslation lookingForCityMessage = new TextComponentTranslation(
				"message.examplemod.looking_for_city");
		requestMessage.func_150257_a(lookingForCityMessage);

		// Button zum Einladen hinzufügen
		TextComponentString buttonMessage = new TextComponentString(" [Invite]");
		// The button's command places the asking player's name where invitePlayer reads args[1],
		// so a mayor can invite with a single click.
		buttonMessage.func_150256_b()
				.func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/city invite " + player.func_70005_c_()))
				.func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
						new TextComponentTranslation("message.examplemod.invite_hover", player.func_70005_c_())));
		buttonMessage.func_150256_b().func_150238_a(TextFormatting.GREEN);
		requestMessage.func_150257_a(buttonMessage);

		// Anfrage an alle Bürgermeister senden
		for (EntityPlayer onlinePlayer : player.func_184102_h().func_184103_al().func_181057_v()) {
			// A mayor is found by mapping the online player to a city key and asking that city's
			// isMayor; the null check guards a mapping that has no matching city. The same
			// component object is sent to every mayor.
			if (playerCityMap.containsKey(onlinePlayer.func_110124_au().toString())) {
				String cityName = playerCityMap.get(onlinePlayer.func_110124_au().toString());
				City city = cities.get(cityName);
				if (city != null && city.isMayor(onlinePlayer.func_110124_au())) {
					// Anfrage registrieren
					UUID mayorUUID = onlinePlayer.func_110124_au();
					pendingRequestsByMayor.computeIfAbsent(mayorUUID, k -> new HashMap<>()).put(playerUUID,
							player.func_70005_c_());
					onlinePlayer.func_145747_a(requestMessage);
				}
			}
		}

		// Cooldown aktualisieren
		cooldownMap.put(playerUUID, currentTime);
		player.func_145747_a(new TextComponentTranslation("message.examplemod.request_sent"));
	}

	/**
	 * True when any city's claimed set contains the chunk; this is the same scan as getCityByChunk
	 * but returns a boolean.
	 */
	private static boolean isChunkClaimed(World world, ChunkPos chunkPos) {
		for (City city : cities.values()) {
			if (city.isChunkClaimed(chunkPos)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks only the four edge neighbours: for (3, 5) it looks at (2, 5), (4, 5), (3, 4) and (3,
	 * 6), so a chunk that touches the claims only at a corner, such as (4, 6) next to (3, 5), is
	 * not adjacent. An empty claimed set always gives false.
	 */
	public static boolean isChunkAdjacentToClaimed(ChunkPos newChunkPos, Set<ChunkPos> claimedChunks) {
		int[][] adjacentOffsets = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };
		for (int[] offset : adjacentOffsets) {
			ChunkPos adjacentChunk = new ChunkPos(newChunkPos.field_77276_a + offset[0], newChunkPos.field_77275_b + offset[1]);
			if (claimedChunks.contains(adjacentChunk)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Re-checks membership because the invitee may have joined an open city since being invited;
	 * in that case the invitation stays in place. On success both membership records gain the
	 * player, the invitation is removed, and the inviter is told if the UUID lookup finds them.
	 */
	public static void acceptInvitation(EntityPlayer player) throws CommandException {
		UUID playerUUID = player.func_110124_au();
		Invitation invitation = invitations.get(playerUUID);

		if (invitation == null) {
			throw new CommandException("message.examplemod.no_pending_invitation");
		}

		// Überprüfen, ob der Spieler bereits in einer Stadt ist
		if (playerCityMap.containsKey(playerUUID.toString())) {
			throw new CommandException("message.examplemod.already_in_city");
		}

		String cityName = invitation.getCityName();
		// An invitation can outlive its city, since deleteCity and deleteCityAsAdmin do not touch
		// invitations, so this key may no longer resolve.
		City city = cities.get(cityName);

		if (city == null) {
			throw new CommandException("message.examplemod.city_not_found");
		}

		// Hinzufügen des Spielers zur Stadt
		city.addCitizen(playerUUID);
		playerCityMap.put(playerUUID.toString(), cityName);

		// Invitation entfernen
		invitations.remove(playerUUID);

		// Feedback an den Spieler senden
		player.func_145747_a(new TextComponentTranslation("message.examplemod.joined_city", cityName));

		// Feedback an den Einladenden senden
		EntityPlayer inviter = player.func_184102_h().func_184103_al().func_177451_a(invitation.getInviterUUID());
		if (inviter != null) {
			inviter.func_145747_a(new TextComponentTranslation("message.examplemod.player_accepted_invitation",
					player.func_70005_c_()));
		}
	}

	/**
	 * Removes the pending invitation without changing any membership, and tells the inviter if the
	 * UUID lookup finds them.
	 */
	public static void declineInvitation(EntityPlayer player) throws CommandException {
		UUID playerUUID = player.func_110124_au();
		Invitation invitation = invitations.get(playerUUID);

		if (invitation == null) {
			throw new CommandException("message.examplemod.no_pending_invitation");
		}

		// Invitation entfernen
		invitations.remove(playerUUID);

		// Feedback an den Spieler senden
		player.func_145747_a(new TextComponentTranslation("message.examplemod.declined_invitation"));

		// Feedback an den Einladenden senden
		EntityPlayer inviter = player.func_184102_h().func_184103_al().func_177451_a(invitation.getInviterUUID());
		if (inviter != null) {
			inviter.func_145747_a(new TextComponentTranslation("message.examplemod.player_declined_invitation",
					player.func_70005_c_()));
		}
	}

	/**
	 * Totals each item across the inventory list that countItem walks and requires all four totals
	 * to reach their amounts; stacks spread over several slots are added together, so 40 + 30 oak
	 * logs satisfy 64.
	 */
	private static boolean hasRequiredResources(EntityPlayer player, int coal, int iron, int oak, int spruce) {
		int playerCoal = countItem(player, new ItemStack(Items.field_151044_h));
		int playerIron = countItem(player, new ItemStack(Items.field_151042_j));
		int playerOak = countItem(player, new ItemStack(Blocks.field_150364_r, 1, 0)); // Oak has metadata 0
		int playerSpruce = countItem(player, new ItemStack(Blocks.field_150364_r, 1, 1)); // Spruce has metadata 1

		return playerCoal >= coal && playerIron >= iron && playerOak >= oak && playerSpruce >= spruce;
	}

	// Hilfsmethode zum Entfernen der erforderlichen Ressourcen
	private static void removeRequiredResources(EntityPlayer player, int coal, int iron, int oak, int spruce) {
		// Takes each amount through removeItem without checking counts itself, relying on
		// hasRequiredResources having passed, as createCity arranges.
		removeItem(player, new ItemStack(Items.field_151044_h), coal);
		removeItem(player, new ItemStack(Items.field_151042_j), iron);
		removeItem(player, new ItemStack(Blocks.field_150364_r, 1, 0), oak); // Oak log
		removeItem(player, new ItemStack(Blocks.field_150364_r, 1, 1), spruce); // Spruce log
	}

	// Hilfsmethode zum Überprüfen der Menge eines bestimmten Items im Inventar des
	// Spielers
	private static int countItem(EntityPlayer player, ItemStack itemStack) {
		// Adds up the stack sizes of non-empty slots that match the template according to
		// func_77969_a.
		int count = 0;
		for (ItemStack stack : player.field_71071_by.field_70462_a) {
			if (!stack.func_190926_b() && stack.func_77969_a(itemStack)) {
				count += stack.func_190916_E();
			}
		}
		return count;
	}

	// Hilfsmethode zum Entfernen einer bestimmten Menge eines Items aus dem
	// Inventar des Spielers
	private static void removeItem(EntityPlayer player, ItemStack itemStack, int count) {
		// Walks the slots in order until count reaches zero: a matching stack no larger than what
		// is still owed is replaced by the empty stack, and a larger one is shrunk. Owing 16 with
		// stacks of 10 and 20 clears the first slot, leaving 6 owed, and leaves 14 in the second.
		// If the inventory holds less than count, the loop ends with the rest untaken.
		for (int i = 0; i < player.field_71071_by.field_70462_a.size() && count > 0; i++) {
			ItemStack stack = player.field_71071_by.field_70462_a.get(i);
			if (!stack.func_190926_b() && stack.func_77969_a(itemStack)) {
				int stackSize = stack.func_190916_E();
				if (stackSize <= count) {
					count -= stackSize;
					player.field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
				} else {
					stack.func_190920_e(stackSize - count);
					count = 0;
				}
			}
		}
	}
}
