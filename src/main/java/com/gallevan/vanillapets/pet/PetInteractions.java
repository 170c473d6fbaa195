/*
 * Decides what happens when a player uses an item on an animal, and applies it to the pet's stored
 * state. `interact` checks the held item in a fixed order and hands it to the first handler that
 * matches. A collar is handled for anyone. Every later branch is reached only by the recorded
 * owner. Each handler changes the animal's `PetData` on the server, plays sound or particles, and
 * finishes with `PetBrain.sync`. Soap only works after a water-bucket rinse has set `wetTicks`.
 * Returning null means none of these interactions took the click.
 */
package com.gallevan.vanillapets.pet;

import com.gallevan.vanillapets.block.BowlFood;
import com.gallevan.vanillapets.registry.ModItems;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Bucketable;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.jspecify.annotations.Nullable;

/**
 * What happens when a player uses an item on a pet. One method per
 * interaction. Changes are made on the server only; the client only opens
 * the pet screen.
 */
public final class PetInteractions {
    /** At or above this thirst the pet refuses water. */
    private static final float THIRST_LIMIT = 90.0F;
    /** At or above this hunger hand feeding stops. */
    private static final float TREAT_LIMIT = 99.0F;

    private PetInteractions() {}

    /**
     * Route a player's use-item-on-entity to the right interaction, or return
     * null when nothing here applies.
     */
    public static @Nullable InteractionResult interact(Animal animal, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Every matching branch returns SUCCESS on both client and server, but state changes only
        // when this is true. Both sides then agree that the click was used, while the changes
        // happen once.
        boolean server = !animal.level().isClientSide();
        UUID owner = Pets.owner(animal);

        // The collar is checked before the owner test below, so unowned animals can be adopted and
        // other players get a message. Every collar case returns SUCCESS, including a non-sneaking
        // click by the owner that only shows "already yours".
        if (stack.is(ModItems.PET_COLLAR.get())) {
            if (owner == null) {
                if (server) {
                    PetBrain.adopt(animal, player);
                    stack.consume(1, player);
                    player.sendOverlayMessage(Component.translatable("vanillapets.message.adopted", animal.getDisplayName()));
                }
            } else if (owner.equals(player.getUUID()) && player.isSecondaryUseActive()) {
                if (server) {
                    PetData data = Pets.data(animal);
                    // Release takes two sneak-uses. The first sets `releaseConfirmTicks` to 100
                    // and asks for confirmation. A second use while it is still above zero calls
                    // `PetOwnership.release`.
                    if (data.releaseConfirmTicks > 0) {
                        PetOwnership.release(animal);
                        // In creative mode (`instabuild`) the collar is not given back.
                        if (!player.getAbilities().instabuild) player.getInventory().add(new ItemStack(ModItems.PET_COLLAR.get()));
                        player.sendOverlayMessage(Component.translatable("vanillapets.message.released", animal.getDisplayName()));
                    } else {
                        data.releaseConfirmTicks = 100;
                        player.sendOverlayMessage(Component.translatable("vanillapets.message.release_confirm", animal.getDisplayName()));
                    }
                }
            } else if (server) {
                player.sendOverlayMessage(Component.translatable(owner.equals(player.getUUID())
                        ? "vanillapets.message.already_yours" : "vanillapets.message.not_yours", animal.getDisplayName()));
            }
            return InteractionResult.SUCCESS;
        }

        // A null owner, or any other player, gets null here, so none of the later item checks run.
        if (owner == null || !owner.equals(player.getUUID())) {
            // Only the owner gets the interactions below.
            return null;
        }

        if (stack.is(ModItems.PET_WHISTLE.get())) {
            // The pet screen opens only on the client side. The server does nothing and still
            // reports SUCCESS.
            if (!server) PetClientHooks.get().openPetScreen(animal);
            return InteractionResult.SUCCESS;
        }

        if (stack.is(ModItems.FIRST_AID_KIT.get())) {
            if (server) PetIllness.useFirstAidKit(animal, player, stack);
            return InteractionResult.SUCCESS;
        }

        PetStats stats = Pets.stats(animal);

        // Petting needs an empty main hand while sneaking, and never applies to horses or
        // nautiluses. An empty off hand never matches. This test comes before the item checks, but
        // an empty stack cannot match any of them anyway.
        if (stack.isEmpty() && hand == InteractionHand.MAIN_HAND
                && player.isSecondaryUseActive()
                && !(animal instanceof AbstractHorse) && !(animal instanceof AbstractNautilus)) {
            if (server) pet(animal, player);
            return InteractionResult.SUCCESS;
        }

        if (stack.is(ModItems.PET_BRUSH.get())) {
            if (server) groom(animal, player, hand, stack);
            return InteractionResult.SUCCESS;
        }

        if (stack.is(ModItems.PET_SOAP.get())) {
            if (server) soap(animal, player, stack);
            return InteractionResult.SUCCESS;
        }

        // Bucketable animals are not rinsed. For them the water bucket falls through to the later
        // checks.
        if (stack.is(Items.WATER_BUCKET) && !(animal instanceof Bucketable)) {
            if (server) rinse(animal, player, hand, stack);
            return InteractionResult.SUCCESS;
        }

        // At THIRST_LIMIT thirst or more, the bottle is not offered and the click falls through.
        if (isWaterBottle(stack) && stats.thirst() < THIRST_LIMIT) {
            if (server) giveWater(animal, player, hand, stack);
            return InteractionResult.SUCCESS;
        }

        // Feeding stops at hunger 99 or more. A sneaking player also skips feeding, so the click
        // returns null.
        if (isPetFood(animal, stack) && stats.hunger() < TREAT_LIMIT && !player.isSecondaryUseActive()) {
            if (server) feed(animal, player, hand, stack);
            return InteractionResult.SUCCESS;
        }

        return null;
    }

