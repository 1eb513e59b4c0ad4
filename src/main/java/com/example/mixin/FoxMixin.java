/*
 * Adds an owner-bound tamed state to class_4019 entities, held in four @Unique fields: the tamed
 * flag, the owner string, a sit order and a permanent-baby flag. Player interaction in method_5992
 * sets and clears these fields at runtime, the breeding hook copies them to offspring, and the NBT
 * hooks save and restore them under the Demonic keys. The tick hook and four inner goals read the
 * same fields to choose between sitting, following, sleeping near the owner and sleeping on tagged
 * blocks. When the entity is tamed and named Lucifer or Diablo, its damage override strikes back
 * at attackers who are not the owner.
 */
package com.example.mixin;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1367;
import net.minecraft.class_1391;
import net.minecraft.class_1429;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_4019;
import net.minecraft.class_4538;
import net.minecraft.class_7225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4019.class)
public abstract class FoxMixin extends class_1429 {

    /**
     * Shadowed members bind to the target class's own methods. The parameter names are the only
     * hint to what the two boolean setters switch, and the rest of this mixin uses them that way.
     */
    @Shadow abstract void method_18302(boolean sleeping);
    @Shadow abstract void method_18294(boolean sitting);
    @Shadow public abstract void method_5980(class_1309 target);
    @Shadow public abstract boolean method_6113();

    /**
     * All four flags start cleared, so an entity with no saved Demonic data behaves as untamed.
     */
    @Unique private boolean isCustomTamed = false;
    /**
     * Holds the owner string. Taming stores method_5845(), isOwner also accepts a match against
     * the display name, and an empty value means no owner.
     */
    @Unique private String customOwnerName = ""; 
    @Unique private boolean isOrderedToSit = false;
    @Unique private boolean isPermanentBaby = false;

