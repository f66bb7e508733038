/*
 * Runs the city commands as players would and checks the replies. Before each test, CityManager's
 * static maps are cleared, a new MinecraftServer loads ExampleMod, and the starting event
 * registers /city and the cleanup task; after each test, the stopping event ends that task.
 * Commands go in as text lines: a line led by a player name runs as that player, and a bare line
 * runs from the console, whose replies carry "[Server]". Replies, broadcasts, titles and teleports
 * are all read back from System.out, so the assertions match on that text.
 */
package com.example.examplemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

/** The jobs as players run them: lines to the stand-in server, with ExampleMod loaded and started. */
public class CityJobsTest {

	/**
	 * Lets capture take a lambda that throws checked exceptions.
	 */
	private interface Action {
		void run() throws Exception;
	}

	private MinecraftServer server;

	@Before
	public void start() throws Exception {
		// CityManager keeps cities, memberships and invitations in static maps that outlive each
		// test; without clearing them, one test's cities would affect the next.
		CityManager.cities.clear();
		CityManager.playerCityMap.clear();
		CityManager.invitations.clear();
		server = new MinecraftServer();
		server.loadMod(ExampleMod.class.getName());
		server.post(new FMLServerStartingEvent(server));
	}

	@After
	public void stop() throws Exception {
		// Ends the cleanup task begun in start, so each test stops what its own start began.
		server.post(new FMLServerStoppingEvent());
	}

