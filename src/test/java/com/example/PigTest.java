/*
 * JUnit tests of the tamed-pig behaviour, driven through Host's helpers and read back under the
 * keys IsTamedPig, PigOwnerName, PorkDropTimer, IsSitting and IsPermanentBaby. The isSleepingOnBed
 * field is read by reflection. Piglets come from method_6574, and the owner they inherit depends
 * on which parent it is called on. Drops are counted as item entities in the world.
 */
package com.example;

import static com.example.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1452;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3730;

import org.junit.jupiter.api.Test;

class PigTest {
    final class_3218 world = new class_3218(1L);
    final class_1657 steve = player(world, "Steve");

    class_1452 pig() { return at(class_1299.PIG.method_5883(world, class_3730.field_16462), 0); }

    /**
     * Tames through a real apple use by the given owner, then empties the main hand.
     */
    class_1452 tamed(class_1657 owner) {
        class_1452 pig = pig();
        use(owner, pig, class_1802.field_8279);
        owner.setStackInHand(class_1268.field_5808, new class_1799(null, 0));
        return pig;
    }

    /**
     * getField throws if the field is missing. getBoolean reads the value on this pig.
     */
    static boolean onBed(class_1452 pig) throws ReflectiveOperationException {
        return class_1452.class.getField("isSleepingOnBed").getBoolean(pig);
    }

    /**
     * Counts item entities whose stack matches field_8389, so drops from any pig in this world add
     * up.
     */
    long porkchops() { return world.getEntities().stream().filter(e -> e instanceof class_1542 item && item.getStack().method_31574(class_1802.field_8389)).count(); }

    @Test
    void P1_anAppleTamesThePig() {
        class_1452 pig = pig();
        assertEquals(class_1269.field_5812, use(steve, pig, class_1802.field_8279));
        class_2487 nbt = saved(pig);
        assertTrue(flag(pig, "IsTamedPig"));
        assertEquals(steve.method_5845(), nbt.method_10558("PigOwnerName").get());
        // Taming starts the drop timer at 0.
        assertEquals(0, nbt.method_10550("PorkDropTimer").get());
        assertTrue(pig.isPersistent());
        assertEquals(1, left(steve));
        assertTrue(world.getEvents().contains("particle heart x7"));
        // With field_7477 set, taming a second pig leaves both apples.
        steve.method_31549().field_7477 = true;
        use(steve, pig(), class_1802.field_8279);
        assertEquals(2, left(steve));
    }

    @Test
    void P2_ownersEmptyHandTogglesSittingAndSittingOutranksFollowingAndTheBed() {
        class_1452 pig = tamed(steve);
        // Alex's empty hand returns PASS and does not set IsSitting.
        assertEquals(class_1269.PASS, use(player(world, "Alex"), pig, null));
        assertFalse(flag(pig, "IsSitting"));
        // A path toward Steve is started first. Sitting must stop it.
        pig.method_5942().method_6335(steve, 1.0);
        assertEquals(class_1269.field_5812, use(steve, pig, null));
        assertTrue(flag(pig, "IsSitting"));
        assertFalse(pig.method_5942().method_23966());
        // A bed at x 3 and the owner at x 8 would both draw the pig, yet after 40 ticks the
        // sitting pig is still at x 0.
        world.setBlockState(new class_2338(3, 64, 0), new class_2680("red_bed", class_3481.field_16443));
        steve.method_5859(8, 64, 0);
        tick(pig, 40);
        assertEquals(0.0, pig.method_23317());
        use(steve, pig, null);
        assertFalse(flag(pig, "IsSitting"));
    }

    @Test
    void P3_ownersBreadReleases() {
        // A piglet of two tamed pigs is tamed and a permanent baby. It is sat down before the
        // bread, so the release can be seen to clear all three flags.
        class_1452 pig = tamed(steve).method_6574(world, tamed(steve));
        use(steve, pig, null);
        assertEquals(class_1269.field_5812, use(steve, pig, class_1802.field_8229));
        assertFalse(flag(pig, "IsTamedPig") || flag(pig, "IsSitting") || flag(pig, "IsPermanentBaby"));
        assertFalse(saved(pig).method_10545("PigOwnerName"));
        assertEquals(1, left(steve));
        assertTrue(world.getEvents().contains("particle smoke x20"));
    }

