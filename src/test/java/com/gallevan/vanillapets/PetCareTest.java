/*
 * Covers owning a pet and looking after it. Adoption and release use the collar, and vanilla bone
 * taming also makes the player the owner. Needs drain over time and are synced to the owner's
 * client, and neglect leads to illness that the first aid kit cures. Care by hand includes
 * petting, the brush, soap after a wash, water and kibble. Each check sets PetData fields, acts
 * through TestWorld.use or ticks the world, then reads PetData again. The messages returned by
 * TestWorld.use are compared as translation keys.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.network.PetSyncPayload;
import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.PetCommand;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.registry.ModItems;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;

/** Owning a pet, its needs, illness and the owner's care by hand. */
class PetCareTest {
    @TempDir
    Path world;

    /**
     * Two collars are used, so adopting consumes exactly one. A collar used by a different player
     * on an owned wolf gives not_yours and leaves the owner unchanged.
     */
    @Test
    void collarAdoptsAndReleasesAndVanillaTamingOwns() {
        Host host = TestWorld.start(world);
        ServerPlayer other = host.server.addPlayer("Other", host.overworld(), 3, 64, 0);
        Wolf wolf = TestWorld.spawn(host, EntityType.WOLF, 2, 0);
        ItemStack collars = new ItemStack(ModItems.PET_COLLAR.get(), 2);

        assertTrue(TestWorld.use(host.player, wolf, collars).equals("vanillapets.message.adopted"));
        assertEquals(host.player.getUUID(), Pets.owner(wolf));
        assertEquals(1, collars.getCount());
        assertTrue(TestWorld.use(other, wolf, new ItemStack(ModItems.PET_COLLAR.get())).equals("vanillapets.message.not_yours"));

        // While the player sneaks, the first collar use keeps the owner and only the second one
        // releases the wolf.
        host.player.setShiftKeyDown(true);
        TestWorld.use(host.player, wolf, collars);
        assertEquals(host.player.getUUID(), Pets.owner(wolf));
        assertTrue(TestWorld.use(host.player, wolf, collars).equals("vanillapets.message.released"));
        assertNull(Pets.owner(wolf));
        host.player.setShiftKeyDown(false);

        Wolf stray = TestWorld.spawn(host, EntityType.WOLF, -2, 0);
        // Taming the stray with a bone in the vanilla way is enough to make it owned, which is
        // checked only after 20 ticks.
        TestWorld.use(host.player, stray, new ItemStack(Items.BONE));
        host.tick(20);
        assertEquals(host.player.getUUID(), Pets.owner(stray));
    }

    @Test
    void needsDrainEachSecondAndReachTheOwnersClient() {
        Host host = TestWorld.start(world);
        Cat cat = TestWorld.pet(host, EntityType.CAT, 3, 0);
        PetData data = Pets.data(cat);
        // Staying, it takes up no pastime (a groom would clean it).
        TestWorld.order(host.player, cat, PetCommand.STAY, BlockPos.ZERO);
        // 1200 ticks pass. With the cat staying, every need must have fallen below 80 and the
        // bladder must have started to fill.
        host.tick(1200);

        assertTrue(data.hunger < 80 && data.thirst < 80 && data.hygiene < 80, "needs fell");
        assertTrue(data.bladder > 0, "bladder filled");
        // Out of every packet sent to this player, keeps the last PetSyncPayload for the cat (the
        // reduce keeps b), so the checks apply to the most recent sync.
        PetSyncPayload sync = host.player.connection.received.stream()
                .filter(p -> p instanceof PetSyncPayload s && s.entityId() == cat.getId())
                .map(PetSyncPayload.class::cast).reduce((a, b) -> b).orElseThrow();
        assertEquals(host.player.getUUID(), sync.owner());
        // The synced stats must equal what the holder reports right now, so nothing has changed
        // since the last payload was sent.
        assertEquals(Pets.holder(cat).vanillapets$getSyncedStats(), sync.stats());

        // With hunger at 0, slowness must be applied within 20 ticks.
        data.hunger = 0;
        host.tick(20);
        assertTrue(cat.hasEffect(MobEffects.SLOWNESS));
    }

