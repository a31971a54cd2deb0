// Stand-in for the GameTest server and FML: loads the host mods, the given @Mod classes and the
// data, then runs the given classes' GameTests on one level, with no structures.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.teammetallurgy.aquaculture.Aquaculture;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.gametest.GameTestHolder;
import vectorwing.farmersdelight.FarmersDelight;

public final class GameTestServer {
    public record Results(int passed, int failed) {
    }

    private GameTestServer() {
    }

    /** Takes the @Mod and @GameTestHolder class names; exits 1 when a test fails. */
    public static void main(String[] args) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        for (String name : args) {
            classes.add(Class.forName(name));
        }
        if (run(start(classes), classes).failed() > 0) {
            System.exit(1);
        }
    }

    public static Level start(List<Class<?>> classes) throws Exception {
        Aquaculture.register();
        FarmersDelight.register();
        for (Class<?> modClass : classes) {
            if (modClass.isAnnotationPresent(Mod.class)) {
                IEventBus modBus = BusBuilder.builder().build();
                ModContainer container = new ModContainer();
                // Each mod gets its own new bus and a bare container, and one
                // ModConfigEvent.Loading per registered config is the only mod-bus event posted,
                // where FML also fires its setup events.
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                container.configs.forEach(config -> modBus.post(new ModConfigEvent.Loading()));
            }
        }
        RecipeManager recipeManager = new RecipeManager();
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        event.addListener(recipeManager);
        for (SimpleJsonResourceReloadListener listener : event.listeners) {
            listener.reload(new ResourceManager());
        }
        return new Level(recipeManager);
    }

    /** Prints a line a test, then "N passed, N failed". */
    public static Results run(Level level, List<Class<?>> classes) throws IllegalAccessException {
        int passed = 0;
        int failed = 0;
        for (Class<?> holder : classes) {
            for (Method method : holder.getDeclaredMethods()) {
                if (!holder.isAnnotationPresent(GameTestHolder.class) || !method.isAnnotationPresent(GameTest.class)) {
                    continue;
                }
                GameTestHelper helper = new GameTestHelper(level);
                String failure = "ended without succeeding";
                try {
                    // Each test runs once, within this call, and fails unless it called succeed
                    // before returning, whereas the game ticks a test until it succeeds or times
                    // out.
                    method.invoke(null, helper);
                } catch (InvocationTargetException e) {
                    failure = String.valueOf(e.getCause());
                }
                passed += helper.succeeded ? 1 : 0;
                failed += helper.succeeded ? 0 : 1;
                System.out.println((helper.succeeded ? "PASS " : "FAIL ") + method.getName() + (helper.succeeded ? "" : ": " + failure));
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        return new Results(passed, failed);
    }
}
