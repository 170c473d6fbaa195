// Part of the stand-in loader (not the real game/loader): main class; boots the loader and runs standin.game.Host in it.
package standin.loader;

import java.lang.reflect.InvocationTargetException;

public final class Launch {
    private Launch() {}

    /** args[0] = platform ("fabric" default); Host.main gets the whole array, args[0] always being the platform. */
    public static void main(String[] args) throws Throwable {
        if (args.length == 0) args = new String[] {"fabric"};
        ClassLoader child = StandInLoader.boot(args[0]);
        Thread.currentThread().setContextClassLoader(child);
        try {
            Class.forName("standin.game.Host", true, child).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