	private String capture(Action action) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, so every println lands in the buffer before it is read.
		System.setOut(new PrintStream(out, true));
		try {
			action.run();
		} finally {
			// Restored in finally, so a failing action does not leave System.out redirected for
			// later tests.
			System.setOut(console);
		}
		return out.toString();
	}

	private String run(String... lines) throws Exception {
		return capture(() -> {
			for (String line : lines) {
				// Lines run in order, so each line sees what earlier ones changed, e.g. a /tp
				// before a claim.
				server.runLine(line);
			}
		});
	}

	/** Gives the founding resources and founds the city where the player stands. */
	private String found(String player, String city) throws Exception {
		// The four stacks match the cost named in the refusal message: 16 coal, 8 iron ingots, 64
		// oak logs (metadata 0) and 64 spruce logs (metadata 1).
		return run("/give " + player + " coal 16", "/give " + player + " iron_ingot 8", "/give " + player + " log 64 0",
				"/give " + player + " log 64 1", player + " /city create " + city);
	}

	/** Berlin, founded by alice, opened, and joined by the other players named. */
	private City berlin(String... citizens) throws Exception {
		found("alice", "Berlin");
		// Opening the city before the joins lets each citizen use /city join without an
		// invitation.
		run("alice /city open");
		for (String citizen : citizens) {
			run(citizen + " /city join berlin");
		}
		// Looked up by the lowercase key, because the tests show cities stored under the
		// lowercased name.
		return CityManager.getCity("berlin");
	}

	private UUID id(String player) {
		return server.func_184103_al().func_152612_a(player).func_110124_au();
	}

	private int items(String player) {
		int count = 0;
		for (ItemStack stack : server.func_184103_al().func_152612_a(player).field_71071_by.field_70462_a) {
			// Empty stacks add 0; the total is the sum of stack sizes over the slots.
			count += stack.func_190926_b() ? 0 : stack.func_190916_E();
		}
		return count;
	}

	@Test
	public void createTakesTheResourcesAndMakesTheFounderMayor() throws Exception {
		// The 20 extra coal show that only the founding cost is taken: 36 coal, 8 iron and 128
		// logs, minus 16 coal, 8 iron and 128 logs, leaves 20.
		run("/give alice coal 20");
		String out = found("alice", "Berlin");
		assertTrue(out.contains("[broadcast] ") && out.contains("alice has founded the city berlin!"));
		assertTrue(out.contains("[alice] You are now the mayor of berlin."));
		assertTrue(out.contains("[alice] title: City founded!\n[alice] subtitle: Welcome to berlin"));
		City city = CityManager.getCity("berlin");
		// alice never moved, so the founding claim is chunk (0, 0).
		assertTrue(city.isMayor(id("alice")) && city.isChunkClaimed(new ChunkPos(0, 0)));
		assertEquals(Collections.singleton(Rank.MAYOR), city.getRanks(id("alice")));
		assertEquals(20, items("alice"));
	}

	@Test
	public void createRefusalsTakeNothing() throws Exception {
		// bob has 128 spruce logs (metadata 1) but no oak, so the cost is not met and he keeps 16
		// + 8 + 128 = 152 items.
		String out = run("/give bob coal 16", "/give bob iron_ingot 8", "/give bob log 128 1", "bob /city create bobtown");
		assertTrue(out.contains("[bob] Founding a city takes 16 coal, 8 iron ingots, 64 oak logs and 64 spruce logs."));
		assertEquals(152, items("bob"));
		// With oak added, bob holds 216 items; "abc" has 3 letters, below the minimum of 4.
		assertTrue(run("/give bob log 64 0", "bob /city create abc").contains("[bob] A city name must be 4 to 30"));
		// This name has 31 letters, one over the maximum of 30.
		assertTrue(run("bob /city create abcdefghijklmnopqrstuvwxyzabcde").contains("must be 4 to 30"));
		assertTrue(run("bob /city create").contains("[bob] Usage: /city create <name>"));
		found("alice", "berlin");
		// bob still stands in chunk (0, 0), which alice's founding has just claimed.
		assertTrue(run("bob /city create bobtown").contains("[bob] This chunk is claimed by a city."));
		// At (100, 100) the chunk is free, but the name clashes with berlin regardless of case.
		assertTrue(run("/tp bob 100 64 100", "bob /city create Berlin").contains("[bob] You cannot found this city"));
		// 216 = 152 + 64, so none of the refusals took any items.
		assertEquals(216, items("bob"));
		assertEquals(Collections.singleton("berlin"), CityManager.cities.keySet());
	}

	@Test
	public void setSpawnOnlyInsideOwnClaimsAndWithRank() throws Exception {
		berlin("bob");
		assertTrue(run("bob /city setspawn").contains("[bob] You may not set the city spawn."));
		// Block (40, 40) lies in chunk (2, 2), which Berlin has not claimed, so the spawn stays
		// unset.
		assertTrue(run("/tp alice 40 64 40", "alice /city setspawn").contains("[alice] The spawn must lie in a chunk"));
		assertNull(CityManager.getCity("berlin").getSpawnPoint());
		assertTrue(run("/tp alice 5 70 9", "alice /city setspawn").contains("[alice] The spawn of berlin is set here."));
		assertEquals(5, CityManager.getCity("berlin").getSpawnPoint().func_177958_n());
	}

	@Test
	public void closedSpawnRefusesTeleportsUntilOpened() throws Exception {
		berlin("bob");
		run("alice /city setspawn");
		assertTrue(run("bob /city closespawn").contains("[bob] You may not close the city spawn."));
		assertTrue(run("alice /city closespawn").contains("[alice] The spawn of berlin is closed to teleports."));
		assertTrue(run("carl /city spawn berlin").contains("[carl] The spawn of berlin is closed."));
		assertTrue(run("alice /city openspawn").contains("[alice] The spawn of berlin is open to teleports."));
		// carl is not a citizen; an open spawn lets anyone teleport.
		assertTrue(run("carl /city spawn berlin").contains("[carl] moved to"));
	}

	@Test
	public void spawnTeleportsToTheMiddleOfTheSpawnBlock() throws Exception {
		berlin();
		// The replies echo the name as typed ("Berlin"), while the lookup ignores case.
		assertTrue(run("carl /city spawn Berlin").contains("[carl] Berlin has no spawn yet."));
		run("/tp alice 5 70 9", "alice /city setspawn");
		String out = run("carl /city spawn Berlin");
		// Block (5, 70, 9) becomes position 5.5 70.0 9.5: x and z move to the block's middle, and
		// y stays the same.
		assertTrue(out.contains("[carl] moved to 5.5 70.0 9.5\n[carl] You have been teleported to Berlin."));
		assertTrue(run("carl /city spawn paris").contains("[carl] There is no such city."));
		assertTrue(run("carl /city spawn").contains("[carl] Usage: /city spawn <city>"));
	}

	@Test
	public void selectionBroadcastsOnceInFifteenMinutes() throws Exception {
		berlin("bert");
		run("/tp dora 100 64 100");
		// (100, 100) lies in chunk (6, 6), far from Berlin's claim, so dora can found a city
		// there.
		found("dora", "dresden");
		String out = run("dora /city selection we build");
		assertTrue(out.contains("dresden is looking for citizens!") && out.contains("] we build"));
		assertTrue(out.contains("Join with /city join dresden"));
		out = run("dora /city selection");
		// The cooldown is 15 minutes, or 900 seconds; either figure is accepted because a second
		// may pass between the two commands.
		assertTrue(out.contains("[dora] Wait 899 seconds") || out.contains("[dora] Wait 900 seconds"));
		assertFalse(out.contains("[broadcast]"));
		// bert is a citizen without a rank and emil belongs to no city, so both are refused.
		assertTrue(run("bert /city selection").contains("[bert] You may not recruit for berlin."));
		assertTrue(run("emil /city selection").contains("[emil] You may not recruit"));
	}

	@Test
	public void claimNeedsAnAdjacentFreeChunkAndRoom() throws Exception {
		berlin();
		assertTrue(run("alice /city claim").contains("[alice] This chunk is already claimed."));
		// Block (20, 20) is in chunk (1, 1), which touches (0, 0) only at a corner, so it does not
		// border the claim.
		assertTrue(run("/tp alice 20 64 20", "alice /city claim").contains("[alice] A new chunk must border"));
		// Each step moves to block x * 16 + 1, inside chunk x, which borders chunk x - 1 claimed
		// the step before. Seven claims plus the founding chunk make 8.
		for (int x = 1; x < 8; x++) {
			assertTrue(run("/tp alice " + (x * 16 + 1) + " 64 0", "alice /city claim").contains("[alice] This chunk is claimed"));
		}
		// Chunk (8, 0) borders the row but goes past the limit for one citizen: 1 × 8 = 8.
		assertTrue(run("/tp alice 129 64 0", "alice /city claim").contains("[alice] Your city may claim at most 8 chunks."));
		assertEquals(8, CityManager.getCity("berlin").getClaimedChunks().size());
		run("/tp bob -1 64 0");
		found("bob", "bobtown");
		// Block -1 lies in chunk -1, so bobtown claims (-1, 0); that chunk borders Berlin, but
		// another city's claim blocks it.
		assertTrue(run("/tp alice -1 64 0", "alice /city claim").contains("already claimed"));
	}

	@Test
	public void unclaimOnlyOwnClaims() throws Exception {
		berlin("bob");
		// Block (20, 0) is in chunk (1, 0), which borders the founding chunk.
		run("/tp alice 20 64 0", "alice /city claim");
		assertTrue(run("/tp bob 20 64 0", "bob /city unclaim").contains("[bob] You may not unclaim"));
		assertTrue(run("alice /city unclaim").contains("[alice] The chunk is unclaimed."));
		// The second unclaim finds (1, 0) already free.
		assertTrue(run("alice /city unclaim").contains("[alice] Your city has not claimed this chunk."));
		assertEquals(Collections.singleton(new ChunkPos(0, 0)), CityManager.getCity("berlin").getClaimedChunks());
	}

	@Test
	public void citizensLeaveButTheMayorCannot() throws Exception {
		City city = berlin("bob");
		// bob gets a rank first so the test can show that leaving removes it.
		run("alice /city rank add bob assistant");
		assertTrue(run("bob /city leave").contains("[bob] You have left berlin."));
		assertFalse(city.getCitizens().contains(id("bob")) || CityManager.playerCityMap.containsKey(id("bob").toString()));
		assertTrue(city.getRanks(id("bob")).isEmpty());
		// Refused while alice is mayor; the transfer test shows she can leave after handing the
		// city over.
		assertTrue(run("alice /city leave").contains("[alice] A mayor cannot leave"));
		assertTrue(run("bob /city leave").contains("[bob] You are not a citizen of a city."));
	}

	@Test
	public void onlyTheMayorDeletesTheCity() throws Exception {
		berlin("bob");
		assertTrue(run("bob /city delete").contains("[bob] Only the mayor can delete the city."));
		String out = run("alice /city delete");
		assertTrue(out.contains("[alice] You have deleted berlin.") && out.contains("berlin lies in ruins."));
		assertTrue(CityManager.cities.isEmpty() && CityManager.playerCityMap.isEmpty());
	}

	@Test
	public void operatorsDeleteAnyCity() throws Exception {
		berlin();
		// bob is in no city; before /op, the permission key comes back as the reply.
		assertTrue(run("bob /city admin delete Berlin").contains("[bob] commands.generic.permission"));
		run("/op bob");
		assertTrue(run("bob /city admin delete paris").contains("[bob] There is no such city."));
		assertTrue(run("bob /city admin delete Berlin").contains("[bob] berlin has been deleted."));
		assertTrue(CityManager.cities.isEmpty() && CityManager.playerCityMap.isEmpty());
	}

	@Test
	public void invitedPlayersAcceptOrDecline() throws Exception {
		berlin();
		// Running a harmless command first brings bob and carl onto the server so the invite can
		// find them; dave never ran one and counts as not online.
		run("bob /city list", "carl /city list");
		String out = run("alice /city invite bob");
		assertTrue(out.contains("[bob] You are invited to join berlin. Click to accept. <click: /city accept>"));
		assertTrue(run("alice /city invite bob").contains("[alice] That player already has an open invitation."));
		assertTrue(run("alice /city invite dave").contains("[alice] dave is not online."));
		out = run("bob /city accept");
		assertTrue(out.contains("[bob] You have joined berlin.") && out.contains("[alice] bob has accepted your invitation."));
		assertTrue(run("bob /city invite carl").contains("[bob] Only the mayor can invite players."));
		assertTrue(run("carl /city decline").contains("[carl] You have no open invitation."));
		// decline removes carl's invitation, so the accept that follows finds none.
		out = run("alice /city invite carl", "carl /city decline", "carl /city accept");
		assertTrue(out.contains("[alice] carl has declined your invitation.") && out.contains("[carl] You have no open invitation."));
		// Only alice and bob are citizens, since carl declined.
		assertEquals(2, CityManager.getCity("berlin").getPlayerCount());
	}

	@Test
	public void joinByNameOnlyWhileTheMayorKeepsTheCityOpen() throws Exception {
		found("alice", "Berlin");
		// A new city is closed for joining until its mayor opens it.
		assertTrue(run("bob /city join Berlin").contains("[bob] The city is closed for joining."));
		assertTrue(run("bob /city open").contains("[bob] You are not a citizen of a city."));
		assertTrue(run("alice /city open").contains("[alice] berlin is open"));
		assertTrue(run("bob /city join Berlin").contains("[bob] You have joined berlin."));
		assertTrue(run("bob /city close").contains("[bob] Only the mayor can close the city."));
		assertTrue(run("alice /city close").contains("[alice] The city is closed for joining."));
		assertTrue(run("carl /city join berlin").contains("[carl] The city is closed for joining."));
		assertTrue(run("carl /city join paris").contains("[carl] There is no such city."));
		assertEquals("berlin", CityManager.getPlayerCity(id("bob")));
	}

	@Test
	public void theMayorKicksCitizensButNotThemselves() throws Exception {
		City city = berlin("bob", "carl");
		run("alice /city rank add bob assistant");
		assertTrue(run("bob /city kick carl").contains("[bob] Only the mayor can kick citizens."));
		// The self-kick is refused before any citizen check.
		assertTrue(run("alice /city kick alice").contains("[alice] The mayor cannot be kicked."));
		// dora must be online but not a citizen to get this reply.
		assertTrue(run("dora /city list", "alice /city kick dora").contains("[alice] dora is not a citizen of your city."));
		String out = run("alice /city kick bob");
		assertTrue(out.contains("[alice] bob has been kicked") && out.contains("[bob] You have been kicked from berlin."));
		assertFalse(city.getCitizens().contains(id("bob")) || CityManager.playerCityMap.containsKey(id("bob").toString()));
		assertTrue(city.getRanks(id("bob")).isEmpty());
	}

	@Test
	public void ranksGiveAndTakeRights() throws Exception {
		berlin("bob");
		run("/tp bob 20 64 0");
		// Block (20, 0) is in chunk (1, 0), which is free and bordering, so only the missing rank
		// blocks the claim.
		assertTrue(run("bob /city claim").contains("[bob] You may not claim chunks"));
		assertTrue(run("alice /city rank add bob assistant").contains("[alice] Rank Assistant given to bob."));
		assertTrue(run("bob /city claim").contains("[bob] This chunk is claimed"));
		assertTrue(run("bob /city rank add alice assistant").contains("[bob] Only the mayor can give or take ranks."));
		assertTrue(run("alice /city rank remove bob assistant").contains("[alice] Rank Assistant taken from bob."));
		// Once the rank is taken, the next free bordering chunk, (2, 0) at block 36, is refused
		// for lack of rights again.
		assertTrue(run("/tp bob 36 64 0", "bob /city claim").contains("[bob] You may not claim chunks"));
		// The rank name is matched in upper case, as the reply shows.
		assertTrue(run("alice /city rank add bob king").contains("[alice] There is no rank KING."));
		assertTrue(run("alice /city rank give bob assistant").contains("[alice] Use add or remove."));
		assertTrue(run("carl /city list", "alice /city rank add carl assistant").contains("carl is not a citizen"));
	}

	@Test
	public void transferMayorHandsOverTheCityAndTheRank() throws Exception {
		City city = berlin("bob", "carl");
		assertTrue(run("alice /city transfermayor dora").contains("[alice] dora is not online."));
		assertTrue(run("dora /city list", "alice /city transfermayor dora").contains("[alice] dora is not a citizen of your city."));
		// Handing the city to the current mayor makes City.transferMayor return false, hence this
		// reply.
		assertTrue(run("alice /city transfermayor alice").contains("[alice] The city could not be handed over."));
		String out = run("alice /city transfermayor bob");
		assertTrue(out.contains("[alice] bob is now the mayor.") && out.contains("[bob] You are now the mayor of berlin."));
		assertTrue(out.contains("[carl] bob is the new mayor of your city."));
		assertTrue(city.isMayor(id("bob")) && city.getRanks(id("bob")).contains(Rank.MAYOR));
		assertFalse(city.getRanks(id("alice")).contains(Rank.MAYOR));
		assertTrue(run("alice /city transfermayor carl").contains("[alice] Only the mayor can hand over the city."));
		// Once bob is mayor, alice is a plain citizen and may leave.
		assertTrue(run("alice /city leave").contains("[alice] You have left berlin."));
	}

	@Test
	public void infoShowsTheCityToPlayersAndTheConsole() throws Exception {
		berlin("bob");
		String out = run("/city info Berlin");
		assertTrue(out.contains("[Server] Name: berlin\n[Server] Mayor: alice\n[Server] Citizens: 2\n[Server] Joining: open"));
		// Two citizens give a limit of 2 × 8 = 16 chunks, of which one is claimed.
		assertTrue(out.contains("[Server] Chunks: 1/16\n[Server] PvP: not allowed"));
		assertTrue(run("carl /city info berlin").contains("[carl] Mayor: alice"));
		assertTrue(run("carl /city info paris").contains("[carl] There is no such city."));
	}

	@Test
	public void listShowsEveryCity() throws Exception {
		assertTrue(run("/city list").contains("[Server] There are no cities yet."));
		berlin();
		run("/tp bob 100 64 100");
		found("bob", "bobtown");
		String out = run("carl /city list");
		assertTrue(out.contains("[carl] Name: berlin | Citizens: 1 | Joining: open"));
		// berlin was opened and bobtown was not, so their joining flags differ.
		assertTrue(out.contains("[carl] Name: bobtown | Citizens: 1 | Joining: closed"));
	}

	@Test
	public void askReachesOnlineMayorsOnceInFiveMinutes() throws Exception {
		berlin("bob");
		String out = run("erin /city ask");
		assertTrue(out.contains("[alice] erin is looking for a city. [Invite] <click: /city invite erin>"));
		// bob is a citizen of Berlin but not its mayor, so the request does not reach him.
		assertFalse(out.contains("[bob]"));
		assertTrue(out.contains("[erin] Your request has been sent"));
		out = run("erin /city ask");
		// The ask cooldown is 5 minutes, or 300 seconds; either figure is accepted in case a
		// second passes.
		assertTrue(out.contains("[erin] Wait 299 seconds") || out.contains("[erin] Wait 300 seconds"));
		assertFalse(out.contains("[alice]"));
		assertTrue(run("bob /city ask").contains("[bob] You are already a citizen of a city."));
	}

	@Test
	public void invitationsExpireThroughTheCleanupStartedWithTheServer() throws Exception {
		berlin();
		run("bob /city list", "carl /city list", "alice /city invite bob", "alice /city invite carl");
		// Backdating by 5 minutes plus 1 second puts bob's invitation past expiry, while carl's
		// stays fresh.
		CityManager.invitations.get(id("bob")).timestamp -= 5 * 60 * 1000 + 1000;
		server.post(new FMLServerStoppingEvent());
		// The stop and start events end the cleanup task and begin it again, so it runs over the
		// aged invitation.
		server.post(new FMLServerStartingEvent(server));
		// Polls for up to 200 × 10 ms = 2 seconds while the background task removes bob's entry.
		for (int i = 0; i < 200 && CityManager.invitations.containsKey(id("bob")); i++) {
			Thread.sleep(10);
		}
		assertTrue(run("bob /city accept").contains("[bob] You have no open invitation."));
		assertTrue(run("carl /city accept").contains("[carl] You have joined berlin."));
	}

	@Test
	public void cityToNBTHoldsEveryField() throws Exception {
		City city = berlin("bob");
		run("/tp alice 5 70 9", "alice /city setspawn");
		String nbt = CityManager.cityToNBT(city).toString();
		// Each UUID appears as two longs, the key plus "Most" and "Least", as in mayorMost and
		// uuidLeast.
		assertTrue(nbt.startsWith("{name:\"berlin\",mayorMost:" + id("alice").getMostSignificantBits() + "L,"));
		// bob's ranks are written as the empty set's text "[]".
		assertTrue(nbt.contains("uuidLeast:" + id("bob").getLeastSignificantBits() + "L,ranks:\"[]\"}"));
		assertTrue(nbt.contains("ranks:\"[MAYOR]\"") && nbt.contains("claimedChunks:[{x:0,z:0}]"));
		// The spawn is stored as a single long, and booleans appear as 1b for true and 0b for
		// false.
		assertTrue(nbt.endsWith(",spawnPoint:" + city.getSpawnPoint().func_177986_g()
				+ "L,spawnOpen:1b,open:1b,pvpAllowed:0b,mobSpawningAllowed:0b,explosionsAllowed:0b}"));
	}

	@Test
	public void lookUps() throws Exception {
		City city = berlin("bob");
		UUID bob = id("bob");
		assertEquals(city, CityManager.getCities().get("berlin"));
		assertEquals("berlin", CityManager.getPlayerCityMap().get(bob.toString()));
		// getCityByName ignores case, while getCity below needs the exact lowercase key and
		// returns null for "Berlin".
		assertEquals(city, CityManager.getCityByName("BERLIN"));
		assertNull(CityManager.getCity("Berlin"));
		// The player lookup returns an Optional, hence get().
		assertEquals(city, CityManager.getCityByPlayerUUID(bob).get());
		assertEquals(city, CityManager.getCityByChunk(new ChunkPos(0, 0)));
		assertNull(CityManager.getCityByChunk(new ChunkPos(1, 0)));
		assertEquals("berlin", CityManager.getCityNameForPlayer(bob.toString()));
		assertTrue(CityManager.isPlayerInCity(bob, "Berlin"));
		assertFalse(CityManager.isPlayerInCity(UUID.randomUUID(), "berlin"));
		// (0, -1) shares an edge with (0, 0); (1, 1) touches it only at a corner, so it does not
		// count.
		assertTrue(CityManager.isChunkAdjacentToClaimed(new ChunkPos(0, -1), city.getClaimedChunks()));
		assertFalse(CityManager.isChunkAdjacentToClaimed(new ChunkPos(1, 1), city.getClaimedChunks()));
	}

	@Test
	public void clientPlayersGetTheMessageScreenInsteadOfATitle() throws Exception {
		// A plain EntityPlayer rather than a server player, with the overridden check returning
		// false.
		EntityPlayer carl = new EntityPlayer(new World(server), "carl") {
			@Override
			public boolean func_70003_b(int permLevel, String commandName) {
				return false;
			}
		};
		// The same counts found() gives: 16, 8, 64 and 64, the last two stacks differing only in
		// metadata 0 and 1.
		for (ItemStack stack : new ItemStack[] { new ItemStack(Items.field_151044_h, 16, 0), new ItemStack(Items.field_151042_j, 8, 0),
				new ItemStack(Blocks.field_150364_r, 64, 0), new ItemStack(Blocks.field_150364_r, 64, 1) }) {
			carl.field_71071_by.func_70441_a(stack);
		}
		// Called directly with the player object rather than through a command line.
		String out = capture(() -> CityManager.createCity(carl, new String[] { "create", "Carlton" }, server));
		// The screen shows the title and subtitle a server player would get, with the city name
		// lowercased.
		assertTrue(out.contains("[screen] City founded!\n[screen] Welcome to carlton"));
		assertFalse(out.contains("title:"));
	}
}
