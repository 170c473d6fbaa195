package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.pet.PetSpecies;
import com.gallevan.vanillapets.pet.PetStats;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.registry.ModItems;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityAttachment;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Status overlays above owned pets: a stats panel for the pet being looked at, an alert bubble
 * for the most urgent need or illness, a distance marker otherwise, and the outline glow.
 */
public final class PetStatusDisplay {
    /**
     * Filled by extract and read by submit. values holds all six bars, but only the first rows are
     * used. alert is a bar index, or -1 for none. anchor is relative to the pet's position.
     */
    public record Status(
            Component name,
            int[] values,
            int rows,
            boolean panel,
            int alert,
            boolean ill,
            boolean marker,
            float markerScale,
            Vec3 anchor,
            boolean nameTagBelow
    ) {
    }

    private PetStatusDisplay() {
    }

    /** Bars that warn when running low, in {@link PetStats} display order. */
    private static final int[] URGENT = {25, 25, 25, 20, 25, 80};
    /** The bar whose warning is inverted: it grows until the pet needs to go. */
    private static final int BLADDER = 5;
    /**
     * Index of the energy bar, which mostUrgent ignores while the pet sleeps.
     */
    private static final int ENERGY = 4;

    private static final Identifier STATUS = Constants.id("textures/gui/pet_status.png");
    private static final Identifier FIRST_AID_KIT = Constants.id("textures/item/first_aid_kit.png");
    /** Ticks between swapping the first aid kit and the need icon in the alert bubble. */
    private static final int ILL_SWAP = 40;

    private static final int STATUS_W = 64;
    private static final int STATUS_H = 32;
    /**
     * Packed light with block and sky both at maximum, so overlays are not darkened by world
     * lighting.
     */
    private static final int FULL_BRIGHT = 0x00F000F0;

    /** World units per panel pixel. */
    private static final float PANEL_SCALE = 0.015F;
    private static final int PAD = 4;
    private static final int ICON = 9;
    private static final int FRAME_W = 34;
    private static final int FILL_W = FRAME_W - 2;
    /**
     * 9 + 2 + 34 = 45 pixels per column.
     */
    private static final int CELL_W = ICON + 2 + FRAME_W; // icon, gap, bar frame
    private static final int COL_GAP = 6;
    private static final int ROW_H = 10;
    private static final int NAME_H = 12;
    /**
     * Room for PAD, the name line and three rows of two bars: 4 + 12 + 3 * 10 = 46, plus 3 pixels
     * below.
     */
    private static final int PANEL_H = 49;
    private static final int PANEL_BACKGROUND = 0xB0140E0A;
    /** World-space bottom edge of the panel above the anchor; the panel replaces the name tag. */
    private static final float PANEL_BOTTOM = 0.25F;

    private static final float ALERT_SCALE = 0.022F;

    private static final int BUBBLE_W = 15;
    private static final int BUBBLE_H = 16;
    /** U of the marker sprite in {@link PetScreen}'s texture. */
    private static final int MARKER_U = 24 * 16;
    private static final int MARKER_SIZE = 16;

    /**
     * Inside this distance no marker is drawn.
     */
    private static final double MARKER_MIN_DISTANCE = 5.0;
    /**
     * Scale grows with distance so the marker keeps roughly its on-screen size. At 20 blocks it is
     * 0.08. Below 5.5 blocks the minimum wins.
     */
    private static final double MARKER_SCALE_PER_BLOCK = 0.004;
    private static final double MARKER_MIN_SCALE = 0.022;
    /**
     * RGB only; ARGB.opaque adds the alpha when applied.
     */
    private static final int GLOW_OWNED = 0xF2C14E;
    private static final int GLOW_SELECTED = 0xFFFFFF;
    /** Depth between layers of one element. */
    private static final float Z_STEP = 0.25F;