    protected FoxMixin(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Unique
    private boolean isOwner(class_1657 player) {
        // An empty owner never matches anyone, so an untamed or reset entity rejects every player
        // in the owner-only branches.
        if (this.customOwnerName == null || this.customOwnerName.isEmpty()) return false;
        String uuid = player.method_5845();
        String name = player.method_5477().getString();
        return this.customOwnerName.equals(uuid) || this.customOwnerName.equals(name);
    }

    /**
     * require = 0 lets startup go on if this target method is not found. setReturnValue on a
     * cancellable HEAD inject returns true at once and skips the target body whenever the entity
     * is tamed.
     */
    @Inject(method = "method_18428", at = @At("HEAD"), cancellable = true, require = 0)
    private void onCanTrust(class_1309 entity, CallbackInfoReturnable<Boolean> cir) {
        if (this.isCustomTamed) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Same short-circuit for a method named trusts. With require = 0, nothing fails if no such
     * method exists.
     */
    @Inject(method = "trusts", at = @At("HEAD"), cancellable = true, require = 0)
    private void onTrusts(UUID uuid, CallbackInfoReturnable<Boolean> cir) {
        if (this.isCustomTamed) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_5652", at = @At("TAIL"), require = 0)
    private void onWriteCustomDataToNbt(class_2487 nbt, class_7225.class_7874 registries, CallbackInfo ci) {
        // The three booleans are written every time, but the owner key only when non-empty. The
        // reader then falls back to "" for a missing owner.
        nbt.method_10556("DemonicTamed", this.isCustomTamed);
        nbt.method_10556("DemonicSitting", this.isOrderedToSit);
        nbt.method_10556("DemonicPermanentBaby", this.isPermanentBaby);
        if (this.customOwnerName != null && !this.customOwnerName.isEmpty()) {
            nbt.method_10582("DemonicOwnerName", this.customOwnerName);
        }
    }

    @Inject(method = "method_5749", at = @At("TAIL"), require = 0)
    private void onReadCustomDataFromNbt(class_2487 nbt, class_7225.class_7874 registries, CallbackInfo ci) {
        // Reading is gated on the DemonicTamed key, so data saved without this mixin leaves every
        // field at its default rather than forcing it to false.
        if (nbt.method_10545("DemonicTamed")) {
            this.isCustomTamed = nbt.method_10577("DemonicTamed").orElse(false);
            this.isOrderedToSit = nbt.method_10577("DemonicSitting").orElse(false);
            this.isPermanentBaby = nbt.method_10577("DemonicPermanentBaby").orElse(false);
            this.customOwnerName = nbt.method_10558("DemonicOwnerName").orElse("");
        }
    }

    @Inject(method = "method_5959", at = @At("TAIL"))
    private void onRegisterGoals(CallbackInfo ci) {
        // Priority values passed to method_6277: 1 for sit, 2 for sleep near owner, 3 for follow
        // (speed 1.25, start 4, stop 2), 4 for class_1391 with field_16998 as the ingredient, and
        // 7 for bed sleep with range 8.
        this.field_6201.method_6277(1, new CustomSitGoal((class_4019)(Object)this));
        this.field_6201.method_6277(2, new SleepNearOwnerGoal((class_4019)(Object)this));
        this.field_6201.method_6277(3, new CustomFollowOwnerGoal((class_4019)(Object)this, 1.25D, 4.0F, 2.0F)); 
        this.field_6201.method_6277(4, new class_1391(this, 1.2D, class_1856.method_8091(class_1802.field_16998), false));
        this.field_6201.method_6277(7, new SleepOnBedGoal((class_4019)(Object)this, 1.1D, 8));
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 itemStack = player.method_5998(hand);
        
        // Branch order matters. Release with field_8229 is checked first, then the empty-hand sit
        // toggle, then field_16998, then the fish items, and only after that does the call fall
        // through to super.
        if (itemStack.method_31574(class_1802.field_8229) && this.isCustomTamed && isOwner(player)) {
            // All four fields are reset here, including the permanent-baby flag, so a released
            // baby stops being pinned at age -24000 by the tick hook.
            if (!this.method_73183().method_8608()) {
                if (!player.method_31549().field_7477) itemStack.method_7934(1);
                this.isCustomTamed = false;
                this.customOwnerName = "";
                this.isOrderedToSit = false;
                this.isPermanentBaby = false;
                
                this.method_18294(false);
                this.method_18302(false);
                
                if (this.method_73183() instanceof class_3218 serverLevel) {
                    serverLevel.method_65096(class_2398.field_11251, this.method_23317(), this.method_23318() + 0.5D, this.method_23321(), 20, 0.2D, 0.2D, 0.2D, 0.05D);
                }
            }
            // Returns field_5812 on both branches of the method_8608 check, so the item use is
            // claimed even where no state changes.
            return class_1269.field_5812;
        }

        if (itemStack.method_7960() && hand == class_1268.field_5808 && this.isCustomTamed && isOwner(player)) {
            // The flag flips before the method_8608 check, so it changes in both branches. The
            // side effects (method_18294, stopping navigation, clearing the target) only run where
            // method_8608 is false.
            this.isOrderedToSit = !this.isOrderedToSit;
            if (!this.method_73183().method_8608()) {
                if (this.isOrderedToSit) {
                    this.method_18294(true);
                    this.method_5942().method_6340();
                    this.method_18302(false);
                    this.method_5980(null);
                } else {
                    this.method_18294(false);
                }
            }
            return class_1269.field_5812;
        }

        if (itemStack.method_31574(class_1802.field_16998)) {
            // Any player can tame with field_16998, not just a future owner. The owner becomes
            // that player's method_5845(), and nothing is consumed when field_7477 is set.
            if (!this.isCustomTamed) {
                this.isCustomTamed = true;
                this.customOwnerName = player.method_5845();
                if (!player.method_31549().field_7477) itemStack.method_7934(1);
                if (!this.method_73183().method_8608()) {
                    this.method_5971();
                    // Entity status 18 plays the heart particles
                    this.method_73183().method_8421(this, (byte)18);
                }
                if (this.method_6113()) this.method_18302(false);
                return class_1269.field_5812;
            } else if (this.method_6032() < this.method_6063()) {
                this.method_6025(2.0F);
                if (!player.method_31549().field_7477) itemStack.method_7934(1);
                if (!this.method_73183().method_8608()) this.method_73183().method_8421(this, (byte)18);
                if (this.method_6113()) this.method_18302(false);
                return class_1269.field_5812;
            }
        }

        boolean isFish = itemStack.method_31574(class_1802.field_8429) || itemStack.method_31574(class_1802.field_8209) || 
                         itemStack.method_31574(class_1802.field_8846) || itemStack.method_31574(class_1802.field_8323);

        if (isFish && this.isCustomTamed) {
            // First fish branch: when method_5618() is 0 and method_6479() is false, the fish
            // calls method_6480(player) and clears any sit order.
            if (this.method_5618() == 0 && !this.method_6479()) {
                if (!player.method_31549().field_7477) itemStack.method_7934(1);
                if (!this.method_73183().method_8608()) {
                    this.method_6480(player);
                    if (this.isOrderedToSit) {
                        this.isOrderedToSit = false;
                        this.method_18294(false);
                    }
                }
                return class_1269.field_5812;
            } else if (this.method_6109() && !this.isPermanentBaby) {
                if (!player.method_31549().field_7477) itemStack.method_7934(1);
                if (!this.method_73183().method_8608()) {
                    // Grow the baby by a tenth of its remaining age, in seconds (the age is in ticks)
                    this.method_5620((int)(-this.method_5618() / 20 * 0.1F), true);
                }
                return class_1269.field_5812;
            }
        }

        return super.method_5992(player, hand);
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // The retaliation below only runs when super reports the hit took effect, when method_8608
        // is false and when the entity is tamed.
        boolean actuallyHurt = super.method_64397(world, source, amount);

        if (actuallyHurt && !this.method_73183().method_8608() && this.isCustomTamed) {
            class_1297 attacker = source.method_5529();
            
            // The name check ignores case and needs method_16914() to be true. It is repeated in
            // onTick, so any change to the names must be made in both places.
            boolean isDemonic = this.method_16914() && (
                this.method_5797().getString().equalsIgnoreCase("Lucifer") || 
                this.method_5797().getString().equalsIgnoreCase("Diablo")
            );

            // A non-player attacker is never treated as the owner, so any class_1309 attacker
            // other than the owner triggers the response.
            boolean isOwner = attacker instanceof class_1657 && isOwner((class_1657)attacker);

            if (isDemonic && attacker instanceof class_1309 livingAttacker && !isOwner) {
                // method_5883 may return null, hence the check. The lightning is placed at the
                // attacker's position, method_29498(true) is applied, and it is added with
                // method_8649.
                class_1538 lightning = class_1299.field_6112.method_5883(this.method_73183(), class_3730.field_16462);
                if (lightning != null) {
                    lightning.method_5808(livingAttacker.method_23317(), livingAttacker.method_23318(), livingAttacker.method_23321(), 0.0F, 0.0F);
                    lightning.method_29498(true);
                    this.method_73183().method_8649(lightning);
                }

                if (this.method_73183() instanceof class_3218 serverLevel) {
                    serverLevel.method_65096(class_2398.field_22246, this.method_23317(), this.method_23318() + 0.5D, this.method_23321(), 40, 0.5D, 0.5D, 0.5D, 0.05D);
                    serverLevel.method_65096(class_2398.field_11237, this.method_23317(), this.method_23318() + 0.5D, this.method_23321(), 30, 0.5D, 0.5D, 0.5D, 0.05D);
                    serverLevel.method_65096(class_2398.field_11240, this.method_23317(), this.method_23318() + 0.5D, this.method_23321(), 20, 0.5D, 0.5D, 0.5D, 0.10D);
                }

                // Deals a flat 14.0F to the attacker, using the source built from this entity's
                // method_48923().
                livingAttacker.method_64397(world, this.method_48923().method_48809(), 14.0F);

                this.method_73183().method_8396(null, this.method_24515(), class_3417.field_14792, this.method_5634(), 0.7F, 0.5F);
                this.method_73183().method_8396(null, this.method_24515(), class_3417.field_38075, this.method_5634(), 1.0F, 0.8F);

                // Both effects last 100 ticks, with amplifiers 0 and 2.
                livingAttacker.method_6092(new class_1293(class_1294.field_5919, 100, 0));
                livingAttacker.method_6092(new class_1293(class_1294.field_5920, 100, 2));
                // The argument scales with the hit: taking 3.0 damage passes 8.0 to method_6025.
                this.method_6025(amount + 5.0F);
            }
        }
        return actuallyHurt;
    }

    @Inject(method = "method_18260", at = @At("RETURN"))
    private void onGetBreedOffspring(class_3218 level, class_1296 mate, CallbackInfoReturnable<class_1296> cir) {
        class_1296 baby = cir.getReturnValue();
        // Runs at RETURN, so the offspring already exists. Only a tamed parent passes on the
        // state, and the offspring always gets isPermanentBaby = true along with age -24000.
        if (baby instanceof class_4019 && this.isCustomTamed) {
            FoxMixin babyMixin = (FoxMixin) (Object) baby;
            babyMixin.isCustomTamed = true;
            if (this.customOwnerName != null) babyMixin.customOwnerName = this.customOwnerName;
            babyMixin.isPermanentBaby = true;
            baby.method_5614(-24000);
            baby.method_5971();
        }
    }

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        if (this.isCustomTamed) {
            // Keep resetting the age so the fox never grows up
            if (this.isPermanentBaby) {
                // -24000 is written every tick, so methods like the fish branch's method_5620
                // cannot move the age past one tick.
                this.method_5614(-24000); 
            } else if (this.method_6109() && this.method_16914()) {
                String name = this.method_5797().getString();
                if (name.equalsIgnoreCase("Lucifer") || name.equalsIgnoreCase("Diablo")) {
                    this.method_5614(-24000);
                }
            }
            // The sit order is reapplied every tick and overrides whatever the goals did that
            // tick. Otherwise, when method_23966() is true on method_5942(), both the sitting and
            // sleeping flags are cleared.
            if (this.isOrderedToSit) {
                this.method_18294(true);
                this.method_5942().method_6340();
            } else if (this.method_5942().method_23966()) {
                this.method_18294(false);
                this.method_18302(false);
            }
            else if (this.method_6113()) {
                // method_43048(100) returns a value from 0 to 99, so status 18 fires on about 1
                // tick in 100 while method_6113() is true.
                if (this.field_5974.method_43048(100) == 0) this.method_73183().method_8421(this, (byte)18);
            }
        }
    }

    // --- Custom Goals ---

    @Unique
    class SleepNearOwnerGoal extends class_1352 {
        /**
         * Inner classes reach the mixin's fields through FoxMixin.this, and the fox field is the
         * same object cast to class_4019.
         */
        private final class_4019 fox;
        private class_1657 owner;

        public SleepNearOwnerGoal(class_4019 fox) {
            this.fox = fox;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407, class_1352.class_4134.field_18406));
        }

        /**
         * Scans method_18456() for the first player that passes isOwner, and starts only if that
         * player's method_6113() is true. The found player is kept for method_6268.
         */
        public boolean method_6264() {
            if (FoxMixin.this.isCustomTamed && !FoxMixin.this.isOrderedToSit) {
                class_1657 foundOwner = null;
                for (class_1657 p : FoxMixin.this.method_73183().method_18456()) {
                    if (FoxMixin.this.isOwner(p)) { foundOwner = p; break; }
                }
                if (foundOwner != null && foundOwner.method_6113()) {
                    this.owner = foundOwner;
                    return true;
                }
            }
            return false;
        }

        public void method_6269() {
            FoxMixin.this.method_5980(null);
            FoxMixin.this.method_18294(false);
        }

        public void method_6268() {
            if (this.owner != null && this.owner.method_6113()) {
                // method_5858 returns squared distance, so 6.0 means about 2.45 blocks. Beyond
                // that the entity walks to the owner awake; within it, navigation stops and
                // method_18302(true) is called.
                if (this.fox.method_5858(this.owner) > 6.0D) {
                    this.fox.method_5942().method_6335(this.owner, 1.2D);
                    FoxMixin.this.method_18302(false);
                } else {
                    this.fox.method_5942().method_6340();
                    FoxMixin.this.method_18302(true);
                }
            }
        }

        /**
         * Clears the sleep flag and drops the owner reference, so the next start must search
         * again.
         */
        public void method_6270() {
            FoxMixin.this.method_18302(false);
            this.owner = null;
        }
    }

