/*
 * JUnit tests of the tamed-creeper behaviour. Each test builds its mobs in a fresh world with a
 * player named Steve and drives them through Host's static helpers: spawn at an x position, use a
 * held item, tick, and read saved data. Most checks read the saved compound's keys IsTamedCreeper,
 * IsSitting, CreeperOwnerName and IsPermanentBaby, so each test also pins down the save format.
 * Members such as getFuseSpeed are called directly on the creeper class, so the tests need those
 * members present when the classes load.
 */
package com.example;

import static com.example.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1452;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class CreeperTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own world and
     * player. That is why the entity lists and event logs the assertions read hold only that
     * test's entities.
     */
    final class_3218 world = new class_3218(1L);
    final class_1657 steve = player(world, "Steve");

    /**
     * Takes the world as a parameter so that one test can place a creeper in a client-side
     * class_1937 instead of the shared server world.
     */
    class_1548 creeper(class_1937 in) { return at(class_1299.field_6046.method_5883(in, class_3730.field_16462), 0); }

    /**
     * Tames through a real use of a two-item stack of field_8054 by Steve. One item stays in
     * Steve's hand, until the next use() call replaces the stack.
     */
    class_1548 tamed() {
        class_1548 creeper = creeper(world);
        use(steve, creeper, class_1802.field_8054);
        return creeper;
    }

    class_1452 pig(double x) { return at(class_1299.PIG.method_5883(world, class_3730.field_16462), x); }

    @Test
    void C1_gunpowderTamesToThePlayer() {
        class_1548 creeper = creeper(world);
        // A target and method_7005(1) are set before taming, so the assertions below can show that
        // taming clears both: no method_5968 result and a fuse speed of -1.
        creeper.method_5980(pig(3));
        creeper.method_7005(1);
        assertEquals(class_1269.field_5812, use(steve, creeper, class_1802.field_8054));
        class_2487 nbt = saved(creeper);
        assertEquals(true, nbt.method_10577("IsTamedCreeper").get());
        assertEquals(steve.method_5845(), nbt.method_10558("CreeperOwnerName").get());
        assertTrue(creeper.isPersistent());
        assertNull(creeper.method_5968());
        assertEquals(-1, creeper.getFuseSpeed());
        // use() hands over a stack of two, so one left means taming consumed exactly one item.
        assertEquals(1, left(steve));
        assertTrue(world.getEvents().contains("particle happy_villager x10"));
    }

    @Test
    void creativeKeepsTheItemAndAClientChangesNothingButTakesTheClick() {
        // With field_7477 set on method_31549, taming is expected to leave the stack at its full
        // two.
        steve.method_31549().field_7477 = true;
        tamed();
        assertEquals(2, left(steve));
        // Built with true, unlike the class_3218 worlds elsewhere. The click is still expected to
        // report field_5812, while nothing is tamed and no item is used.
        class_1548 onClient = creeper(new class_1937(true, 1L));
        // Cleared before the use, so the unchanged count of two comes from the world side alone
        // and not from field_7477.
        steve.method_31549().field_7477 = false;
        assertEquals(class_1269.field_5812, use(steve, onClient, class_1802.field_8054));
        assertEquals(false, saved(onClient).method_10577("IsTamedCreeper").get());
        assertEquals(2, left(steve));
    }

    @Test
    void C2_ownersEmptyHandTogglesSitting() {
        class_1548 creeper = tamed();
        // A null item makes use() put an empty stack in the hand, which stands for an empty-handed
        // click.
        assertEquals(class_1269.field_5812, use(steve, creeper, null));
        assertEquals(true, saved(creeper).method_10577("IsSitting").get());
        // While sitting, the creeper gets a target, a primed fuse and a path toward Steve. A
        // single tick must clear all three.
        creeper.method_5980(pig(3));
        creeper.method_7005(1);
        creeper.method_5942().method_6335(steve, 1.0);
        tick(creeper, 1);
        assertNull(creeper.method_5968());
        assertEquals(-1, creeper.getFuseSpeed());
        assertFalse(creeper.method_5942().method_23966());
        use(steve, creeper, null);
        assertEquals(false, saved(creeper).method_10577("IsSitting").get());
    }

    @Test
    void anotherPlayersHandFallsThroughAndAStoredNameCountsAsOwner() {
        class_1548 creeper = tamed();
        class_1657 alex = player(world, "Alex");
        // Alex's empty hand and his field_8511 both fall through with PASS, so neither the sit
        // toggle nor the release reacts to a non-owner.
        assertEquals(class_1269.PASS, use(alex, creeper, null));
        assertEquals(class_1269.PASS, use(alex, creeper, class_1802.field_8511));
        class_2487 byName = saved(creeper);
        // Rewriting CreeperOwnerName and reloading the compound makes Alex count as owner by name
        // alone, so his empty hand now toggles sitting.
        byName.method_10582("CreeperOwnerName", "Alex");
        creeper.method_5749(byName, null);
        assertEquals(class_1269.field_5812, use(alex, creeper, null));
        assertEquals(true, saved(creeper).method_10577("IsSitting").get());
    }

    @Test
    void C3_ownersRottenFleshReleases() {
        class_1548 creeper = tamed();
        // Sits the creeper first, so the release can be seen to clear IsSitting as well.
        use(steve, creeper, null);
        assertEquals(class_1269.field_5812, use(steve, creeper, class_1802.field_8511));
        class_2487 nbt = saved(creeper);
        assertEquals(false, nbt.method_10577("IsTamedCreeper").get());
        assertEquals(false, nbt.method_10577("IsSitting").get());
        // The release is expected to remove the owner key entirely rather than leave it blank.
        assertFalse(nbt.method_10545("CreeperOwnerName"));
        assertEquals(1, left(steve));
        assertTrue(world.getEvents().contains("particle smoke x20"));
    }

    @Test
    void C4_gunpowderOnATamedCreeperMakesABabyThreeTimesInTen() {
        class_1548 parent = tamed();
        parent.method_59922().setSeed(1L); // first float 0.73: no baby
        // With no baby, one item is still used and the world holds two entities, Steve and the
        // parent, plus a smoke event.
        assertEquals(class_1269.field_5812, use(steve, parent, class_1802.field_8054));
        assertEquals(1, left(steve));
        assertEquals(2, world.getEntities().size());
        assertTrue(world.getEvents().contains("particle smoke x10"));

        parent.method_59922().setSeed(177147L); // first float 0.15: a baby
        use(steve, parent, class_1802.field_8054);
        // Index 2 is the first entity added after Steve and the parent, which is the baby.
        class_1548 baby = (class_1548) world.getEntities().get(2);
        class_2487 nbt = saved(baby);
        assertEquals(true, nbt.method_10577("IsPermanentBaby").get());
        assertEquals(false, nbt.method_10577("IsSitting").get());
        assertEquals(steve.method_5845(), nbt.method_10558("CreeperOwnerName").get());
        // The baby's method_5996 attribute for field_47760 is expected to have a base value of
        // 0.5.
        assertEquals(0.5, baby.method_5996(class_5134.field_47760).getBaseValue());
        assertTrue(world.getEvents().contains("particle heart x7"));
        // Gunpowder on the permanent baby returns PASS, so a baby neither breeds nor retames.
        assertEquals(class_1269.PASS, use(steve, baby, class_1802.field_8054));
    }

    @Test
    void C5_aTamedCreeperTakesNoPlayerTarget() {
        class_1548 creeper = creeper(world);
        creeper.method_5980(steve);
        creeper.method_7005(1);
        assertSame(steve, creeper.method_5968());
        // Marks the creeper tamed by loading its own saved data with IsTamedCreeper set, with no
        // use() call involved.
        class_2487 tamedData = saved(creeper);
        tamedData.method_10556("IsTamedCreeper", true);
        creeper.method_5749(tamedData, null);
        tick(creeper, 1);
        assertNull(creeper.method_5968());
        assertEquals(-1, creeper.getFuseSpeed());
        // Setting Steve again after the tick still leaves no method_5968 result, so a player is
        // refused when the target is set and not only during a tick.
        creeper.method_5980(steve);
        assertNull(creeper.method_5968());
    }

    @Test
    void C6_aTamedBlastHurtsTheTargetAndKeepsTheCreeper() {
        class_1548 creeper = tamed();
        class_1452 pig = pig(2);
        creeper.method_5980(pig);
        creeper.method_7005(1);
        // Thirty ticks of a primed fuse with the pig two blocks away are expected to kill the pig.
        // The tamed creeper survives and is reset to no target and a fuse speed of -1.
        tick(creeper, 30);
        assertFalse(pig.method_5805());
        assertTrue(world.getEntities().contains(creeper));
        assertNull(creeper.method_5968());
        assertEquals(-1, creeper.getFuseSpeed());
        assertTrue(world.getEvents().containsAll(java.util.List.of("particle explosion x2", "sound entity.generic.explode")));

        // An untamed creeper given the same fuse and ticks is expected to leave the world, as a
        // contrast to the tamed one.
        class_1548 untamed = creeper(world);
        untamed.method_7005(1);
        tick(untamed, 30);
        assertFalse(world.getEntities().contains(untamed));
    }

    @Test
    void C7_followsTheOwnerFromFiveBlocksAndTeleportsFromTwelve() {
        // The follow distances are shared with PigTest through the Host helper.
        followsFromFiveStopsWithinTwoTeleportsFromTwelve(tamed(), steve);
    }

    @Test
    void C8_defendsTheOwnerOncePerHitAndNeverAgainstAPlayer() {
        class_1548 creeper = tamed();
        class_1452 pig = pig(1);
        tick(steve, 1);
        // Damage to Steve from a source carrying the pig makes the creeper take the pig as its
        // target on its next tick.
        steve.method_64397(world, new class_1282("mob", pig, pig), 1.0F);
        tick(creeper, 1);
        assertSame(pig, creeper.method_5968());
        // After the target is cleared, another tick brings no new target, because no new hit
        // happened. One hit gives one retaliation.
        creeper.method_5980(null);
        tick(creeper, 1);
        assertNull(creeper.method_5968());

        class_1657 alex = player(world, "Alex");
        tick(steve, 1);
        // A hit from a player-sourced class_1282 must not give the creeper any target.
        steve.method_64397(world, new class_1282("player", alex, alex), 1.0F);
        tick(creeper, 1);
        assertNull(creeper.method_5968());
    }

    @Test
    void C9_saveAndLoad() {
        class_1548 creeper = tamed();
        use(steve, creeper, null);
        class_2487 nbt = saved(creeper);
        // IsPermanentBaby is set in the saved data before it is loaded into a fresh creeper, so
        // the load path for that key is covered too.
        nbt.method_10556("IsPermanentBaby", true);
        class_1548 loaded = creeper(world);
        loaded.method_5749(nbt, null);
        // Comparing the whole compound as a string checks every key and value round-trips, not
        // only the ones named here.
        assertEquals(nbt.toString(), saved(loaded).toString());
        assertEquals(0.5, loaded.method_5996(class_5134.field_47760).getBaseValue());

        // A compound holding only IsSitting false is loaded over a sitting creeper. The creeper is
        // still expected to save IsSitting true afterwards.
        class_2487 noKey = new class_2487();
        noKey.method_10556("IsSitting", false);
        loaded.method_5749(noKey, null);
        assertEquals(true, saved(loaded).method_10577("IsSitting").get());
    }
}
