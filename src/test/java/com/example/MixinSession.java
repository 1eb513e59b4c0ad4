package com.example;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import standin.loader.ModLoader;

/** Boots the stand-in mod loader before JUnit looks for tests, so they load with the mixins applied. */
public class MixinSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(ModLoader.boot());
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in mod loader did not boot", e);
        }
    }
}
