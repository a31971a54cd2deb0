// Stand-in for Minecraft's GameTestHelper: one GameTest's view of its level and its outcome.
package net.minecraft.gametest.framework;

import net.minecraft.world.level.Level;

public class GameTestHelper {
    private final Level level;
    boolean succeeded;

    GameTestHelper(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public void fail(String message) {
        throw new RuntimeException(message);
    }

    public void succeed() {
        succeeded = true;
    }
}
