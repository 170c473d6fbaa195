// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Anything in a level: a position, a motion, a box, riders, a name, and a save form. */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private @Nullable RemovalReason removalReason;
    private @Nullable Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private @Nullable Component customName;
    private int portalCooldown;
    private final java.util.Set<String> tags = new java.util.HashSet<>();
    protected final RandomSource random;
    public int tickCount;
    /** Set when the motion changed and clients should hear of it. */
    public boolean needsSync;
    public double fallDistance;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // The random source is seeded with the entity's id, so each id always gets the same
        // sequence, unlike the game, which creates its entities' random sources without a fixed
        // seed.
        this.random = RandomSource.create(id);
    }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean shouldDestroy() {
            return destroy;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public RegistryAccess registryAccess() {
        // Always gives the empty registry access in this stub, while the game's Entity returns the
        // registry access of its level.
        return RegistryAccess.EMPTY;
    }

    public RandomSource getRandom() {
        return random;
    }

    // --- position and motion ---

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public Vec3 getPosition(float partialTicks) {
        // The partial tick is ignored and the current position comes back as is, whereas the game
        // interpolates between the previous tick's position and the current one.
        return position;
    }

    public boolean isInvisible() {
        // Always false in this stub; the game reads the entity's invisible flag, which effects and
        // commands can set.
        return false;
    }

    public boolean isInvisibleTo(net.minecraft.world.entity.player.Player player) {
        return isInvisible();
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        position = pos;
    }

    public void snapTo(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        setYRot(yaw);
        setXRot(pitch);
    }

    public void snapTo(Vec3 pos) {
        setPos(pos);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yaw) {
        yRot = yaw;
    }

    public float getYRot(float partialTicks) {
        return yRot;
    }

    /** The unit vector the entity looks along. */
    public Vec3 getViewVector(float partialTicks) {
        return Vec3.directionFromRotation(xRot, getYHeadRot());
    }

    public net.minecraft.world.entity.EntityAttachments getAttachments() {
        return new net.minecraft.world.entity.EntityAttachments(getBbHeight());
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float pitch) {
        xRot = pitch;
    }

    public float getYHeadRot() {
        return yRot;
    }

    public void setYHeadRot(float yaw) {
    }

    public void setYBodyRot(float yaw) {
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public Pose getPose() {
        return Pose.STANDING;
    }

    public float getBbWidth() {
        return getDimensions(getPose()).width();
    }

    public float getBbHeight() {
        return getDimensions(getPose()).height();
    }

    public AABB getBoundingBox() {
        return getDimensions(getPose()).makeBoundingBox(position);
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    public double distanceToSqr(Vec3 v) {
        return position.distanceToSqr(v);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    /** Moves by the current motion, then settles on the ground below unless it flies. */
    public void move() {
        setPos(position.add(deltaMovement));
        if (!isNoGravity()) {
            level.settle(this);
        }
    }

    // --- liquids ---

    public boolean isInWater() {
        return level.getFluidState(blockPosition()).is(FluidTags.WATER);
    }

    public boolean isInWaterOrRain() {
        return isInWater() || level.isRainingAt(blockPosition());
    }

    public boolean isInLava() {
        return level.getFluidState(blockPosition()).is(FluidTags.LAVA);
    }

    public boolean isOnFire() {
        // Always false here, whereas the game reports burning from the entity's remaining fire
        // ticks or its shared on-fire flag.
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    /**
     * Always false in this stub; in the game it reads the crouching flag kept for the entity.
     */
    public boolean isShiftKeyDown() {
        return false;
    }

    // --- lifecycle ---

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        tickCount++;
        if (portalCooldown > 0) {
            portalCooldown--;
        }
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void setRemoved(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
        if (reason.shouldDestroy()) {
            ejectPassengers();
            stopRiding();
        }
        level.onEntityRemoved(this);
    }

    public void unsetRemoved() {
        removalReason = null;
    }

    public void setPortalCooldown() {
        portalCooldown = 300;
    }

    public int getPortalCooldown() {
        return portalCooldown;
    }

    /** Copies this entity's state from the body it had in another level. */
    public void restoreFrom(Entity old) {
        net.minecraft.world.level.storage.TagValueOutput out = net.minecraft.world.level.storage.TagValueOutput
                .createWithContext(net.minecraft.util.ProblemReporter.DISCARDING, old.registryAccess());
        old.saveWithoutId(out);
        load(net.minecraft.world.level.storage.TagValueInput.create(net.minecraft.util.ProblemReporter.DISCARDING,
                registryAccess(), out.buildResult()));
        portalCooldown = old.portalCooldown;
    }

    /**
     * Moves to the transition's level and place. Within a level the entity just moves; into another
     * level a new body of the same type is made there, restored from this one, and this one is removed.
     */
    public @Nullable Entity teleport(TeleportTransition transition) {
        ServerLevel to = transition.newLevel();
        if (to == level) {
            snapTo(transition.position().x, transition.position().y, transition.position().z, transition.yRot(),
                    transition.xRot());
            setDeltaMovement(transition.deltaMovement());
            transition.postTeleportTransition().onTransition(this);
            return this;
        }
        Entity copy = type.create(to);
        if (copy == null) {
            return null;
        }
        copy.restoreFrom(this);
        copy.snapTo(transition.position().x, transition.position().y, transition.position().z, transition.yRot(),
                transition.xRot());
        copy.setDeltaMovement(transition.deltaMovement());
        ejectPassengers();
        stopRiding();
        setRemoved(RemovalReason.CHANGED_DIMENSION);
        to.addFreshEntity(copy);
        transition.postTeleportTransition().onTransition(copy);
        return copy;
    }

    // --- riding ---

    public @Nullable Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public @Nullable Entity getFirstPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public void stopRiding() {
        if (vehicle != null) {
            removeVehicle();
        }
    }

    public void removeVehicle() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.passengers.remove(this);
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : List.copyOf(passengers)) {
            passenger.stopRiding();
        }
    }

    // --- names ---

    public boolean hasCustomName() {
        return customName != null;
    }

    public @Nullable Component getCustomName() {
        return customName;
    }

    public void setCustomName(@Nullable Component name) {
        customName = name;
    }

    public Component getName() {
        return customName != null ? customName : type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    public void sendSystemMessage(Component message) {
    }

    /** Adds a tag; false if the entity already had it. */
    public boolean addTag(String tag) {
        // Unlike the game, which refuses new tags once an entity holds 1024 and returns false
        // then, this stub has no cap.
        return tags.add(tag);
    }

    // --- drops ---

    public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, getX(), getY() + 0.5, getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    // --- saving ---

    /** Writes the common fields, then the subclass's own. */
    public void saveWithoutId(ValueOutput out) {
        // Only these fields are written, each under its own key, while the game saves position and
        // rotation as Pos and Rotation lists and also stores motion, fire, air, on-ground and
        // more.
        out.store("UUID", net.minecraft.core.UUIDUtil.CODEC, uuid);
        out.putDouble("X", getX());
        out.putDouble("Y", getY());
        out.putDouble("Z", getZ());
        out.putFloat("Yaw", yRot);
        out.putFloat("Pitch", xRot);
        out.storeNullable("CustomName", ComponentSerialization.CODEC, customName);
        out.store("Tags", Codec.STRING.listOf(), List.copyOf(tags));
        addAdditionalSaveData(out);
    }

    public void load(ValueInput in) {
        in.read("UUID", net.minecraft.core.UUIDUtil.CODEC).ifPresent(id -> uuid = id);
        setPos(in.getDoubleOr("X", getX()), in.getDoubleOr("Y", getY()), in.getDoubleOr("Z", getZ()));
        yRot = in.getFloatOr("Yaw", yRot);
        xRot = in.getFloatOr("Pitch", xRot);
        customName = in.read("CustomName", ComponentSerialization.CODEC).orElse(null);
        in.read("Tags", Codec.STRING.listOf()).ifPresent(tags::addAll);
        readAdditionalSaveData(in);
    }

    protected void addAdditionalSaveData(ValueOutput out) {
    }

    protected void readAdditionalSaveData(ValueInput in) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", " + position + "]";
    }
}
