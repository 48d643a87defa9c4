/*
 * Runs JUnit test classes outside the build's test runner and exits with 0 only when all of them
 * pass. Classes are loaded by the names given as arguments, and AppTour runs when there are none.
 */
package com.tallevan.sehatkahani;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The README's start command: runs the app under Robolectric (its host here) outside surefire, by default AppTour. */
public final class RunApp {
    public static void main(String[] args) throws Exception {
        // The property is set only when it is unset, so a value passed on the command line wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // The array always has at least one slot. With no arguments it has length 1, the loop does
        // nothing, and slot 0 is filled below.
        Class<?>[] classes = new Class<?>[Math.max(args.length, 1)];
        for (int i = 0; i < args.length; i++) {
            classes[i] = Class.forName(args[i]);
        }
        if (args.length == 0) {
            classes[0] = AppTour.class;
        }
        Result result = new JUnitCore().run(classes);
        result.getFailures().forEach(f -> System.err.println(f.getTestHeader() + ": " + f.getTrace()));
        System.out.println("RunApp: " + result.getRunCount() + " run, " + result.getFailureCount() + " failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
