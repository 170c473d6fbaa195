// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/** A player: an inventory with a selected hotbar slot, abilities, sneaking, sleeping, shoulder birds and messages. */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final String name;
    private boolean shiftKeyDown;
    private boolean sleeping;
    private CompoundTag shoulderLeft = new CompoundTag();
    private CompoundTag shoulderRight = new CompoundTag();
    /** Everything shown to this player, newest last: action-bar lines and chat lines. */
    public final List<Component> overlayMessages = new ArrayList<>();
    public final List<Component> chatMessages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public String getPlainName() {
        return name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : super.getItemInHand(hand);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack);
        else super.setItemInHand(hand, stack);
    }

    @Override
    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public boolean isSecondaryUseActive() {
        return shiftKeyDown;
    }

    @Override
    public boolean isSleeping() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    public CompoundTag getShoulderEntityLeft() {
        return shoulderLeft;
    }

    public CompoundTag getShoulderEntityRight() {
        return shoulderRight;
    }

    /** A bird hops onto the first free shoulder: it is kept as its saved tag and leaves the level. */
    public boolean setEntityOnShoulder(Entity entity) {
        net.minecraft.world.level.storage.TagValueOutput out = net.minecraft.world.level.storage.TagValueOutput
                .createWithContext(net.minecraft.util.ProblemReporter.DISCARDING, entity.registryAccess());
        out.putString("id", EntityType.getKey(entity.getType()).toString());
        entity.saveWithoutId(out);
        // Unlike the game, nothing is checked first: the player need not be on the ground, out of
        // water or unmounted.
        if (shoulderLeft.isEmpty()) {
            shoulderLeft = out.buildResult();
        } else if (shoulderRight.isEmpty()) {
            shoulderRight = out.buildResult();
        } else {
            return false;
        }
        entity.discard();
        return true;
    }

    public void sendOverlayMessage(Component message) {
        // These only add the message to a list and nothing is displayed.
        overlayMessages.add(message);
    }

    @Override
    public void sendSystemMessage(Component message) {
        chatMessages.add(message);
    }

    /** Uses the hand on an entity: a mob's own interaction, then the held item's. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        // Only mobs are handled: any other entity gives PASS without its own interact being
        // called, and there is no spectator check, unlike the game.
        if (entity instanceof Mob mob) {
            InteractionResult result = mob.interact(this, hand);
            if (result.consumesAction()) return result;
            if (!stack.isEmpty()) {
                return stack.getItem().interactLivingEntity(stack, this, mob, hand);
            }
        }
        return InteractionResult.PASS;
    }

    public @Nullable ItemEntity drop(ItemStack stack, boolean randomly) {
        // The randomly flag is ignored and the stack gets no throw motion; an empty stack still
        // makes an entity, where the game returns null.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        level().addFreshEntity(item);
        return item;
    }

    @Override
    public void aiStep() {
        super.aiStep();
    }

    /** Saves each filled inventory slot (item and count) and the selected slot. */
    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        ValueOutput slots = out.child("Inventory");
        for (int i = 0; i < Inventory.SIZE; i++) {
            ItemStack stack = inventory.getItem(i);
            // Only id and count are stored, so a stack's components are lost on reload; the game
            // saves whole stacks.
            if (!stack.isEmpty()) {
                ValueOutput slot = slots.child(String.valueOf(i));
                slot.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                slot.putInt("count", stack.getCount());
            }
        }
        out.putInt("SelectedItemSlot", inventory.selected);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        ValueInput slots = in.child("Inventory").orElseThrow();
        for (int i = 0; i < Inventory.SIZE; i++) {
            ValueInput slot = slots.child(String.valueOf(i)).orElse(null);
            if (slot != null) {
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(slot.getStringOr("id", "minecraft:air")));
                inventory.setItem(i, new ItemStack(item, slot.getIntOr("count", 0)));
            }
        }
        inventory.selected = in.getIntOr("SelectedItemSlot", 0);
    }
}
