/*
 * Registers the /vanillapets command tree with Brigadier and sends each subcommand to a static
 * handler that returns a count as the command result. list scans the entities in every server
 * level for animals whose pet owner is the chosen player. release and transfer first pass the
 * selector result through manageable. manageable drops non-pets and, for non-operators, any pet
 * the caller does not own. The remaining animals are then handed to PetOwnership. reload reloads
 * the server config.
 */
package com.gallevan.vanillapets.command;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

import com.gallevan.vanillapets.pet.PetOwnership;
import com.gallevan.vanillapets.pet.PetServerConfig;
import com.gallevan.vanillapets.pet.PetStats;
import com.gallevan.vanillapets.pet.Pets;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;

/**
 * {@code /vanillapets} - lets players release an unwanted pet or hand it to another player, and gives operators a view of
 * anyone's pets.
 */
public final class VanillaPetsCommand {
    private VanillaPetsCommand() {
    }

    /**
     * Listing another player and reload are gated by gamemaster permission through requires, so
     * Brigadier hides those nodes from other sources. release and transfer have no requires, so
     * ownership is enforced later in manageable instead.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(literal("vanillapets")
                // No argument - the caller's own pets - open to everyone.
                .then(literal("list")
                        .executes(c -> list(c, c.getSource().getPlayerOrException()))
                        // Another player's pets - operators only.
                        .then(argument("player", EntityArgument.player())
                                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .executes(c -> list(c, EntityArgument.getPlayer(c, "player")))))
                .then(literal("release")
                        .then(argument("pets", EntityArgument.entities())
                                .executes(c -> release(c, EntityArgument.getEntities(c, "pets")))))
                .then(literal("transfer")
                        .then(argument("pets", EntityArgument.entities())
                                .then(argument("player", EntityArgument.player())
                                        .executes(c -> transfer(c, EntityArgument.getEntities(c, "pets"),
                                                EntityArgument.getPlayer(c, "player"))))))
                .then(literal("reload")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(VanillaPetsCommand::reload)));
    }

    /**
     * Uses the same gamemaster level as the requires gates, so operator means the same thing for
     * the ownership filter as for the gated branches.
     */
    private static boolean isOperator(CommandSourceStack source) {
        return Commands.LEVEL_GAMEMASTERS.check(source.permissions());
    }

    /** Narrows a raw entity selection down to the Vanilla Pets we may manage. */
    private static List<Animal> manageable(CommandSourceStack source, Collection<? extends Entity> entities) {
        // getPlayer yields null when the source is not a player, such as the console; such a
        // source then matches pets only if it is an operator.
        ServerPlayer caller = source.getPlayer();
        boolean op = isOperator(source);
        List<Animal> pets = new ArrayList<>();
        for (Entity entity : entities) {
            // Non-animals and animals not marked as pets are skipped even for operators, so a
            // broad selector like @e only ever touches pets.
            if (!(entity instanceof Animal animal) || !Pets.isPet(animal)) {
                continue;
            }
            // Operators may manage any pet; everyone else only the pets they own.
            if (op || caller != null && Pets.isOwnedBy(animal, caller)) {
                // Since && binds tighter than ||, an operator passes without a caller, while a
                // non-operator needs a non-null caller who owns the pet.
                pets.add(animal);
            }
        }
        return pets;
    }

    /**
     * When no player argument is given, owner is the caller itself. Animals are matched by UUID
     * against Pets.owner; an unowned animal gives a null there, and UUID.equals(null) is false, so
     * it is skipped.
     */
    private static int list(CommandContext<CommandSourceStack> ctx, ServerPlayer owner) {
        CommandSourceStack source = ctx.getSource();
        UUID id = owner.getUUID();
        int count = 0;
        // Walk every dimension, so pets outside the caller's current dimension are listed too.
        for (ServerLevel level : source.getServer().getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof Animal animal && id.equals(Pets.owner(animal))) {
                    PetStats stats = Pets.stats(animal);
                    source.sendSuccess(() -> Component.translatable("vanillapets.command.list.entry",
                            animal.getDisplayName(),
                            Component.translatable(stats.behaviour().translationKey()),
                            animal.blockPosition().toShortString(),
                            level.dimension().identifier().toString()), false);
                    count++;
                }
            }
        }
        // The sendSuccess lambda needs an effectively final value, so the running count is copied
        // first.
        int total = count;
        source.sendSuccess(() -> Component.translatable("vanillapets.command.list.total", owner.getDisplayName(), total), false);
        // Zero when the player has no pets among the levels' entities; the total line is still
        // sent.
        return count;
    }

    /**
     * Reports and returns only the pets actually released. For example, selecting five entities of
     * which two are the caller's pets releases and reports 2. The true flag lets the feedback also
     * be logged to operators.
     */
    private static int release(CommandContext<CommandSourceStack> ctx, Collection<? extends Entity> entities)
            throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        List<Animal> pets = manageable(source, entities);
        for (Animal pet : pets) {
            PetOwnership.release(pet);
        }
        source.sendSuccess(() -> Component.translatable("vanillapets.command.released", pets.size()), true);
        return pets.size();
    }

    /**
     * The caller always gets the count, even 0, but the receiving player is messaged only when at
     * least one pet moved.
     */
    private static int transfer(CommandContext<CommandSourceStack> ctx, Collection<? extends Entity> entities,
                                ServerPlayer to) {
        CommandSourceStack source = ctx.getSource();
        List<Animal> pets = manageable(source, entities);
        for (Animal pet : pets) {
            PetOwnership.transfer(pet, to);
        }
        source.sendSuccess(() -> Component.translatable("vanillapets.command.transferred", pets.size(), to.getDisplayName()), true);
        if (!pets.isEmpty()) {
            to.sendSystemMessage(Component.translatable("vanillapets.command.received", pets.size()));
        }
        return pets.size();
    }

    /**
     * Always returns 1, since loading the config gives nothing back to count.
     */
    private static int reload(CommandContext<CommandSourceStack> ctx) {
        PetServerConfig.load();
        ctx.getSource().sendSuccess(() -> Component.translatable("vanillapets.command.reloaded"), true);
        return 1;
    }
}
