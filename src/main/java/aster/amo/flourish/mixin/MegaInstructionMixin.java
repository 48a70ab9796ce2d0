/*
 * Hooks the start of MegaInstruction's invoke to post a mega-message event carrying the battle,
 * the message's first actor and the message itself, and skips the original instruction when that
 * event is canceled.
 */
package aster.amo.flourish.mixin;

import aster.amo.flourish.event.BattleMessageEvent;
import aster.amo.flourish.event.FlourishEvents;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.interpreter.instructions.MegaInstruction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MegaInstruction.class)
public class MegaInstructionMixin {

    /**
     * Shadows the target's own message field so the injected handler can read it.
     */
    @Final
    @Shadow
    private BattleMessage message;

    /**
     * Injecting at HEAD with cancellable set lets the handler stop invoke before any of its body
     * runs.
     */
    @Inject(
            method = "invoke(Lcom/cobblemon/mod/common/api/battles/model/PokemonBattle;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onMegaInstruction(PokemonBattle battle, CallbackInfo ci) {
        // The actor is resolved from the message's argument at index 0 for this battle, taking the
        // first element of the result.
        FlourishEvents.INSTANCE.getMEGA_MESSAGE().post(new BattleMessageEvent[]{new BattleMessageEvent(battle, message.actorAndActivePokemon(0, battle).getFirst(), message)}, (event) -> {
            if (event.isCanceled()) {
                ci.cancel();
            }

            // The callback's return value is not used here.
            return null;
        });
    }
}
