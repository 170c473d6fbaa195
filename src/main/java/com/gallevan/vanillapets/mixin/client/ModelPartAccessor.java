/*
 * A mixin accessor interface that gives other code read access to a ModelPart's private children
 * map, keyed by name, and its cube list.
 */
package com.gallevan.vanillapets.mixin.client;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes a model part's children and cubes. */
@Mixin(ModelPart.class)
public interface ModelPartAccessor {
    @Accessor("children")
    Map<String, ModelPart> vanillapets$getChildren();

    @Accessor("cubes")
    List<ModelPart.Cube> vanillapets$getCubes();
}
