/*
 * Adds a tamed mode to class_1548 through Mixin injections and four @Unique fields that every
 * injection and both inner goals read and write. Feeding class_1802.field_8054 tames the creeper
 * to the feeding player's method_5845 string. Further feeding can spawn a tamed permanent baby, an
 * empty main hand toggles sitting, and class_1802.field_8511 in the owner's hand releases it.
 * While tamed, target setting rejects class_1657 instances, and the tick and explosion hooks clear
 * the target and call method_7005(-1); the explosion is replaced by particles, a sound and 20
 * damage to a non-player target. Two goals added at registration follow the owner or target what
 * the owner's method_6065 returns, and the flags persist through NBT keys.
 */
package com.example.mixin;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_7225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1548.class)
public abstract class CreeperMixin extends class_1588 {

    /**
     * Set by a successful feed and gates all tamed behaviour; on load it is the key that decides
     * whether the other NBT keys are read at all.
     */
    @Unique
    public boolean isCustomTamed = false;
    /**
     * Holds the taming player's method_5845 string; when empty, isOwner matches no one and neither
     * goal can start.
     */
    @Unique
    public String customOwnerName = "";
    /**
     * Set only on spawned children; it blocks further breeding from this entity and makes loading
     * reapply the 0.5 attribute base.
     */
    @Unique
    public boolean isPermanentBaby = false;
    /**
     * Toggled by the owner's empty-hand use; while true, the tick hook halts the creeper and both
     * goals refuse to start or continue.
     */
    @Unique
    public boolean isSitting = false;

    /**
     * Shadowed so this class can call the target's method; the code always passes -1 where it
     * wants the creeper calmed.
     */
    @Shadow public abstract void method_7005(int fuseSpeed);

    protected CreeperMixin(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
    }

    // 判断主人是否是当前玩家（同名或UUID匹配）
    @Unique
    private boolean isOwner(class_1657 player) {
        // An unset owner matches no player.
        if (customOwnerName == null || customOwnerName.isEmpty()) return false;
        String uuid = player.method_5845();
        String name = player.method_5477().getString();
        // Either the method_5845 string, which taming stores, or the display name from method_5477
        // counts as a match.
        return customOwnerName.equals(uuid) || customOwnerName.equals(name);
    }

    /**
     * At TAIL the goals join the selectors after the vanilla ones, with priority 1 on field_6185
     * and 3 on field_6201. The arguments give start distance 5 and stop distance 2, which the
     * follow goal compares as squared distances 25 and 4.
     */
    @Inject(method = "method_5959", at = @At("TAIL"))
    private void onRegisterGoals(CallbackInfo ci) {
        // 跟随主人AI
        this.field_6201.method_6277(3, new CustomFollowOwnerGoal((class_1548)(Object)this, 1.2D, 5.0F, 2.0F));
        // 协助攻击AI
        this.field_6185.method_6277(1, new OwnerDefendGoal((class_1548)(Object)this));
    }