    @Test
    void neglectMakesIllAndTheFirstAidKitCures() {
        Host host = TestWorld.start(world);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 3, 0);
        PetData data = Pets.data(wolf);
        // Starts with 600 seconds of neglect already counted. The wait condition sets hunger back
        // to 0 on every check, so the wolf keeps starving until it falls ill, with up to 48000
        // ticks allowed.
        data.neglectSeconds = 600;
        TestWorld.tickUntil(host, 48000, () -> {
            data.hunger = 0;
            return data.ill;
        });
        assertTrue(TestWorld.key(host.player.chatMessages).equals("vanillapets.message.fell_ill"));

        // Hunger is restored before the kit is used. The first kit cures the wolf and is consumed,
        // 2 to 1. A second use on the now healthy wolf reports healthy and consumes nothing, so
        // the count stays at 1.
        data.hunger = 80;
        ItemStack kits = new ItemStack(ModItems.FIRST_AID_KIT.get(), 2);
        assertTrue(TestWorld.use(host.player, wolf, kits).equals("vanillapets.message.cured"));
        assertFalse(data.ill);
        assertEquals(1, kits.getCount());
        assertTrue(TestWorld.use(host.player, wolf, kits).equals("vanillapets.message.healthy"));
        assertEquals(1, kits.getCount());
    }

    @Test
    void ownerCaresByHand() {
        Host host = TestWorld.start(world);
        Cat cat = TestWorld.pet(host, EntityType.CAT, 2, 0);
        PetData data = Pets.data(cat);
        // All three needs start at 30 and are synced, so each care step below can be checked as a
        // known rise from 30.
        data.hunger = 30;
        data.thirst = 30;
        data.hygiene = 30;
        PetBrain.sync(cat, data);

        float mood = data.mood;
        // Sneak-using with an empty hand is petting, and it must lift the mood by at least 10.
        host.player.setShiftKeyDown(true);
        TestWorld.use(host.player, cat, ItemStack.EMPTY);
        host.player.setShiftKeyDown(false);
        assertTrue(data.mood >= mood + 10, "petting lifts the mood");

        ItemStack brush = new ItemStack(ModItems.PET_BRUSH.get());
        TestWorld.use(host.player, cat, brush);
        // The brush takes hygiene from 30 to 50, a rise of 20, and the brush takes 1 point of
        // damage.
        assertEquals(50, data.hygiene, 0.01);
        assertEquals(1, brush.getDamageValue());

        // Soap does nothing until the cat is wet. The water bucket wets it and is left as an empty
        // bucket, and then one of the two soaps brings hygiene to 100.
        assertTrue(TestWorld.use(host.player, cat, new ItemStack(ModItems.PET_SOAP.get())).equals("vanillapets.message.needs_water"));
        TestWorld.use(host.player, cat, new ItemStack(Items.WATER_BUCKET));
        assertTrue(host.player.getMainHandItem().is(Items.BUCKET));
        ItemStack soap = new ItemStack(ModItems.PET_SOAP.get(), 2);
        TestWorld.use(host.player, cat, soap);
        assertEquals(100, data.hygiene, 0.01);
        assertEquals(1, soap.getCount());

        ItemStack bottle = new ItemStack(Items.POTION);
        bottle.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.WATER));
        TestWorld.use(host.player, cat, bottle);
        // A water bottle raises thirst from 30 to 65, a rise of 35, and leaves an empty glass
        // bottle in hand.
        assertEquals(65, data.thirst, 0.01);
        assertTrue(host.player.getMainHandItem().is(Items.GLASS_BOTTLE));

        // Kibble raises hunger from 30 to 70, a rise of 40, and spawns heart particles.
        TestWorld.use(host.player, cat, new ItemStack(ModItems.PET_KIBBLE.get()));
        assertEquals(70, data.hunger, 0.01);
        assertNotNull(host.overworld().particles.get("heart"));
    }
}
