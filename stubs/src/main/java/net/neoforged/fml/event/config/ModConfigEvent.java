// Stand-in for FML's ModConfigEvent, posted on the mod bus when a config loads.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;

public class ModConfigEvent extends Event {
    public static class Loading extends ModConfigEvent {
    }
}
