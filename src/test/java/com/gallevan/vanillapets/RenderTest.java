/*
 * Checks what the client draws for owned pets. Each test sets up pets and ticks the server, then
 * asks the client to render a frame. It reads the per-entity render state and the submissions
 * collected for that frame. The helpers below look up an entity's render state by id, its status
 * display and the model part poses submitted for it. One test covers the panel, alert and marker
 * displays and the whistle glow; the other covers activity animations on owned pets compared with
 * a stray.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.client.PetClientConfig;
import com.gallevan.vanillapets.client.PetRenderState;
import com.gallevan.vanillapets.client.PetStatusDisplay;
import com.gallevan.vanillapets.client.PetStatusRenderState;
import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.PetCommand;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;

/** What each frame shows of owned pets. */
class RenderTest {
    @TempDir
    Path world;

    private static EntityRenderState state(Entity entity) {
        // Looks up the render state the client holds for this entity id, from the most recent
        // frame.
        return TestClient.minecraft().renderStates.get(entity.getId());
    }

    private static PetStatusDisplay.Status status(Entity entity) {
        // Reads the status the mod attaches to the render state; the whistle checks below expect
        // it to be null when every display is off.
        return ((PetStatusRenderState) state(entity)).vanillapets$getStatus();
    }

    /**
     * Finds the ModelPose submission whose state is the same object as this entity's state and
     * returns its part poses, throwing if the frame has none for it.
     */
    private static List<PartPose> parts(SubmitNodeCollector frame, Entity entity) {
        EntityRenderState state = state(entity);
        return frame.submissions.stream().filter(s -> s instanceof SubmitNodeCollector.ModelPose m && m.state() == state)
                .map(s -> ((SubmitNodeCollector.ModelPose) s).parts()).findFirst().orElseThrow();
    }

    @Test
    void ownedPetsGetAPanelAnAlertOrAMarkerAndGlowForTheWhistle() {
        Host host = TestWorld.start(world);
        // Three wolves at different distances: near is 4 blocks in front of the player, hungry is
        // 10 blocks to the side and far is 30 blocks away. All three are told to STAY, so the
        // distances hold while the test runs.
        Wolf near = TestWorld.pet(host, EntityType.WOLF, 0.5, 4.5);
        near.setCustomName(Component.literal("Rex"));
        Wolf hungry = TestWorld.pet(host, EntityType.WOLF, 10.5, 0.5);
        Wolf far = TestWorld.pet(host, EntityType.WOLF, -30.5, 0.5);
        for (Wolf wolf : new Wolf[] {near, hungry, far}) {
            TestWorld.order(host.player, wolf, PetCommand.STAY, BlockPos.ZERO);
        }
        PetClientConfig config = PetClientConfig.get();
        // A chained assignment turns all four display options on.
        config.showPanel = config.showAlerts = config.showMarkers = config.glowWithWhistle = true;
        Pets.data(hungry).hunger = 5;
        PetBrain.sync(hungry, Pets.data(hungry));
        // Yaw 0 faces toward positive z, which points at the near wolf, with a slight downward
        // pitch.
        host.player.snapTo(0.5, 64, 0.5, 0, 20);
        host.tick(2);

        SubmitNodeCollector frame = TestClient.minecraft().renderFrame(0);
        assertTrue(status(near).panel());
        assertNull(state(near).nameTag, "the panel replaces the name tag");
        // Alert index 0 is the hunger alert, set off by the hungry wolf's hunger of 5.
        assertEquals(0, status(hungry).alert(), "hunger is the alert");
        assertTrue(status(far).marker());
        assertTrue(frame.submissions.stream().anyMatch(s -> s instanceof SubmitNodeCollector.Geometry));
        // Without the whistle in hand, no owned pet has an outline colour.
        assertEquals(0, state(near).outlineColor);

        // With the whistle held and every display turned off, the far wolf must glow, the near
        // wolf must have no status and no extra geometry may be submitted.
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PET_WHISTLE.get()));
        config.showPanel = config.showAlerts = config.showMarkers = false;
        host.tick(1);
        frame = TestClient.minecraft().renderFrame(0);
        assertNotEquals(0, state(far).outlineColor, "the whistle makes owned pets glow");
        assertNull(status(near));
        assertTrue(frame.submissions.stream().noneMatch(s -> s instanceof SubmitNodeCollector.Geometry));
        // Turns the displays back on, so the shared config object returned by get() is left with
        // them enabled.
        config.showPanel = config.showAlerts = config.showMarkers = true;
    }

    @Test
    void ownedPetsAnimateTheirActivityOthersAreLeftAlone() {
        Host host = TestWorld.start(world);
        Wolf happy = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        Wolf stray = TestWorld.spawn(host, EntityType.WOLF, -2.5, 0.5);
        Cat cat = TestWorld.pet(host, EntityType.CAT, 0.5, 3.5);
        TestWorld.order(host.player, happy, PetCommand.STAY, BlockPos.ZERO);
        TestWorld.order(host.player, cat, PetCommand.REST_NOW, BlockPos.ZERO);
        TestWorld.tickUntil(host, 200, () -> Pets.data(cat).sleeping);
        PetData data = Pets.data(happy);

        SubmitNodeCollector frame = null;
        // The HAPPY reaction is renewed and synced on each of 20 ticks, so the animation stays
        // active while its blend builds up; only the last frame is kept for the checks.
        for (int i = 0; i < 20; i++) {
            data.react(PetActivity.HAPPY, 40);
            PetBrain.sync(happy, data);
            host.tick(1);
            frame = TestClient.minecraft().renderFrame(0);
        }
        PetRenderState animated = (PetRenderState) state(happy);
        assertEquals(PetActivity.HAPPY, animated.vanillapets$getAnimation());
        assertTrue(animated.vanillapets$getBlend() > 0.5f);
        // The stray's parts serve as the unanimated reference, so the happy wolf's parts must
        // differ from them.
        assertNotEquals(parts(frame, stray), parts(frame, happy), "the happy wolf's parts move");
        assertEquals(PetActivity.NONE, ((PetRenderState) state(stray)).vanillapets$getAnimation());
        // The sleeping cat plays the sleeping animation, and its model parts must still be
        // submitted.
        assertEquals(PetActivity.SLEEPING, ((PetRenderState) state(cat)).vanillapets$getAnimation());
        assertNotNull(parts(frame, cat));
    }
}
