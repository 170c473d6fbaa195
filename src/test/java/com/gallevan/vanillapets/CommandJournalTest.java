/*
 * Runs the /vanillapets command as real players and checks both its integer results and the pet
 * owners it changes. It then follows the journal saved data through taming, transfer, death, a
 * network request and a world restart. journal reads the saved entries for one owner, in their
 * stored order, as pet UUIDs.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.journal.PetJournalData;
import com.gallevan.vanillapets.journal.PetJournalEntry;
import com.gallevan.vanillapets.network.PetJournalPayload;
import com.gallevan.vanillapets.network.PetJournalRequestPayload;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.registry.ModItems;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;
import standin.game.Payloads;

/** The /vanillapets command and the pet journal, kept with the world. */
class CommandJournalTest {
    @TempDir
    Path world;

    /**
     * The command's integer result is returned; the asserts treat it as the number of pets listed
     * or changed, and 0 means nothing was done.
     */
    private static int run(ServerPlayer player, String command) {
        return player.getServer().getCommands().performPrefixedCommand(CommandSourceStack.of(player), command);
    }

    /**
     * computeIfAbsent creates the saved data if it is absent and otherwise returns the stored
     * copy. The order of the entries is kept, so asserts can compare whole lists.
     */
    private static List<UUID> journal(MinecraftServer server, ServerPlayer owner) {
        return server.getDataStorage().computeIfAbsent(PetJournalData.TYPE).pets(owner.getUUID()).stream()
                .map(PetJournalEntry::pet).toList();
    }

    @Test
    void listReleaseAndTransferRespectOwnersAndOperators() {
        Host host = TestWorld.start(world);
        ServerPlayer bob = host.server.addPlayer("Bob", host.overworld(), 5.5, 64, 0.5);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        Cat cat = TestWorld.pet(host, EntityType.CAT, -2.5, 0.5);

        assertEquals(2, run(host.player, "/vanillapets list"));
        // Two pets produce two lines followed by a total, so the third message from the end is the
        // wolf's line. Its x of 2.5 is shown as block 2.
        String listed = host.player.chatMessages.get(host.player.chatMessages.size() - 3).getString();
        assertTrue(listed.contains("Wolf") && listed.contains(Component.translatable("vanillapets.behaviour.follow").getString())
                && listed.contains("2, 64, 0") && listed.contains("minecraft:overworld"), listed);
        assertEquals("vanillapets.command.list.total", TestWorld.key(host.player.chatMessages));
        assertEquals(2, run(host.player, "/vanillapets list Player"));
        // Bob gets 0 when he lists the first player's pets.
        assertEquals(0, run(bob, "/vanillapets list Player"));

        // Bob may not release the wolf, because he does not own it.
        assertEquals(0, run(bob, "/vanillapets release @e[type=minecraft:wolf]"));
        assertEquals(host.player.getUUID(), Pets.owner(wolf));
        assertEquals(1, run(host.player, "/vanillapets transfer @e[type=minecraft:cat] Bob"));
        assertEquals(bob.getUUID(), Pets.owner(cat));
        assertEquals("vanillapets.command.received", TestWorld.key(bob.chatMessages));
        assertEquals(1, run(bob, "/vanillapets release @e[type=minecraft:cat]"));
        assertNull(Pets.owner(cat));
        // The first player can still release the wolf after giving it to Bob.
        run(host.player, "/vanillapets transfer @e[type=minecraft:wolf] Bob");
        assertEquals(1, run(host.player, "/vanillapets release @e[type=minecraft:wolf]"));
        assertNull(Pets.owner(wolf));
    }

    @Test
    void theJournalFollowsOwnersAnswersRequestsAndIsSaved() {
        Host host = TestWorld.start(world);
        ServerPlayer bob = host.server.addPlayer("Bob", host.overworld(), 5.5, 64, 0.5);
        Wolf wolf = TestWorld.spawn(host, EntityType.WOLF, 2.5, 0.5);
        // The wolf is spawned untamed and becomes a pet through the collar. It enters the journal
        // first, before the two cats.
        TestWorld.use(host.player, wolf, new ItemStack(ModItems.PET_COLLAR.get()));
        Cat cat = TestWorld.pet(host, EntityType.CAT, -2.5, 0.5);
        Cat given = TestWorld.pet(host, EntityType.CAT, -4.5, 0.5);
        assertEquals(List.of(wolf.getUUID(), cat.getUUID(), given.getUUID()), journal(host.server, host.player));

        // With limit=1, the assertion expects the selector to pick cat rather than given.
        run(host.player, "/vanillapets transfer @e[type=minecraft:cat,limit=1] Bob");
        assertEquals(List.of(cat.getUUID()), journal(host.server, bob));
        // 100 damage kills the cat, which removes it from Bob's journal.
        cat.hurtServer(host.overworld(), DamageSource.mobAttack(EntityType.ZOMBIE.create(host.overworld())), 100);
        assertEquals(List.of(wolf.getUUID(), given.getUUID()), journal(host.server, host.player));
        assertEquals(List.of(), journal(host.server, bob));

        Payloads.toServer(PetJournalRequestPayload.INSTANCE, host.player);
        // The reply is the last payload the player received. It lists the two living pets, the
        // wolf first, by entity id.
        PetJournalPayload reply = (PetJournalPayload) host.player.connection.received.getLast();
        assertEquals(2, reply.pets().size());
        assertEquals(wolf.getId(), reply.pets().getFirst().entityId());

        // Restarting on the same world directory must load the journal that was saved on stop.
        host.stop();
        Host again = TestWorld.start(world);
        assertEquals(List.of(wolf.getUUID(), given.getUUID()), journal(again.server, again.player));
    }
}
