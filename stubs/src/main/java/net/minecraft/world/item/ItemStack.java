// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/** An item with a count, its own components and damage. */
public final class ItemStack {
    /**
     * Stacks copy their item's default components when made and store damage as a component; no
     * item, air or a count of zero or less counts as empty.
     */
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final @Nullable Item item;
    private int count;
    private final DataComponentMap components = new DataComponentMap();

    public ItemStack(@Nullable ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        if (this.item != null) {
            components.copyFrom(this.item.components());
        }
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && item.isIn(tag);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int n) {
        count += n;
    }

    public void shrink(int n) {
        count -= n;
    }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.getDefaultMaxStackSize();
    }

    /** Uses up n, unless the entity is a player in creative. */
    public void consume(int n, @Nullable LivingEntity entity) {
        if (!(entity instanceof Player player) || !player.hasInfiniteMaterials()) {
            shrink(n);
        }
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, count);
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public <T> @Nullable T get(DataComponentType<T> type) {
        return components.get(type);
    }

    public <T> void set(DataComponentType<T> type, @Nullable T value) {
        components.set(type, value);
    }

    public int getDamageValue() {
        Integer damage = get(DataComponents.DAMAGE);
        return damage == null ? 0 : damage;
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, damage);
    }

    public int getMaxDamage() {
        return isEmpty() ? 0 : item.getMaxDamage();
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    /** Wears the stack; it breaks (count 0) when the damage reaches its durability. Creative players don't wear items. */
    public void hurtAndBreak(int amount, @Nullable LivingEntity entity, InteractionHand hand) {
        if (!isDamageableItem() || entity instanceof Player player && player.hasInfiniteMaterials()) {
            return;
        }
        // Damage is added in full; Minecraft first lets enchantments like Unbreaking cut it and
        // never wears unbreakable stacks.
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        }
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.components.copyFrom(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    public Component getHoverName() {
        return getItem().getName(this);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
