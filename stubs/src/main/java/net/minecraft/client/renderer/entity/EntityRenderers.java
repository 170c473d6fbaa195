// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.animal.axolotl.AdultAxolotlModel;
import net.minecraft.client.model.animal.axolotl.BabyAxolotlModel;
import net.minecraft.client.model.animal.bee.BeeModel;
import net.minecraft.client.model.animal.camel.CamelModel;
import net.minecraft.client.model.animal.chicken.ChickenModel;
import net.minecraft.client.model.animal.feline.AdultFelineModel;
import net.minecraft.client.model.animal.feline.BabyFelineModel;
import net.minecraft.client.model.animal.fox.AdultFoxModel;
import net.minecraft.client.model.animal.fox.BabyFoxModel;
import net.minecraft.client.model.animal.frog.FrogModel;
import net.minecraft.client.model.animal.parrot.ParrotModel;
import net.minecraft.client.model.animal.rabbit.RabbitModel;
import net.minecraft.client.model.animal.sniffer.SnifferModel;
import net.minecraft.client.model.animal.turtle.TurtleModel;
import net.minecraft.client.model.animal.armadillo.ArmadilloModel;
import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.animal.wolf.BabyWolfModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** The renderer of each entity type: living ones with their models, other four-legged animals as quadrupeds. */
public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRenderer<?, ?>> RENDERERS = new HashMap<>();
    private static final EntityRenderer<Entity, ?> PLAIN = new EntityRenderer<>();

    static {
        living(EntityType.WOLF, AdultWolfModel::new, BabyWolfModel::new);
        living(EntityType.CAT, AdultFelineModel::new, BabyFelineModel::new);
        living(EntityType.OCELOT, AdultFelineModel::new, BabyFelineModel::new);
        living(EntityType.FOX, AdultFoxModel::new, BabyFoxModel::new);
        living(EntityType.PARROT, ParrotModel::new, ParrotModel::new);
        living(EntityType.CHICKEN, ChickenModel::new, ChickenModel::new);
        living(EntityType.RABBIT, RabbitModel::new, RabbitModel::new);
        living(EntityType.CAMEL, CamelModel::new, CamelModel::new);
        living(EntityType.TURTLE, TurtleModel::new, TurtleModel::new);
        living(EntityType.FROG, FrogModel::new, FrogModel::new);
        living(EntityType.AXOLOTL, AdultAxolotlModel::new, BabyAxolotlModel::new);
        living(EntityType.BEE, BeeModel::new, BeeModel::new);
        living(EntityType.SNIFFER, SnifferModel::new, SnifferModel::new);
        living(EntityType.ARMADILLO, ArmadilloModel::new, ArmadilloModel::new);
    }

    private EntityRenderers() {
    }

    private static void living(EntityType<?> type, Supplier<? extends Model<?>> adult, Supplier<? extends Model<?>> baby) {
        // Models come from no-argument constructors here; in the game, renderers build their
        // models from baked model layers passed in through a renderer context.
        RENDERERS.put(type, new LivingEntityRenderer<>((Model) adult.get(), (Model) baby.get()));
    }

    /** The renderer for the entity: its type's, a quadruped for other living ones, else a plain one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static EntityRenderer<Entity, ?> get(Entity entity) {
        // Unlike the game, which registers a renderer for every entity type, this stub caches one
        // per type on first request and gives unlisted living types a generic quadruped renderer.
        return (EntityRenderer<Entity, ?>) RENDERERS.computeIfAbsent(entity.getType(), type -> entity instanceof LivingEntity
                ? new LivingEntityRenderer<>(new QuadrupedModel<>(), new QuadrupedModel<>()) : PLAIN);
    }
}