    // Memo for the look-at ray, keyed by game time and view rotation so it is traced at most once
    // per tick unless the player turns.
    private static int lookedAtId = -1;
    /**
     * Long.MIN_VALUE and NaN never match a real key, and NaN never equals itself, so the first
     * call always traces.
     */
    private static long lookedAtTime = Long.MIN_VALUE;
    private static float lookedAtYaw = Float.NaN;
    private static float lookedAtPitch = Float.NaN;

    /** Fills the render state's pet status; it stays null when nothing is to be shown. */
    public static void extract(Entity entity, EntityRenderState state, float partialTicks) {
        // A reused render state must not keep last frame's status.
        ((PetStatusRenderState) state).vanillapets$setStatus(null);

        PetClientConfig config = PetClientConfig.get();
        boolean panel = config.showPanel;
        boolean alerts = config.showAlerts;
        if (!(entity instanceof Animal animal)) {
            return;
        }

        // Runs before the overlay toggles are checked, so the outline still works with every
        // overlay turned off.
        glow(animal, state, config);
        if (!(panel || alerts || config.showMarkers)) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // No overlay is drawn on the pet the camera is viewing from.
        if (player == null || minecraft.gui.hud.isHidden() || !animal.isAlive()
                || !Pets.isOwnedBy(animal, player)
                || animal.isInvisibleTo(player)
                || animal == minecraft.getCameraEntity()) {
            return;
        }
        double distanceSq = animal.distanceToSqr(player);
        double panelRange = config.panelRange;
        double alertRange = config.alertRange;
        // Zero when markers are off, so the marker range cannot widen the cutoff below.
        double markerRange = config.showMarkers ? config.markerRange : 0;
        // Compares squared distances against the largest enabled range, so no square root is
        // taken.
        if (distanceSq > Math.max(Math.max(Mth.square(panelRange), Mth.square(alertRange)),
                Mth.square(markerRange))) {
            return;
        }

        PetStats stats = Pets.stats(animal);
        int[] values = {stats.hunger(), stats.thirst(), stats.hygiene(), stats.mood(),
                stats.energy(), stats.bladder()};
        // The bladder is index 5, so species without potty needs never show or warn about it.
        int rows = PetSpecies.needsPotty(animal) ? 6 : 5;

        // The ray trace is the last operand, so it only runs when the panel is on and the pet is
        // within range.
        boolean isPanel = panel && distanceSq <= Mth.square(panelRange)
                && lookedAt(minecraft, player, panelRange) == animal.getId();
        // The panel and the alert exclude each other; the panel wins.
        boolean isAlert = !isPanel && alerts && distanceSq <= Mth.square(alertRange);
        int alert = isAlert ? mostUrgent(values, rows, stats.isSleeping()) : -1;
        boolean ill = stats.ill();
        boolean isIll = isAlert && ill;
        // The marker is the fallback when no panel, need alert or illness alert applies, and only
        // from 5 blocks up to the marker range.
        boolean isMarker = !isPanel && alert < 0 && !isIll && config.showMarkers
                && distanceSq >= Mth.square(MARKER_MIN_DISTANCE)
                && distanceSq <= Mth.square(markerRange);
        if (!isPanel && alert < 0 && !isIll && !isMarker) {
            return;
        }

        // Worked example: at 10 blocks, max(0.022, 0.004 * 10) = 0.04.
        float markerScale = (float) Math.max(MARKER_MIN_SCALE,
                MARKER_SCALE_PER_BLOCK * Math.sqrt(distanceSq));
        // Anchored at the name tag attachment, falling back to the top of the bounding box.
        Vec3 anchor = animal.getAttachments().getNullable(EntityAttachment.NAME_TAG, 0,
                animal.getYRot(partialTicks));
        if (anchor == null) {
            anchor = new Vec3(0, animal.getBbHeight(), 0);
        }
        anchor = aboveRiders(animal, anchor, partialTicks);

        // The alert and marker stack above a visible name tag; the panel replaces it.
        boolean nameTagBelow = state.nameTag != null;
        // Hides the vanilla name tag; the panel draws the name itself.
        if (isPanel) {
            state.nameTag = null;
            nameTagBelow = false;
        }

        // Ill pets get a red suffix on their name.
        Component name = animal.getDisplayName();
        if (ill) {
            name = name.copy().append(" ").append(Component.translatable("vanillapets.screen.ill")
                    .withStyle(ChatFormatting.RED));
        }

        ((PetStatusRenderState) state).vanillapets$setStatus(new Status(name, values, rows, isPanel,
                alert, ill, isMarker, markerScale, anchor, nameTagBelow));
    }