    @Unique
    class SleepOnBedGoal extends class_1367 {
        private final class_4019 fox;

        public SleepOnBedGoal(class_4019 fox, double speed, int range) {
            // The last super argument is 2. Speed and range come from onRegisterGoals as 1.1 and
            // 8.
            super(fox, speed, range, 2);
            this.fox = fox;
        }

        protected boolean method_6296(class_4538 world, class_2338 pos) {
            // A position qualifies when its block state is in the tag class_3481.field_16443.
            return world.method_8320(pos).method_26164(class_3481.field_16443);
        }

        public boolean method_6264() {
            // Adds the mixin's conditions after the superclass check, so the superclass search
            // still runs first. It refuses to start while method_6113() is already true.
            return super.method_6264() && FoxMixin.this.isCustomTamed && !FoxMixin.this.isOrderedToSit && !this.fox.method_6113();
        }

        public void method_6269() {
            super.method_6269();
            FoxMixin.this.method_5980(null);
            FoxMixin.this.method_18294(false);
        }

        public void method_6268() {
            super.method_6268();
            // Sleeping is only switched on once method_6295() reports true, and method_6270
            // switches it off when the goal ends.
            if (this.method_6295()) {
                FoxMixin.this.method_18302(true);
            }
        }

        public void method_6270() {
            super.method_6270();
            FoxMixin.this.method_18302(false);
        }
    }

