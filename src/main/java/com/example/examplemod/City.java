/*
 * Holds one city's members, chunk claims, per-player ranks, spawn and flags, and writes them into
 * an NBT compound through writeToNBT. The mayor is a citizen from construction on, but the
 * constructor grants no MAYOR rank; the tests show the founder holding it after /city create.
 * Ranks are kept apart from the citizen set: addRank requires citizenship, while removeCitizen
 * leaves ranks in place until removeAllRanks clears them. The getters for citizens and claimed
 * chunks return the live sets, so changes made through them change the city.
 */
package com.example.examplemod;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;

public class City {

	/** Chunks a city may claim for each citizen. */
	private static final int CHUNKS_PER_CITIZEN = 8;

	private final String name;
	private UUID mayor;
	private final Set<UUID> citizens = new HashSet<>();
	private final Set<ChunkPos> claimedChunks = new HashSet<>();
	/**
	 * Players with no entry hold no rank; each entry is an EnumSet created by the player's first
	 * addRank.
	 */
	private final Map<UUID, Set<Rank>> ranks = new HashMap<>();
	private BlockPos spawnPoint;
	/**
	 * Spawn starts open to teleports, but joining (open) starts closed, so a new city refuses
	 * /city join until its mayor opens it.
	 */
	private boolean spawnOpen = true;
	private boolean open;
	/**
	 * These three flags start false and are written out as 0b; the info reply shows PvP: not
	 * allowed.
	 */
	private boolean pvpAllowed;
	private boolean mobSpawningAllowed;
	private boolean explosionsAllowed;

	public City(String name, UUID mayor) {
		this.name = name;
		this.mayor = mayor;
		citizens.add(mayor);
	}

	public String getName() {
		return name;
	}

	public UUID getMayor() {
		return mayor;
	}

	public boolean isMayor(UUID playerUUID) {
		return mayor.equals(playerUUID);
	}

	public Set<UUID> getCitizens() {
		return citizens;
	}

	public void addCitizen(UUID playerUUID) {
		// Set semantics make adding an existing citizen a no-op.
		citizens.add(playerUUID);
	}

	public boolean removeCitizen(UUID playerUUID) {
		// Returns false when the player was not a citizen; the player's ranks stay until
		// removeAllRanks clears them.
		return citizens.remove(playerUUID);
	}

	public int getPlayerCount() {
		return citizens.size();
	}

	public void claimChunk(ChunkPos chunkPos) {
		claimedChunks.add(chunkPos);
	}

	public void unclaimChunk(ChunkPos chunkPos) {
		claimedChunks.remove(chunkPos);
	}

	public boolean isChunkClaimed(ChunkPos chunkPos) {
		return claimedChunks.contains(chunkPos);
	}

	public Set<ChunkPos> getClaimedChunks() {
		return claimedChunks;
	}

	public int getMaxClaimableChunks() {
		// Scales with citizens: 1 citizen gives 1 × 8 = 8 chunks, 2 give 16, and 0 would give 0.
		return getPlayerCount() * CHUNKS_PER_CITIZEN;
	}

	public void setSpawnPoint(BlockPos spawnPoint) {
		this.spawnPoint = spawnPoint;
	}

	public BlockPos getSpawnPoint() {
		return spawnPoint;
	}

	public void openSpawn() {
		spawnOpen = true;
	}

	public void closeSpawn() {
		spawnOpen = false;
	}

	public boolean isSpawnOpen() {
		return spawnOpen;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isCityOpen() {
		return open;
	}

	public void addRank(UUID playerUUID, Rank rank) {
		// Ranks go only to citizens; for anyone else this throws instead of storing the rank.
		if (!citizens.contains(playerUUID)) {
			throw new IllegalStateException("Player " + playerUUID + " is not a citizen of " + name);
		}
		// The first rank creates the player's EnumSet and later ones add to it; adding a rank
		// twice changes nothing.
		ranks.computeIfAbsent(playerUUID, k -> EnumSet.noneOf(Rank.class)).add(rank);
	}

	public void removeRank(UUID playerUUID, Rank rank) {
		// For a player with no entry, getRanks yields a fresh empty set, so this removal has no
		// effect and creates no entry.
		getRanks(playerUUID).remove(rank);
	}

	public void removeAllRanks(UUID playerUUID) {
		ranks.remove(playerUUID);
	}

	public Set<Rank> getRanks(UUID playerUUID) {
		// The default set is new on each call and never stored, so additions to it are lost; only
		// a player's stored set is live.
		return ranks.getOrDefault(playerUUID, EnumSet.noneOf(Rank.class));
	}

	/** The mayor and the MAYOR rank move to a citizen who is not mayor yet; false otherwise. */
	public boolean transferMayor(UUID newMayor) {
		// Refusing the current mayor keeps a self-transfer from stripping and re-adding the rank.
		// The citizen check comes first because addRank would throw for a non-citizen.
		if (!citizens.contains(newMayor) || isMayor(newMayor)) {
			return false;
		}
		// The old mayor stays a citizen and keeps any other rank, e.g. ASSISTANT; only MAYOR
		// moves.
		removeRank(mayor, Rank.MAYOR);
		addRank(newMayor, Rank.MAYOR);
		mayor = newMayor;
		return true;
	}

	public boolean isPvPAllowed() {
		return pvpAllowed;
	}

	public boolean isMobSpawningAllowed() {
		return mobSpawningAllowed;
	}

	public boolean areExplosionsAllowed() {
		return explosionsAllowed;
	}

	public NBTTagCompound writeToNBT() {
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_74778_a("name", name);
		nbt.func_186854_a("mayor", mayor);
		NBTTagList citizenList = new NBTTagList();
		for (UUID citizen : citizens) {
			NBTTagCompound citizenTag = new NBTTagCompound();
			citizenTag.func_186854_a("uuid", citizen);
			// Ranks are stored as the set's text, e.g. "[MAYOR]" for the mayor and "[]" for a
			// citizen without ranks.
			citizenTag.func_74778_a("ranks", getRanks(citizen).toString());
			citizenList.func_74742_a(citizenTag);
		}
		nbt.func_74782_a("citizens", citizenList);
		NBTTagList chunkList = new NBTTagList();
		for (ChunkPos chunk : claimedChunks) {
			NBTTagCompound chunkTag = new NBTTagCompound();
			chunkTag.func_74768_a("x", chunk.field_77276_a);
			chunkTag.func_74768_a("z", chunk.field_77275_b);
			chunkList.func_74742_a(chunkTag);
		}
		nbt.func_74782_a("claimedChunks", chunkList);
		// Without a spawn, the key is left out rather than written empty.
		if (spawnPoint != null) {
			nbt.func_74772_a("spawnPoint", spawnPoint.func_177986_g());
		}
		nbt.func_74757_a("spawnOpen", spawnOpen);
		nbt.func_74757_a("open", open);
		nbt.func_74757_a("pvpAllowed", pvpAllowed);
		nbt.func_74757_a("mobSpawningAllowed", mobSpawningAllowed);
		nbt.func_74757_a("explosionsAllowed", explosionsAllowed);
		return nbt;
	}
}
