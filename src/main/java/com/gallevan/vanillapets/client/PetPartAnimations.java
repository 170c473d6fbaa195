/*
 * Poses the parts of vanilla animal models for pet activities whenever no keyframe animation
 * claims the model. apply reads the blend, activity and animation time from the render state and
 * first offers the model to PetKeyframes.apply. Otherwise it dispatches on the model's class to a
 * per-species method, then lays PetKeyframes.applyLayer on top. Each species method looks up parts
 * by name and, per activity, calls the shared helpers pose, rotate, nudge, attach and lieDown.
 * Those helpers edit the ModelPart fields in place, moving from whatever values the parts hold
 * toward a target scaled by the blend b. So at b = 0 nothing moves, and at b = 1 the target is
 * reached.
 */
package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.mixin.client.ModelPartAccessor;
import com.gallevan.vanillapets.pet.PetActivity;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.animal.armadillo.ArmadilloModel;
import net.minecraft.client.model.animal.axolotl.AdultAxolotlModel;
import net.minecraft.client.model.animal.axolotl.BabyAxolotlModel;
import net.minecraft.client.model.animal.bee.BeeModel;
import net.minecraft.client.model.animal.camel.CamelModel;
import net.minecraft.client.model.animal.chicken.ChickenModel;
import net.minecraft.client.model.animal.equine.AbstractEquineModel;
import net.minecraft.client.model.animal.feline.AdultFelineModel;
import net.minecraft.client.model.animal.feline.BabyFelineModel;
import net.minecraft.client.model.animal.fox.AdultFoxModel;
import net.minecraft.client.model.animal.fox.BabyFoxModel;
import net.minecraft.client.model.animal.frog.FrogModel;
import net.minecraft.client.model.animal.llama.LlamaModel;
import net.minecraft.client.model.animal.parrot.ParrotModel;
import net.minecraft.client.model.animal.rabbit.RabbitModel;
import net.minecraft.client.model.animal.sniffer.SnifferModel;
import net.minecraft.client.model.animal.turtle.TurtleModel;
import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.animal.wolf.BabyWolfModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.cow.AbstractCow;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.animal.sheep.Sheep;

import org.jspecify.annotations.Nullable;

/**
 * Procedural part poses for pet activities on vanilla animal models.
 * Used when no keyframe animation handles the model. All motion is scaled by
 * {@link PetRenderState#vanillapets$getBlend()} so poses ease in and out.
 */
public final class PetPartAnimations {
	/**
	 * π/2 as a float, used as the pitch that turns an upright part horizontal or a hanging leg
	 * flat.
	 */
	private static final float HALF_PI = 1.5707964F;

	/** Model-space y of the ground plane. */
	private static final float GROUND = 24.0F;

	/**
	 * Static helpers only; never instantiated.
	 */
	private PetPartAnimations() {
	}

	/**
	 * Whether {@code animal} lies flat on the ground when sleeping.
	 */
	public static boolean liesDown(Animal animal) {
		// && binds tighter than ||, so the camel exclusion applies only to the AbstractHorse term;
		// cows, pigs, sheep, goats, pandas and polar bears match on type alone.
		return animal instanceof AbstractCow
				|| animal instanceof Pig
				|| animal instanceof Sheep
				|| animal instanceof Goat
				|| animal instanceof Panda
				|| animal instanceof PolarBear
				|| animal instanceof AbstractHorse && !(animal instanceof Camel);
	}

	/**
	 * The state is typed Object, so the pattern match below filters out anything that is not a
	 * living render state. Every living state is then cast to PetRenderState, and the cast throws
	 * if that interface is absent.
	 */
	public static void apply(Model<?> model, Object state) {
		if (!(state instanceof LivingEntityRenderState living)) {
			return;
		}
		PetRenderState pet = (PetRenderState) living;
		// A zero or negative blend skips everything, including the keyframe layer at the end, so
		// an idle pet pays no per-frame cost here.
		if (pet.vanillapets$getBlend() <= 0) {
			return;
		}
		if (pet.vanillapets$getAnimation() == PetActivity.NONE) {
			return;
		}
		// Keyframe animations take precedence; the part poses below are the
		// fallback for models without one.
		if (PetKeyframes.apply(model, pet.vanillapets$getAnimation(), pet.vanillapets$getAnimationTime(),
				pet.vanillapets$getBlend())) {
			// Returning here also skips applyLayer, so a keyframe-driven model never gets the
			// layer on top of it.
			return;
		}
		// All species methods resolve their parts from this root by name; getChild on a required
		// name throws if the model lacks that part.
		ModelPart root = model.root();
		// The first matching branch wins, and adult and baby variants have separate handlers
		// because their part trees and rest poses differ.
		if (model instanceof AdultWolfModel) {
			wolf(root, living);
		} else if (model instanceof BabyWolfModel) {
			babyWolf(root, living);
		} else if (model instanceof AdultFelineModel) {
			feline(root, living);
		} else if (model instanceof BabyFelineModel) {
			babyFeline(root, living);
		} else if (model instanceof AdultFoxModel) {
			fox(root, living);
		} else if (model instanceof BabyFoxModel) {
			babyFox(root, living);
		} else if (model instanceof ParrotModel) {
			parrot(root, living);
		} else if (model instanceof ChickenModel) {
			chicken(root, living);
		} else if (model instanceof RabbitModel) {
			rabbit(root, living);
		} else if (model instanceof CamelModel) {
			camel(root, living);
		} else if (model instanceof TurtleModel) {
			turtle(root, living);
		} else if (model instanceof FrogModel) {
			frog(root, living);
		} else if (model instanceof AdultAxolotlModel || model instanceof BabyAxolotlModel) {
			axolotl(root, living);
		} else if (model instanceof BeeModel) {
			bee(root, living);
		} else if (model instanceof SnifferModel) {
			sniffer(root, living);
		} else if (model instanceof ArmadilloModel) {
			armadillo(root, living);
		} else if (pet.vanillapets$getPartMask() != 0L && (model instanceof QuadrupedModel
				|| model instanceof AbstractEquineModel || model instanceof LlamaModel)) {
			// Livestock is the fallback for quadruped, equine and llama models, and only when the
			// part mask is nonzero; other models get no part pose but still receive the keyframe
			// layer below.
			livestock(root, living);
		}
		// Keyframe layers applied on top of the part pose.
		PetKeyframes.applyLayer(model, pet.vanillapets$getAnimation(), pet.vanillapets$getAnimationTime(),
				pet.vanillapets$getBlend());
	}

