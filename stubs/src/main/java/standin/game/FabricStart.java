// Part of the stand-in game (not the real game or loader): Fabric's part of the start.
package standin.game;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;

import com.terraformersmc.modmenu.ModMenuScreens;
import com.terraformersmc.modmenu.api.ModMenuApi;

import mezz.jei.api.IModPlugin;
import mezz.jei.library.JeiInfoPages;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;

import snownee.jade.api.IWailaPlugin;
import snownee.jade.impl.JadeTooltips;

/** Reads fabric.mod.json and runs its entrypoints; commands come from the registration callback. */
final class FabricStart {
    private FabricStart() {
    }

    /**
     * The "main" entrypoints, then the client's: "client", and the other mods' own ("modmenu",
     * "jade", "jei_mod_plugin") handed to those mods' stand-ins.
     */
    static void load() {
        // Reads only the first fabric.mod.json found; Fabric reads every mod's.
        JsonObject meta = Host.json("fabric.mod.json");
        String modId = meta.get("id").getAsString();
        FabricLoader.getInstance().addMod(modId);
        // Entries must be plain class names with a no-argument constructor; Fabric also accepts
        // adapter objects and member references.
        for (JsonElement entry : entrypoints(meta, "main")) {
            ((ModInitializer) Host.construct(entry.getAsString())).onInitialize();
        }
        Minecraft.getInstance().tickListeners.add(() -> ClientTickEvents.END_CLIENT_TICK.listeners()
                .forEach(listener -> listener.onEndTick(Minecraft.getInstance())));
        // Client entrypoints always run here; Fabric skips them on a dedicated server.
        for (JsonElement entry : entrypoints(meta, "client")) {
            ((ClientModInitializer) Host.construct(entry.getAsString())).onInitializeClient();
        }
        for (JsonElement entry : entrypoints(meta, "modmenu")) {
            ModMenuScreens.load(modId, (ModMenuApi) Host.construct(entry.getAsString()));
        }
        for (JsonElement entry : entrypoints(meta, "jade")) {
            JadeTooltips.INSTANCE.load((IWailaPlugin) Host.construct(entry.getAsString()));
        }
        for (JsonElement entry : entrypoints(meta, "jei_mod_plugin")) {
            JeiInfoPages.INSTANCE.load((IModPlugin) Host.construct(entry.getAsString()));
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
