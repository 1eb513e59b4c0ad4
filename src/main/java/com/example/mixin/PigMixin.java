/*
 * Adds a player-owned tamed mode to the mixed-in pig. Interaction hooks tame it with one item,
 * untame it with another and toggle sitting with an empty main hand, storing the result in the
 * unique fields below. Four injected goals read those same fields each tick to hold the pig still,
 * follow its owner, rest on certain blocks and periodically drop an item. Breeding passes the
 * tamed state to offspring, and the save hooks write and restore the fields so they survive
 * reloads. The goals are inner classes, so they share one instance's state through PigMixin.this.
 */
package com.example.mixin;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1352;
import net.minecraft.class_1367;
import net.minecraft.class_1429;
import net.minecraft.class_1452;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_4538;
import net.minecraft.class_7225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1452.class)
public abstract class PigMixin extends class_1429 {

    /**
     * Each pig gets its own copy of these fields. The goals, the interaction hook and the save
     * hooks all read and write them directly, so the defaults describe an untamed pig.
     */
    @Unique public boolean isCustomTamed = false;
    /**
     * Holds the method_5845 string recorded at taming, and isOwner also accepts a match on the
     * display name. Empty means no owner.
     */
    @Unique public String customOwnerName = "";
    @Unique public boolean isSitting = false;
    @Unique public boolean isPermanentBaby = false;
    @Unique public boolean isSleepingOnBed = false;
    /**
     * Counts PigLogicGoal ticks toward the next item drop. It is saved so progress survives a
     * reload, and taming resets it to 0.
     */
    @Unique public int porkDropTimer = 0;

