// Part of the stand-in game (not the real game or loader): Fabric's part of the start.
package standin.game;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;

/** Reads fabric.mod.json and runs its "main" entrypoints; commands come from the registration callback. */
final class FabricStart {
    private FabricStart() {
    }

    static void load() {
        JsonObject meta = Host.json("fabric.mod.json");
        FabricLoader.getInstance().addMod(meta.get("id").getAsString());
        for (JsonElement entry : entrypoints(meta, "main")) {
            ((ModInitializer) Host.construct(entry.getAsString())).onInitialize();
        }
    }

    static JsonArray entrypoints(JsonObject meta, String name) {
        JsonObject all = meta.getAsJsonObject("entrypoints");
        return all != null && all.has(name) ? all.getAsJsonArray(name) : new JsonArray();
    }

    static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        CommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(dispatcher));
    }
}