	/** Adult wolf: sleeping lays the body and legs flat with the tail curled
	 * alongside; other activities move head, legs and tail. */
	private static void wolf(ModelPart root, LivingEntityRenderState state) {
		// b scales every target, and t = ageInTicks drives all the sine oscillations.
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart head = root.getChild("head");
		ModelPart body = root.getChild("body");
		ModelPart upperBody = root.getChild("upper_body");
		ModelPart tail = root.getChild("tail");
		ModelPart rightHind = root.getChild("right_hind_leg");
		ModelPart leftHind = root.getChild("left_hind_leg");
		ModelPart rightFront = root.getChild("right_front_leg");
		ModelPart leftFront = root.getChild("left_front_leg");

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				// Slow breathing term: amplitude 0.08 rad with a period of 2π/0.05 ≈ 126 ticks,
				// added to the tail yaw.
				float breathe = 0.08F * Mth.sin(t * 0.05F);
				// Body and upper body both pitch a quarter turn and drop 6 units, so the torso
				// lies level nearer the ground, since model y grows downward toward GROUND.
				pose(body, b, 0, 6, 0, HALF_PI, 0, 0);
				pose(upperBody, b, 0, 6, 0, HALF_PI, 0, 0);
				pose(head, b, 0, 4.5F, -0.5F, 0.05F, 0.3F, 0.12F);
				// Front legs pitch forward flat and are splayed by ±0.08 yaw; hind legs are spread
				// ±2 units in x.
				pose(rightFront, b, 0, 6, 1.0F, -HALF_PI, 0.08F, 0);
				pose(leftFront, b, 0, 6, 1.0F, -HALF_PI, -0.08F, 0);
				pose(rightHind, b, -2, 6, 0, -HALF_PI, 0, 0);
				pose(leftHind, b, 2, 6, 0, -HALF_PI, 0, 0);
				rotate(tail, b, 1.25F, 1.4F + breathe, 0);
				// Must follow the body pose, because attach reads body.y, body.z and body.xRot. At
				// b = 1 the pitch is π/2, which places the tail at body.y − 2, body.z + 6.
				attach(tail, body, 6, 2);
			}
			case EATING, DRINKING, GRAZING -> {
				// head to the ground, rooting forward
				pose(head, b, 0, 3, -1.0F, 0.95F, 0, 0);
				// Pitching the upper body 0.12 rad past horizontal lowers the shoulders toward the
				// ground along with the head.
				pose(upperBody, b, 0, 0.5F, 0, HALF_PI + 0.12F, 0, 0);
				rotate(rightFront, b, 0, 0, 0.06F);
				rotate(leftFront, b, 0, 0, -0.06F);
				rotate(tail, b, 0.75F, 0, 0);
			}
			case USING_LITTER -> {
				// squat low over the litter box, tail raised
				pose(body, b, 0, 1.0F, 0, HALF_PI - 0.5F, 0, 0);
				pose(rightHind, b, 0, 2, -1.5F, -0.8F, 0, 0);
				pose(leftHind, b, 0, 2, -1.5F, -0.8F, 0, 0);
				rotate(tail, b, 1.25F, 0, 0);
				attach(tail, body, 6, 2);
				rotate(head, b, -0.15F, 0, 0);
			}
			case PLAYING -> {
				// play bow: chest down, rear up
				pose(body, b, 0, 2, 0, HALF_PI + 0.3F, 0, 0);
				pose(upperBody, b, 0, 2.5F, 0, HALF_PI, 0, 0);
				pose(head, b, 0, 3, -0.5F, -0.2F, 0, 0);
				pose(rightFront, b, 0, 2.5F, 0, -0.9F, 0, 0);
				pose(leftFront, b, 0, 2.5F, 0, -0.9F, 0, 0);
				rotate(tail, b, 1.3F, 0, 0);
				attach(tail, body, 6, 2);
			}
			case HAPPY -> {
				// Tail wag: 0.8 rad yaw amplitude at 2.2 rad per tick, so one full wag takes about
				// 2.9 ticks.
				rotate(tail, b, 1.1F, 0.8F * Mth.sin(t * 2.2F), 0);
				// Passing a part's current angle as the target makes rotLerp's difference zero, so
				// that axis is left unchanged and only the roll moves.
				rotate(head, b, head.xRot, head.yRot, 0.25F * Mth.sin(t * 0.25F));
			}
			case FETCHING, CHASING -> rotate(tail, b, 1.1F, 0.5F * Mth.sin(t * 1.5F), 0);
			case WALKING -> rotate(tail, b, 1.1F, 0.45F * Mth.sin(t * 1.4F), 0);
			case DIGGING -> {
				// max(0, scratch) and max(0, −scratch) mean only one hind leg kicks at a time. For
				// example, scratch = 1 gives right 1.1 rad and left 0.2 rad.
				float scratch = Mth.sin(t * 1.3F);
				rotate(rightHind, b, 0.2F + 0.9F * Math.max(0, scratch), 0, 0);
				rotate(leftHind, b, 0.2F + 0.9F * Math.max(0, -scratch), 0, 0);
				rotate(tail, b, 1.2F, 0.2F * Mth.sin(t * 0.9F), 0);
				// Head turned 0.5 rad to one side while the pitch is kept.
				rotate(head, b, head.xRot, 0.5F, 0);
			}
			case WAITING_AT_DOOR -> {
				// Head lifted 0.2 rad with a slow roll, period 2π/0.15 ≈ 42 ticks.
				rotate(head, b, -0.2F, head.yRot, 0.22F * Mth.sin(t * 0.15F));
				rotate(tail, b, tail.xRot, 0.25F * Mth.sin(t * 0.8F), 0);
			}
			case SETTLING -> {
				// The sign pattern moves diagonal pairs together: right front with left hind, and
				// left front with right hind.
				float knead = Mth.sin(t * 0.9F);
				rotate(rightFront, b, 0.4F * knead, 0, 0);
				rotate(leftFront, b, -0.4F * knead, 0, 0);
				rotate(rightHind, b, -0.4F * knead, 0, 0);
				rotate(leftHind, b, 0.4F * knead, 0, 0);
				rotate(head, b, 0.5F, 0, 0);
				rotate(tail, b, 0.5F, 0.2F * knead, 0);
			}
			// Activities without a case leave the parts as they are.
			default -> {
			}
		}
	}

	/** Adult cat and ocelot: body, legs and the two-link tail. */
	private static void feline(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart head = root.getChild("head");
		ModelPart body = root.getChild("body");
		// The adult feline tail is two root-level links that felineTail keeps joined.
		ModelPart tail1 = root.getChild("tail1");
		ModelPart tail2 = root.getChild("tail2");
		ModelPart rightHind = root.getChild("right_hind_leg");
		ModelPart leftHind = root.getChild("left_hind_leg");
		ModelPart rightFront = root.getChild("right_front_leg");
		ModelPart leftFront = root.getChild("left_front_leg");

		switch (pet.vanillapets$getAnimation()) {
			case EATING, DRINKING, GRAZING -> {
				// Body drops 1 unit and pitches level, and the front legs angle forward so the
				// head can reach down.
				pose(body, b, 0, 1.0F, 0, HALF_PI, 0, 0);
				pose(head, b, 0, 3.5F, -1.0F, 0.75F, 0, 0);
				pose(rightFront, b, 0, 1.0F, 0, 0.4F, 0, 0.08F);
				pose(leftFront, b, 0, 1.0F, 0, 0.4F, 0, -0.08F);
				pose(rightHind, b, 0, 0.5F, 0, -0.4F, 0, 0);
				pose(leftHind, b, 0, 0.5F, 0, -0.4F, 0, 0);
				felineTail(body, tail1, tail2, b, 1.3F, 1.6F);
			}
			case USING_LITTER -> {
				// squat: haunches low, rear legs bent under the body, tail up
				pose(body, b, 0, 0.5F, 0, HALF_PI - 0.2F, 0, 0);
				pose(rightHind, b, 0, 1.2F, -1.0F, -0.9F, 0, 0);
				pose(leftHind, b, 0, 1.2F, -1.0F, -0.9F, 0, 0);
				rotate(head, b, -0.2F, head.yRot, 0);
				// A higher arch on both links than the eating pose, so the tail stands up during
				// the squat.
				felineTail(body, tail1, tail2, b, 1.9F, 2.2F);
			}
			case PLAYING -> {
				pose(body, b, 0, 2, 0, HALF_PI, 0, 0);
				pose(head, b, 0, 2.5F, -0.5F, 0, head.yRot, 0);
				pose(rightFront, b, 0, 2, 0, -0.5F, 0, 0);
				pose(leftFront, b, 0, 2, 0, -0.5F, 0, 0);
				pose(rightHind, b, 0, 1, -0.5F, -0.6F, 0, 0);
				pose(leftHind, b, 0, 1, -0.5F, -0.6F, 0, 0);
				felineTail(body, tail1, tail2, b, 1.5F, 1.6F);
			}
			case HAPPY -> {
				// alternating kneading with the front paws
				float knead = Mth.sin(t * 0.45F);
				// Negative y lifts a paw. Only one paw lifts per half-cycle; at knead = 1 the
				// right paw rises 1.5 units and pitches −0.3, while the left stays at rest.
				pose(rightFront, b, 0, -1.5F * Math.max(0, knead), 0, -0.3F * Math.max(0, knead), 0, 0);
				pose(leftFront, b, 0, -1.5F * Math.max(0, -knead), 0, -0.3F * Math.max(0, -knead), 0, 0);
				rotate(head, b, -0.35F, head.yRot, 0.12F * Mth.sin(t * 0.2F));
				// Strong arch with a slow sway on the second link only.
				felineTail(body, tail1, tail2, b, 2.8F, 3.4F + 0.15F * Mth.sin(t * 0.3F));
			}
			case FETCHING, CHASING ->
					felineTail(body, tail1, tail2, b, 2.4F, 2.9F + 0.2F * Mth.sin(t * 0.6F));
			case DIGGING -> {
				float scratch = Mth.sin(t * 0.9F);
				pose(body, b, 0, 0.5F, 0, HALF_PI + 0.12F, 0, 0);
				pose(head, b, 0, 2.0F, -0.5F, 0.7F, 0, 0);
				// The striking paw lifts and reaches forward while the other pulls back. At
				// scratch = 1: right y −1.2, xRot −0.7; left y 0, xRot 0.3.
				pose(rightFront, b, 0, -1.2F * Math.max(0, scratch), 0,
						-0.7F * Math.max(0, scratch) + 0.3F * Math.max(0, -scratch), 0, 0);
				pose(leftFront, b, 0, -1.2F * Math.max(0, -scratch), 0,
						-0.7F * Math.max(0, -scratch) + 0.3F * Math.max(0, scratch), 0, 0);
				felineTail(body, tail1, tail2, b, 1.5F, 1.8F + 0.2F * Mth.sin(t * 0.6F));
			}
			case SETTLING -> {
				float knead = Mth.sin(t * 0.5F);
				pose(body, b, 0, 1.0F, 0, HALF_PI, 0, 0);
				pose(rightFront, b, 0, 1.0F - 1.5F * Math.max(0, knead), 0, -0.3F * Math.max(0, knead), 0, 0);
				pose(leftFront, b, 0, 1.0F - 1.5F * Math.max(0, -knead), 0, -0.3F * Math.max(0, -knead), 0, 0);
				rotate(head, b, 0.3F, head.yRot, 0);
				felineTail(body, tail1, tail2, b, 1.0F, 1.4F);
			}
			case SCRATCHING -> {
				// torso reared up, front paws raking in alternating strokes
				float angle = Mth.lerp(b, HALF_PI, 0.75F);
				float cos = Mth.cos(angle);
				float sin = Mth.sin(angle);
				body.xRot = angle;
				// These two lines keep the body-local point (y 15, z −6) fixed at model y 18, z 5,
				// so the torso rears about that point. At angle π/2 the body sits at y 12, z −10.
				body.y = 18.0F - (15.0F * cos + 6.0F * sin);
				body.z = 5.0F - (15.0F * sin - 6.0F * cos);
				float rakeStroke = Mth.sin(t * 0.55F);
				// Each paw is re-attached to the reared body at (5, −1.8) before pitching. The
				// strokes have opposite signs, so the paws alternate.
				for (ModelPart paw : new ModelPart[]{rightFront, leftFront}) {
					attach(paw, body, 5, -1.8F);
					float stroke = paw == rightFront ? rakeStroke : -rakeStroke;
					// Paw pitch oscillates around −2.3 rad with a ±0.6 stroke, raising the
					// forelegs above the head.
					paw.xRot = rotLerp(b, paw.xRot, -2.3F + 0.6F * stroke);
				}
				// The head tracks the body-local point (3, −5) shifted 2 units up and forward,
				// blended by b from its current position.
				head.y = Mth.lerp(b, head.y, body.y + 3.0F * cos + 5.0F * sin - 2.0F);
				head.z = Mth.lerp(b, head.z, body.z + 3.0F * sin - 5.0F * cos - 2.0F);
				head.xRot = rotLerp(b, head.xRot, -0.35F);
				// Low arch so the tail trails behind the upright torso.
				felineTail(body, tail1, tail2, b, 0.4F, 0.7F + 0.25F * Mth.sin(t * 0.4F));
			}
			default -> {
			}
		}
	}

	/** Baby wolf: single tail part; sleeping uses the shared lie-down. */
	private static void babyWolf(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart head = root.getChild("head");
		ModelPart body = root.getChild("body");
		ModelPart tail = root.getChild("tail");
		ModelPart rightHind = root.getChild("right_hind_leg");
		ModelPart leftHind = root.getChild("left_hind_leg");
		ModelPart rightFront = root.getChild("right_front_leg");
		ModelPart leftFront = root.getChild("left_front_leg");

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				// The return value is ignored. If any leg lacks a cube, lieDown leaves the model
				// untouched, but the head and tail below still turn.
				lieDown(root, b);
				rotate(head, b, 0.1F, 0.35F, 0.1F);
				// The tail keeps its pitch and curls to one side with the same slow breathing sway
				// as the adult.
				rotate(tail, b, tail.xRot, 0.9F + 0.08F * Mth.sin(t * 0.05F), 0);
			}
			case EATING, DRINKING, GRAZING -> {
				pose(head, b, 0, 1.5F, -0.5F, 0.85F + 0.12F * Mth.sin(t * 0.7F), 0, 0);
				rotate(tail, b, tail.xRot, 0.3F * Mth.sin(t * 0.4F), 0);
			}
			case USING_LITTER -> {
				// low squat over the box
				pose(body, b, 0, 0.5F, 0, -0.3F, 0, 0);
				pose(rightHind, b, 0, 0.3F, -0.5F, -0.7F, 0, 0);
				pose(leftHind, b, 0, 0.3F, -0.5F, -0.7F, 0, 0);
				// Only the tail's position is re-attached here, at (0, 3) in the body frame; its
				// angles are kept.
				attach(tail, body, 0, 3);
			}
			case PLAYING -> {
				pose(body, b, 0, 0.5F, 0, 0.3F, 0, 0);
				// Play pose: body and front legs lowered, with the head rolling slowly side to
				// side.
				pose(head, b, 0, 1.2F, 0, -0.15F, 0, 0.15F * Mth.sin(t * 0.3F));
				pose(rightFront, b, 0, 0.8F, 0, -0.9F, 0, 0);
				pose(leftFront, b, 0, 0.8F, 0, -0.9F, 0, 0);
				rotate(tail, b, tail.xRot, 0.8F * Mth.sin(t * 2.0F), 0);
				attach(tail, body, 0, 3);
			}
			case HAPPY -> {
				rotate(tail, b, tail.xRot, 0.8F * Mth.sin(t * 2.2F), 0);
				rotate(head, b, head.xRot, head.yRot, 0.25F * Mth.sin(t * 0.25F));
			}
			// Walking shares the fetching wag here, unlike the adult, which uses a slightly slower
			// one.
			case FETCHING, CHASING, WALKING ->
					rotate(tail, b, tail.xRot, 0.5F * Mth.sin(t * 1.5F), 0);
			case DIGGING -> {
				float scratch = Mth.sin(t * 1.3F);
				rotate(rightHind, b, 0.2F + 0.9F * Math.max(0, scratch), 0, 0);
				rotate(leftHind, b, 0.2F + 0.9F * Math.max(0, -scratch), 0, 0);
				rotate(head, b, head.xRot, 0.5F, 0);
			}
			case WAITING_AT_DOOR -> {
				rotate(head, b, -0.2F, head.yRot, 0.22F * Mth.sin(t * 0.15F));
				rotate(tail, b, tail.xRot, 0.25F * Mth.sin(t * 0.8F), 0);
			}
			default -> {
			}
		}
	}

	/** Kittens: a single tail part re-attached to the body after it moves. */
	private static void babyFeline(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart head = root.getChild("head");
		ModelPart body = root.getChild("body");
		// Kittens have only the first tail link.
		ModelPart tail = root.getChild("tail1");
		ModelPart rightHind = root.getChild("right_hind_leg");
		ModelPart leftHind = root.getChild("left_hind_leg");
		ModelPart rightFront = root.getChild("right_front_leg");
		ModelPart leftFront = root.getChild("left_front_leg");

		switch (pet.vanillapets$getAnimation()) {
			case EATING, DRINKING, GRAZING -> {
				pose(body, b, 0, 0.3F, 0, 0, 0, 0);
				// Head lowered with a small bob of 0.1 rad at 0.9 rad per tick.
				pose(head, b, 0, 1.0F, -0.3F, 0.7F + 0.1F * Mth.sin(t * 0.9F), 0, 0);
				rotate(rightFront, b, 0.3F, 0, 0);
				rotate(leftFront, b, 0.3F, 0, 0);
				rotate(tail, b, -0.8F, 0.15F * Mth.sin(t * 0.5F), 0);
				// keep the tail pinned to the moved body
				attach(tail, body, -1.393F, 3.415F);
			}
			case USING_LITTER -> {
				pose(body, b, 0, 0.3F, 0, -0.25F, 0, 0);
				rotate(rightHind, b, -0.8F, 0, 0);
				rotate(leftHind, b, -0.8F, 0, 0);
				rotate(head, b, -0.2F, head.yRot, 0);
				rotate(tail, b, 0.15F, 0, 0);
				// Every case that moves the kitten body re-pins the tail with the same body-frame
				// offset, so the tail never floats away from the body.
				attach(tail, body, -1.393F, 3.415F);
			}
			case PLAYING -> {
				float wiggle = Mth.sin(t * 1.6F);
				pose(body, b, 0, 0.6F, 0, 0, 0.07F * wiggle, 0);
				pose(head, b, 0, 0.6F, 0, 0, head.yRot, 0);
				pose(rightFront, b, 0, 0.4F, 0, -0.6F, 0, 0);
				pose(leftFront, b, 0, 0.4F, 0, -0.6F, 0, 0);
				rotate(tail, b, -0.2F + 0.4F * Mth.sin(t * 0.9F), 0, 0);
				attach(tail, body, -1.393F, 3.415F);
			}
			case HAPPY -> {
				float knead = Mth.sin(t * 0.45F);
				pose(rightFront, b, 0, -0.6F * Math.max(0, knead), 0, -0.3F * Math.max(0, knead), 0, 0);
				pose(leftFront, b, 0, -0.6F * Math.max(0, -knead), 0, -0.3F * Math.max(0, -knead), 0, 0);
				rotate(head, b, -0.3F, head.yRot, 0.12F * Mth.sin(t * 0.2F));
				// The body is not moved in this case, so the tail needs no re-attach.
				rotate(tail, b, 1.3F + 0.1F * Mth.sin(t * 0.3F), 0, 0);
			}
			case FETCHING, CHASING -> rotate(tail, b, 1.0F, 0.2F * Mth.sin(t * 0.6F), 0);
			case DIGGING -> {
				float scratch = Mth.sin(t * 0.9F);
				pose(head, b, 0, 0.6F, 0, 0.6F, 0, 0);
				rotate(rightFront, b, -0.7F * Math.max(0, scratch), 0, 0);
				rotate(leftFront, b, -0.7F * Math.max(0, -scratch), 0, 0);
				rotate(tail, b, 0.2F, 0, 0);
				attach(tail, body, -1.393F, 3.415F);
			}
			case SCRATCHING -> {
				// reared up, front paws raking in alternating strokes
				float scratch = Mth.sin(t * 0.55F);
				// Reared pose built from small offsets from rest; the front paws share a height
				// and pitch in opposite strokes.
				pose(body, b, 0, -1.2F, 0.8F, -0.8F, 0, 0);
				pose(head, b, 0, -2.4F, 0.2F, -0.35F, 0, 0);
				pose(rightFront, b, 0, -3.0F, -0.5F, -2.3F + 0.6F * scratch, 0, 0);
				pose(leftFront, b, 0, -3.0F, -0.5F, -2.3F - 0.6F * scratch, 0, 0);
				rotate(tail, b, -0.6F + 0.2F * Mth.sin(t * 0.4F), 0, 0);
				attach(tail, body, -1.393F, 3.415F);
			}
			default -> {
			}
		}
	}

	/** Adult fox: the tail is a child of the body. */
	private static void fox(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart head = root.getChild("head");
		ModelPart body = root.getChild("body");
		// The tail is a child of the body, so it follows body moves without attach.
		ModelPart tail = body.getChild("tail");
		ModelPart rightHind = root.getChild("right_hind_leg");
		ModelPart leftHind = root.getChild("left_hind_leg");
		ModelPart rightFront = root.getChild("right_front_leg");
		ModelPart leftFront = root.getChild("left_front_leg");

		switch (pet.vanillapets$getAnimation()) {
			case EATING, DRINKING, GRAZING -> {
				pose(head, b, 0, 3, -0.5F, 0.85F + 0.12F * Mth.sin(t * 0.8F), 0, 0);
				// The tail sways on roll (zRot) rather than yaw, matching the axis this model's
				// tail wags on throughout.
				rotate(tail, b, tail.xRot, 0, 0.2F * Mth.sin(t * 0.4F));
			}
			case USING_LITTER -> {
				// haunches low, rear legs tucked under the belly
				pose(body, b, 0, 1.0F, 0, HALF_PI - 0.35F, 0, 0);
				pose(rightHind, b, 0, 1.0F, -1.0F, -0.7F, 0, 0);
				pose(leftHind, b, 0, 1.0F, -1.0F, -0.7F, 0, 0);
				rotate(head, b, -0.15F, head.yRot, 0);
			}
			case PLAYING -> {
				float wiggle = Mth.sin(t * 1.6F);
				// Playful wiggle: body yaw ±0.07 and hind legs shifted sideways in x by ±0.6 in
				// step with it.
				pose(body, b, 0, 2, 0, HALF_PI, 0.07F * wiggle, 0);
				pose(head, b, 0, 2.5F, 0, 0.1F, head.yRot, 0);
				pose(rightFront, b, 0, 2, 0, -0.5F, 0, 0);
				pose(leftFront, b, 0, 2, 0, -0.5F, 0, 0);
				pose(rightHind, b, 0.6F * wiggle, 1.5F, -0.5F, -0.6F, 0, 0);
				pose(leftHind, b, 0.6F * wiggle, 1.5F, -0.5F, -0.6F, 0, 0);
				rotate(tail, b, tail.xRot, 0, 0.35F * Mth.sin(t * 0.9F));
			}
			case HAPPY, FETCHING, CHASING, WALKING ->
					rotate(tail, b, tail.xRot, 0, 0.5F * Mth.sin(t * 1.5F));
			case DIGGING -> {
				float scratch = Mth.sin(t * 1.3F);
				rotate(rightHind, b, 0.2F + 0.9F * Math.max(0, scratch), 0, 0);
				rotate(leftHind, b, 0.2F + 0.9F * Math.max(0, -scratch), 0, 0);
				rotate(head, b, head.xRot, 0.5F, 0);
			}
			case WAITING_AT_DOOR ->
					rotate(head, b, -0.2F, head.yRot, 0.22F * Mth.sin(t * 0.15F));
			// The head is angled and rolled toward the raised paw while the tail wags.
			case TRICK_SHAKE_PAW -> {
				// raise the front-right paw for a shake, angled forward
				pose(rightFront, b, 0, -1.5F, -1.0F, -1.25F + 0.18F * Mth.sin(t * 0.8F), 0, 0.12F);
				rotate(head, b, -0.15F, head.yRot, 0.25F);
				rotate(tail, b, tail.xRot, 0, 0.4F * Mth.sin(t * 1.5F));
			}
			default -> {
			}
		}
	}

	/**
	 * Baby fox: head dips, squats and playful sways, plus a tail wag when the model has a tail
	 * under its body. The tail part is optional, so only the wag case touches it, behind a null
	 * check.
	 */
	private static void babyFox(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart head = root.getChild("head");
		ModelPart body = root.getChild("body");
		ModelPart tail = body.hasChild("tail") ? body.getChild("tail") : null;
		ModelPart rightHind = root.getChild("right_hind_leg");
		ModelPart leftHind = root.getChild("left_hind_leg");

		switch (pet.vanillapets$getAnimation()) {
			case EATING, DRINKING, GRAZING ->
					pose(head, b, 0, 1.2F, -0.3F, 0.8F + 0.1F * Mth.sin(t * 0.8F), 0, 0);
			case USING_LITTER -> {
				pose(body, b, 0, 0.3F, 0, -0.25F, 0, 0);
				rotate(rightHind, b, -0.7F, 0, 0);
				rotate(leftHind, b, -0.7F, 0, 0);
			}
			case PLAYING -> {
				pose(body, b, 0, 0.7F, 0, 0, 0.07F * Mth.sin(t * 1.6F), 0);
				pose(head, b, 0, 0.7F, 0, 0.1F, head.yRot, 0);
			}
			case HAPPY, FETCHING, CHASING, WALKING -> {
				if (tail != null) {
					rotate(tail, b, tail.xRot, 0.5F * Mth.sin(t * 1.5F), 0);
				}
			}
			case DIGGING -> {
				float scratch = Mth.sin(t * 1.3F);
				rotate(rightHind, b, 0.2F + 0.9F * Math.max(0, scratch), 0, 0);
				rotate(leftHind, b, 0.2F + 0.9F * Math.max(0, -scratch), 0, 0);
			}
			case WAITING_AT_DOOR ->
					rotate(head, b, -0.2F, head.yRot, 0.22F * Mth.sin(t * 0.15F));
			default -> {
			}
		}
	}

	/** Parrot: head tucks for sleep, pecks for eating, wings flap for play. */
	private static void parrot(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart head = root.getChild("head");
		ModelPart body = root.getChild("body");
		ModelPart leftWing = root.getChild("left_wing");
		ModelPart rightWing = root.getChild("right_wing");

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				// nudge adds to the current position rather than blending toward rest, so the head
				// shifts 0.6 down and 0.3 back at b = 1.
				nudge(head, b, 0, 0.6F, 0.3F);
				rotate(head, b, 0.6F, 0.35F, 0);
			}
			case EATING, DRINKING, GRAZING -> {
				// A sine clipped at zero makes the head dip during half of each cycle and rest for
				// the other half.
				float peck = Math.max(0, Mth.sin(t * 0.9F));
				nudge(head, b, 0, 1.0F + 1.2F * peck, -0.5F * peck);
				rotate(head, b, 0.5F + 0.6F * peck, head.yRot, 0);
				// A target of current + 0.25 makes rotLerp return xRot + 0.25·b, a relative tilt.
				rotate(body, b, body.xRot + 0.25F, 0, 0);
			}
			case PLAYING -> {
				// Flap amplitude ranges from 0.4 to 1.0 rad and is mirrored between the wings
				// around a fixed ±0.0873 rad offset.
				float flap = 0.4F + 0.6F * Math.abs(Mth.sin(t * 1.4F));
				rotate(leftWing, b, leftWing.xRot, leftWing.yRot, -0.0873F - flap);
				rotate(rightWing, b, rightWing.xRot, rightWing.yRot, 0.0873F + flap);
				nudge(head, b, 0, -0.5F * Math.abs(Mth.sin(t * 0.7F)), 0);
			}
			case HAPPY -> {
				nudge(head, b, 0.6F * Mth.sin(t * 0.6F), 0.4F * Mth.sin(t * 1.2F), 0);
				rotate(head, b, head.xRot, head.yRot, 0.3F * Mth.sin(t * 0.6F));
				float flutter = 0.25F * Math.abs(Mth.sin(t * 1.8F));
				rotate(leftWing, b, leftWing.xRot, leftWing.yRot, -0.0873F - flutter);
				rotate(rightWing, b, rightWing.xRot, rightWing.yRot, 0.0873F + flutter);
			}
			case PERCHING -> {
				// occasional preen: turn the head into the side
				float preen = Mth.clamp((Mth.sin(t * 0.03F) - 0.75F) * 4, 0, 1);
				// The yaw blends from a slow look-around to a fixed 1.3 rad turn as preen rises,
				// and the pitch dips by up to 0.9 rad.
				rotate(head, b, 0.9F * preen, Mth.lerp(preen, 0.7F * Mth.sin(t * 0.04F), 1.3F), 0);
			}
			default -> {
			}
		}
	}

	/** Chicken: sleeping lowers every root part by most of the leg height
	 * (2 units when the leg has no cube) and tips the head. */
	private static void chicken(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		// The head is optional for this model, so every use of it below is behind a null check.
		ModelPart head = PetPartAnimations.child(root, "head");
		ModelPart leftWing = root.getChild("left_wing");
		ModelPart rightWing = root.getChild("right_wing");

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				ModelPart.Cube leg = firstCube(root.getChild("right_leg"));
				// The drop is three quarters of the right leg cube's height, so a 5-unit leg gives
				// 3.75. It falls back to 2 units when the leg has no cube.
				float drop = leg == null ? 2.0F : (leg.maxY - leg.minY) * 0.75F;
				// Every root child, legs included, is blended toward its rest y plus the drop, so
				// the whole bird sinks together.
				for (ModelPart part : ((ModelPartAccessor) root).vanillapets$getChildren().values()) {
					part.y = Mth.lerp(b, part.y, part.getInitialPose().y() + drop);
				}
				if (head != null) {
					rotate(head, b, 0.35F, 0.2F, 0);
				}
			}
			case EATING, DRINKING, GRAZING -> {
				if (head != null) {
					float peck = Math.max(0, Mth.sin(t * 1.1F));
					nudge(head, b, 0, 0.5F + 2.5F * peck, -1.0F * peck);
					rotate(head, b, 1.1F * peck, head.yRot, 0);
				}
			}
			case PLAYING, HAPPY, CHASING -> {
				// Wing flap between 0 and 0.5 rad roll, mirrored between the wings.
				float flap = 0.5F * Math.abs(Mth.sin(t * 1.6F));
				rotate(leftWing, b, leftWing.xRot, leftWing.yRot, -flap);
				rotate(rightWing, b, rightWing.xRot, rightWing.yRot, flap);
			}
			default -> {
			}
		}
	}

	/**
	 * Rabbit: the head is a child of the body and the ears are optional children of the head. Both
	 * ears must exist before either is moved.
	 */
	private static void rabbit(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart body = root.getChild("body");
		ModelPart head = body.getChild("head");
		ModelPart leftEar = child(head, "left_ear");
		ModelPart rightEar = child(head, "right_ear");

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				// Nudging the body also carries the head, which is its child.
				nudge(body, b, 0, 0.6F, 0);
				// Target current + 0.25 yields xRot + 0.25·b, so the head tips relative to its
				// current pitch.
				rotate(head, b, head.xRot + 0.25F, head.yRot, head.zRot);
				if (leftEar != null && rightEar != null) {
					rotate(leftEar, b, -0.9F, 0, 0.15F);
					rotate(rightEar, b, -0.9F, 0, -0.15F);
				}
			}
			case EATING, DRINKING, GRAZING -> {
				// Head bob rides on the current pitch: +0.5 ± 0.15 at 1.8 rad per tick, scaled by
				// b. The body also tips forward by 0.15·b.
				rotate(head, b, head.xRot + 0.5F + 0.15F * Mth.sin(t * 1.8F), head.yRot, head.zRot);
				rotate(body, b, body.xRot + 0.15F, body.yRot, body.zRot);
			}
			case HAPPY -> {
				if (leftEar != null && rightEar != null) {
					rotate(leftEar, b, leftEar.xRot, leftEar.yRot, 0.3F * Mth.sin(t * 0.9F));
					// A 1.0 rad phase offset keeps the right ear out of step with the left.
					rotate(rightEar, b, rightEar.xRot, rightEar.yRot, -0.3F * Mth.sin(t * 0.9F + 1.0F));
				}
			}
			default -> {
			}
		}
	}

	/** Shifts a part from its current position by the offset scaled by the blend. */
	private static void nudge(ModelPart part, float b, float dx, float dy, float dz) {
		part.x += b * dx;
		part.y += b * dy;
		part.z += b * dz;
	}

	/**
	 * Camel: only feeding is handled, pitching the body's head down about 1.1 rad with a slight
	 * bob.
	 */
	private static void camel(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		ModelPart head = root.getChild("body").getChild("head");

		switch (pet.vanillapets$getAnimation()) {
			case EATING, DRINKING, GRAZING ->
					rotate(head, b, 1.1F + 0.08F * Mth.sin(state.ageInTicks * 0.6F), head.yRot, 0);
			default -> {
			}
		}
	}

	/** Turtle: sleeping draws the head in and turns all four legs inward. */
	private static void turtle(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart head = root.getChild("head");

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				// The head is pulled back 4.5 units in z and up 0.6 toward the shell.
				pose(head, b, 0, 0.6F, 4.5F, 0.1F, 0, 0);
				for (String name : new String[]{"right_front_leg", "left_front_leg", "right_hind_leg", "left_hind_leg"}) {
					ModelPart leg = root.getChild(name);
					// side is −1 for right legs and +1 for left. Fronts yaw 0.6 and hinds −0.5,
					// each times side: right front −0.6, left hind −0.5.
					float side = name.startsWith("right") ? -1 : 1;
					rotate(leg, b, leg.xRot, (name.contains("front") ? 0.6F : -0.5F) * side, 0);
				}
			}
			case EATING, DRINKING, GRAZING ->
					pose(head, b, 0, 1.0F, -1.0F, 0.6F + 0.15F * Math.max(0, Mth.sin(t * 1.2F)), 0, 0);
			case HAPPY -> {
				ModelPart rightFront = root.getChild("right_front_leg");
				ModelPart leftFront = root.getChild("left_front_leg");
				// Front flippers paddle with mirrored yaw at 0.3 rad amplitude.
				rotate(rightFront, b, rightFront.xRot, 0.3F * Mth.sin(t * 0.4F), 0);
				rotate(leftFront, b, leftFront.xRot, -0.3F * Mth.sin(t * 0.4F), 0);
			}
			default -> {
			}
		}
	}

	/**
	 * Frog: eyes, tongue and throat are required children; getChild throws if any is missing.
	 */
	private static void frog(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart body = root.getChild("body");
		ModelPart head = body.getChild("head");

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				// flatten down, eyes sink
				nudge(body, b, 0, 0.8F, 0);
				// The eyes are a child of the head, so this sinks them on top of the body's drop.
				nudge(head.getChild("eyes"), b, 0, 0.7F, 0);
			}
			case EATING, GRAZING -> {
				// occasional tongue flick
				float flick = Mth.clamp((Mth.sin(t * 0.35F) - 0.6F) * 2.5F, 0, 1);
				rotate(body, b, 0.15F, body.yRot, 0);
				ModelPart tongue = body.getChild("tongue");
				// Applied directly and scaled by flick and b: the tongue moves forward up to 4.5
				// units and pitches 0.35 rad.
				tongue.z -= 4.5F * flick * b;
				tongue.xRot += 0.35F * flick * b;
			}
			case DRINKING -> rotate(body, b, 0.25F + 0.05F * Mth.sin(t * 0.8F), body.yRot, 0);
			case HAPPY -> {
				ModelPart throat = body.getChild("croaking_body");
				// The throat part is shown for the croak, and its scale puffs between 1 and 1.6 at
				// full blend.
				throat.visible = true;
				float puff = 1.0F + 0.6F * b * Math.max(0, Mth.sin(t * 0.5F));
				throat.xScale = puff;
				throat.yScale = puff;
			}
			default -> {
			}
		}
	}

	/**
	 * Axolotl: the tail, gills and legs are optional children, looked up with child and skipped
	 * when absent. The gills are only moved when the whole needed set exists.
	 */
	private static void axolotl(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart body = root.getChild("body");
		ModelPart head = body.getChild("head");
		ModelPart tail = PetPartAnimations.child(body, "tail");
		ModelPart topGills = PetPartAnimations.child(head, "top_gills");
		ModelPart leftGills = PetPartAnimations.child(head, "left_gills");
		ModelPart rightGills = PetPartAnimations.child(head, "right_gills");

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				// body level, legs splayed, gills fanned
				rotate(body, b, 0, body.yRot, 0);
				rotate(head, b, 0.05F, 0.15F, 0);
				if (tail != null) {
					rotate(tail, b, 0, 0.7F + 0.05F * Mth.sin(t * 0.05F), 0);
				}
				if (topGills != null && leftGills != null && rightGills != null) {
					rotate(topGills, b, 0.5F, 0, 0);
					rotate(leftGills, b, 0, -0.4F, 0);
					rotate(rightGills, b, 0, 0.4F, 0);
				}
				for (String name : new String[]{"right_front_leg", "left_front_leg", "right_hind_leg", "left_hind_leg"}) {
					ModelPart leg = PetPartAnimations.child(body, name);
					if (leg != null) {
						// Each leg gets the same fixed pitch and is splayed out by ±0.4 rad roll,
						// mirrored by side.
						rotate(leg, b, 1.4137167F, 0, name.startsWith("right") ? 0.4F : -0.4F);
					}
				}
			}
			case EATING, DRINKING, GRAZING -> {
				// The head lunges forward up to 1.2 units on the positive half of the sine, and
				// the side gills flare in step.
				float snap = Math.max(0, Mth.sin(t * 0.6F));
				nudge(head, b, 0, 0.5F, -1.2F * snap);
				rotate(head, b, 0.35F, head.yRot, 0);
				if (leftGills != null && rightGills != null) {
					rotate(leftGills, b, 0, 0.5F * snap, 0);
					rotate(rightGills, b, 0, -0.5F * snap, 0);
				}
			}
			default -> {
			}
		}
	}

	/**
	 * Bee: every part hangs under "bone"; the antennae are optional, but the wings and the three
	 * leg pairs are required.
	 */
	private static void bee(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart bone = root.getChild("bone");
		ModelPart body = bone.getChild("body");
		ModelPart leftWing = bone.getChild("left_wing");
		ModelPart rightWing = bone.getChild("right_wing");
		ModelPart leftAntenna = PetPartAnimations.child(body, "left_antenna");
		ModelPart rightAntenna = PetPartAnimations.child(body, "right_antenna");

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				// wings folded back, antennae limp, legs tucked
				rotate(leftWing, b, 0, 0.6F, 0);
				rotate(rightWing, b, 0, -0.6F, 0);
				if (leftAntenna != null && rightAntenna != null) {
					rotate(leftAntenna, b, 0.6F, 0, 0);
					rotate(rightAntenna, b, 0.6F, 0, 0);
				}
				// Each leg pair is one part, pitched back 1.1 rad to tuck it.
				for (String pair : new String[]{"front_legs", "middle_legs", "back_legs"}) {
					ModelPart legs = bone.getChild(pair);
					rotate(legs, b, 1.1F, 0, 0);
				}
			}
			case EATING, DRINKING, GRAZING ->
					rotate(bone, b, 0.35F + 0.08F * Mth.sin(t * 1.4F), bone.yRot, 0);
			default -> {
			}
		}
	}

	/**
	 * Sniffer: the head sits under bone → body; the nose is an optional child of the head.
	 */
	private static void sniffer(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart bone = root.getChild("bone");
		ModelPart head = bone.getChild("body").getChild("head");

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				// lower the whole rig and tip the head
				nudge(bone, b, 0, 7.0F, 0);
				rotate(head, b, 0.25F, 0.15F, 0);
			}
			case EATING, DRINKING, GRAZING -> {
				rotate(head, b, 0.55F, head.yRot, 0);
				// nose wriggle while sniffing
				ModelPart nose = PetPartAnimations.child(head, "nose");
				if (nose != null) {
					// The wriggle is added straight to the nose's current pitch, scaled by b,
					// rather than blended toward a target.
					nose.xRot += 0.15F * b * Mth.sin(t * 2.2F);
				}
			}
			default -> {
			}
		}
	}

	/**
	 * Armadillo: sleep swaps the body for the rolled-up cube, and feeding bobs the head.
	 */
	private static void armadillo(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart body = root.getChild("body");
		ModelPart head = body.getChild("head");
		// Shown first on every call, so the head reappears for other activities and for sleep at b
		// ≤ 0.5.
		head.visible = true;

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				// past half blend, show the rolled-up cube instead of the body
				if (b > 0.5F) {
					body.skipDraw = true;
					body.getChild("tail").visible = false;
					body.getChild("head").visible = false;
					root.getChild("left_hind_leg").visible = false;
					root.getChild("right_hind_leg").visible = false;
					root.getChild("cube").visible = true;
				}
			}
			case EATING, DRINKING, GRAZING -> {
				rotate(head, b, 0.45F + 0.1F * Mth.sin(t * 1.1F), head.yRot, 0);
			}
			default -> {
			}
		}
	}

	/**
	 * Generic fallback for four-legged livestock; it looks for the head under either of two names
	 * and touches the tail only if the body has one.
	 */
	private static void livestock(ModelPart root, LivingEntityRenderState state) {
		PetRenderState pet = (PetRenderState) state;
		float b = pet.vanillapets$getBlend();
		float t = state.ageInTicks;
		ModelPart head = child(root, "head");
		if (head == null) {
			head = child(root, "head_parts");
		}

		switch (pet.vanillapets$getAnimation()) {
			case SLEEPING -> {
				// The head only turns when lieDown succeeded, but the tail still hangs even if the
				// model could not lie down.
				if (lieDown(root, b) && head != null) {
					rotate(head, b, 0.15F, 0.2F, 0.05F);
				}
				// let the tail hang down
				ModelPart body = child(root, "body");
				ModelPart tail = body == null ? null : child(body, "tail");
				if (tail != null) {
					rotate(tail, b, 1.3F, tail.yRot, tail.zRot);
				}
			}
			case EATING, DRINKING, GRAZING -> {
				if (head != null) {
					// The head drops 45% of the way from its rest height to GROUND; a rest y of 4
					// gives 9 units.
					float drop = (GROUND - head.getInitialPose().y()) * 0.45F;
					pose(head, b, 0, drop, -1.0F, 0.9F, 0, 0);
				}
			}
			case HAPPY -> {
				// head raised and swaying, plus a tail wag
				if (head != null) {
					// Raised 0.3 rad with a slow sway whose period is 2π/0.18 ≈ 35 ticks, all
					// relative to the current angles.
					rotate(head, b, head.xRot - 0.3F, head.yRot + 0.3F * Mth.sin(t * 0.18F),
							head.zRot + 0.08F * Mth.sin(t * 0.18F));
				}
				ModelPart body = child(root, "body");
				ModelPart tail = body == null ? null : child(body, "tail");
				if (tail != null) {
					rotate(tail, b, tail.xRot, tail.yRot + 0.35F * Mth.sin(t * 0.5F), tail.zRot);
				}
			}
			default -> {
			}
		}
	}

	/** Lays a four-legged model on the ground: front legs fold in the first
	 * half of the blend, hind legs in the second. Non-leg root parts drop by
	 * the gap between the legs' top and the ground, weighted by how far
	 * forward they sit, and the body pitches to match.
	 *
	 * @return false when any leg is missing or has no cube, leaving the model
	 *         untouched.
	 */
	private static boolean lieDown(ModelPart root, float b) {
		// The order matters below: indices 0 and 1 are front and 2 and 3 are hind, and even
		// indices are right legs (side −1).
		ModelPart[] legs = {
				child(root, "right_front_leg"),
				child(root, "left_front_leg"),
				child(root, "right_hind_leg"),
				child(root, "left_hind_leg"),
		};
		// legTop becomes the lowest leg top, since y grows downward; thickness is the deepest leg
		// cube along z.
		float legTop = -Float.MAX_VALUE;
		float thickness = 0;
		for (ModelPart leg : legs) {
			ModelPart.Cube cube = leg == null ? null : firstCube(leg);
			if (cube == null) {
				return false;
			}
			legTop = Math.max(legTop, leg.getInitialPose().y() + cube.minY);
			thickness = Math.max(thickness, cube.maxZ - cube.minZ);
		}
		// Front legs fold while b goes 0→0.5 and hind legs while b goes 0.5→1. For example, b =
		// 0.25 gives front 0.5 and rear 0; b = 0.75 gives front 1 and rear 0.5.
		float front = Mth.clamp(b * 2.0F, 0.0F, 1.0F);
		float rear = Mth.clamp(b * 2.0F - 1.0F, 0.0F, 1.0F);
		float frontZ = legs[0].getInitialPose().z();
		float rearZ = legs[2].getInitialPose().z();
		// At least 1, so the division below never divides by zero or flips sign when the hind legs
		// are not behind the front ones.
		float span = Math.max(1.0F, rearZ - frontZ);
		// how far the body must drop to rest on the folded legs
		float drop = Math.max(0.0F, GROUND - legTop - thickness * 0.6F);
		for (Map.Entry<String, ModelPart> entry : ((ModelPartAccessor) root).vanillapets$getChildren().entrySet()) {
			// Legs are skipped here because the loop below places them explicitly.
			if (entry.getKey().endsWith("_leg")) {
				continue;
			}
			ModelPart part = entry.getValue();
			// 1 at the front legs, 0 at the hind legs
			float frontness = Mth.clamp((rearZ - part.getInitialPose().z()) / span, 0.0F, 1.0F);
			// Each part drops by the stage of its end, so a part level with the front legs sinks
			// in the first half and one level with the hind legs sinks in the second.
			part.y += drop * Mth.lerp(frontness, rear, front);
			if (entry.getKey().equals("body")) {
				// The body pitches nose-down while the front has folded and the rear has not. For
				// b = 0.5, drop 9.6 and span 12 this gives atan2(9.6, 12) ≈ 0.675 rad, falling
				// back to 0 at b = 1.
				part.xRot += (float) Math.atan2((front - rear) * drop, span);
			}
		}
		// fold the legs flat: front legs forward, hind legs back
		for (int i = 0; i < legs.length; i++) {
			ModelPart leg = legs[i];
			ModelPart.Cube cube = firstCube(leg);
			PartPose rest = leg.getInitialPose();
			boolean isFront = i < 2;
			float stage = isFront ? front : rear;
			float side = i % 2 == 0 ? -1.0F : 1.0F;
			// The pivot height is offset by the cube's z extent, which the quarter-turn pitch
			// below swings into the vertical, so the folded leg's depth decides how far above
			// GROUND its pivot sits.
			float y = isFront ? GROUND + cube.minZ : GROUND - cube.maxZ;
			// Hind legs are also shifted side × 0.5 in x and yawed side × 0.15, so the right and
			// left legs fan apart.
			leg.x = Mth.lerp(stage, leg.x, rest.x() + (isFront ? 0.0F : side * 0.5F));
			leg.y = Mth.lerp(stage, leg.y, y);
			leg.z = Mth.lerp(stage, leg.z, rest.z());
			// The leg's own stage is used as the blend, not b, so each pair folds within its half
			// of the range.
			rotate(leg, stage, isFront ? HALF_PI : -HALF_PI, isFront ? 0.0F : side * 0.15F, 0);
		}
		return true;
	}

	/** The part's first cube, or null when it has none. */
	private static ModelPart.@Nullable Cube firstCube(ModelPart part) {
		// The cube list is reached through the accessor, since ModelPart keeps it private.
		List<ModelPart.Cube> cubes = ((ModelPartAccessor) part).vanillapets$getCubes();
		return cubes.isEmpty() ? null : cubes.getFirst();
	}

	/**
	 * Lookup for optional parts: null instead of an exception when the name is absent.
	 */
	private static @Nullable ModelPart child(ModelPart root, String name) {
		return root.hasChild(name) ? root.getChild(name) : null;
	}

	/** Angles both tail links: tail1 is re-attached to the body, and tail2's
	 * pivot is moved to the end of tail1 so the chain stays joined. */
	private static void felineTail(ModelPart body, ModelPart tail1, ModelPart tail2,
			float b, float arch1, float arch2) {
		rotate(tail1, b, arch1, 0, 0);
		attach(tail1, body, 18, -3);
		// tail2 is placed 8 units along tail1's pitch from tail1's pivot, absolutely rather than
		// blended. At xRot = π/2 it sits at z + 8 with no change in y.
		tail2.y = tail1.y + 8 * Mth.cos(tail1.xRot);
		tail2.z = tail1.z + 8 * Mth.sin(tail1.xRot);
		tail2.xRot = rotLerp(b, tail2.xRot, arch2);
	}

	/** Re-attach a part to its pitched parent, keeping the authored
	 * offset projected onto the parent's new frame. */
	private static void attach(ModelPart part, ModelPart body, float localY, float localZ) {
		// Rotates the body-frame offset (localY, localZ) by the body's current pitch, independent
		// of b. At xRot 0 the part lands at body.y + localY, body.z + localZ.
		float cos = Mth.cos(body.xRot);
		float sin = Mth.sin(body.xRot);
		part.y = body.y + localY * cos - localZ * sin;
		part.z = body.z + localY * sin + localZ * cos;
	}

	/** Blends a part toward its initial position plus the given offset and
	 * toward the given absolute rotation. */
	private static void pose(ModelPart part, float b, float dx, float dy, float dz, float xRot, float yRot, float zRot) {
		// Translations target rest + offset rather than the current value, so repeated calls
		// converge instead of accumulating as nudge does; rotations are absolute targets.
		PartPose rest = part.getInitialPose();
		part.x = Mth.lerp(b, part.x, rest.x() + dx);
		part.y = Mth.lerp(b, part.y, rest.y() + dy);
		part.z = Mth.lerp(b, part.z, rest.z() + dz);
		rotate(part, b, xRot, yRot, zRot);
	}

	/**
	 * Each axis is blended separately by rotLerp, so passing a part's own current angle leaves
	 * that axis as it is.
	 */
	private static void rotate(ModelPart part, float b, float xRot, float yRot, float zRot) {
		part.xRot = rotLerp(b, part.xRot, xRot);
		part.yRot = rotLerp(b, part.yRot, yRot);
		part.zRot = rotLerp(b, part.zRot, zRot);
	}

	/** Shortest-path angular lerp. */
	private static float rotLerp(float b, float from, float to) {
		// Java's % keeps the dividend's sign, so the difference lies in (−2π, 2π) before being
		// wrapped into [−π, π]. From 3.0 to −3.0: −6.0 becomes +0.283, crossing π instead of
		// swinging back 6 rad. The result itself is not wrapped.
		float diff = (to - from) % Mth.TWO_PI;
		if (diff > Mth.PI) {
			diff -= Mth.TWO_PI;
		} else if (diff < -Mth.PI) {
			diff += Mth.TWO_PI;
		}
		return from + b * diff;
	}
}
