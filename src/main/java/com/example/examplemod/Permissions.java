/*
 * Answers rights questions from two maps: city name to City, and player UUID string to city name.
 * Every rank check goes through hasRank, so a right needs membership in the named city plus one of
 * the listed ranks there. Mayor-only rights test the MAYOR rank rather than City.isMayor, which is
 * why transferMayor moves the rank together with the title.
 */
package com.example.examplemod;

import java.util.Map;
import java.util.UUID;

public class Permissions {

	public static boolean canCreateCity(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap) {
		// Keys are compared exactly, so cityName must match the map's form; a player already
		// mapped to any city is refused.
		return !playerCityMap.containsKey(playerUUID.toString()) && !cities.containsKey(cityName);
	}

	public static boolean canJoinCity(UUID playerUUID, Map<String, String> playerCityMap) {
		// Checks only that the player belongs to no city; whether the city is open is not looked
		// at here.
		return !playerCityMap.containsKey(playerUUID.toString());
	}

	public static boolean canDeleteCity(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap) {
		return hasRank(playerUUID, cityName, cities, playerCityMap, Rank.MAYOR);
	}

	public static boolean canInvitePlayer(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap) {
		return hasRank(playerUUID, cityName, cities, playerCityMap, Rank.MAYOR);
	}

	public static boolean canManageRanks(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap) {
		return hasRank(playerUUID, cityName, cities, playerCityMap, Rank.MAYOR);
	}

	public static boolean canOpenJoin(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap) {
		return hasRank(playerUUID, cityName, cities, playerCityMap, Rank.MAYOR);
	}

	public static boolean canCloseJoin(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap) {
		return hasRank(playerUUID, cityName, cities, playerCityMap, Rank.MAYOR);
	}

	public static boolean canEditSpawn(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap) {
		// Spawn, recruiting and claims accept MAYOR or ASSISTANT; for example, an assistant passes
		// canClaimChunk but fails canInvitePlayer.
		return hasRank(playerUUID, cityName, cities, playerCityMap, Rank.MAYOR, Rank.ASSISTANT);
	}

	public static boolean canSelection(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap) {
		return hasRank(playerUUID, cityName, cities, playerCityMap, Rank.MAYOR, Rank.ASSISTANT);
	}

	public static boolean canClaimChunk(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap) {
		return hasRank(playerUUID, cityName, cities, playerCityMap, Rank.MAYOR, Rank.ASSISTANT);
	}

	public static boolean canUnclaimChunk(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap) {
		return hasRank(playerUUID, cityName, cities, playerCityMap, Rank.MAYOR, Rank.ASSISTANT);
	}

	public static boolean canViewCityInfo(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap) {
		// Returns true for any arguments, including an unknown city.
		return true;
	}

	public static boolean canViewCityList(UUID playerUUID) {
		return true;
	}

	// The player belongs to the city (playerCityMap names it) and holds one of the ranks there.
	private static boolean hasRank(UUID playerUUID, String cityName, Map<String, City> cities, Map<String, String> playerCityMap, Rank... ranks) {
		City city = cities.get(cityName);
		// A player mapped to another city fails here even if this city still lists a rank for
		// them. A missing map entry fails too, since cityName.equals(null) is false.
		if (city == null || !cityName.equals(playerCityMap.get(playerUUID.toString()))) {
			return false;
		}
		for (Rank rank : ranks) {
			// Any one listed rank is enough; with no ranks given, the loop ends and the result is
			// false.
			if (city.getRanks(playerUUID).contains(rank)) {
				return true;
			}
		}
		return false;
	}
}
