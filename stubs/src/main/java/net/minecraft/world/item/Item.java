// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Items built from Properties holding stack size, durability, id, description key and default
 * components, which each new stack copies.
 */
public class Item implements ItemLike {
    @Override
    public Item asItem() {
        return this;
    }

    private final Properties properties;
    private final Set<TagKey<Item>> tags = new HashSet<>();

    public Item(Properties properties) {
        this.properties = properties;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Adds this item's lines under its name in a tooltip. */
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltip, TooltipFlag flag) {
    }

    public int getDefaultMaxStackSize() {
        return properties.maxStackSize;
    }

    public int getMaxDamage() {
        return properties.maxDamage;
    }

    public DataComponentMap components() {
        return properties.components;
    }

    /**
     * Tags are set on the item in code; Minecraft loads item tag membership from data instead.
     */
    public void addTag(TagKey<Item> tag) {
        tags.add(tag);
    }

    public boolean isIn(TagKey<Item> tag) {
        return tags.contains(tag);
    }

    public Identifier id() {
        return properties.id.identifier();
    }

    public String getDescriptionId() {
        return properties.descriptionId != null ? properties.descriptionId : id().toLanguageKey("item");
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }

    public Component getName(ItemStack stack) {
        return getName();
    }

    @Override
    public String toString() {
        return properties.id != null ? id().toString() : "item?";
    }

    /** The settings an item is built with. */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean blockDescription;
        String descriptionId;
        ResourceKey<Item> id;
        final DataComponentMap components = new DataComponentMap();

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties durability(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            blockDescription = true;
            return this;
        }

        public Properties setId(ResourceKey<Item> key) {
            id = key;
            // Only a prefix requested before setId takes effect here, whereas Minecraft resolves
            // the block key when the item is built.
            if (blockDescription) {
                descriptionId = key.identifier().toLanguageKey("block");
            }
            return this;
        }
    }

    /** What a tooltip is built in. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }
}
