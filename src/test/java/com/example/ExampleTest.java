/*
 * Checks that ModLoader runs the program with the mixins applied. It does so first through the
 * loader's default start, capturing stdout, then through a main class named as the argument.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.class_1548;

import org.junit.jupiter.api.Test;

import standin.loader.ModLoader;

public class ExampleTest {
    /**
     * Static because ModLoader calls main on this class and only the test reads the result.
     */
    static boolean mixedIn;

    /** A main class of its own, handed to the stand-in loader by name. */
    public static void main(String[] args) throws NoSuchFieldException {
        // getField throws NoSuchFieldException when the field is absent, so this line stores true
        // whenever it completes and a missing field shows up as the exception instead.
        mixedIn = class_1548.class.getField("isCustomTamed") != null;
    }

    @Test
    void B2_theStartShowsAllThreeMixinsApplied() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so everything printed reaches the buffer before the checks read it.
        System.setOut(new PrintStream(printed, true));
        try {
            ModLoader.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Each expected line matches what Example.tame prints: the mob's name, the item, the use
        // result and the count left from two.
        for (String tamed : new String[] {"creeper given gunpowder: SUCCESS, 1 left", "fox given sweet_berries: SUCCESS, 1 left",
                "pig given apple: SUCCESS, 1 left"}) {
            // On failure, the message shows the whole captured output.
            assertTrue(printed.toString().contains(tamed), printed.toString());
        }
        ModLoader.main(new String[] {ExampleTest.class.getName()});
        assertTrue(mixedIn);
    }
}