    /**
     * Outlines owned pets: white for the pet highlighted in the pet screen, otherwise gold while a
     * pet whistle is held, if enabled. Only applies when no other outline is set.
     */
    private static void glow(Animal animal, EntityRenderState state, PetClientConfig config) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // An outline already set by something else is left untouched.
        if (player == null || state.outlineColor != 0 || !Pets.isOwnedBy(animal, player)) {
            return;
        }
        // The highlighted pet takes priority over the whistle glow.
        if (PetScreen.highlightedPet() == animal.getId()) {
            state.outlineColor = ARGB.opaque(GLOW_SELECTED);
        } else if (config.glowWithWhistle
                && (player.getMainHandItem().is(ModItems.PET_WHISTLE.get())
                || player.getOffhandItem().is(ModItems.PET_WHISTLE.get()))) {
            state.outlineColor = ARGB.opaque(GLOW_OWNED);
        }
    }

    /** Raises the anchor above the tallest passenger. */
    private static Vec3 aboveRiders(Animal animal, Vec3 anchor, float partialTicks) {
        // Rider tops are measured from the pet's own position, in the anchor's pet-relative space.
        // A rider standing 1.2 above the pet with height 1.8 gives a top of 3.0.
        double top = anchor.y;
        double base = animal.getPosition(partialTicks).y;
        for (Entity rider : animal.getPassengers()) {
            top = Math.max(top, rider.getPosition(partialTicks).y - base + rider.getBbHeight());
        }
        // Returns the same anchor instance when no rider reaches higher.
        return top == anchor.y ? anchor : new Vec3(anchor.x, top, anchor.z);
    }

    /** Below the warning line. The bladder warns in the other direction: it grows until the pet goes. */
    public static boolean isUrgent(int index, int value) {
        // With line 80, the bladder warns from 80 upward. The other bars warn strictly below their
        // line, e.g. hunger from 24 down.
        return index == BLADDER ? value >= URGENT[index] : value < URGENT[index];
    }

    /**
     * Scored relative to each bar's own warning line, so bars with different lines compare
     * fairly; the bladder is scored from the other end. Energy does not count while asleep.
     */
    private static int mostUrgent(int[] values, int rows, boolean sleeping) {
        // Both formulas reach 1.0 at the worst value: hunger 0 gives 25/25, bladder 100 gives
        // 21/21. Hunger 10 gives 0.6; bladder 90 gives 11/21 ≈ 0.52. On a tie the lower index wins
        // because the comparison is strict.
        int best = -1;
        float bestScore = 0;
        for (int i = 0; i < rows; i++) {
            // && binds tighter than ||, so energy is skipped only while sleeping.
            if (!isUrgent(i, values[i]) || i == ENERGY && sleeping) {
                continue;
            }
            float score = i == BLADDER
                    ? (values[i] - URGENT[i] + 1F) / (101F - URGENT[i])
                    : (float) (URGENT[i] - values[i]) / URGENT[i];
            if (best < 0 || score > bestScore) {
                best = i;
                bestScore = score;
            }
        }
        return best;
    }

    /** Id of the owned pet under the crosshair, or -1; cached for the current tick inputs. */
    private static int lookedAt(Minecraft minecraft, LocalPlayer player, double panelRange) {
        long time = player.level().getGameTime();
        if (time == lookedAtTime && player.getYRot() == lookedAtYaw && player.getXRot() == lookedAtPitch) {
            return lookedAtId;
        }
        lookedAtTime = time;
        lookedAtYaw = player.getYRot();
        lookedAtPitch = player.getXRot();
        // Reset before the early return, so the memo also caches the -1.
        lookedAtId = -1;

        // Only when looking through the player's own eyes.
        if (minecraft.getCameraEntity() != player) {
            // The memo keeps -1 until the tick or the rotation changes.
            return -1;
        }
        Vec3 eye = player.getEyePosition();
        Vec3 view = player.getViewVector(1.0F);
        Vec3 end = eye.add(view.scale(panelRange));

        // Cut the entity search at the block the ray hits, so a pet behind a wall is not picked.
        HitResult block = player.level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player));
        // A miss allows the full range; a block hit cuts the search at the hit point.
        double maxSq = block.getType() == HitResult.Type.MISS
                ? Mth.square(panelRange)
                : block.getLocation().distanceToSqr(eye);

        // The box sweeps the player's box along the ray and is inflated by one block, so pets
        // whose boxes stick out of the sweep remain candidates.
        AABB area = player.getBoundingBox().expandTowards(view.scale(panelRange)).inflate(1);
        // Excludes the mount, which would otherwise block the ray for a player riding their own
        // pet.
        Entity vehicle = player.getVehicle();
        // Yields the nearest matching entity within maxSq, or null.
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(player, eye, end, area,
                e -> e != vehicle && e instanceof Animal pet && pet.isAlive()
                        && Pets.isOwnedBy(pet, player),
                maxSq);
        if (hit != null) {
            lookedAtId = hit.getEntity().getId();
        }
        return lookedAtId;
    }

    public static void submit(EntityRenderState state, PoseStack poseStack,
            SubmitNodeCollector collector, CameraRenderState camera) {
        Status status = ((PetStatusRenderState) state).vanillapets$getStatus();
        // Only in the level pass, and never into a shader pack's shadow pass.
        if (status == null || !RenderSystem.isRenderingLevel || ShaderCompat.isRenderingShadowPass()) {
            return;
        }

        poseStack.pushPose();
        Vec3 anchor = status.anchor();
        // Starts half a block above the anchor, then turns to face the camera.
        poseStack.translate(anchor.x, anchor.y + 0.5, anchor.z);
        poseStack.rotate(camera.orientation);
        if (status.panel()) {
            submitPanel(status, poseStack, collector);
        } else if (status.alert() >= 0 || status.ill() && !status.marker()) {
            submitAlert(status, state.ageInTicks, poseStack, collector);
        } else {
            submitMarker(status, poseStack, collector);
        }
        poseStack.popPose();
    }

    private static void submitPanel(Status status, PoseStack poseStack, SubmitNodeCollector collector) {
        Font font = Minecraft.getInstance().font;

        // Work in panel pixels, y pointing down.
        poseStack.scale(PANEL_SCALE, -PANEL_SCALE, PANEL_SCALE);

        int nameW = font.width(status.name());
        // Wide enough for the two-column grid, 2 * 45 + 6 + 8 = 104, or for the name, whichever is
        // wider.
        int w = Math.max(CELL_W * 2 + COL_GAP + 2 * PAD, nameW + 2 * PAD);
        float x0 = -w / 2F;
        // With y flipped, the panel's bottom lands 0.25 / 0.015 ≈ 16.7 pixels below the origin.
        // That is anchor + 0.5 - 0.25, i.e. 0.25 above the anchor.
        float y0 = PANEL_BOTTOM / PANEL_SCALE - PANEL_H;
        // Centers the 96-pixel grid on the origin.
        float gridX = -(2 * CELL_W + COL_GAP) / 2F;
        float gridY = y0 + PAD + NAME_H;

        int[] values = status.values();
        // Background, bar frames and urgent fills from the status texture.
        collector.submitCustomGeometry(poseStack, RenderTypes.text(STATUS), (pose, buffer) -> {
            // A 2x2 texel patch stretched over the whole panel and tinted by PANEL_BACKGROUND.
            quad(pose, buffer, x0, y0, w, PANEL_H, 0, 1, 1, 2, 2, STATUS_W, STATUS_H, PANEL_BACKGROUND);
            for (int i = 0; i < status.rows(); i++) {
                // Bars fill rows left to right: 0 and 1 on the first row, 2 and 3 on the next.
                float x = gridX + i % 2 * (CELL_W + COL_GAP);
                float y = gridY + i / 2 * ROW_H;
                quad(pose, buffer, x + ICON + 2, y, FRAME_W, ICON, Z_STEP, 0, 4, FRAME_W, ICON, STATUS_W, STATUS_H, 0xFFFFFFFF);
                int fill = fill(values[i]);
                // Each bar gets exactly one fill: urgent fills come from this texture, regular
                // fills from the second pass.
                if (fill > 0 && isUrgent(i, values[i])) {
                    quad(pose, buffer, x + ICON + 3, y + 1, fill, ICON - 2, 2 * Z_STEP, 0, 14, fill, ICON - 2, STATUS_W, STATUS_H, 0xFFFFFFFF);
                }
            }
        });
        // Need icons and regular fills from the pet screen texture.
        collector.submitCustomGeometry(poseStack, RenderTypes.text(PetScreen.TEXTURE), (pose, buffer) -> {
            for (int i = 0; i < status.rows(); i++) {
                float x = gridX + i % 2 * (CELL_W + COL_GAP);
                float y = gridY + i / 2 * ROW_H;
                quad(pose, buffer, x, y, ICON, ICON, 2 * Z_STEP, 110 + i * 10, 184, ICON, ICON, PetScreen.TEX_W, PetScreen.TEX_H, 0xFFFFFFFF);
                int fill = fill(values[i]);
                if (fill > 0 && !isUrgent(i, values[i])) {
                    quad(pose, buffer, x + ICON + 3, y + 1, fill, ICON - 2, 2 * Z_STEP, 0, 196 + i * 8, fill, ICON - 2, PetScreen.TEX_W, PetScreen.TEX_H, 0xFFFFFFFF);
                }
            }
        });
        poseStack.pushPose();
        // Keeps the name above every quad, the highest of which sits at 2 * Z_STEP.
        poseStack.translate(0, 0, 3 * Z_STEP);
        collector.submitText(poseStack, -nameW / 2F, y0 + PAD, status.name().getVisualOrderText(),
                false, Font.DisplayMode.NORMAL, FULL_BRIGHT, -1, 0, 0);
        poseStack.popPose();
    }

    /** Width of a value's fill. Rounded, not truncated. */
    private static int fill(int value) {
        // Clamped to 0..100. Value 50 gives round(16.0) = 16 pixels. Value 1 rounds to 0, so no
        // fill is drawn.
        return Math.round(FILL_W * Mth.clamp(value, 0, 100) / 100F);
    }


    private static void submitAlert(Status status, float ageInTicks, PoseStack poseStack,
            SubmitNodeCollector collector) {
        poseStack.scale(ALERT_SCALE, -ALERT_SCALE, ALERT_SCALE);

        // Sits just above the name tag if there is one, otherwise a little above the anchor; bobs gently.
        float bottom = status.nameTagBelow() ? -1F : 0.2F / ALERT_SCALE;
        // Bobs ±1.5 pixels with a period of about 52 ticks.
        float bob = Mth.sin(ageInTicks * 0.12F) * 1.5F;
        float x = -BUBBLE_W / 2F;
        float y = bottom - BUBBLE_H + bob;

        int icon = status.alert();
        collector.submitCustomGeometry(poseStack, RenderTypes.text(STATUS),
                (pose, buffer) -> quad(pose, buffer, x, y, BUBBLE_W, BUBBLE_H, 0, 40, 0, BUBBLE_W, BUBBLE_H, STATUS_W, STATUS_H, 0xffffffff));
        // Shows the kit for 40 ticks, then the need icon for 40. With no need alert, it always
        // shows the kit.
        if (status.ill() && (icon < 0 || (int) (ageInTicks / ILL_SWAP) % 2 == 0)) {
            // An ill pet alternates the first aid kit with its most urgent need.
            collector.submitCustomGeometry(poseStack, RenderTypes.text(FIRST_AID_KIT),
                    (pose, buffer) -> quad(pose, buffer, x + 3, y + 2, ICON, ICON, Z_STEP, 0, 0, 16, 16, 16, 16, 0xffffffff));
            return;
        }
        // icon is never negative here: an ill pet with no alert returned above, and a pet that is
        // not ill only reaches this method with an alert.
        collector.submitCustomGeometry(poseStack, RenderTypes.text(PetScreen.TEXTURE),
                (pose, buffer) -> quad(pose, buffer, x + 3, y + 2, ICON, ICON, Z_STEP,
                        110 + icon * 10, 184, ICON, ICON, PetScreen.TEX_W, PetScreen.TEX_H, 0xffffffff));
    }

    private static void submitMarker(Status status, PoseStack poseStack, SubmitNodeCollector collector) {
        float scale = status.markerScale();
        poseStack.scale(scale, -scale, scale);

        // Divided by the scale so the gap above the anchor stays 0.15 world units at any distance.
        float bottom = status.nameTagBelow() ? -1F : 0.15F / scale;
        float x = -MARKER_SIZE / 2F;
        float y = bottom - MARKER_SIZE;

        // A translucent see-through pass keeps the marker visible behind blocks, with the opaque one over it.
        int shade = 0x90FFFFFF;
        collector.submitCustomGeometry(poseStack, RenderTypes.textSeeThrough(PetScreen.TEXTURE),
                (pose, buffer) -> quad(pose, buffer, x, y, MARKER_SIZE, MARKER_SIZE, 0, MARKER_U, 0, MARKER_SIZE, MARKER_SIZE, PetScreen.TEX_W, PetScreen.TEX_H, shade));
        collector.submitCustomGeometry(poseStack, RenderTypes.text(PetScreen.TEXTURE),
                (pose, buffer) -> quad(pose, buffer, x, y, MARKER_SIZE, MARKER_SIZE, Z_STEP, MARKER_U, 0, MARKER_SIZE, MARKER_SIZE, PetScreen.TEX_W, PetScreen.TEX_H, 0xFFFFFFFF));
    }

    /**
     * Texel rectangle to UVs over the texture size. u = 110, uw = 9 on a 512-wide texture gives
     * 0.215 to 0.232.
     */
    private static void quad(PoseStack.Pose pose, VertexConsumer buffer, float x, float y, float w, float h,
            float z, int u, int v, int uw, int vh, int texW, int texH, int color) {
        float u0 = (float) u / texW;
        float u1 = (float) (u + uw) / texW;
        float v0 = (float) v / texH;
        float v1 = (float) (v + vh) / texH;
        buffer.addVertex(pose, x, y, z).setColor(color).setUv(u0, v0).setLight(FULL_BRIGHT);
        buffer.addVertex(pose, x, y + h, z).setColor(color).setUv(u0, v1).setLight(FULL_BRIGHT);
        buffer.addVertex(pose, x + w, y + h, z).setColor(color).setUv(u1, v1).setLight(FULL_BRIGHT);
        buffer.addVertex(pose, x + w, y, z).setColor(color).setUv(u1, v0).setLight(FULL_BRIGHT);
    }
}
