// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.armadillo.Armadillo;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.feline.Ocelot;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.nautilus.Nautilus;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.animal.turtle.Turtle;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** A kind of entity: how to make one and how big it is. */
public class EntityType<T extends Entity> {
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, 0.6F, 0.85F);
    public static final EntityType<Cat> CAT = register("cat", Cat::new, 0.6F, 0.7F);
    public static final EntityType<Ocelot> OCELOT = register("ocelot", Ocelot::new, 0.6F, 0.7F);
    public static final EntityType<Fox> FOX = register("fox", Fox::new, 0.6F, 0.7F);
    public static final EntityType<Parrot> PARROT = register("parrot", Parrot::new, 0.5F, 0.9F);
    public static final EntityType<Cow> COW = register("cow", Cow::new, 0.9F, 1.4F);
    public static final EntityType<MushroomCow> MOOSHROOM = register("mooshroom", MushroomCow::new, 0.9F, 1.4F);
    public static final EntityType<Pig> PIG = register("pig", Pig::new, 0.9F, 0.9F);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, 0.9F, 1.3F);
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, 0.4F, 0.7F);
    public static final EntityType<Horse> HORSE = register("horse", Horse::new, 1.4F, 1.6F);
    public static final EntityType<Camel> CAMEL = register("camel", Camel::new, 1.7F, 2.375F);
    public static final EntityType<Goat> GOAT = register("goat", Goat::new, 0.9F, 1.3F);
    public static final EntityType<Strider> STRIDER = register("strider", Strider::new, 0.9F, 1.7F);
    public static final EntityType<Hoglin> HOGLIN = register("hoglin", Hoglin::new, 1.4F, 1.4F);
    public static final EntityType<HappyGhast> HAPPY_GHAST = register("happy_ghast", HappyGhast::new, 4.0F, 4.0F);
    public static final EntityType<Nautilus> NAUTILUS = register("nautilus", Nautilus::new, 0.875F, 0.95F);
    public static final EntityType<Frog> FROG = register("frog", Frog::new, 0.5F, 0.5F);
    public static final EntityType<Panda> PANDA = register("panda", Panda::new, 1.3F, 1.25F);
    public static final EntityType<Bee> BEE = register("bee", Bee::new, 0.7F, 0.6F);
    public static final EntityType<Turtle> TURTLE = register("turtle", Turtle::new, 1.2F, 0.4F);
    public static final EntityType<Rabbit> RABBIT = register("rabbit", Rabbit::new, 0.4F, 0.5F);
    public static final EntityType<Sniffer> SNIFFER = register("sniffer", Sniffer::new, 1.9F, 1.75F);
    public static final EntityType<Armadillo> ARMADILLO = register("armadillo", Armadillo::new, 0.7F, 0.65F);
    public static final EntityType<PolarBear> POLAR_BEAR = register("polar_bear", PolarBear::new, 1.4F, 1.4F);
    public static final EntityType<net.minecraft.world.entity.animal.axolotl.Axolotl> AXOLOTL = register("axolotl",
            net.minecraft.world.entity.animal.axolotl.Axolotl::new, 0.75F, 0.42F);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<net.minecraft.world.entity.decoration.LeashFenceKnotEntity> LEASH_KNOT = register("leash_knot",
            net.minecraft.world.entity.decoration.LeashFenceKnotEntity::new, 0.375F, 0.5F);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F);
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = register("player", null, 0.6F, 1.8F);

    private final @Nullable Factory<T> factory;
    private final EntityDimensions dimensions;

    private EntityType(@Nullable Factory<T> factory, EntityDimensions dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    public interface Factory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable Factory<T> factory, float width,
            float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name),
                new EntityType<>(factory, new EntityDimensions(width, height)));
    }

    public static Identifier getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    /**
     * Builds straight from the factory with no feature check, unlike the game, which returns null
     * when the type is not enabled for the level.
     */
    public @Nullable T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public String getDescriptionId() {
        return getKey(this).toLanguageKey("entity");
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    @Override
    public String toString() {
        return getKey(this).toString();
    }
}
