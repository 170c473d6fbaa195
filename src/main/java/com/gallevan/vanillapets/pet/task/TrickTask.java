/*
 * Lets an owner ask a pet for a trick and then plays it out. ask() runs its checks in order,
 * telling the owner why a trick is refused or silently ignoring the request, then starts a
 * TrickTask through PetBrain. Each tick holds the pet in place, sets its pose on the first tick
 * and faces the owner. Once the ticks reach the trick's duration, the pet gets mood, loyalty and a
 * happy reaction, and false ends the task. stop() puts the sitting pose back to match the pet's
 * standing order.
 */
package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetBehaviour;
import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.PetLoyalty;
import com.gallevan.vanillapets.pet.PetSounds;
import com.gallevan.vanillapets.pet.PetTrick;
import com.gallevan.vanillapets.pet.Pets;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.player.Player;

/** Does the single trick, and ends the task the moment it is done. */
public class TrickTask implements PetTask {
	private static final int FACE_TICKS = 8;

	private final PetTrick trick;
	private int ticks;

	public TrickTask(PetTrick trick) {
		this.trick = trick;
	}

	/**
	 * Asks the pet to do its next trick, telling the owner why when it won't.
	 */
	public static void ask(Animal pet, PetData data, ServerLevel level) {
		Component name = pet.getDisplayName();
		// Loyalty is floored before a trick is chosen, so 12.9 counts as 12.
		int loyalty = Mth.floor(data.loyalty);
		if (!PetTrick.learnsTricks(pet)) {
			Pets.notifyOwner(pet, Component.translatable("vanillapets.message.trick.no_tricks", name));
			return;
		}
		// A pet already doing a trick, leashed, riding or being ridden ignores the request with no
		// message.
		if (data.task instanceof TrickTask || pet.isLeashed() || pet.isPassenger() || pet.isVehicle()) return;
		if (data.sleeping || data.task instanceof SleepTask) {
			Pets.notifyOwner(pet, Component.translatable("vanillapets.message.trick.asleep", name));
			return;
		}
		if (data.ill) {
			Pets.notifyOwner(pet, Component.translatable("vanillapets.message.trick.ill", name));
			return;
		}
		PetTrick next = PetTrick.next(pet, loyalty, data.lastTrick);
		if (next == null) {
			// The message gives the loyalty needed for the next trick to learn, or 0 if there is
			// none.
			PetTrick learning = PetTrick.nextToLearn(pet, loyalty);
			Pets.notifyOwner(pet, Component.translatable("vanillapets.message.trick.unknown",
				name, learning != null ? learning.loyalty : 0));
			return;
		}
		// A pet has to be pretty worn out to refuse a trick outright.
		if (data.energy < 5) {
			Pets.notifyOwner(pet, Component.translatable("vanillapets.message.trick.tired", name));
			return;
		}
		// Stored so the next ask passes it to PetTrick.next.
		data.lastTrick = next;
		PetBrain.startTask(pet, data, level, new TrickTask(next));
		Pets.notifyOwner(pet, Component.translatable("vanillapets.message.trick.doing", name,
			Component.translatable(next.translationKey())));
	}

	private boolean sits() {
		return trick == PetTrick.SHAKE_PAW || trick == PetTrick.BEG;
	}

	@Override
	public boolean tick(Animal pet, PetData data, ServerLevel level) {
		pet.getNavigation().stop();
		Player owner = data.owner != null ? level.getPlayerByUUID(data.owner) : null;
		// The pose is set only once: SHAKE_PAW and BEG sit, and other tricks stand.
		if (ticks == 0) setSitting(pet, sits());
		// && binds tighter than ||, so SPIN and ROLL_OVER face the owner only for the first
		// FACE_TICKS ticks, while other tricks face the owner throughout.
		if (owner != null && (ticks < FACE_TICKS || trick != PetTrick.SPIN && trick != PetTrick.ROLL_OVER)) {
			pet.getLookControl().setLookAt(owner, 30.0F, 30.0F);
		}
		ticks++;
		// The reward runs once; a duration of 40 ends on the 40th tick.
		if (ticks >= trick.duration) {
			data.addMood(5);
			data.addEnergy(-1);
			// Tricks build the bond a little.
			PetLoyalty.care(data, PetLoyalty.TRICK);
			data.react(PetActivity.HAPPY, 20);
			level.sendParticles(ParticleTypes.HEART, pet.getX(), pet.getEyeY() + 0.4, pet.getZ(),
				3, 0.3, 0.2, 0.3, 0);
			if (pet instanceof Cat) PetSounds.purr(pet, level);
			else pet.playAmbientSound();
			return false;
		}
		return true;
	}

	@Override
	public void stop(Animal pet, PetData data, ServerLevel level) {
		// Tamable pets sit again only if ordered to sit; other pets sit while on STAY.
		if (pet instanceof TamableAnimal tamed) tamed.setInSittingPose(tamed.isOrderedToSit());
		else setSitting(pet, data.behaviour == PetBehaviour.STAY);
	}

	private static void setSitting(Animal pet, boolean sitting) {
		if (pet instanceof TamableAnimal tamed) tamed.setInSittingPose(sitting);
		else if (pet instanceof Fox fox) fox.setSitting(sitting);
	}

	@Override
	public PetActivity activity() {
		return ticks < FACE_TICKS ? PetActivity.NONE : trick.activity;
	}
}
