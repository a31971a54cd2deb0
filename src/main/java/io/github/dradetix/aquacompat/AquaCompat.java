package io.github.dradetix.aquacompat;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Main class of the mod: registers the config and the Neptunium fillet bonus data.
 */
@Mod(AquaCompat.MODID)
public final class AquaCompat {
    public static final String MODID = "aquacompat";

    public AquaCompat(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modEventBus.addListener(Config::onLoad);
        NeoForge.EVENT_BUS.addListener(NeptuniumFilletBonusManager::onAddReloadListener);
    }
}
