// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Entities by player name or selector: @s, @p, @a, @e, with [type=ns:id,limit=n] on @e.
 */
public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    private static final SimpleCommandExceptionType NO_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private static final SimpleCommandExceptionType NO_ENTITY = new SimpleCommandExceptionType(new LiteralMessage("No entity was found"));
    private final boolean single;
    private final boolean playersOnly;

    private EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument entities() {
        return new EntityArgument(false, false);
    }

    public static EntityArgument player() {
        return new EntityArgument(true, true);
    }

    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> ctx, String name)
            throws CommandSyntaxException {
        List<? extends Entity> found = ctx.getArgument(name, Selector.class).find(ctx.getSource());
        if (found.isEmpty()) throw NO_ENTITY.create();
        return found;
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        for (Entity e : ctx.getArgument(name, Selector.class).find(ctx.getSource())) {
            if (e instanceof ServerPlayer player) return player;
        }
        throw NO_PLAYER.create();
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.read();
            Identifier type = null;
            int limit = Integer.MAX_VALUE;
            if (reader.canRead() && reader.peek() == '[') {
                reader.skip();
                while (reader.canRead() && reader.peek() != ']') {
                    String key = reader.readUnquotedString();
                    reader.expect('=');
                    StringBuilder value = new StringBuilder();
                    while (reader.canRead() && reader.peek() != ',' && reader.peek() != ']') value.append(reader.read());
                    if (key.equals("type")) type = Identifier.parse(value.toString());
                    else if (key.equals("limit")) limit = Integer.parseInt(value.toString());
                    if (reader.canRead() && reader.peek() == ',') reader.skip();
                }
                reader.expect(']');
            }
            if (kind == 'p') limit = 1;
            return new Selector(null, kind, type, limit);
        }
        // Only names are read here; the game also accepts a UUID in this place.
        return new Selector(reader.readUnquotedString(), ' ', null, 1);
    }

    /** A parsed selector, resolved against the source when the command runs. */
    public record Selector(String playerName, char kind, Identifier type, int limit) {
        public List<? extends Entity> find(CommandSourceStack source) {
            if (playerName != null) {
                ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(playerName);
                return player == null ? List.of() : List.of(player);
            }
            if (kind == 's') {
                return source.getEntity() == null ? List.of() : List.of(source.getEntity());
            }
            List<Entity> found = new ArrayList<>();
            if (kind == 'a' || kind == 'p') {
                found.addAll(source.getServer().getPlayerList().getPlayers());
            } else {
                for (ServerLevel level : source.getServer().getAllLevels()) {
                    for (Entity e : level.getEntities()) {
                        if (type == null || EntityType.getKey(e.getType()).equals(type)) found.add(e);
                    }
                }
            }
            // Every kind is sorted nearest first here; in the game, @a and @e keep an arbitrary
            // order unless a sort option is given.
            found.sort(Comparator.comparingDouble(e -> e.distanceToSqr(source.getPosition())));
            return found.subList(0, Math.min(limit, found.size()));
        }
    }
}