    @Test
    void P4_aPigletOfATamedParentIsATamedPermanentBaby() {
        class_1657 alex = player(world, "Alex");
        class_1452 piglet = tamed(steve).method_6574(world, pig());
        assertTrue(flag(piglet, "IsTamedPig") && flag(piglet, "IsPermanentBaby"));
        assertFalse(flag(piglet, "IsSitting"));
        // An age of -24000 is what the piglet starts with.
        assertEquals(-24000, piglet.method_5618());
        assertEquals(steve.method_5845(), saved(piglet).method_10558("PigOwnerName").get());
        // An untamed pig bred with Alex's tamed pig gives a piglet owned by Alex.
        assertEquals(alex.method_5845(), saved(pig().method_6574(world, tamed(alex))).method_10558("PigOwnerName").get());
        // When both parents have owners, the piglet takes the owner of the pig method_6574 is
        // called on.
        assertEquals(steve.method_5845(), saved(tamed(steve).method_6574(world, tamed(alex))).method_10558("PigOwnerName").get());
        assertFalse(flag(pig().method_6574(world, pig()), "IsTamedPig"));
    }

    @Test
    void P5_followsTheOwnerFromFiveBlocksAndTeleportsFromTwelve() {
        followsFromFiveStopsWithinTwoTeleportsFromTwelve(tamed(steve), steve);
    }

    @Test
    void P6_liesOnABedUntilToldToSitOrTheBedIsGone() throws ReflectiveOperationException {
        class_2338 bed = new class_2338(3, 64, 0);
        world.setBlockState(bed, new class_2680("red_bed", class_3481.field_16443));
        class_1452 pig = tamed(steve);
        // 300 ticks let the pig reach the bed at x 3 and lie within one block of its centre 3.5.
        // The heart event logs meanwhile.
        tick(pig, 300);
        assertTrue(onBed(pig));
        assertEquals(3.5, pig.method_23317(), 1.0);
        assertTrue(world.getEvents().contains("status 18 hearts pig"));
        // A sit order takes the pig off the bed. Cancelling it brings the pig back within two
        // ticks.
        use(steve, pig, null);
        assertFalse(onBed(pig));
        use(steve, pig, null);
        tick(pig, 2);
        assertTrue(onBed(pig));
        // Replacing the bed with AIR ends the lying state on the next tick.
        world.setBlockState(bed, class_2680.AIR);
        tick(pig, 1);
        assertFalse(onBed(pig));
    }

    @Test
    void P7_dropsAPorkchopEvery6000TicksAndAPermanentBabyStaysOne() {
        // An untamed pig's saved data gets a timer of 5000 and is loaded into a fresh pig.
        class_2487 timerAt5000 = saved(pig());
        timerAt5000.method_10556("IsTamedPig", false);
        timerAt5000.method_10569("PorkDropTimer", 5000);
        class_1452 pig = pig();
        pig.method_5749(timerAt5000, null);
        // Taming resets PorkDropTimer to 0, as P1 shows, so the loaded 5000 does not carry over.
        // 5999 ticks drop nothing, the 6000th drops one porkchop and the timer returns to 0.
        use(steve, pig, class_1802.field_8279);
        tick(pig, 5999);
        assertEquals(0, porkchops());
        tick(pig, 1);
        assertEquals(1, porkchops());
        assertEquals(0, saved(pig).method_10550("PorkDropTimer").get());

        class_1452 piglet = tamed(steve).method_6574(world, pig());
        // Aged -10 and ticked 50 times, the piglet is still a baby.
        piglet.method_5614(-10);
        tick(piglet, 50);
        assertTrue(piglet.method_6109());
    }

    @Test
    void P8_saveAndLoad() {
        class_1452 pig = tamed(steve).method_6574(world, pig());
        use(steve, pig, null);
        // Seven ticks of a sitting piglet advance the timer to 7, and the loaded copy keeps both
        // the timer and the age of -24000.
        tick(pig, 7);
        class_2487 nbt = saved(pig);
        class_1452 loaded = pig();
        loaded.method_5749(nbt, null);
        assertEquals(nbt.toString(), saved(loaded).toString());
        assertEquals(7, nbt.method_10550("PorkDropTimer").get());
        assertEquals(-24000, loaded.method_5618());
    }
}
