/*
 * JUnit tests of the tamed-fox behaviour, built on Host's helpers. Most state is read back through
 * flag() and saved() under the keys DemonicTamed, DemonicOwnerName, DemonicSitting and
 * DemonicPermanentBaby. A fresh world and player Steve come with each test instance. Several tests
 * also name the fox to check the strike-back rule, which keys on the custom name.
 */
package com.example;

import static com.example.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_4019;

import org.junit.jupiter.api.Test;

class FoxTest {
    final class_3218 world = new class_3218(1L);
    final class_1657 steve = player(world, "Steve");

    /**
     * Spawns an untamed fox at x 0 in this test's world.
     */
    class_4019 fox() { return at(class_1299.FOX.method_5883(world, class_3730.field_16462), 0); }

    /**
     * After taming, the berry stack is swapped for an empty one. F10 and F12 show that berries in
     * a hand change how a fox follows, so this keeps later ticks from seeing them.
     */
    class_4019 tamed() {
        class_4019 fox = fox();
        use(steve, fox, class_1802.field_16998);
        steve.setStackInHand(class_1268.field_5808, new class_1799(null, 0));
        return fox;
    }

    @Test
    void F1_sweetBerriesTameThenHealBelowMaxHealth() {
        class_4019 fox = fox();
        // method_18302(true) is set before taming, and taming is expected to leave method_6113
        // false.
        fox.method_18302(true);
        assertEquals(class_1269.field_5812, use(steve, fox, class_1802.field_16998));
        assertTrue(flag(fox, "DemonicTamed"));
        assertEquals(steve.method_5845(), saved(fox).method_10558("DemonicOwnerName").get());
        assertTrue(fox.isPersistent());
        assertFalse(fox.method_6113());
        assertEquals(1, left(steve));
        assertTrue(world.getEvents().contains("status 18 hearts fox"));

        // A second feeding at full health returns PASS, and use() has handed over a fresh stack of
        // two that stays untouched.
        assertEquals(class_1269.PASS, use(steve, fox, class_1802.field_16998));
        assertEquals(2, left(steve));
        // Four points of fall damage put the fox below full health, so berries succeed again and
        // the health read back is 8.0.
        fox.method_64397(world, new class_1282("fall", null, null), 4.0F);
        assertEquals(class_1269.field_5812, use(steve, fox, class_1802.field_16998));
        assertEquals(8.0F, fox.method_6032());
        // With field_7477 set, a heal uses no berries.
        steve.method_31549().field_7477 = true;
        use(steve, fox, class_1802.field_16998);
        assertEquals(2, left(steve));
    }

    @Test
    void F2_ownersEmptyHandTogglesTheSitOrder() {
        class_4019 fox = tamed();
        // Gives the fox method_18302, a target and a path. The owner's empty click must clear all
        // three while it sets the sit order.
        fox.method_18302(true);
        fox.method_5980(steve);
        fox.method_5942().method_6335(steve, 1.0);
        assertEquals(class_1269.field_5812, use(steve, fox, null));
        assertTrue(fox.isSitting() && flag(fox, "DemonicSitting"));
        assertFalse(fox.method_6113() || fox.method_5942().method_23966());
        assertNull(fox.method_5968());
        use(steve, fox, null);
        assertFalse(fox.isSitting() || flag(fox, "DemonicSitting"));
    }

    @Test
    void F3_ownersBreadReleasesAndOnlyTheOwnersDoes() {
        class_4019 fox = tamed();
        use(steve, fox, null);
        class_1657 alex = player(world, "Alex");
        // Alex's bread and empty hand both return PASS and leave the fox tamed, so only the owner
        // releases.
        assertEquals(class_1269.PASS, use(alex, fox, class_1802.field_8229));
        assertEquals(class_1269.PASS, use(alex, fox, null));
        assertTrue(flag(fox, "DemonicTamed"));
        // Set just before the release, so the release is seen to clear method_6113 as well.
        fox.method_18302(true);
        assertEquals(class_1269.field_5812, use(steve, fox, class_1802.field_8229));
        assertFalse(flag(fox, "DemonicTamed") || flag(fox, "DemonicSitting"));
        assertFalse(fox.isSitting() || fox.method_6113());
        assertEquals(1, left(steve));
        assertTrue(world.getEvents().contains("particle smoke x20"));
    }

    @Test
    void F4_fishPutsAnAdultInLoveAndGrowsABaby() {
        class_4019 fox = tamed();
        // Sits the fox first, so the feeding is seen to clear the sit order too.
        use(steve, fox, null);
        assertEquals(class_1269.field_5812, use(steve, fox, class_1802.field_8846));
        assertTrue(fox.method_6479());
        assertFalse(fox.isSitting() || flag(fox, "DemonicSitting"));
        assertEquals(1, left(steve));
        // A second food while the fox is in love returns PASS.
        assertEquals(class_1269.PASS, use(steve, fox, class_1802.field_8429));

        class_4019 baby = tamed();
        // An age of -1000 becomes -900 after feeding field_8209, so one feeding adds 100 ticks to
        // a baby's age.
        baby.method_5614(-1000);
        assertEquals(class_1269.field_5812, use(steve, baby, class_1802.field_8209));
        assertEquals(-900, baby.method_5618());
        // The same kind of feeding on an untamed fox returns PASS.
        assertEquals(class_1269.PASS, use(steve, fox(), class_1802.field_8323));
    }