    @Inject(method = "method_5980", at = @At("HEAD"), cancellable = true)
    private void onSetTarget(class_1309 target, CallbackInfo ci) {
        // Only class_1657 targets are blocked; null still passes, and the rest of this class
        // relies on that whenever it calls method_5980(null) to clear a target.
        if (this.isCustomTamed && target != null && target instanceof class_1657) {
            // 不攻击玩家
            ci.cancel();
        }
    }

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        if (this.isCustomTamed) {
            // This runs at HEAD each tick, so a sitting creeper has navigation stopped, target
            // cleared and method_7005(-1) applied before the original tick; the early return skips
            // the player check below.
            if (this.isSitting) {
                this.method_5942().method_6340();
                this.method_5980(null);
                this.method_7005(-1);
                return;
            }
            // Drops a class_1657 target that is held despite the onSetTarget filter, which only
            // sees calls routed through method_5980.
            class_1309 target = this.method_5968();
            if (target instanceof class_1657) {
                this.method_5980(null);
                this.method_7005(-1); // 停止引爆
            }
        }
    }

    @Inject(method = "method_7006", at = @At("HEAD"), cancellable = true)
    private void onExplodeCreeper(CallbackInfo ci) {
        if (this.isCustomTamed) {
            // Effects and damage happen only on a class_3218 world; on any other world the hook
            // still cancels. The target is read here, before method_5980(null) below clears it.
            if (this.method_73183() instanceof class_3218 serverWorld) {
                // 爆炸特效
                serverWorld.method_65096(
                    class_2398.field_11236,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                        2, 0.2, 0.2, 0.2, 0.0
                );
                serverWorld.method_60511(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15152,
                    this.method_5634(), 1.0F, 1.0F
                );
                
                // 对目标造成伤害
                class_1309 target = this.method_5968();
                // The 20 damage uses the source from method_48923().method_48819 with the creeper
                // as both arguments, and it skips dead targets and any class_1657.
                if (target != null && target.method_5805() && !(target instanceof class_1657)) {
                    target.method_64397(serverWorld, this.method_48923().method_48819(this, this), 20.0F);
                }
                
            }
            // 取消默认爆炸逻辑
            this.method_7005(-1);
            // On both sides the fuse value is reset and the target cleared, and cancelling skips
            // the original method body entirely.
            this.method_5980(null);
            ci.cancel();
        }
    }

    // 存档逻辑
    @Inject(method = "method_5652", at = @At("TAIL"), require = 0)
    private void onAddSaveData(class_2487 nbt, class_7225.class_7874 registries, CallbackInfo ci) {
        // The booleans are written every time, even for untamed creepers, so saves made with this
        // hook always contain IsTamedCreeper.
        nbt.method_10556("IsTamedCreeper", this.isCustomTamed);
        nbt.method_10556("IsPermanentBaby", this.isPermanentBaby);
        nbt.method_10556("IsSitting", this.isSitting);
        // The owner key is left out when empty, and loading then falls back to "".
        if (this.customOwnerName != null && !this.customOwnerName.isEmpty()) {
            nbt.method_10582("CreeperOwnerName", this.customOwnerName);
        }
    }

    @Inject(method = "method_5749", at = @At("TAIL"), require = 0)
    private void onReadSaveData(class_2487 nbt, class_7225.class_7874 registries, CallbackInfo ci) {
        // Data without IsTamedCreeper leaves the fields at their defaults; when it is present,
        // each missing key defaults to false or "" through orElse.
        if (nbt.method_10545("IsTamedCreeper")) {
            this.isCustomTamed = nbt.method_10577("IsTamedCreeper").orElse(false);
            this.isPermanentBaby = nbt.method_10577("IsPermanentBaby").orElse(false);
            this.isSitting = nbt.method_10577("IsSitting").orElse(false);
            this.customOwnerName = nbt.method_10558("CreeperOwnerName").orElse("");
            // 恢复体型/属性
            if (this.isPermanentBaby && this.method_5996(class_5134.field_47760) != null) {
                // Sets the base of attribute class_5134.field_47760 to 0.5 again, the same value
                // the baby received when it was spawned.
                this.method_5996(class_5134.field_47760).method_6192(0.5);
            }
        }
    }

    // 交互逻辑
    @Inject(method = "method_5992", at = @At("HEAD"), cancellable = true)
    private void onMobInteract(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // The checks run in a fixed order: release item, then empty-hand sit toggle, then feeding.
        // The first branch that matches sets field_5812 and returns, and an interaction that
        // matches none falls through to the original method.
        class_1799 itemStack = player.method_5998(hand);

        // 主人用解绑物品 -> 解除绑定
        if (itemStack.method_31574(class_1802.field_8511) && this.isCustomTamed && isOwner(player)) {
            // State changes only when method_8608 is false; the other side still returns
            // field_5812 without touching the fields. One item is used up unless the player's
            // field_7477 ability is set.
            if (!this.method_73183().method_8608()) {
                if (!player.method_31549().field_7477) itemStack.method_7934(1);
                this.isCustomTamed = false;
                this.customOwnerName = "";
                this.isSitting = false;
                this.isPermanentBaby = false;
                if (this.method_73183() instanceof class_3218 serverWorld) {
                    serverWorld.method_65096(
                        class_2398.field_11251,
                        this.method_23317(), this.method_23318() + 1, this.method_23321(),
                            20, 0.2, 0.2, 0.2, 0.05
                    );
                }
            }
            cir.setReturnValue(class_1269.field_5812);
            return;
        }

        // 空手右键 -> 切换原地待命
        if (itemStack.method_7960() && hand == class_1268.field_5808 && this.isCustomTamed && isOwner(player)) {
            // Only the owner, and only with main hand field_5808, can toggle. Entering sit applies
            // the same halt as the tick hook, and leaving it needs nothing more because the tick
            // hook stops once isSitting is false.
            if (!this.method_73183().method_8608()) {
                this.isSitting = !this.isSitting;
                if (this.isSitting) {
                    this.method_5942().method_6340();
                    this.method_5980(null);
                    this.method_7005(-1);
                }
                if (this.method_73183() instanceof class_3218 serverWorld) {
                    serverWorld.method_65096(
                        class_2398.field_11211,
                        this.method_23317(), this.method_23318() + 1.2, this.method_23321(),
                            3, 0.3, 0.3, 0.3, 0.0
                    );
                }
            }
            cir.setReturnValue(class_1269.field_5812);
            return;
        }

        // 未绑定 + 喂食 -> 成功绑定
        if (itemStack.method_31574(class_1802.field_8054)) {
            // Any player can tame; the owner becomes that player's method_5845 string, and
            // method_5971, a cleared target and method_7005(-1) follow.
            if (!this.isCustomTamed) {
                if (!this.method_73183().method_8608()) {
                    this.isCustomTamed = true;
                    this.customOwnerName = player.method_5845();
                    this.method_5971();
                    this.method_5980(null);
                    this.method_7005(-1);
                    if (!player.method_31549().field_7477) itemStack.method_7934(1);
                    if (this.method_73183() instanceof class_3218 serverWorld) {
                        serverWorld.method_65096(
                            class_2398.field_11211,
                            this.method_23317(), this.method_23318() + 1.2, this.method_23321(),
                                10, 0.4, 0.4, 0.4, 0.0
                        );
                    }
                }
                cir.setReturnValue(class_1269.field_5812);
                return;
            }

            // 已绑定 + 喂食 -> 30%成功生宝宝
            if (!this.isPermanentBaby) {
                // Once tamed, any player holding the item, not only the owner, can try to breed,
                // and the item is used up whether or not it succeeds. A permanent baby skips this
                // branch, so the interaction is not cancelled.
                if (!this.method_73183().method_8608()) {
                    if (!player.method_31549().field_7477) itemStack.method_7934(1);
                    // method_43057 draws a float, and a draw below 0.3F wins: a draw of 0.25
                    // spawns a baby, while 0.7 produces the failure particles.
                    if (this.field_5974.method_43057() < 0.3F) {
                        // 成功生宝宝
                        class_1548 baby = class_1299.field_6046.method_5883(this.method_73183(), class_3730.field_16462);
                        if (baby != null) {
                            baby.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), this.method_36455());
                            // The cast works because Mixin merges these @Unique fields into
                            // class_1548, so every instance carries them; the child copies the
                            // owner string and starts out standing.
                            CreeperMixin babyMixin = (CreeperMixin) (Object) baby;
                            babyMixin.isCustomTamed = true;
                            babyMixin.customOwnerName = this.customOwnerName;
                            babyMixin.isPermanentBaby = true;
                            babyMixin.isSitting = false;
                            baby.method_5971();
                            if (baby.method_5996(class_5134.field_47760) != null) {
                                baby.method_5996(class_5134.field_47760).method_6192(0.5);
                            }
                            // method_8649 is called only after position, flags and attribute are
                            // set, so the child enters the world already tamed.
                            this.method_73183().method_8649(baby);
                            if (this.method_73183() instanceof class_3218 serverWorld) {
                                serverWorld.method_65096(
                                    class_2398.field_11201,
                                    this.method_23317(), this.method_23318() + 1.2, this.method_23321(),
                                        7, 0.4, 0.4, 0.4, 0.0
                                );
                            }
                        }
                    } else {
                        // 失败
                        if (this.method_73183() instanceof class_3218 serverWorld) {
                            serverWorld.method_65096(
                                class_2398.field_11251,
                                this.method_23317(), this.method_23318() + 1, this.method_23321(),
                                    10, 0.2, 0.2, 0.2, 0.05
                            );
                        }
                    }
                }
                cir.setReturnValue(class_1269.field_5812);
                return;
            }
        }
    }

    // 跟随主人AI（自定义Goal）；距离过远时直接传送到主人身边
    @Unique
    class CustomFollowOwnerGoal extends class_1352 {
        /**
         * This is an inner, non-static goal: besides the creeper passed in, it reads isSitting,
         * isCustomTamed, customOwnerName and isOwner from the enclosing instance.
         */
        private final class_1548 creeper;
        private class_1657 owner;
        private final double speedModifier;
        private final float stopDistance;
        private final float startDistance;

        public CustomFollowOwnerGoal(class_1548 creeper, double speed, float startDist, float stopDist) {
            this.creeper = creeper;
            this.speedModifier = speed;
            this.startDistance = startDist;
            this.stopDistance = stopDist;
            // Declares flags field_18405 and field_18406.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Starting requires the creeper to be standing and tamed, to have no current target,
            // to find an owner by scanning method_18456, and to be at least 25 in squared distance
            // from that owner. For example, 4 blocks (16) does not start the goal, but 6 blocks
            // (36) does.
            if (isSitting)
                return false;
            if (!isCustomTamed || customOwnerName == null || customOwnerName.isEmpty())
                return false;
            if (creeper.method_5968() != null)
                return false;

            // 扫描所有玩家查找主人
            class_1657 foundOwner = null;
            for (class_1657 p : creeper.method_73183().method_18456()) {
                if (isOwner(p)) {
                    foundOwner = p;
                    break;
                }
            }

            if (foundOwner == null)
                return false;
            if (creeper.method_5858(foundOwner) < this.startDistance * this.startDistance)
                return false;

            this.owner = foundOwner;
            return true;
        }

        @Override
        public boolean method_6266() {
            if (isSitting)
                return false;
            // Continues while the owner is alive, the creeper has no target, and the owner is more
            // than 2 blocks away (squared distance above 4); the gap between 5 to start and 2 to
            // stop keeps the goal from flipping on and off each tick.
            return this.owner != null && this.owner.method_5805()
                && creeper.method_5968() == null
                && creeper.method_5858(this.owner) > this.stopDistance * this.stopDistance;
        }

        @Override
        public void method_6270() {
            // Forgets the owner, so the next start must find it again, and stops the path.
            this.owner = null;
            creeper.method_5942().method_6340();
        }

        @Override
        public void method_6268() {
            creeper.method_5988().method_6226(this.owner, 10.0F, creeper.method_5986());
            // At 12 blocks or more (squared 144) it teleports with method_5859 to the owner's
            // coordinates. For example, 13 blocks gives 169 and teleports, while 8 blocks gives 64
            // and paths at speedModifier 1.2.
            if (creeper.method_5858(this.owner) >= 12.0 * 12.0) {
                creeper.method_5859(this.owner.method_23317(), this.owner.method_23318(), this.owner.method_23321());
            } else {
                creeper.method_5942().method_6335(this.owner, this.speedModifier);
            }
        }
    }

    // 协助主人战斗AI（自定义Goal）
    @Unique
    class OwnerDefendGoal extends class_1352 {
        private final class_1548 creeper;
        private class_1309 attacker;
        /**
         * Holds the last owner method_6117 value acted on; it starts at 0, and the goal fires once
         * per new value.
         */
        private int timestamp;

        public OwnerDefendGoal(class_1548 creeper) {
            this.creeper = creeper;
            // Claims only field_18408.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        }

        @Override
        public boolean method_6264() {
            if (isSitting)
                return false;
            if (!isCustomTamed || customOwnerName == null || customOwnerName.isEmpty())
                return false;
            
            // 扫描主人
            class_1657 owner = null;
            for (class_1657 p : creeper.method_73183().method_18456()) {
                if (isOwner(p)) {
                    owner = p;
                    break;
                }
            }
            if (owner == null)
                return false;
            
            // The owner's method_6065 is the candidate. The goal starts only when the owner's
            // method_6117 differs from the stored timestamp and the candidate is alive, is not
            // this creeper and is not a class_1657, the last being the same kind of target
            // onSetTarget refuses.
            this.attacker = owner.method_6065();
            return owner.method_6117() != this.timestamp && this.attacker != null && this.attacker.method_5805()
                && this.attacker != creeper && !(this.attacker instanceof class_1657);
        }

        @Override
        public void method_6269() {
            // Setting a target also stops the follow goal, which needs an empty target both to
            // start and to continue.
            creeper.method_5980(this.attacker);
            // 记录时间戳
            class_1657 owner = null;
            // The owner is looked up again because method_6264 keeps it only in a local; storing
            // its method_6117 keeps the same value from starting the goal again.
            for (class_1657 p : creeper.method_73183().method_18456()) {
                if (isOwner(p)) {
                    owner = p;
                    break;
                }
            }
            if (owner != null) {
                this.timestamp = owner.method_6117();
            }
            super.method_6269();
        }
    }
}