    /**
     * Whether a pet will eat this. Plain kibble always counts; a pet that uses
     * a trough only takes its favourite special kibble. Anything else is left to
     * the animal's own food check.
     */
    private static boolean isPetFood(Animal animal, ItemStack stack) {
        // Non-kibble falls back to the animal's own `isFood`. For a trough user, plain `KIBBLE` or
        // its favourite special kibble are accepted and any other kibble is refused. A pet that
        // does not use a trough accepts every kibble.
        BowlFood kibble = BowlFood.ofKibble(stack);
        if (kibble == null) return animal.isFood(stack);
        return kibble == BowlFood.KIBBLE
                || !PetSpecies.usesTrough(animal)
                || kibble == PetSpecies.favouriteKibble(animal);
    }

    private static boolean isWaterBottle(ItemStack stack) {
        PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
        // The potion component may be absent, so the null check keeps stacks with no contents from
        // matching.
        return stack.is(Items.POTION) && potion != null && potion.is(Potions.WATER);
    }

    private static void pet(Animal animal, Player player) {
        PetData data = Pets.data(animal);
        ServerLevel level = (ServerLevel) animal.level();

        // Mood rises by 10 when awake and by 5 while asleep. Loyalty care is also tried. Both
        // happen only when `petCooldown` is zero, and then it is set to 60. The happy reaction,
        // hearts and sounds below run on every petting.
        if (data.petCooldown == 0) {
            // Repeated petting only counts once per cooldown.
            data.addMood(data.sleeping ? 5.0F : 10.0F);
            PetLoyalty.care(data, PetLoyalty.PETTING);
            data.petCooldown = 60;
        }
        data.react(PetActivity.HAPPY, 30);

        // Hearts rise from just above the eyes.
        level.sendParticles(ParticleTypes.HEART, animal.getX(), animal.getEyeY() + 0.4, animal.getZ(), 3,
                0.3, 0.2, 0.3, 0.0);
        // Cats always purr. Other pets make their ambient sound only while awake, so a sleeping
        // non-cat is silent.
        if (animal instanceof Cat) PetSounds.purr(animal, level);
        else if (!data.sleeping) animal.playAmbientSound();
        PetBrain.sync(animal, data);
    }

    private static void groom(Animal animal, Player player, InteractionHand hand, ItemStack brush) {
        PetData data = Pets.data(animal);
        // While `groomCooldown` is above zero nothing happens at all: no durability loss, no
        // effects and no sync.
        if (data.groomCooldown > 0) return;
        ServerLevel level = (ServerLevel) animal.level();

        data.groomCooldown = 30;
        data.react(PetActivity.HAPPY, 25);
        data.addHygiene(20.0F);
        data.addMood(8.0F);
        PetLoyalty.care(data, PetLoyalty.GROOMING);
        // Each groom that passes the cooldown costs one point of brush durability in the hand that
        // used it.
        brush.hurtAndBreak(1, player, hand);

        level.playSound(null, animal.blockPosition(), SoundEvents.BRUSH_GENERIC, SoundSource.PLAYERS, 1.0F, 1.0F);
        level.sendParticles(ParticleTypes.CLOUD, animal.getX(), animal.getY() + animal.getBbHeight() * 0.6, animal.getZ(), 4,
                animal.getBbWidth() / 3.0F, 0.2, animal.getBbWidth() / 3.0F, 0.0);

        // A brushed sheep now and then sheds a string.
        if (animal instanceof Sheep && animal.getRandom().nextInt(8) == 0) {
            // `nextInt(8) == 0` gives a brushed sheep a one-in-eight chance to drop a string.
            animal.spawnAtLocation(level, new ItemStack(Items.STRING));
        }

        PetBrain.sync(animal, data);
    }