    @Unique
    class CustomSitGoal extends class_1352 {
        private final class_4019 fox;

        public CustomSitGoal(class_4019 fox) {
            this.fox = fox;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407, class_1352.class_4134.field_18406));
        }

        public boolean method_6264() {
            // The goal runs exactly as long as the entity is tamed with a sit order, so clearing
            // isOrderedToSit anywhere releases it.
            return FoxMixin.this.isCustomTamed && FoxMixin.this.isOrderedToSit; 
        }

        public void method_6269() {
            this.fox.method_5942().method_6340();
            FoxMixin.this.method_5980(null);
            FoxMixin.this.method_18302(false);
            FoxMixin.this.method_18294(true);
        }

        public void method_6268() {
            // Stops navigation every tick so that lower-priority goals cannot make the sitting
            // entity move.
            this.fox.method_5942().method_6340();
            FoxMixin.this.method_18294(true);
        }
    }

    @Unique
    class CustomFollowOwnerGoal extends class_1352 {
        private final class_4019 fox;
        private class_1657 owner;
        private final double speedModifier;
        private final float stopDistance;
        private final float startDistance;

        public CustomFollowOwnerGoal(class_4019 fox, double speed, float startDist, float stopDist) {
            this.fox = fox;
            this.speedModifier = speed;
            this.startDistance = startDist;
            this.stopDistance = stopDist;
            // Claims only two of the three flag values that the other custom goals pass, leaving
            // field_18407 free.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        public boolean method_6264() {
            if (FoxMixin.this.isCustomTamed && FoxMixin.this.customOwnerName != null && !FoxMixin.this.customOwnerName.isEmpty() && !FoxMixin.this.isOrderedToSit) {
                // Returns false while method_6479() is true, both here and in method_6266.
                if (this.fox.method_6479()) return false;
                class_1657 foundOwner = null;
                for (class_1657 p : FoxMixin.this.method_73183().method_18456()) {
                    if (FoxMixin.this.isOwner(p)) { foundOwner = p; break; }
                }
                if (foundOwner == null) return false;

                boolean hasBerries = foundOwner.method_6047().method_31574(class_1802.field_16998) || foundOwner.method_6079().method_31574(class_1802.field_16998);
                
                // A sleeping fox only gets up when the owner is far away or holds berries
                if (this.fox.method_6113() && !hasBerries && this.fox.method_5858(foundOwner) < 400.0D) return false;

                // Holding berries lowers the start threshold from startDistance 4 (squared 16) to
                // 2 (squared 4), so the entity comes closer to a player holding berries.
                float checkDist = hasBerries ? 2.0F : this.startDistance;
                if (this.fox.method_5858(foundOwner) < checkDist * checkDist) return false;

                this.owner = foundOwner;
                return true;
            }
            return false;
        }

        public void method_6269() {
            FoxMixin.this.method_18302(false);
            FoxMixin.this.method_18294(false);
        }

        public boolean method_6266() {
            if (this.owner != null && this.owner.method_5805() && !FoxMixin.this.isOrderedToSit) {
                if (this.fox.method_6479()) return false;
                // Keeps going while the squared distance is above stopDistance squared: with stop
                // 2 it halts within 2 blocks, while a fresh start needs at least 4 without
                // berries.
                return this.fox.method_5858(this.owner) > this.stopDistance * this.stopDistance;
            }
            return false;
        }

        public void method_6270() {
            this.owner = null;
            this.fox.method_5942().method_6340();
        }

        public void method_6268() {
            // Sets the look target to the owner each tick and repaths at speedModifier. It also
            // clears sitting again, since the tick hook only forces it while a sit order is set.
            this.fox.method_5988().method_6226(this.owner, 10.0F, this.fox.method_5986());
            this.fox.method_5942().method_6335(this.owner, this.speedModifier);
            FoxMixin.this.method_18294(false);
        }
    }
}