    protected PigMixin(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Unique
    private boolean isOwner(class_1657 player) {
        // A missing or empty owner never matches, so an untamed pig reports no owner to any
        // player.
        if (this.customOwnerName == null || this.customOwnerName.isEmpty()) return false;
        String uuid = player.method_5845();
        String name = player.method_5477().getString();
        // A player counts as owner by either the stored id string or their current name string.
        return this.customOwnerName.equals(uuid) || this.customOwnerName.equals(name);
    }

    @Inject(method = "method_5959", at = @At("TAIL"))
    private void onRegisterGoals(CallbackInfo ci) {
        // Runs at the end of the original goal setup, so these goals are added after the built-in
        // ones with the values 1 to 4. The follow goal gets speed 1.2, start distance 5 and stop
        // distance 2, in constructor order.
        this.field_6201.method_6277(1, new CustomSitGoal((class_1452)(Object)this));
        this.field_6201.method_6277(2, new CustomFollowOwnerGoal((class_1452)(Object)this, 1.2D, 5.0F, 2.0F));
        this.field_6201.method_6277(3, new SleepOnBedGoal((class_1452)(Object)this, 1.1D, 8));
        this.field_6201.method_6277(4, new PigLogicGoal((class_1452)(Object)this));
    }

    /**
     * Runs before the original interaction, and setting a return value cancels it. Each handled
     * case therefore calls setReturnValue, while unhandled cases fall through to the original
     * code.
     */
    @Inject(method = "method_5992", at = @At("HEAD"), cancellable = true)
    private void onMobInteract(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_1799 itemStack = player.method_5998(hand);

        // Untaming needs the owner holding field_8229 on a tamed pig. It is checked first so it
        // takes precedence over the other branches.
        if (itemStack.method_31574(class_1802.field_8229) && this.isCustomTamed && isOwner(player)) {
            // State changes happen only when method_8608 is false, but the result is returned
            // either way so both sides treat the interaction as consumed.
            if (!this.method_73183().method_8608()) {
                // Players with field_7477 set keep their item.
                if (!player.method_31549().field_7477) {
                    itemStack.method_7934(1);
                }
                this.isCustomTamed = false;
                this.customOwnerName = "";
                this.isSitting = false;
                this.isPermanentBaby = false;
                this.isSleepingOnBed = false;
                if (this.method_73183() instanceof class_3218 serverLevel) {
                    serverLevel.method_65096(class_2398.field_11251, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 20, 0.2, 0.2, 0.2, 0.05);
                }
            }
            cir.setReturnValue(class_1269.field_5812);
            return;
        }

        // An empty main hand always returns here. The owner toggles sitting, while any other
        // player returns without a value, so the original interaction still runs.
        if (itemStack.method_7960() && hand == class_1268.field_5808) {
            if (this.isCustomTamed && isOwner(player)) {
                if (!this.method_73183().method_8608()) {
                    this.isSitting = !this.isSitting;
                    // Sitting stops current navigation and ends bed rest. Standing up only clears
                    // the flag and lets the goals resume.
                    if (this.isSitting) {
                        this.method_5942().method_6340();
                        this.isSleepingOnBed = false;
                    }
                    if (this.method_73183() instanceof class_3218 serverLevel) {
                        serverLevel.method_65096(class_2398.field_11211, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 3, 0.3, 0.3, 0.3, 0.0);
                    }
                }
                cir.setReturnValue(class_1269.field_5812);
            }
            return;
        }

        // Any player can tame any untamed pig. The owner is recorded as the method_5845 string,
        // matching the first comparison in isOwner.
        if (itemStack.method_31574(class_1802.field_8279) && !this.isCustomTamed) {
            if (!this.method_73183().method_8608()) {
                this.isCustomTamed = true;
                this.customOwnerName = player.method_5845();
                this.method_5971();
                this.porkDropTimer = 0;
                if (!player.method_31549().field_7477) {
                    itemStack.method_7934(1);
                }
                if (this.method_73183() instanceof class_3218 serverLevel) {
                    serverLevel.method_65096(class_2398.field_11201, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 7, 0.3, 0.3, 0.3, 0.0);
                }
            }
            cir.setReturnValue(class_1269.field_5812);
        }
    }

    /**
     * Runs after the original offspring is created and changes it only when the result and both
     * parents are the target type. A null or differently typed result is left untouched.
     */
    @Inject(method = "method_6574", at = @At("RETURN"), cancellable = true)
    private void onGetBreedOffspring(class_3218 serverLevel, class_1296 otherParent, CallbackInfoReturnable<class_1296> cir) {
        class_1296 baby = cir.getReturnValue();
        
        if (baby instanceof class_1452 && otherParent instanceof class_1452) {
            PigMixin otherMixin = (PigMixin) (Object) otherParent;

            if (this.isCustomTamed || otherMixin.isCustomTamed) {
                PigMixin babyMixin = (PigMixin) (Object) baby;
                babyMixin.isCustomTamed = true;
                // When both parents are tamed, this parent's owner wins: if this parent is owned
                // by A and the other by B, the baby belongs to A.
                babyMixin.customOwnerName = this.isCustomTamed ? this.customOwnerName : otherMixin.customOwnerName;
                babyMixin.isSitting = false; 
                babyMixin.isPermanentBaby = true; 

                // Same -24000 value that PigLogicGoal and the load hook reapply while
                // isPermanentBaby is set.
                baby.method_5614(-24000); 
                baby.method_5971(); 
            }
        }
    }

    /**
     * require = 0 lets loading continue if this target method is not found. In that case the tamed
     * state is simply not written.
     */
    @Inject(method = "method_5652", at = @At("TAIL"), require = 0)
    private void onAddSaveData(class_2487 nbt, class_7225.class_7874 registries, CallbackInfo ci) {
        nbt.method_10556("IsTamedPig", this.isCustomTamed);
        nbt.method_10556("IsSitting", this.isSitting);
        nbt.method_10556("IsPermanentBaby", this.isPermanentBaby);
        nbt.method_10569("PorkDropTimer", this.porkDropTimer);
        // The owner is omitted when empty, and loading falls back to an empty string for it.
        if (this.customOwnerName != null && !this.customOwnerName.isEmpty()) {
            nbt.method_10582("PigOwnerName", this.customOwnerName);
        }
    }

    @Inject(method = "method_5749", at = @At("TAIL"), require = 0)
    private void onReadSaveData(class_2487 nbt, class_7225.class_7874 registries, CallbackInfo ci) {
        // IsTamedPig acts as a presence marker: data without it leaves every field at its current
        // value.
        if (nbt.method_10545("IsTamedPig")) {
            this.isCustomTamed = nbt.method_10577("IsTamedPig").orElse(false);
            this.isSitting = nbt.method_10577("IsSitting").orElse(false);
            this.isPermanentBaby = nbt.method_10577("IsPermanentBaby").orElse(false);
            this.porkDropTimer = nbt.method_10550("PorkDropTimer").orElse(0);
            this.customOwnerName = nbt.method_10558("PigOwnerName").orElse("");
            
            // Applies the value at load time so it holds before the first PigLogicGoal tick.
            if (this.isPermanentBaby) {
                this.method_5614(-24000);
            }
        }
    }

    /**
     * Runs for as long as the pig is tamed and applies the per-tick effects of the shared flags.
     * Sitting and bed rest both hold navigation still here, on top of what the other goals do.
     */
    @Unique
    class PigLogicGoal extends class_1352 {
        private final class_1452 pig;
        public PigLogicGoal(class_1452 pig) { this.pig = pig; }

        @Override
        public boolean method_6264() { return PigMixin.this.isCustomTamed; }

        /**
         * Worked example for the drop: starting at 0, the 6000th tick calls method_5706 once and
         * resets the counter. Drops therefore repeat every 6000 ticks while the goal runs, and a
         * reload resumes from the saved count.
         */
        @Override
        public void method_6268() {
            if (pig.method_73183().method_8608()) return;

            if (PigMixin.this.isPermanentBaby) pig.method_5614(-24000);

            if (PigMixin.this.isSitting) {
                pig.method_5942().method_6340();
            } else if (PigMixin.this.isSleepingOnBed) {
                pig.method_5942().method_6340();
                // While resting, there is a 1 in 100 chance per tick of sending byte 18 to the
                // world for this pig.
                if (pig.method_59922().method_43048(100) == 0) {
                    pig.method_73183().method_8421(pig, (byte) 18);
                }
            }

            PigMixin.this.porkDropTimer++;
            if (PigMixin.this.porkDropTimer >= 6000) {
                if (pig.method_73183() instanceof class_3218 serverWorld) {
                    pig.method_5706(serverWorld, class_1802.field_8389);
                }
                PigMixin.this.porkDropTimer = 0;
            }
        }
    }

    /**
     * Moves toward blocks in tag field_16443 within range 8 through the class_1367 base. While
     * method_6295 is true it marks the pig as resting, the flag PigLogicGoal uses to hold it
     * still.
     */
    @Unique
    class SleepOnBedGoal extends class_1367 {
        private final class_1452 pig;
        public SleepOnBedGoal(class_1452 pig, double speed, int range) { super(pig, speed, range, 2); this.pig = pig; }
        @Override protected boolean method_6296(class_4538 world, class_2338 pos) { return world.method_8320(pos).method_26164(class_3481.field_16443); }
        @Override public boolean method_6264() { return super.method_6264() && PigMixin.this.isCustomTamed && !PigMixin.this.isSitting; }
        @Override public void method_6269() { super.method_6269(); pig.method_5980(null); }
        @Override public void method_6268() {
            super.method_6268();
            if (this.method_6295()) { 
                PigMixin.this.isSleepingOnBed = true;
                pig.method_5942().method_6340(); 
            } else { 
                PigMixin.this.isSleepingOnBed = false; 
            }
        }
        /**
         * Clears the flag on stop so the pig is not held in place after the goal ends.
         */
        @Override public void method_6270() { super.method_6270(); PigMixin.this.isSleepingOnBed = false; }
    }

    /**
     * Claims three control flags through method_6265, so goals needing any of them cannot run
     * while the pig sits. It also stops navigation again every tick.
     */
    @Unique
    class CustomSitGoal extends class_1352 {
        private final class_1452 pig;
        public CustomSitGoal(class_1452 pig) { this.pig = pig; this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407, class_1352.class_4134.field_18406)); }
        @Override public boolean method_6264() { return PigMixin.this.isCustomTamed && PigMixin.this.isSitting; }
        @Override public void method_6269() { pig.method_5942().method_6340(); pig.method_5980(null); PigMixin.this.isSleepingOnBed = false; }
        @Override public void method_6268() { pig.method_5942().method_6340(); }
    }

    @Unique
    class CustomFollowOwnerGoal extends class_1352 {
        private final class_1452 pig;
        private class_1657 owner;
        private final double speedModifier;
        private final float stopDistance;
        private final float startDistance;

        public CustomFollowOwnerGoal(class_1452 pig, double speed, float startDist, float stopDist) {
            this.pig = pig; this.speedModifier = speed; this.startDistance = startDist; this.stopDistance = stopDist;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }
        /**
         * Scans every player in the world for an owner match and does not start when the owner is
         * absent or already close. Distances are compared as squares: with a start distance of 5,
         * a squared distance under 25 returns false.
         */
        @Override public boolean method_6264() {
            if (PigMixin.this.isSitting) return false;
            if (!PigMixin.this.isCustomTamed || PigMixin.this.customOwnerName.isEmpty()) return false;
            class_1657 foundOwner = null;
            for (class_1657 p : PigMixin.this.method_73183().method_18456()) {
                if (PigMixin.this.isOwner(p)) { foundOwner = p; break; }
            }
            if (foundOwner == null) return false;
            if (pig.method_5858(foundOwner) < startDistance * startDistance) return false;
            this.owner = foundOwner; return true;
        }
        @Override public boolean method_6266() {
            if (PigMixin.this.isSitting) return false;
            if (this.owner == null || !this.owner.method_5805()) return false;
            // Keeps following until the squared distance drops to 4 or less with the registered
            // values, sitting begins, or method_5805 fails for the owner.
            return pig.method_5858(this.owner) > stopDistance * stopDistance;
        }
        @Override public void method_6270() { this.owner = null; pig.method_5942().method_6340(); }
        @Override public void method_6268() {
            pig.method_5988().method_6226(this.owner, 10.0F, pig.method_5986());
            // At a squared distance of 144 or more, which is 12 blocks, method_5859 is called with
            // the owner's coordinates instead of pathing toward the owner.
            if (pig.method_5858(this.owner) >= 144.0) {
                pig.method_5859(this.owner.method_23317(), this.owner.method_23318(), this.owner.method_23321());
            } else {
                pig.method_5942().method_6335(this.owner, this.speedModifier);
            }
        }
    }
}