    private static void soap(Animal animal, Player player, ItemStack soap) {
        PetData data = Pets.data(animal);
        // Without a prior rinse the soap is kept and a hint is shown. `interact` still returns
        // SUCCESS.
        if (data.wetTicks <= 0) {
            player.sendOverlayMessage(Component.translatable("vanillapets.message.needs_water", animal.getDisplayName()));
            return;
        }
        ServerLevel level = (ServerLevel) animal.level();

        // Soap fully restores hygiene; pets that hate water dislike it.
        data.hygiene = PetData.MAX;
        data.addMood(PetSpecies.hatesWater(animal) ? -5.0F : 5.0F);
        soap.consume(1, player);

        level.playSound(null, animal.blockPosition(), SoundEvents.BUBBLE_COLUMN_BUBBLE_POP,
                SoundSource.PLAYERS, 1.0F, 1.0F);
        level.sendParticles(ParticleTypes.BUBBLE_POP, animal.getX(), animal.getY() + animal.getBbHeight() * 0.6, animal.getZ(),
                15, animal.getBbWidth() / 2.0F, 0.3, animal.getBbWidth() / 2.0F, 0.05);
        PetBrain.sync(animal, data);
    }

    private static void rinse(Animal animal, Player player, InteractionHand hand, ItemStack bucket) {
        PetData data = Pets.data(animal);
        ServerLevel level = (ServerLevel) animal.level();

        // Rinsing wets the pet, which soap needs.
        data.addHygiene(25.0F);
        // Setting `wetTicks` to 600 is what lets `soap` pass its check afterwards. The rinse
        // itself also adds 25 hygiene.
        data.wetTicks = 600;
        data.react(PetActivity.SHAKING, 30);
        if (PetSpecies.hatesWater(animal)) {
            // Water-hating pets lose 15 mood, and a cat among them also hisses. Other pets gain 2.
            data.addMood(-15.0F);
            if (animal instanceof Cat cat) cat.hiss();
        } else {
            data.addMood(2.0F);
        }

        // `ItemUtils.createFilledResult` swaps the used water bucket for an empty bucket in the
        // same hand.
        player.setItemInHand(hand, ItemUtils.createFilledResult(bucket, player, new ItemStack(Items.BUCKET)));
        level.playSound(null, animal.blockPosition(), SoundEvents.BUCKET_EMPTY, SoundSource.PLAYERS, 1.0F, 1.0F);
        level.sendParticles(ParticleTypes.SPLASH, animal.getX(), animal.getY() + animal.getBbHeight(), animal.getZ(), 25,
                animal.getBbWidth() / 2.0F, 0.2, animal.getBbWidth() / 2.0F, 0.1);
        PetBrain.sync(animal, data);
    }

    private static void giveWater(Animal animal, Player player, InteractionHand hand, ItemStack bottle) {
        PetData data = Pets.data(animal);
        ServerLevel level = (ServerLevel) animal.level();

        // The call site only lets this run below thirst 90, so at 89 the bottle adds 35 thirst and
        // 10 bladder, while at 90 the click falls through. The bottle is swapped for a glass
        // bottle.
        data.addThirst(35.0F);
        data.addBladder(10.0F);
        player.setItemInHand(hand, ItemUtils.createFilledResult(bottle, player, new ItemStack(Items.GLASS_BOTTLE)));
        level.playSound(null, animal.blockPosition(), SoundEvents.GENERIC_DRINK.value(), SoundSource.NEUTRAL, 0.8F, 1.2F);
        PetBrain.sync(animal, data);
    }

    private static void feed(Animal animal, Player player, InteractionHand hand, ItemStack food) {
        PetData data = Pets.data(animal);
        ServerLevel level = (ServerLevel) animal.level();

        // Kibble fills more than other food.
        BowlFood kibble = BowlFood.ofKibble(food);
        // Kibble adds 40 hunger and other food adds 25. The favourite kibble gives 5 extra mood,
        // 10 in all, plus two hearts.
        data.addHunger(kibble != null ? 40.0F : 25.0F);
        PetLoyalty.care(data, PetLoyalty.HAND_FEEDING);
        data.addMood(5.0F);
        if (kibble != null && kibble == PetSpecies.favouriteKibble(animal)) {
            data.addMood(5.0F);
            level.sendParticles(ParticleTypes.HEART, animal.getX(), animal.getEyeY() + 0.3, animal.getZ(), 2,
                    0.2, 0.1, 0.2, 0.0);
        }
        data.addBladder(8.0F);

        // A tropical fish bucket is swapped for a water bucket. Any other food is consumed one
        // item at a time.
        if (food.is(Items.TROPICAL_FISH_BUCKET)) {
            player.setItemInHand(hand, ItemUtils.createFilledResult(food, player, new ItemStack(Items.WATER_BUCKET)));
        } else {
            food.consume(1, player);
        }

        level.playSound(null, animal.blockPosition(), SoundEvents.GENERIC_EAT.value(), SoundSource.NEUTRAL, 0.8F, 1.0F);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, animal.getX(),
                animal.getEyeY(), animal.getZ(), 4, 0.3, 0.2, 0.3, 0.0);
        PetBrain.sync(animal, data);
    }
}