    @Test
    void F5_theChildOfATamedFoxIsATamedPermanentBaby() {
        // method_18260 is called on the tamed parent with an untamed partner, and the child still
        // gets the owner. The age of -24000 is what keeps it a baby.
        class_4019 child = tamed().method_18260(world, fox());
        assertTrue(flag(child, "DemonicTamed") && flag(child, "DemonicPermanentBaby"));
        assertEquals(steve.method_5845(), saved(child).method_10558("DemonicOwnerName").get());
        assertEquals(-24000, child.method_5618());
        // Two untamed parents give an untamed child.
        assertFalse(flag(fox().method_18260(world, fox()), "DemonicTamed"));
    }

    @Test
    void F6_aFoxNamedLuciferStrikesBackAtAnyoneButItsOwner() {
        class_4019 fox = tamed();
        // The mixed-case name still counts, so the name match ignores case, as do "DIABLO" and
        // "Diablo" later.
        fox.setCustomName(class_2561.literal("lUCIFER"));
        // Alex stands at x 3, which is where the bolt is expected to land.
        class_1657 alex = at(player(world, "Alex"), 3);
        // Eight points of fall damage first, then Alex's one-point hit returns true and leaves the
        // fox at 7.0.
        fox.method_64397(world, new class_1282("fall", null, null), 8.0F);
        assertTrue(fox.method_64397(world, new class_1282("player", alex, alex), 1.0F));
        // The bolt is found by type among the world's entities. isCosmetic and the x of 3.0 show
        // it is visual only and placed on Alex.
        class_1538 bolt = (class_1538) world.getEntities().stream().filter(e -> e instanceof class_1538).findFirst().get();
        assertTrue(bolt.isCosmetic());
        assertEquals(3.0, bolt.method_23317());
        // Alex drops from 20, the untouched value the next test asserts, to 6. He also gets the
        // two listed effects, in that order.
        assertEquals(6.0F, alex.method_6032());
        assertEquals(List.of(new class_1293(class_1294.field_5919, 100, 0), new class_1293(class_1294.field_5920, 100, 2)),
            alex.getStatusEffects());
        assertEquals(7.0F, fox.method_6032());
        assertTrue(world.getEvents().containsAll(List.of("particle soul_fire_flame x40", "particle large_smoke x30",
            "particle flame x20", "sound entity.wither.spawn", "sound entity.warden.roar")));
    }

    @Test
    void noStrikeAtTheOwnerOrFromAnUnnamedOrUntamedFox() {
        // Three foxes each miss one condition: hit by the owner, unnamed, or untamed. None may
        // strike.
        class_4019 byOwner = tamed(), unnamed = tamed(), untamed = fox();
        byOwner.setCustomName(class_2561.literal("Diablo"));
        untamed.setCustomName(class_2561.literal("Diablo"));
        class_1657 alex = player(world, "Alex");
        byOwner.method_64397(world, new class_1282("player", steve, steve), 1.0F);
        unnamed.method_64397(world, new class_1282("player", alex, alex), 1.0F);
        untamed.method_64397(world, new class_1282("player", alex, alex), 1.0F);
        // Both players stay at 20 and no class_1538 appears, so none of the three hits struck
        // back.
        assertEquals(20.0F, steve.method_6032());
        assertEquals(20.0F, alex.method_6032());
        assertTrue(world.getEntities().stream().noneMatch(e -> e instanceof class_1538));
    }

    @Test
    void F7_aTamedFoxTrustsEveryone() {
        class_4019 fox = fox();
        // An untamed fox trusts only the UUIDs passed to trust(), and method_18428 is false for
        // Steve.
        UUID stranger = UUID.randomUUID();
        fox.trust(stranger);
        assertTrue(fox.trusts(stranger));
        assertFalse(fox.trusts(UUID.randomUUID()) || fox.method_18428(steve));
        use(steve, fox, class_1802.field_16998);
        // After taming, any random UUID and a newly made player are trusted.
        assertTrue(fox.trusts(UUID.randomUUID()) && fox.method_18428(player(world, "Alex")));
    }

    @Test
    void F8_tickRules() {
        class_4019 baby = tamed().method_18260(world, fox());
        class_4019 diablo = tamed();
        diablo.setCustomName(class_2561.literal("DIABLO"));
        // Both start at age -10. After 50 ticks they are still babies, so a permanent baby and a
        // fox named Diablo in any case stay young.
        baby.method_5614(-10);
        diablo.method_5614(-10);
        tick(baby, 50);
        tick(diablo, 50);
        assertTrue(baby.method_6109() && diablo.method_6109());

        class_4019 sitting = tamed();
        use(steve, sitting, null);
        // The sit order is reapplied on the tick, so clearing method_18294 directly does not make
        // the fox stand.
        sitting.method_18294(false);
        tick(sitting, 1);
        assertTrue(sitting.isSitting());

        class_4019 walking = tamed();
        // A fox that is not ordered to sit gets method_18294 and method_18302 cleared on the tick
        // while it has a path.
        walking.method_18294(true);
        walking.method_18302(true);
        walking.method_5942().startMovingTo(50, 64, 0, 1.0);
        tick(walking, 1);
        assertFalse(walking.isSitting() || walking.method_6113());

        class_4019 sleeping = tamed();
        // The log is cleared so the count covers only this fox's 300 ticks, which must show
        // between 1 and 14 heart events.
        world.getEvents().clear();
        sleeping.method_18302(true);
        tick(sleeping, 300);
        long hearts = world.getEvents().stream().filter(e -> e.equals("status 18 hearts fox")).count();
        assertTrue(hearts > 0 && hearts < 15, "hearts: " + hearts);
    }

    @Test
    void F9_sleepsBesideItsSleepingOwner() {
        class_4019 fox = tamed();
        steve.method_5859(6, 64, 0);
        steve.setSleeping(true);
        tick(fox, 40);
        assertTrue(fox.method_6113());
        // method_5858 is the squared distance, since Host.distance takes its square root. So 5 <
        // d² ≤ 6 puts the sleeping fox about 2.24 to 2.45 blocks from Steve.
        assertTrue(fox.method_5858(steve) <= 6.0 && fox.method_5858(steve) > 5.0);
    }

    @Test
    void F10_followsTheOwnerBeyondFourBlocksOrTwoWithBerries() {
        class_4019 fox = tamed();
        steve.method_5859(6, 64, 0);
        tick(fox, 30);
        // With the owner 6 blocks off, the fox closes to within 2 but stops short of 1.5.
        assertTrue(distance(fox, steve) <= 2.0 && distance(fox, steve) > 1.5);

        // At 3 blocks the fox stays put, exactly 3.0 away, since it follows only beyond four
        // blocks.
        steve.method_5859(fox.method_23317() + 3, 64, 0);
        tick(fox, 5);
        assertEquals(3.0, distance(fox, steve), 1e-9);
        // Berries in the off hand lower the threshold to two, so the fox closes in again.
        steve.setStackInHand(class_1268.OFF_HAND, new class_1799(class_1802.field_16998, 1));
        tick(fox, 5);
        assertTrue(distance(fox, steve) <= 2.0);
    }

    @Test
    void noFollowingInLoveAndASleepingFoxRisesOnlyForFarOwnersOrBerries() {
        class_4019 inLove = tamed();
        // method_6480 puts the fox in love. With Steve 10 blocks away, it stays at x 0.
        inLove.method_6480(steve);
        steve.method_5859(10, 64, 0);
        tick(inLove, 5);
        assertEquals(0.0, inLove.method_23317());

        class_4019 sleeping = tamed();
        sleeping.method_18302(true);
        // Steve is still at x 10 from the first part, so the fox sleeps. Moving him to x 21 wakes
        // it after one tick and starts a path.
        tick(sleeping, 5);
        assertTrue(sleeping.method_6113());
        steve.method_5859(21, 64, 0);
        tick(sleeping, 1);
        assertFalse(sleeping.method_6113());
        assertTrue(sleeping.method_5942().method_23966());
    }

    @Test
    void F11_sleepsOnABedNearItsOwner() {
        // A bed block at x 3 is placed before the foxes are spawned.
        world.setBlockState(new class_2338(3, 64, 0), new class_2680("red_bed", class_3481.field_16443));
        class_4019 sitting = tamed();
        use(steve, sitting, null);
        tick(sitting, 40);
        // The sitting fox stays at x 0 despite the bed.
        assertEquals(0.0, sitting.method_23317());
        class_4019 fox = tamed();
        tick(fox, 40);
        assertTrue(fox.method_6113());
        // Within one block of 3.5, the centre of the bed block at x 3.
        assertEquals(3.5, fox.method_23317(), 1.0);
    }

    @Test
    void F12_followsAPlayerHoldingSweetBerries() {
        class_4019 fox = fox();
        class_1657 alex = at(player(world, "Alex"), 6);
        tick(fox, 5);
        // An untamed fox stays at x 0 while Alex's hands are empty.
        assertEquals(0.0, fox.method_23317());
        alex.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_16998, 1));
        tick(fox, 30);
        // Once Alex holds berries, the fox comes to about 2.5 blocks from him, give or take 0.3.
        assertEquals(2.5, distance(fox, alex), 0.3);
    }

    @Test
    void F13_saveAndLoad() {
        // A sitting child of a tamed fox, so one save carries all three flags plus the owner.
        class_4019 fox = tamed().method_18260(world, fox());
        use(steve, fox, null);
        class_2487 nbt = saved(fox);
        class_4019 loaded = fox();
        loaded.method_5749(nbt, null);
        assertEquals(nbt.toString(), saved(loaded).toString());
        assertTrue(flag(loaded, "DemonicTamed") && flag(loaded, "DemonicSitting") && flag(loaded, "DemonicPermanentBaby"));
    }
}
